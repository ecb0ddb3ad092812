package com.galmelix.hzx.pesdk.ui.chartlet.utils;

import android.os.Environment;

/**
 * Storage paths of the stickers screen.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The shared storage root, e.g. /storage/emulated/0.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
