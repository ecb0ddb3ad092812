/*
 * Holds the four views of the order-status layout as public final fields: the state icon, two text
 * lines and a RelativeLayout. Its static inflate and bind overloads are how callers get a binding.
 * Inflation ends in inflateInternal with order_detail_status_view, using DataBindingUtil's default
 * component when none is given. bind wraps a view that is already inflated. The constructor only
 * stores the views it receives, so the fields never change afterwards.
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

/**
 * Binding for order_detail_status_view. The order state icon, state text and count-down line at the top of an order.
 */
public abstract class OrderDetailStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgOrderState;

  @NonNull
  public final TextView tvSendState;

  @NonNull
  public final TextView tvTimeOrder;

  /**
   * Slot 1 in the table, yet the last constructor argument, after the icon and the two texts in
   * slots 2, 3 and 4.
   */
  @NonNull
  public final RelativeLayout waitToPayRl;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailStatusViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgOrderState, TextView tvSendState, TextView tvTimeOrder, RelativeLayout waitToPayRl) {
    // The local field count is passed on unchanged, and the shown subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgOrderState = imgOrderState;
    this.tvSendState = tvSendState;
    this.tvTimeOrder = tvTimeOrder;
    this.waitToPayRl = waitToPayRl;
  }

  @NonNull
  public static OrderDetailStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. Either way, the binding's root is
    // the top view of this layout.
    return ViewDataBinding.<OrderDetailStatusViewBinding>inflateInternal(inflater, R.layout.order_detail_status_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params are not applied by LayoutInflater, so the caller
    // sets them when adding the view to a parent.
    return ViewDataBinding.<OrderDetailStatusViewBinding>inflateInternal(inflater, R.layout.order_detail_status_view, null, false, component);
  }

  public static OrderDetailStatusViewBinding bind(@NonNull View view) {
    // Same lookup with the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailStatusViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_status_view for this cast to hold.
    return (OrderDetailStatusViewBinding)bind(component, view, R.layout.order_detail_status_view);
  }
}
