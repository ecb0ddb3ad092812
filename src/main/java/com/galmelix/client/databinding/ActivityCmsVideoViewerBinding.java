/*
 * Gives typed access to the video viewer screen's three views: a back image, a page description
 * text view and a ViewPager for the previews. Inflate overloads create the view tree from the
 * layout; bind overloads wrap one that already exists. Overloads without a component argument pass
 * the library's default component to the deprecated overloads.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_video_viewer that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsVideoViewerBinding extends ViewDataBinding {
    /**
     * The fields are final and assigned once in the constructor from the views the subclass finds.
     */
    public final android.widget.ImageView ivPreviewBack;
    public final android.widget.TextView pageDescTv;
    public final androidx.viewpager.widget.ViewPager viewpagerPreview;
    protected ActivityCmsVideoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivPreviewBack
        , android.widget.TextView pageDescTv
        , androidx.viewpager.widget.ViewPager viewpagerPreview
    ) {
        // The subclass passes zero, so the base class tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPreviewBack = ivPreviewBack;
        this.pageDescTv = pageDescTv;
        this.viewpagerPreview = viewpagerPreview;
    }

    public static ActivityCmsVideoViewerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params and the views are not added
        // to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVideoViewerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id selects the concrete binding class; the result is cast to this type.
        return (ActivityCmsVideoViewerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_video_viewer, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsVideoViewerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVideoViewerBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null root and false return a detached tree without parent layout params.
        return (ActivityCmsVideoViewerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_video_viewer, null, false, bindingComponent);
    }
    public static ActivityCmsVideoViewerBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVideoViewerBinding bind(android.view.View view, Object bindingComponent) {
        // Expects the root of a view tree inflated from this layout.
        return (ActivityCmsVideoViewerBinding)bind(bindingComponent, view, R.layout.activity_cms_video_viewer);
    }
}
