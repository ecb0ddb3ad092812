/*
 * Concrete binding for the add-device group chooser: it resolves the layout's views into an array
 * once and passes them to the abstract parent. It keeps a dirty flag that only tracks whether a
 * rebind is pending, because the layout has no variables or observed fields. Construction clears
 * lookup tags, registers the binding on the root and schedules an initial empty rebind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsGroupChooseForAddDeviceBindingImpl extends ActivityCmsGroupChooseForAddDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Only slots 2 to 4 are found by id. Slot 1 (bottomFl) has no entry here and is located by its
    // tag, which is why it is cleared in the constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.et_search, 2);
    sViewsWithIds.put(R.id.menu_single_create_layout, 3);
    sViewsWithIds.put(R.id.list_container, 4);
  }

  /**
   * All bits set makes hasPendingBindings true before invalidateAll in the constructor resets the
   * flags to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCmsGroupChooseForAddDeviceBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root at 0, bottomFl at 1 and the three ids at 2 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityCmsGroupChooseForAddDeviceBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.view.View) bindings[3]
        );
    // Both tagged views lose the tags mapBindings read; setRootTag then attaches this binding to
    // the root.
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
    // The layout declares no variables, so the value is discarded, and true is returned for any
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
      // Nothing is written to views; resetting the flags only makes hasPendingBindings false
      // again.
      mDirtyFlags = 0;
    }
  }
}
