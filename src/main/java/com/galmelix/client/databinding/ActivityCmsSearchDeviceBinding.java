/*
 * Gives a binding for the activity_cms_search_device layout with no view fields, so callers reach
 * only the root through ViewDataBinding. The inflate and bind overloads all reach ViewDataBinding
 * with R.layout.activity_cms_search_device. Those without a component argument pass
 * DataBindingUtil's default component to the deprecated forms.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_search_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsSearchDeviceBinding extends ViewDataBinding {

    /**
     * Takes no views besides the root, as no view in this layout is exposed by id.
     */
    protected ActivityCmsSearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public static ActivityCmsSearchDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsSearchDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding type for this layout id.
        return (ActivityCmsSearchDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_search_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsSearchDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsSearchDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Parent is null and attachToRoot is false, so the root is returned detached.
        return (ActivityCmsSearchDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_search_device, null, false, bindingComponent);
    }
    public static ActivityCmsSearchDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsSearchDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Binds an already inflated view of this layout rather than inflating one.
        return (ActivityCmsSearchDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_search_device);
    }
}
