/*
 * Typed handle for the activity_cms_msg_list layout that exposes a single FrameLayout,
 * listContainer, as its only kept child view. The field is set once in the constructor from what
 * the subclass finds by id. Overloads without a component argument fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads, which hand this layout's id to the library.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_msg_list that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsMsgListBinding extends ViewDataBinding {
    public final android.widget.FrameLayout listContainer;
    protected ActivityCmsMsgListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout listContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stored as given by the subclass, which takes it from slot 1 of the array mapBindings
        // builds.
        this.listContainer = listContainer;
    }

    public static ActivityCmsMsgListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMsgListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsMsgListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_msg_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsMsgListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMsgListBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // A null parent and attachToRoot false leave the inflated root detached for the caller to
        // place.
        return (ActivityCmsMsgListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_msg_list, null, false, bindingComponent);
    }
    public static ActivityCmsMsgListBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsMsgListBinding bind(android.view.View view, Object bindingComponent) {
        // Wraps an existing root of this layout instead of inflating a new tree.
        return (ActivityCmsMsgListBinding)bind(bindingComponent, view, R.layout.activity_cms_msg_list);
    }
}
