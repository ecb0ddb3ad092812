/*
 * Concrete binding for activity_cms_search_group: it finds the layout's views once, passes them to
 * the abstract parent and keeps a dirty flag that drives rebinding. The constructor,
 * invalidateAll, hasPendingBindings and executeBindings all read or write mDirtyFlags while
 * holding this instance's lock. executeBindings sets no view property, so a rebind only clears
 * that flag.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsSearchGroupBindingImpl extends ActivityCmsSearchGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the array that mapBindings fills; slot 0 is kept for the
        // root view, so the seven ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_layout, 1);
        sViewsWithIds.put(R.id.tv_group_count, 2);
        sViewsWithIds.put(R.id.btn_add_group, 3);
        sViewsWithIds.put(R.id.btn_operator_group, 4);
        sViewsWithIds.put(R.id.list_container, 5);
        sViewsWithIds.put(R.id.bottom_fl, 6);
        sViewsWithIds.put(R.id.opt_layout, 7);
    }

    public ActivityCmsSearchGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 covers the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCmsSearchGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot assigned in sViewsWithIds; for example bottom_fl was given 6,
        // so bindings[6] becomes bottomFl, and the root in slot 0 becomes mainContainer.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.galmelix.client.cms.ui.custom.CmsBottomOperatorView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag, stores this binding on the root so later lookups of that view
        // return it, then marks everything dirty.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so after construction hasPendingBindings
                // returns true until the first executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind; from here on hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
