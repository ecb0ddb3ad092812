/*
 * Gives a typed binding for the item_cms_weekday layout, which exposes no views as fields, so
 * callers reach only the root through it. The overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated twins. Those twins inflate the layout
 * through ViewDataBinding, or look up the binding of an already inflated view, and cast the result
 * to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_cms_weekday that the code reaches. This layout has no variables.
 */
public abstract class ItemCmsWeekdayBinding extends ViewDataBinding {

    protected ItemCmsWeekdayBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public static ItemCmsWeekdayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsWeekdayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemCmsWeekdayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_weekday, root, attachToRoot, bindingComponent);
    }
    public static ItemCmsWeekdayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsWeekdayBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns a detached root, and the layout parameters
        // declared on it in XML are not applied.
        return (ItemCmsWeekdayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_cms_weekday, null, false, bindingComponent);
    }
    public static ItemCmsWeekdayBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsWeekdayBinding bind(android.view.View view, Object bindingComponent) {
        return (ItemCmsWeekdayBinding)bind(bindingComponent, view, R.layout.item_cms_weekday);
    }
}
