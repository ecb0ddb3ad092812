/*
 * Lets the user finish a screen with an edge swipe, using ViewDragHelper. Both touch callbacks
 * pass events to the helper, and DragCallback captures only the moved content view when the drag
 * starts on a tracked edge. When the view is released, it settles either fully off to the right or
 * back to 0. computeScroll drives that animation and finishes the activity once the content has
 * fully left. Until attachToActivity runs, contentView is null, so no drag can start and
 * scrollToFinishActivity does nothing.
 */
package com.galmelix.hzx.pesdk.core.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a screen's content so that dragging it from the tracked edge past a third of its width
 * slides it away and finishes the screen.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    /**
     * Example: with a width of 1080 px, a release past 360 px slides the content away, and
     * anything less snaps it back.
     */
    private static final float FINISH_THRESHOLD = 1 / 3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * Kept in this field so that tryCaptureView checks the same edges the helper was told to
     * track.
     */
    private int trackingEdges = EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackingEdges);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Moves the activity's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the window's content root. It must be removed from the decor
        // before addView, because a view can have only one parent. This layout then takes its
        // place in the decor.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right and finishes the screen.
     */
    public void scrollToFinishActivity() {
        if (contentView == null || activity == null) {
            return;
        }
        // A true result means movement is still needed, so computeScroll keeps animating and
        // finishes the activity at the end. A false result means the content is already at the
        // target, so the activity finishes now.
        if (dragHelper.smoothSlideViewTo(contentView, getWidth(), contentView.getTop())) {
            postInvalidateOnAnimation();
        } else {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the helper sees the
        // moves and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (contentView != null && activity != null && contentView.getLeft() >= getWidth() && getWidth() > 0) {
            activity.finish();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // A drag is captured only when gestures are enabled, the touched view is the moved
            // content, and the pointer started on a tracked edge.
            return enableGesture && child == contentView && dragHelper.isEdgeTouched(trackingEdges, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A nonzero range lets ViewDragHelper treat horizontal drags as draggable and scale
            // the settle timing to the width.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the view between 0 and its own width. Example: with a width of 1080, -20
            // becomes 0 and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Velocity is ignored, and only the position decides. Example: with a width of 1080, a
            // left edge of 400 settles at 1080 and finishes the screen, while 300 settles back at
            // 0.
            int left = releasedChild.getLeft() > releasedChild.getWidth() * FINISH_THRESHOLD ? releasedChild.getWidth() : 0;
            // The top is fixed at 0 because only horizontal movement is allowed.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
