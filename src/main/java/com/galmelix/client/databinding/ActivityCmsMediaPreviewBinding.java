/*
 * Typed handle for the activity_cms_media_preview layout that exposes seven id'd child views as
 * public final fields: a ViewPager, three ImageViews and three TextViews. The fields are filled
 * once, by the subclass constructor, from the views mapBindings finds in the inflated tree.
 * Overloads without a component argument fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads. Those overloads pass this layout's id to the library to inflate a new
 * tree or wrap an existing root.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_media_preview that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsMediaPreviewBinding extends ViewDataBinding {
    public final android.widget.ImageView ivCheckBox;
    public final android.widget.ImageView ivCount;
    public final android.widget.ImageView ivPreviewBack;
    public final android.widget.TextView tvCount;
    public final android.widget.TextView tvNum;
    public final android.widget.TextView tvPreviewCompleteBtn;
    public final androidx.viewpager.widget.ViewPager viewpagerPreview;
    /**
     * The view arguments arrive in the order of the id map's slots 1 to 7 and are stored as given,
     * so each field holds whatever its slot held after the cast.
     */
    protected ActivityCmsMediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCheckBox
        , android.widget.ImageView ivCount
        , android.widget.ImageView ivPreviewBack
        , android.widget.TextView tvCount
        , android.widget.TextView tvNum
        , android.widget.TextView tvPreviewCompleteBtn
        , androidx.viewpager.widget.ViewPager viewpagerPreview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheckBox = ivCheckBox;
        this.ivCount = ivCount;
        this.ivPreviewBack = ivPreviewBack;
        this.tvCount = tvCount;
        this.tvNum = tvNum;
        this.tvPreviewCompleteBtn = tvPreviewCompleteBtn;
        this.viewpagerPreview = viewpagerPreview;
    }

    public static ActivityCmsMediaPreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMediaPreviewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsMediaPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_media_preview, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsMediaPreviewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMediaPreviewBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent with attachToRoot false, so the root stays detached until the
        // caller adds it to a view hierarchy.
        return (ActivityCmsMediaPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_media_preview, null, false, bindingComponent);
    }
    public static ActivityCmsMediaPreviewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMediaPreviewBinding bind(android.view.View view, Object bindingComponent) {
        // Wraps a view that is already the root of this layout rather than inflating a new tree.
        return (ActivityCmsMediaPreviewBinding)bind(bindingComponent, view, R.layout.activity_cms_media_preview);
    }
}
