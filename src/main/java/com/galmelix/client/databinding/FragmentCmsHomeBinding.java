/*
 * Binding for R.layout.fragment_cms_home with seven final view references: a top bar with a title,
 * an icon and a scan image, a list container, the root LinearLayout and a cmsToIgalleryView row.
 * It declares no data variables. Callers create it with the static inflate methods or attach it to
 * an existing view with bind. The overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Abstract; the concrete subclass supplies the view lookup and calls the protected constructor.
 */
public abstract class FragmentCmsHomeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout cmsToIgalleryView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final ImageView scanIv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final RelativeLayout topBarRl;

    /**
     * The seven views are stored in parameter order, and each field is final, so a reference
     * cannot be replaced later.
     */
    protected FragmentCmsHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout cmsToIgalleryView, ImageView ivIcon, FrameLayout listContainer,
                                     LinearLayout mainContainer, ImageView scanIv, TextView titleTv,
                                     RelativeLayout topBarRl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cmsToIgalleryView = cmsToIgalleryView;
        this.ivIcon = ivIcon;
        this.listContainer = listContainer;
        this.mainContainer = mainContainer;
        this.scanIv = scanIv;
        this.titleTv = titleTv;
        this.topBarRl = topBarRl;
    }

    @NonNull
    public static FragmentCmsHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new root view is added to root; with false, root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCmsHomeBinding>inflateInternal(inflater, R.layout.fragment_cms_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCmsHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to an inflate with no parent, so the caller must attach the returned view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        return ViewDataBinding.<FragmentCmsHomeBinding>inflateInternal(inflater, R.layout.fragment_cms_home, null, false, component);
    }

    public static FragmentCmsHomeBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_cms_home instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCmsHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding to build, and the cast narrows the general
        // ViewDataBinding result to this type.
        return (FragmentCmsHomeBinding)bind(component, view, R.layout.fragment_cms_home);
    }
}
