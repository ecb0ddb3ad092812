/*
 * Holds the views of the multi-line dialog: an edit text for the reason, a limit text view and a
 * count text view. The holder is built from cms_dialog_multi_line, either by inflating it or by
 * binding a view already inflated from it. Each overload without a binding component takes
 * DataBindingUtil's default and forwards to the deprecated overload. That overload calls
 * ViewDataBinding and casts its result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of cms_dialog_multi_line that the code reaches. This layout has no variables.
 */
public abstract class CmsDialogMultiLineBinding extends ViewDataBinding {
    public final android.widget.EditText etReason;
    public final android.widget.TextView tvLimit;
    public final android.widget.TextView tvTxtCount;
    /**
     * The three fields are final and set once, in the argument order the subclass uses. The local
     * field count tells ViewDataBinding how many observed fields it must track.
     */
    protected CmsDialogMultiLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etReason
        , android.widget.TextView tvLimit
        , android.widget.TextView tvTxtCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etReason = etReason;
        this.tvLimit = tvLimit;
        this.tvTxtCount = tvTxtCount;
    }

    public static CmsDialogMultiLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogMultiLineBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (CmsDialogMultiLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_multi_line, root, attachToRoot, bindingComponent);
    }
    public static CmsDialogMultiLineBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogMultiLineBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return (CmsDialogMultiLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cms_dialog_multi_line, null, false, bindingComponent);
    }
    public static CmsDialogMultiLineBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CmsDialogMultiLineBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id lets the view be matched to cms_dialog_multi_line before the cast.
        return (CmsDialogMultiLineBinding)bind(bindingComponent, view, R.layout.cms_dialog_multi_line);
    }
}
