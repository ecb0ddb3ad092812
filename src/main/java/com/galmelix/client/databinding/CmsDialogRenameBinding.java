/*
 * Holds the one EditText, etName, of cms_dialog_rename, and supplies static factories that inflate
 * that layout or bind to a view already inflated from it. Each plain factory fills in
 * DataBindingUtil's default component and delegates to its deprecated overload. That overload does
 * the inflation or lookup through ViewDataBinding and casts the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_rename that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogRenameBinding extends ViewDataBinding {
    public final android.widget.EditText etName;
    protected CmsDialogRenameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // etName is final, so the EditText found at construction stays the one this binding
        // reports for its whole lifetime.
        this.etName = etName;
    }

    public static CmsDialogRenameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogRenameBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogRenameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_rename, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogRenameBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogRenameBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the inflated root is not attached to anything and gets no layout
        // params from the XML.
        return (CmsDialogRenameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_rename, null, false, bindingComponent);
    }
    public static CmsDialogRenameBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogRenameBinding bind(android.view.View view, Object bindingComponent) {
        return (CmsDialogRenameBinding)bind(bindingComponent, view, R.layout.cms_dialog_rename);
    }
}
