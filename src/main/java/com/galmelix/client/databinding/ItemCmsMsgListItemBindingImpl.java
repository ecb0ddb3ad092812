/*
 * Maps the message list item views into ItemCmsMsgListItemBinding. The title, time and content ids
 * take slots 1 to 3, and the root takes slot 0. mapBindings fills a four-entry array, and the
 * private constructor casts each slot into its field. The dirty flag begins fully set, is narrowed
 * to 1 by invalidateAll and is cleared by executeBindings. No variables exist, so rebinding only
 * clears it.
 */
package com.galmelix.client.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ItemCmsMsgListItemBindingImpl extends ItemCmsMsgListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This slot order is the reverse of the superclass parameters: title is slot 1 but the
        // third argument.
        sViewsWithIds.put(R.id.cms_msg_title_tv, 1);
        sViewsWithIds.put(R.id.cms_msg_time_tv, 2);
        sViewsWithIds.put(R.id.cms_msg_content_tv, 3);
    }

    public ItemCmsMsgListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 counts the root and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCmsMsgListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3], the content, comes first and bindings[1], the title, third, matching the
        // alphabetical superclass parameters.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            );
        // The root LinearLayout's plain tag is cleared once mapBindings is done with it.
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set. requestRebind triggers executeBindings, which resets it.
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
        // No variables, so each id is reported handled and discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
