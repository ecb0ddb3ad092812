/*
 * Exposes the icon and five text views of item_cms_plan, one row of a plan list, so callers can
 * fill them directly. The inflate overloads send R.layout.item_cms_plan to
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated root. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(), and each result is cast to this
 * type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_plan that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsPlanBinding extends ViewDataBinding {
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvPlanAuth;
    public final android.widget.TextView tvPlanName;
    public final android.widget.TextView tvPlanOpertate;
    public final android.widget.TextView tvPlanStatus;
    public final android.widget.TextView tvPlanTime;
    /**
     * Views arrive in the order of these parameters; the subclass passes each from its numbered
     * slot.
     */
    protected ItemCmsPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.TextView tvPlanAuth
        , android.widget.TextView tvPlanName
        , android.widget.TextView tvPlanOpertate
        , android.widget.TextView tvPlanStatus
        , android.widget.TextView tvPlanTime
    ) {
        // Called first so the base binding is ready before the six final fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvPlanAuth = tvPlanAuth;
        this.tvPlanName = tvPlanName;
        this.tvPlanOpertate = tvPlanOpertate;
        this.tvPlanStatus = tvPlanStatus;
        this.tvPlanTime = tvPlanTime;
    }

    public static ItemCmsPlanBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates under root and attaches only when attachToRoot is true; the cast fails if the
        // layout is bound to another class.
        return (ItemCmsPlanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_plan, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsPlanBinding inflate(android.view.LayoutInflater inflater) {
        // Resolves the default component here, then defers to the overload that inflates without a
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Without a parent the root is left detached, and the caller adds it to a container.
        return (ItemCmsPlanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_plan, null, false, bindingComponent);
    }
    public static ItemCmsPlanBinding bind(android.view.View view) {
        // Same as the two-argument bind with the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlanBinding bind(android.view.View view, Object bindingComponent) {
        // The view has to be the root of item_cms_plan for this cast to hold.
        return (ItemCmsPlanBinding)bind(bindingComponent, view, R.layout.item_cms_plan);
    }
}
