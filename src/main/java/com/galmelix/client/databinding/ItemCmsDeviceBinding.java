/*
 * Declares the view fields of the device list item layout and the static ways to get a binding for
 * it. Each overload without a component fetches DataBindingUtil.getDefaultComponent() and
 * delegates to the overload that takes one. Those overloads give the layout id
 * R.layout.item_cms_device to ViewDataBinding.inflateInternal, or to bind for a view that already
 * exists. A subclass supplies the views through the protected constructor, and the final fields
 * never change after that.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ItemCmsDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGroupMore;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMultiChoose;

  @NonNull
  public final ImageView ivMultiChooseSmall;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView tvAddOpertator;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
   * views must come from the same inflated hierarchy as _root.
   */
  protected ItemCmsDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGroupMore, ImageView ivIcon, ImageView ivMultiChoose,
      ImageView ivMultiChooseSmall, RelativeLayout mainContainer, TextView tvAddOpertator,
      TextView tvDeviceName, TextView tvDeviceStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGroupMore = ivGroupMore;
    this.ivIcon = ivIcon;
    this.ivMultiChoose = ivMultiChoose;
    this.ivMultiChooseSmall = ivMultiChooseSmall;
    this.mainContainer = mainContainer;
    this.tvAddOpertator = tvAddOpertator;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
  }

  /**
   * When attachToRoot is true, the new view is added to root. When root is null, no parent layout
   * params are applied.
   */
  @NonNull
  public static ItemCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is handed to inflateInternal as is. Only the overload above fills in the default.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceBinding>inflateInternal(inflater, R.layout.item_cms_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCmsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceBinding>inflateInternal(inflater, R.layout.item_cms_device, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_cms_device instead of inflating a new one.
   */
  public static ItemCmsDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCmsDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the layout id maps to a binding of this class.
    return (ItemCmsDeviceBinding)bind(component, view, R.layout.item_cms_device);
  }
}
