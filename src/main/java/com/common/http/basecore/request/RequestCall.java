/*
 * Wraps one OkHttp Request and a caller-chosen id, and runs it asynchronously on the shared client
 * from OkHttpClientManager. The body is parsed on OkHttp's worker thread, while onResponse,
 * onError and onAfter are posted to the main thread. Each posted task reads the volatile cancelled
 * flag only when it runs, so a cancel made after the reply arrives but before delivery still
 * suppresses the callbacks.
 */
package com.common.http.basecore.request;

import com.common.http.basecore.callback.Callback;
import com.common.http.basecore.manager.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute runs it in the background and reports to the callback on the main
 * thread (see Callback); cancel stops it, and a cancelled call reports nothing more.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;
    private volatile boolean cancelled;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback callback) {
        // A new Call is made on each execute, and cancel only reaches the latest one.
        call = OkHttpClientManager.getOkHttpClient().newCall(request);
        if (callback != null) {
            // onBefore runs on the thread that called execute, before the request is queued.
            callback.onBefore(request, id);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(c, e, callback);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call c, Response response) {
                try {
                    // Parsing happens here, off the main thread; with no callback the body is not
                    // parsed.
                    final Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    OkHttpClientManager.runOnMain(() -> {
                        if (callback != null && !cancelled) {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown while parsing is reported through onError, the same way
                    // as a network failure.
                    deliverError(c, e, callback);
                } finally {
                    // The response is closed in every case, after parsing has read what it needs.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Call c, final Exception e, final Callback callback) {
        OkHttpClientManager.runOnMain(() -> {
            if (callback != null && !cancelled) {
                callback.onError(c, e, id);
                callback.onAfter(id);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public Request getRequest() {
        return request;
    }
}
