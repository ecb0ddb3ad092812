/*
 * Base download callback. Start, progress (bytes read first, then the total), item and completion
 * callbacks must be implemented, while pause, stop and error default to doing nothing.
 */
package com.task.force.commonacc.sdk.http.listener;

public abstract class HttpDownListener<T> {

    public void onPause() {
    }

    public void onStop() {

    }

    /**
     * 获取下载进度
     */
    public abstract void updateProgress(long readByte, long totalByte);

    public abstract void onStart();

    public abstract void onComplete();

    public abstract void onNext(T t);

    public void onError(Throwable e) {

    }
}
