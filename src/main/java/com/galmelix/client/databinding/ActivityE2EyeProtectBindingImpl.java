/*
 * Concrete binding for activity_e2_eye_protect with no variables and no observed fields, so
 * executeBindings only clears the dirty flag. The public constructor has mapBindings fill 14
 * slots: the root at 0 and the thirteen ids of sViewsWithIds at 1 to 13. The private constructor
 * casts them for the base class, tags the root and invalidates to schedule the first pass.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmelix.client.R;

public class ActivityE2EyeProtectBindingImpl extends ActivityE2EyeProtectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.cl_eyeFlag, 2);
        sViewsWithIds.put(R.id.fl_switch_eye_top, 3);
        sViewsWithIds.put(R.id.ivSwitchEyeTop, 4);
        sViewsWithIds.put(R.id.ll_settings, 5);
        sViewsWithIds.put(R.id.tv_eye_protect_select_tip, 6);
        sViewsWithIds.put(R.id.rvImageData, 7);
        sViewsWithIds.put(R.id.et_eye_protect_tip, 8);
        sViewsWithIds.put(R.id.pbUseTime, 9);
        sViewsWithIds.put(R.id.pbRest, 10);
        sViewsWithIds.put(R.id.fl_ivSwitchEye, 11);
        sViewsWithIds.put(R.id.ivSwitchEye, 12);
        sViewsWithIds.put(R.id.tvCommit, 13);
    }

    public ActivityE2EyeProtectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the highest slot (13, for tvCommit) plus one. A new id added to
        // sViewsWithIds with a higher slot needs this count raised to match, or the array is too
        // small to hold it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityE2EyeProtectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Switch) bindings[12]
            , (android.widget.Switch) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (com.galmelix.client.e2.view.BoeProgressBarK) bindings[10]
            , (com.galmelix.client.e2.view.BoeProgressBarK) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            );
        this.llParentContainer.setTag(null);
        setRootTag(root);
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it, so a check on one thread sees a reset made on another.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag to 0 is what makes hasPendingBindings return false after a pass.
        // Nothing else is bound because this class holds no variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
