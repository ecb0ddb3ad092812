/*
 * Gives typed access to the head image screen's two views, a text view and an image view. The
 * inflate overloads build the views from the layout; the bind overloads wrap a view tree already
 * made from it. Overloads that omit the component pass the library's default one to the deprecated
 * overloads that take it.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_user_head_img that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsUserHeadImgBinding extends ViewDataBinding {
    /**
     * Both fields are final and set only in the constructor from what the subclass passes.
     */
    public final android.widget.TextView cmsChangeHeadImgTv;
    public final android.widget.ImageView cmsUserHeadIv;
    protected ActivityCmsUserHeadImgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cmsChangeHeadImgTv
        , android.widget.ImageView cmsUserHeadIv
    ) {
        // The subclass passes a local field count of zero, so the base class watches no
        // observables.
        super(_bindingComponent, _root, _localFieldCount);
        this.cmsChangeHeadImgTv = cmsChangeHeadImgTv;
        this.cmsUserHeadIv = cmsUserHeadIv;
    }

    public static ActivityCmsUserHeadImgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root is used only for layout params and the views are not added
        // to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserHeadImgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Casts the result to this type; the layout id selects which concrete binding the library
        // creates.
        return (ActivityCmsUserHeadImgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_head_img, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsUserHeadImgBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserHeadImgBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Null root and false give a detached view tree with no parent layout params.
        return (ActivityCmsUserHeadImgBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_user_head_img, null, false, bindingComponent);
    }
    public static ActivityCmsUserHeadImgBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsUserHeadImgBinding bind(android.view.View view, Object bindingComponent) {
        // The view is expected to be the root of a tree inflated from this layout.
        return (ActivityCmsUserHeadImgBinding)bind(bindingComponent, view, R.layout.activity_cms_user_head_img);
    }
}
