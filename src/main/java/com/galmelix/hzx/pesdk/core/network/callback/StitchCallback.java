/*
 * Typed callback receiving a StitchResponse of T or an exception, plus empty onBefore and onAfter
 * hooks.
 */
package com.galmelix.hzx.pesdk.core.network.callback;

public abstract class StitchCallback<T> {

    public abstract void onSuccess(StitchResponse<T> response);

    public abstract void onFail(Exception e);

    public void onBefore() {
    }

    public void onAfter() {
    }
}
