package com.task.force.commonacc.sdk.http.listener;

/**
 * 回调外部
 * @param <T>
 */
public abstract class HttpRequestListener<T> implements RequestListener{
    /**
     * 成功后回调方法
     * @param data
     * @param isCache
     */
    public void onSuccess(T data, String msg, boolean isCache) {

    }

    /**
     * 成功后回调方法
     * @param data
     */
    public abstract void onSuccess(T data, String msg);

    /**
     * 失败后回调方法
     * @param data
     */
    public abstract void onFailed(T data, String msg);
    /**
     * 失败
     * @param e
     */
    public abstract void onError(Throwable e);

    /**
     * 开始请求前回调
     */
    public void onBefore(){}

    /**
     * 请求加载完成后回调
     */
    public void onAfter(){}

}
