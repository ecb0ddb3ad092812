/*
 * Exposes two buttons from one layout and gives static factories to inflate it or bind an existing
 * view. The calls without a component argument forward to the deprecated overloads with
 * DataBindingUtil's default component.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_device_switch that the code reaches. This layout has no variables.
 */
public abstract class DialogE2DeviceSwitchBinding extends ViewDataBinding {
    /**
     * Both buttons are set once in the constructor from the mapped views.
     */
    public final android.widget.Button btCancel;
    public final android.widget.Button btSure;

    /**
     * The first three arguments go straight to ViewDataBinding.
     */
    protected DialogE2DeviceSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btCancel
        , android.widget.Button btSure
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btCancel = btCancel;
        this.btSure = btSure;
    }

    /**
     * If attachToRoot is true, the layout becomes a child of root.
     */
    public static DialogE2DeviceSwitchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the ViewDataBinding result; the layout id chooses which binding class is built.
     */
    @Deprecated
    public static DialogE2DeviceSwitchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2DeviceSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_switch, root, attachToRoot, bindingComponent);
    }
    public static DialogE2DeviceSwitchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2DeviceSwitchBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2DeviceSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_device_switch, null, false, bindingComponent);
    }
    /**
     * Binds a view inflated earlier instead of creating one.
     */
    public static DialogE2DeviceSwitchBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds only if the view was inflated from this layout.
     */
    @Deprecated
    public static DialogE2DeviceSwitchBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2DeviceSwitchBinding)bind(bindingComponent, view, R.layout.dialog_e2_device_switch);
    }
}
