/*
 * Finds the five id'd views of the seller's running contract layout and hands them, reordered, to
 * the abstract binding, keeping the LinearLayout root in mboundView0. sViewsWithIds numbers the
 * ids 1 to 5 in layout order, and the private constructor picks those slots out in field-name
 * order, so the two lists have to be edited together. With no variables, a rebind only clears the
 * dirty flag.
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

public class OrderDetailContractStatusGoingSellerViewBindingImpl extends OrderDetailContractStatusGoingSellerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; sellerTopRl takes slot 1 and the remaining ids follow in the order
        // listed.
        sViewsWithIds.put(R.id.sellerTopRl, 1);
        sViewsWithIds.put(R.id.contractStatusIv, 2);
        sViewsWithIds.put(R.id.contractStatusTitleTv, 3);
        sViewsWithIds.put(R.id.contractStatusDescTv, 4);
        sViewsWithIds.put(R.id.contractStatusDeadLineTv, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OrderDetailContractStatusGoingSellerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderDetailContractStatusGoingSellerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in field-name order: contractStatusDeadLineTv comes from slot 5, and
        // sellerTopRl, last alphabetically, from slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[1]
            );
        // The cast throws if the layout's root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; invalidateAll below narrows them
        // to bit 0 and schedules the first rebind.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change is reported as not handled.
        switch (localFieldId) {
        }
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
