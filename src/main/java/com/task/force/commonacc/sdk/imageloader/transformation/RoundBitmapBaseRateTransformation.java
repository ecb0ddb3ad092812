/*
 * Rounds corners with Glide's TransformationUtils.roundedCorners. The pixel radius is computed per
 * bitmap as width times rate, so one rate gives corners in the same proportion at any size. The
 * rate alone decides equality, hash and disk cache key.
 */
package com.task.force.commonacc.sdk.imageloader.transformation;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners by a radius given as a rate of the bitmap's width.
 */
public class RoundBitmapBaseRateTransformation extends BitmapTransformation {
    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapBaseRateTransformation";
    private final float rate;

    public RoundBitmapBaseRateTransformation(float rate) {
        this.rate = rate;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Truncated toward zero. For example, width 300 at rate 0.1 gives 30, while width 5 gives
        // 0.5, which becomes 0.
        int radius = (int) (toTransform.getWidth() * rate);
        // Raised to at least 1, since Glide's roundedCorners rejects a radius below 1.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        // Exact float comparison: 0.1f and 0.10000001f count as different transformations.
        return o instanceof RoundBitmapBaseRateTransformation && ((RoundBitmapBaseRateTransformation) o).rate == rate;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(rate);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + rate).getBytes(StandardCharsets.UTF_8));
    }
}
