/*
 * Binds the activity's recycler view field to more_activity_recycler_view, found in the window's
 * decor view unless another source view is passed. unbind clears that field and releases the
 * activity, and a second unbind throws IllegalStateException.
 */
package com.galmelix.client.main.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

public class ArtCourseListActivity_ViewBinding implements Unbinder {
    private ArtCourseListActivity target;

    public ArtCourseListActivity_ViewBinding(ArtCourseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArtCourseListActivity_ViewBinding(ArtCourseListActivity target, View source) {
        this.target = target;

        target.mActivityListFRV = Utils.findRequiredViewAsType(source, R.id.more_activity_recycler_view, "field 'mActivityListFRV'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtCourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityListFRV = null;
    }
}
