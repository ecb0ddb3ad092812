/*
 * Holds the three views of the color picker dialog that calling code works with: a LinearLayout
 * container and two TextViews. Static factories either inflate R.layout.cms_dialog_pick_color or
 * attach to a view already inflated from it. Each non-deprecated factory forwards to the
 * deprecated overload of the same name, passing the default component from DataBindingUtil, and
 * that overload does the work through ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_pick_color that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogPickColorBinding extends ViewDataBinding {
    public final android.widget.LinearLayout colorContainer;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvOk;
    protected CmsDialogPickColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout colorContainer
        , android.widget.TextView tvCancel
        , android.widget.TextView tvOk
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.colorContainer = colorContainer;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    public static CmsDialogPickColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPickColorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogPickColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_pick_color, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogPickColorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPickColorBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is not attached and its XML
        // layout_ attributes are not applied.
        return (CmsDialogPickColorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_pick_color, null, false, bindingComponent);
    }
    public static CmsDialogPickColorBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogPickColorBinding bind(android.view.View view, Object bindingComponent) {
        // view should be the root of a tree inflated from cms_dialog_pick_color, because the
        // lookup is keyed by that layout id.
        return (CmsDialogPickColorBinding)bind(bindingComponent, view, R.layout.cms_dialog_pick_color);
    }
}
