/*
 * Exposes the single restart button of the activity_cms_restart_device layout as a final field set
 * in the constructor. Every inflate and bind overload reaches ViewDataBinding with
 * R.layout.activity_cms_restart_device. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated forms.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_restart_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsRestartDeviceBinding extends ViewDataBinding {
    public final android.widget.Button btnRestart;
    protected ActivityCmsRestartDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnRestart
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRestart = btnRestart;
    }

    public static ActivityCmsRestartDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsRestartDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding registered for this layout id.
        return (ActivityCmsRestartDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_restart_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsRestartDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsRestartDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false leaves the root detached and without parent layout
        // params.
        return (ActivityCmsRestartDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_restart_device, null, false, bindingComponent);
    }
    public static ActivityCmsRestartDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsRestartDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Binds a view already inflated from this layout rather than inflating a new one.
        return (ActivityCmsRestartDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_restart_device);
    }
}
