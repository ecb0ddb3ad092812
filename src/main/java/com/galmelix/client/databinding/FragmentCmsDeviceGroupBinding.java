/*
 * Binding for R.layout.fragment_cms_device_group. It exposes five final view references: the root
 * ConstraintLayout, a message TextView, an operate-menu LinearLayout, a RecyclerView and a
 * TwinklingRefreshLayout. It carries no data variables. The static inflate and bind methods
 * resolve the layout through ViewDataBinding, and FragmentCmsDeviceGroupBindingImpl does the view
 * lookup and hands the results to the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

/**
 * Abstract so that the view lookup lives in the concrete subclass; this type only declares the
 * fields and the factories.
 */
public abstract class FragmentCmsDeviceGroupBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final TextView msgTv;

    @NonNull
    public final LinearLayout operateMenuLl;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    /**
     * Stores the five views in the order given, which is alphabetical by field name rather than
     * slot order.
     */
    protected FragmentCmsDeviceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ConstraintLayout mainContainer, TextView msgTv, LinearLayout operateMenuLl,
                                            RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainContainer = mainContainer;
        this.msgTv = msgTv;
        this.operateMenuLl = operateMenuLl;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        // Inflates the layout and returns the typed binding; the type argument makes a cast
        // unnecessary.
        return ViewDataBinding.<FragmentCmsDeviceGroupBinding>inflateInternal(inflater, R.layout.fragment_cms_device_group,
                root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Leads to an inflate with a null root and false for attachToRoot, so the returned view
        // has no parent until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        return ViewDataBinding.<FragmentCmsDeviceGroupBinding>inflateInternal(inflater, R.layout.fragment_cms_device_group,
                null, false, component);
    }

    public static FragmentCmsDeviceGroupBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCmsDeviceGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns a general ViewDataBinding.
        return (FragmentCmsDeviceGroupBinding)bind(component, view, R.layout.fragment_cms_device_group);
    }
}
