/*
 * Declares the binding type for the order list layout. It holds the included top bar binding, a
 * PagerSlidingTabStrip and a ViewPager as final fields set once in the constructor. The static
 * inflate and bind methods look up layout activity_order_list_mvvm_layout through ViewDataBinding
 * and cast the result to this type, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.view.PagerSlidingTabStrip;

public abstract class ActivityOrderListMvvmLayoutBinding extends ViewDataBinding {

    @NonNull
    public final IgalleryOrderTopBarLayoutMvvmBinding header;
    @NonNull
    public final PagerSlidingTabStrip rankTabTopline;
    @NonNull
    public final ViewPager rankViewpager;

    /**
     * _localFieldCount goes to ViewDataBinding to size its table of observed fields. The three
     * views arrive already resolved from the inflated tree.
     */
    protected ActivityOrderListMvvmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IgalleryOrderTopBarLayoutMvvmBinding header, PagerSlidingTabStrip rankTabTopline, ViewPager rankViewpager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.rankTabTopline = rankTabTopline;
        this.rankViewpager = rankViewpager;
    }

    @NonNull
    public static ActivityOrderListMvvmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOrderListMvvmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root; when it is false, root
        // only supplies layout parameters.
        return (ActivityOrderListMvvmLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_list_mvvm_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderListMvvmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOrderListMvvmLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return (ActivityOrderListMvvmLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_list_mvvm_layout, null, false, component);
    }

    public static ActivityOrderListMvvmLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOrderListMvvmLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view that is already inflated, and the cast assumes that view came from this
        // layout.
        return (ActivityOrderListMvvmLayoutBinding)bind(component, view, R.layout.activity_order_list_mvvm_layout);
    }
}
