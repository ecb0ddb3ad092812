/*
 * Declares the three callbacks MessageLiveData routes a NetMessage to: before a call, after it,
 * and on error.
 */
package com.galmelix.client.mvvm_demo.livedata.observer;

/**
 * Net-message-re-define
 */
public abstract class BaseMessageObserver {
    public abstract void onError(Throwable e);

    /**
     * 执行之后
     */
    public abstract void onAfter();

    /**
     * 执行之前
     */
    public abstract void onBefore();
}
