/*
 * Keeps eleven views of the audit web view layout as final fields: three LinearLayouts, four
 * Buttons, three ImageViews and one WebView. Static inflate and bind factories create the binding.
 * The ones without a component pass DataBindingUtil's default component on to their deprecated
 * overloads, which call ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_audit_webview that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsAuditWebviewBinding extends ViewDataBinding {
    public final android.widget.LinearLayout btnAuditContainer;
    public final android.widget.Button btnDelete;
    /**
     * btnNext and btnPrev are ImageViews, not Buttons, so Button methods need a different type.
     */
    public final android.widget.ImageView btnNext;
    public final android.widget.Button btnPass;
    public final android.widget.ImageView btnPrev;
    public final android.widget.Button btnReject;
    public final android.widget.Button btnRepublish;
    public final android.widget.LinearLayout btnSwitchContainer;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.ImageView ivBack;
    public final android.webkit.WebView webview;
    /**
     * The eleven views come in alphabetical order of field name. Swapping two arguments of the
     * same type still compiles but puts each view in the other's field.
     */
    protected ActivityCmsAuditWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnAuditContainer
        , android.widget.Button btnDelete
        , android.widget.ImageView btnNext
        , android.widget.Button btnPass
        , android.widget.ImageView btnPrev
        , android.widget.Button btnReject
        , android.widget.Button btnRepublish
        , android.widget.LinearLayout btnSwitchContainer
        , android.widget.LinearLayout errorLayout
        , android.widget.ImageView ivBack
        , android.webkit.WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAuditContainer = btnAuditContainer;
        this.btnDelete = btnDelete;
        this.btnNext = btnNext;
        this.btnPass = btnPass;
        this.btnPrev = btnPrev;
        this.btnReject = btnReject;
        this.btnRepublish = btnRepublish;
        this.btnSwitchContainer = btnSwitchContainer;
        this.errorLayout = errorLayout;
        this.ivBack = ivBack;
        this.webview = webview;
    }

    /**
     * root provides layout parameters; with attachToRoot the views are also added to it.
     */
    public static ActivityCmsAuditWebviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAuditWebviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates activity_cms_audit_webview and casts the result; bindingComponent is passed
        // through unchanged.
        return (ActivityCmsAuditWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_audit_webview, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsAuditWebviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAuditWebviewBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and false, the tree is built detached.
        return (ActivityCmsAuditWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_audit_webview, null, false, bindingComponent);
    }
    public static ActivityCmsAuditWebviewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsAuditWebviewBinding bind(android.view.View view, Object bindingComponent) {
        // The cast assumes view was inflated from this layout.
        return (ActivityCmsAuditWebviewBinding)bind(bindingComponent, view, R.layout.activity_cms_audit_webview);
    }
}
