/*
 * Writes a finished message to android.util.Log at a level chosen from an integer priority, only
 * while TaskForceLog.isDebugging is true. The two overloads differ only in tag: one uses the fixed
 * "SDK LOG", the other the caller's.
 */
package com.task.force.commonacc.sdk.log;

import android.text.TextUtils;
import android.util.Log;

class TempleLogCore {
    private static final String TAG = "SDK LOG";
    private static int logLevel = 4;

    public static void log(final String msg, final int priority) {
        if (!TaskForceLog.isDebugging)
            return;
        // A null or empty message is not printed; an error line reading "msg is null" is written
        // instead.
        if (TextUtils.isEmpty(msg)) {
            Log.e(TAG, "msg is null");
            return;
        }
        // 0 到 5 依次对应 verbose、debug、info、warn、error、assert
        switch (priority) {
            case 0:
                Log.v(TAG, msg);
                break;
            case 1:
                Log.d(TAG, msg);
                break;
            case 2:
                Log.i(TAG, msg);
                break;
            case 3:
                Log.w(TAG, msg);
                break;
            case 4:
                Log.e(TAG, msg);
                break;
            case 5:
                Log.wtf(TAG, msg);
                break;
            // Priorities outside 0 to 5, such as -1 or 6, log at info level.
            default:
                Log.i(TAG, msg);
                break;
        }
    }

    /**
     * TaskForceLogWrapper calls this in log mode 1 with the tag it resolved, passing the priority
     * it was given.
     */
    public static void log(final String tag, final String msg, final int priority) {
        if (!TaskForceLog.isDebugging) return;
        if (TextUtils.isEmpty(msg)) {
            Log.e(tag, "msg is null");
            return;
        }
        switch (priority) {
            case 0:
                Log.v(tag, msg);
                break;
            case 1:
                Log.d(tag, msg);
                break;
            case 2:
                Log.i(tag, msg);
                break;
            case 3:
                Log.w(tag, msg);
                break;
            case 4:
                Log.e(tag, msg);
                break;
            case 5:
                Log.wtf(tag, msg);
                break;
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
