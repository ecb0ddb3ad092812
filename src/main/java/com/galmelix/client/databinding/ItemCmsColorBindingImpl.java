/*
 * Binds the color item layout to its views. The static table gives two view ids the slots 1 and 2
 * of the array that mapBindings fills, and slot 0 holds the root container. The private
 * constructor casts those slots into the fields it hands to ItemCmsColorBinding. The single dirty
 * flag starts with all bits set, is narrowed to 1 by invalidateAll and is cleared by
 * executeBindings. There are no variables or watched fields, so a rebind only clears the flag.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ItemCmsColorBindingImpl extends ItemCmsColorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is an index into the bindings array. The size 3 passed to mapBindings is the
        // root plus these two entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_container, 1);
        sViewsWithIds.put(R.id.iv_none, 2);
    }

    public ItemCmsColorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and returns the views by slot. The private
        // constructor below then only casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCmsColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // The root container's plain tag is cleared after mapBindings has read it, so the tag is
        // free for the rest of the app.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses. requestRebind then schedules
                // executeBindings, which clears it again.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is reported as handled and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions push values to the views, so the rebind only resets the flag.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
