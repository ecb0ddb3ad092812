/*
 * Holds two text views for one layout and supplies static factories that either inflate that
 * layout or bind a view already inflated from it. The short overloads pass DataBindingUtil's
 * default component to the deprecated ones, which call into ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_content_delete_confirm that the code reaches. This layout has no variables.
 */
public abstract class DialogE2ContentDeleteConfirmBinding extends ViewDataBinding {
    /**
     * Final, and set once by the constructor from the views a subclass finds.
     */
    public final android.widget.TextView tvCanncel;
    public final android.widget.TextView tvSure;

    /**
     * _localFieldCount is the number of observable fields watched; the Impl subclass passes 0.
     */
    protected DialogE2ContentDeleteConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvCanncel
        , android.widget.TextView tvSure
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCanncel = tvCanncel;
        this.tvSure = tvSure;
    }

    /**
     * With attachToRoot true, the inflated layout is added to root; otherwise root only supplies
     * layout parameters.
     */
    public static DialogE2ContentDeleteConfirmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2ContentDeleteConfirmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2ContentDeleteConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_content_delete_confirm, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so layout parameters on the XML root are not applied.
     */
    public static DialogE2ContentDeleteConfirmBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2ContentDeleteConfirmBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2ContentDeleteConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_content_delete_confirm, null, false, bindingComponent);
    }
    /**
     * The view must come from this layout, since the result is cast to this type.
     */
    public static DialogE2ContentDeleteConfirmBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2ContentDeleteConfirmBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2ContentDeleteConfirmBinding)bind(bindingComponent, view, R.layout.dialog_e2_content_delete_confirm);
    }
}
