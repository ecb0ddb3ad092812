/*
 * Exposes six views of fragment_cms_publish_notice, including an EditText, a ScrollView and a
 * CmsNoticePreviewView, as final fields. It offers static factories that inflate the layout or
 * wrap an existing root. Each factory hands R.layout.fragment_cms_publish_notice to
 * ViewDataBinding. The library then builds FragmentCmsPublishNoticeBindingImpl, which fills these
 * fields through the protected constructor once.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of fragment_cms_publish_notice that the code reaches. This layout has no variables.
 */
public abstract class FragmentCmsPublishNoticeBinding extends ViewDataBinding {
    public final android.widget.Button btnPublish;
    public final android.widget.EditText etNotice;
    public final android.widget.LinearLayout optionsLayout;
    /**
     * Typed as the custom CmsNoticePreviewView, so the layout must place that class under
     * preview_layout.
     */
    public final com.galmelix.client.cms.ui.custom.CmsNoticePreviewView previewLayout;
    public final android.widget.ScrollView scrollview;
    public final android.widget.TextView tvTxtCount;
    /**
     * Receives the views in field order from the subclass after they are found by id;
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentCmsPublishNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnPublish
        , android.widget.EditText etNotice
        , android.widget.LinearLayout optionsLayout
        , com.galmelix.client.cms.ui.custom.CmsNoticePreviewView previewLayout
        , android.widget.ScrollView scrollview
        , android.widget.TextView tvTxtCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPublish = btnPublish;
        this.etNotice = etNotice;
        this.optionsLayout = optionsLayout;
        this.previewLayout = previewLayout;
        this.scrollview = scrollview;
        this.tvTxtCount = tvTxtCount;
    }

    /**
     * Supplies DataBindingUtil's default component; with attachToRoot true the inflated view is
     * added to root.
     */
    public static FragmentCmsPublishNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsPublishNoticeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentCmsPublishNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_publish_notice, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the returned root view is not attached and gets no layout parameters
     * from a container.
     */
    public static FragmentCmsPublishNoticeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsPublishNoticeBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (FragmentCmsPublishNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_publish_notice, null, false, bindingComponent);
    }
    /**
     * view must be the root of an inflated fragment_cms_publish_notice.
     */
    public static FragmentCmsPublishNoticeBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsPublishNoticeBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentCmsPublishNoticeBinding)bind(bindingComponent, view, R.layout.fragment_cms_publish_notice);
    }
}
