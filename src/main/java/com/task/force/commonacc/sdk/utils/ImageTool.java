/*
 * Writes bitmaps to JPEG files, reads a photo's EXIF rotation, turns bitmaps by a degree and
 * decodes content URIs into bitmaps. The save methods differ only in JPEG quality and in whether
 * the media scanner is told, and all of them write through compress.
 */
package com.task.force.commonacc.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saving, rotating and decoding photos.
 */
public class ImageTool {

    /**
     * Writes the bitmap as JPEG at the given quality and tells the media scanner about the file.
     */
    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) {
        // The scanner is told only after a successful write, and only when a context is given.
        if (compress(bitmap, path, quality) && context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }

    public static void saveJPGE_After(Bitmap bitmap, String path) {
        compress(bitmap, path, 100);
    }

    public static void saveImage(Bitmap bitmap, String path) {
        compress(bitmap, path, 90);
    }

    private static boolean compress(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created before the file is opened.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        boolean ok;
        try (FileOutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        // A failed encode can leave a partial file, so it is removed; only a successful encode
        // returns true.
        if (!ok) {
            file.delete();
        }
        return ok;
    }

    /**
     * The rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270.
     */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations, like a missing tag, fall to the default and
            // give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the input itself, which must not be recycled; otherwise the
        // input is recycled, and callers must use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        // The stream is closed either way; a missing file or a denied permission gives null, as
        // does data BitmapFactory cannot decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
