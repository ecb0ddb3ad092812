/*
 * Passes each page selection of the tab strip on to a single optional listener, through the
 * parent's onTabSelected hook; the parent calls the hook after restyling the tabs and before any
 * page-change delegate.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the user pages: {@link PagerSlidingTabStrip2} with a listener told of each selected page.
 */
public class PagerSlidingTabStripMineCommon extends PagerSlidingTabStrip2 {
    private OnTabPageSelected onTabPageSelected;

    public interface OnTabPageSelected {
        void onTabPageSelected(int position);
    }

    public PagerSlidingTabStripMineCommon(Context context) {
        super(context);
    }

    public PagerSlidingTabStripMineCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripMineCommon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTabPageSelected(OnTabPageSelected listener) {
        onTabPageSelected = listener;
    }

    @Override
    protected void onTabSelected(int position) {
        // With no listener set, selections pass without notice.
        if (onTabPageSelected != null) {
            onTabPageSelected.onTabPageSelected(position);
        }
    }
}
