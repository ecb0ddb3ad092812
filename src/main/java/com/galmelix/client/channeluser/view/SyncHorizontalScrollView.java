package com.galmelix.client.channeluser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.galmelix.client.channeluser.listener.ScrollListener;

/**
 * Horizontal scroll view of a table row (or of the table's title row) that reports each scroll to
 * its listener, which moves the other rows to the same offset. A row moved to the offset it already
 * has reports nothing, so the rows settle.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private ScrollListener scrollListener;
    /** The list row this scroll view belongs to. */
    private View parentView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
