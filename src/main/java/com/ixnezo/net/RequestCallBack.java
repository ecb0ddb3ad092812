package com.ixnezo.net;

/**
 * start before the request goes out, finish with its answer.
 */
public interface RequestCallBack<T> {
    void start();

    void finish(NetResponse<T> response);
}
