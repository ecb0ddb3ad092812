/*
 * Inflates fragment_list_view straight into the swipe layout during onCreateView, so the list and
 * empty views exist when the base onViewCreated binds them.
 */
package com.ralvodex.apps.ui.swipe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvodex.apps.ui.view.BZListView;
import com.ixnezo.R;

public abstract class SwipeRefreshListFragment extends SwipeRefreshBaseListFragment<BZListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's XML layout params are dropped and addView
        // supplies default ones.
        getSwipeRefreshLayout().addView(inflater.inflate(R.layout.fragment_list_view, null));
        return root;
    }

}
