/*
 * Concrete binding for activity_cms_select_program: it collects six views into an array and hands
 * them to the abstract parent in the order that class expects. A dirty flag set at construction
 * and by invalidateAll, and cleared by executeBindings, is what hasPendingBindings reports.
 * executeBindings writes no view property.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsSelectProgramBindingImpl extends ActivityCmsSelectProgramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots here start at 2: slot 0 is the root, and slot 1 is filled by mapBindings for
        // bottomFl, which has no entry in this table.
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.menu_ok_layout, 3);
        sViewsWithIds.put(R.id.list_container, 4);
        sViewsWithIds.put(R.id.opt_layout, 5);
    }

    public ActivityCmsSelectProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, bottomFl and the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCmsSelectProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads its fixed slot; for example et_search maps to 2, so bindings[2] becomes
        // etSearch, and bindings[1] becomes bottomFl.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (com.galmelix.client.cms.ui.custom.CmsBottomOperatorView) bindings[5]
            );
        // Clears the tags on bottomFl and the root, then ties this binding to the root.
        this.bottomFl.setTag(null);
        this.mainContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so one bit is enough.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
