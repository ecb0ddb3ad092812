/*
 * Exposes ten views of the activity_cms_time_powered layout as public final fields and provides
 * static factories that either inflate the layout or bind to an inflated root. The factories
 * without a component argument add DataBindingUtil.getDefaultComponent() and forward to their
 * deprecated counterparts. Those counterparts pass R.layout.activity_cms_time_powered to
 * inflateInternal or bind. A subclass fills every field through the protected constructor. Callers
 * then reach the button, switch, three rows and four text views without any lookup by id.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for the timed power page layout.
 */
public abstract class ActivityCmsTimePoweredBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * A Switch widget, so its checked state can be read or set directly on this field.
   */
  @NonNull
  public final Switch ivSwitch;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * offTimeLayout, onTimeLayout and repeatLayout are three separate RelativeLayout rows; each
   * pairs with the TextView of the same prefix declared below.
   */
  @NonNull
  public final RelativeLayout offTimeLayout;

  @NonNull
  public final RelativeLayout onTimeLayout;

  @NonNull
  public final RelativeLayout repeatLayout;

  /**
   * tvOffTime, tvOnTime, tvRepeat and tvTips are all TextViews, so the compiler cannot catch a
   * swap between them in the constructor.
   */
  @NonNull
  public final TextView tvOffTime;

  @NonNull
  public final TextView tvOnTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTips;

  /**
   * A subclass must pass the views in this exact order; the three RelativeLayouts and four
   * TextViews are adjacent, so a misordered call compiles but wires rows and texts to the wrong
   * fields.
   */
  protected ActivityCmsTimePoweredBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, Switch ivSwitch, LinearLayout mainContainer,
      RelativeLayout offTimeLayout, RelativeLayout onTimeLayout, RelativeLayout repeatLayout,
      TextView tvOffTime, TextView tvOnTime, TextView tvRepeat, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.ivSwitch = ivSwitch;
    this.mainContainer = mainContainer;
    this.offTimeLayout = offTimeLayout;
    this.onTimeLayout = onTimeLayout;
    this.repeatLayout = repeatLayout;
    this.tvOffTime = tvOffTime;
    this.tvOnTime = tvOnTime;
    this.tvRepeat = tvRepeat;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityCmsTimePoweredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsTimePoweredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot has no effect and the view is returned detached.
    return ViewDataBinding.<ActivityCmsTimePoweredBinding>inflateInternal(inflater, R.layout.activity_cms_time_powered, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsTimePoweredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsTimePoweredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned without a parent.
    return ViewDataBinding.<ActivityCmsTimePoweredBinding>inflateInternal(inflater, R.layout.activity_cms_time_powered, null, false, component);
  }

  public static ActivityCmsTimePoweredBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsTimePoweredBinding bind(@NonNull View view, @Nullable Object component
  ) {
    // The cast holds only for the root of an inflated activity_cms_time_powered layout.
    return (ActivityCmsTimePoweredBinding)bind(component, view, R.layout.activity_cms_time_powered);
  }
}
