/*
 * Concrete login layout binding: it resolves six views into an array once and passes them to the
 * abstract parent in field order, not slot order. A single dirty flag tracks only whether a rebind
 * is pending, since the layout has no variables or observed fields. The constructor clears the
 * root tag, registers the binding on the root and schedules one empty rebind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsLoginLayoutBindingImpl extends ActivityCmsLoginLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers follow this list, with 0 kept for the root. For example, R.id.btnLogin maps to
    // 5, so bindings[5] becomes btnLogin even though it is the first constructor argument.
    sViewsWithIds.put(R.id.inputLl, 1);
    sViewsWithIds.put(R.id.cms_user_count_et, 2);
    sViewsWithIds.put(R.id.cms_user_pwd_et, 3);
    sViewsWithIds.put(R.id.cms_user_content_tv, 4);
    sViewsWithIds.put(R.id.btnLogin, 5);
  }

  /**
   * All bits set keeps hasPendingBindings true until invalidateAll in the constructor sets the
   * flags to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCmsLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityCmsLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (com.galmelix.client.thirdparty.view.EditTextClearAble) bindings[2]
        , (com.galmelix.client.thirdparty.view.EditTextClearAble) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[1]
        );
    // Clears the tag mapBindings relied on for the root; setRootTag then links the root view to
    // this binding.
    this.containerLayout.setTag(null);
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
    // Nothing is stored because no variables are declared; any id yields true.
    return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The layout carries no expressions, so this only clears the flags that invalidateAll set.
      mDirtyFlags = 0;
    }
  }
}
