/*
 * Concrete binding for the item_art_holder layout with no bound variables. The constructor maps
 * five views, keeps the root LinearLayout privately, clears its tag and calls invalidateAll.
 * executeBindings only reads and clears the dirty flag, so this class never writes to a view.
 */
package com.galmelix.client.databinding;

import android.view.View;

import com.galmelix.client.R;

public class ItemArtHolderBindingImpl extends ItemArtHolderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 come from ids; slot 0 is the root.
        sViewsWithIds.put(R.id.artPsts, 1);
        sViewsWithIds.put(R.id.moreTv, 2);
        sViewsWithIds.put(R.id.moreIv, 3);
        sViewsWithIds.put(R.id.artVp, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ItemArtHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemArtHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's order, not id order: tab strip from slot 1,
        // pager from 4, image from 3, text from 2.
        super(bindingComponent, root, 0
            , (com.galmelix.client.view.PagerSlidingTabStrip2) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and marks one empty pass as pending.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag is the whole pass; hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
