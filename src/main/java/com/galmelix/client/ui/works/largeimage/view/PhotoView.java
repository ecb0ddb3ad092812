/*
 * Shows a drawable through three matrices: baseMatrix fits it centred inside the view, suppMatrix
 * holds the user's zoom, pan and rotation, and drawMatrix is base followed by supp, set as the
 * image matrix. Touches go to a scale detector and a gesture detector, whose callbacks change
 * suppMatrix and call applyMatrix. The scale field follows suppMatrix's zoom so each zoom can be
 * clamped and the double-tap step chosen. fit() rebuilds the base, clears the user's changes and
 * resets scale to 1; it runs when the drawable or the view size changes.
 */
package com.galmelix.client.ui.works.largeimage.view;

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
 * The large-picture viewer's image: fitted to the view, then zoomed (pinch, double tap or
 * setScale, between 1 and the maximum scale), panned while zoomed and rotated about its centre.
 * A single tap on the picture reports the tap's place in the picture, 0..1 on each axis.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;

    /**
     * Maps the drawable's intrinsic size into the view's bounds; identity until both sizes are
     * known.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom, pan and rotation, applied after baseMatrix.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused result of base then supp; getDisplayRect maps through it to find where the picture is
     * on screen.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maxScale = 3f;
    /**
     * Zoom of suppMatrix alone, so 1 means "fitted", whatever the fitted size is.
     */
    private float scale = 1f;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super because this class's own setScaleType ignores every call; MATRIX is needed
        // for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector gives the change since its last event, so multiplying turns it into
                // an absolute target for zoomTo.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Converts the tap into a fraction of the shown picture, e.g. left 100, width
                    // 400, tap x 300 gives (300 - 100) / 400 = 0.5.
                    onPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between fitted and the midpoint of the range: with maxScale 3 the
                // midpoint is 2, so a scale below 2 zooms to 2 about the tap, anything else
                // returns to 1.
                zoomTo(scale < (MIN_SCALE + maxScale) / 2 ? (MIN_SCALE + maxScale) / 2 : MIN_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fitted size there is nothing to pan; returning false leaves the scroll
                // unhandled.
                if (scale <= MIN_SCALE) {
                    return false;
                }
                // distanceX/Y are the previous position minus the current one, so they are negated
                // to move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms about the view's centre; animate is accepted for callers but the change is immediate. */
    public void setScale(float scale, boolean animate) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setRotationTo(float degrees) {
        float current = currentRotation();
        // Rotates by the difference to reach an absolute angle, e.g. at 30 degrees
        // setRotationTo(90) turns a further 60 about the view centre.
        suppMatrix.postRotate(degrees - current, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    public void setRotationBy(float degrees) {
        suppMatrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    private float currentRotation() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads the angle from suppMatrix's scale-x and skew-y entries; a uniform zoom scales both
        // equally, so the angle is unchanged by zooming.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    private void zoomTo(float target, float focusX, float focusY) {
        // Clamps first and then scales by the ratio to the current zoom, e.g. scale 2 and target 4
        // with maxScale 3 gives target 3 and factor 1.5.
        target = Math.max(MIN_SCALE, Math.min(maxScale, target));
        float factor = target / scale;
        scale = target;
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void fit() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Without a drawable or known sizes the base stays identity; onSizeChanged calls fit again
        // once the view is measured.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        scale = MIN_SCALE;
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Field initializers run only after the superclass constructor returns, so this is null if
        // that constructor calls setImageDrawable.
        if (baseMatrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The matrix is this view's own.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the OR so it sees every event even when the scale
        // detector already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (getParent() != null) {
            // While zoomed, a scrolling parent may not take the touch stream, so drags pan the
            // picture; at fitted size it may.
            getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        }
        // Claiming the event whenever a drawable is shown keeps the rest of the gesture coming to
        // this view.
        return handled || getDrawable() != null;
    }
}
