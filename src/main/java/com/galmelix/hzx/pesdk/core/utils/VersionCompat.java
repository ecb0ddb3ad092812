/*
 * Reports whether the device runs Android 7.0 (API level N, 24) or newer.
 */
package com.galmelix.hzx.pesdk.core.utils;

import android.os.Build;

/**
 * Android version checks.
 */
public final class VersionCompat {
    private VersionCompat() {
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
