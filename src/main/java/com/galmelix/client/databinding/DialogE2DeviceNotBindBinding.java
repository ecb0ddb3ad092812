/*
 * Exposes two buttons of one dialog layout, plus static helpers that inflate it or bind an
 * existing view of it. Every helper ends in ViewDataBinding, and the variants without a component
 * argument fill in DataBindingUtil's default component.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_device_not_bind that the code reaches. This layout has no variables.
 */
public abstract class DialogE2DeviceNotBindBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final android.widget.Button btDoNotTip;
    public final android.widget.Button btStartBind;

    protected DialogE2DeviceNotBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btDoNotTip
        , android.widget.Button btStartBind
    ) {
        // Passes the root and the count of observable fields to ViewDataBinding before the views
        // are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btDoNotTip = btDoNotTip;
        this.btStartBind = btStartBind;
    }

    public static DialogE2DeviceNotBindBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated overloads accept a binding component as a plain Object; the non-deprecated ones
     * forward here.
     */
    @Deprecated
    public static DialogE2DeviceNotBindBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2DeviceNotBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_not_bind, root, attachToRoot, bindingComponent);
    }
    public static DialogE2DeviceNotBindBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent and false, so the result is not attached to any view group.
     */
    @Deprecated
    public static DialogE2DeviceNotBindBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2DeviceNotBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_not_bind, null, false, bindingComponent);
    }
    public static DialogE2DeviceNotBindBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * bind in ViewDataBinding wraps an already inflated view of this layout; the cast assumes the
     * layout id maps to this class.
     */
    @Deprecated
    public static DialogE2DeviceNotBindBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2DeviceNotBindBinding)bind(bindingComponent, view, R.layout.dialog_e2_device_not_bind);
    }
}
