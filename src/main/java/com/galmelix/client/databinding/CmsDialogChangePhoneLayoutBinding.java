/*
 * Holds the three text views of the change phone dialog: cancel, tips and confirm. The holder is
 * built from cms_dialog_change_phone_layout, either by inflating it or by binding a view already
 * inflated from it. Each overload without a binding component takes DataBindingUtil's default and
 * forwards to a deprecated overload. That overload calls ViewDataBinding and casts its result to
 * this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_change_phone_layout that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogChangePhoneLayoutBinding extends ViewDataBinding {
    public final android.widget.TextView cmsChangeCancelTv;
    public final android.widget.TextView cmsChangePhoneTips;
    public final android.widget.TextView cmsChangeSureTv;
    /**
     * The three fields are final and assigned once, in the argument order the subclass uses. The
     * local field count lets ViewDataBinding size its table of observed fields.
     */
    protected CmsDialogChangePhoneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cmsChangeCancelTv
        , android.widget.TextView cmsChangePhoneTips
        , android.widget.TextView cmsChangeSureTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmsChangeCancelTv = cmsChangeCancelTv;
        this.cmsChangePhoneTips = cmsChangePhoneTips;
        this.cmsChangeSureTv = cmsChangeSureTv;
    }

    public static CmsDialogChangePhoneLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // root is the parent to attach to when attachToRoot is true; otherwise it only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogChangePhoneLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogChangePhoneLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_change_phone_layout, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogChangePhoneLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogChangePhoneLayoutBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Uses no parent and no attach, so the returned tree stands alone until the caller adds it
        // somewhere.
        return (CmsDialogChangePhoneLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_change_phone_layout, null, false, bindingComponent);
    }
    public static CmsDialogChangePhoneLayoutBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogChangePhoneLayoutBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id lets the view be checked against cms_dialog_change_phone_layout, and the
        // cast narrows the general binding.
        return (CmsDialogChangePhoneLayoutBinding)bind(bindingComponent, view, R.layout.cms_dialog_change_phone_layout);
    }
}
