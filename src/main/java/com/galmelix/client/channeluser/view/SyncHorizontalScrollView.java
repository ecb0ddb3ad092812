package com.galmelix.client.channeluser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.galmelix.client.channeluser.listener.ScrollListener;

/**
 * A horizontal scroll view that reports each scroll position to its listener, so the table's
 * header and rows can be kept at the same offset. A tap (not a drag) on it counts as a click on
 * the row view set with setParentView.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;
    private View parentView;
    private final GestureDetector gestureDetector;

    public SyncHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (parentView != null) {
                    parentView.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scrollTo(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
