/*
 * Binds HomeRecommendFragment's recycler view from the inflated view and clears that reference on
 * unbind.
 */
package com.galmelix.client.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;

public class HomeRecommendFragment_ViewBinding implements Unbinder {
    private HomeRecommendFragment target;

    public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
        this.target = target;

        // Fails if the view with this id is missing or is of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_new_recommend_recycler_view, "field 'mRecyclerView'", RefreshLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeRecommendFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
