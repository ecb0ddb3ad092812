/*
 * Gives header views one handler: backFinish finishes the Activity passed to the constructor,
 * which closes that screen.
 */
package com.galmelix.client.base.clickhandle;

import android.app.Activity;

/**
 * 统一处理 header 点击
 */

public class HeaderClickHandle {
    private Activity activity;

    public HeaderClickHandle(Activity activity) {
        this.activity = activity;
    }

    public void backFinish() {
        activity.finish();
    }
}
