/*
 * Holds the single notice text view and builds the holder from cms_dialog_notice, either by
 * inflating it or by binding a view already inflated from it. Overloads without a binding
 * component use DataBindingUtil's default and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding and cast the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_notice that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogNoticeBinding extends ViewDataBinding {
    public final android.widget.TextView tvNotice;
    /**
     * The field is final and set once from the subclass. The local field count sizes
     * ViewDataBinding's table of observed fields.
     */
    protected CmsDialogNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvNotice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNotice = tvNotice;
    }

    public static CmsDialogNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the tree is added to root; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_notice, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogNoticeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogNoticeBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent and no attach, so the tree comes back unattached.
        return (CmsDialogNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_notice, null, false, bindingComponent);
    }
    public static CmsDialogNoticeBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogNoticeBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id ties the view to cms_dialog_notice before the cast.
        return (CmsDialogNoticeBinding)bind(bindingComponent, view, R.layout.cms_dialog_notice);
    }
}
