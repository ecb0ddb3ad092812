/*
 * Callback for a save result: subclasses must handle failure, and both success variants do nothing
 * unless overridden.
 */
package com.galmelix.hzx.pesdk.view.stitchview.listener;

import android.graphics.Bitmap;

public abstract class SaveResultListener {

    public abstract void onFail(String error);

    public void onSuccess(Bitmap bitmap) {
    }

    public void onSuccess() {
    }
}
