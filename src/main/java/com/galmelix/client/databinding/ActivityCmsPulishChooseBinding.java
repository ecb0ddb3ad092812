/*
 * Exposes three views of the activity_cms_pulish_choose layout (a search view, a FrameLayout list
 * container and a multi-select OK layout) as final fields set once in the constructor. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_cms_pulish_choose. The shorter overloads only fill in DataBindingUtil's
 * default component before calling the longer ones.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_pulish_choose that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsPulishChooseBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    public final android.view.View etSearch;
    public final android.widget.FrameLayout listContainer;
    public final android.view.View menuMultiOkLayout;
    protected ActivityCmsPulishChooseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View etSearch
        , android.widget.FrameLayout listContainer
        , android.view.View menuMultiOkLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.listContainer = listContainer;
        this.menuMultiOkLayout = menuMultiOkLayout;
    }

    public static ActivityCmsPulishChooseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPulishChooseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout params and the returned binding's
        // root is not added to it.
        return (ActivityCmsPulishChooseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_pulish_choose, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsPulishChooseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPulishChooseBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent and false, so the inflated root is neither attached nor given
        // parent layout params.
        return (ActivityCmsPulishChooseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_pulish_choose, null, false, bindingComponent);
    }
    public static ActivityCmsPulishChooseBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsPulishChooseBinding bind(android.view.View view, Object bindingComponent) {
        // Works on a view already inflated from this layout, and the cast holds only if that
        // view's layout resolves to this binding type.
        return (ActivityCmsPulishChooseBinding)bind(bindingComponent, view, R.layout.activity_cms_pulish_choose);
    }
}
