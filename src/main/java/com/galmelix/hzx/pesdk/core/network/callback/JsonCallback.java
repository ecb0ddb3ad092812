/*
 * Receives a string result or an exception, with empty hooks onBefore and onAfter.
 */
package com.galmelix.hzx.pesdk.core.network.callback;

public abstract class JsonCallback {

    public abstract void onSuccess(String s);

    public abstract void onFail(Exception e);

    public void onBefore() {
    }

    public void onAfter() {
    }
}
