package com.galmelix.client.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether this app is still the one in front, so a screen that goes to the background can
 * warn that another app may have taken over.
 */
public class AntiHijackingUtil {

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
