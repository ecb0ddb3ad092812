package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmelix.hzx.pesdk.core.PEHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the edit screens. The steps of an edit are kept in the cache folder "pe_edit", which
 * clearCacheFile empties when a new edit starts; the pictures handed back to the caller go to the
 * files folder "pe_upload".
 */
public final class FileUtil {
    private static final String EDIT_DIR = "pe_edit";
    private static final String UPLOAD_DIR = "pe_upload";

    private FileUtil() {
    }

    private static File editDir(Context context) {
        File dir = new File(context.getCacheDir(), EDIT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File uploadDir(Context context) {
        File dir = new File(context.getFilesDir(), UPLOAD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String newName(String ext) {
        return "pe_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ext;
    }

    /**
     * Decodes the picture at path; null for a missing path or file.
     */
    public static Bitmap getBitmap(String path) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * {width, height} of the picture at path without decoding it; {0, 0} when unreadable.
     */
    public static int[] getBitmapWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Saves one step of an edit into the edit folder, lossless PNG when png is true and JPEG
     * otherwise. The path, or null when it could not be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean png) {
        File file = new File(editDir(context), newName(png ? ".png" : ".jpg"));
        return write(file, bitmap, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves as JPEG of the given quality into the edit folder, the name starting with prefix.
     */
    public static String saveBitmapWithJPEG(Bitmap bitmap, int quality, String prefix) {
        File file = new File(editDir(PEHelper.getApplicationContext()), prefix + "_" + newName(".jpg"));
        return write(file, bitmap, Bitmap.CompressFormat.JPEG, quality) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves the snapshot of a cropped picture for the caller, as JPEG.
     */
    public static String saveBitmapJPG(Context context, Bitmap bitmap) {
        File file = new File(uploadDir(context), "snap_" + newName(".jpg"));
        return write(file, bitmap, Bitmap.CompressFormat.JPEG, 90) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves the final picture for the caller: JPEG of the given quality when jpg is true, PNG
     * otherwise.
     */
    public static String saveBitmap2Upload(Context context, Bitmap bitmap, boolean jpg, int quality) {
        File file = new File(uploadDir(context), newName(jpg ? ".jpg" : ".png"));
        return write(file, bitmap, jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality) ? file.getAbsolutePath() : null;
    }

    /**
     * Copies the file into the caller's folder and returns the copy (the source itself when it
     * could not be copied).
     */
    public static File copyFile(Context context, File src) {
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(uploadDir(context), newName(dot >= 0 ? name.substring(dot) : ""));
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
    }

    /**
     * Copies a finished collage into the caller's folder; the copy's path.
     */
    public static String copy2Upload(Context context, String path) {
        return copyFile(context, new File(path)).getAbsolutePath();
    }

    /**
     * Deletes the steps of earlier edits.
     */
    public static void clearCacheFile(Context context) {
        File[] files = editDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The bytes of an asset; null when there is no such asset.
     */
    public static byte[] getFromAssets(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    static boolean write(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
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
