/*
 * Exposes the one button of activity_cms_clean_device and offers static factories that inflate the
 * layout or wrap an inflated root. The short overloads supply the default component and call the
 * deprecated ones, which pass this layout id to ViewDataBinding and cast the result.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_clean_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsCleanDeviceBinding extends ViewDataBinding {
    public final android.widget.Button btnClean;
    /**
     * Stores the button found by a subclass and forwards _localFieldCount to the parent.
     */
    protected ActivityCmsCleanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnClean
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClean = btnClean;
    }

    /**
     * attachToRoot decides whether the new view is added to root or root only gives layout
     * parameters.
     */
    public static ActivityCmsCleanDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCleanDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.activity_cms_clean_device and returns its binding cast to this type.
        return (ActivityCmsCleanDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_clean_device, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates detached, with a null parent, for the caller to place.
     */
    public static ActivityCmsCleanDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCleanDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCmsCleanDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_clean_device, null, false, bindingComponent);
    }
    /**
     * Wraps an existing root of this layout instead of inflating a new one.
     */
    public static ActivityCmsCleanDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCleanDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Resolves the binding for the view with this layout id, then casts it.
        return (ActivityCmsCleanDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_clean_device);
    }
}
