/*
 * Connects the item_cms_device views to the fields of ItemCmsDeviceBinding. A static table gives
 * seven view ids their slots 1 to 7, and slot 0 is the root. The public constructor lets
 * mapBindings fill an eight-entry array, and the private constructor casts each slot into the
 * matching field. The dirty flag starts with all bits set, is narrowed to 1 by invalidateAll and
 * is cleared by executeBindings. With no variables or watched fields, a rebind changes nothing on
 * screen.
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

public class ItemCmsDeviceBindingImpl extends ItemCmsDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this table, not the order of the fields. For example, iv_icon is
        // slot 1 but is the second constructor argument.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_device_name, 2);
        sViewsWithIds.put(R.id.tv_device_status, 3);
        sViewsWithIds.put(R.id.tv_add_opertator, 4);
        sViewsWithIds.put(R.id.iv_multi_choose, 5);
        sViewsWithIds.put(R.id.iv_multi_choose_small, 6);
        sViewsWithIds.put(R.id.iv_group_more, 7);
    }

    public ItemCmsDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root at slot 0 plus the seven ids above. A new id needs both a slot
        // here and a larger size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCmsDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of the superclass parameters. For example, bindings[7],
        // iv_group_more, comes first as ivGroupMore, and bindings[0], the root, becomes
        // mainContainer.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The plain tag on the root container is cleared after mapBindings has used it.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. The later requestRebind runs executeBindings, which
                // resets it.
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
        // No layout variables exist, so each id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, and it makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
