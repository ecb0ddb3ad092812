/*
 * Typed handle for the activity_cms_program_detail_webview layout that exposes six child views as
 * public final fields: two LinearLayouts, two Buttons, an ImageView and a WebView. The constructor
 * stores the views it is given once, and nothing here changes them later. Overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads hand this layout's id to the library to inflate a new tree or wrap an
 * existing root.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_program_detail_webview that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsProgramDetailWebviewBinding extends ViewDataBinding {
    public final android.widget.LinearLayout btnContainer;
    public final android.widget.Button btnDelete;
    public final android.widget.Button btnPublish;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.ImageView ivBack;
    public final android.webkit.WebView webview;
    /**
     * Each view argument goes to the field of the same name; this parameter order is the one a
     * subclass must follow when passing views in.
     */
    protected ActivityCmsProgramDetailWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnContainer
        , android.widget.Button btnDelete
        , android.widget.Button btnPublish
        , android.widget.LinearLayout errorLayout
        , android.widget.ImageView ivBack
        , android.webkit.WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnContainer = btnContainer;
        this.btnDelete = btnDelete;
        this.btnPublish = btnPublish;
        this.errorLayout = errorLayout;
        this.ivBack = ivBack;
        this.webview = webview;
    }

    public static ActivityCmsProgramDetailWebviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; a caller needing a specific component has to
        // use the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsProgramDetailWebviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsProgramDetailWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_program_detail_webview, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsProgramDetailWebviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsProgramDetailWebviewBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent and attachToRoot false return a detached root with no parent layout
        // params.
        return (ActivityCmsProgramDetailWebviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_program_detail_webview, null, false, bindingComponent);
    }
    public static ActivityCmsProgramDetailWebviewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsProgramDetailWebviewBinding bind(android.view.View view, Object bindingComponent) {
        // Wraps a view that is already the root of this layout rather than inflating a new tree.
        return (ActivityCmsProgramDetailWebviewBinding)bind(bindingComponent, view, R.layout.activity_cms_program_detail_webview);
    }
}
