/*
 * Holds the single FrameLayout of fragment_cms_simple_list, and offers static entry points that
 * inflate that layout or wrap an existing root. Each entry point casts what ViewDataBinding
 * returns for R.layout.fragment_cms_simple_list, so the binding class the library creates for that
 * layout must extend this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of fragment_cms_simple_list that the code reaches. This layout has no variables.
 */
public abstract class FragmentCmsSimpleListBinding extends ViewDataBinding {
    public final android.widget.FrameLayout listContainer;
    /**
     * listContainer is set once from the view the subclass found by id.
     */
    protected FragmentCmsSimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout listContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
    }

    /**
     * With attachToRoot false, root only supplies the layout params for the inflated root.
     */
    public static FragmentCmsSimpleListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsSimpleListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentCmsSimpleListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_simple_list, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, using the default component.
     */
    public static FragmentCmsSimpleListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsSimpleListBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (FragmentCmsSimpleListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_cms_simple_list, null, false, bindingComponent);
    }
    /**
     * Succeeds only for a view that is the root of fragment_cms_simple_list.
     */
    public static FragmentCmsSimpleListBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCmsSimpleListBinding bind(android.view.View view, Object bindingComponent) {
        return (FragmentCmsSimpleListBinding)bind(bindingComponent, view, R.layout.fragment_cms_simple_list);
    }
}
