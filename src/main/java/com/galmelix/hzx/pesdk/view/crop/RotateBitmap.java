package com.galmelix.hzx.pesdk.view.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * A bitmap with the rotation (a multiple of 90 degrees) it is shown at.
 */
public class RotateBitmap {
    private Bitmap bitmap;
    private int rotation;
    private Bitmap borderBitmap;
    private int borderSize = -1;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        borderBitmap = null;
        borderSize = -1;
    }

    void setRotationCompat(int rotation) {
        this.rotation = rotation % 360;
    }

    public int getRotation() {
        return rotation;
    }

    public boolean isOrientationChanged() {
        return (rotation / 90) % 2 != 0;
    }

    /**
     * Turns the bitmap about its centre and moves it back to the origin.
     */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    public int getWidth() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        if (bitmap == null) {
            return 0;
        }
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }

    /**
     * The bitmap with a black margin of border pixels on every side, so that a window of that size
     * centred on any point of the picture stays inside it (the magnifier of the crop corners).
     * Kept until another size is asked for.
     */
    public Bitmap getBorderBitmap(int border) {
        if (bitmap == null || border < 0) {
            return null;
        }
        if (borderBitmap == null || borderSize != border) {
            borderBitmap = Bitmap.createBitmap(bitmap.getWidth() + 2 * border, bitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(borderBitmap);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, border, border, null);
            borderSize = border;
        }
        return borderBitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (borderBitmap != null) {
            borderBitmap.recycle();
            borderBitmap = null;
        }
    }
}
