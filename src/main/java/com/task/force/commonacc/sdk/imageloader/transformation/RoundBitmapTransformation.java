/*
 * Rounds corners with Glide's TransformationUtils.roundedCorners. The dp radius is turned into
 * pixels at transform time using the system display density. Equality, hash and disk cache key
 * depend only on the dp value.
 */
package com.task.force.commonacc.sdk.imageloader.transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap by a radius in dp.
 */
public class RoundBitmapTransformation extends BitmapTransformation {
    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapTransformation";
    private final float radiusDp;

    public RoundBitmapTransformation(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 8dp at density
        // 2.75 is 22.0 and gives 22, and 3dp gives 8.25 and then 8. Resources.getSystem needs no
        // Context.
        int radius = (int) (radiusDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        // At least 1 pixel, since Glide's roundedCorners rejects a radius below 1, which 0dp would
        // give.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundBitmapTransformation && ((RoundBitmapTransformation) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radiusDp);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusDp).getBytes(StandardCharsets.UTF_8));
    }
}
