/*
 * Holds final references to four views of item_screenshot_history and offers static ways to get a
 * binding: inflate the layout, with or without a parent, or bind a view already inflated from it.
 * Each overload without a component argument passes the default DataBindingComponent to its
 * deprecated twin. That twin asks ViewDataBinding to do the work by layout id and casts the
 * result. The concrete subclass supplies the views through the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_screenshot_history that the code reaches. This layout has no variables.
 */
public abstract class ItemScreenshotHistoryBinding extends ViewDataBinding {
    public final android.widget.ImageView ivIcon;
    public final android.view.View layoutScreenShoot;
    public final android.widget.TextView tvAppName;
    public final android.widget.TextView tvTimeDate;

    protected ItemScreenshotHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivIcon
        , android.view.View layoutScreenShoot
        , android.widget.TextView tvAppName
        , android.widget.TextView tvTimeDate
    ) {
        // The super constructor has to run before the fields are set; because the fields are
        // final, a binding keeps the same four views for its whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.layoutScreenShoot = layoutScreenShoot;
        this.tvAppName = tvAppName;
        this.tvTimeDate = tvTimeDate;
    }

    public static ItemScreenshotHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScreenshotHistoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // When attachToRoot is false the parent only lends layout params, and the returned root is
        // not added to it.
        return (ItemScreenshotHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_screenshot_history, root, attachToRoot, bindingComponent);
    }
    public static ItemScreenshotHistoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScreenshotHistoryBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // No parent is given, so the layout params on the root in the XML have no container to be
        // resolved against.
        return (ItemScreenshotHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_screenshot_history, null, false, bindingComponent);
    }
    public static ItemScreenshotHistoryBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScreenshotHistoryBinding bind(android.view.View view, Object bindingComponent) {
        // The cast holds only when the view is the root of an item_screenshot_history layout.
        return (ItemScreenshotHistoryBinding)bind(bindingComponent, view, R.layout.item_screenshot_history);
    }
}
