/*
 * Passes debug and error lines to Log only while the log class's isDebugging flag is true; the
 * flag is read at each call.
 */
package com.ixnezo.util;

import android.util.Log;

import com.task.force.commonacc.sdk.log.TaskForceLog;

/**
 * Debug lines to the Android log, only while debugging.
 */
public class LogOut {
    public static void d(String tag, String msg) {
        if (TaskForceLog.isDebugging) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (TaskForceLog.isDebugging) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
