/*
 * Binds WifiSettingsActivity's fields to views found under a root view and routes clicks on four
 * of them to selectWifi, showPass, sendWifi and skipWiFi. The constructor looks up every view in
 * turn, and a missing id fails there rather than later. unbind nulls the nine fields, detaches the
 * four listeners, and may run only once per binding.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

/**
 * wifi信息设置
 **/
public class WifiSettingsActivity_ViewBinding implements Unbinder {
    private WifiSettingsActivity target;

    /**
     * These four fields keep the clickable views so unbind can remove their listeners after the
     * target's fields are already cleared.
     */
    private View view7f090e75;

    private View view7f09090c;

    private View view7f090afa;

    private View view7f090b33;

    public WifiSettingsActivity_ViewBinding(WifiSettingsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public WifiSettingsActivity_ViewBinding(final WifiSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method; it appears in the exception
        // when the id is missing.
        view = Utils.findRequiredView(source, R.id.wifiSelectBtn, "field 'mWifiSelectBtn' and method 'selectWifi'");
        target.mWifiSelectBtn = Utils.castView(view, R.id.wifiSelectBtn, "field 'mWifiSelectBtn'", ImageView.class);
        view7f090e75 = view;
        // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so
        // a double-tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectWifi();
            }
        });
        target.mPassStatePic = Utils.findRequiredViewAsType(source, R.id.passStatePic, "field 'mPassStatePic'", ImageView.class);
        // The password toggle is a RelativeLayout, not a button, but receives clicks the same way.
        view = Utils.findRequiredView(source, R.id.passStateBtn, "field 'mPassStateBtn' and method 'showPass'");
        target.mPassStateBtn = Utils.castView(view, R.id.passStateBtn, "field 'mPassStateBtn'", RelativeLayout.class);
        view7f09090c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPass();
            }
        });
        target.mWifiNameEt = Utils.findRequiredViewAsType(source, R.id.wifiNameEt, "field 'mWifiNameEt'", EditText.class);
        target.mWifiPassEt = Utils.findRequiredViewAsType(source, R.id.wifiPassEt, "field 'mWifiPassEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sendWifiBtn, "field 'mSendWifiBtn' and method 'sendWifi'");
        target.mSendWifiBtn = Utils.castView(view, R.id.sendWifiBtn, "field 'mSendWifiBtn'", Button.class);
        view7f090afa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendWifi();
            }
        });
        // mLine is assigned without a cast, so the activity field must accept a plain View.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mWifiLayout = Utils.findRequiredViewAsType(source, R.id.wifiLayout, "field 'mWifiLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.skipBtn, "field 'mSkipBtn' and method 'skipWiFi'");
        target.mSkipBtn = Utils.castView(view, R.id.skipBtn, "field 'mSkipBtn'", Button.class);
        view7f090b33 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipWiFi();
            }
        });
    }

    @Override
    public void unbind() {
        WifiSettingsActivity target = this.target;
        // A repeated unbind throws here because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWifiSelectBtn = null;
        target.mPassStatePic = null;
        target.mPassStateBtn = null;
        target.mWifiNameEt = null;
        target.mWifiPassEt = null;
        target.mSendWifiBtn = null;
        target.mLine = null;
        target.mWifiLayout = null;
        target.mSkipBtn = null;

        // Clearing each listener removes the view's reference to the activity through the
        // anonymous classes.
        view7f090e75.setOnClickListener(null);
        view7f090e75 = null;
        view7f09090c.setOnClickListener(null);
        view7f09090c = null;
        view7f090afa.setOnClickListener(null);
        view7f090afa = null;
        view7f090b33.setOnClickListener(null);
        view7f090b33 = null;
    }
}
