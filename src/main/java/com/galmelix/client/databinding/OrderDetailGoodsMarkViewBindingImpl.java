/*
 * Concrete binding for order_detail_goods_mark_view that maps the inflated tree through a
 * three-entry id table and casts slots 1 to 3 into the base fields. The constructor keeps the
 * root, stores the binding on it and calls invalidateAll to mark it dirty and schedule a pass.
 * executeBindings clears the flag and writes no view.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class OrderDetailGoodsMarkViewBindingImpl extends OrderDetailGoodsMarkViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these ids take 1 to 3.
        sViewsWithIds.put(R.id.tv_beizhu_lyt, 1);
        sViewsWithIds.put(R.id.tv_order_beizhu, 2);
        sViewsWithIds.put(R.id.markEmptyTv, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OrderDetailGoodsMarkViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OrderDetailGoodsMarkViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // markEmptyTv comes first by name and reads bindings[3], the slot of R.id.markEmptyTv.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and requests the first binding pass.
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
        // The base class tracks 0 local fields, so no id reaches this and the result is always
        // false.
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
