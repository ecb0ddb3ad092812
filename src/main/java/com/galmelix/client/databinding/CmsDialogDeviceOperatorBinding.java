/*
 * Holds the one view of the device operator dialog, a CmsBottomOperatorView. The holder is built
 * from cms_dialog_device_operator, either by inflating it or by binding a view already inflated
 * from it. Each overload without a binding component takes DataBindingUtil's default and forwards
 * to the deprecated overload. That overload calls ViewDataBinding and casts the result to this
 * type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_device_operator that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogDeviceOperatorBinding extends ViewDataBinding {
    public final com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout;
    /**
     * The field is final and set once from the subclass. The local field count sizes
     * ViewDataBinding's table of observed fields.
     */
    protected CmsDialogDeviceOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optLayout = optLayout;
    }

    public static CmsDialogDeviceOperatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the tree joins root; if false, root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogDeviceOperatorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogDeviceOperatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_device_operator, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogDeviceOperatorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogDeviceOperatorBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With no parent and no attach, the tree is returned detached.
        return (CmsDialogDeviceOperatorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_device_operator, null, false, bindingComponent);
    }
    public static CmsDialogDeviceOperatorBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogDeviceOperatorBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id ties the view to cms_dialog_device_operator before the result is cast.
        return (CmsDialogDeviceOperatorBinding)bind(bindingComponent, view, R.layout.cms_dialog_device_operator);
    }
}
