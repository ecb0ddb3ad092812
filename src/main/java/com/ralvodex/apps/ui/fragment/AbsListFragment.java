/*
 * Base for list screens. It puts fragment_list_view into the action-bar body, binds the list and
 * empty views by the platform list and empty ids, and keeps paging state (current page, page size,
 * total count) that subclasses read and change. The adapter field is attached to the list only in
 * onViewCreated, so it should be assigned before that callback runs.
 */
package com.ralvodex.apps.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.ralvodex.apps.ui.adpter.BZListAdapter;
import com.ralvodex.apps.ui.view.BZListView;
import com.ralvodex.apps.ui.view.EmptyView;
import com.ixnezo.R;

public abstract class AbsListFragment<T extends AbsListView> extends ActionBarFragment {

    public BZListAdapter<T> adapter;
    /**
     * Counting starts at 1. The swipe subclasses treat page 1 as the first page, and tapping the
     * empty view resets to it.
     */
    public int currentPage = 1;
    public int pageSize = 10;
    public int totalCount = 0;
    protected BZListView listView;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_view;
    }

    public BZListView getListView() {
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (BZListView) view.findViewById(android.R.id.list);
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        // A tap only switches the empty view to its loading look and rewinds to page 1. No request
        // is issued from here.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                emptyView.setLoadingData(true);
                currentPage = 1;
            }
        });
        listView.setAdapter(adapter);
    }

    public void setEmptyText(String value) {
        // Null or an empty string falls back to the fixed default message, so the empty view never
        // shows blank text.
        if (TextUtils.isEmpty(value)) {
            value = "没有数据哦";
        }
        emptyView.setEmptyText(value);
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * Only the field changes. listView.setEmptyView and the click listener from onViewCreated are
     * not applied to the new view here.
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

}
