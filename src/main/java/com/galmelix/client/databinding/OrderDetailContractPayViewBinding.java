/*
 * Declares the binding for the order contract pay view, which exposes its cancel and pay buttons
 * as typed final fields. The static inflate and bind helpers connect those fields to the
 * order_detail_contract_pay_view layout. They do this either by inflating the layout or by
 * wrapping a view that was inflated elsewhere. No bindable variables are declared, so the callers
 * wire behaviour onto the buttons directly.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * The subclass supplies the concrete view lookups, while callers depend only on this type.
 */
public abstract class OrderDetailContractPayViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCollectCancel;

  @NonNull
  public final Button btnCollectPayMoney;

  /**
   * Both buttons must come from the same inflated hierarchy as the root passed to the base class.
   */
  protected OrderDetailContractPayViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCollectCancel, Button btnCollectPayMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCollectCancel = btnCollectCancel;
    this.btnCollectPayMoney = btnCollectPayMoney;
  }

  @NonNull
  public static OrderDetailContractPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates order_detail_contract_pay_view. When attachToRoot is true, the views are
    // also added to root.
    return ViewDataBinding.<OrderDetailContractPayViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_pay_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailContractPayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractPayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the result is a detached view tree.
    return ViewDataBinding.<OrderDetailContractPayViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_pay_view, null, false, component);
  }

  public static OrderDetailContractPayViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailContractPayViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for views inflated from the matching layout.
    return (OrderDetailContractPayViewBinding)bind(component, view, R.layout.order_detail_contract_pay_view);
  }
}
