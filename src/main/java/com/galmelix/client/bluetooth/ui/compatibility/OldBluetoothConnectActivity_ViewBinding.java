/*
 * Attaches OldBluetoothConnectActivity's connect button and its mTitle EditText to views under a
 * root view and sends button clicks to target.connect() through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears both fields and the
 * listener, and calling it twice throws IllegalStateException.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class OldBluetoothConnectActivity_ViewBinding implements Unbinder {
  private OldBluetoothConnectActivity target;

  private View connectBtnView;

  public OldBluetoothConnectActivity_ViewBinding(OldBluetoothConnectActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OldBluetoothConnectActivity_ViewBinding(final OldBluetoothConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // The button id is btn_ok_add; findRequiredView throws when it is missing.
    view = Utils.findRequiredView(source, R.id.btn_ok_add, "field 'connectBtn' and method 'connect'");
    target.connectBtn = Utils.castView(view, R.id.btn_ok_add, "field 'connectBtn'", Button.class);
    // Retained so unbind can detach the listener later.
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connect();
      }
    });

    // The EditText is looked up by tv_equipment_id and its type is checked when cast.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_equipment_id, "field 'mTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    OldBluetoothConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectBtn = null;
    target.mTitle = null;

    // Clearing the listener stops later clicks from calling connect on a released activity.
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
  }
}
