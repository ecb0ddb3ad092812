/*
 * Hosts an activity's content so an edge drag can swipe the screen away. attachToActivity moves
 * the decor view's first child into this layout. A ViewDragHelper then handles touches:
 * tryCaptureView accepts only drags starting at an enabled edge and records that edge. The clamp
 * callbacks keep the content on that axis, between its rest position and fully off screen. On
 * release, onViewReleased picks a resting place and marks whether it is off screen;
 * scrollToFinishActivity sets the same state directly. computeScroll drives each settle frame and
 * finishes the activity once a marked slide ends.
 */
package com.galmelix.client.thirdparty.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's window content. A drag that starts at a tracked edge moves the content with
 * the finger; released past a third of the width (or flung), the content slides out and the
 * activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    /**
     * Combination of all three edges, for passing to setEdgeTrackingEnabled.
     */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * Share of the width or height the content must be dragged past to finish without a fling.
     */
    private static final float SCROLL_THRESHOLD = 1f / 3;
    private static final int MIN_FLING_VELOCITY = 400; // dips per second

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag;
    /**
     * Edge of the current or most recent drag, set by tryCaptureView or scrollToFinishActivity;
     * the clamp and release callbacks read it to decide the direction.
     */
    private int mTrackingEdge;
    /**
     * Set when a slide is heading off screen, so computeScroll finishes the activity once the
     * settle stops; cleared there so finishing happens once.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        float density = getResources().getDisplayMetrics().density;
        // The helper reports velocities below this floor as zero, so slow releases are judged by
        // distance alone.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        // Only the left edge is tracked unless a caller changes it.
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    /** Moves the window's content into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A missing child or this layout already in place returns early, so a second call does not
        // wrap the content twice.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // The child is removed from the decor first, because a view may have only one parent when
        // it is added to this layout.
        decor.removeView(decorChild);
        addView(decorChild);
        setContentView(decorChild);
        decor.addView(this);
    }

    /** Slides the content out at the tracked edge, then finishes the activity. */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            finishActivity();
            return;
        }
        int width = mContentView.getWidth();
        int height = mContentView.getHeight();
        int left = 0, top = 0;
        // When several edges are enabled the left edge wins, then right, then bottom; a left swipe
        // ends with the content one width to the right.
        if ((mEdgeFlag & EDGE_LEFT) != 0) {
            left = width;
            mTrackingEdge = EDGE_LEFT;
        } else if ((mEdgeFlag & EDGE_RIGHT) != 0) {
            left = -width;
            mTrackingEdge = EDGE_RIGHT;
        } else if ((mEdgeFlag & EDGE_BOTTOM) != 0) {
            top = -height;
            mTrackingEdge = EDGE_BOTTOM;
        }
        mFinishing = true;
        // smoothSlideViewTo returns false when there is nothing to animate, so the activity
        // finishes at once; otherwise invalidate starts the computeScroll frames.
        if (!mDragHelper.smoothSlideViewTo(mContentView, left, top)) {
            finishActivity();
        } else {
            invalidate();
        }
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // Turns off the window exit animation, since the slide has already moved the content
            // away.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is treated as not intercepting.
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling stays true while the content is still moving, and each frame posts the
        // next; the first frame after it stops handles a pending finish.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (mFinishing) {
            mFinishing = false;
            finishActivity();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only from an enabled edge the helper saw
            // touched; edges are tried left, right, bottom and the first match is recorded.
            if (child != mContentView) {
                return false;
            }
            for (int edge : new int[]{EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM}) {
                if ((mEdgeFlag & edge) != 0 && mDragHelper.isEdgeTouched(edge, pointerId)) {
                    mTrackingEdge = edge;
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any non-zero value lets the helper start a horizontal drag, so the masked flag bits
            // serve as the range.
            return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mEdgeFlag & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                // A left-edge drag may move the content between 0 and its width, a right-edge drag
                // between minus its width and 0; other edges pin it horizontally.
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if (mTrackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mTrackingEdge == EDGE_BOTTOM) {
                // A bottom-edge drag moves the content upward, between minus its height and 0.
                return Math.min(0, Math.max(top, -child.getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            int left = 0, top = 0;
            float threshold = SCROLL_THRESHOLD;
            if (mTrackingEdge == EDGE_LEFT) {
                // E.g. width 1080 gives a threshold of 360: released at left 400 with no velocity
                // it slides out, at 300 it returns, and any rightward fling slides out regardless
                // of distance.
                left = xvel > 0 || releasedChild.getLeft() > width * threshold ? width : 0;
            } else if (mTrackingEdge == EDGE_RIGHT) {
                left = xvel < 0 || -releasedChild.getLeft() > width * threshold ? -width : 0;
            } else if (mTrackingEdge == EDGE_BOTTOM) {
                top = yvel < 0 || -releasedChild.getTop() > height * threshold ? -height : 0;
            }
            // Any non-zero target means the content leaves the screen and the activity will finish
            // after the settle.
            mFinishing = left != 0 || top != 0;
            // The settle runs frame by frame through computeScroll, which invalidate starts.
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }
    }
}
