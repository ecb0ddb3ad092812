/*
 * Keeps the search view and list container of the add-device-to-group layout as final fields,
 * built through static inflate and bind factories. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones, which call
 * ViewDataBinding directly.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_add_device_to_group that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsAddDeviceToGroupBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods can be used without a cast.
     */
    public final android.view.View etSearch;
    public final android.widget.FrameLayout listContainer;
    /**
     * The arguments come in alphabetical order of field name, matching slots 1 and 2 of
     * ActivityCmsAddDeviceToGroupBindingImpl.
     */
    protected ActivityCmsAddDeviceToGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View etSearch
        , android.widget.FrameLayout listContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.listContainer = listContainer;
    }

    public static ActivityCmsAddDeviceToGroupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated views are added to root; with false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceToGroupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsAddDeviceToGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device_to_group, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsAddDeviceToGroupBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceToGroupBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the tree stays detached until it is added somewhere.
        return (ActivityCmsAddDeviceToGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device_to_group, null, false, bindingComponent);
    }
    public static ActivityCmsAddDeviceToGroupBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAddDeviceToGroupBinding bind(android.view.View view, Object bindingComponent) {
        // The cast holds only when view was inflated from this layout.
        return (ActivityCmsAddDeviceToGroupBinding)bind(bindingComponent, view, R.layout.activity_cms_add_device_to_group);
    }
}
