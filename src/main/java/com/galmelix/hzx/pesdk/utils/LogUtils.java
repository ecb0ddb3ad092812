/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.galmelix.hzx.pesdk.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "PESdk";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
