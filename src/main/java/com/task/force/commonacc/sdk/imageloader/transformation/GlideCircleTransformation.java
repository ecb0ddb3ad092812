/*
 * Wraps Glide's TransformationUtils.circleCrop as a transformation with no parameters. Every
 * instance is equal and shares one hash and one disk cache key, so Glide reuses cached circles
 * between instances.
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
 * Crops the bitmap to a circle.
 */
public class GlideCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.GlideCircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike the other transformations here, the size comes from the requested output
        // dimensions, not the source bitmap.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformation;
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
