/*
 * Holds the parts of the dialog container: a relative layout for filled content, plus cancel,
 * confirm and title text views. The holder is built from cms_dialog_container, either by inflating
 * it or by binding a view already inflated from it. Each overload without a binding component
 * takes DataBindingUtil's default and forwards to the deprecated overload. That overload calls
 * ViewDataBinding and casts the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_container that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogContainerBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout filledContent;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvConfirm;
    public final android.widget.TextView tvTitle;
    /**
     * Fields are final and set once, in the argument order the subclass uses. The local field
     * count tells ViewDataBinding how many observable fields to track.
     */
    protected CmsDialogContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout filledContent
        , android.widget.TextView tvCancel
        , android.widget.TextView tvConfirm
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filledContent = filledContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    public static CmsDialogContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; with false, root only gives layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_container, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogContainerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogContainerBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent and false attach leave the inflated tree detached.
        return (CmsDialogContainerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_container, null, false, bindingComponent);
    }
    public static CmsDialogContainerBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogContainerBinding bind(android.view.View view, Object bindingComponent) {
        // Passing cms_dialog_container lets the view be matched to this layout before the cast.
        return (CmsDialogContainerBinding)bind(bindingComponent, view, R.layout.cms_dialog_container);
    }
}
