/*
 * Concrete binding for activity_sell_order_info. It locates the views listed in an id table, hands
 * them to the abstract parent in the parent's parameter order, and tracks whether a rebind is
 * pending. The public constructor calls mapBindings with that table, which fills a 65-slot array
 * with the root at index 0. The private constructor then casts each slot to the type of the
 * matching parent parameter. The layout declares no variables and no observed fields, so
 * setVariable, onFieldChange and executeBindings compute nothing; the only state is mDirtyFlags,
 * which is read and written under the instance's lock.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivitySellOrderInfoBindingImpl extends ActivitySellOrderInfoBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for the includes argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array; slots 1 to 64 are filled
     * through this table, and slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must agree with a bindings[...] read in the private constructor. For
        // example, R.id.addressImg is stored at 19, and the first parent argument, addressImg, is
        // read from bindings[19]. Renumbering only one side gives a field the wrong view, or
        // throws ClassCastException when the types differ.
        sViewsWithIds.put(R.id.bottomRl, 1);
        sViewsWithIds.put(R.id.btn_sned_start, 2);
        sViewsWithIds.put(R.id.cancel_select_layout, 3);
        sViewsWithIds.put(R.id.btn_cancel_order_money_no_agree, 4);
        sViewsWithIds.put(R.id.btn_cancel_order_money_agree, 5);
        sViewsWithIds.put(R.id.cascacsccc, 6);
        sViewsWithIds.put(R.id.comment_layout, 7);
        sViewsWithIds.put(R.id.img_order_state, 8);
        sViewsWithIds.put(R.id.tv_sell_send_state, 9);
        sViewsWithIds.put(R.id.tv_time_order, 10);
        sViewsWithIds.put(R.id.layout_type, 11);
        sViewsWithIds.put(R.id.layout_send_type_sell, 12);
        sViewsWithIds.put(R.id.logisticsImg, 13);
        sViewsWithIds.put(R.id.tv_sell_send_type_text, 14);
        sViewsWithIds.put(R.id.tv_sell_send_type, 15);
        sViewsWithIds.put(R.id.tv_sell_send_num_text, 16);
        sViewsWithIds.put(R.id.tv_sell_send_num, 17);
        sViewsWithIds.put(R.id.layout_address_collect_sell, 18);
        sViewsWithIds.put(R.id.addressImg, 19);
        sViewsWithIds.put(R.id.tv_sell_collect_name_text, 20);
        sViewsWithIds.put(R.id.tv_sell_collect_name, 21);
        sViewsWithIds.put(R.id.tv_sell_collect_address_text, 22);
        sViewsWithIds.put(R.id.tv_sell_collect_address, 23);
        sViewsWithIds.put(R.id.tv_sell_collect_phone, 24);
        sViewsWithIds.put(R.id.tv_sell_name, 25);
        sViewsWithIds.put(R.id.iv_sell_message, 26);
        sViewsWithIds.put(R.id.layout_works_sell, 27);
        sViewsWithIds.put(R.id.iv_work_photo, 28);
        sViewsWithIds.put(R.id.tv_work_name, 29);
        sViewsWithIds.put(R.id.skuTitleTv, 30);
        sViewsWithIds.put(R.id.tv_work_type, 31);
        sViewsWithIds.put(R.id.tv_work_money_unit, 32);
        sViewsWithIds.put(R.id.tv_work_money_1, 33);
        sViewsWithIds.put(R.id.tv_work_number_1, 34);
        sViewsWithIds.put(R.id.tvTips, 35);
        sViewsWithIds.put(R.id.tv_sell_work_money, 36);
        sViewsWithIds.put(R.id.layout_pay_type, 37);
        sViewsWithIds.put(R.id.tv_artcoin_text, 38);
        sViewsWithIds.put(R.id.tv_artcoin_num, 39);
        sViewsWithIds.put(R.id.tv_money_num, 40);
        sViewsWithIds.put(R.id.tv_beizhu_lyt, 41);
        sViewsWithIds.put(R.id.tv_order_beizhu, 42);
        sViewsWithIds.put(R.id.userCommonImgLL, 43);
        sViewsWithIds.put(R.id.userCommonImgView, 44);
        sViewsWithIds.put(R.id.cancle_sell_order_num_text, 45);
        sViewsWithIds.put(R.id.cancle_sell_order_num, 46);
        sViewsWithIds.put(R.id.cancle_sell_order_time_text, 47);
        sViewsWithIds.put(R.id.cancle_sell_order_time, 48);
        sViewsWithIds.put(R.id.cancel_order_layout, 49);
        sViewsWithIds.put(R.id.cancel_order_time, 50);
        sViewsWithIds.put(R.id.cancle_sell_order_state, 51);
        sViewsWithIds.put(R.id.cancle_sell_order_reason, 52);
        sViewsWithIds.put(R.id.cancle_sell_order_price, 53);
        sViewsWithIds.put(R.id.cancle_sell_order_reasons_ll, 54);
        sViewsWithIds.put(R.id.cancle_sell_order_reasons, 55);
        sViewsWithIds.put(R.id.cancle_order_images_view_tips, 56);
        sViewsWithIds.put(R.id.cancle_order_images_view, 57);
        sViewsWithIds.put(R.id.cancle_sell_order_agree_layout, 58);
        sViewsWithIds.put(R.id.cancel_sell_order_do_time, 59);
        sViewsWithIds.put(R.id.cancle_sell_order_do_state, 60);
        sViewsWithIds.put(R.id.cancel_order_no_agree_reason_tips_tv, 61);
        sViewsWithIds.put(R.id.cancel_order_no_agree_reason_tv, 62);
        sViewsWithIds.put(R.id.cancel_order_no_agree_pingzheng_tv, 63);
        // The highest slot is 64, so the array size passed to mapBindings is 65; a new entry at 65
        // would need that size raised.
        sViewsWithIds.put(R.id.cancle_order_images_view_no_agree, 64);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns the array of found views, which goes
     * straight to the private constructor.
     */
    public ActivitySellOrderInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument cast runs before the parent constructor, so a view whose class differs from
     * its cast throws ClassCastException before any field is set.
     */
    private ActivitySellOrderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: this layout observes nothing, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[50]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[59]
            , (com.galmelix.client.view.communityview.CommunityArtAndImagesView) bindings[57]
            , (com.galmelix.client.view.communityview.CommunityArtAndImagesView) bindings[64]
            , (android.widget.TextView) bindings[56]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[55]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[43]
            , (com.galmelix.client.view.communityview.CommunityArtAndImagesView) bindings[44]
            );
        // Slot 0 is the layout's root; it is kept privately because the parent declares no field
        // for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, so a later getTag call on that view returns null.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 1, a nonzero value that is enough for hasPendingBindings to report work.
     * requestRebind is called only after the lock is released and schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is set: true right after construction or
     * invalidateAll, and false once executeBindings has reset the field to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored, and true is returned for every id,
     * including ids this layout does not use.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With no observed fields, a change notification never marks the binding dirty or triggers a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write to the views, so a bind pass only resets the flags to 0, which
     * ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
