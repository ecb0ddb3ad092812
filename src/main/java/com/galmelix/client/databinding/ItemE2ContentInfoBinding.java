/*
 * Exposes five views of the item_e2_content_info layout (a plain view, three image views and a
 * text view) and supplies static factories that return a binding of this type. Overloads without a
 * component argument pass DataBindingUtil's default component to their deprecated twins. Those
 * twins inflate the layout through ViewDataBinding, or find the binding of a tree that is already
 * inflated, and cast the result. The fields are assigned once, in the constructor, and do not
 * change afterwards.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_e2_content_info that the code reaches. This layout has no variables.
 */
public abstract class ItemE2ContentInfoBinding extends ViewDataBinding {
    /**
     * This field is typed as a plain View, so callers can use only View methods on it unless they
     * cast.
     */
    public final android.view.View delStatusView;
    public final android.widget.ImageView ivCheck;
    public final android.widget.ImageView ivFlag;
    public final android.widget.ImageView ivTipImage;
    public final android.widget.TextView tvStatus;

    /**
     * The parameter order must match the field order. ivCheck, ivFlag and ivTipImage share one
     * type, so a swapped argument compiles yet lands in the wrong field.
     */
    protected ItemE2ContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View delStatusView
        , android.widget.ImageView ivCheck
        , android.widget.ImageView ivFlag
        , android.widget.ImageView ivTipImage
        , android.widget.TextView tvStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delStatusView = delStatusView;
        this.ivCheck = ivCheck;
        this.ivFlag = ivFlag;
        this.ivTipImage = ivTipImage;
        this.tvStatus = tvStatus;
    }

    public static ItemE2ContentInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2ContentInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemE2ContentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_e2_content_info, root, attachToRoot, bindingComponent);
    }
    public static ItemE2ContentInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2ContentInfoBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ItemE2ContentInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_e2_content_info, null, false, bindingComponent);
    }
    public static ItemE2ContentInfoBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2ContentInfoBinding bind(android.view.View view, Object bindingComponent) {
        return (ItemE2ContentInfoBinding)bind(bindingComponent, view, R.layout.item_e2_content_info);
    }
}
