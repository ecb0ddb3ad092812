/*
 * Implements the feedback binding by locating its views once and passing them to the abstract
 * parent. The layout binds no variables or expressions, so the single dirty flag only records
 * whether a rebind is pending. Construction maps the tree, clears the root's lookup tag, registers
 * the binding on the root and schedules one empty rebind.
 */
package com.galmelix.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public class ActivityCmsFeedbackBindingImpl extends ActivityCmsFeedbackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Each id maps to a slot in the bindings array, and slot 0 stays reserved for the root. For
    // example, R.id.cms_feedback_etsuggest maps to 2, so bindings[2] becomes cmsFeedbackEtsuggest.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.feedback_container, 1);
    sViewsWithIds.put(R.id.cms_feedback_etsuggest, 2);
    sViewsWithIds.put(R.id.feedback_content_count_tv, 3);
    sViewsWithIds.put(R.id.feed_back_commit_bt, 4);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCmsFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 plus the four ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityCmsFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.galmelix.client.thirdparty.view.EditTextClearAble) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ScrollView) bindings[0]
        );
    // Clears the tag mapBindings used to find the root; setRootTag then ties this binding to the
    // root view.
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
    // No variables are declared, so nothing is stored, and every id gets true.
    return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view values depend on data here; clearing the flags only ends the pending state that
      // invalidateAll set.
      mDirtyFlags = 0;
    }
  }
}
