/*
 * Concrete binding for activity_e2_content_manager that declares no variables and observes no
 * fields, so its rebind pass only clears the dirty flag. The public constructor asks mapBindings
 * for 16 slots: the root plus the fifteen ids in sViewsWithIds. The private constructor casts each
 * slot to the view type the base constructor expects. It then registers itself on the root and
 * calls invalidateAll so that the first pass is scheduled.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;

public class ActivityE2ContentManagerBindingImpl extends ActivityE2ContentManagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id's number is its slot in the bindings array. Slot 0 is kept for the root, so
        // numbering starts at 1. The array size passed to mapBindings is one more than the highest
        // slot: 15 + 1 = 16.
        sViewsWithIds.put(R.id.clActionContainer, 1);
        sViewsWithIds.put(R.id.tvDelete, 2);
        sViewsWithIds.put(R.id.typeSortLayout, 3);
        sViewsWithIds.put(R.id.tvSort, 4);
        sViewsWithIds.put(R.id.ivSort, 5);
        sViewsWithIds.put(R.id.ivSelectAll, 6);
        sViewsWithIds.put(R.id.tvSelectAll, 7);
        sViewsWithIds.put(R.id.e2ParentTrl, 8);
        sViewsWithIds.put(R.id.rvData, 9);
        sViewsWithIds.put(R.id.msgTv, 10);
        sViewsWithIds.put(R.id.llSpinner, 11);
        sViewsWithIds.put(R.id.shadowView, 12);
        sViewsWithIds.put(R.id.tvSortTimeView, 13);
        sViewsWithIds.put(R.id.tvSortFileTypeView, 14);
        sViewsWithIds.put(R.id.tvSortPusherView, 15);
    }

    public ActivityE2ContentManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityE2ContentManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // tvSortFileTypeView comes from slot 14 and tvSortTimeView from slot 13, even though
        // tvSortTimeView is passed later.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.galmelix.client.e2.view.E2ParentContentMenuView) bindings[14]
            , (com.galmelix.client.e2.view.E2ParentContentMenuView) bindings[15]
            , (com.galmelix.client.e2.view.E2ParentContentMenuView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.llParentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the single flag this binding has, then asks the base class to
                // schedule executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
