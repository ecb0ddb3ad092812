package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_notice_preview that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsNoticePreviewBinding extends ViewDataBinding {

    /**
     * View arguments are in alphabetical order of field name, not layout order.
     */
    protected ActivityCmsNoticePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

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
        return (ActivityCmsNoticePreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_notice_preview, null, false, bindingComponent);
    }
    public static ActivityCmsNoticePreviewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsNoticePreviewBinding bind(android.view.View view, Object bindingComponent) {
        return (ActivityCmsNoticePreviewBinding)bind(bindingComponent, view, R.layout.activity_cms_notice_preview);
    }
}
