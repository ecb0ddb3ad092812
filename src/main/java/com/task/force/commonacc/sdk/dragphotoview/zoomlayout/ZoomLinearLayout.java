/*
 * dispatchEvent returns true for the events it claims. A drag is claimed once one finger has moved
 * further down than the touch slop and more down than sideways. The scale and background alpha
 * fall with the drag's share of the height, up or cancel hands the end to dragFinishJudge, and
 * onSizeChanged keeps the pivot centred.
 */
package com.task.force.commonacc.sdk.dragphotoview.zoomlayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.task.force.commonacc.sdk.dragphotoview.IDragView;

/**
 * The viewer's root: an unzoomed photo dragged down moves and shrinks this layout and fades its
 * background; let go past a quarter of the height it closes the activity, else it springs back.
 */
public class ZoomLinearLayout extends LinearLayout implements IDragView {
    /**
     * Raw screen coordinates are kept because the layout moves itself, so view-relative ones would
     * shift under the finger.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public ZoomLinearLayout(Context context) {
        this(context, null);
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                // The down is never claimed, so the content underneath still receives it.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                float dx = ev.getRawX() - downX;
                if (!dragging && ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                }
                if (dragging) {
                    // For example, a height of 1000 and a dy of 250 give a fraction of 0.25, a
                    // scale of 0.875 and a background alpha of 191; max(1, height) avoids dividing
                    // by zero before layout.
                    float fraction = Math.max(0f, Math.min(1f, dy / Math.max(1, getHeight())));
                    setTranslationX(dx);
                    // Moving back above the start point pins the layout at its top, while x
                    // follows the finger freely.
                    setTranslationY(Math.max(0, dy));
                    setScaleX(1 - fraction * 0.5f);
                    setScaleY(1 - fraction * 0.5f);
                    if (getBackground() != null) {
                        getBackground().setAlpha((int) (255 * (1 - fraction)));
                    }
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragFinishJudge(ev);
                    dragging = false;
                    return true;
                }
                return false;
            default:
                // Other actions, such as a second finger going down, are claimed only during a
                // drag.
                return dragging;
        }
    }

    @Override
    public void dragFinishJudge(MotionEvent ev) {
        // With a height of 1000 the finger must end more than 250 px below the down point; a
        // context that is not an Activity always springs back.
        if (ev.getRawY() - downY > getHeight() / 4f && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
            ((Activity) getContext()).overridePendingTransition(0, 0);
        } else {
            animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
            // The background alpha is restored at once, not animated with the 200 ms spring back.
            if (getBackground() != null) {
                getBackground().setAlpha(255);
            }
        }
    }

    @Override
    public void afterSizeChanged(int w, int h) {
        setPivotX(w / 2f);
        setPivotY(h / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        afterSizeChanged(w, h);
    }

    @Override
    public void preOnDraw(Canvas canvas) {
    }
}
