/*
 * Builds the binding for a layout with no variables. The constructor walks the view tree once and
 * puts the root and eleven id-mapped views into a twelve-slot array. It then hands slots 1 to 11
 * to the parent as typed views. After that the only state is the dirty-flag long: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the lock on this
 * object.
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
public class ActivityCmsAuditWebviewBindingImpl extends ActivityCmsAuditWebviewBinding  {

    /**
     * Null means the layout pulls in no other layouts, so mapBindings makes no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots start at 1 because slot 0 holds
     * the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_audit_container, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
        sViewsWithIds.put(R.id.btn_pass, 4);
        sViewsWithIds.put(R.id.btn_prev, 5);
        sViewsWithIds.put(R.id.btn_reject, 6);
        sViewsWithIds.put(R.id.btn_republish, 7);
        sViewsWithIds.put(R.id.btn_switch_container, 8);
        sViewsWithIds.put(R.id.error_layout, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.webview, 11);
    }

    public ActivityCmsAuditWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must stay one more than the highest slot in sViewsWithIds: eleven mapped views
        // plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCmsAuditWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says the layout has no observed fields. Each cast must match the class of the view
        // at that id, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.webkit.WebView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer filled mDirtyFlags with all ones right after super returned. This
        // call replaces that with 0x1 and schedules the first pass, so hasPendingBindings is true
        // until that pass runs.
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
        // Ignores both the id and the value and still returns true, because the layout declares no
        // variables to hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; with no expressions, no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
