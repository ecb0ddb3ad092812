/*
 * Draws the bitmap through a clamp shader into a rounded-rect path whose corner radii are either
 * the radius or 0. Each corner's radius is chosen by cornerType through the round helper. The
 * output keeps the source size and is transparent outside the path. radius and cornerType together
 * decide equality, hash and disk cache key.
 */
package com.task.force.commonacc.sdk.imageloader.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds only the chosen corner(s) of the bitmap, by a radius in pixels; the others stay square.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * Single corners, sides (the two corners along an edge), or ALL.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private static final String ID = "com.task.force.commonacc.sdk.imageloader.transformation.GlideRoundedCornersTransform";
    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 with alpha on, so the parts outside the rounded corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints each source pixel at its own coordinates, and the path never leaves
        // the bitmap's bounds.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // For example, LEFT gives tl and bl the radius and tr and br 0, and TOP_RIGHT rounds only
        // tr.
        float tl = round(CornerType.TOP_LEFT, CornerType.TOP, CornerType.LEFT) ? r : 0;
        float tr = round(CornerType.TOP_RIGHT, CornerType.TOP, CornerType.RIGHT) ? r : 0;
        float br = round(CornerType.BOTTOM_RIGHT, CornerType.BOTTOM, CornerType.RIGHT) ? r : 0;
        float bl = round(CornerType.BOTTOM_LEFT, CornerType.BOTTOM, CornerType.LEFT) ? r : 0;
        Path path = new Path();
        // The array holds x,y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left. Equal x and y give circular arcs.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    /**
     * A corner is rounded if the type is ALL, that corner itself, or either side that touches it.
     */
    private boolean round(CornerType corner, CornerType side1, CornerType side2) {
        return cornerType == CornerType.ALL || cornerType == corner || cornerType == side1 || cornerType == side2;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // cornerType must not be null here, or ordinal() throws.
        return ID.hashCode() + Float.floatToIntBits(radius) * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Joins the radius and the enum name, for example ID + "12.0TOP".
        messageDigest.update((ID + radius + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
