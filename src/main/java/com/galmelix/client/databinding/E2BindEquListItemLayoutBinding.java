/*
 * Holds typed references to five views of the e2_bind_equ_list_item_layout item and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in a ViewDataBinding helper given R.layout.e2_bind_equ_list_item_layout. The library then
 * builds E2BindEquListItemLayoutBindingImpl, whose constructor fills these final fields once.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of e2_bind_equ_list_item_layout that the code reaches. This layout has no variables.
 */
public abstract class E2BindEquListItemLayoutBinding extends ViewDataBinding {
    public final android.widget.ImageView e2BindDescIv;
    public final android.widget.ImageView e2RightImg;
    public final android.widget.TextView e2StatusDescTv;
    public final android.widget.TextView e2TitleTv;
    /**
     * Declared as plain View, so any more specific methods need a cast by the caller.
     */
    public final android.view.View igalleryListItemLayout;

    /**
     * The subclass passes views it has already found by id in the inflated tree. _localFieldCount
     * is the number of observed fields, and that subclass passes 0.
     */
    protected E2BindEquListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView e2BindDescIv
        , android.widget.ImageView e2RightImg
        , android.widget.TextView e2StatusDescTv
        , android.widget.TextView e2TitleTv
        , android.view.View igalleryListItemLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.e2BindDescIv = e2BindDescIv;
        this.e2RightImg = e2RightImg;
        this.e2StatusDescTv = e2StatusDescTv;
        this.e2TitleTv = e2TitleTv;
        this.igalleryListItemLayout = igalleryListItemLayout;
    }

    /**
     * Supplies DataBindingUtil's default component. With attachToRoot true the new view is added
     * to root; otherwise root only supplies its layout parameters.
     */
    public static E2BindEquListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static E2BindEquListItemLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (E2BindEquListItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e2_bind_equ_list_item_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * With no parent, the root's size and margin attributes are not turned into layout parameters
     * until some container adds the view.
     */
    public static E2BindEquListItemLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static E2BindEquListItemLayoutBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (E2BindEquListItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.e2_bind_equ_list_item_layout, null, false, bindingComponent);
    }
    /**
     * view must be the root of an inflated e2_bind_equ_list_item_layout.
     */
    public static E2BindEquListItemLayoutBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static E2BindEquListItemLayoutBinding bind(android.view.View view, Object bindingComponent) {
        return (E2BindEquListItemLayoutBinding)bind(bindingComponent, view, R.layout.e2_bind_equ_list_item_layout);
    }
}
