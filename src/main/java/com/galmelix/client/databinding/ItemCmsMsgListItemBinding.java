/*
 * Declares the title, time and content text views plus the root of the message list item layout,
 * and the ways to create its binding. Calls without a component fetch
 * DataBindingUtil.getDefaultComponent(). All calls then reach ViewDataBinding.inflateInternal or
 * bind with R.layout.item_cms_msg_list_item. The protected constructor fixes the four views in
 * final fields, and the root here is a LinearLayout.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ItemCmsMsgListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView cmsMsgContentTv;

  @NonNull
  public final TextView cmsMsgTimeTv;

  @NonNull
  public final TextView cmsMsgTitleTv;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * The parameters are alphabetical by field name, not in layout order. A subclass must pass
   * content, time and title in that order.
   */
  protected ItemCmsMsgListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cmsMsgContentTv, TextView cmsMsgTimeTv, TextView cmsMsgTitleTv,
      LinearLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsMsgContentTv = cmsMsgContentTv;
    this.cmsMsgTimeTv = cmsMsgTimeTv;
    this.cmsMsgTitleTv = cmsMsgTitleTv;
    this.mainContainer = mainContainer;
  }

  /**
   * The new view is added to root only when attachToRoot is true. A non-null root still supplies
   * the layout params.
   */
  @NonNull
  public static ItemCmsMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The given component is used even when null. The overload above supplies the default.
   */
  @NonNull
  @Deprecated
  public static ItemCmsMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCmsMsgListItemBinding>inflateInternal(inflater, R.layout.item_cms_msg_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCmsMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Produces a view with no parent, which the caller must attach.
   */
  @NonNull
  @Deprecated
  public static ItemCmsMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCmsMsgListItemBinding>inflateInternal(inflater, R.layout.item_cms_msg_list_item, null, false, component);
  }

  /**
   * Binds a view already inflated from item_cms_msg_list_item, such as one reused by a list.
   */
  public static ItemCmsMsgListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCmsMsgListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to a binding of this class.
    return (ItemCmsMsgListItemBinding)bind(component, view, R.layout.item_cms_msg_list_item);
  }
}
