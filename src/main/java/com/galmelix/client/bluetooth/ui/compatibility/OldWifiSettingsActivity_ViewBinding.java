/*
 * Connects an OldWifiSettingsActivity to its layout. The constructor looks up each required view
 * by id, casts it into the activity's matching field, and gives four of those views debounced
 * click listeners that call selectWifi, showPass, sendWifi and skipWiFi. It keeps its own
 * references to those four clickable views so that unbind can detach their listeners later. unbind
 * clears the activity's view fields and listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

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

public class OldWifiSettingsActivity_ViewBinding implements Unbinder {
    private OldWifiSettingsActivity target;
    /**
     * These four fields keep the clickable views only so unbind can remove their listeners; the
     * other bound views have no listener and need no reference here.
     */
    private View wifiSelectBtnView;
    private View passStateBtnView;
    private View sendWifiBtnView;
    private View skipBtnView;

    public OldWifiSettingsActivity_ViewBinding(OldWifiSettingsActivity target) {
        // Uses the window's decor view as the lookup root, so any id anywhere in the activity's
        // window can be found; the content view must already be set or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public OldWifiSettingsActivity_ViewBinding(final OldWifiSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the tree, and castView throws if the view is
        // not the expected type; the description string only feeds those error messages.
        view = Utils.findRequiredView(source, R.id.wifiSelectBtn, "field 'mWifiSelectBtn' and method 'selectWifi'");
        target.mWifiSelectBtn = Utils.castView(view, R.id.wifiSelectBtn, "field 'mWifiSelectBtn'", ImageView.class);
        wifiSelectBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a quick double tap calls selectWifi only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectWifi();
            }
        });
        // Views bound without a method get a typed lookup and no stored reference.
        target.mPassStatePic = Utils.findRequiredViewAsType(source, R.id.passStatePic, "field 'mPassStatePic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.passStateBtn, "field 'mPassStateBtn' and method 'showPass'");
        target.mPassStateBtn = Utils.castView(view, R.id.passStateBtn, "field 'mPassStateBtn'", RelativeLayout.class);
        passStateBtnView = view;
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
        sendWifiBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendWifi();
            }
        });
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mWifiLayout = Utils.findRequiredViewAsType(source, R.id.wifiLayout, "field 'mWifiLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.skipBtn, "field 'mSkipBtn' and method 'skipWiFi'");
        target.mSkipBtn = Utils.castView(view, R.id.skipBtn, "field 'mSkipBtn'", Button.class);
        skipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipWiFi();
            }
        });
    }

    @Override
    public void unbind() {
        OldWifiSettingsActivity target = this.target;
        // Guards against a second unbind, because the target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views that may outlive it.
        target.mWifiSelectBtn = null;
        target.mPassStatePic = null;
        target.mPassStateBtn = null;
        target.mWifiNameEt = null;
        target.mWifiPassEt = null;
        target.mSendWifiBtn = null;
        target.mLine = null;
        target.mWifiLayout = null;
        target.mSkipBtn = null;

        // Removing each listener cuts the link from the view back to the activity through the
        // anonymous listener, which captured target.
        wifiSelectBtnView.setOnClickListener(null);
        wifiSelectBtnView = null;
        passStateBtnView.setOnClickListener(null);
        passStateBtnView = null;
        sendWifiBtnView.setOnClickListener(null);
        sendWifiBtnView = null;
        skipBtnView.setOnClickListener(null);
        skipBtnView = null;
    }
}
