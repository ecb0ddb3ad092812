/*
 * Typed handle for the activity_cms_notice_preview layout that exposes seven child views as public
 * final, NonNull-annotated fields: a LinearLayout, four Buttons, an ImageView and a
 * CmsNoticePreviewView. The subclass constructor fills them once from the views found by id, and
 * nothing in this class changes them afterwards. Overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * hand this layout's id to the library to inflate or bind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_notice_preview that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsNoticePreviewBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout btnAuditContainer;
    @androidx.annotation.NonNull
    public final android.widget.Button btnDelete;
    @androidx.annotation.NonNull
    public final android.widget.Button btnPass;
    @androidx.annotation.NonNull
    public final android.widget.Button btnReject;
    @androidx.annotation.NonNull
    public final android.widget.Button btnRepublish;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBack;
    @androidx.annotation.NonNull
    public final com.galmelix.client.cms.ui.custom.CmsNoticePreviewView previewLayout;

    /**
     * Arguments follow slots 1 to 7 of the subclass's id map in order, so reordering either side
     * swaps which view lands in which field.
     */
    protected ActivityCmsNoticePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnAuditContainer
        , android.widget.Button btnDelete
        , android.widget.Button btnPass
        , android.widget.Button btnReject
        , android.widget.Button btnRepublish
        , android.widget.ImageView ivBack
        , com.galmelix.client.cms.ui.custom.CmsNoticePreviewView previewLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAuditContainer = btnAuditContainer;
        this.btnDelete = btnDelete;
        this.btnPass = btnPass;
        this.btnReject = btnReject;
        this.btnRepublish = btnRepublish;
        this.ivBack = ivBack;
        this.previewLayout = previewLayout;

    }

    /**
     * Passes root and attachToRoot through, so with attachToRoot true the new tree is added to
     * root.
     */
    public static ActivityCmsNoticePreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsNoticePreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsNoticePreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_notice_preview, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsNoticePreviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsNoticePreviewBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false leaves the root detached and without parent layout
        // params.
        return (ActivityCmsNoticePreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_notice_preview, null, false, bindingComponent);
    }
    public static ActivityCmsNoticePreviewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsNoticePreviewBinding bind(android.view.View view, Object bindingComponent) {
        // Wraps a view already inflated from this layout rather than inflating a new tree.
        return (ActivityCmsNoticePreviewBinding)bind(bindingComponent, view, R.layout.activity_cms_notice_preview);
    }
}
