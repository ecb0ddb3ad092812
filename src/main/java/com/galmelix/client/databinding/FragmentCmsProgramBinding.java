/*
 * Holds typed references to seven views of fragment_cms_program, among them a ConstraintLayout
 * Group, a CmsBottomOperatorView and a top-bar ConstraintLayout. It supplies static factories that
 * inflate the layout or bind an existing root. Each factory passes R.layout.fragment_cms_program
 * to ViewDataBinding. The resulting FragmentCmsProgramBindingImpl fills these final fields through
 * the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of fragment_cms_program that the code reaches. This layout has no variables.
 */
public abstract class FragmentCmsProgramBinding extends ViewDataBinding {
    public final android.widget.FrameLayout bottomFl;
    public final android.widget.ImageButton btnSelect;
    /**
     * Declared as plain View, so any more specific methods need a cast by the caller.
     */
    public final android.view.View etSearch;
    /**
     * A Group is a ConstraintLayout helper that applies visibility to the views it references; it
     * is not a container holding them.
     */
    public final androidx.constraintlayout.widget.Group groupHide;
    public final android.widget.FrameLayout listContainer;
    public final com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout topBarLayout;
    /**
     * The subclass passes the views in field order after mapping them by id.
     */
    protected FragmentCmsProgramBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout bottomFl
        , android.widget.ImageButton btnSelect
        , android.view.View etSearch
        , androidx.constraintlayout.widget.Group groupHide
        , android.widget.FrameLayout listContainer
        , com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout
        , androidx.constraintlayout.widget.ConstraintLayout topBarLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFl = bottomFl;
        this.btnSelect = btnSelect;
        this.etSearch = etSearch;
        this.groupHide = groupHide;
        this.listContainer = listContainer;
        this.optLayout = optLayout;
        this.topBarLayout = topBarLayout;
    }

    /**
     * Fills in DataBindingUtil's default component; attachToRoot decides whether the new view
     * joins root.
     */
    public static FragmentCmsProgramBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsProgramBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentCmsProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_program, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the caller attaches the returned root view itself.
     */
    public static FragmentCmsProgramBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsProgramBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (FragmentCmsProgramBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_program, null, false, bindingComponent);
    }
    /**
     * view must be the root of an inflated fragment_cms_program.
     */
    public static FragmentCmsProgramBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsProgramBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentCmsProgramBinding)bind(bindingComponent, view, R.layout.fragment_cms_program);
    }
}
