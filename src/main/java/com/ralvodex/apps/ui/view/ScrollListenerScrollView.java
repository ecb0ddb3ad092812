/*
 * ScrollView that reports each new vertical offset to a single listener.
 * SwipeRefreshScrollFragment registers itself as that listener.
 */
package com.ralvodex.apps.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Widened from protected to public, so code outside the view can read the total scroll range.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // top is the new vertical scroll offset in pixels. It is reported after the super call for
        // every change, including programmatic scrolls. Horizontal offsets are not passed on.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScroll(top);
        }
    }

    public interface ScrollListener {
        void onScroll(int top);
    }
}
