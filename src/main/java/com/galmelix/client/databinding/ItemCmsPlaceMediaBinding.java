/*
 * Exposes the delete ImageView of item_cms_place_media and creates bindings for that layout. The
 * inflate overloads pass the layout id to ViewDataBinding.inflateInternal, and bind wraps a view
 * that is already inflated. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and each result is cast to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_place_media that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsPlaceMediaBinding extends ViewDataBinding {
    /**
     * Final, so it is set once by the constructor and refers to the same view afterwards.
     */
    public final android.widget.ImageView ivDelete;
    protected ItemCmsPlaceMediaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivDelete
    ) {
        // Runs first so the base binding exists before the view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
    }

    public static ItemCmsPlaceMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlaceMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast gives the static return type; if the layout maps to another binding class, it
        // throws ClassCastException.
        return (ItemCmsPlaceMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_place_media, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsPlaceMediaBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlaceMediaBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with false leaves the root detached; the caller must add it to a
        // container.
        return (ItemCmsPlaceMediaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_place_media, null, false, bindingComponent);
    }
    public static ItemCmsPlaceMediaBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsPlaceMediaBinding bind(android.view.View view, Object bindingComponent) {
        // The view must be the root of item_cms_place_media for the cast to succeed.
        return (ItemCmsPlaceMediaBinding)bind(bindingComponent, view, R.layout.item_cms_place_media);
    }
}
