/*
 * Typed handle for the activity_cms_plan_create_layout layout that exposes three child views as
 * public final fields: a Button, a LinearLayout and a RecyclerView. The subclass constructor fills
 * them once from the views mapBindings finds by id. Overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * hand this layout's id to the library to inflate a new tree or wrap an existing root.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_plan_create_layout that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsPlanCreateLayoutBinding extends ViewDataBinding {
    public final android.widget.Button btnPublish;
    public final android.widget.LinearLayout optionsLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    /**
     * Arguments follow slots 1 to 3 of the subclass's id map, so the order here and the cast order
     * there must agree.
     */
    protected ActivityCmsPlanCreateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnPublish
        , android.widget.LinearLayout optionsLayout
        , androidx.recyclerview.widget.RecyclerView recyclerview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPublish = btnPublish;
        this.optionsLayout = optionsLayout;
        this.recyclerview = recyclerview;
    }

    public static ActivityCmsPlanCreateLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPlanCreateLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsPlanCreateLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_plan_create_layout, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsPlanCreateLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPlanCreateLayoutBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the root is returned detached and without
        // parent layout params.
        return (ActivityCmsPlanCreateLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_plan_create_layout, null, false, bindingComponent);
    }
    public static ActivityCmsPlanCreateLayoutBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPlanCreateLayoutBinding bind(android.view.View view, Object bindingComponent) {
        // Wraps an existing root of this layout instead of inflating a new tree.
        return (ActivityCmsPlanCreateLayoutBinding)bind(bindingComponent, view, R.layout.activity_cms_plan_create_layout);
    }
}
