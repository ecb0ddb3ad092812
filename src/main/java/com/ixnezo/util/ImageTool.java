package com.ixnezo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * Saving photos (as com.task.force.commonacc.sdk.utils.ImageTool does) and telling the gallery.
 */
public class ImageTool extends com.task.force.commonacc.sdk.utils.ImageTool {

    /**
     * Re-encodes the picture at srcPath as a JPEG at destPath.
     */
    public static void saveBefore(String srcPath, String destPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap != null) {
            saveJPGE_After(bitmap, destPath);
        }
    }

    public static void scanPhotos(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
