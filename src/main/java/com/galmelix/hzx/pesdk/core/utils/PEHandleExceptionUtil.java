/*
 * Turns a throwable into a toast of its message, either gated by a network flag or followed by
 * extra text.
 */
package com.galmelix.hzx.pesdk.core.utils;

import android.content.Context;

public class PEHandleExceptionUtil {

    public static void handleException(Throwable e, Context context) {
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * When the flag is false, nothing is shown.
     */
    public static void handleException(Throwable e, boolean isIsNetWork, Context context) {
        if (isIsNetWork) {
            handleException(e, context);
        }
    }

    public static void handleException(Throwable e, String msg, Context context) {
        ToastUtils.showToast(e.getMessage() + "==" + msg);
    }
}
