/*
 * Concrete binding for the CMS device layout. The static block maps view ids to slots in a
 * 13-element array. The public constructor has mapBindings walk the inflated tree and fill that
 * array, and the private constructor casts each slot and passes the views, in field order, to
 * FragmentCmsDeviceBinding. The layout binds no variables and observes no fields, so the
 * dirty-flag methods only set and clear a single pending-rebind bit.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCmsDeviceBindingImpl extends FragmentCmsDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 12 are found by id. Slot 0 (the root) and slot 1 (the top bar) are not in
        // this map, so mapBindings finds them by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galmelix.client.R.id.et_search, 2);
        sViewsWithIds.put(com.galmelix.client.R.id.group_hide, 3);
        sViewsWithIds.put(com.galmelix.client.R.id.tv_device_title, 4);
        sViewsWithIds.put(com.galmelix.client.R.id.btn_scan, 5);
        sViewsWithIds.put(com.galmelix.client.R.id.space, 6);
        sViewsWithIds.put(com.galmelix.client.R.id.tv_group_count, 7);
        sViewsWithIds.put(com.galmelix.client.R.id.btn_add_group, 8);
        sViewsWithIds.put(com.galmelix.client.R.id.btn_operator_group, 9);
        sViewsWithIds.put(com.galmelix.client.R.id.list_container, 10);
        sViewsWithIds.put(com.galmelix.client.R.id.bottom_fl, 11);
        sViewsWithIds.put(com.galmelix.client.R.id.opt_layout, 12);
    }

    public FragmentCmsDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, indices 0 to 12. sIncludes is null because no included layouts are
        // bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCmsDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the id map: bottom_fl was put at 11, so bindings[11] becomes bottomFl.
        // The root RelativeLayout at bindings[0] becomes mainContainer.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.galmelix.client.cms.ui.custom.CmsBottomOperatorView) bindings[12]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The binding tags on the two tag-found views are cleared once the references are taken.
        // setRootTag then stores this binding on the root, so DataBindingUtil.getBinding can
        // return it from that view.
        this.mainContainer.setTag(null);
        this.topBarLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs after super returns and before this body, so its
        // all-ones value is replaced here by invalidateAll's single bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables; any nonzero value means a
                // rebind is pending. The instance lock keeps reads and writes of the flags
                // consistent across threads.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate, so running the bindings only clears the
        // flags, and hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists whose change could
        // call for a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
