/*
 * Holds the three image views of the item_cms_select_media layout and offers static factories that
 * return a binding of this type. Each inflate overload without a component argument passes
 * DataBindingUtil's default component to its deprecated twin. That twin asks ViewDataBinding to
 * inflate the layout and casts the result to this type. The bind pair does the same for a view
 * tree that is already inflated, and the view fields are filled once, in the constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_select_media that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsSelectMediaBinding extends ViewDataBinding {
    public final android.widget.ImageView ivDelete;
    public final android.widget.ImageView ivMedia;
    public final android.widget.ImageView ivPlayVideo;
    /**
     * Takes the views in the order ivDelete, ivMedia, ivPlayVideo. All three are ImageViews, so a
     * subclass that passes them in another order still compiles but fills each field with the
     * wrong view.
     */
    protected ItemCmsSelectMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivDelete
        , android.widget.ImageView ivMedia
        , android.widget.ImageView ivPlayVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
        this.ivMedia = ivMedia;
        this.ivPlayVideo = ivPlayVideo;
    }

    public static ItemCmsSelectMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsSelectMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemCmsSelectMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_select_media, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsSelectMediaBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsSelectMediaBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the root comes back detached, and the layout
        // parameters declared on it in XML are not applied.
        return (ItemCmsSelectMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_select_media, null, false, bindingComponent);
    }
    public static ItemCmsSelectMediaBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsSelectMediaBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id passed here tells the library which binding class to build for the given
        // view.
        return (ItemCmsSelectMediaBinding)bind(bindingComponent, view, R.layout.item_cms_select_media);
    }
}
