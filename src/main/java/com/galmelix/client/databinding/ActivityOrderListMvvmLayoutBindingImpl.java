/*
 * Binds the order-list screen layout, whose root LinearLayout includes a top-bar binding and holds
 * a tab strip and a ViewPager. The layout has no variables or expressions of its own, so the class
 * tracks only the included header. It observes the header as local field 0 and passes
 * invalidation, the lifecycle owner and pending-binding checks on to it. Each binding pass clears
 * this layout's flags and then runs the header's bindings.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;

public class ActivityOrderListMvvmLayoutBindingImpl extends ActivityOrderListMvvmLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has four slots: 0 is the root, 1 the included header, 2 the tab strip and 3
        // the pager. Slot 0 is declared to contain the header layout at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"igallery_order_top_bar_layout_mvvm"},
            new int[] {1},
            new int[] {R.layout.igallery_order_top_bar_layout_mvvm});
        // These views are found by id rather than by binding tag, and their ids map to slots 2 and
        // 3 of the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rank_tab_topline, 2);
        sViewsWithIds.put(R.id.rank_viewpager, 3);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOrderListMvvmLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOrderListMvvmLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, the header, which is observed as field 0 once
        // setContainedBinding registers it below.
        super(bindingComponent, root, 1
            , (com.galmelix.client.databinding.IgalleryOrderTopBarLayoutMvvmBinding) bindings[1]
            , (com.galmelix.client.view.PagerSlidingTabStrip) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tag that was used to locate the root view during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2 and requests
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "null" entry of the flag mapping and stands for a full rebind.
                // Assigning it instead of OR-ing drops any narrower bits, which a full rebind
                // already covers.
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
        // Own flags are checked first. A clean binding still reports pending work when the header
        // has unbound changes.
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
                return onChangeHeader((com.galmelix.client.databinding.IgalleryOrderTopBarLayoutMvvmBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.galmelix.client.databinding.IgalleryOrderTopBarLayoutMvvmBinding Header, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the all-properties notification (field id 0) sets bit 0x1. Returning
                    // true reports that a rebind is needed; any other field id returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions in this layout read the flags, so they are cleared without a snapshot
            // before the header's bindings run.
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
