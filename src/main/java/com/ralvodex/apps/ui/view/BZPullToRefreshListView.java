/*
 * Extends the library's PullToRefreshListView. It adds a LoadMoreLayout footer to the inner
 * ListView and an EmptyView as the empty view. applyMode turns a requested mode plus trigger mode
 * into a library mode and decides whether the footer and the load-more listeners stay. Manual
 * triggering keeps a pull gesture and drops the footer, while automatic triggering keeps the
 * footer for tap loading. The owner sets the footer state through the setState methods.
 */
package com.ralvodex.apps.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BZPullToRefreshListView extends PullToRefreshListView {

    private LoadMoreLayout loadMoreLayout;
    private LoadMoreListener loadMoreListener;
    private EmptyView tipView;

    public BZPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        loadMoreLayout = new LoadMoreLayout(getContext());
        loadMoreLayout.setVisible(false);
        ((ListView) getRefreshableView()).addFooterView(loadMoreLayout);

        tipView = new EmptyView(getContext());
        setEmptyView(tipView);

        loadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike BZListView, a tap here does not switch the footer to loading. The
                // listener has to do that.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();

                }
            }
        });
    }

    public void setEmptyBackground(int drawableId) {
        // 0 is ignored, leaving the current background.
        if (drawableId != 0) {
            tipView.setBackgroundResource(drawableId);
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Switching on a null mode throws. A null trigger mode matches neither branch inside BOTH or
     * PULL_FROM_END, so nothing changes. Library modes without a case here are left as they are.
     */
    public void applyMode(PullToRefreshBase.Mode mode, TriggerMode triggerMode) {
        switch (mode) {
            case BOTH:
                // BOTH with MANUAL gives the library's both-ends pull and drops the footer. BOTH
                // with AUTO pulls only from the start and keeps the footer, so the end is reached
                // through the footer instead.
                if (triggerMode == TriggerMode.MANUAL) {
                    setMode(Mode.BOTH);
                    removeLoadMoreFooter();
                    //set onLastItemVisible = null 。
                    clearListeners();
                } else if (triggerMode == TriggerMode.AUTO) {
                    setMode(Mode.PULL_FROM_START);
                }
                break;
            case PULL_FROM_START:
                setMode(Mode.PULL_FROM_START);
                removeLoadMoreFooter();
                clearListeners();
                break;
            case PULL_FROM_END:
                // PULL_FROM_END with AUTO disables the library pull but keeps the footer, so
                // loading at the end goes only through the footer.
                if (triggerMode == TriggerMode.MANUAL) {
                    setMode(Mode.PULL_FROM_END);
                    removeLoadMoreFooter();
                    clearListeners();
                } else if (triggerMode == TriggerMode.AUTO) {
                    setMode(Mode.DISABLED);
                }
                break;
            case DISABLED:
                setMode(Mode.DISABLED);
                removeLoadMoreFooter();
                clearListeners();
                break;
        }
    }

    public void setEventSource(EventSource eventSource) {
        // AUTO changes nothing. MANUAL clears only the last-item-visible listener and keeps the
        // footer tap listener.
        switch (eventSource) {
            case AUTO:
                break;
            case MANUAL:
                setOnLastItemVisibleListener(null);
                break;
        }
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

    public EmptyView getTipView() {
        return tipView;
    }

    public void removeLoadMoreFooter() {
        // Several applyMode branches call this, so it can run again after the footer is gone. Any
        // exception is printed and swallowed.
        try {
            ((ListView) getRefreshableView()).removeFooterView(loadMoreLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * applyMode calls this wherever it removes the footer, so both the tap path and the library's
     * last-item path stop together.
     */
    public void clearListeners() {
        setOnLoadMoreListener(null);
        setOnLastItemVisibleListener(null);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Read by applyMode. EventSource below is read by setEventSource.
     */
    public enum TriggerMode {
        AUTO,
        MANUAL
    }

    public enum EventSource {
        AUTO,
        MANUAL
    }
}
