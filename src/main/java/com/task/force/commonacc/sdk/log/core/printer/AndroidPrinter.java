package com.task.force.commonacc.sdk.log.core.printer;

import android.util.Log;

/**
 * Prints to the Android log; levels 0 to 5 map to VERBOSE to ASSERT.
 */
public class AndroidPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, logLevel + Log.VERBOSE));
        Log.println(priority, tag, msg);
    }
}
