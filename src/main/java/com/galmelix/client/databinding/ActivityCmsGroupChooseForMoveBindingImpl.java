/*
 * Implements the move group chooser binding by mapping its views into an array once and passing
 * them to the abstract parent. The only state is a dirty flag recording whether a rebind is
 * pending; the layout has no variables or observables. The constructor clears lookup tags,
 * registers the binding on the root and queues one empty rebind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsGroupChooseForMoveBindingImpl extends ActivityCmsGroupChooseForMoveBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Ids fill slots 2 to 4. Slot 1 has no id entry here and is resolved from its tag, so bottomFl
    // is cleared in the constructor as well.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.et_search, 2);
    sViewsWithIds.put(R.id.menu_single_create_layout, 3);
    sViewsWithIds.put(R.id.list_container, 4);
  }

  /**
   * Nonzero from the start, so a binding is reported as pending until executeBindings clears it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCmsGroupChooseForMoveBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root at 0, bottomFl at 1, and et_search, menu_single_create_layout and
    // list_container at 2, 3 and 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityCmsGroupChooseForMoveBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.view.View) bindings[3]
        );
    // Removes the lookup tags after mapping; setRootTag lets the root view be traced back to this
    // binding.
    this.bottomFl.setTag(null);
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
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // No variables exist in this layout; the argument is ignored, and true is returned for every
    // id.
    return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; zeroing the flags just ends the pending state.
      mDirtyFlags = 0;
    }
  }
}
