/*
 * Measures and empties the app's cache and files folders. Sizes and deletions both walk folders
 * recursively, treating a null or unlisted folder as empty; getCacheData adds the external cache
 * only when external storage is mounted and formats the total in KB, MB or GB with two decimals.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and removal of the app's caches.
 */
public class DataCleanUtil {

    /** Size of the internal and external cache folders, formatted (e.g. "1.25MB"). */
    public static String getCacheData(Context context) {
        // getFolderSize returns 0 for a null folder, so a missing cache dir adds nothing.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** /data/data/&lt;package&gt;/cache */
    public static void cleanInternalCache(Context context) {
        // Only the folder's contents go; the cache folder itself stays.
        deleteContents(context.getCacheDir());
    }

    /** /data/data/&lt;package&gt;/files */
    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    /** &lt;external&gt;/Android/data/&lt;package&gt;/cache */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteTree(child);
        }
    }

    private static void deleteTree(File file) {
        // Children are deleted first because File.delete fails on a folder that is not empty;
        // failures are not reported.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteTree(child);
                }
            }
        }
        file.delete();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its own length; folders sum their children recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Each unit is 1024 of the one below, e.g. 1310720 bytes is 1280 KB, then 1.25 MB, which is
     * under 1 GB so "1.25MB" is returned.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Anything below 1024 bytes, including 0, is shown as "0KB".
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Going through Double.toString avoids the binary expansion of the double, so HALF_UP
            // rounds the printed decimal value.
            return new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
