/*
 * Looks up the two views that AddToDrawingSheetActivity binds by id, assigns them to its fields,
 * and clears them again on unbind.
 */
package com.galmelix.client.drawinglist.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.view.easyrecyclerview.FixedRecyclerView;

public class AddToDrawingSheetActivity_ViewBinding implements Unbinder {
  private AddToDrawingSheetActivity target;

  public AddToDrawingSheetActivity_ViewBinding(AddToDrawingSheetActivity target) {
    // Without an explicit source view, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddToDrawingSheetActivity_ViewBinding(AddToDrawingSheetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.add_to_ds_refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mAddToDSList = Utils.findRequiredViewAsType(source, R.id.add_to_ds_recycler_view, "field 'mAddToDSList'", FixedRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddToDrawingSheetActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mAddToDSList = null;
  }
}
