/*
 * Deprecated screen that only shows the Bluetooth connect layout; both setup hooks are empty.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.content.Intent;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;

@Deprecated
public class BluetoothTestActivity extends IGalleryBaseActivity {

    /**
     * Starts this screen from the given activity with an explicit intent.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, BluetoothTestActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void setContentListener() {

    }
}
