/*
 * A move is taken over only when it goes left past the touch slop, is more horizontal than
 * vertical, and the first child cannot scroll further right. From then on, onTouchEvent moves the
 * content and the move views together by half the finger's travel. Each crossing of the threshold
 * fires onReleaseFingerToUpload once. An up past the threshold starts the slide back and then
 * fires onStartToUpload. The pulling and passedThreshold flags are reset on every down and at the
 * end of each pull.
 */
package com.galmelix.hzx.pesdk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list (its first child). When the list is at its right end and is dragged
 * further left, the list and the "move views" (the loading hint at the right) follow the finger at
 * half speed; released past the threshold, the listener is told to load the next page. Then
 * everything slides back.
 */
public class PulToLeftViewGroup extends FrameLayout {
    /**
     * The content moves half the finger distance, so the finger must travel 120 dp to reach the 60
     * dp threshold.
     */
    private static final float DAMPING = 0.5f;

    /**
     * The minimum travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private final float threshold;
    private View[] moveViews = new View[0];
    private OnPullToLeftListener listener;
    private float downX;
    private float downY;
    private boolean pulling;
    private boolean passedThreshold;

    public PulToLeftViewGroup(Context context) {
        this(context, null);
    }

    public PulToLeftViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulToLeftViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, compared with the damped offset rather than the finger travel.
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setMoveViews(View... views) {
        // Null becomes an empty array, so move and reset can loop without a null check.
        moveViews = views == null ? new View[0] : views;
    }

    public void setOnPullToLeftListener(OnPullToLeftListener listener) {
        this.listener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts with no pull and no threshold passed.
                pulling = false;
                passedThreshold = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                View content = content();
                // A false canScrollHorizontally(1) means the list is already at its right end. dx
                // must be negative (a leftward drag) and larger than the vertical change.
                if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && content != null && !content.canScrollHorizontally(1)) {
                    pulling = true;
                    // downX moves to the point where the pull starts, so the slop distance is not
                    // added to the offset.
                    downX = ev.getX();
                    // Returning true takes the rest of the gesture away from the child, which
                    // receives ACTION_CANCEL.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            // Without a pull in progress, events go to FrameLayout's own handling.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // min(0, …) keeps the offset at or to the left of the start, so dragging back
                // right past the start stops at 0. A drag of 100 px to the left gives -50.
                float offset = Math.min(0, (ev.getX() - downX) * DAMPING);
                move(offset);
                boolean past = -offset >= threshold;
                // Fires only on the change from below the threshold to past it, not on every move.
                if (past && !passedThreshold && listener != null) {
                    listener.onReleaseFingerToUpload();
                }
                passedThreshold = past;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The slide back starts before the listener is called, so loading begins while the
                // views return.
                reset();
                // Only a real ACTION_UP triggers loading; a cancel past the threshold only resets.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && passedThreshold && listener != null) {
                    listener.onStartToUpload();
                }
                passedThreshold = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Sets the translation at once, without animation, so the views track the finger.
     */
    private void move(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationX(offset);
        }
        for (View view : moveViews) {
            if (view != null) {
                view.setTranslationX(offset);
            }
        }
    }

    private void reset() {
        View content = content();
        if (content != null) {
            // Slides back to the laid-out position over 200 ms.
            content.animate().translationX(0).setDuration(200).start();
        }
        for (View view : moveViews) {
            if (view != null) {
                view.animate().translationX(0).setDuration(200).start();
            }
        }
    }

    public interface OnPullToLeftListener {
        /**
         * The pull has passed the threshold: letting go now loads more.
         */
        void onReleaseFingerToUpload();

        /**
         * Let go past the threshold: load the next page.
         */
        void onStartToUpload();
    }
}
