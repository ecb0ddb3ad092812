/*
 * Holds the four views of the volume control screen: a button, a linear layout, a seek bar and a
 * text view. Static methods build the holder either by inflating activity_cms_volume_control or by
 * attaching to a view already inflated from it. Each overload without a binding component fills in
 * DataBindingUtil's default component and forwards to a deprecated overload. That overload calls
 * ViewDataBinding and casts the result to this type.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_volume_control that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsVolumeControlBinding extends ViewDataBinding {
    public final android.widget.Button btnOk;
    public final android.widget.LinearLayout mainContainer;
    public final android.widget.SeekBar pbProgress;
    public final android.widget.TextView tvPbValue;
    /**
     * The four view fields are final and set once here, in the order the subclass passes them. The
     * local field count tells ViewDataBinding how many observable fields it must track.
     */
    protected ActivityCmsVolumeControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOk
        , android.widget.LinearLayout mainContainer
        , android.widget.SeekBar pbProgress
        , android.widget.TextView tvPbValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.mainContainer = mainContainer;
        this.pbProgress = pbProgress;
        this.tvPbValue = tvPbValue;
    }

    public static ActivityCmsVolumeControlBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVolumeControlBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCmsVolumeControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_volume_control, root, attachToRoot, bindingComponent);
    }
    public static ActivityCmsVolumeControlBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVolumeControlBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Passes a null parent with attachToRoot false, so the tree comes back detached.
        return (ActivityCmsVolumeControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_volume_control, null, false, bindingComponent);
    }
    public static ActivityCmsVolumeControlBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsVolumeControlBinding bind(android.view.View view, Object bindingComponent) {
        // The layout id goes along so the view is matched against activity_cms_volume_control; the
        // cast then narrows the general binding to this type.
        return (ActivityCmsVolumeControlBinding)bind(bindingComponent, view, R.layout.activity_cms_volume_control);
    }
}
