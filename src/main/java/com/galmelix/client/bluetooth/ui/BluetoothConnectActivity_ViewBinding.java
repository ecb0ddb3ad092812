/*
 * ButterKnife-style view binding for BluetoothConnectActivity: the constructor finds two required
 * views under source, stores them in connectBtn and mTitle, and makes the button call
 * target.connect() through a debouncing click listener. The one-argument constructor uses the
 * window's decor view as source. unbind clears those fields and the listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class BluetoothConnectActivity_ViewBinding implements Unbinder {
  private BluetoothConnectActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View connectBtnView;

  public BluetoothConnectActivity_ViewBinding(BluetoothConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothConnectActivity_ViewBinding(final BluetoothConnectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description text goes into that error.
    view = Utils.findRequiredView(source, R.id.btn_ok_add, "field 'connectBtn' and method 'connect'");
    target.connectBtn = Utils.castView(view, R.id.btn_ok_add, "field 'connectBtn'", Button.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.connect();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_equipment_id, "field 'mTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    BluetoothConnectActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.connectBtn = null;
    target.mTitle = null;

    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
  }
}
