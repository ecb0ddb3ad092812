package com.common.http.basecore.utils;

import com.task.force.commonacc.sdk.log.TaskForceLog;

/**
 * Debug log lines: tag and message to the Android log, only while debugging.
 */
public class LogInfo {
    public static void log(Object msg) {
        log("LogInfo", msg);
    }

    public static void log(String tag, Object msg) {
        if (TaskForceLog.isDebugging) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }
}
