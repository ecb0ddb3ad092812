/*
 * Adapts BaseMessageObserver for callers that care only about errors; onBefore and onAfter do
 * nothing.
 */
package com.galmelix.client.mvvm_demo.livedata.observer;

/**
 * Exception observer
 */
public abstract class ExceptionObserver extends BaseMessageObserver {
    @Override
    public abstract void onError(Throwable e);

    @Override
    public void onAfter() {
    }

    @Override
    public void onBefore() {
    }
}
