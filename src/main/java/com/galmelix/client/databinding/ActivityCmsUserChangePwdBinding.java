/*
 * Holds typed references to the views of the password-change screen: one commit button and three
 * text fields. Each inflate overload builds the views from the layout and returns the binding that
 * the data binding library attaches to them. Each bind overload instead wraps a view tree that was
 * already inflated from this layout. Overloads without a component argument fill in the library's
 * default component and hand off to the deprecated overloads that take one.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_user_change_pwd that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsUserChangePwdBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor; the concrete subclass decides which looked-up view
     * lands in each field.
     */
    public final android.widget.Button changePwdCommitBt;
    public final android.widget.EditText cmsMineSecurityNewPwdEt;
    public final android.widget.EditText cmsMineSecurityOldPwdEt;
    public final android.widget.EditText cmsMineSecuritySurePwdEt;
    protected ActivityCmsUserChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button changePwdCommitBt
        , android.widget.EditText cmsMineSecurityNewPwdEt
        , android.widget.EditText cmsMineSecurityOldPwdEt
        , android.widget.EditText cmsMineSecuritySurePwdEt
    ) {
        // The local field count tells the base class how many observable values it must watch; the
        // subclass passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.changePwdCommitBt = changePwdCommitBt;
        this.cmsMineSecurityNewPwdEt = cmsMineSecurityNewPwdEt;
        this.cmsMineSecurityOldPwdEt = cmsMineSecurityOldPwdEt;
        this.cmsMineSecuritySurePwdEt = cmsMineSecuritySurePwdEt;
    }

    public static ActivityCmsUserChangePwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the new views are not
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePwdBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsUserChangePwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_change_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsUserChangePwdBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePwdBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false leaves the inflated views detached until the
        // caller adds them somewhere.
        return (ActivityCmsUserChangePwdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_change_pwd, null, false, bindingComponent);
    }
    public static ActivityCmsUserChangePwdBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserChangePwdBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id picks which binding class the library builds around the view; the result
        // is cast to this type.
        return (ActivityCmsUserChangePwdBinding)bind(bindingComponent, view, R.layout.activity_cms_user_change_pwd);
    }
}
