/*
 * Binds the broken-contract buyer status layout by locating its root and its eight id-bearing
 * views. It has no expressions to evaluate. The constructor fills nine slots, passes the eight
 * views to the superclass in its parameter order and invalidates once. Without variables or
 * observed fields, executeBindings only clears the dirty mask.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class OrderDetailContractStatusBrokenBuyerViewBindingImpl extends OrderDetailContractStatusBrokenBuyerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each child view gets a fixed slot from 1 to 8 according to its id, while slot 0 is the
        // root.
        sViewsWithIds.put(R.id.contractStatusIv, 1);
        sViewsWithIds.put(R.id.contractStatusTitleTv, 2);
        sViewsWithIds.put(R.id.contractStatusDescTv, 3);
        sViewsWithIds.put(R.id.repaymentTipsLl, 4);
        sViewsWithIds.put(R.id.repaymentTipsTv, 5);
        sViewsWithIds.put(R.id.repaymentDataTv, 6);
        sViewsWithIds.put(R.id.contractRepaymentTv, 7);
        sViewsWithIds.put(R.id.contactServerPhoneTv, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public OrderDetailContractStatusBrokenBuyerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private OrderDetailContractStatusBrokenBuyerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot order. For example,
        // slot 8 (contactServerPhoneTv) comes first, and slot 1 (contractStatusIv) comes fourth.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, and it means everything is dirty.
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
        // Nothing is bound by variable, so this returns true for any id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so this always reports the change as unhandled.
        switch (localFieldId) {
        } 
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is resetting the mask, so hasPendingBindings turns false and no view is
        // touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
