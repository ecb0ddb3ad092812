/*
 * Keeps the two buttons of the add-device success layout as final fields. Its static factories
 * build the binding: inflate creates a new view tree, and bind attaches to an existing one. Each
 * factory without a component passes DataBindingUtil's default component to its deprecated twin,
 * which does the work.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_add_device_success that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsAddDeviceSuccessBinding extends ViewDataBinding {
    public final android.widget.Button btnContinueAdd;
    public final android.widget.Button btnOkAdd;
    /**
     * The buttons come in alphabetical order of their field names, and callers must pass them in
     * that order.
     */
    protected ActivityCmsAddDeviceSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnContinueAdd
        , android.widget.Button btnOkAdd
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContinueAdd = btnContinueAdd;
        this.btnOkAdd = btnOkAdd;
    }

    public static ActivityCmsAddDeviceSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters; attachToRoot decides whether the new views are also
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceSuccessBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsAddDeviceSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device_success, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsAddDeviceSuccessBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceSuccessBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the view tree is created detached.
        return (ActivityCmsAddDeviceSuccessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device_success, null, false, bindingComponent);
    }
    public static ActivityCmsAddDeviceSuccessBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceSuccessBinding bind(android.view.View view, Object bindingComponent) {
        // The cast assumes view is the root of this layout.
        return (ActivityCmsAddDeviceSuccessBinding)bind(bindingComponent, view, R.layout.activity_cms_add_device_success);
    }
}
