/*
 * Exposes the two TextViews btnPrevicy and btnUserAgree from cms_dialog_previcy, and gives static
 * ways to get a binding, either by inflating that layout or by binding a view already built from
 * it. The public non-deprecated factories only add the default DataBindingUtil component and pass
 * through to their deprecated counterparts. Those counterparts call into ViewDataBinding with
 * R.layout.cms_dialog_previcy.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_previcy that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogPrevicyBinding extends ViewDataBinding {
    public final android.widget.TextView btnPrevicy;
    public final android.widget.TextView btnUserAgree;
    protected CmsDialogPrevicyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnPrevicy
        , android.widget.TextView btnUserAgree
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrevicy = btnPrevicy;
        this.btnUserAgree = btnUserAgree;
    }

    public static CmsDialogPrevicyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPrevicyBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, the inflated tree is added to root; when it is false, root is
        // only used to build layout params for the inflated root view.
        return (CmsDialogPrevicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_previcy, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogPrevicyBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPrevicyBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (CmsDialogPrevicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_previcy, null, false, bindingComponent);
    }
    public static CmsDialogPrevicyBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPrevicyBinding bind(android.view.View view, Object bindingComponent) {
        // The lookup is keyed on R.layout.cms_dialog_previcy, so view should be the root of a tree
        // inflated from that layout.
        return (CmsDialogPrevicyBinding)bind(bindingComponent, view, R.layout.cms_dialog_previcy);
    }
}
