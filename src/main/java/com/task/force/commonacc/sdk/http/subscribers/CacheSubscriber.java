/*
 * RxJava observer whose callbacks do nothing. It carries an isCache flag that callers set before
 * onNext, so subclasses can tell a cached result from a fresh one.
 */
package com.task.force.commonacc.sdk.http.subscribers;

import io.reactivex.observers.DisposableObserver;

public class CacheSubscriber<T> extends DisposableObserver<T> {

    private boolean isCache = false;//标记缓存

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
