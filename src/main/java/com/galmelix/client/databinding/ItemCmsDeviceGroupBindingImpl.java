/*
 * Connects the item_cms_device_group views to the fields of ItemCmsDeviceGroupBinding. Seven view
 * ids map to slots 1 to 7, and the root takes slot 0. The public constructor has mapBindings
 * collect them into an eight-entry array, and the private one casts the slots in superclass
 * parameter order. Dirty state lives in one long: all bits at first, 1 after invalidateAll, 0
 * after executeBindings. Without variables, a rebind only clears it.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ItemCmsDeviceGroupBindingImpl extends ItemCmsDeviceGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are array slots. The superclass order differs; for example,
        // iv_single_choose is slot 4 but the fifth argument.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_group_name, 2);
        sViewsWithIds.put(R.id.tv_group_info, 3);
        sViewsWithIds.put(R.id.iv_single_choose, 4);
        sViewsWithIds.put(R.id.iv_multi_choose, 5);
        sViewsWithIds.put(R.id.iv_multi_choose_small, 6);
        sViewsWithIds.put(R.id.iv_group_more, 7);
    }

    public ItemCmsDeviceGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 counts the root plus the seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCmsDeviceGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts from the slot table: bindings[7] becomes ivGroupMore, bindings[4] becomes
        // ivSingleChoose and bindings[0] becomes mainContainer. A wrong index would cast a view to
        // the wrong field or throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The root container's plain tag is reset once mapBindings no longer needs it.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists. requestRebind leads to executeBindings, which clears
                // it.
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
        // Every variable id is reported as handled, though the layout has none to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag makes hasPendingBindings return false until the next
            // invalidation.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
