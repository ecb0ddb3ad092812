package com.galmelix.client.view.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can leave horizontal drags to its parent (a horizontal list inside a pager or a vertical list
 * that should not take them).
 */
public class FixedRecyclerView extends RecyclerView {
    private boolean needInterceptHorizontal = true;
    private float downX, downY;

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param need false: a mainly horizontal drag is not taken by this list
     */
    public void setNeedInterceptHorizontal(boolean need) {
        needInterceptHorizontal = need;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!needInterceptHorizontal) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
