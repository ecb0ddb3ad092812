/*
 * Binds the item_cms_pick_media row: the five id-bearing views go to ItemCmsPickMediaBinding in
 * slot order, as two ImageViews, a FrameLayout and two TextViews. Construction maps the views,
 * ties the root to the binding and leaves one rebind pending. That rebind only resets the flag.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for a layout with no variables: the views are found by id and nothing is written to
 * them here.
 */
public class ItemCmsPickMediaBindingImpl extends ItemCmsPickMediaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_select_view, 1);
        sViewsWithIds.put(R.id.coverIv, 2);
        sViewsWithIds.put(R.id.rl_checkbox, 3);
        sViewsWithIds.put(R.id.tv_sort_number, 4);
        // Five ids plus the root at slot 0 make the 6 slots requested below.
        sViewsWithIds.put(R.id.videoTv, 5);
    }

    public ItemCmsPickMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Building the array in the argument lets the private constructor receive it, since
        // this(...) must come first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCmsPickMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order follows the slot numbers above, so slot 3, the FrameLayout, is the third view
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Links the root to this binding so it can be found again from the view.
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings first runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag is enough because the row has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock so a flag set by invalidateAll on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so no change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind, because no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
