/*
 * Shows a picture fitted into the view, with the area outside the crop frame dimmed. The frame is
 * kept in picture pixels and mapped to the screen through the image matrix plus padding, both for
 * drawing and for hit tests. A down inside the frame starts a drag; moves are turned back into
 * picture pixels and clamped so the frame stays inside the picture. Setting a picture or a crop
 * mode resets the frame, so setResultRect has to come after both.
 */
package com.galmelix.hzx.pesdk.ui.picedit.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The crop screen's picture with its crop frame. The frame is kept in picture pixels: the whole
 * picture (FIT_IMAGE) or the largest centred rectangle of the chosen ratio; dragging it moves it
 * within the picture. getResultCropRect gives the frame in picture pixels.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * ratioX to ratioY is width to height; FIT_IMAGE's 0 and 0 are never divided, since resetFrame
     * handles that mode on its own.
     */
    public enum CropMode {
        FIT_IMAGE(0, 0), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In picture pixels, not view pixels; empty while there is no picture.
     */
    private final RectF frame = new RectF();
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private Bitmap bitmap;
    private boolean debug;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_CENTER scales the picture the same in x and y, which is why the drag reads only the
        // x scale.
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        // Null falls back to FIT_IMAGE.
        cropMode = mode == null ? CropMode.FIT_IMAGE : mode;
        resetFrame();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Puts the frame on the given rectangle of the picture, cut to the picture's bounds.
     */
    public void setResultRect(int left, int top, int right, int bottom) {
        if (bitmap == null) {
            return;
        }
        // Clips to the picture and keeps the given shape as it is; if nothing is left after
        // clipping, the frame returns to the default for the mode.
        frame.set(Math.max(0, left), Math.max(0, top), Math.min(bitmap.getWidth(), right), Math.min(bitmap.getHeight(), bottom));
        if (frame.width() <= 0 || frame.height() <= 0) {
            resetFrame();
        }
        invalidate();
    }

    public Rect getResultCropRect() {
        // Rounds each edge to the nearest pixel; with no picture the result is 0,0,0,0.
        return new Rect(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (cropMode == CropMode.FIT_IMAGE) {
            frame.set(0, 0, w, h);
        } else {
            // Largest centred frame of the ratio: for 4000x3000 and RATIO_9_16 the full width
            // would need a height of 7111, which is too tall, so the height is 3000 and the width
            // 1687.5, from x 1156.25 to 2843.75.
            float ratio = cropMode.ratioX / (float) cropMode.ratioY;
            float fw = w;
            float fh = w / ratio;
            if (fh > h) {
                fh = h;
                fw = h * ratio;
            }
            frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        }
        invalidate();
    }

    private RectF frameOnScreen() {
        RectF onScreen = new RectF(frame);
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix maps into the padded content area, so the padding is added to reach
        // view coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(onScreen);
        return onScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        RectF onScreen = frameOnScreen();
        Path outside = new Path();
        // An even-odd fill of the view and the frame dims only the area outside the frame.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(onScreen, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(onScreen, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the frame returns false, so the rest of that gesture is not
                // delivered here.
                dragging = frameOnScreen().contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float[] values = new float[9];
                    getImageMatrix().getValues(values);
                    // Screen movement divided by the picture's scale gives picture pixels; a zero
                    // scale is taken as 1 so that nothing is divided by zero.
                    float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
                    float dx = (event.getX() - lastX) / scale;
                    float dy = (event.getY() - lastY) / scale;
                    // Keeps the frame in the picture: with left 100 and right 3900 in a 4000-wide
                    // picture, dx stays within -100 to 100. The frame only moves and never changes
                    // size.
                    dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return true;
        }
    }
}
