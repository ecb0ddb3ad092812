/*
 * Concrete binding for the CMS device group layout. Four view ids map to slots 1 to 4, mapBindings
 * fills a five-slot array with the root at slot 0, and the private constructor casts the slots
 * into the parent's fields. With no variables and no observed fields, its dirty flag only tracks
 * whether a rebind is pending.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCmsDeviceGroupBindingImpl extends FragmentCmsDeviceGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galmelix.client.R.id.refresh_layout, 1);
        // This id comes from the R class of the com.galmelix.hzx.pesdk package. mapBindings only
        // matches the integer against the ids on the inflated views.
        sViewsWithIds.put(com.galmelix.hzx.pesdk.R.id.recyclerView, 2);
        sViewsWithIds.put(com.galmelix.client.R.id.msgTv, 3);
        sViewsWithIds.put(com.galmelix.client.R.id.operate_menu_ll, 4);
    }

    public FragmentCmsDeviceGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCmsDeviceGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: msgTv comes from slot 3,
        // and recyclerView from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout) bindings[1]
            );
        // Only the root was found by its binding tag, so it is the only tag cleared before
        // setRootTag attaches this binding to the root.
        this.mainContainer.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run by this point and is overwritten
        // here with the single pending bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout declares no variables.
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
        // No variables exist, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so running the bindings only marks them as up to
            // date.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
