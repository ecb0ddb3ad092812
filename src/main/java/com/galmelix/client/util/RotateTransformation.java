/*
 * Rotates each decoded bitmap by a fixed angle as a Glide transformation, and keys Glide's caches
 * on that angle.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that turns the picture by the given degrees (clockwise), as the
 * landscape viewer does to show a wide picture upright.
 */
public class RotateTransformation extends BitmapTransformation {

    private final float rotateRotationAngle;

    /**
     * The context is not kept; only the angle is stored.
     */
    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The whole source is turned without being scaled to outWidth/outHeight, so a 90-degree
        // turn of a 400x300 picture yields a 300x400 bitmap. filter=true smooths the resampled
        // pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text, e.g. "rotate90.0" for 90f, keeps cached results of different angles apart.
        // equals and hashCode use the same angle, so equal angles count as one transformation.
        messageDigest.update(("rotate" + rotateRotationAngle).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return ("rotate" + rotateRotationAngle).hashCode();
    }
}
