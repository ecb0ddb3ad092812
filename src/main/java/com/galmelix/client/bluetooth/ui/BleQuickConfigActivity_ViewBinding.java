/*
 * Sets the activity's fragmentRl field from a view tree, by default the window's decor view, and
 * clears it again on unbind.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class BleQuickConfigActivity_ViewBinding implements Unbinder {
  private BleQuickConfigActivity target;

  public BleQuickConfigActivity_ViewBinding(BleQuickConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleQuickConfigActivity_ViewBinding(BleQuickConfigActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field when no view with this id exists in source.
    target.mFragmentRl = Utils.findRequiredViewAsType(source, R.id.fragmentRl, "field 'mFragmentRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BleQuickConfigActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentRl = null;
  }
}
