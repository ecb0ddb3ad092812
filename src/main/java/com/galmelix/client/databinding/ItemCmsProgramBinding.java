/*
 * Exposes six views of item_cms_program for callers to change directly: the selection icon and its
 * FrameLayout, the main icon, the RelativeLayout container, and the title and status TextViews.
 * The inflate overloads pass R.layout.item_cms_program to ViewDataBinding.inflateInternal, and
 * bind wraps a view that is already inflated. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(), and each result is cast to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_program that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsProgramBinding extends ViewDataBinding {
    public final android.widget.ImageView iconSelect;
    public final android.widget.FrameLayout iconSelectContainer;
    public final android.widget.ImageView ivIcon;
    public final android.widget.RelativeLayout mainContainer;
    public final android.widget.TextView programTitle;
    public final android.widget.TextView statusTv;
    /**
     * The subclass must pass views in this parameter order, since each one lands in the field of
     * the same position.
     */
    protected ItemCmsProgramBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconSelect
        , android.widget.FrameLayout iconSelectContainer
        , android.widget.ImageView ivIcon
        , android.widget.RelativeLayout mainContainer
        , android.widget.TextView programTitle
        , android.widget.TextView statusTv
    ) {
        // Runs before the six final fields are set, so the base binding exists first.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconSelect = iconSelect;
        this.iconSelectContainer = iconSelectContainer;
        this.ivIcon = ivIcon;
        this.mainContainer = mainContainer;
        this.programTitle = programTitle;
        this.statusTv = statusTv;
    }

    public static ItemCmsProgramBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsProgramBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates under root and attaches only when attachToRoot is true; the cast throws if the
        // layout maps to another class.
        return (ItemCmsProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_program, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsProgramBinding inflate(android.view.LayoutInflater inflater) {
        // Resolves the default component and defers to the overload without a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsProgramBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and false, the root stays detached until the caller adds it.
        return (ItemCmsProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_program, null, false, bindingComponent);
    }
    public static ItemCmsProgramBinding bind(android.view.View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsProgramBinding bind(android.view.View view, Object bindingComponent) {
        // The view must be the root of item_cms_program for the cast to hold.
        return (ItemCmsProgramBinding)bind(bindingComponent, view, R.layout.item_cms_program);
    }
}
