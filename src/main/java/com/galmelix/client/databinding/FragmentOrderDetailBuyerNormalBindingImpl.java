/*
 * Concrete binding for the buyer-normal order detail layout. The constructor resolves a 15-slot
 * array of views and included bindings, passes it to the abstract parent and registers the seven
 * included bindings as children. The class has no variables of its own. Its work is to pass
 * lifecycle, invalidation, pending-binding checks and binding execution on to those children in
 * one fixed order. A 64-bit dirty mask tracks state: bits 0 to 6 each mark a change in one child,
 * bit 7 is set by invalidateAll, and executeBindings clears the whole mask before delegating.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class FragmentOrderDetailBuyerNormalBindingImpl extends FragmentOrderDetailBuyerNormalBinding {
    /**
     * Slot 1 (the content LinearLayout) hosts seven included layouts. Their bindings fill slots 2
     * to 8 in the listed order, so order_detail_user_mark goes to slot 6 and becomes userMarkView.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 is the total slot count: the root ScrollView at 0, the container at 1, seven includes
        // at 2 to 8 and six id-only views at 9 to 14.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"order_detail_status_view", "order_detail_express_view", "order_detail_goods_info_view", "order_detail_goods_mark_view", "order_detail_user_mark", "order_detail_order_info_view", "order_detail_refund_view"}, new int[]{2, 3, 4, 5, 6, 7, 8}, new int[]{R.layout.order_detail_status_view, R.layout.order_detail_express_view, R.layout.order_detail_goods_info_view, R.layout.order_detail_goods_mark_view, R.layout.order_detail_user_mark, R.layout.order_detail_order_info_view, R.layout.order_detail_refund_view});
        // Maps view ids to slots 9 to 14, which mapBindings fills while it walks the inflated
        // tree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderDivider, 9);
        sViewsWithIds.put(R.id.orderDividerOneDp, 10);
        sViewsWithIds.put(R.id.btn_applyto_cancle_money, 11);
        sViewsWithIds.put(R.id.btn_collect_goods_ok, 12);
        sViewsWithIds.put(R.id.btn_collect_cancel, 13);
        sViewsWithIds.put(R.id.btn_collect_pay_money, 14);
    }

    /**
     * The root and the container are kept privately because the parent class exposes neither of
     * them.
     */
    private final ScrollView rootScrollView;
    private final LinearLayout contentContainer;

    /**
     * mapBindings walks the root's tree once and returns the slot array that the private
     * constructor consumes.
     */
    public FragmentOrderDetailBuyerNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDetailBuyerNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable fields, one per included binding, and it matches the
        // seven cases in onFieldChange. Slots do not follow parameter order: btnCollectCancel is
        // the second button parameter but takes slot 13, because sViewsWithIds assigns
        // btn_collect_cancel to that slot.
        super(bindingComponent, root, 7
                , (android.widget.Button) bindings[11]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[14]
                , (com.galmelix.client.databinding.OrderDetailExpressViewBinding) bindings[3]
                , (com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) bindings[4]
                , (com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) bindings[5]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
                , (com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) bindings[7]
                , (com.galmelix.client.databinding.OrderDetailStatusViewBinding) bindings[2]
                , (com.galmelix.client.databinding.OrderDetailRefundViewBinding) bindings[8]
                , (com.galmelix.client.databinding.OrderDetailUserMarkBinding) bindings[6]
        );
        // setContainedBinding records this binding as the child's container. A rebind request from
        // the child is then forwarded here instead of running on its own.
        setContainedBinding(this.expressView);
        setContainedBinding(this.goodsInfoView);
        setContainedBinding(this.goodsMarkView);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings read on this view; the binding now holds the reference
        // directly.
        this.rootScrollView.setTag(null);
        this.contentContainer = (android.widget.LinearLayout) bindings[1];
        this.contentContainer.setTag(null);
        setContainedBinding(this.orderInfoView);
        setContainedBinding(this.orderStatus);
        setContainedBinding(this.refundView);
        setContainedBinding(this.userMarkView);
        // Stores this binding on the root view so DataBindingUtil can find it from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is bit 7, one past the seven per-child bits, and marks a full rebind. Each
                // child is invalidated as well before requestRebind schedules the pass.
                mDirtyFlags = 0x80L;
        }
        orderStatus.invalidateAll();
        expressView.invalidateAll();
        goodsInfoView.invalidateAll();
        goodsMarkView.invalidateAll();
        userMarkView.invalidateAll();
        orderInfoView.invalidateAll();
        refundView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own mask under the lock. The children are checked outside it,
            // and the method returns at the first child that has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderStatus.hasPendingBindings()) {
            return true;
        }
        if (expressView.hasPendingBindings()) {
            return true;
        }
        if (goodsInfoView.hasPendingBindings()) {
            return true;
        }
        if (goodsMarkView.hasPendingBindings()) {
            return true;
        }
        if (userMarkView.hasPendingBindings()) {
            return true;
        }
        if (orderInfoView.hasPendingBindings()) {
            return true;
        }
        if (refundView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every child, so any lifecycle-aware observation inside them
        // follows the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        orderStatus.setLifecycleOwner(lifecycleOwner);
        expressView.setLifecycleOwner(lifecycleOwner);
        goodsInfoView.setLifecycleOwner(lifecycleOwner);
        goodsMarkView.setLifecycleOwner(lifecycleOwner);
        userMarkView.setLifecycleOwner(lifecycleOwner);
        orderInfoView.setLifecycleOwner(lifecycleOwner);
        refundView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks one of the seven local fields. For example, 4 routes to
        // orderInfoView, which sets 0x10. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefundView((com.galmelix.client.databinding.OrderDetailRefundViewBinding) object, fieldId);
            case 1 :
                return onChangeGoodsInfoView((com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) object, fieldId);
            case 2 :
                return onChangeUserMarkView((com.galmelix.client.databinding.OrderDetailUserMarkBinding) object, fieldId);
            case 3 :
                return onChangeGoodsMarkView((com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) object, fieldId);
            case 4 :
                return onChangeOrderInfoView((com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) object, fieldId);
            case 5 :
                return onChangeOrderStatus((com.galmelix.client.databinding.OrderDetailStatusViewBinding) object, fieldId);
            case 6 :
                return onChangeExpressView((com.galmelix.client.databinding.OrderDetailExpressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefundView(com.galmelix.client.databinding.OrderDetailRefundViewBinding RefundView, int fieldId) {
        // fieldId 0 is the data-binding id for all properties, and only that id marks the child
        // dirty. Returning true tells the caller a rebind is needed; any other id leaves the mask
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodsInfoView(com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding GoodsInfoView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserMarkView(com.galmelix.client.databinding.OrderDetailUserMarkBinding UserMarkView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGoodsMarkView(com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding GoodsMarkView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderInfoView(com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding OrderInfoView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderStatus(com.galmelix.client.databinding.OrderDetailStatusViewBinding OrderStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpressView(com.galmelix.client.databinding.OrderDetailExpressViewBinding ExpressView, int fieldId) {
        // 0x40 is the highest per-child bit and stays below the 0x80 full-rebind bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is reset before delegating. A change that arrives while the children run
            // sets a fresh bit instead of being wiped by this reset.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings immediately, in the same order that
        // invalidateAll uses.
        executeBindingsOn(orderStatus);
        executeBindingsOn(expressView);
        executeBindingsOn(goodsInfoView);
        executeBindingsOn(goodsMarkView);
        executeBindingsOn(userMarkView);
        executeBindingsOn(orderInfoView);
        executeBindingsOn(refundView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        00: refundView
        01: goodsInfoView
        02: userMarkView
        03: goodsMarkView
        04: orderInfoView
        05: orderStatus
        06: expressView
    flag mapping end*/
}
