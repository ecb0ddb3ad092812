/*
 * ListView with an automatic load-more footer. A LoadMoreLayout footer is added at construction,
 * and scroll direction is reported to an optional listener. When scrolling comes to rest at or
 * near the end, or the footer is tapped, it switches the footer to loading and calls
 * OnLoadMoreListener. The owner sets the footer state after each page through the setState
 * methods.
 */
package com.ralvodex.apps.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class BZListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreLayout loadMoreLayout;
    private OnLoadMoreListener loadMoreListener;
    private boolean reachedEnd;
    /**
     * Previous first visible position, compared on the next scroll callback.
     */
    private int lastFirstVisibleItem = 0;

    /**
     * Public field set directly. While it is null, no direction is reported and
     * lastFirstVisibleItem is not updated.
     */
    public ScrollDirectionListener scrollListener;

    public BZListView(Context context) {
        super(context);
        initView();
    }

    public BZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.setVisible(false);

        loadMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadMoreListener != null) {
                    setStateLoading();
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // Added in the constructor, before any adapter is set, which older platform versions
        // require for footer views.
        addLoadMoreFooter();
        // The view listens to its own scrolling. Another setOnScrollListener call replaces this
        // and stops both the direction reports and automatic loading.
        setOnScrollListener(this);
    }

    public void setStateDefault() {
        loadMoreLayout.setState(LoadMoreLayout.LoadState.STATE_DEFAULT);
    }

    public void setStateLoading() {
        loadMoreLayout.setState(LoadMoreLayout.LoadState.STATE_LOADING);
    }

    public void setStateNoData() {
        loadMoreLayout.setState(LoadMoreLayout.LoadState.STATE_NO_DATA);
    }

    public LoadMoreLayout getLoadMoreLayout() {
        return loadMoreLayout;
    }

    public void addLoadMoreFooter() {
        // The count check stops a second copy of the footer. It assumes no other footer is ever
        // added.
        if (loadMoreLayout != null && getFooterViewsCount() == 0) {
            addFooterView(loadMoreLayout);
        }
    }

    public void removeLoadMoreFooter() {
        if (loadMoreLayout != null && getFooterViewsCount() == 1) {
            removeFooterView(loadMoreLayout);
        }
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            // Direction comes from the first visible position. Going from 4 to 6 calls
            // onScrollDown, 6 to 4 calls onScrollUp, and an unchanged position calls neither.
            if (firstVisibleItem > lastFirstVisibleItem) {
                scrollListener.onScrollDown();
            } else if (firstVisibleItem < lastFirstVisibleItem) {
                scrollListener.onScrollUp();
            }
            lastFirstVisibleItem = firstVisibleItem;
        }

        if (loadMoreListener != null) {
            // totalItemCount includes the footer. With 20 rows plus the footer, the total is 21,
            // so reachedEnd turns true once first plus visible reaches 20, that is, when the last
            // row is on screen.
            reachedEnd = (totalItemCount > 0)
                    && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scroll to the bottom
        if (scrollState == SCROLL_STATE_IDLE
                && loadMoreListener != null && reachedEnd) {
            setStateLoading();
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
