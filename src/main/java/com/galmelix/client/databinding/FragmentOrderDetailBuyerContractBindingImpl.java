/*
 * Turns three inputs into view visibilities for an order detail screen. Setters and child change
 * callbacks OR bits into mDirtyFlags under the instance lock and request a rebind. executeBindings
 * then takes and clears the flags, recomputes only the groups whose masks intersect them, applies
 * the results, and runs each child's bindings. Inside executeBindings, bits above 0x4000 record
 * which way each boolean went, so a string comparison runs only when a later expression will
 * consume it. The constructor must end with invalidateAll so that the first pass covers every
 * view.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the buyer contract order-detail fragment. Every visibility comes from depositVisible,
 * isBuy and the order's contractStatus and orderType; the eleven included bindings are
 * refreshed after it.
 */
public class FragmentOrderDetailBuyerContractBindingImpl extends FragmentOrderDetailBuyerContractBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen binding slots. Slot 4 (bottomLayout) includes the contract pay view at slot 15,
        // and slot 1 (rootContainer) includes ten layouts at slots 5 to 14. Names, slot numbers
        // and layout ids must stay aligned position by position, and the constructor casts by
        // these same slots.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(4, 
            new String[] {"order_detail_contract_pay_view"},
            new int[] {15},
            new int[] { com.galmelix.client.R.layout.order_detail_contract_pay_view});
        sIncludes.setIncludes(1, 
            new String[] {"order_detail_status_view", "order_detail_express_view", "order_detail_contract_status_going_buyer_view", "order_detail_contract_status_going_seller_view", "order_detail_contract_status_broken_buyer_view", "order_detail_goods_info_view", "order_detail_goods_mark_view", "order_detail_order_info_view", "order_detail_express_bottom_view", "order_detail_deposit_status_view"},
            new int[] {5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {com.galmelix.client.R.layout.order_detail_status_view, com.galmelix.client.R.layout.order_detail_express_view, com.galmelix.client.R.layout.order_detail_contract_status_going_buyer_view, com.galmelix.client.R.layout.order_detail_contract_status_going_seller_view, com.galmelix.client.R.layout.order_detail_contract_status_broken_buyer_view, com.galmelix.client.R.layout.order_detail_goods_info_view, com.galmelix.client.R.layout.order_detail_goods_mark_view, com.galmelix.client.R.layout.order_detail_order_info_view, com.galmelix.client.R.layout.order_detail_express_bottom_view, com.galmelix.client.R.layout.order_detail_deposit_status_view});
        // Null, so mapBindings fills the sixteen slots only from tagged views and the includes
        // declared above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slot 2. It shows only with status "0" and order type "1", together with waitToPayExpress.
     */
    @NonNull
    private final android.view.View statusPlaceholder;
    /**
     * Slot 3. It shows only when the contract is hidden, the status is "3" and the order type is
     * "1".
     */
    @NonNull
    private final android.view.View expressPlaceholder;
    /**
     * Slot 4. It holds the contract pay include and shares that include's visibility.
     */
    @NonNull
    private final android.widget.LinearLayout bottomLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps the root into 16 slots using the include table, then hands the array to the private
     * constructor, which casts each slot to its known type.
     */
    public FragmentOrderDetailBuyerContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBuyerContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, one per included binding, matching cases 0 to
        // 10 of onFieldChange. Each cast index must match sIncludes. For example, broken buyer is
        // the fifth name in the slot-1 list, so it lives in slot 5 + 4 = 9.
        super(bindingComponent, root, 11
            , (com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding) bindings[9]
            , (com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding) bindings[14]
            , (com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding) bindings[13]
            , (com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding) bindings[7]
            , (com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding) bindings[8]
            , (com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) bindings[10]
            , (com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) bindings[11]
            , (com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) bindings[12]
            , (com.galmelix.client.databinding.OrderDetailContractPayViewBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (com.galmelix.client.databinding.OrderDetailStatusViewBinding) bindings[5]
            , (com.galmelix.client.databinding.OrderDetailExpressViewBinding) bindings[6]
            );
        // Slot 0 is the ScrollView root. Tags are cleared once each view has been mapped to its
        // slot.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.statusPlaceholder = (android.view.View) bindings[2];
        this.statusPlaceholder.setTag(null);
        this.expressPlaceholder = (android.view.View) bindings[3];
        this.expressPlaceholder.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[4];
        this.bottomLayout.setTag(null);
        // The superclass assigns rootContainer from slot 1, and it is cleared like the local
        // views.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L flags with the single 0x4000 bit and schedules the first full
        // pass.
        invalidateAll();
    }

    /**
     * The lock guards only mDirtyFlags. Children are invalidated outside it, and one requestRebind
     * then covers this binding and, through executeBindingsOn, every child.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 to 0x400 are one per included binding, 0x800 is depositVisible,
                // 0x1000 is isBuy, 0x2000 is orderInfo and 0x4000 is everything. Every mask
                // in executeBindings (0x4800, 0x6000, 0x7000) contains 0x4000, so this single bit
                // recomputes all views.
                mDirtyFlags = 0x4000L;
        }
        waitToPay.invalidateAll();
        waitToPayExpress.invalidateAll();
        contractGoingBuyer.invalidateAll();
        contractGoingSeller.invalidateAll();
        contractBrokenBuyer.invalidateAll();
        contractGoodsInfo.invalidateAll();
        contractGoodsMark.invalidateAll();
        contractOrderInfo.invalidateAll();
        contractExpressInfo.invalidateAll();
        contractDepositInfo.invalidateAll();
        contractPayInfo.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding's own flags are non-zero or any child still has work. Own
     * flags are read under the lock. Children are asked in the same order invalidateAll uses,
     * stopping at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    /**
     * Routes variable ids 13, 22 and 28 to their setters; each setter passes the same id to
     * notifyPropertyChanged. For 13 and 22 the value is cast to boolean, so it must be a non-null
     * Boolean or unboxing throws.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (13 == variableId) {
                setDepositVisible((boolean) variable);
            }
            else if (22 == variableId) {
                setIsBuy((boolean) variable);
            }
            else if (28 == variableId) {
                setOrderInfo((com.galmelix.client.bean.newbean.OrderInfoBean) variable);
            }
            else {
                // An unknown id leaves all state and flags untouched and reports false.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDepositVisible(boolean DepositVisible) {
        this.mDepositVisible = DepositVisible;
        synchronized(this) {
            // Only contractDepositInfo depends on this bit, through mask 0x4800.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsBuy(boolean IsBuy) {
        this.mIsBuy = IsBuy;
        synchronized(this) {
            // 0x1000 lies only in the 0x7000 mask. An isBuy change therefore recomputes the
            // contract views but leaves the deposit view and the 0x6000 group as they were.
            mDirtyFlags |= 0x1000L;
        }
        // Observers are told after the flag is set, and requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setOrderInfo(@Nullable com.galmelix.client.bean.newbean.OrderInfoBean OrderInfo) {
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            // Feeds both the 0x6000 and 0x7000 groups. Null is accepted: status and order type
            // then read as null and every equals check is false, so all type-dependent views go
            // GONE and contractExpressInfo stays VISIBLE.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Passes the same owner to every child, so the included layouts observe with the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        waitToPay.setLifecycleOwner(lifecycleOwner);
        waitToPayExpress.setLifecycleOwner(lifecycleOwner);
        contractGoingBuyer.setLifecycleOwner(lifecycleOwner);
        contractGoingSeller.setLifecycleOwner(lifecycleOwner);
        contractBrokenBuyer.setLifecycleOwner(lifecycleOwner);
        contractGoodsInfo.setLifecycleOwner(lifecycleOwner);
        contractGoodsMark.setLifecycleOwner(lifecycleOwner);
        contractOrderInfo.setLifecycleOwner(lifecycleOwner);
        contractExpressInfo.setLifecycleOwner(lifecycleOwner);
        contractDepositInfo.setLifecycleOwner(lifecycleOwner);
        contractPayInfo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 to 10 identify the eleven included children in their registration order. Each
     * case casts the object to that child's binding type and delegates to its handler. An id
     * outside that range reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onExpressBottomChanged((com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding) object, fieldId);
            case 1 :
                return onGoingBuyerStatusChanged((com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding) object, fieldId);
            case 2 :
                return onDepositStatusChanged((com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding) object, fieldId);
            case 3 :
                return onStatusViewChanged((com.galmelix.client.databinding.OrderDetailStatusViewBinding) object, fieldId);
            case 4 :
                return onExpressViewChanged((com.galmelix.client.databinding.OrderDetailExpressViewBinding) object, fieldId);
            case 5 :
                return onOrderInfoViewChanged((com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding) object, fieldId);
            case 6 :
                return onBrokenBuyerStatusChanged((com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding) object, fieldId);
            case 7 :
                return onGoingSellerStatusChanged((com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding) object, fieldId);
            case 8 :
                return onGoodsInfoChanged((com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding) object, fieldId);
            case 9 :
                return onGoodsMarkChanged((com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding) object, fieldId);
            case 10 :
                return onContractPayViewChanged((com.galmelix.client.databinding.OrderDetailContractPayViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks this child dirty, with bit 0x1 (1 << 0 for localFieldId 0); any other
     * field id reports no change. Child bits 0x1 to 0x400 lie in no executeBindings mask, so they
     * recompute no visibility. They only keep hasPendingBindings true until the next pass re-runs
     * the children.
     */
    private boolean onExpressBottomChanged(com.galmelix.client.databinding.OrderDetailExpressBottomViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoingBuyerStatusChanged(com.galmelix.client.databinding.OrderDetailContractStatusGoingBuyerViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDepositStatusChanged(com.galmelix.client.databinding.OrderDetailDepositStatusViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusViewChanged(com.galmelix.client.databinding.OrderDetailStatusViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpressViewChanged(com.galmelix.client.databinding.OrderDetailExpressViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onOrderInfoViewChanged(com.galmelix.client.databinding.OrderDetailOrderInfoViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onBrokenBuyerStatusChanged(com.galmelix.client.databinding.OrderDetailContractStatusBrokenBuyerViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoingSellerStatusChanged(com.galmelix.client.databinding.OrderDetailContractStatusGoingSellerViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoodsInfoChanged(com.galmelix.client.databinding.OrderDetailGoodsInfoViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoodsMarkChanged(com.galmelix.client.databinding.OrderDetailGoodsMarkViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * localFieldId 10 gives 1 << 10 = 0x400, the highest child bit, just below 0x800 for
     * depositVisible.
     */
    private boolean onContractPayViewChanged(com.galmelix.client.databinding.OrderDetailContractPayViewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each step is guarded by the mask of the inputs it reads: 0x4800 for depositVisible, 0x6000
     * for orderInfo and 0x7000 for isBuy or orderInfo. The setVisibility calls use the same masks,
     * so a default left in a skipped branch is never applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read after the flags are cleared. Setters store the field before setting
        // their bit, so a value written meanwhile is picked up by the next pass.
        boolean depositVisible = this.mDepositVisible;
        boolean isBuy = this.mIsBuy;
        com.galmelix.client.bean.newbean.OrderInfoBean orderInfo = this.mOrderInfo;

        // read depositVisible ? View.VISIBLE : View.GONE
        int depositVisibility;
        if ((dirtyFlags & 0x4800L) != 0) {
            // Bit 36 or bit 35 records which way depositVisible went.
            dirtyFlags |= depositVisible ? 68719476736L : 34359738368L;
            depositVisibility = depositVisible ? View.VISIBLE : View.GONE;
        }
        else {
            // A placeholder only. It is applied under the same 0x4800 mask, so this 0 never
            // reaches a view.
            depositVisibility = 0;
        }

        String contractStatus;
        boolean hideContract;
        boolean statusOne;
        boolean statusTwo;
        boolean statusFour;
        boolean notStatusFour;
        boolean statusZero;
        if ((dirtyFlags & 0x7000L) != 0) {
            // Bit 42 is set when isBuy is true and bit 41 when it is false. Bit 42 later forces
            // statusZero to be recomputed.
            dirtyFlags |= isBuy ? 4398046511104L : 2199023255552L;
            hideContract = !isBuy;
            // hideContract is simply !isBuy. Its true bit, 38, is part of the mask that decides
            // whether status "3" is compared.
            dirtyFlags |= hideContract ? 274877906944L : 137438953472L;
            if (orderInfo != null) {
                // read orderInfo.contractStatus
                contractStatus = orderInfo.getContractStatus();
            }
            else {
                contractStatus = null;
            }
            // Every comparison uses the one contractStatus read above. "1", "2" and "4" are
            // compared here in each pass of this block, while "3" and "0" are compared only when a
            // later branch needs them.
            statusOne = "1".equals(contractStatus);
            statusFour = "4".equals(contractStatus);
            statusTwo = "2".equals(contractStatus);
            // statusOne false sets bit 17, the second half of the mask that gates the "3"
            // comparison.
            dirtyFlags |= statusOne ? 262144L : 131072L;
            dirtyFlags |= statusTwo ? 4194304L : 2097152L;
            notStatusFour = !statusFour;
            // Bit 48 marks a status other than "4". It selects both the statusZero recompute and
            // the statusNotZero step.
            dirtyFlags |= notStatusFour ? 0x1000000000000L : 0x800000000000L;
            // Status "0" is compared here only when orderInfo changed or everything is invalid; a
            // change to isBuy alone recomputes it below through bit 42.
            if ((dirtyFlags & 0x6000L) != 0) {
                // read "0".equals(orderInfo.contractStatus)
                statusZero = "0".equals(contractStatus);
                // Status "0" sets bits 16 and 62, and bit 62 later causes the order type to be
                // read.
                dirtyFlags |= statusZero ? (0x10000L | 0x4000000000000000L) : (0x8000L | 0x2000000000000000L);
            }
            else {
                // Left false when only isBuy changed; the block further down recomputes it where
                // needed.
                statusZero = false;
            }
        }
        else {
            // Reached when only depositVisible changed. None of these defaults is applied, because
            // every consumer is guarded by 0x7000 or 0x6000.
            contractStatus = null;
            statusTwo = false;
            notStatusFour = false;
            statusZero = false;
            hideContract = false;
            statusOne = false;
            statusFour = false;
        }

        boolean statusTwoShown;
        if ((dirtyFlags & 0x7000L) != 0) {
            // Status "2" with isBuy. A true result sets bit 52, one of the triggers for reading
            // the order type.
            statusTwoShown = statusTwo ? isBuy : false;
            dirtyFlags |= statusTwoShown ? 4503599627370496L : 2251799813685248L;
        }
        else {
            statusTwoShown = false;
        }

        // read "3".equals(orderInfo.contractStatus)
        boolean statusThree;
        // 0x4000020000 is bit 38 (contract hidden) plus bit 17 (status not "1"), the only cases
        // whose results depend on statusThree. For example, isBuy true with status "1" sets
        // neither bit, so "3" is not compared and statusOneOrThree is already true.
        if ((dirtyFlags & 0x4000020000L) != 0) {
            statusThree = "3".equals(contractStatus);
        }
        else {
            statusThree = false;
        }

        boolean statusNotZero;
        // 0x1040000000000 is bit 48 (status not "4") plus bit 42 (isBuy true), the two
        // cases that consume statusZero or its negation.
        if ((dirtyFlags & 0x1040000000000L) != 0) {
            // Recomputed here because the earlier check is skipped when only isBuy changed. The
            // 0x6000 check then records bits 16 or 62 again with the same outcome.
            statusZero = "0".equals(contractStatus);
            if ((dirtyFlags & 0x6000L) != 0) {
                dirtyFlags |= statusZero ? (0x10000L | 0x4000000000000000L) : (0x8000L | 0x2000000000000000L);
            }
            // statusNotZero is used only together with notStatusFour, so it is computed only when
            // bit 48 is set.
            if ((dirtyFlags & 0x1000000000000L) != 0) {
                statusNotZero = !statusZero;
            }
            else {
                statusNotZero = false;
            }
        }
        else {
            statusNotZero = false;
        }

        boolean statusOneOrThree;
        boolean statusThreeHidden;
        boolean statusZeroShown;
        boolean notZeroNorFour;
        if ((dirtyFlags & 0x7000L) != 0) {
            // statusZeroShown true sets bit 26 and statusThreeHidden true sets bit 50, and both
            // join the order type read mask below. For example, when isBuy changes alone and the
            // status is "0", bit 62 is absent but bit 26 still leads to the read.
            statusOneOrThree = statusOne ? true : statusThree;
            statusThreeHidden = hideContract ? statusThree : false;
            statusZeroShown = isBuy ? statusZero : false;
            notZeroNorFour = notStatusFour ? statusNotZero : false;
            dirtyFlags |= statusOneOrThree ? 268435456L : 134217728L;
            dirtyFlags |= statusThreeHidden ? 1125899906842624L : 562949953421312L;
            dirtyFlags |= statusZeroShown ? 67108864L : 33554432L;
            dirtyFlags |= notZeroNorFour ? 288230376151711744L : 144115188075855872L;
        }
        else {
            statusThreeHidden = false;
            statusOneOrThree = false;
            notZeroNorFour = false;
            statusZeroShown = false;
        }

        boolean statusZeroOrFour;
        if ((dirtyFlags & 0x6000L) != 0) {
            // Guarded only by 0x6000 because waitToPay ignores isBuy. A true result sets bit 44,
            // one trigger for the second order type read.
            statusZeroOrFour = statusZero ? true : statusFour;
            dirtyFlags |= statusZeroOrFour ? 17592186044416L : 8796093022208L;
        }
        else {
            statusZeroOrFour = false;
        }

        boolean statusOneOrThreeShown;
        boolean notZeroNorFourHidden;
        if ((dirtyFlags & 0x7000L) != 0) {
            // True results set bit 20 for going buyer and bit 54 for going seller, the other two
            // triggers for the second order type read.
            statusOneOrThreeShown = statusOneOrThree ? isBuy : false;
            notZeroNorFourHidden = notZeroNorFour ? hideContract : false;
            dirtyFlags |= statusOneOrThreeShown ? 1048576L : 524288L;
            dirtyFlags |= notZeroNorFourHidden ? 18014398509481984L : 9007199254740992L;
        }
        else {
            statusOneOrThreeShown = false;
            notZeroNorFourHidden = false;
        }

        String orderType;
        boolean orderTypeOne;
        // 0x4014000004000000 is bits 62, 52, 50 and 26, meaning statusZero, statusTwoShown,
        // statusThreeHidden or statusZeroShown is true. In every other case each AND below already
        // has a false left side, so orderTypeOne stays false without reading the bean.
        if ((dirtyFlags & 0x4014000004000000L) != 0) {
            // read orderInfo.orderType
            orderType = orderInfo != null ? orderInfo.getOrderType() : null;
            orderTypeOne = "1".equals(orderType);
        }
        else {
            orderType = null;
            orderTypeOne = false;
        }

        int contractPayVisibility;
        int expressPlaceholderVisibility;
        int brokenBuyerVisibility;
        // Contract views need order type "1". Contract pay shows when isBuy is set and
        // status is "0", the broken buyer view when isBuy is set and status is "2", and the
        // express placeholder when the contract is hidden and status is "3".
        if ((dirtyFlags & 0x7000L) != 0) {
            boolean statusZeroShownTypeOne = statusZeroShown ? orderTypeOne : false;
            boolean statusThreeHiddenTypeOne = statusThreeHidden ? orderTypeOne : false;
            boolean statusTwoShownTypeOne = statusTwoShown ? orderTypeOne : false;
            dirtyFlags |= statusZeroShownTypeOne ? 4294967296L : 2147483648L;
            dirtyFlags |= statusThreeHiddenTypeOne ? 1152921504606846976L : 576460752303423488L;
            dirtyFlags |= statusTwoShownTypeOne ? 17179869184L : 8589934592L;
            contractPayVisibility = statusZeroShownTypeOne ? View.VISIBLE : View.GONE;
            expressPlaceholderVisibility = statusThreeHiddenTypeOne ? View.VISIBLE : View.GONE;
            brokenBuyerVisibility = statusTwoShownTypeOne ? View.VISIBLE : View.GONE;
        }
        else {
            brokenBuyerVisibility = 0;
            expressPlaceholderVisibility = 0;
            contractPayVisibility = 0;
        }

        int statusPlaceholderVisibility;
        int expressBottomVisibility;
        // With status "0" and type "1", statusPlaceholder and waitToPayExpress show and
        // contractExpressInfo hides; otherwise the reverse holds.
        if ((dirtyFlags & 0x6000L) != 0) {
            // Depends only on orderInfo, so it is guarded by 0x6000. statusZero here comes from
            // the status block or its recompute.
            boolean statusZeroTypeOne = statusZero ? orderTypeOne : false;
            dirtyFlags |= statusZeroTypeOne ? (0x1000000L | 70368744177664L) : (0x800000L | 35184372088832L);
            expressBottomVisibility = statusZeroTypeOne ? View.GONE : View.VISIBLE;
            statusPlaceholderVisibility = statusZeroTypeOne ? View.VISIBLE : View.GONE;
        }
        else {
            statusPlaceholderVisibility = 0;
            expressBottomVisibility = 0;
        }

        // read "1".equals(orderInfo.orderType) again for the remaining branches
        if ((dirtyFlags & 0x40100000100000L) != 0) {
            // The mask 0x40100000100000 holds bits 54, 44 and 20, which feed the three ANDs that
            // follow. With a null orderInfo this falls back to orderType, which is then null, so
            // the result is false. For example, isBuy with status "1" and type "1" skips the first
            // read, sets bit 20, and here makes going buyer VISIBLE.
            orderTypeOne = "1".equals(orderInfo != null ? orderInfo.getOrderType() : orderType);
        }

        int goingBuyerVisibility;
        int goingSellerVisibility;
        // Going buyer needs isBuy and status "1" or "3". Going seller needs a hidden
        // contract and a status that is neither "0" nor "4". Example: status "3", hidden, type "1"
        // shows going seller and the express placeholder but not going buyer.
        if ((dirtyFlags & 0x7000L) != 0) {
            boolean statusOneOrThreeShownTypeOne = statusOneOrThreeShown ? orderTypeOne : false;
            boolean notZeroNorFourHiddenTypeOne = notZeroNorFourHidden ? orderTypeOne : false;
            dirtyFlags |= statusOneOrThreeShownTypeOne ? 72057594037927936L : 36028797018963968L;
            dirtyFlags |= notZeroNorFourHiddenTypeOne ? 1099511627776L : 549755813888L;
            goingBuyerVisibility = statusOneOrThreeShownTypeOne ? View.VISIBLE : View.GONE;
            goingSellerVisibility = notZeroNorFourHiddenTypeOne ? View.VISIBLE : View.GONE;
        }
        else {
            goingBuyerVisibility = 0;
            goingSellerVisibility = 0;
        }

        int statusViewVisibility;
        // waitToPay shows for status "0" or "4" with type "1".
        if ((dirtyFlags & 0x6000L) != 0) {
            boolean statusZeroOrFourTypeOne = statusZeroOrFour ? orderTypeOne : false;
            dirtyFlags |= statusZeroOrFourTypeOne ? 1073741824L : 536870912L;
            statusViewVisibility = statusZeroOrFourTypeOne ? View.VISIBLE : View.GONE;
        }
        else {
            statusViewVisibility = 0;
        }

        // Contract views are set only when isBuy or orderInfo changed; a depositVisible change on
        // its own leaves them as they are.
        if ((dirtyFlags & 0x7000L) != 0) {
            contractBrokenBuyer.getRoot().setVisibility(brokenBuyerVisibility);
            contractGoingBuyer.getRoot().setVisibility(goingBuyerVisibility);
            contractGoingSeller.getRoot().setVisibility(goingSellerVisibility);
            contractPayInfo.getRoot().setVisibility(contractPayVisibility);
            expressPlaceholder.setVisibility(expressPlaceholderVisibility);
            // The bottom container reuses contractPayVisibility, so it shows exactly when the
            // contract pay include does.
            bottomLayout.setVisibility(contractPayVisibility);
        }
        if ((dirtyFlags & 0x4800L) != 0) {
            contractDepositInfo.getRoot().setVisibility(depositVisibility);
        }
        // None of these four views depends on isBuy, so they are refreshed only under 0x6000.
        if ((dirtyFlags & 0x6000L) != 0) {
            contractExpressInfo.getRoot().setVisibility(expressBottomVisibility);
            statusPlaceholder.setVisibility(statusPlaceholderVisibility);
            waitToPay.getRoot().setVisibility(statusViewVisibility);
            // waitToPayExpress shares the status placeholder's visibility.
            waitToPayExpress.getRoot().setVisibility(statusPlaceholderVisibility);
        }
        // Children run after this binding has set their root visibilities, in every pass,
        // whichever parent bits were dirty.
        executeBindingsOn(waitToPay);
        executeBindingsOn(waitToPayExpress);
        executeBindingsOn(contractGoingBuyer);
        executeBindingsOn(contractGoingSeller);
        executeBindingsOn(contractBrokenBuyer);
        executeBindingsOn(contractGoodsInfo);
        executeBindingsOn(contractGoodsMark);
        executeBindingsOn(contractOrderInfo);
        executeBindingsOn(contractExpressInfo);
        executeBindingsOn(contractDepositInfo);
        executeBindingsOn(contractPayInfo);
    }
}
