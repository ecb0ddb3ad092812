/*
 * Binds the activity_recommendhis layout, whose root LinearLayout includes a top-bar binding and
 * holds a refresh layout and a RecyclerView. Only the included header is observed, as local field
 * 0. Invalidation, the lifecycle owner and pending-binding checks are passed on to it. Each
 * binding pass only clears this layout's flags and runs the header's bindings.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;

public class ActivityRecommendhisBindingImpl extends ActivityRecommendhisBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has four slots: 0 is the root, 1 the included header, 2 the refresh layout and
        // 3 the recycler view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"igallery_base_top_bar_layout_mvvm"},
            new int[] {1},
            new int[] {R.layout.igallery_base_top_bar_layout_mvvm});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 2);
        // The recycler view's id is read from the com.galmelix.hzx.pesdk R class. It has to match
        // the id on that view in the layout for mapBindings to put it in slot 3.
        sViewsWithIds.put(com.galmelix.hzx.pesdk.R.id.recyclerView, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecommendhisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRecommendhisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order: header 1, recycler
        // view 3, refresh layout 2.
        super(bindingComponent, root, 1
            , (com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout) bindings[2]
            );
        // Registers the header as local field 0 so that its changes arrive in onFieldChange.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2 and requests
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" flag. Any nonzero value makes hasPendingBindings return true
                // and forces the next pass.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored for any id, yet true is
            // returned.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding Header, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the all-properties notification (field id 0) marks the header dirty;
                    // other ids return false and cause no rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions here read the flags, so they are cleared without a snapshot before
            // the header's bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
