/*
 * String checks that accept null, and a network check that defers to NetUtil.
 */
package com.task.force.commonacc.sdk.utils;

import android.content.Context;

public class CommonUtils {
    public static boolean isEmpty(String s) {
        // A null string counts as empty, but whitespace does not.
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * null becomes "".
     */
    public static String getDataNotNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
