/*
 * A Glide bitmap transformation that shrinks the source by an integer sampling factor, blurs the
 * small copy with FastBlur and lays translucent black over it. radius and sampling together form
 * its identity: equals, hashCode and the disk cache key all use both. Glide therefore reuses
 * cached results only for the same pair.
 */
package com.task.force.commonacc.sdk.imageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Blurs the bitmap (scaled down by sampling, blurred by radius) and darkens it, as a background
 * behind light content.
 */
public class BlackBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.BlackBlurTransformation";
    private final int radius;
    private final int sampling;

    public BlackBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, with at least one pixel kept. For example, 1080x720 at sampling 4
        // gives 270x180, and a 3-pixel edge gives 0, raised to 1. sampling must be positive, or
        // this divides by zero.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling draws the whole source into the smaller bitmap, and the filter
        // flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // true lets FastBlur blur the small bitmap in place. The result stays at the reduced size,
        // not outWidth by outHeight.
        bitmap = FastBlur.blur(bitmap, radius, true);
        // Alpha 0x66 is 102 of 255, about 40% black over the blur.
        new Canvas(bitmap).drawColor(Color.argb(0x66, 0, 0, 0));
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlackBlurTransformation && ((BlackBlurTransformation) o).radius == radius
                && ((BlackBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Mixes both parameters into the class hash, so pairs that equals tells apart usually hash
        // apart too.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "(radius=" + radius + ", sampling=" + sampling + ")").getBytes(StandardCharsets.UTF_8));
    }
}
