/*
 * Adds paging on top of swipe refresh. A load-more event from the list advances currentPage and
 * shows the loading footer, and a refresh rewinds to page 1. Subclasses report each fetched page
 * through onDataLoaded, which picks the footer state.
 */
package com.ralvodex.apps.ui.swipe;

import android.os.Bundle;
import android.view.View;

import com.ralvodex.apps.ui.view.BZListView;

import java.util.List;

public abstract class SwipeRefreshBaseListFragment<T extends BZListView> extends SwipeRefreshFragment<T> implements BZListView.OnLoadMoreListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnLoadMoreListener(this);
        getListView().setFastScrollEnabled(false);
    }

    public void onDataLoaded(List data) {
        // Empty page 1 calls onEmptyList, while an empty later page (e.g. page 3) shows the
        // no-data footer and leaves currentPage at 3. With 10 items on page 1 and totalCount 10,
        // the no-data footer shows; with totalCount 25 the footer returns to its default state.
        if (data.isEmpty()) {
            if (currentPage == 1) {
                onEmptyList();
            } else {
                getListView().setStateNoData();
            }
        } else if (currentPage == 1) {
            // if the first page already holds all items, show the no-more-data footer
            if (data.size() == totalCount) {
                showNoData();
            } else {
                getListView().setStateDefault();
            }
        } else {
            getListView().setStateDefault();
        }

    }

    public void showNoData() {
        getListView().setStateNoData();
    }

    /**
     * Hook for an empty first page. It does nothing by default.
     */
    public void onEmptyList() {

    }

    @Override
    public void onLoadMore() {
        // Only the page number advances here, before any fetch, so a fetch made after this call
        // uses the new page. The fetch itself belongs to the subclass.
        currentPage++;
        getListView().setStateLoading();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
    }
}
