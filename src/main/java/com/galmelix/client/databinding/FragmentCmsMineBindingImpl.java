/*
 * Constructs the fragment_cms_mine binding. It maps the root plus nine id'd views into a ten-slot
 * array, casts each slot to the type its superclass field expects, and records this binding on the
 * root. After construction its only state is a dirty flag. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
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
public class FragmentCmsMineBindingImpl extends FragmentCmsMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's slot must match the position where its cast is passed below. For example,
        // cms_mine_msg sits in slot 3 and becomes cmsMineMsg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_exit, 1);
        sViewsWithIds.put(R.id.cms_mine_feedback, 2);
        sViewsWithIds.put(R.id.cms_mine_msg, 3);
        sViewsWithIds.put(R.id.cms_mine_security, 4);
        sViewsWithIds.put(R.id.cms_user_avatar, 5);
        sViewsWithIds.put(R.id.cms_user_company, 6);
        sViewsWithIds.put(R.id.cms_user_info_view, 7);
        sViewsWithIds.put(R.id.cms_user_name, 8);
        sViewsWithIds.put(R.id.cms_user_setting, 9);
    }

    public FragmentCmsMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCmsMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout puts a different view class under an id, the matching cast throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.galmelix.client.cms.ui.custom.CmsMineSetItemView) bindings[2]
            , (com.galmelix.client.cms.ui.custom.CmsMineSetItemView) bindings[3]
            , (com.galmelix.client.cms.ui.custom.CmsMineSetItemView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules the first pass, so hasPendingBindings is true until
        // that pass runs.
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
        // Returns true for any id while storing nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable field is registered, so no change can mark the binding dirty.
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
