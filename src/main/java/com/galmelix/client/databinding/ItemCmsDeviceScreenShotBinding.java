/*
 * Exposes the three views of the screenshot item layout and the static factories that produce a
 * binding for it. The factory overloads without a component add
 * DataBindingUtil.getDefaultComponent(). All of them pass R.layout.item_cms_device_screen_shot to
 * ViewDataBinding.inflateInternal or bind. The protected constructor stores the icon, root
 * container and name views that a subclass found in one hierarchy.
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

public abstract class ItemCmsDeviceScreenShotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount is 0 from the subclass, since no observable fields are tracked.
   */
  protected ItemCmsDeviceScreenShotBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, RelativeLayout mainContainer, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.mainContainer = mainContainer;
    this.tvName = tvName;
  }

  /**
   * attachToRoot decides whether the new view joins root. The layout params come from root
   * whenever it is non-null.
   */
  @NonNull
  public static ItemCmsDeviceScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses exactly the component given, which may be null.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceScreenShotBinding>inflateInternal(inflater, R.layout.item_cms_device_screen_shot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCmsDeviceScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with no parent, so sizing from a parent's layout params is not applied.
   */
  @NonNull
  @Deprecated
  public static ItemCmsDeviceScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCmsDeviceScreenShotBinding>inflateInternal(inflater, R.layout.item_cms_device_screen_shot, null, false, component);
  }

  /**
   * Wraps an existing item_cms_device_screen_shot view rather than inflating one.
   */
  public static ItemCmsDeviceScreenShotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCmsDeviceScreenShotBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the layout id yields a binding of this class.
    return (ItemCmsDeviceScreenShotBinding)bind(component, view, R.layout.item_cms_device_screen_shot);
  }
}
