/*
 * Holds final references to five views of item_use_history, among them a ProgressBar and three
 * text views, and offers static ways to get a binding by inflating the layout or binding an
 * already inflated root. Each overload without a component argument fills in the default
 * DataBindingComponent and forwards to its deprecated twin. That twin calls ViewDataBinding with
 * the layout id and casts the result. The concrete subclass passes the views in through the
 * protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_use_history that the code reaches. This layout has no variables.
 */
public abstract class ItemUseHistoryBinding extends ViewDataBinding {
    public final android.widget.ImageView ivIcon;
    public final android.widget.ProgressBar progress;
    public final android.widget.TextView tvAppName;
    public final android.widget.TextView tvPercent;
    public final android.widget.TextView tvTime;

    protected ItemUseHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivIcon
        , android.widget.ProgressBar progress
        , android.widget.TextView tvAppName
        , android.widget.TextView tvPercent
        , android.widget.TextView tvTime
    ) {
        // The base class is set up first; each final field is then assigned once, so the binding
        // refers to the same views for as long as it lives.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.progress = progress;
        this.tvAppName = tvAppName;
        this.tvPercent = tvPercent;
        this.tvTime = tvTime;
    }

    public static ItemUseHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemUseHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false the parent is used only for layout params and the returned root
        // is left unattached.
        return (ItemUseHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_use_history, root, attachToRoot, bindingComponent);
    }
    public static ItemUseHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemUseHistoryBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Without a parent, layout params on the root in the XML are not resolved against any
        // container.
        return (ItemUseHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_use_history, null, false, bindingComponent);
    }
    public static ItemUseHistoryBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemUseHistoryBinding bind(android.view.View view, Object bindingComponent) {
        // The cast holds only for a view that is the root of item_use_history.
        return (ItemUseHistoryBinding)bind(bindingComponent, view, R.layout.item_use_history);
    }
}
