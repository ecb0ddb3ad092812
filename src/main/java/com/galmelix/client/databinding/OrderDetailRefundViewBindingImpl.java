/*
 * Connects the refund-detail layout to its binding. A static table assigns slots 1 to 14 to the
 * views with ids, mapBindings fills a fifteen-slot array from the root, and the private
 * constructor casts each slot to its view class and hands them to the parent class, keeping slot
 * 0, the root LinearLayout, here. mDirtyFlags is the only state: invalidateAll sets it and asks
 * for a rebind, executeBindings clears it, and hasPendingBindings tests it, each under the
 * object's lock. With no variables and no observed fields, a pass only clears the flag.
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
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;

public class OrderDetailRefundViewBindingImpl extends OrderDetailRefundViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id needs its own slot. Two ids sharing one would fill the same array cell, and one
        // of the two views would be lost.
        sViewsWithIds.put(R.id.cancelLl, 1);
        sViewsWithIds.put(R.id.cancle_sell_order_state, 2);
        sViewsWithIds.put(R.id.cancle_sell_order_price, 3);
        sViewsWithIds.put(R.id.cancle_sell_order_reason, 4);
        sViewsWithIds.put(R.id.cancle_sell_order_reasons, 5);
        sViewsWithIds.put(R.id.cancel_order_time, 6);
        sViewsWithIds.put(R.id.cancle_order_images_tv, 7);
        sViewsWithIds.put(R.id.cancle_order_images_view, 8);
        sViewsWithIds.put(R.id.noagree_layout, 9);
        sViewsWithIds.put(R.id.cancel_money_state, 10);
        sViewsWithIds.put(R.id.cancel_money_reason_txt, 11);
        sViewsWithIds.put(R.id.cancel_money_reason, 12);
        sViewsWithIds.put(R.id.cancel_money_reasonimg_txt, 13);
        sViewsWithIds.put(R.id.applycancle_order_images_no_agree, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OrderDetailRefundViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OrderDetailRefundViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, applycancle_order_images_no_agree sits in slot 14 but is the first view
        // passed, and cancelLl in slot 1 is second. Each cast must match the view class in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (CommunityArtAndImagesView) bindings[14]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (CommunityArtAndImagesView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag now that mapBindings is done with the tree. setRootTag then
        // marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a pass pending as soon as the views are in place.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
            // sees either the set or the cleared value, never a mix.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing, and reports any variable id as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes no view values. Clearing the flag is the whole pass, and it turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
