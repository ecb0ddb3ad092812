/*
 * Small image file helpers: saving a bitmap as JPEG or PNG at a path, reading a photo's rotation,
 * and decoding an image from the app's assets. The JPEG save and rotation lookup are handed to
 * ImageTool; the PNG save and asset decoding work directly with streams and BitmapFactory.
 */
package com.galmelix.client.thirdparty.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.task.force.commonacc.sdk.utils.ImageTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static void saveJPGE_After(Bitmap bitmap, String path) {
        ImageTool.saveJPGE_After(bitmap, path);
    }

    public static void savePNG_After(Bitmap bitmap, String path) {
        File file = new File(path);
        // A bare file name has no parent, so directory creation is skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The stream is closed on every path; an IOException is dropped, so the caller gets no
        // sign whether the file was written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /**
     * The rotation the photo's EXIF data asks for, in degrees.
     */
    public static int getPicRotate(String path) {
        return ImageTool.getBitmapDegree(path);
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // BitmapFactory.decodeStream returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing or unreadable asset also gives null.
            return null;
        }
    }
}
