/*
 * The plain overloads hand off to FileUtil. The sized overload reads the file in two passes: a
 * bounds-only pass gives the dimensions, a power-of-two sample size shrinks the real decode, and a
 * final scale brings the longer side down to maxSize.
 */
package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture reading of the collage: whole pictures, or pictures reduced so that their longer side
 * is at most maxSize.
 */
public final class STFileUtil {
    private STFileUtil() {
    }

    public static byte[] getFromAssets(String name, Context context) {
        return FileUtil.getFromAssets(name, context);
    }

    public static Bitmap getBitmap(String path) {
        return FileUtil.getBitmap(path);
    }

    public static Bitmap getBitmap(String path, int maxSize) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Bounds of zero or less mean the file could not be read as a picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample keeps doubling while one more halving would still leave the longer side at or
        // above maxSize. For 4000 px and maxSize 1000: 4000/2=2000 and 4000/4=1000 pass, then
        // 4000/8=500 stops, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Power-of-two sampling can leave the picture above maxSize. For 3000 px and maxSize 1000
        // the decode gives 1500, which is scaled down here.
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap may return the same object; recycling it then would leave nothing to
        // return.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
