/*
 * Forwards every event to an inner CacheSubscriber, first setting its cache flag. Until an error
 * arrives, the first onNext is marked as cached and every later one as fresh.
 */
package com.task.force.commonacc.sdk.http.subscribers;

import io.reactivex.observers.DisposableObserver;

/**
 * 包装的订阅者，用于外部观察缓存行为
 */

public class TaskForceCacheSubscriberWrapper<T> extends DisposableObserver<T> {

    private int onNextTime = 0;
    private boolean hasError = false;
    private CacheSubscriber<T> innerSubscriber;

    public TaskForceCacheSubscriberWrapper(CacheSubscriber<T> subscriberWrapper){
        this.innerSubscriber=subscriberWrapper;
    }

    @Override
    public void onComplete() {
        if(innerSubscriber!=null){
            innerSubscriber.onComplete();
        }
    }

    @Override
    public void onError(Throwable t) {
        hasError=true;
        if(innerSubscriber!=null){
            innerSubscriber.onError(t);
        }
    }

    @Override
    public void onNext(T t) {
        // After onError, the counter stops and the flag is no longer changed, so later items pass
        // through with the last flag value.
        if(!hasError) {
            onNextTime++;
            if(onNextTime==1){
                //第一次回调视为缓存
                innerSubscriber.setCache(true);
            }else{
                innerSubscriber.setCache(false);
            }
        }

        if(innerSubscriber!=null){
            innerSubscriber.onNext(t);
        }
    }
}
