/*
 * Gives typed access to the views of the activity_cms_add_device layout, such as btnOkAdd,
 * etEquipmentName, etEquipmentGroup, tvGroup and ivQrode, through public final fields set by the
 * subclass constructor. Callers obtain an instance either by inflating the layout through a static
 * inflate method or by binding a view already inflated from it. Overloads that take no component
 * pass DataBindingUtil's default component and delegate to the deprecated overloads that accept
 * one.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.EditTextClearAble;

public abstract class ActivityCmsAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOkAdd;

  @NonNull
  public final RelativeLayout etEquipmentGroup;

  @NonNull
  public final EditTextClearAble etEquipmentName;

  @NonNull
  public final ImageView ivQrode;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView tvGroup;

  /**
   * Each view is stored once in its final field, so the references stay fixed for the binding's
   * life.
   */
  protected ActivityCmsAddDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOkAdd, RelativeLayout etEquipmentGroup,
      EditTextClearAble etEquipmentName, ImageView ivQrode, RelativeLayout mainContainer,
      TextView tvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOkAdd = btnOkAdd;
    this.etEquipmentGroup = etEquipmentGroup;
    this.etEquipmentName = etEquipmentName;
    this.ivQrode = ivQrode;
    this.mainContainer = mainContainer;
    this.tvGroup = tvGroup;
  }

  @NonNull
  public static ActivityCmsAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns a ViewDataBinding, cast here to this type.
    return (ActivityCmsAddDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return (ActivityCmsAddDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cms_add_device, null, false, component);
  }

  public static ActivityCmsAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by layout id, so the view must have been inflated from
    // activity_cms_add_device.
    return (ActivityCmsAddDeviceBinding)bind(component, view, R.layout.activity_cms_add_device);
  }
}
