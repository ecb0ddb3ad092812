/*
 * Exposes the icon and three text views of the item_list_app layout and supplies static factories
 * that return a binding of this type. Factory overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated twins. Those twins inflate the layout
 * through ViewDataBinding, or look up the binding of an already inflated view, and cast the
 * result. The four fields are assigned once, in the constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_list_app that the code reaches. This layout has no variables.
 */
public abstract class ItemListAppBinding extends ViewDataBinding {
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvAppDesc;
    public final android.widget.TextView tvAppName;
    public final android.widget.TextView tvAppStatus;

    /**
     * The three TextView parameters share one type, so a swapped order compiles but fills the
     * wrong text field. Subclasses must pass them in the order desc, name, status.
     */
    protected ItemListAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.TextView tvAppDesc
        , android.widget.TextView tvAppName
        , android.widget.TextView tvAppStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvAppDesc = tvAppDesc;
        this.tvAppName = tvAppName;
        this.tvAppStatus = tvAppStatus;
    }

    /**
     * With attachToRoot true and a non-null root, the inflated views are added to root, and the
     * binding wraps those views rather than root itself.
     */
    public static ItemListAppBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListAppBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemListAppBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_app, root, attachToRoot, bindingComponent);
    }
    public static ItemListAppBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListAppBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ItemListAppBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_list_app, null, false, bindingComponent);
    }
    public static ItemListAppBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemListAppBinding bind(android.view.View view, Object bindingComponent) {
        return (ItemListAppBinding)bind(bindingComponent, view, R.layout.item_list_app);
    }
}
