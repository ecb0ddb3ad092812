/*
 * Connects activity_order_detail to its included top-bar binding, held as header, and to the
 * fmContainer view. It declares no variables of its own, so most of its work is passing calls on
 * to the header. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to header. A change that the header reports sets bit 0x1 in mDirtyFlags, and bit 0x2
 * marks a full invalidation.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.BR;
import com.galmelix.client.R;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 3 is the slot count. setIncludes at index 0 places the include inside the root view in
        // slot 0, puts its binding in slot 1, and inflates it from the top-bar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"igallery_base_top_bar_layout_mvvm"},
            new int[] {1},
            new int[] {com.galmelix.client.R.layout.igallery_base_top_bar_layout_mvvm});
        sViewsWithIds = new SparseIntArray();
        // fmContainer takes slot 2, after the include's slot.
        sViewsWithIds.put(R.id.fmContainer, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observed field 0 is the header, which matches localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers header as a contained binding, so its change notifications arrive here as
        // localFieldId 0.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set here; the header is invalidated through its own call on the next
                // line instead of through bit 0x1.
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
        // Pending work in the header counts as pending for this binding even when its own flags
        // are 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its bindings follow the same lifecycle as this one.
        this.header.setLifecycleOwner(lifecycleOwner);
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
        switch (fieldId) {
            // Only BR._all, meaning any change on the header, sets bit 0x1 and returns true; any
            // other field id returns false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, although this layout stores no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before executeBindingsOn runs the header's own pending
            // bindings.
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
