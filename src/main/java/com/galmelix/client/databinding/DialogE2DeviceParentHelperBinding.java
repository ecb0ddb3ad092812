/*
 * Holds a button and a check box from one dialog layout, together with static factories that
 * inflate the layout or bind an existing view. All of them resolve through ViewDataBinding and
 * cast the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_device_parent_helper that the code reaches. This layout has no variables.
 */
public abstract class DialogE2DeviceParentHelperBinding extends ViewDataBinding {
    /**
     * Final; assigned once in the constructor.
     */
    public final android.widget.Button btnStartUse;
    public final android.widget.CheckBox cbKnow;

    protected DialogE2DeviceParentHelperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnStartUse
        , android.widget.CheckBox cbKnow
    ) {
        // Hands the root view and the observable field count to ViewDataBinding first.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartUse = btnStartUse;
        this.cbKnow = cbKnow;
    }

    /**
     * Forwards to the four-argument overload with DataBindingUtil's default component.
     */
    public static DialogE2DeviceParentHelperBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceParentHelperBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2DeviceParentHelperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_parent_helper, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the inflated view is returned unattached.
     */
    public static DialogE2DeviceParentHelperBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceParentHelperBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2DeviceParentHelperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_parent_helper, null, false, bindingComponent);
    }
    /**
     * Works on a view already inflated from this layout instead of inflating a new one.
     */
    public static DialogE2DeviceParentHelperBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id so ViewDataBinding can pick the matching binding class.
     */
    @Deprecated
    public static DialogE2DeviceParentHelperBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2DeviceParentHelperBinding)bind(bindingComponent, view, R.layout.dialog_e2_device_parent_helper);
    }
}
