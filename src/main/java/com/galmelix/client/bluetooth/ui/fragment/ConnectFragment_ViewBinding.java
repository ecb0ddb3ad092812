/*
 * Binds ConnectFragment's button and edit text from a given root view and nulls them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.galmelix.client.bluetooth.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ConnectFragment_ViewBinding implements Unbinder {
    private ConnectFragment target;

    public ConnectFragment_ViewBinding(ConnectFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from source or the view has a different type.
        target.connectBtn = Utils.findRequiredViewAsType(source, R.id.btn_ok_add, "field 'connectBtn'", Button.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_equipment_id, "field 'mTitle'", EditText.class);
    }

    @Override
    public void unbind() {
        ConnectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.connectBtn = null;
        target.mTitle = null;
    }
}
