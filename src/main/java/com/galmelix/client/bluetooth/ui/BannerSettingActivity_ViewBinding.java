/*
 * Wires BannerSettingActivity's views inside a root view: two switches, three buttons, two text
 * views and a relative layout, each looked up by id and stored in the activity's fields. Clicks on
 * the minus, plus and next buttons all call openClock with the clicked view, so openClock must
 * tell them apart by that view; a tap on the time row calls selectTime(). Every click handler is a
 * DebouncingOnClickListener. unbind() nulls the fields and detaches the listeners, and works only
 * once.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class BannerSettingActivity_ViewBinding implements Unbinder {
    private BannerSettingActivity target;

    /**
     * These clickable views are kept so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View minusBtnView;
    private View plusBtnView;
    private View nextBtnView;
    private View bannerTimeRlView;

    public BannerSettingActivity_ViewBinding(BannerSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BannerSettingActivity_ViewBinding(final BannerSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mClockTb = Utils.findRequiredViewAsType(source, R.id.clockTb, "field 'mClockTb'", Switch.class);
        target.mMatchScreenTb = Utils.findRequiredViewAsType(source, R.id.matchScreenTb, "field 'mMatchScreenTb'", Switch.class);
        // Each lookup fails with its description string if the layout lacks the id, so all eight
        // ids must exist in the bound layout.
        view = Utils.findRequiredView(source, R.id.minusBtn, "field 'mMinusBtn' and method 'openClock'");
        target.mMinusBtn = Utils.castView(view, R.id.minusBtn, "field 'mMinusBtn'", Button.class);
        minusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openClock(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.plusBtn, "field 'mPlusBtn' and method 'openClock'");
        target.mPlusBtn = Utils.castView(view, R.id.plusBtn, "field 'mPlusBtn'", Button.class);
        plusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openClock(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'openClock'");
        target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openClock(v);
            }
        });
        // mTimeTv is bound to bannerTimeTv and mBannerTimeTv to bannerTimeTv2, so the field names
        // do not match the ids one to one.
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.bannerTimeTv, "field 'mTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bannerTimeRl, "field 'mBannerTimeRl' and method 'selectTime'");
        target.mBannerTimeRl = Utils.castView(view, R.id.bannerTimeRl, "field 'mBannerTimeRl'", RelativeLayout.class);
        bannerTimeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        target.mBannerTimeTv = Utils.findRequiredViewAsType(source, R.id.bannerTimeTv2, "field 'mBannerTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BannerSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw before any field or listener is
        // touched.
        this.target = null;

        target.mClockTb = null;
        target.mMatchScreenTb = null;
        target.mMinusBtn = null;
        target.mPlusBtn = null;
        target.mNextBtn = null;
        target.mTimeTv = null;
        target.mBannerTimeRl = null;
        target.mBannerTimeTv = null;

        // Detaching each listener stops later clicks from reaching openClock or selectTime on a
        // finished activity.
        minusBtnView.setOnClickListener(null);
        minusBtnView = null;
        plusBtnView.setOnClickListener(null);
        plusBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        bannerTimeRlView.setOnClickListener(null);
        bannerTimeRlView = null;
    }
}
