/*
 * Binds fragment_e2_parent_manager_home. The public constructor walks the inflated tree once,
 * using sViewsWithIds to put each of the 32 id'd views into its own slot of a 33-slot array. It
 * casts each slot and passes them positionally to the parent, then tags the root. A single dirty
 * bit records whether a rebind is pending. invalidateAll sets it and executeBindings clears it,
 * and none of the views are written.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for a layout with no variables: the views are found by id and nothing is written to
 * them here.
 */
public class FragmentE2ParentManagerHomeBindingImpl extends FragmentE2ParentManagerHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot from 1 to 32. Slot 0 holds the root, which is why mapBindings
        // gets 33. A new id needs a new slot, a larger array size, and a matching cast and
        // parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_pm_confirm, 1);
        sViewsWithIds.put(R.id.cl_container_online, 2);
        sViewsWithIds.put(R.id.cv_container_switch, 3);
        sViewsWithIds.put(R.id.cv_container_time_chart, 4);
        sViewsWithIds.put(R.id.e2_parent_trl, 5);
        sViewsWithIds.put(R.id.iv_out_of_line, 6);
        sViewsWithIds.put(R.id.iv_refresh, 7);
        sViewsWithIds.put(R.id.iv_refresh_fl, 8);
        sViewsWithIds.put(R.id.iv_share_screen, 9);
        sViewsWithIds.put(R.id.iv_switch, 10);
        sViewsWithIds.put(R.id.ll_container_offline_device, 11);
        sViewsWithIds.put(R.id.ll_parent_home, 12);
        sViewsWithIds.put(R.id.ll_summer_vocation, 13);
        sViewsWithIds.put(R.id.ring_pie_chart, 14);
        sViewsWithIds.put(R.id.status_view, 15);
        sViewsWithIds.put(R.id.tv_app_manager, 16);
        sViewsWithIds.put(R.id.tv_content_manager, 17);
        sViewsWithIds.put(R.id.tv_content_manager_line, 18);
        sViewsWithIds.put(R.id.tv_date_time, 19);
        sViewsWithIds.put(R.id.tv_device_manager, 20);
        sViewsWithIds.put(R.id.tv_device_offline_tip_1, 21);
        sViewsWithIds.put(R.id.tv_eye_setting, 22);
        sViewsWithIds.put(R.id.tv_history_pic, 23);
        sViewsWithIds.put(R.id.tv_offline_reason, 24);
        sViewsWithIds.put(R.id.tv_offline_time, 25);
        sViewsWithIds.put(R.id.tv_online_time, 26);
        sViewsWithIds.put(R.id.tv_running_app_name, 27);
        sViewsWithIds.put(R.id.tv_share_screen, 28);
        sViewsWithIds.put(R.id.tv_summer_vocation_award, 29);
        sViewsWithIds.put(R.id.tv_switch, 30);
        sViewsWithIds.put(R.id.tv_turn_off_time, 31);
        sViewsWithIds.put(R.id.tv_use_log, 32);
    }

    /**
     * mapBindings fills the array by walking every view under root, and it does this only once per
     * binding.
     */
    public FragmentE2ParentManagerHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the class of the inflated view, or construction throws
     * ClassCastException. The slot order must follow the parent constructor's parameter order. For
     * example, slot 16 goes to tvAppManager and slot 32 goes to tvUseLog.
     */
    private FragmentE2ParentManagerHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (com.galmelix.client.e2.view.E2PercentRingView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that DataBindingUtil.getBinding(root) returns this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting value with the one bit that is used, and schedules a
        // rebind.
        invalidateAll();
    }

    /**
     * Setting the bit inside the lock and requesting the rebind outside it keeps the lock from
     * being held while the library schedules work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so it returns
     * a value one of them actually wrote.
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
     * Returns true for every id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Returns false, so no change to an observed field triggers a rebind; the parent is told there
     * are 0 local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty bit, after which hasPendingBindings returns false until the next
     * invalidateAll.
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
