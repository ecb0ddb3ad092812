/*
 * Holds one button and two text views of a dialog layout and provides static ways to create the
 * binding. It can inflate the layout, with or without a parent, or bind a view that already holds
 * it. Each shorter overload fills in DataBindingUtil's default component and forwards to a
 * deprecated one.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_device_offline_reason that the code reaches. This layout has no variables.
 */
public abstract class DialogE2DeviceOfflineReasonBinding extends ViewDataBinding {
    /**
     * All three views are final and are stored once by the constructor.
     */
    public final android.widget.Button btnGetIt;
    public final android.widget.TextView tvContent2;
    public final android.widget.TextView tvContent4;

    /**
     * The parameter order matches the slot order the subclass uses: the button, then the two text
     * views.
     */
    protected DialogE2DeviceOfflineReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnGetIt
        , android.widget.TextView tvContent2
        , android.widget.TextView tvContent4
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetIt = btnGetIt;
        this.tvContent2 = tvContent2;
        this.tvContent4 = tvContent4;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root is used only
     * for layout parameters.
     */
    public static DialogE2DeviceOfflineReasonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceOfflineReasonBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2DeviceOfflineReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_offline_reason, root, attachToRoot, bindingComponent);
    }
    public static DialogE2DeviceOfflineReasonBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceOfflineReasonBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2DeviceOfflineReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_offline_reason, null, false, bindingComponent);
    }
    /**
     * The view passed must be the root of this layout for the cast to hold.
     */
    public static DialogE2DeviceOfflineReasonBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceOfflineReasonBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2DeviceOfflineReasonBinding)bind(bindingComponent, view, R.layout.dialog_e2_device_offline_reason);
    }
}
