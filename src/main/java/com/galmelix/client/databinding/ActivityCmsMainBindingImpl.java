/*
 * Concrete binding for the main layout: it maps four views into an array once and passes them to
 * the abstract parent. The only state is a dirty flag noting a pending rebind, since no variables
 * or observed fields exist. Construction clears the root's lookup tag, registers the binding on
 * the root and schedules an empty rebind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsMainBindingImpl extends ActivityCmsMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Ids fill slots 1 to 3 and the root takes 0. tab_divider is slot 2 and tabContainer is slot
    // 3, so the constructor passes bindings[3] before bindings[2].
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.main_fragment_container, 1);
    sViewsWithIds.put(R.id.tab_divider, 2);
    sViewsWithIds.put(R.id.tabContainer, 3);
  }

  /**
   * Starts nonzero so a rebind counts as pending before invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCmsMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityCmsMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.view.View) bindings[2]
        );
    // Removes the root's lookup tag after mapping; setRootTag then binds this object to the root
    // view.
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
    // No variables are declared; the value is dropped, and true is returned for any id.
    return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is updated; zeroing the flags only clears the pending state.
      mDirtyFlags = 0;
    }
  }
}
