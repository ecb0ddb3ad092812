/*
 * A Glide bitmap transformation: transform() first crops the input to a circle through Glide's
 * circleCrop using the pool, then strokes a ring onto that same bitmap. equals(), hashCode() and
 * updateDiskCacheKey() all key on the class id, the border width and the colour. Glide therefore
 * treats two instances with the same values as one transformation for caching.
 */
package com.galmelix.client.view.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the picture to a circle and rings it with a border of the given width (px) and colour.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private static final String ID = "com.galmelix.client.view.widget.GlideCircleBorderTransform";

    private final float borderWidth;
    private final int borderColor;
    /**
     * Built once in the constructor and reused for every draw.
     */
    private final Paint borderPaint;

    public GlideCircleBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A width of zero or less returns the plain circle.
        if (borderWidth <= 0) {
            return circle;
        }
        // The stroke is centred on a circle half a border inside the edge, so it stays whole.
        Canvas canvas = new Canvas(circle);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // For a 200 px circle and a 4 px border the radius is 98, so the stroke covers 96 to 100
        // and reaches the edge.
        float radius = (size - borderWidth) / 2f;
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius, borderPaint);
        // Detaches the canvas from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleBorderTransform)) {
            return false;
        }
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        // Floats are compared exactly, so widths that differ by any amount make different cache
        // keys.
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(borderWidth) * 17 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Eight bytes: the 4-byte float width followed by the 4-byte int colour.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
