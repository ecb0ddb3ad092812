/*
 * Exposes three views of activity_cms_check_upgrade_device as public final fields and offers
 * static factories that inflate the layout or wrap an existing root. The short factories add the
 * default binding component and call their deprecated twins. Those twins pass this layout id to
 * ViewDataBinding and cast what comes back to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_check_upgrade_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsCheckUpgradeDeviceBinding extends ViewDataBinding {
    public final android.widget.Button btnCheck;
    public final android.widget.LinearLayout mainContainer;
    public final android.widget.TextView tvTitle;
    /**
     * Stores the views found by a subclass and passes _localFieldCount on to the parent.
     */
    protected ActivityCmsCheckUpgradeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCheck
        , android.widget.LinearLayout mainContainer
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheck = btnCheck;
        this.mainContainer = mainContainer;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses the default component; root gives layout parameters and receives the view only when
     * attachToRoot is true.
     */
    public static ActivityCmsCheckUpgradeDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCheckUpgradeDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.activity_cms_check_upgrade_device and casts the binding made for it.
        return (ActivityCmsCheckUpgradeDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_check_upgrade_device, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent: the returned root is detached, and the caller attaches it.
     */
    public static ActivityCmsCheckUpgradeDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCheckUpgradeDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCmsCheckUpgradeDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_check_upgrade_device, null, false, bindingComponent);
    }
    /**
     * Binds to an already inflated root of this layout instead of inflating again.
     */
    public static ActivityCmsCheckUpgradeDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsCheckUpgradeDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Looks up the binding for the view under this layout id, then casts it.
        return (ActivityCmsCheckUpgradeDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_check_upgrade_device);
    }
}
