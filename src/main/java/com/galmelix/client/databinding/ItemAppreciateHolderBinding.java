/*
 * Declares the binding type for the item_appreciate_holder layout, exposing its title text view
 * and its RecyclerView as public final fields. The inflate and bind overloads without a component
 * pass DataBindingUtil's default component on. The ones with a component ask ViewDataBinding for
 * this layout's binding and cast the result.
 */
package com.galmelix.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public abstract class ItemAppreciateHolderBinding extends ViewDataBinding {
    public final RecyclerView appreciateRv;
    public final TextView titleTv;
    /**
     * Subclasses pass the list and the title in this order, matching the fields.
     */
    protected ItemAppreciateHolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView appreciateRv, TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appreciateRv = appreciateRv;
        this.titleTv = titleTv;
    }

    public static ItemAppreciateHolderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAppreciateHolderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root.
        return (ItemAppreciateHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_appreciate_holder, root, attachToRoot, bindingComponent);
    }
    public static ItemAppreciateHolderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAppreciateHolderBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the returned root view is detached.
        return (ItemAppreciateHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_appreciate_holder, null, false, bindingComponent);
    }
    public static ItemAppreciateHolderBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemAppreciateHolderBinding bind(android.view.View view, Object bindingComponent) {
        // The cast holds only for a view inflated from item_appreciate_holder.
        return (ItemAppreciateHolderBinding)bind(bindingComponent, view, R.layout.item_appreciate_holder);
    }
}
