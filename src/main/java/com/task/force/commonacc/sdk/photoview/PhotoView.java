/*
 * Displays a drawable fitted and centred in the view, then lets pinch, double tap and drag zoom
 * and pan it. The two matrices are kept apart: update rebuilds the fit from the drawable and view
 * sizes, while the gesture callbacks change only the user matrix, and applyMatrix combines both
 * into the image matrix after every change. Each touch goes to a scale detector and then a gesture
 * detector. While zoomed, the view stops its parent from taking the gesture.
 */
package com.task.force.commonacc.sdk.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user zooms (pinch, or double tap when tap-zoom is on) and pans while zoomed.
 * The drawable is fitted to the view (the base matrix); the user's zoom and pan form the
 * supplementary matrix, whose scale getScale returns.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Scales are relative to the fitted image, so 1 means no zoom, and a pinch never shrinks the
     * image below the fit.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    /**
     * Fit of the drawable into the view's area inside the padding; only update rebuilds it.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, in view pixels; update clears it only when resetSuppMatrix is set.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix reused by applyMatrix to hold the fit followed by the user matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private OnViewTapListener onViewTapListener;
    private OnViewDragListener onViewDragListener;
    private OnScaleChangedListener onScaleChangedListener;
    private boolean tapZoomable = true;
    private boolean resetSuppMatrix = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The override below ignores every scale type, so only this super call sets MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is clamped so the result lands exactly on the limit: at scale 2.5 a
                // factor of 1.4 would give 3.5, so the factor becomes 3 / 2.5 = 1.2.
                float target = getScale() * factor;
                if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling about the pinch focus keeps the point under the fingers in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (onScaleChangedListener != null) {
                    onScaleChangedListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewDoubleTap(PhotoView.this, e.getX(), e.getY());
                }
                if (tapZoomable) {
                    // Toggles the zoom: below 1.75 it zooms to 1.75 about the tap, otherwise it
                    // goes back to 1, which from 1.75 is a factor of 1 / 1.75.
                    setScale(getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At no zoom the drag is left unhandled, so a parent such as a pager can scroll
                // instead.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                // distanceX and distanceY are the last position minus the current one, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                if (onViewDragListener != null) {
                    onViewDragListener.onDrag(-distanceX, -distanceY);
                }
                applyMatrix();
                return true;
            }
        });
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Takes the length of the first column, so a rotation in the matrix does not change the
        // reported scale.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float focusX, float focusY) {
        // Turns the wanted absolute scale into a relative factor; unlike a pinch, no clamp is
        // applied here.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        if (onScaleChangedListener != null) {
            onScaleChangedListener.onScaleChange(factor, focusX, focusY);
        }
        applyMatrix();
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    public void setOnViewDragListener(OnViewDragListener onViewDragListener) {
        this.onViewDragListener = onViewDragListener;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener onScaleChangedListener) {
        this.onScaleChangedListener = onScaleChangedListener;
    }

    /**
     * Whether a double tap zooms.
     */
    public void setTapZoomable(boolean tapZoomable) {
        this.tapZoomable = tapZoomable;
    }

    /**
     * Whether update (and a new drawable) drop the user's zoom and pan.
     */
    public void setResetSuppMatrix(boolean resetSuppMatrix) {
        this.resetSuppMatrix = resetSuppMatrix;
    }

    /**
     * Fits the drawable to the view again.
     */
    public void update() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable, a laid-out view or positive intrinsic sizes, the fit stays the
        // identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // A 400x200 drawable in a 1000x1000 area is scaled by 2.5 to 1000x500 and moved down
            // 250 to centre it.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        if (resetSuppMatrix) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the fit, so its focus points and pans are in
        // view pixels.
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can call this before the field initialisers run, while baseMatrix
        // is still null.
        if (baseMatrix != null) {
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable is fitted again on every size change, which also drops the user's zoom when
        // resetSuppMatrix is set.
        update();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The matrix is this view's own.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // Putting the call before the || keeps the gesture detector from being skipped when the
        // scale detector has handled the event.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (getParent() != null) {
            // While zoomed the parent may not intercept, so drags pan the image instead of
            // scrolling the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        // Claiming events whenever a drawable is shown keeps the rest of the gesture coming to
        // this view.
        return handled || getDrawable() != null;
    }
}
