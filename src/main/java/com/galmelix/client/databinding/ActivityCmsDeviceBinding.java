/*
 * Exposes nine views of activity_cms_device as public final fields and offers static factories
 * that inflate the layout or wrap an existing root. The short overloads fill in the default
 * binding component and delegate to deprecated twins, which pass this layout id to ViewDataBinding
 * and cast the result. The fields are only assigned once, in the constructor, so they keep the
 * views of the one hierarchy this binding was built from.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Views of activity_cms_device that the code reaches. This layout has no variables.
 */
public abstract class ActivityCmsDeviceBinding extends ViewDataBinding {
    public final android.widget.FrameLayout bottomFl;
    public final android.widget.ImageButton btnAddDevice;
    public final android.widget.ImageButton btnOperatorDevice;
    /**
     * Declared as a plain View, so callers get only the View API and must cast for anything more
     * specific.
     */
    public final android.view.View etSearch;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references in the
     * layout, not to one view.
     */
    public final androidx.constraintlayout.widget.Group groupHide;
    public final android.widget.FrameLayout listContainer;
    public final com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout topBarLayout;
    public final android.widget.TextView tvGroupCount;
    /**
     * Stores the nine views found by a subclass in argument order and forwards _localFieldCount to
     * the parent.
     */
    protected ActivityCmsDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout bottomFl
        , android.widget.ImageButton btnAddDevice
        , android.widget.ImageButton btnOperatorDevice
        , android.view.View etSearch
        , androidx.constraintlayout.widget.Group groupHide
        , android.widget.FrameLayout listContainer
        , com.galmelix.client.cms.ui.custom.CmsBottomOperatorView optLayout
        , androidx.constraintlayout.widget.ConstraintLayout topBarLayout
        , android.widget.TextView tvGroupCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFl = bottomFl;
        this.btnAddDevice = btnAddDevice;
        this.btnOperatorDevice = btnOperatorDevice;
        this.etSearch = etSearch;
        this.groupHide = groupHide;
        this.listContainer = listContainer;
        this.optLayout = optLayout;
        this.topBarLayout = topBarLayout;
        this.tvGroupCount = tvGroupCount;
    }

    /**
     * Uses the default component; root gives layout parameters and receives the view only when
     * attachToRoot is true.
     */
    public static ActivityCmsDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.activity_cms_device and casts the binding made for it to this type.
        return (ActivityCmsDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_device, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and without attaching, so the caller must add the returned root.
     */
    public static ActivityCmsDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (ActivityCmsDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_device, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated root of this layout instead of inflating a new one.
     */
    public static ActivityCmsDeviceBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCmsDeviceBinding bind(android.view.View view, Object bindingComponent) {
        // Looks up the binding for the view under this layout id, then casts it.
        return (ActivityCmsDeviceBinding)bind(bindingComponent, view, R.layout.activity_cms_device);
    }
}
