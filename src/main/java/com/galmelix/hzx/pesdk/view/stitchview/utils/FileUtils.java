package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.core.StitchMemory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the collage: the downloaded backgrounds are kept under the cache folder by the hash
 * key of their address, the pictures made here under the same folder's "stitch" part.
 */
public final class FileUtils {
    private static final String CACHE_DIR = "stitch_cache";
    private static final String WORK_DIR = "stitch";

    private FileUtils() {
    }

    private static File dir(String name) {
        Context context = StitchMemory.getContext();
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Where the picture saved under this key is (or will be) kept.
     */
    public static String getCachePath(String key) {
        return new File(dir(CACHE_DIR), key).getAbsolutePath();
    }

    /**
     * Keeps the bitmap under the key for reuse (PNG when it is a thumbnail, JPEG otherwise); the
     * callers go on showing the bitmap, so it stays usable. Null when it could not be written.
     */
    public static String saveBitmapWithRecycle(String key, Bitmap bitmap, boolean thumb) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir(CACHE_DIR), key);
        return write(file, bitmap, thumb ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves a finished collage as PNG; null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(dir(WORK_DIR), "stitch_" + System.currentTimeMillis() + ".png");
        return write(file, bitmap, Bitmap.CompressFormat.PNG, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves as JPEG of the given quality, the name starting with prefix; null when it could not
     * be written.
     */
    public static String saveBitmapWithJPEG(Bitmap bitmap, int quality, String prefix) {
        File file = new File(dir(WORK_DIR), prefix + "_" + System.nanoTime() + ".jpg");
        return write(file, bitmap, Bitmap.CompressFormat.JPEG, quality) ? file.getAbsolutePath() : null;
    }

    /**
     * Deletes the pictures the collage made (not the downloaded backgrounds).
     */
    public static void clearCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), WORK_DIR);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static boolean write(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
