/*
 * Exposes the five views of activity_cms_brightness_control as public final fields and offers
 * static factories that either inflate that layout or wrap an already inflated root. Each
 * non-deprecated factory fills in the default binding component and delegates to its deprecated
 * twin. Those twins call ViewDataBinding.inflateInternal or bind with this layout id and cast the
 * result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_brightness_control that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsBrightnessControlBinding extends ViewDataBinding {
    public final android.widget.Button btnOk;
    /**
     * The layout element behind this field is a Switch, not an image, so its checked state is read
     * through the Switch API.
     */
    public final android.widget.Switch ivSwitch;
    public final android.widget.LinearLayout mainContainer;
    /**
     * The layout element behind this field is a SeekBar; its value comes from getProgress within
     * the bar's own range.
     */
    public final android.widget.SeekBar pbProgress;
    public final android.widget.TextView tvPbValue;
    /**
     * Only stores views a subclass has already found. _localFieldCount is passed to the parent
     * unchanged.
     */
    protected ActivityCmsBrightnessControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOk
        , android.widget.Switch ivSwitch
        , android.widget.LinearLayout mainContainer
        , android.widget.SeekBar pbProgress
        , android.widget.TextView tvPbValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.ivSwitch = ivSwitch;
        this.mainContainer = mainContainer;
        this.pbProgress = pbProgress;
        this.tvPbValue = tvPbValue;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it.
     */
    public static ActivityCmsBrightnessControlBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsBrightnessControlBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Casts the binding created for R.layout.activity_cms_brightness_control to this type.
        return (ActivityCmsBrightnessControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_brightness_control, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and no attachment, so the caller must place the returned root in
     * a hierarchy itself.
     */
    public static ActivityCmsBrightnessControlBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsBrightnessControlBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCmsBrightnessControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_brightness_control, null, false, bindingComponent);
    }
    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityCmsBrightnessControlBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsBrightnessControlBinding bind(android.view.View view, Object bindingComponent) {
        // Resolves the binding for the given view against this layout id before the cast.
        return (ActivityCmsBrightnessControlBinding)bind(bindingComponent, view, R.layout.activity_cms_brightness_control);
    }
}
