/*
 * Declares the binding type for the item_cms_color layout, exposing a RelativeLayout main
 * container, a FrameLayout color container and the ivNone image view as public final fields.
 * Overloads without a component forward DataBindingUtil's default component. Those with one ask
 * ViewDataBinding for the item_cms_color binding and cast it to this type. No bindable variables
 * are declared, so all view changes go through the fields.
 */
package com.galmelix.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ItemCmsColorBinding extends ViewDataBinding {
    public final FrameLayout colorContainer;
    public final ImageView ivNone;
    public final RelativeLayout mainContainer;
    /**
     * View arguments arrive in this order, which a subclass must match when casting its bindings
     * slots.
     */
    protected ItemCmsColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout colorContainer, android.widget.ImageView ivNone
        , android.widget.RelativeLayout mainContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorContainer = colorContainer;
        this.ivNone = ivNone;
        this.mainContainer = mainContainer;
    }

    /**
     * With attachToRoot false, root only contributes layout parameters.
     */
    public static ItemCmsColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Resolves the binding from the item_cms_color layout id.
        return (ItemCmsColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_color, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsColorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsColorBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent, so the inflated view is returned unattached.
        return (ItemCmsColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_color, null, false, bindingComponent);
    }
    public static ItemCmsColorBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsColorBinding bind(android.view.View view, Object bindingComponent) {
        // The cast holds only for a view inflated from item_cms_color.
        return (ItemCmsColorBinding)bind(bindingComponent, view, R.layout.item_cms_color);
    }
}
