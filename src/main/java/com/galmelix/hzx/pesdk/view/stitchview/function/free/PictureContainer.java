/*
 * Supplies the bitmaps for one still picture: source is the unedited image and current is what is
 * shown. draw paints current through the inherited matrix plus its border. While saving, draw
 * instead uses the Saver's bitmap and matrix when launchSaverBeforeDrawAsLine has filled them.
 * setBitmap adjusts the matrix so the on-screen size holds when a bitmap of another width replaces
 * current, and release recycles every bitmap held.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;

import java.security.InvalidParameterException;

/**
 * Description: 静态图片实现类
 */

public final class PictureContainer extends Container {

    private Bitmap source;      // 原始图片
    private Bitmap current;     // 当前图片

    public PictureContainer(Bitmap bitmap, int position) {
        // A null bitmap fails here with a NullPointerException, and a recycled one with
        // InvalidParameterException; source and current start as the same object.
        if (bitmap.isRecycled()) {
            throw new InvalidParameterException("Container Error: Bitmap is null or source is recycled !");
        }
        this.source = bitmap;
        this.current = bitmap;
        this.position = position;
    }

    @Override
    public void draw(Canvas canvas, boolean isSaving) {
        // When not saving, draws only a live current bitmap, followed by the border and, when
        // selected, the icon.
        if (!isSaving) {
            if (current != null && !current.isRecycled()) {
                canvas.drawBitmap(current, matrix, DrawingUtil.getNullPaint());
                drawBorder(canvas, false);
            }
        } else {
            // While saving, nothing is drawn until launchSaverBeforeDrawAsLine has created mSaver;
            // drawBorder gets true so no icon appears.
            if (mSaver != null) {
                if (mSaver.saveBitmap != null && mSaver.originMatrix != null) {
                    canvas.drawBitmap(mSaver.saveBitmap, mSaver.originMatrix, DrawingUtil.getNullPaint());
                    drawBorder(canvas, true);
                } else {
                    canvas.drawBitmap(current, matrix, DrawingUtil.getNullPaint());
                    drawBorder(canvas, true);
                }
            }
        }
    }

    @Override
    public int getWidth() {
        // Zero while no current bitmap is set, as in the copy constructor before setBitmap runs.
        return current == null ? 0 : current.getWidth();
    }

    @Override
    public int getHeight() {
        return current == null ? 0 : current.getHeight();
    }

    @Override
    public void setBitmap(Bitmap source, Bitmap current) {
        // With a valid source, the source is replaced and update(previous) rescales and recenters
        // the matrix. Otherwise only the width ratio is applied about the bitmap origin, and the
        // old source stays. Example: a previous width of 1000 and a new width of 500 scale the
        // matrix by 2.
        if (current.isRecycled()) {
            throw new InvalidParameterException("Container Error: Bitmap is null or source is recycled !");
        }
        float previousWidth = 0;
        float bitmapWidth = 0;
        // Both widths stay 0 when there is no current bitmap yet, so the else branch skips
        // scaling.
        if (this.current != null) {
            previousWidth = this.current.getWidth();
            bitmapWidth = current.getWidth();
        }
        Bitmap previous = this.current;
        this.current = current;
        if (source != null && !source.isRecycled()) {
            this.source = source;
            if (this.current != null) {
                this.update(previous);
            }
        } else {
            if (previousWidth != bitmapWidth) {
                scaleMatrix(previousWidth, bitmapWidth);
            }
        }
    }

    @Override
    public Bitmap getSource() {
        return source;
    }

    @Override
    public Bitmap getCurrent() {
        return current;
    }

    @Override
    public void release() {
        // Each recycle has its own try, so a failure on one bitmap doesn't stop the others; a
        // field is nulled only after its bitmap is recycled.
        try {
            if (source != null && !source.isRecycled()) {
                source.recycle();
                source = null;
            }
        } catch (Exception e) {
            // 忽略回收异常
        }

        try {
            if (current != null && !current.isRecycled()) {
                current.recycle();
                current = null;
            }
        } catch (Exception e) {
            // 忽略回收异常
        }

        try {
            if (mSaver != null && mSaver.saveBitmap != null && !mSaver.saveBitmap.isRecycled()) {
                mSaver.saveBitmap.recycle();
            }
        } catch (Exception e) {
            // 忽略回收异常
        }
    }

    /**
     * All state comes from Container(Container), which ends by calling setBitmap on this object.
     */
    public PictureContainer(Container other) {
        super(other);
    }

    @Override
    public void changeSource(Bitmap bitmap) {
        // Undoes flips and clears filter state before installing the new bitmap as both source and
        // current; a recycled bitmap changes nothing.
        if (!bitmap.isRecycled()) {
            resetFlipAction();
            resetNativeAndNetworkFilter();
            setBitmap(bitmap, bitmap);
        }
    }
}
