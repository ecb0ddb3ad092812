package com.galmelix.client.thirdparty.view.refresh.scrollable;

import android.view.View;

/**
 * Tells a sticky-header layout whether the list it currently hosts is scrolled to its top.
 */
public class ScrollableHelper {

    /** A view that holds the list a ScrollableHelper watches. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when no list is set or the list cannot scroll further up.
     */
    public boolean isTop() {
        View scrollableView = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        if (scrollableView == null) {
            return true;
        }
        return !scrollableView.canScrollVertically(-1);
    }
}
