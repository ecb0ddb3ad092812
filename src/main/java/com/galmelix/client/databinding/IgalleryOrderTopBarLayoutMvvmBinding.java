/*
 * Declares the binding type for the order top bar layout: public final references to its ten
 * views, a header model and a click handler that subclasses bind, and static factories. Each
 * inflate or bind overload without a component passes DataBindingUtil's default component to its
 * counterpart. That counterpart asks ViewDataBinding for the binding of the
 * igallery_order_top_bar_layout_mvvm layout and casts it to this type. The header and the handler
 * are set through abstract setters, so the subclass decides whether a change marks the views for
 * rebinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.Bindable;

import com.galmelix.client.R;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;

public abstract class IgalleryOrderTopBarLayoutMvvmBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Bindable, so notifyPropertyChanged from a subclass setter can reach registered property
     * listeners.
     */
    @Bindable
    protected MvvmHeaderXmlBean mHeader;
    @Bindable
    protected HeaderClickHandle mClickHandle;

    /**
     * The view arguments arrive in this fixed order, and a subclass must cast each bindings slot
     * to match it.
     */
    protected IgalleryOrderTopBarLayoutMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout actionBar1, android.widget.EditText actionBarEtSearch, android.widget.ImageView actionBarIv
        , android.widget.ImageView actionBarLeftBtn, android.widget.Button actionBarLeftBtnText
        , android.view.View actionBarLine, android.widget.LinearLayout actionBarLl
        , android.widget.Button actionBarRightBtnText, android.widget.TextView actionBarTitle
        , android.widget.ImageView rightBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar1 = actionBar1;
        this.actionBarEtSearch = actionBarEtSearch;
        this.actionBarIv = actionBarIv;
        this.actionBarLeftBtn = actionBarLeftBtn;
        this.actionBarLeftBtnText = actionBarLeftBtnText;
        this.actionBarLine = actionBarLine;
        this.actionBarLl = actionBarLl;
        this.actionBarRightBtnText = actionBarRightBtnText;
        this.actionBarTitle = actionBarTitle;
        this.rightBtn = rightBtn;
    }
    /**
     * Abstract so the concrete subclass can record a dirty bit or rebind; the getter only returns
     * the field.
     */
    public abstract void setHeader(MvvmHeaderXmlBean Header);
    public MvvmHeaderXmlBean getHeader() {
        return mHeader;
    }
    public abstract void setClickHandle(HeaderClickHandle ClickHandle);
    public HeaderClickHandle getClickHandle() {
        return mClickHandle;
    }
    // views
    public final android.widget.RelativeLayout actionBar1;
    public final android.widget.EditText actionBarEtSearch;
    public final android.widget.ImageView actionBarIv;
    public final android.widget.ImageView actionBarLeftBtn;
    public final android.widget.Button actionBarLeftBtnText;
    public final android.view.View actionBarLine;
    public final android.widget.LinearLayout actionBarLl;
    public final android.widget.Button actionBarRightBtnText;
    public final android.widget.TextView actionBarTitle;
    public final android.widget.ImageView rightBtn;

    /**
     * With attachToRoot false, the root is used only for layout parameters, as with
     * LayoutInflater.
     */
    public static IgalleryOrderTopBarLayoutMvvmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IgalleryOrderTopBarLayoutMvvmBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (IgalleryOrderTopBarLayoutMvvmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.igallery_order_top_bar_layout_mvvm, root, attachToRoot, bindingComponent);
    }
    public static IgalleryOrderTopBarLayoutMvvmBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IgalleryOrderTopBarLayoutMvvmBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent and no attachment, so the root view comes back detached.
        return (IgalleryOrderTopBarLayoutMvvmBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.igallery_order_top_bar_layout_mvvm, null, false, bindingComponent);
    }
    public static IgalleryOrderTopBarLayoutMvvmBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IgalleryOrderTopBarLayoutMvvmBinding bind(android.view.View view, Object bindingComponent) {
        // The cast assumes the view was inflated from this same layout.
        return (IgalleryOrderTopBarLayoutMvvmBinding)bind(bindingComponent, view, R.layout.igallery_order_top_bar_layout_mvvm);
    }
}
