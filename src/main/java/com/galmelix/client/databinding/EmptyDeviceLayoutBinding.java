/*
 * Exposes the btnChooseGroup button and the tvDesc text view of empty_device_layout as final
 * fields. It provides static factories that either inflate that layout or wrap an existing root
 * view. The non-deprecated factories fill in DataBindingUtil's default component and delegate to
 * their deprecated twins. Those pass R.layout.empty_device_layout to ViewDataBinding, so the
 * library can build EmptyDeviceLayoutBindingImpl.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of empty_device_layout that the code reaches. This layout has no variables.
 */
public abstract class EmptyDeviceLayoutBinding extends ViewDataBinding {
    public final android.widget.Button btnChooseGroup;
    public final android.widget.TextView tvDesc;
    /**
     * The subclass passes the two views after finding them by id; both fields stay fixed for the
     * binding's lifetime.
     */
    protected EmptyDeviceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnChooseGroup
        , android.widget.TextView tvDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChooseGroup = btnChooseGroup;
        this.tvDesc = tvDesc;
    }

    public static EmptyDeviceLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EmptyDeviceLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false, root still supplies layout parameters for the inflated view,
        // but the view is not added to it.
        return (EmptyDeviceLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.empty_device_layout, root, attachToRoot, bindingComponent);
    }
    public static EmptyDeviceLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EmptyDeviceLayoutBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent means no layout parameters are built for the new root view until a
        // container adds it.
        return (EmptyDeviceLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.empty_device_layout, null, false, bindingComponent);
    }
    public static EmptyDeviceLayoutBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EmptyDeviceLayoutBinding bind(android.view.View view, Object bindingComponent) {
        // view must be the root of an inflated empty_device_layout.
        return (EmptyDeviceLayoutBinding)bind(bindingComponent, view, R.layout.empty_device_layout);
    }
}
