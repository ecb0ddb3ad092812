/*
 * Singleton front end that turns a URL and a string map into GET, form POST or multipart upload
 * requests on one shared HttpClient, then reports the outcome through callbacks. The asynchronous
 * methods check their arguments, call onBefore on the caller's thread and enqueue the call. On
 * completion they hand the raw body to onSuccess, or a user-facing exception to onFail, and then
 * call onAfter. Most of them post these calls to the main thread through a shared Handler. One
 * synchronous upload method instead blocks and wraps the outcome in a ResultBean. Failures from
 * every asynchronous path are rewritten by getWarmExceptionForUser before they reach callers.
 */
package com.galmelix.hzx.pesdk.core.network.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galmelix.hzx.pesdk.core.network.Call;
import com.galmelix.hzx.pesdk.core.network.HttpClient;
import com.galmelix.hzx.pesdk.core.network.MultipartBody;
import com.galmelix.hzx.pesdk.core.network.Request;
import com.galmelix.hzx.pesdk.core.network.RequestBody;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.ResultBean;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.callback.ResponseCallback;
import com.galmelix.hzx.pesdk.core.network.callback.StitchCallback;
import com.galmelix.hzx.pesdk.core.network.callback.StitchResponse;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.PELog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class BOEHttpManager {

    /**
     * Substrings searched for in low-level exception messages; a match selects the corresponding
     * user-facing text below.
     */
    private static final String HOST_ERROR = "Host is unresolved";
    private static final String TIME_OUT_STRING = "Connection timed out";

    /**
     * User-facing messages: NETWORK_LAG for unresolved hosts, TIME_OUT_ERROR for timeouts, and
     * NETWORK_ERROR when no exception was supplied at all.
     */
    private static final String NETWORK_LAG = "当前网络环境不佳，请检查手机网络";
    private static final String TIME_OUT_ERROR = "连接超时，请稍后重试";
    private static final String NETWORK_ERROR = "网络异常";

    /**
     * Shared by every request this manager issues, so setErrorRetryTimes affects all callers of
     * the singleton.
     */
    private HttpClient mClient;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread no matter which thread
     * first created the singleton.
     */
    private Handler handler;

    private BOEHttpManager() {
        mClient = new HttpClient.Builder()
                .setRetryTimes(3) // 默认重试3次
                .build();

        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches Holder, and JVM class
     * initialization guarantees that creation happens once, even across threads.
     */
    private static class Holder {
        static final BOEHttpManager INSTANCE = new BOEHttpManager();
    }

    public static BOEHttpManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置重试次数
     */
    public void setErrorRetryTimes(int retryTimes) {
        // Replaces the default of 3 set in the constructor on the shared client, for every later
        // request made through this manager.
        mClient.setRetryTimes(retryTimes);
    }

    /**
     * description 执行get操作
     */
    public void doOriginGetRequest(String baseUrl, final Map<String, String> params, final JsonCallback callback) {
        // These checks throw before onBefore runs, so a rejected call fires no callbacks at all.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("headers == null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        // Runs synchronously on the caller's thread, before the request is queued.
        callback.onBefore();

        mClient.newCall(buildGetRequest(baseUrl, params)).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e) {
                // Posting keeps onFail and onAfter together on the main thread, in that order,
                // regardless of the thread that reports the failure.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(getWarmExceptionForUser(e));

                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The raw body string is passed on as-is; no parsing or status check
                        // happens here.
                        callback.onSuccess(response.getBody());

                        callback.onAfter();
                    }
                });
            }

        });
    }

    /**
     * Same flow as doOriginGetRequest but without the Handler hop, so onSuccess, onFail and
     * onAfter run on whatever thread the client uses to deliver the result.
     */
    public void doNoMainOriginGetRequest(String baseUrl, final Map<String, String> params, final JsonCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("headers == null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        callback.onBefore();

        mClient.newCall(buildGetRequest(baseUrl, params)).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e) {

                callback.onFail(getWarmExceptionForUser(e));

                callback.onAfter();

            }

            @Override
            public void onResponse(Call call, final Response response) {

                callback.onSuccess(response.getBody());

                callback.onAfter();

            }

        });
    }

    /**
     * POST variant: params become form fields through buildPostRequest rather than query
     * parameters, and callbacks are posted to the main thread as in the GET path.
     */
    public void doOriginPostRequest(String baseUrl, Map<String, String> params, final JsonCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("requestParams == null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        callback.onBefore();

        mClient.newCall(buildPostRequest(baseUrl, params)).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(getWarmExceptionForUser(e));

                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response.getBody());

                        callback.onAfter();
                    }
                });
            }
        });

    }

    /**
     * Sends params as text parts plus the file as one part named fieldName in a multipart POST,
     * with callbacks posted to the main thread.
     */
    public void doOriginFileUpload(String baseUrl, Map<String, String> params, String fieldName, File file, final JsonCallback callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("requestParams == null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        callback.onBefore();

        mClient.newCall(buildPostFileRequest(baseUrl, params, fieldName, file)).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(getWarmExceptionForUser(e));

                        callback.onAfter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        callback.onSuccess(response.getBody());

                        callback.onAfter();
                    }
                });
            }
        });

    }

    /**
     * 同步文件上传接口
     */
    public ResultBean getFileUploadResponse(String baseUrl, Map<String, String> params, String fieldName, File file) {

        // Created before validation so that both the success path and the I/O failure path fill
        // the same object.
        ResultBean resultBean = new ResultBean();

        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("requestParams == null");
        }

        Call call = mClient.newCall(buildPostFileRequest(baseUrl, params, fieldName, file));

        Response response;
        try {
            // Blocks the calling thread until the call completes or throws.
            response = call.execute();
            if (response != null) {
                resultBean.setMessage(response.getBody());
                // Code 200 only records that a response object came back; the body is stored
                // without inspecting any HTTP status.
                resultBean.setCode(200);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the code becomes 404 and the message becomes the exception text, or
            // an empty string when the exception has none.
            resultBean.setCode(404);
            resultBean.setMessage(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
        }

        return resultBean;
    }


    /**
     * description 执行get操作
     */
    @Deprecated
    public void doGetRequest(String baseUrl, final Map<String, String> params, final StitchCallback callback, Class... classes) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("url == null");
        }

        if (params == null) {
            throw new IllegalArgumentException("headers == null");
        }

        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        callback.onBefore();

        mClient.newCall(buildGetRequest(baseUrl, params)).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Call call, final Exception e) {
                // Both outcomes go through helpers that post to the main thread; on success the
                // body is parsed into a StitchResponse there.
                sendFailCallback(callback, e);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                sendSuccessCallback(callback, response);
            }
        });
    }

    /**
     * Parses the body into a StitchResponse on the main thread and delivers it, followed by
     * onAfter; a ClassCastException raised during parsing or delivery is only logged, so neither
     * callback runs after it.
     */
    private void sendSuccessCallback(final StitchCallback callback, final Response response, final Class... classes) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    StitchResponse stitchResponse = XJson.parseObject(response.getBody(), StitchResponse.class);
                    callback.onSuccess(stitchResponse);

                    callback.onAfter();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    PELog.e(e.getLocalizedMessage());
                }
            }
        });
    }

    private void sendFailCallback(final StitchCallback callback, final Exception throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(getWarmExceptionForUser(throwable));

                callback.onAfter();
            }
        });
    }

    /**
     * 构建Get请求
     */
    private Request buildGetRequest(String baseUrl, Map<String, String> params) {
        // Params are attached through addParams on a GET builder rather than placed in a body.
        return new Request.Builder()
                .setHttpUrl(baseUrl)
                .addParams(params)
                .get()
                .build();
    }

    /**
     * 根据 url 和 所包含的键值对生成 Post 的 Request
     */
    private Request buildPostRequest(String baseUrl, Map<String, String> requestParams) {

        RequestBody formBody = new RequestBody();

        // A null map yields an empty form body rather than an error, and null entries are skipped.
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.entrySet()) {
                if (entry != null) {
                    formBody.add(entry.getKey(), entry.getValue());
                }
            }
        }

        return new Request.Builder()
                .setHttpUrl(baseUrl)
                .post(formBody)
                .build();
    }

    /**
     * 根据 url、所包含的键值对和文件生成 Post 的 Request
     */
    private Request buildPostFileRequest(String baseUrl, Map<String, String> params, String filedName, File file) {
        // Text parts are added in map iteration order, then the file part last under the given
        // field name.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        builder.addFormDataPart(filedName, file);

        MultipartBody multipartBody = builder.build();

        return new Request.Builder()
                .setHttpUrl(baseUrl)
                .post(multipartBody)
                .build();
    }


    /**
     * Maps a transport exception to one carrying a short user-facing message, checking substrings
     * in order. A message containing HOST_ERROR gives NETWORK_LAG; otherwise one containing
     * TIME_OUT_STRING gives TIME_OUT_ERROR; otherwise the original message is logged and a generic
     * text is returned. Null input gives NETWORK_ERROR. For example, "Connection timed out after 3
     * tries" yields TIME_OUT_ERROR. The returned exception carries no cause.
     */
    private Exception getWarmExceptionForUser(Exception throwable) {
        Exception exception;

        if (throwable != null) {
            final String msg = throwable.getMessage();

            if (!TextUtils.isEmpty(msg) && msg.contains(HOST_ERROR)) {
                exception = new Exception(NETWORK_LAG);
            } else if (!TextUtils.isEmpty(msg) && msg.contains(TIME_OUT_STRING)) {
                exception = new Exception(TIME_OUT_ERROR);
            } else {
                PELog.e(throwable.getMessage());
                exception = new Exception("网络连接异常");
            }

        } else {
            exception = new Exception(NETWORK_ERROR);
        }

        return exception;
    }


}
