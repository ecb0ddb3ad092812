/*
 * Exposes the single screenshot button of activity_cms_screen_shot_device as a final field set
 * once in the constructor. The inflate and bind overloads all go through ViewDataBinding with
 * R.layout.activity_cms_screen_shot_device. Each overload without a component argument fills in
 * DataBindingUtil's default component and calls the deprecated form.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_screen_shot_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsScreenShotDeviceBinding extends ViewDataBinding {
    public final android.widget.Button btnScreenShot;
    protected ActivityCmsScreenShotDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnScreenShot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnScreenShot = btnScreenShot;
    }

    public static ActivityCmsScreenShotDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsScreenShotDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on inflateInternal returning the binding type registered for this layout
        // id.
        return (ActivityCmsScreenShotDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_screen_shot_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsScreenShotDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsScreenShotDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Parent is null and attachToRoot is false, so the root comes back detached.
        return (ActivityCmsScreenShotDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_screen_shot_device, null, false, bindingComponent);
    }
    public static ActivityCmsScreenShotDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsScreenShotDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ActivityCmsScreenShotDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_screen_shot_device);
    }
}
