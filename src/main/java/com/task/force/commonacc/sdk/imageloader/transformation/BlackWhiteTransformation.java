/*
 * A Glide transformation that redraws the bitmap through a zero-saturation color matrix, giving a
 * grey copy of the same size. It has no parameters, so every instance is equal, shares one hash
 * and writes the same disk cache key. Glide can then reuse a cached result made by any instance.
 */
package com.task.force.commonacc.sdk.imageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Turns the bitmap to grey tones.
 */
public class BlackWhiteTransformation extends BitmapTransformation {
    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.BlackWhiteTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null for formats outside the public configs, and pool.get needs a
        // concrete config, so ARGB_8888 stands in.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The output keeps the source size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 replaces each pixel's color with its weighted grey value and keeps alpha.
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlackWhiteTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
