/*
 * A scroll view that tells a listener, on every draw, whether it has scrolled as far as the top of
 * a RecyclerView inside its content. onLayout finds that RecyclerView among the children of the
 * LinearLayout, which must be the first child of this view. dispatchDraw compares the scroll
 * offset with the RecyclerView's top and calls onFix or onReset.
 */
package com.galmelix.client.drawinglist.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class FixedScrollView extends ScrollView {

    /**
     * First RecyclerView child of the content LinearLayout; onLayout finds it and dispatchDraw
     * needs it.
     */
    private View view;

    public FixedScrollView(Context context) {
        super(context);
    }

    public FixedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    // 判断点击事件是否在子视图上
    private boolean inChild(int x, int y) {
        if (getChildCount() > 0) {
            int scrollY = getScrollY();
            View child = getChildAt(0);
            return !(y < (child.getTop() - scrollY)
                    || y >= (child.getBottom() - scrollY)
                    || x < child.getLeft()
                    || x >= child.getRight());
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The search runs only when the layout changed; the first RecyclerView found is kept and
        // any later ones are ignored.
        if (changed) {
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            if (linearLayout == null) return;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (linearLayout.getChildAt(i) instanceof RecyclerView) {
                    view = linearLayout.getChildAt(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Example: with the RecyclerView's top at 400 px, a scrollY of 400 or more calls onFix and
        // 399 calls onReset. This runs on every draw, so the listener gets repeated calls, not
        // only calls on a change.
        if (getScrollY() >= view.getTop()) {
            fixHead();
        } else {
            resetHead();
        }
    }

    private void fixHead() {
        if (listener != null)
            listener.onFix();
    }

    private void resetHead() {
        if (listener != null)
            listener.onReset();
    }

    /**
     * With a null listener, both callbacks do nothing.
     */
    public void setFixHeadListener(OnFixHeadListener listener) {
        this.listener = listener;
    }

    private OnFixHeadListener listener;

    public interface OnFixHeadListener {
        void onFix();

        void onReset();
    }
}
