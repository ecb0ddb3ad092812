/*
 * Binds the order detail screen: a root LinearLayout holds a top bar include, rootContainer with
 * eleven included order sections, two plain views, and a LinearLayout that wraps one more include.
 * The only variable is a MyOrderDetailXmlBean. Setting it, or a whole-object change on it, sets
 * bit 0x1 in mDirtyFlags and asks for a rebind. executeBindings then turns each of eleven boolean
 * getters into VISIBLE or GONE for one section or view, and then runs the pending bindings of all
 * thirteen included bindings. mDirtyFlags is the shared state, and every read or write of it is
 * done under synchronized(this).
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * The superclass holds mInfoBean and the public include fields used here. This class maps the
 * inflated views, tracks what changed in mDirtyFlags, and applies visibilities.
 */
public class ActivityOrderDetailMvvmBindingImpl extends ActivityOrderDetailMvvmBinding {

    /**
     * Describes where each include sits. Each setIncludes call gives the parent view's index in
     * the bindings array, then the include tags, the slots their bindings land in, and their
     * layout resources.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null because no view in this layout is found by id alone; every view kept here comes
     * from a binding tag or an include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the size of the bindings array that mapBindings fills. Slots 0 to 4 are plain
        // views and slots 5 to 17 are included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // Slot 0 is the root LinearLayout, and its one include, the top bar, lands in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"igallery_base_top_bar_layout_mvvm"},
            new int[] {5},
            new int[] {R.layout.igallery_base_top_bar_layout_mvvm});
        // Slot 1 is rootContainer, and its eleven section includes fill slots 6 to 16 in order.
        // For example, the status view is slot 6 and the deposit status view is slot 16.
        sIncludes.setIncludes(1, 
            new String[] {"order_detail_status_view", "order_detail_express_view", "order_detail_contract_status_going_buyer_view", "order_detail_contract_status_going_seller_view", "order_detail_contract_status_broken_buyer_view", "order_detail_goods_info_view", "order_detail_goods_mark_view", "order_detail_order_info_view", "order_detail_refund_view", "order_detail_express_bottom_view", "order_detail_deposit_status_view"},
            new int[] {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
            new int[] {R.layout.order_detail_status_view, R.layout.order_detail_express_view, R.layout.order_detail_contract_status_going_buyer_view, R.layout.order_detail_contract_status_going_seller_view, R.layout.order_detail_contract_status_broken_buyer_view, R.layout.order_detail_goods_info_view, R.layout.order_detail_goods_mark_view, R.layout.order_detail_order_info_view, R.layout.order_detail_refund_view, R.layout.order_detail_express_bottom_view, R.layout.order_detail_deposit_status_view});
        // Slot 4 is the LinearLayout held as mboundView4, and the contract pay include inside it
        // lands in slot 17. Hiding mboundView4 therefore also hides contractPayInfo.
        sIncludes.setIncludes(4, 
            new String[] {"order_detail_contract_pay_view"},
            new int[] {17},
            new int[] {R.layout.order_detail_contract_pay_view});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView2 and mboundView3 are the plain Views in slots 2 and 3, and their only binding is
     * visibility. mboundView4 is slot 4, the wrapper of the contract pay include.
     */
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * Takes the root view that has already been inflated; the DataBindingComponent may be null.
     */
    public ActivityOrderDetailMvvmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 18-slot array, which the
        // private constructor then casts field by field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The constructor is split in two so that mapBindings can build the array before the
     * superclass constructor needs its elements as arguments.
     */
    private ActivityOrderDetailMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the local field count: id 0 is infoBean and ids 1 to 13 are the includes, matching
        // the cases in onFieldChange. Arguments follow the superclass constructor's parameter
        // order, not slot order, so slot 6 becomes waitToPay and slot 7 becomes waitToPayExpress.
        super(bindingComponent, root, 14
            , (com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding) bindings[10]
            , (com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding) bindings[16]
            , (com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding) bindings[15]
            , (com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding) bindings[8]
            , (com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding) bindings[9]
            , (com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) bindings[11]
            , (com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) bindings[12]
            , (com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) bindings[13]
            , (com.galmelix.client.databinding.OrderDetailContractPayViewBinding) bindings[17]
            , (com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) bindings[5]
            , (com.galmelix.client.databinding.OrderDetailRefundViewBinding) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.galmelix.client.databinding.OrderDetailStatusViewBinding) bindings[6]
            , (com.galmelix.client.databinding.OrderDetailExpressViewBinding) bindings[7]
            );
        // Marks each included binding as contained by this one. A rebind that an include requests
        // is then forwarded to this binding instead of being scheduled on its own.
        setContainedBinding(this.contractBrokenBuyer);
        setContainedBinding(this.contractDepositInfo);
        setContainedBinding(this.contractExpressInfo);
        setContainedBinding(this.contractGoingBuyer);
        setContainedBinding(this.contractGoingSeller);
        setContainedBinding(this.contractGoodsInfo);
        setContainedBinding(this.contractGoodsMark);
        setContainedBinding(this.contractOrderInfo);
        setContainedBinding(this.contractPayInfo);
        setContainedBinding(this.header);
        // Clearing the tag removes the marker mapBindings used to find this view, and the same
        // applies to the other plain views below.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.refundView);
        // rootContainer was set from bindings[1] by the superclass constructor, so only its tag is
        // cleared here.
        this.rootContainer.setTag(null);
        setContainedBinding(this.waitToPay);
        setContainedBinding(this.waitToPayExpress);
        // Stores this binding in the root view's tag, which is how DataBindingUtil.getBinding
        // finds it later.
        setRootTag(root);
        // Schedules the first pass with the full-rebind bit, so visibilities are applied even
        // before any bean is set. With no bean, all eleven bound views start GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings snapshots and clears under the same
        // monitor.
        synchronized(this) {
                // This is an assignment, not an OR, so it replaces the all-ones initial value.
                // 0x4000 is the full-rebind bit, and executeBindings treats it like a bean change
                // through its 0x4001 mask. Per-include bits can be dropped because every include
                // is invalidated below.
                mDirtyFlags = 0x4000L;
        }
        // Each included binding is invalidated as well, so its own views are fully reapplied when
        // executeBindingsOn runs it.
        header.invalidateAll();
        waitToPay.invalidateAll();
        waitToPayExpress.invalidateAll();
        contractGoingBuyer.invalidateAll();
        contractGoingSeller.invalidateAll();
        contractBrokenBuyer.invalidateAll();
        contractGoodsInfo.invalidateAll();
        contractGoodsMark.invalidateAll();
        contractOrderInfo.invalidateAll();
        refundView.invalidateAll();
        contractExpressInfo.invalidateAll();
        contractDepositInfo.invalidateAll();
        contractPayInfo.invalidateAll();
        // The includes forward their own rebind requests here because they are contained, so this
        // one scheduled pass covers all of them.
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any of its thirteen includes has pending
     * work. The checks stop at the first hit, and only this binding's own flags are read under the
     * lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts here, including the full-rebind bit 0x4000 and the per-include bits
            // 0x2 to 0x2000.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (waitToPay.hasPendingBindings()) {
            return true;
        }
        if (waitToPayExpress.hasPendingBindings()) {
            return true;
        }
        if (contractGoingBuyer.hasPendingBindings()) {
            return true;
        }
        if (contractGoingSeller.hasPendingBindings()) {
            return true;
        }
        if (contractBrokenBuyer.hasPendingBindings()) {
            return true;
        }
        if (contractGoodsInfo.hasPendingBindings()) {
            return true;
        }
        if (contractGoodsMark.hasPendingBindings()) {
            return true;
        }
        if (contractOrderInfo.hasPendingBindings()) {
            return true;
        }
        if (refundView.hasPendingBindings()) {
            return true;
        }
        if (contractExpressInfo.hasPendingBindings()) {
            return true;
        }
        if (contractDepositInfo.hasPendingBindings()) {
            return true;
        }
        if (contractPayInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 21, which tells the caller this layout does
        // not declare that variable.
        boolean variableSet = true;
        // 21 is the id of the infoBean variable
        if (21 == variableId) {
            // The cast throws ClassCastException when a non-null object of another type is passed
            // under id 21. Null is accepted and makes every bound view GONE on the next pass.
            setInfoBean((com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoBean(@Nullable com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean InfoBean) {
        // Registers a change listener on the new bean under local field id 0 and drops the one on
        // any previous bean. Later whole-object notifications then reach onChangeInfoBean.
        updateRegistration(0, InfoBean);
        this.mInfoBean = InfoBean;
        synchronized(this) {
            // Bit 0x1 is the bean half of the 0x4001 mask that makes executeBindings recompute all
            // eleven visibilities.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding object that its property 21, infoBean, has changed.
        notifyPropertyChanged(21);
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // collapse into one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include gets the same owner, so any LiveData bound inside the includes is observed
        // on the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        waitToPay.setLifecycleOwner(lifecycleOwner);
        waitToPayExpress.setLifecycleOwner(lifecycleOwner);
        contractGoingBuyer.setLifecycleOwner(lifecycleOwner);
        contractGoingSeller.setLifecycleOwner(lifecycleOwner);
        contractBrokenBuyer.setLifecycleOwner(lifecycleOwner);
        contractGoodsInfo.setLifecycleOwner(lifecycleOwner);
        contractGoodsMark.setLifecycleOwner(lifecycleOwner);
        contractOrderInfo.setLifecycleOwner(lifecycleOwner);
        refundView.setLifecycleOwner(lifecycleOwner);
        contractExpressInfo.setLifecycleOwner(lifecycleOwner);
        contractDepositInfo.setLifecycleOwner(lifecycleOwner);
        contractPayInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which registered object changed: 0 is the bean and 1 to 13 are the
        // includes. A true return means a dirty bit was set, and the caller then requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoBean((com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean) object, fieldId);
            case 1 :
                return onChangeHeader((com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding) object, fieldId);
            case 2 :
                return onChangeWaitToPayExpress((com.galmelix.client.databinding.OrderDetailExpressViewBinding) object, fieldId);
            case 3 :
                return onChangeContractBrokenBuyer((com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding) object, fieldId);
            case 4 :
                return onChangeContractGoingSeller((com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding) object, fieldId);
            case 5 :
                return onChangeContractOrderInfo((com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) object, fieldId);
            case 6 :
                return onChangeContractExpressInfo((com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding) object, fieldId);
            case 7 :
                return onChangeRefundView((com.galmelix.client.databinding.OrderDetailRefundViewBinding) object, fieldId);
            case 8 :
                return onChangeContractGoodsInfo((com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) object, fieldId);
            case 9 :
                return onChangeContractGoingBuyer((com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding) object, fieldId);
            case 10 :
                return onChangeContractDepositInfo((com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding) object, fieldId);
            case 11 :
                return onChangeWaitToPay((com.galmelix.client.databinding.OrderDetailStatusViewBinding) object, fieldId);
            case 12 :
                return onChangeContractGoodsMark((com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) object, fieldId);
            case 13 :
                return onChangeContractPayInfo((com.galmelix.client.databinding.OrderDetailContractPayViewBinding) object, fieldId);
        }
        // An unknown id sets no bit and triggers no rebind.
        return false;
    }
    private boolean onChangeInfoBean(com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean InfoBean, int fieldId) {
        // Field id 0 is the all-properties id sent by notifyChange(). A notification about one
        // single property of the bean returns false here and does not refresh the visibilities.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.galmelix.client.databinding.IgalleryBaseTopBarLayoutMvvmBinding Header, int fieldId) {
        // The per-include bits 0x2 to 0x2000 keep hasPendingBindings true until the next pass
        // clears them. executeBindings never tests them, because it runs every include on every
        // pass anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaitToPayExpress(com.galmelix.client.databinding.OrderDetailExpressViewBinding WaitToPayExpress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractBrokenBuyer(com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding ContractBrokenBuyer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractGoingSeller(com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding ContractGoingSeller, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractOrderInfo(com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding ContractOrderInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractExpressInfo(com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding ContractExpressInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRefundView(com.galmelix.client.databinding.OrderDetailRefundViewBinding RefundView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractGoodsInfo(com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding ContractGoodsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractGoingBuyer(com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding ContractGoingBuyer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractDepositInfo(com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding ContractDepositInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWaitToPay(com.galmelix.client.databinding.OrderDetailStatusViewBinding WaitToPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractGoodsMark(com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding ContractGoodsMark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContractPayInfo(com.galmelix.client.databinding.OrderDetailContractPayViewBinding ContractPayInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. It is reached through executePendingBindings or a
     * rebind scheduled by requestRebind.
     */
    @Override
    protected void executeBindings() {
        // Copy and clear under the lock, so a change that arrives while views are being updated
        // sets fresh bits and is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass works with one bean even if
        // setInfoBean replaces it meanwhile.
        com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean infoBean = mInfoBean;
        // Each int starts at 0, which equals View.VISIBLE, and each boolean starts false. When the
        // block below runs, every int is overwritten with VISIBLE or GONE before use.
        int infoBeanShowContractBrokenBuyerViewContractBrokenBuyerRootVISIBLEContractBrokenBuyerRootGONE = 0;
        int infoBeanIsShowContractDepositInfoDividerMboundView3VISIBLEMboundView3GONE = 0;
        int infoBeanShowPayCancelViewMboundView4VISIBLEMboundView4GONE = 0;
        boolean infoBeanIsShowUnPayView = false;
        int infoBeanShowUnpayDividerMboundView2VISIBLEMboundView2GONE = 0;
        int infoBeanShowRefundViewRefundViewRootVISIBLERefundViewRootGONE = 0;
        int infoBeanIsShowContractDepositInfoContractDepositInfoRootVISIBLEContractDepositInfoRootGONE = 0;
        int infoBeanShowContractExpressInfoContractExpressInfoRootVISIBLEContractExpressInfoRootGONE = 0;
        int infoBeanIsShowUnPayViewWaitToPayRootVISIBLEWaitToPayRootGONE = 0;
        int infoBeanShowWaitToPayExpressViewWaitToPayExpressRootVISIBLEWaitToPayExpressRootGONE = 0;
        boolean infoBeanShowUnpayDivider = false;
        boolean infoBeanShowPayCancelView = false;
        boolean infoBeanIsShowContractDepositInfoDivider = false;
        boolean infoBeanShowWaitToPayExpressView = false;
        boolean infoBeanIsShowContractGoingSeller = false;
        int infoBeanIsShowContractGoingBuyerContractGoingBuyerRootVISIBLEContractGoingBuyerRootGONE = 0;
        boolean infoBeanShowContractExpressInfo = false;
        boolean infoBeanIsShowContractGoingBuyer = false;
        boolean infoBeanShowContractBrokenBuyer = false;
        boolean infoBeanIsShowContractDepositInfo = false;
        boolean infoBeanShowRefundView = false;
        int infoBeanIsShowContractGoingSellerContractGoingSellerRootVISIBLEContractGoingSellerRootGONE = 0;

        // Runs when the bean was set or notified (0x1) or after a full invalidation (0x4000).
        // Example: after setInfoBean, dirtyFlags is 0x1, and 0x1 & 0x4001 = 0x1, so the block
        // runs. A pass caused only by the header has 0x2, and 0x2 & 0x4001 = 0, so views keep
        // their current visibility.
        if ((dirtyFlags & 0x4001L) != 0) {



                // With a null bean every boolean stays false, so all eleven views below become
                // GONE.
                if (infoBean != null) {
                    // read infoBean.showUnPayView
                    infoBeanIsShowUnPayView = infoBean.isShowUnPayView();
                    // read infoBean.showContractDepositInfo
                    infoBeanIsShowContractDepositInfo = infoBean.isShowContractDepositInfo();
                    // read infoBean.showContractGoingBuyer
                    infoBeanIsShowContractGoingBuyer = infoBean.isShowContractGoingBuyer();
                    // read infoBean.showContractDepositInfoDivider
                    infoBeanIsShowContractDepositInfoDivider = infoBean.isShowContractDepositInfoDivider();
                    // read infoBean.showContractGoingSeller
                    infoBeanIsShowContractGoingSeller = infoBean.isShowContractGoingSeller();
                    // read infoBean.showUnpayDivider
                    infoBeanShowUnpayDivider = infoBean.isSHowUnpayDivider();
                    // read infoBean.showRefundView
                    infoBeanShowRefundView = infoBean.isShowRefundView();
                    // read infoBean.showPayCancelView
                    infoBeanShowPayCancelView = infoBean.isShowPayCancelView();
                    // read infoBean.showContractBrokenBuyer
                    infoBeanShowContractBrokenBuyer = infoBean.isShowContractBrokenBuyer();
                    // read infoBean.showWaitToPayExpressView
                    infoBeanShowWaitToPayExpressView = infoBean.isShowWaitToPayExpressView();
                    // read infoBean.showContractExpressInfo
                    infoBeanShowContractExpressInfo = infoBean.isShowContractExpressInfo();
                }
                // Each getter drives one visibility: true gives View.VISIBLE and false gives
                // View.GONE, which removes the view from layout instead of leaving blank space.
                // Example: with showUnPayView true and every other getter false, only the
                // waitToPay section is shown.
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanIsShowUnPayView) {
                            dirtyFlags |= 0x10000000L;
                        infoBeanIsShowUnPayViewWaitToPayRootVISIBLEWaitToPayRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x8000000L;
                        infoBeanIsShowUnPayViewWaitToPayRootVISIBLEWaitToPayRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanIsShowContractDepositInfo) {
                            dirtyFlags |= 0x4000000L;
                        infoBeanIsShowContractDepositInfoContractDepositInfoRootVISIBLEContractDepositInfoRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x2000000L;
                        infoBeanIsShowContractDepositInfoContractDepositInfoRootVISIBLEContractDepositInfoRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanIsShowContractGoingBuyer) {
                            dirtyFlags |= 0x400000L;
                        infoBeanIsShowContractGoingBuyerContractGoingBuyerRootVISIBLEContractGoingBuyerRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x200000L;
                        infoBeanIsShowContractGoingBuyerContractGoingBuyerRootVISIBLEContractGoingBuyerRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanIsShowContractDepositInfoDivider) {
                            dirtyFlags |= 0x1000000000L;
                        infoBeanIsShowContractDepositInfoDividerMboundView3VISIBLEMboundView3GONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x800000000L;
                        infoBeanIsShowContractDepositInfoDividerMboundView3VISIBLEMboundView3GONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanIsShowContractGoingSeller) {
                            dirtyFlags |= 0x40000L;
                        infoBeanIsShowContractGoingSellerContractGoingSellerRootVISIBLEContractGoingSellerRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x20000L;
                        infoBeanIsShowContractGoingSellerContractGoingSellerRootVISIBLEContractGoingSellerRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowUnpayDivider) {
                            dirtyFlags |= 0x400000000L;
                        infoBeanShowUnpayDividerMboundView2VISIBLEMboundView2GONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x200000000L;
                        infoBeanShowUnpayDividerMboundView2VISIBLEMboundView2GONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowRefundView) {
                            dirtyFlags |= 0x100000L;
                        infoBeanShowRefundViewRefundViewRootVISIBLERefundViewRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x80000L;
                        infoBeanShowRefundViewRefundViewRootVISIBLERefundViewRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowPayCancelView) {
                            dirtyFlags |= 0x10000L;
                        infoBeanShowPayCancelViewMboundView4VISIBLEMboundView4GONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x8000L;
                        infoBeanShowPayCancelViewMboundView4VISIBLEMboundView4GONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowContractBrokenBuyer) {
                            dirtyFlags |= 0x100000000L;
                        infoBeanShowContractBrokenBuyerViewContractBrokenBuyerRootVISIBLEContractBrokenBuyerRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x80000000L;
                        infoBeanShowContractBrokenBuyerViewContractBrokenBuyerRootVISIBLEContractBrokenBuyerRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowWaitToPayExpressView) {
                            dirtyFlags |= 0x40000000L;
                        infoBeanShowWaitToPayExpressViewWaitToPayExpressRootVISIBLEWaitToPayExpressRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x20000000L;
                        infoBeanShowWaitToPayExpressViewWaitToPayExpressRootVISIBLEWaitToPayExpressRootGONE = View.GONE;
                    }
                }
                if((dirtyFlags & 0x4001L) != 0) {
                    if(infoBeanShowContractExpressInfo) {
                            dirtyFlags |= 0x1000000L;
                        infoBeanShowContractExpressInfoContractExpressInfoRootVISIBLEContractExpressInfoRootGONE = View.VISIBLE;
                    } else {
                            dirtyFlags |= 0x800000L;
                        infoBeanShowContractExpressInfoContractExpressInfoRootVISIBLEContractExpressInfoRootGONE = View.GONE;
                    }
                }

                // Setting visibility on an include's root hides or shows that whole included
                // layout. header, contractGoodsInfo, contractGoodsMark and contractOrderInfo get
                // no visibility from the bean and keep what the layout gives them.
                this.contractBrokenBuyer.getRoot().setVisibility(infoBeanShowContractBrokenBuyerViewContractBrokenBuyerRootVISIBLEContractBrokenBuyerRootGONE);
                this.contractDepositInfo.getRoot().setVisibility(infoBeanIsShowContractDepositInfoContractDepositInfoRootVISIBLEContractDepositInfoRootGONE);
                this.contractExpressInfo.getRoot().setVisibility(infoBeanShowContractExpressInfoContractExpressInfoRootVISIBLEContractExpressInfoRootGONE);
                this.contractGoingBuyer.getRoot().setVisibility(infoBeanIsShowContractGoingBuyerContractGoingBuyerRootVISIBLEContractGoingBuyerRootGONE);
                this.contractGoingSeller.getRoot().setVisibility(infoBeanIsShowContractGoingSellerContractGoingSellerRootVISIBLEContractGoingSellerRootGONE);
                // mboundView2 follows showUnpayDivider and mboundView3 follows
                // showContractDepositInfoDivider.
                this.mboundView2.setVisibility(infoBeanShowUnpayDividerMboundView2VISIBLEMboundView2GONE);
                this.mboundView3.setVisibility(infoBeanIsShowContractDepositInfoDividerMboundView3VISIBLEMboundView3GONE);
                // Hiding mboundView4 also hides the contract pay include nested inside it, which
                // has no visibility binding of its own.
                this.mboundView4.setVisibility(infoBeanShowPayCancelViewMboundView4VISIBLEMboundView4GONE);
                this.refundView.getRoot().setVisibility(infoBeanShowRefundViewRefundViewRootVISIBLERefundViewRootGONE);
                this.waitToPay.getRoot().setVisibility(infoBeanIsShowUnPayViewWaitToPayRootVISIBLEWaitToPayRootGONE);
                this.waitToPayExpress.getRoot().setVisibility(infoBeanShowWaitToPayExpressViewWaitToPayExpressRootVISIBLEWaitToPayExpressRootGONE);
        }
        // These calls sit outside the 0x4001 block, so every pass lets each of the thirteen
        // includes apply its own pending bindings after the visibilities are set. An include with
        // nothing pending does no work.
        executeBindingsOn(header);
        executeBindingsOn(waitToPay);
        executeBindingsOn(waitToPayExpress);
        executeBindingsOn(contractGoingBuyer);
        executeBindingsOn(contractGoingSeller);
        executeBindingsOn(contractBrokenBuyer);
        executeBindingsOn(contractGoodsInfo);
        executeBindingsOn(contractGoodsMark);
        executeBindingsOn(contractOrderInfo);
        executeBindingsOn(refundView);
        executeBindingsOn(contractExpressInfo);
        executeBindingsOn(contractDepositInfo);
        executeBindingsOn(contractPayInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoBean
        flag 1 (0x2L): header
        flag 2 (0x4L): waitToPayExpress
        flag 3 (0x8L): contractBrokenBuyer
        flag 4 (0x10L): contractGoingSeller
        flag 5 (0x20L): contractOrderInfo
        flag 6 (0x40L): contractExpressInfo
        flag 7 (0x80L): refundView
        flag 8 (0x100L): contractGoodsInfo
        flag 9 (0x200L): contractGoingBuyer
        flag 10 (0x400L): contractDepositInfo
        flag 11 (0x800L): waitToPay
        flag 12 (0x1000L): contractGoodsMark
        flag 13 (0x2000L): contractPayInfo
        flag 14 (0x4000L): null
        flag 15 (0x8000L): infoBean.showPayCancelView ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): infoBean.showPayCancelView ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): infoBean.showContractGoingSeller ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): infoBean.showContractGoingSeller ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): infoBean.showRefundView ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): infoBean.showRefundView ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): infoBean.showContractGoingBuyer ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): infoBean.showContractGoingBuyer ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): infoBean.showContractExpressInfo ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): infoBean.showContractExpressInfo ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): infoBean.showContractDepositInfo ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): infoBean.showContractDepositInfo ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): infoBean.showUnPayView ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): infoBean.showUnPayView ? View.VISIBLE : View.GONE
        flag 29 (0x20000000L): infoBean.showWaitToPayExpressView ? View.VISIBLE : View.GONE
        flag 30 (0x40000000L): infoBean.showWaitToPayExpressView ? View.VISIBLE : View.GONE
        flag 31 (0x80000000L): infoBean.showContractBrokenBuyer ? View.VISIBLE : View.GONE
        flag 32 (0x100000000L): infoBean.showContractBrokenBuyer ? View.VISIBLE : View.GONE
        flag 33 (0x200000000L): infoBean.showUnpayDivider ? View.VISIBLE : View.GONE
        flag 34 (0x400000000L): infoBean.showUnpayDivider ? View.VISIBLE : View.GONE
        flag 35 (0x800000000L): infoBean.showContractDepositInfoDivider ? View.VISIBLE : View.GONE
        flag 36 (0x1000000000L): infoBean.showContractDepositInfoDivider ? View.VISIBLE : View.GONE
    flag mapping end*/
}
