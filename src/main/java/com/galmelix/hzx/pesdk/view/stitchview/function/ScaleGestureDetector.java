/*
 * Turns a two-finger touch into a scale factor and a focus point, using a pointer count supplied
 * by the caller. The gesture begins on ACTION_POINTER_DOWN with exactly two pointers. Each later
 * two-pointer event compares the finger distance with the previous event's distance and calls
 * onScale. The gesture ends when the count drops to one. The factor is relative to the previous
 * event, not to the start of the gesture, so callers multiply successive factors.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function;

import android.view.MotionEvent;

public final class ScaleGestureDetector {

    /**
     * Pointer positions from the previous event; the next distance ratio is measured against
     * these.
     */
    private float zoomLastX1;
    private float zoomLastY1;
    private float zoomLastX2;
    private float zoomLastY2;
    private volatile float mFocusX = 0;
    private volatile float mFocusY = 0;
    private volatile float mScaleFactor = 1.0f;
    /**
     * Pointer count seen at the previous handled event; a value of 2 or more means a gesture is in
     * progress.
     */
    private volatile int mLastPointerSize = 0;
    /**
     * IDs of the two tracked pointers, used to detect when the first two indices now refer to
     * different fingers.
     */
    private int mLastPointerId1 = -1;
    private int mLastPointerId2 = -1;

    private OnScaleGestureListener mScaleGestureListener;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mScaleGestureListener = listener;
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public boolean onTouchEvent(MotionEvent event, int currSize) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // Seeds the last positions and IDs so the first onScale compares against this starting
        // pair.
        if (currSize == 2 && action == MotionEvent.ACTION_POINTER_DOWN && mScaleGestureListener != null) {
            zoomLastX1 = event.getX(0);
            zoomLastY1 = event.getY(0);
            zoomLastX2 = event.getX(1);
            zoomLastY2 = event.getY(1);
            mLastPointerId1 = event.getPointerId(0);
            mLastPointerId2 = event.getPointerId(1);

            mLastPointerSize = currSize;

            return mScaleGestureListener.onScaleBegin(this);
        }

        if (mLastPointerSize >= 2 && currSize == 2) {

            float zoomCurrX1 = event.getX(0);
            float zoomCurrY1 = event.getY(0);
            float zoomCurrX2 = event.getX(1);
            float zoomCurrY2 = event.getY(1);

            // After a third finger, or when indices map to new pointer IDs, the last positions are
            // reseeded from the current ones. This makes this event's factor 1 instead of a jump.
            if (mLastPointerSize != 2 || event.getPointerId(0) != mLastPointerId1
                    || event.getPointerId(1) != mLastPointerId2) {
                zoomLastX1 = zoomCurrX1;
                zoomLastY1 = zoomCurrY1;
                zoomLastX2 = zoomCurrX2;
                zoomLastY2 = zoomCurrY2;
            }
            mLastPointerId1 = event.getPointerId(0);
            mLastPointerId2 = event.getPointerId(1);

            zoomAndScaleByTwoPoints(zoomCurrX1, zoomCurrY1, zoomLastX1, zoomLastY1,
                    zoomCurrX2, zoomCurrY2, zoomLastX2, zoomLastY2);

            zoomLastX1 = zoomCurrX1;
            zoomLastY1 = zoomCurrY1;
            zoomLastX2 = zoomCurrX2;
            zoomLastY2 = zoomCurrY2;

            mLastPointerSize = currSize;

            if (mScaleGestureListener != null) {
                return mScaleGestureListener.onScale(this);
            }

        }

        // With more than two fingers only the count is recorded, which forces a reseed when the
        // count returns to two.
        if (currSize > 2 && mLastPointerSize >= 2) {
            mLastPointerSize = currSize;
        }

        // When the listener is null, the gesture state is kept and false is returned.
        if (currSize == 1 && mLastPointerSize >= 2) {
            if (mScaleGestureListener != null) {
                mScaleGestureListener.onScaleEnd(this);

                mLastPointerSize = currSize;

                return true;
            }
        }

        return false;
    }

    /**
     * Example: previous fingers (0,0) and (100,0) are 100 apart, current fingers (0,0) and (150,0)
     * are 150 apart, giving factor 1.5 and focus (75,0). A zero previous distance yields 1 to
     * avoid division by zero.
     */
    private void zoomAndScaleByTwoPoints(final float zoomCurrX1, final float zoomCurrY1, final float zoomLastX1, final float zoomLastY1,
                                         final float zoomCurrX2, final float zoomCurrY2, final float zoomLastX2, final float zoomLastY2) {
        float currLen = calculateDistance(zoomCurrX1, zoomCurrY1, zoomCurrX2, zoomCurrY2);
        float lastLen = calculateDistance(zoomLastX1, zoomLastY1, zoomLastX2, zoomLastY2);

        mFocusX = (zoomCurrX1 + zoomCurrX2) / 2;
        mFocusY = (zoomCurrY1 + zoomCurrY2) / 2;

        if (lastLen == 0) {
            mScaleFactor = 1;
        } else {
            mScaleFactor = currLen / lastLen;
        }
    }

    /**
     * Euclidean distance computed in double, then narrowed to float.
     */
    private float calculateDistance(final float currX1, final float currY1, final float currX2, final float currY2) {
        double dx = currX1 - currX2;
        double dy = currY1 - currY2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * The boolean results of onScale and onScaleBegin are returned as is from onTouchEvent.
     */
    public interface OnScaleGestureListener {

        boolean onScale(ScaleGestureDetector scaleGestureDetector);

        boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector);

        void onScaleEnd(ScaleGestureDetector scaleGestureDetector);
    }
}
