/*
 * Holds the views of the device group item layout and offers the inflate and bind entry points for
 * it. The shorter overloads add DataBindingUtil.getDefaultComponent() and forward. Each path ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.item_cms_device_group, so the returned
 * object is bound to that layout. The eight final fields are set once by the protected constructor
 * from views the subclass found in the hierarchy. Unlike the device item, this layout adds
 * ivSingleChoose and has two text views for the group name and info.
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

public abstract class ItemCmsDeviceGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGroupMore;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMultiChoose;

  @NonNull
  public final ImageView ivMultiChooseSmall;

  @NonNull
  public final ImageView ivSingleChoose;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvGroupName;

  /**
   * The subclass passes 0 for _localFieldCount because it watches no observable fields. Every view
   * argument is kept as is in its final field.
   */
  protected ItemCmsDeviceGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGroupMore, ImageView ivIcon, ImageView ivMultiChoose,
      ImageView ivMultiChooseSmall, ImageView ivSingleChoose, RelativeLayout mainContainer,
      TextView tvGroupInfo, TextView tvGroupName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGroupMore = ivGroupMore;
    this.ivIcon = ivIcon;
    this.ivMultiChoose = ivMultiChoose;
    this.ivMultiChooseSmall = ivMultiChooseSmall;
    this.ivSingleChoose = ivSingleChoose;
    this.mainContainer = mainContainer;
    this.tvGroupInfo = tvGroupInfo;
    this.tvGroupName = tvGroupName;
  }

  /**
   * The result is attached to root only when attachToRoot is true. A null root means no parent
   * layout params are used.
   */
  @NonNull
  public static ItemCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument goes straight to inflateInternal. Callers wanting the default should
   * use the overload above.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceGroupBinding>inflateInternal(inflater, R.layout.item_cms_device_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * There is no parent and no attaching, so the caller places getRoot() into a hierarchy.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceGroupBinding>inflateInternal(inflater, R.layout.item_cms_device_group, null, false, component);
  }

  /**
   * Use this for a view already inflated from item_cms_device_group, for example a recycled item
   * view.
   */
  public static ItemCmsDeviceGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCmsDeviceGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id resolving to a binding of this class.
    return (ItemCmsDeviceGroupBinding)bind(component, view, R.layout.item_cms_device_group);
  }
}
