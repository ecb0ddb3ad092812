/*
 * Adapts BaseMessageObserver for callers that track only the start and end of a network step;
 * errors are ignored.
 */
package com.galmelix.client.mvvm_demo.livedata.observer;

/**
 * 网络步骤观察者：开始；结束
 */
public abstract class NetStepObserver extends BaseMessageObserver {

    @Override
    public abstract void onAfter();

    @Override
    public abstract void onBefore();

    @Override
    public void onError(Throwable e) {

    }
}
