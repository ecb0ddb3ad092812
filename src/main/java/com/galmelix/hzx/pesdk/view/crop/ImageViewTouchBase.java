/*
 * Three matrices are kept. The base matrix fits the rotated picture into the view, the supp matrix
 * holds the extra zoom, and the display matrix is base followed by supp and is what reaches
 * setImageMatrix. A picture set before the view is measured is deferred to the next onLayout, and
 * every layout refits the base matrix to the current size. Replacing the shown bitmap passes the
 * old one to the recycler, if one is set.
 */
package com.galmelix.hzx.pesdk.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a RotateBitmap fitted into the view with a 20dp margin on each side. The base matrix does
 * the fitting; the display matrix is what is drawn. A bitmap that is replaced goes to the recycler.
 */
public abstract class ImageViewTouchBase extends ImageView {
    /**
     * getProperBaseMatrix scales this by screen density, so it becomes 60 px at density 3.
     */
    private static final float MARGIN_DP = 20f;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    /**
     * getImageViewMatrix reuses this object, so a caller that keeps the returned matrix sees it
     * change on later calls.
     */
    private final Matrix displayMatrix = new Matrix();
    protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null, 0);
    private Recycler recycler;
    private Runnable onLayoutRunnable;

    public interface Recycler {
        void recycle(Bitmap b);
    }

    public ImageViewTouchBase(Context context) {
        super(context);
        // The MATRIX scale type makes ImageView draw with the matrix set here instead of fitting
        // the picture itself.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {
        this.recycler = recycler;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The runnable is cleared before it runs, so a call that again finds no width can set a
        // new one without it being wiped afterwards.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // Refits the base matrix after every layout to follow size changes; the supp matrix is
        // kept.
        if (bitmapDisplayed.getBitmap() != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Shows the bitmap; with resetSupp the user's extra zoom is dropped too. Before the view has
     * a size, this waits for the first layout.
     */
    public void setImageRotateBitmapResetBase(final RotateBitmap bitmap, final boolean resetSupp) {
        // Only the latest call waits: a second call before layout replaces the first.
        if (getWidth() <= 0) {
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    setImageRotateBitmapResetBase(bitmap, resetSupp);
                }
            };
            return;
        }
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            // The base matrix is computed from the RotateBitmap that is passed in, because
            // bitmapDisplayed still holds the old bitmap until setImageBitmap stores the new one.
            setImageBitmap(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null, 0);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    private void setImageBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Bitmap old = bitmapDisplayed.getBitmap();
        bitmapDisplayed.setBitmap(bitmap);
        bitmapDisplayed.setRotationCompat(rotation);
        // The old bitmap goes to the recycler only when it differs from the new one, so setting
        // the same bitmap again does not free what is on screen.
        if (old != null && old != bitmap && recycler != null) {
            recycler.recycle(old);
        }
    }

    /**
     * Base and extra zoom together, without the picture's own rotation.
     */
    public Matrix getUnRotatedMatrix() {
        Matrix unrotated = new Matrix();
        // Passing false skips the rotation, but the scale still uses the rotated width and height
        // of bitmapDisplayed.
        getProperBaseMatrix(bitmapDisplayed, unrotated, false);
        unrotated.postConcat(suppMatrix);
        return unrotated;
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        getProperBaseMatrix(bitmap, matrix, true);
    }

    private void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix, boolean includeRotation) {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        float viewWidth = getWidth() - 2 * margin;
        float viewHeight = getHeight() - 2 * margin;
        matrix.reset();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (w <= 0 || h <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Scales by the smaller ratio. A 1000×500 picture in a 900×900 area (after margins) gets
        // min(0.9, 1.8) = 0.9, so it is drawn at 900×450.
        float scale = Math.min(viewWidth / w, viewHeight / h);
        if (includeRotation) {
            // The rotate matrix turns the picture about its centre and places the rotated picture
            // at the origin, so the scaling and centring below act on the rotated size.
            matrix.postConcat(bitmap.getRotateMatrix());
        }
        matrix.postScale(scale, scale);
        // Centring uses the full view size, so the margin stays on the side that limits the fit
        // and the other side gets the extra space.
        matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
    }
}
