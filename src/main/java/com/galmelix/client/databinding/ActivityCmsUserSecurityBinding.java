/*
 * Exposes the security screen's single mapped view, a CmsMineInfoItemView, as a typed field.
 * Inflate overloads create the views from the layout and return the binding; bind overloads wrap
 * views already inflated from it. Overloads that leave out the component supply the library's
 * default one and delegate to the deprecated overloads.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_user_security that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsUserSecurityBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final com.galmelix.client.cms.ui.custom.CmsMineInfoItemView itemInfoView;
    protected ActivityCmsUserSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmelix.client.cms.ui.custom.CmsMineInfoItemView itemInfoView
    ) {
        // A local field count of zero means the base class watches no observable values.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemInfoView = itemInfoView;
    }

    public static ActivityCmsUserSecurityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the new views are not added to root, which only provides layout
        // params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserSecurityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Casts the library's result to this type; the layout id picks which concrete binding is
        // built.
        return (ActivityCmsUserSecurityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_security, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsUserSecurityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserSecurityBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null root and false give a view tree with no parent and no parent layout params.
        return (ActivityCmsUserSecurityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_security, null, false, bindingComponent);
    }
    public static ActivityCmsUserSecurityBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserSecurityBinding bind(android.view.View view, Object bindingComponent) {
        // The view must be the root of a tree inflated from this layout.
        return (ActivityCmsUserSecurityBinding)bind(bindingComponent, view, R.layout.activity_cms_user_security);
    }
}
