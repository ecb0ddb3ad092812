/*
 * Exposes eight views of the activity_cms_user_change_phone layout as final fields set once in the
 * constructor: a commit button, code and phone EditTexts, country code text and image, a phone
 * layout, a tip text and a get-code text. The static inflate and bind overloads all reach
 * ViewDataBinding with R.layout.activity_cms_user_change_phone. Those without a component argument
 * pass DataBindingUtil's default component to the deprecated forms, which do the work.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_user_change_phone that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsUserChangePhoneBinding extends ViewDataBinding {
    /**
     * All fields are final and set only in the constructor, so a binding keeps the same view
     * objects for its whole life.
     */
    public final android.widget.Button changeCommitBt;
    public final android.widget.EditText cmsMineSecurityCheckeCodeEt;
    public final android.widget.TextView cmsMineSecurityCountryCode;
    public final android.widget.ImageView cmsMineSecurityCountryCodeIv;
    public final android.widget.EditText cmsMineSecurityCurrPhone;
    public final android.widget.LinearLayout cmsMineSecurityPhoneLayout;
    public final android.widget.TextView cmsMineSecurityPhoneTipTv;
    public final android.widget.TextView cmsMineSettingGetCodeTv;
    /**
     * Arguments arrive in the same order as the fields; a subclass that swapped two of the same
     * type, such as the two EditTexts, would compile and bind the wrong view.
     */
    protected ActivityCmsUserChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button changeCommitBt
        , android.widget.EditText cmsMineSecurityCheckeCodeEt
        , android.widget.TextView cmsMineSecurityCountryCode
        , android.widget.ImageView cmsMineSecurityCountryCodeIv
        , android.widget.EditText cmsMineSecurityCurrPhone
        , android.widget.LinearLayout cmsMineSecurityPhoneLayout
        , android.widget.TextView cmsMineSecurityPhoneTipTv
        , android.widget.TextView cmsMineSettingGetCodeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeCommitBt = changeCommitBt;
        this.cmsMineSecurityCheckeCodeEt = cmsMineSecurityCheckeCodeEt;
        this.cmsMineSecurityCountryCode = cmsMineSecurityCountryCode;
        this.cmsMineSecurityCountryCodeIv = cmsMineSecurityCountryCodeIv;
        this.cmsMineSecurityCurrPhone = cmsMineSecurityCurrPhone;
        this.cmsMineSecurityPhoneLayout = cmsMineSecurityPhoneLayout;
        this.cmsMineSecurityPhoneTipTv = cmsMineSecurityPhoneTipTv;
        this.cmsMineSettingGetCodeTv = cmsMineSettingGetCodeTv;
    }

    public static ActivityCmsUserChangePhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot true adds the inflated root to root; false uses root only for layout
        // params. The cast relies on inflateInternal returning the binding type for this layout
        // id.
        return (ActivityCmsUserChangePhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_change_phone, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsUserChangePhoneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePhoneBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Parent is null and attachToRoot is false, so the root comes back detached.
        return (ActivityCmsUserChangePhoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_change_phone, null, false, bindingComponent);
    }
    public static ActivityCmsUserChangePhoneBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePhoneBinding bind(android.view.View view, Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ActivityCmsUserChangePhoneBinding)bind(bindingComponent, view, R.layout.activity_cms_user_change_phone);
    }
}
