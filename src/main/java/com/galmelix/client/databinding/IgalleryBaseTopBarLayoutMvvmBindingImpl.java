/*
 * Connects a top bar layout to two bound values, a header model and a back-click handler. The
 * setters store a value, set a bit in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later reads and clears those bits and pushes only the affected values into the
 * views. The header's title goes into the title text view, and the left button gets one click
 * listener whose clicks are forwarded to the current handler's backFinish. mDirtyFlags is the
 * state shared between the setters and the binding pass, and each access to it synchronizes on
 * this.
 */
package com.galmelix.client.databinding;

import android.view.View;

import com.galmelix.client.R;

public class IgalleryBaseTopBarLayoutMvvmBindingImpl extends IgalleryBaseTopBarLayoutMvvmBinding implements com.galmelix.client.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id get slots 3 to 7 of the bindings array; slots 0, 1 and 2 hold the root
        // bar, the left button and the title, which the constructor reads directly.
        sViewsWithIds.put(R.id.action_bar_left_btn_text, 3);
        sViewsWithIds.put(R.id.right_btn, 4);
        sViewsWithIds.put(R.id.action_bar_right_btn_text, 5);
        sViewsWithIds.put(R.id.action_bar_et_search, 6);
        sViewsWithIds.put(R.id.action_bar_line, 7);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public IgalleryBaseTopBarLayoutMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, indexes 0 to 7, one per view in the layout; the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IgalleryBaseTopBarLayoutMvvmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // Slots 0 to 2 have no id entry, and the tags they carried for mapping are cleared here.
        this.actionBar1.setTag(null);
        this.actionBarLeftBtn.setTag(null);
        this.actionBarTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.galmelix.client.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first binding pass both attaches the listener and writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced; 0x4 matches both
                // masks in executeBindings, so one pass refreshes the title and the listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // 18 is the header variable id, 8 the click handle
        boolean variableSet = true;
        // Ids other than 18 and 8 leave both values untouched and return false.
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
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 18 matches the header id checked in setVariable.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClickHandle(com.galmelix.client.base.clickhandle.HeaderClickHandle ClickHandle) {
        this.mClickHandle = ClickHandle;
        synchronized(this) {
            // No view update tests this bit alone, since the handler is read afresh on each click.
            mDirtyFlags |= 0x2L;
        }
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
            // Copying and clearing under the lock means a setter running during the pass sets a
            // new bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerTitle = null;
        com.galmelix.client.base.model.MvvmHeaderXmlBean header = mHeader;
        com.galmelix.client.base.clickhandle.HeaderClickHandle clickHandle = mClickHandle;

        // Mask 0x5 means header or full refresh: after setHeader alone the flags are 0x1, and 0x1
        // & 0x5 is 1, so the title updates; after setClickHandle alone, 0x2 & 0x5 is 0 and nothing
        // is written.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null header leaves headerTitle null, and the title view is then given null text.
            if (header != null) {
                // read header.title
                headerTitle = header.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full refresh, since it is the same object for the
            // binding's whole lifetime.
            this.actionBarLeftBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionBarTitle, headerTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galmelix.client.base.clickhandle.HeaderClickHandle clickHandle = mClickHandle;
        // clickHandle != null
        boolean clickHandleJavaLangObjectNull = false;



        // A null handler makes the click do nothing; the local copy keeps the check and the call
        // on the same object if the field changes meanwhile.
        clickHandleJavaLangObjectNull = (clickHandle) != (null);
        if (clickHandleJavaLangObjectNull) {




            clickHandle.backFinish();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): clickHandle
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
