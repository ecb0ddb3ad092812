/*
 * Holds two views of the week day screen: a linear layout for the days and the scroll view around
 * it. The holder is built from activity_cms_week_day, either by inflating it or by attaching to a
 * view already inflated from it. Each overload without a binding component takes DataBindingUtil's
 * default and forwards to the deprecated overload. That overload calls ViewDataBinding and casts
 * the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_week_day that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsWeekDayBinding extends ViewDataBinding {
    public final android.widget.LinearLayout dayContainer;
    public final android.widget.ScrollView mainContainer;
    /**
     * Both fields are final and keep exactly the views the subclass passes. The local field count
     * goes to ViewDataBinding to size its table of observed fields.
     */
    protected ActivityCmsWeekDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout dayContainer
        , android.widget.ScrollView mainContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayContainer = dayContainer;
        this.mainContainer = mainContainer;
    }

    public static ActivityCmsWeekDayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the views are added to root; with false, root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsWeekDayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsWeekDayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_week_day, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsWeekDayBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsWeekDayBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false returns the tree unattached.
        return (ActivityCmsWeekDayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_week_day, null, false, bindingComponent);
    }
    public static ActivityCmsWeekDayBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsWeekDayBinding bind(android.view.View view, Object bindingComponent) {
        // Passing the layout id lets the view be matched against activity_cms_week_day before the
        // cast.
        return (ActivityCmsWeekDayBinding)bind(bindingComponent, view, R.layout.activity_cms_week_day);
    }
}
