/*
 * ButterKnife view binding for the charge record screen. The constructor looks up the recycler and
 * the empty-text view under the given root and assigns them to the activity's fields. unbind sets
 * both fields back to null.
 */
package com.galmelix.client.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

public class ChargeRecordMVVMActivity_ViewBinding implements Unbinder {
  private ChargeRecordMVVMActivity target;

  public ChargeRecordMVVMActivity_ViewBinding(ChargeRecordMVVMActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRecordMVVMActivity_ViewBinding(ChargeRecordMVVMActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", EasyRecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.noDataText, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeRecordMVVMActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mEmptyTv = null;
  }
}
