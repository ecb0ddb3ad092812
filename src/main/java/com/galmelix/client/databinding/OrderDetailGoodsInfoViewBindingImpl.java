/*
 * Concrete binding for order_detail_goods_info_view. mapBindings walks the view tree and places
 * each view whose id appears in the static table at that table's index. The private constructor
 * then casts the twenty non-root slots into the base fields. The root at slot 0 is kept privately
 * and tagged with this binding through setRootTag, and invalidateAll then marks the binding dirty
 * and requests a pass. The dirty flag is read and written under the instance lock, and
 * executeBindings only clears it.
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

public class OrderDetailGoodsInfoViewBindingImpl extends OrderDetailGoodsInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty ids on indices 1 to 20; adding a view here means raising the array size in the
        // public constructor to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_name, 1);
        sViewsWithIds.put(R.id.iv_message, 2);
        sViewsWithIds.put(R.id.layout_works, 3);
        sViewsWithIds.put(R.id.iv_work_photo, 4);
        sViewsWithIds.put(R.id.buySellIconIv, 5);
        sViewsWithIds.put(R.id.tv_work_name, 6);
        sViewsWithIds.put(R.id.tv_work_type, 7);
        sViewsWithIds.put(R.id.skuTitleTv, 8);
        sViewsWithIds.put(R.id.tv_work_number, 9);
        sViewsWithIds.put(R.id.tv_work_number_1, 10);
        sViewsWithIds.put(R.id.tv_work_money, 11);
        sViewsWithIds.put(R.id.tv_work_money_1, 12);
        sViewsWithIds.put(R.id.tv_work_money_tips, 13);
        sViewsWithIds.put(R.id.workMoneyTipsTv, 14);
        sViewsWithIds.put(R.id.workMoneyTipsTv2, 15);
        sViewsWithIds.put(R.id.xTipsTv, 16);
        sViewsWithIds.put(R.id.orderContractPriceTips, 17);
        sViewsWithIds.put(R.id.layout_pay_type, 18);
        sViewsWithIds.put(R.id.tv_money_num, 19);
        sViewsWithIds.put(R.id.tv_artcoin_num, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OrderDetailGoodsInfoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root plus the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private OrderDetailGoodsInfoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow base field order, not slot order: buySellIconIv comes first and reads
        // bindings[5], while layoutPayType, fourth, reads bindings[18]. A mismatch between a cast
        // type and the real view class throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, overriding the all-ones initial value, and requests the first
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
                // True from construction until executeBindings has cleared the flag.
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
        // Nothing is observed, since 0 local fields were given to the base constructor; every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view changes; clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
