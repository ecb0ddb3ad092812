/*
 * Exposes the user info screen's single mapped view, a CmsMineInfoItemView, as a typed field. The
 * inflate overloads create the view tree from the layout and return its binding; the bind
 * overloads wrap a tree that already exists. Overloads without a component argument use the
 * library's default component and delegate to the deprecated ones.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_user_info that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsUserInfoBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor from the view the subclass finds.
     */
    public final com.galmelix.client.cms.ui.custom.CmsMineInfoItemView itemInfoView;
    protected ActivityCmsUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galmelix.client.cms.ui.custom.CmsMineInfoItemView itemInfoView
    ) {
        // The subclass passes zero, so the base class registers no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemInfoView = itemInfoView;
    }

    public static ActivityCmsUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root lends only its layout params and the views stay
        // detached.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id selects the concrete binding; the result is cast to this type.
        return (ActivityCmsUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsUserInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserInfoBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null root and false return the layout's root view with no parent.
        return (ActivityCmsUserInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_info, null, false, bindingComponent);
    }
    public static ActivityCmsUserInfoBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserInfoBinding bind(android.view.View view, Object bindingComponent) {
        // Expects the root view of a tree inflated from this layout.
        return (ActivityCmsUserInfoBinding)bind(bindingComponent, view, R.layout.activity_cms_user_info);
    }
}
