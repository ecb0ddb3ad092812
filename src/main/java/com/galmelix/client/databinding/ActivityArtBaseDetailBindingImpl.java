/*
 * Concrete binding for activity_art_base_detail. It maps the layout's views into the parent's
 * fields once at construction and keeps a single dirty flag. Because the layout has no variables,
 * executing bindings does nothing beyond clearing that flag.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityArtBaseDetailBindingImpl extends ActivityArtBaseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The view pager is matched by an id from com.common.R, not from this app's R like the
        // other two ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(com.common.R.id.viewpager, 2);
        sViewsWithIds.put(R.id.errorView, 3);
    }

    public ActivityArtBaseDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus refresh, viewpager and errorView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityArtBaseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes bg. errorView is passed from slot 3 and refresh from slot 1,
        // matching the id map above.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            , (com.galmelix.client.main.view.ModifySwipeRefreshLayout) bindings[1]
            , (com.galmelix.client.main.view.VerticalViewPager) bindings[2]
            );
        // Clears the root's tag before setRootTag ties the root to this binding.
        this.bg.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, replacing the all-ones initial value, and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Keeps no variable and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so this only marks the binding clean for
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
