/*
 * Finds the views of the timed power layout (an OK button, a switch, the on, off and repeat rows
 * with their text views, and a tips text) and passes them to the parent constructor. Unlike the
 * other bindings here, the root itself is handed over as the third view, so the code reaches it as
 * mainContainer. After the views are set, the root is tagged and a rebind is requested. That
 * rebind only clears the dirty flag.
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
public class ActivityCmsTimePoweredBindingImpl extends ActivityCmsTimePoweredBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots run 1 to 9 because the root takes slot 0 and is cast to LinearLayout below.
        sViewsWithIds.put(R.id.btn_ok, 1);
        sViewsWithIds.put(R.id.iv_switch, 2);
        sViewsWithIds.put(R.id.off_time_layout, 3);
        sViewsWithIds.put(R.id.on_time_layout, 4);
        sViewsWithIds.put(R.id.repeat_layout, 5);
        sViewsWithIds.put(R.id.tv_off_time, 6);
        sViewsWithIds.put(R.id.tv_on_time, 7);
        sViewsWithIds.put(R.id.tv_repeat, 8);
        sViewsWithIds.put(R.id.tv_tips, 9);
    }

    public ActivityCmsTimePoweredBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 10: the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCmsTimePoweredBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // mainContainer is bindings[0], the root, so this clears the root's plain tag, the same
        // step the other bindings take on bindings[0].
        this.mainContainer.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields, so no change triggers a rebind.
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
