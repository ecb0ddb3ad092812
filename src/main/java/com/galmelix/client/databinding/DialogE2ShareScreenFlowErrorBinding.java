/*
 * Keeps two buttons from one dialog layout and supplies static factories that inflate that layout,
 * with or without a parent, or bind a view already built from it. The plain overloads add
 * DataBindingUtil's default component and call the deprecated ones, which reach ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of dialog_e2_share_screen_flow_error that the code reaches. This layout has no variables.
 */
public abstract class DialogE2ShareScreenFlowErrorBinding extends ViewDataBinding {
    /**
     * Final fields, set once by the constructor.
     */
    public final android.widget.Button btCancel;
    public final android.widget.Button btExit;

    /**
     * Called by the subclass with the views it found after mapping the layout.
     */
    protected DialogE2ShareScreenFlowErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btCancel
        , android.widget.Button btExit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btCancel = btCancel;
        this.btExit = btExit;
    }

    public static DialogE2ShareScreenFlowErrorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal inflates the layout id and builds its binding; the cast assumes that binding
     * is this type.
     */
    @Deprecated
    public static DialogE2ShareScreenFlowErrorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogE2ShareScreenFlowErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_share_screen_flow_error, root, attachToRoot, bindingComponent);
    }
    public static DialogE2ShareScreenFlowErrorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a null parent and attachToRoot false, the view is returned detached.
     */
    @Deprecated
    public static DialogE2ShareScreenFlowErrorBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (DialogE2ShareScreenFlowErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_e2_share_screen_flow_error, null, false, bindingComponent);
    }
    /**
     * Reuses an existing view rather than inflating a new one.
     */
    public static DialogE2ShareScreenFlowErrorBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogE2ShareScreenFlowErrorBinding bind(android.view.View view, Object bindingComponent) {
        return (DialogE2ShareScreenFlowErrorBinding)bind(bindingComponent, view, R.layout.dialog_e2_share_screen_flow_error);
    }
}
