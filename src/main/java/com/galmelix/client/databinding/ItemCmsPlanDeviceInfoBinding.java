/*
 * Exposes seven views of item_cms_plan_device_info: three LinearLayouts, a RelativeLayout and
 * three TextViews, reachable directly by callers. The inflate overloads hand
 * R.layout.item_cms_plan_device_info to ViewDataBinding.inflateInternal, and bind wraps an already
 * inflated root. Overloads without a component substitute DataBindingUtil.getDefaultComponent().
 * The returned binding is cast to this type and its final fields are filled once by the subclass
 * constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_plan_device_info that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsPlanDeviceInfoBinding extends ViewDataBinding {
    /**
     * Final fields: set once in the constructor, so a binding refers to the same views throughout.
     */
    public final android.widget.LinearLayout bindLayout;
    public final android.widget.RelativeLayout emptyRl;
    public final android.widget.LinearLayout moreLayout;
    public final android.widget.LinearLayout publishLayout;
    public final android.widget.TextView tvIdle;
    public final android.widget.TextView tvOffline;
    public final android.widget.TextView tvPlay;
    /**
     * Parameter order fixes which view goes to which field, and the subclass must pass them in
     * exactly this order.
     */
    protected ItemCmsPlanDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bindLayout
        , android.widget.RelativeLayout emptyRl
        , android.widget.LinearLayout moreLayout
        , android.widget.LinearLayout publishLayout
        , android.widget.TextView tvIdle
        , android.widget.TextView tvOffline
        , android.widget.TextView tvPlay
    ) {
        // The base binding is initialised before the seven fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bindLayout = bindLayout;
        this.emptyRl = emptyRl;
        this.moreLayout = moreLayout;
        this.publishLayout = publishLayout;
        this.tvIdle = tvIdle;
        this.tvOffline = tvOffline;
        this.tvPlay = tvPlay;
    }

    public static ItemCmsPlanDeviceInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanDeviceInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates under root, attaching only when attachToRoot is true; the cast throws if the
        // layout maps to another binding class.
        return (ItemCmsPlanDeviceInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_plan_device_info, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsPlanDeviceInfoBinding inflate(android.view.LayoutInflater inflater) {
        // Fetches the default component and defers to the overload that inflates without a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanDeviceInfoBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // The root comes back detached, and the caller must add it to a container.
        return (ItemCmsPlanDeviceInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_plan_device_info, null, false, bindingComponent);
    }
    public static ItemCmsPlanDeviceInfoBinding bind(android.view.View view) {
        // Uses the default component for an already inflated view.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanDeviceInfoBinding bind(android.view.View view, Object bindingComponent) {
        // The view must be the root of item_cms_plan_device_info for the cast to succeed.
        return (ItemCmsPlanDeviceInfoBinding)bind(bindingComponent, view, R.layout.item_cms_plan_device_info);
    }
}
