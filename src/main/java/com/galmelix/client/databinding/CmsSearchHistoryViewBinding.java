/*
 * Exposes the delete button, the history container and the TagFlowLayout of
 * cms_search_history_view, with static factories to inflate that layout or bind to an existing
 * instance of it. In the implementation, historyContainer is filled from the root view, so it and
 * getRoot() refer to the same LinearLayout. The plain factories add DataBindingUtil's default
 * component and delegate to deprecated overloads that call ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_search_history_view that the code reaches. This layout has no variables.
 */
public abstract class CmsSearchHistoryViewBinding extends ViewDataBinding {
    public final android.widget.ImageView btnDeleteHistory;
    /**
     * Since this is the root view, removing or re-adding it moves the whole inflated layout.
     */
    public final android.widget.LinearLayout historyContainer;
    /**
     * The binding only holds this TagFlowLayout; it sets no tags or content on it.
     */
    public final com.galmelix.client.view.flowView.TagFlowLayout historySearchList;
    protected CmsSearchHistoryViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnDeleteHistory
        , android.widget.LinearLayout historyContainer
        , com.galmelix.client.view.flowView.TagFlowLayout historySearchList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDeleteHistory = btnDeleteHistory;
        this.historyContainer = historyContainer;
        this.historySearchList = historySearchList;
    }

    public static CmsSearchHistoryViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchHistoryViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsSearchHistoryViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_search_history_view, root, attachToRoot, bindingComponent);
    }
    public static CmsSearchHistoryViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchHistoryViewBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent, so the root is detached and its XML layout_ attributes are
        // not applied until it is added somewhere.
        return (CmsSearchHistoryViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_search_history_view, null, false, bindingComponent);
    }
    public static CmsSearchHistoryViewBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsSearchHistoryViewBinding bind(android.view.View view, Object bindingComponent) {
        return (CmsSearchHistoryViewBinding)bind(bindingComponent, view, R.layout.cms_search_history_view);
    }
}
