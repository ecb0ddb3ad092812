package com.common.http.basecore.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Listener of one legacy request (RequestCall.execute). parseNetworkResponse runs on the network
 * thread; every other method runs on the main thread: onBefore when the request starts, then
 * onResponse or onError, then onAfter in both cases.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Progress of a download, 0..1 of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Turns the raw answer into the value handed to onResponse; an exception goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
