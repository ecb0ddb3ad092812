/*
 * Exposes three views of activity_cms_device_list_to_move as public final fields and offers static
 * factories that inflate the layout or wrap an existing root. The short overloads supply the
 * default binding component and call their deprecated twins, which pass this layout id to
 * ViewDataBinding and cast the result.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_device_list_to_move that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsDeviceListToMoveBinding extends ViewDataBinding {
    public final android.widget.Button btnMove;
    /**
     * Declared as a plain View; callers must cast to reach anything beyond the View API.
     */
    public final android.view.View etSearch;
    public final android.widget.FrameLayout listContainer;
    /**
     * Stores the views found by a subclass and forwards _localFieldCount to the parent.
     */
    protected ActivityCmsDeviceListToMoveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnMove
        , android.view.View etSearch
        , android.widget.FrameLayout listContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMove = btnMove;
        this.etSearch = etSearch;
        this.listContainer = listContainer;
    }

    /**
     * attachToRoot decides whether the new view is added to root or root only supplies layout
     * parameters.
     */
    public static ActivityCmsDeviceListToMoveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceListToMoveBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.activity_cms_device_list_to_move and casts the resulting binding.
        return (ActivityCmsDeviceListToMoveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_device_list_to_move, root, attachToRoot, bindingComponent);
    }
    /**
     * Parentless inflation: the returned root is detached until the caller places it.
     */
    public static ActivityCmsDeviceListToMoveBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceListToMoveBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCmsDeviceListToMoveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_device_list_to_move, null, false, bindingComponent);
    }
    /**
     * Wraps an already inflated root of this layout instead of inflating again.
     */
    public static ActivityCmsDeviceListToMoveBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceListToMoveBinding bind(android.view.View view, Object bindingComponent) {
        // Resolves the binding for the view under this layout id before casting.
        return (ActivityCmsDeviceListToMoveBinding)bind(bindingComponent, view, R.layout.activity_cms_device_list_to_move);
    }
}
