/*
 * Builds and immediately executes GET, POST, download and multipart upload requests through
 * OkHttpClientManager, attaching a shared set of client header fields. The header map is built
 * lazily from CoreConfiguration and cached in a static field, and resetHeaderMap drops it so the
 * next request rebuilds it with current values. Each request method returns the RequestCall it
 * executed, or null when an upload method skips sending.
 */
package com.common.core.okHttpRequest;

import com.common.core.CoreConfiguration;
import com.common.http.basecore.builder.GetBuilder;
import com.common.http.basecore.builder.PostFormBuilder;
import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.callback.FileCallBack;
import com.common.http.basecore.manager.OkHttpClientManager;
import com.common.http.basecore.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求管理器
 */
public class OkHttpRequestManager {
    /**
     * Cached header map shared by every request; null or empty means it must be rebuilt from
     * CoreConfiguration before use.
     */
    private static Map<String, String> headerParams = null;

    /**
     * 重置head
     */
    public static void resetHeaderMap() {
        if (headerParams != null) {
            headerParams.clear();
        }
        // Setting the field to null makes the next createHeadParams call build a new map from the
        // current configuration values.
        headerParams = null;
    }

    /**
     * 创建头部参数map
     */
    private static Map<String, String> createHeadParams() {
        // An empty map is treated like a missing one, so a cleared cache is refilled; otherwise
        // the five cached values are reused even if the configuration has changed since.
        if (headerParams == null || headerParams.size() <= 0) {
            headerParams = new HashMap<>();
            headerParams.put("osType", CoreConfiguration.getHeadParamsInfo().getOsType());
            headerParams.put("appVersion", CoreConfiguration.getHeadParamsInfo().getVersion());
            headerParams.put("uToken", CoreConfiguration.getHeadParamsInfo().getuToken());
            headerParams.put("deviceId", CoreConfiguration.getHeadParamsInfo().getDevid());
            headerParams.put("uId", CoreConfiguration.getHeadParamsInfo().getuId());
        }
        return headerParams;
    }


    /**
     * [设置动态header参数]
     *
     * @param header [数据源]
     * @return [组装好的数据]
     */
    private static Map<String, String> getDynamicParams(Map<String, String> header) {
        // Called for its side effect of filling headerParams, which is read directly below.
        createHeadParams();
        if (header != null && header.size() > 0) {
            // The caller's map is modified in place, and cached values overwrite same-named keys:
            // passing {a=1, uId=x} yields six entries, with uId replaced by the cached value.
            header.putAll(headerParams);
        } else {
            // With no caller headers, the shared cache map itself is handed to the builder.
            header = headerParams;
        }
        return header;
    }

    public static RequestCall postRequest(String url, Map<String, String> params, Callback callback) {
        RequestCall call = OkHttpClientManager.post().url(url).params(params).headers(createHeadParams()).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall postRequest(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        RequestCall call = OkHttpClientManager.post().url(url).params(params).headers(getDynamicParams(headers)).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall getRequest(String url, Map<String, String> params, Callback callback) {
        RequestCall call = OkHttpClientManager.get().url(url).params(params).headers(createHeadParams()).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall getRequest(String url, Map<String, String> params, Map<String, String> headers, Callback callback) {
        RequestCall call = OkHttpClientManager.get().url(url).params(params).headers(getDynamicParams(headers)).build();
        call.execute(callback);
        return call;
    }

    /**
     * Downloads attach no headers and no params, unlike the other requests.
     */
    public static RequestCall downloadFile(String url, FileCallBack callback) {
        RequestCall call = OkHttpClientManager.get().url(url).build();
        call.execute(callback);
        return call;
    }

    public static RequestCall uploadFile(File file, String url, Map<String, String> params,
                                         Map<String, String> headers, Callback callback) {
        RequestCall call = null;
        // When the file does not exist, nothing is sent and null is returned, so callers must
        // check the result.
        if (file.exists()) {
            PostFormBuilder postFormBuilder = OkHttpClientManager.post();// 构造PostFormBuilder
            // The single file goes under the form field "pic", using its own file name.
            postFormBuilder.addFile("pic", file.getName(), file);
            call = postFormBuilder.url(url).params(params).headers(getDynamicParams(headers)).build();
            call.execute(callback);
        }
        return call;
    }

    public static RequestCall multiFileUpload(String url, Map<String, String> params,
                                              Map<String, String> headers, ArrayList<File> files, Callback callback) {
        RequestCall call = null;
        // Only a null or empty list is skipped; if every file is missing, the form is still sent
        // with just the params and headers.
        if (files != null && files.size() > 0) {
            PostFormBuilder postFormBuilder = OkHttpClientManager.post();// 构造PostFormBuilder
            for (int i = 0; i < files.size(); i++) {
                // Missing files are left out silently, and every included file shares the field
                // name "picfile".
                if (files.get(i).exists()) {
                    postFormBuilder.addFile("picfile", files.get(i).getName(), files.get(i));
                }
            }
            call = postFormBuilder.url(url).params(params).headers(getDynamicParams(headers)).build();
            call.execute(callback);
        }
        return call;
    }
}
