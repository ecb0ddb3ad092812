/*
 * Gives typed access to nine views of fragment_cms_mine, three of them CmsMineSetItemView
 * instances, and provides static inflate and bind factories. Every factory ends in ViewDataBinding
 * with R.layout.fragment_cms_mine. FragmentCmsMineBindingImpl then maps the views by id, and its
 * constructor fills these fields through the protected constructor here. The fields are final, so
 * the references stay fixed for the life of the binding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of fragment_cms_mine that the code reaches. This layout has no variables.
 */
public abstract class FragmentCmsMineBinding extends ViewDataBinding {
    public final android.widget.Button btnExit;
    /**
     * The three CmsMineSetItemView fields share one type, so swapping their constructor arguments
     * would still compile but bind the wrong rows.
     */
    public final com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineFeedback;
    public final com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineMsg;
    public final com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineSecurity;
    public final android.widget.ImageView cmsUserAvatar;
    public final android.widget.TextView cmsUserCompany;
    public final android.widget.LinearLayout cmsUserInfoView;
    public final android.widget.TextView cmsUserName;
    public final android.widget.ImageView cmsUserSetting;
    /**
     * Arguments arrive in the same order as the fields, and _localFieldCount is passed straight on
     * to ViewDataBinding.
     */
    protected FragmentCmsMineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnExit
        , com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineFeedback
        , com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineMsg
        , com.galmelix.client.cms.ui.custom.CmsMineSetItemView cmsMineSecurity
        , android.widget.ImageView cmsUserAvatar
        , android.widget.TextView cmsUserCompany
        , android.widget.LinearLayout cmsUserInfoView
        , android.widget.TextView cmsUserName
        , android.widget.ImageView cmsUserSetting
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExit = btnExit;
        this.cmsMineFeedback = cmsMineFeedback;
        this.cmsMineMsg = cmsMineMsg;
        this.cmsMineSecurity = cmsMineSecurity;
        this.cmsUserAvatar = cmsUserAvatar;
        this.cmsUserCompany = cmsUserCompany;
        this.cmsUserInfoView = cmsUserInfoView;
        this.cmsUserName = cmsUserName;
        this.cmsUserSetting = cmsUserSetting;
    }

    /**
     * Short form that supplies DataBindingUtil's default component; attachToRoot true adds the
     * inflated view to root.
     */
    public static FragmentCmsMineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsMineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentCmsMineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_mine, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the caller must attach the returned root view itself.
     */
    public static FragmentCmsMineBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsMineBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (FragmentCmsMineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_mine, null, false, bindingComponent);
    }
    /**
     * view must be the root of an inflated fragment_cms_mine.
     */
    public static FragmentCmsMineBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsMineBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentCmsMineBinding)bind(bindingComponent, view, R.layout.fragment_cms_mine);
    }
}
