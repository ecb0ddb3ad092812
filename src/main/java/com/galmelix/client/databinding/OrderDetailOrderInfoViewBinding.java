/*
 * Gives typed access to the four TextViews with ids in order_detail_order_info_view, and offers
 * static methods that inflate the layout or bind an existing tree of it. The inflate overloads
 * call ViewDataBinding.inflateInternal with this layout's resource id. bind passes the same id to
 * the library and casts the result to this type. The protected constructor stores each view in a
 * final field, in field-name order.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for order_detail_order_info_view. Order number, order time and payment type.
 */
public abstract class OrderDetailOrderInfoViewBinding extends ViewDataBinding {
  /**
   * Fields are in name order, which is also the order of the constructor parameters.
   */
  @NonNull
  public final TextView orderPayTypeTipsTv;

  @NonNull
  public final TextView orderPayTypeTv;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderTime;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailOrderInfoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView orderPayTypeTipsTv, TextView orderPayTypeTv, TextView tvOrderNumber, TextView tvOrderTime) {
    // Hands the base class the count of observable local fields it should track.
    super(_bindingComponent, _root, _localFieldCount);
    this.orderPayTypeTipsTv = orderPayTypeTipsTv;
    this.orderPayTypeTv = orderPayTypeTv;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderTime = tvOrderTime;
  }

  @NonNull
  public static OrderDetailOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailOrderInfoViewBinding>inflateInternal(inflater, R.layout.order_detail_order_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Root-less inflate, so the caller must add the returned view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailOrderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailOrderInfoViewBinding>inflateInternal(inflater, R.layout.order_detail_order_info_view, null, false, component);
  }

  public static OrderDetailOrderInfoViewBinding bind(@NonNull View view) {
    // Binds an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailOrderInfoViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_order_info_view for this cast to hold.
    return (OrderDetailOrderInfoViewBinding)bind(component, view, R.layout.order_detail_order_info_view);
  }
}
