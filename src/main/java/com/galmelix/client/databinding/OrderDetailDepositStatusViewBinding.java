/*
 * Typed access to the single text view of order_detail_deposit_status_view, plus static ways to
 * inflate that layout or bind an existing root. Each overload without a component argument passes
 * the default DataBindingComponent to its deprecated twin. That twin gives the layout id to
 * ViewDataBinding. The inflate paths return this type through the generic inflateInternal, and
 * bind casts. The concrete subclass passes the view in through the protected constructor.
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
 * Binding for order_detail_deposit_status_view. One line telling the state of the contract deposit.
 */
public abstract class OrderDetailDepositStatusViewBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the subclass's bindings array.
   */
  @NonNull
  public final TextView infoTv;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailDepositStatusViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoTv) {
    // The base class is set up before the field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.infoTv = infoTv;
  }

  @NonNull
  public static OrderDetailDepositStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailDepositStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets the generic inflateInternal return this binding type directly.
    return ViewDataBinding.<OrderDetailDepositStatusViewBinding>inflateInternal(inflater, R.layout.order_detail_deposit_status_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailDepositStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailDepositStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root's layout params are not resolved and the root comes back unattached.
    return ViewDataBinding.<OrderDetailDepositStatusViewBinding>inflateInternal(inflater, R.layout.order_detail_deposit_status_view, null, false, component);
  }

  public static OrderDetailDepositStatusViewBinding bind(@NonNull View view) {
    // The default component from DataBindingUtil may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailDepositStatusViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_deposit_status_view for this cast to hold.
    return (OrderDetailDepositStatusViewBinding)bind(component, view, R.layout.order_detail_deposit_status_view);
  }
}
