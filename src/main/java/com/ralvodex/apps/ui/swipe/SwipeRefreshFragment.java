/*
 * List fragment whose body is the fragment_multi_swipe_refresh layout. The MultiSwipeRefreshLayout
 * is captured in onCreateView. It is configured in onViewCreated, after AbsListFragment has bound
 * the list and empty views, and this fragment is registered as its refresh listener. Subclasses
 * supply the adapter and handle onRefresh.
 */
package com.ralvodex.apps.ui.swipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralvodex.apps.ui.adpter.BZListAdapter;
import com.ralvodex.apps.ui.fragment.AbsListFragment;
import com.ralvodex.apps.ui.view.swipe.MultiSwipeRefreshLayout;
import com.ralvodex.apps.ui.view.swipe.SwipeRefreshLayout;
import com.ixnezo.R;

public abstract class SwipeRefreshFragment<T extends AbsListView> extends AbsListFragment<T> implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView bgIcon;
    private View listContainer;
    private MultiSwipeRefreshLayout swipeRefreshLayout;


    @Override
    public int getLayoutId() {
        // Replaces the AbsListFragment layout. The list and empty views that
        // AbsListFragment.onViewCreated casts must still be in the tree by then, either here or
        // added by a subclass such as SwipeRefreshListFragment.
        return R.layout.fragment_multi_swipe_refresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up here rather than in onViewCreated, so a subclass's onCreateView can add
        // children to it right after super returns.
        swipeRefreshLayout = (MultiSwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the ids of the same two views AbsListFragment binds, the list and the empty view.
        swipeRefreshLayout.setSwipeableChildren(android.R.id.list, android.R.id.empty);
        // Same four-colour cycle as SwipeRefreshScrollFragment.
        swipeRefreshLayout.setColorScheme(R.color.theme_color1,
                R.color.swipe_progress_color_2,
                R.color.theme_color1,
                R.color.swipe_progress_color_2);
        swipeRefreshLayout.setOnRefreshListener(this);
        listContainer = view.findViewById(R.id.list_container);
        bgIcon = (ImageView) view.findViewById(R.id.bg_icon);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * swipeRefreshLayout is null until onCreateView has run.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public MultiSwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public abstract BZListAdapter getAdapter();

    public ImageView getBgIcon() {
        return bgIcon;
    }

    public View getListContainer() {
        return listContainer;
    }

}
