/*
 * Exposes the two image views of item_e2_eye_prompt_image and supplies static factories that
 * return a binding of this type. Each overload that takes no component passes DataBindingUtil's
 * default component to a deprecated twin. That twin either inflates the layout through
 * ViewDataBinding or finds the binding of an already inflated view, then casts the result. Both
 * fields are set once, in the constructor.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of item_e2_eye_prompt_image that the code reaches. This layout has no variables.
 */
public abstract class ItemE2EyePromptImageBinding extends ViewDataBinding {
    public final android.widget.ImageView ivCheck;
    public final android.widget.ImageView ivTipImage;

    /**
     * Both parameters are ImageViews, so passing them in swapped order compiles but puts each view
     * in the other field.
     */
    protected ItemE2EyePromptImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCheck
        , android.widget.ImageView ivTipImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.ivTipImage = ivTipImage;
    }

    public static ItemE2EyePromptImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2EyePromptImageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemE2EyePromptImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_e2_eye_prompt_image, root, attachToRoot, bindingComponent);
    }
    public static ItemE2EyePromptImageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2EyePromptImageBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ItemE2EyePromptImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_e2_eye_prompt_image, null, false, bindingComponent);
    }
    public static ItemE2EyePromptImageBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemE2EyePromptImageBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id passed here tells the library which binding class to build for the given
        // view.
        return (ItemE2EyePromptImageBinding)bind(bindingComponent, view, R.layout.item_e2_eye_prompt_image);
    }
}
