/*
 * Declares the binding for R.layout.fragment_cms_device: thirteen final references to its views,
 * including a top bar with a title, a scan button and two group buttons, a list container, and a
 * CmsBottomOperatorView inside a bottom frame. It has no data variables, so its only job is to
 * hand out views. Instances come from the static inflate and bind methods, which all lead into
 * ViewDataBinding with this layout's id. FragmentCmsDeviceBindingImpl is the concrete subclass
 * that looks the views up and passes them to the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.cms.ui.custom.CmsBottomOperatorView;

/**
 * Abstract so the view lookup stays in the concrete subclass; this type fixes the field set and
 * the factory methods.
 */
public abstract class FragmentCmsDeviceBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bottomFl;

    @NonNull
    public final ImageButton btnAddGroup;

    @NonNull
    public final ImageButton btnOperatorGroup;

    @NonNull
    public final ImageButton btnScan;

    /**
     * etSearch is declared as a plain View, so code that needs a more specific widget API must
     * cast it first.
     */
    @NonNull
    public final View etSearch;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility changes every view it
     * references.
     */
    @NonNull
    public final Group groupHide;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final RelativeLayout mainContainer;

    /**
     * optLayout has the app type CmsBottomOperatorView, so the layout must create a view of that
     * type for the cast during construction to succeed.
     */
    @NonNull
    public final CmsBottomOperatorView optLayout;

    @NonNull
    public final View space;

    @NonNull
    public final ConstraintLayout topBarLayout;

    @NonNull
    public final TextView tvDeviceTitle;

    @NonNull
    public final TextView tvGroupCount;

    /**
     * The view parameters are stored in the order they are given. The subclass must pass them in
     * exactly this order, because several of them share a type and a swap would not fail to
     * compile.
     */
    protected FragmentCmsDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       FrameLayout bottomFl, ImageButton btnAddGroup, ImageButton btnOperatorGroup,
                                       ImageButton btnScan, View etSearch, Group groupHide, FrameLayout listContainer,
                                       RelativeLayout mainContainer, CmsBottomOperatorView optLayout, View space,
                                       ConstraintLayout topBarLayout, TextView tvDeviceTitle, TextView tvGroupCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFl = bottomFl;
        this.btnAddGroup = btnAddGroup;
        this.btnOperatorGroup = btnOperatorGroup;
        this.btnScan = btnScan;
        this.etSearch = etSearch;
        this.groupHide = groupHide;
        this.listContainer = listContainer;
        this.mainContainer = mainContainer;
        this.optLayout = optLayout;
        this.space = space;
        this.topBarLayout = topBarLayout;
        this.tvDeviceTitle = tvDeviceTitle;
        this.tvGroupCount = tvGroupCount;
    }

    @NonNull
    public static FragmentCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component. With
        // attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCmsDeviceBinding>inflateInternal(inflater, R.layout.fragment_cms_device, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCmsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which passes a null root and false for
        // attachToRoot, so the caller must add the returned root view to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return ViewDataBinding.<FragmentCmsDeviceBinding>inflateInternal(inflater, R.layout.fragment_cms_device, null, false, component);
    }

    public static FragmentCmsDeviceBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_cms_device rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCmsDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind returns a general ViewDataBinding, hence the cast. The layout id
        // selects which binding to build.
        return (FragmentCmsDeviceBinding)bind(component, view, R.layout.fragment_cms_device);
    }
}
