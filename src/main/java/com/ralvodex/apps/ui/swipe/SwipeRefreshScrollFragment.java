/*
 * Refreshable scrolling page. The action-bar body is fragment_single_swipe_refresh, a
 * ScrollListenerScrollView built in code goes inside its SwipeRefreshLayout, and the subclass's
 * getContentLayoutId content is inflated into that scroll view. The fragment listens both for
 * scrolling and for refresh, so subclasses implement onScroll(top) and onRefresh and call
 * stopRefreshing when a load ends.
 */
package com.ralvodex.apps.ui.swipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvodex.apps.ui.fragment.ActionBarFragment;
import com.ralvodex.apps.ui.view.ScrollListenerScrollView;
import com.ralvodex.apps.ui.view.swipe.SwipeRefreshLayout;
import com.ixnezo.R;

public abstract class SwipeRefreshScrollFragment extends ActionBarFragment implements ScrollListenerScrollView.ScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollListenerScrollView scrollView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_swipe_refresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        // Built in code with activity as context. activity is set in onAttach, before
        // onCreateView.
        scrollView = new ScrollListenerScrollView(activity);
        // Resource 0 clears any background.
        scrollView.setBackgroundResource(0);
        swipeRefreshLayout.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //add view to scrollView
        scrollView.addView(inflater.inflate(getContentLayoutId(), null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registered once the content is in place, so every later scroll change reaches onScroll.
        scrollView.setOnScrollListener(this);
        swipeRefreshLayout.setColorScheme(R.color.theme_color1,
                R.color.swipe_progress_color_2,
                R.color.theme_color1,
                R.color.swipe_progress_color_2);
        swipeRefreshLayout.setOnRefreshListener(this);
        return root;
    }


    public abstract int getContentLayoutId();


    public ScrollListenerScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Shorthand for setRefreshing(false), which hides the spinner.
     */
    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }
}
