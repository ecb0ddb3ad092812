package com.galmelix.hzx.pesdk.ui.picedit.simplecropview.util;

import android.util.Log;

/**
 * Log lines of the crop part under one tag.
 */
public final class Logger {
    private static final String TAG = "SimpleCropView";

    private Logger() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
