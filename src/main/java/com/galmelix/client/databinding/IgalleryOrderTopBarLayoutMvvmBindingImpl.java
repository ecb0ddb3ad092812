/*
 * Binds the order top bar layout to a header model and a back-click handler, though only the
 * handler affects the views. The constructor maps ten views and calls invalidateAll, and the next
 * executeBindings sees bit 0x4 and sets one click listener on the left button. Clicks come back
 * through _internalCallbackOnClick, which calls backFinish on whatever handler is set at that
 * moment. setClickHandle marks bit 0x2 and requests a rebind, while setHeader only stores its
 * value, since no binding step reads the header. mDirtyFlags is guarded by synchronizing on this.
 */
package com.galmelix.client.databinding;

import android.view.View;

import com.galmelix.client.R;

public class IgalleryOrderTopBarLayoutMvvmBindingImpl extends IgalleryOrderTopBarLayoutMvvmBinding implements com.galmelix.client.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 are views found by id; slots 0 and 1 are the root bar and the left button,
        // read directly by the constructor.
        sViewsWithIds.put(R.id.action_bar_left_btn_text, 2);
        sViewsWithIds.put(R.id.right_btn, 3);
        sViewsWithIds.put(R.id.action_bar_right_btn_text, 4);
        sViewsWithIds.put(R.id.actionBarLl, 5);
        sViewsWithIds.put(com.galmelix.e2.R.id.action_bar_title, 6);
        sViewsWithIds.put(R.id.actionBarIv, 7);
        sViewsWithIds.put(R.id.action_bar_et_search, 8);
        sViewsWithIds.put(R.id.action_bar_line, 9);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public IgalleryOrderTopBarLayoutMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, indexes 0 to 9, cast in the private constructor in the base class's parameter
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IgalleryOrderTopBarLayoutMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            );
        // Slots 0 and 1 have no id entry, and the tags they carried for mapping are cleared here.
        this.actionBar1.setTag(null);
        this.actionBarLeftBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galmelix.client.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, the only bit executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left, including 0x2 from setClickHandle, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // 18 is the header variable id, 8 the click handle
        boolean variableSet = true;
        // 18 and 8 are the ids handled; any other id returns false.
        if (18 == variableId) {
            setHeader((com.galmelix.client.base.model.MvvmHeaderXmlBean) variable);
        }
        else if (8 == variableId) {
            setClickHandle((com.galmelix.client.base.clickhandle.HeaderClickHandle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeader(com.galmelix.client.base.model.MvvmHeaderXmlBean Header) {
        // No dirty bit or rebind follows, so assigning a header leaves the views as they are.
        this.mHeader = Header;
    }
    @Override
    public void setClickHandle(com.galmelix.client.base.clickhandle.HeaderClickHandle ClickHandle) {
        this.mClickHandle = ClickHandle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 8 matches the click handle id in setVariable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear under the lock, so a setter racing the pass marks the next pass
            // instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galmelix.client.base.clickhandle.HeaderClickHandle clickHandle = mClickHandle;

        // With flags 0x2 after setClickHandle, 0x2 & 0x4 is 0 and nothing changes; the listener
        // set on the first pass already reads the new handler at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionBarLeftBtn.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galmelix.client.base.clickhandle.HeaderClickHandle clickHandle = mClickHandle;
        // clickHandle != null
        boolean clickHandleJavaLangObjectNull = false;



        // A null handler turns the click into a no-op; the local copy pins one handler for both
        // the check and the call.
        clickHandleJavaLangObjectNull = (clickHandle) != (null);
        if (clickHandleJavaLangObjectNull) {




            clickHandle.backFinish();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandle
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
