package com.galmelix.client.ui.photo.squarecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture under ClipImageBorderView: it can be pinched and dragged, never smaller than the
 * crop box, and clip() saves what lies inside the box.
 */
public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float SCALE_MAX = 4.0f;

    private final Matrix mScaleMatrix = new Matrix();
    private final ScaleGestureDetector mScaleGestureDetector;
    private int horizontalPadding;
    private float clipScale = 1f;
    private String screenScale = "vertical";
    private float initScale = 1f;
    private boolean once = true;
    private float lastX, lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

    public void setClipScale(float clipScale) {
        this.clipScale = clipScale;
        once = true;
        requestLayout();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        once = true;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private RectF clipRect() {
        float width = getWidth() - 2f * horizontalPadding;
        float height = width * clipScale;
        float top = (getHeight() - height) / 2;
        return new RectF(horizontalPadding, top, horizontalPadding + width, top + height);
    }

    /** Scales the picture so it just covers the crop box, centred in the view. */
    @Override
    public void onGlobalLayout() {
        Drawable d = getDrawable();
        if (!once || d == null || getWidth() == 0) {
            return;
        }
        RectF box = clipRect();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        initScale = Math.max(box.width() / dw, box.height() / dh);
        mScaleMatrix.reset();
        mScaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        mScaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mScaleMatrix);
        once = false;
    }

    private float getScale() {
        float[] values = new float[9];
        mScaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mScaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Moves the picture back so that it covers the whole crop box. */
    private void checkBorder() {
        RectF rect = getMatrixRectF();
        RectF box = clipRect();
        float dx = 0, dy = 0;
        if (rect.left > box.left) dx = box.left - rect.left;
        if (rect.right < box.right) dx = box.right - rect.right;
        if (rect.top > box.top) dy = box.top - rect.top;
        if (rect.bottom < box.bottom) dy = box.bottom - rect.bottom;
        mScaleMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        if (scale * factor < initScale) factor = initScale / scale;
        if (scale * factor > initScale * SCALE_MAX) factor = initScale * SCALE_MAX / scale;
        mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(mScaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mScaleMatrix.postTranslate(x - lastX, y - lastY);
                    checkBorder();
                    setImageMatrix(mScaleMatrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * Saves the part of the picture inside the crop box as a JPEG at currentFile and returns that
     * path, or null when it could not be written.
     */
    public String clip(String currentFile) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF box = clipRect();
        Bitmap clipped = Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top,
                (int) box.width(), (int) box.height());
        File file = new File(currentFile);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
