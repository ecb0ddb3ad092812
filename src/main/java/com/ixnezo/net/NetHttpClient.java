/*
 * get and post each turn a path and UrlParams into an OkHttp Request and hand it to send. send
 * calls start on the caller's thread and then enqueues the request on one client that all
 * instances share. OkHttp's thread turns the reply, or the failure, into a NetResponse through
 * parse, and deliver hands it to finish on the main looper. The only state an instance keeps is
 * the base address it resolved at construction.
 */
package com.ixnezo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.UrlParams;

/**
 * The HTTP client of the old API (ServerDao). Paths are taken relative to the base address given,
 * whose host the one host setting (EnvironmentManager.overrideHost) may point elsewhere. get sends
 * the fields in the query, post as a form (multipart when files were put).
 * <p>
 * The server answers with the envelope {"error_code":"0","error":"","desc":"...","content":...}:
 * error_code "0" is success, any other code (such as "200", no data) a failure whose message is
 * desc. The callback's start runs before the request goes out; finish gets a NetResponse with
 * netMsg filled from the envelope and content holding the JSON text of "content" (or "" when there
 * is none), on the main thread.
 */
public class NetHttpClient {
    /**
     * The code is compared as text; a JSON number 0 also matches, because string() returns a
     * primitive's plain string form.
     */
    static final String SUCCESS_CODE = "0";
    /**
     * One client shared by every instance, built lazily by okHttp().
     */
    private static OkHttpClient okHttpClient;

    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetHttpClient(Context context, String baseUrl) {
        // The host setting is read once here; this instance keeps the address it got, since
        // baseUrl is final.
        this.baseUrl = EnvironmentManager.overrideHost(baseUrl);
    }

    public void get(String path, UrlParams params, RequestCallBack<Object> callBack) {
        // HttpUrl.get throws on a malformed address on the caller's thread, before start is
        // called; each field then becomes a query parameter that HttpUrl encodes.
        HttpUrl.Builder url = HttpUrl.get(url(path)).newBuilder();
        for (Map.Entry<String, String> field : params.getFields().entrySet()) {
            url.addQueryParameter(field.getKey(), field.getValue());
        }
        send(new Request.Builder().url(url.build()).get().build(), callBack);
    }

    public void post(String path, UrlParams params, RequestCallBack<Object> callBack) {
        RequestBody body;
        // With no files the fields go as a urlencoded form; with any file, fields and files
        // together go as multipart/form-data.
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.getFields().entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : params.getFields().entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
                // Each file part carries its key as the field name, the file's own name, and a
                // generic binary type.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        send(new Request.Builder().url(url(path)).post(body).build(), callBack);
    }

    private String url(String path) {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    /**
     * Connect 15 s and read 30 s; the write timeout is left at OkHttp's default.
     */
    private static synchronized OkHttpClient okHttp() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private void send(Request request, final RequestCallBack<Object> callBack) {
        // start runs synchronously on whatever thread called get or post, while finish always runs
        // on the main thread.
        if (callBack != null) {
            callBack.start();
        }
        okHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure leaves error_code and content null; only success, error and
                // the fixed desc are set.
                NetResponse<Object> response = new NetResponse<>();
                response.netMsg.success = false;
                response.netMsg.error = e.toString();
                response.netMsg.desc = "网络连接失败";
                deliver(response, callBack);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                // Every HTTP status, including 4xx and 5xx, goes through parse; the status code is
                // used only when the body is not an envelope.
                String text = httpResponse.body() == null ? "" : httpResponse.body().string();
                deliver(parse(httpResponse.code(), text), callBack);
            }
        });
    }

    /**
     * Static and free of network or thread work, so a body can be turned into a response on its
     * own.
     */
    static NetResponse<Object> parse(int httpCode, String text) {
        NetResponse<Object> response = new NetResponse<>();
        response.content = "";
        try {
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            response.netMsg.error_code = string(envelope.get("error_code"));
            response.netMsg.error = string(envelope.get("error"));
            response.netMsg.desc = string(envelope.get("desc"));
            response.netMsg.success = SUCCESS_CODE.equals(response.netMsg.error_code);
            JsonElement content = envelope.get("content");
            if (content != null && !content.isJsonNull()) {
                // content.toString() gives JSON text: an object or array stays as written, and a
                // string comes back quoted, so "abc" becomes "\"abc\"".
                response.content = content.toString();
            }
        } catch (RuntimeException e) {
            response.netMsg.success = false;
            response.netMsg.error_code = String.valueOf(httpCode);
            response.netMsg.error = e.toString();
            response.netMsg.desc = "服务器错误";
        }
        return response;
    }

    private static String string(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // A primitive gives its unquoted value, an object or array its JSON text, and a missing or
        // null element "".
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private void deliver(final NetResponse<Object> response, final RequestCallBack<Object> callBack) {
        // Without a callback the answer is dropped.
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.finish(response);
            }
        });
    }
}
