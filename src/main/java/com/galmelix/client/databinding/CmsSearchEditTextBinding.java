/*
 * Gives typed access to the search button and the clearable search field of cms_search_edit_text.
 * Static factories inflate that layout or bind to an existing view built from it. The
 * non-deprecated factories pass DataBindingUtil's default component to the deprecated ones, which
 * call ViewDataBinding with the layout id and cast the result.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_search_edit_text that the code reaches. This layout has no variables.
 */
public abstract class CmsSearchEditTextBinding extends ViewDataBinding {
    public final android.widget.TextView btnSearch;
    /**
     * Typed as the app's EditTextClearAble, so callers get that type without a cast of their own.
     */
    public final com.galmelix.client.thirdparty.view.EditTextClearAble etSearch;
    protected CmsSearchEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnSearch
        , com.galmelix.client.thirdparty.view.EditTextClearAble etSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
    }

    public static CmsSearchEditTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchEditTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is true, root receives the inflated tree; when it is false, root only
        // supplies layout params. root may be null, as the two-argument overload passes.
        return (CmsSearchEditTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_search_edit_text, root, attachToRoot, bindingComponent);
    }
    public static CmsSearchEditTextBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchEditTextBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (CmsSearchEditTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_search_edit_text, null, false, bindingComponent);
    }
    public static CmsSearchEditTextBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchEditTextBinding bind(android.view.View view, Object bindingComponent) {
        return (CmsSearchEditTextBinding)bind(bindingComponent, view, R.layout.cms_search_edit_text);
    }
}
