/*
 * Exposes two image views and a title text view of item_recomendhis and supplies static factories
 * that return a binding of this type. Overloads with no component argument pass DataBindingUtil's
 * default component to their deprecated twins. Those twins inflate the layout through
 * ViewDataBinding, or find the binding of an already inflated view, and cast it. The three fields
 * are set once, in the constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_recomendhis that the code reaches. This layout has no variables.
 */
public abstract class ItemRecomendhisBinding extends ViewDataBinding {
    public final android.widget.ImageView itemIv;
    public final android.widget.ImageView tipsIv;
    public final android.widget.TextView titleTv;

    /**
     * itemIv and tipsIv are both ImageViews, so swapping them compiles but puts each view in the
     * other's field.
     */
    protected ItemRecomendhisBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView itemIv
        , android.widget.ImageView tipsIv
        , android.widget.TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemIv = itemIv;
        this.tipsIv = tipsIv;
        this.titleTv = titleTv;
    }

    public static ItemRecomendhisBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRecomendhisBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemRecomendhisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_recomendhis, root, attachToRoot, bindingComponent);
    }
    public static ItemRecomendhisBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRecomendhisBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false gives a detached root, and the layout parameters
        // declared on it in XML are not applied.
        return (ItemRecomendhisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_recomendhis, null, false, bindingComponent);
    }
    public static ItemRecomendhisBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemRecomendhisBinding bind(android.view.View view, Object bindingComponent) {
        return (ItemRecomendhisBinding)bind(bindingComponent, view, R.layout.item_recomendhis);
    }
}
