/*
 * Typed access to the five views of order_detail_contract_status_going_seller_view, one of them a
 * RelativeLayout, plus static ways to inflate the layout or bind an existing root. Each overload
 * without a component argument fills in the default DataBindingComponent and forwards to its
 * deprecated twin. That twin calls ViewDataBinding with the layout id. The inflate paths return
 * this type through the generic inflateInternal, and bind casts. The protected constructor takes
 * the views in field-name order, which differs from the slot order the subclass uses.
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
 * Binding for order_detail_contract_status_going_seller_view. The seller's view of a contract order that is running.
 */
public abstract class OrderDetailContractStatusGoingSellerViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView contractStatusDeadLineTv;

  @NonNull
  public final TextView contractStatusDescTv;

  @NonNull
  public final ImageView contractStatusIv;

  @NonNull
  public final TextView contractStatusTitleTv;

  /**
   * Unlike the other fields this is a container view, a RelativeLayout, and it takes slot 1 in the
   * subclass.
   */
  @NonNull
  public final RelativeLayout sellerTopRl;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailContractStatusGoingSellerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contractStatusDeadLineTv, TextView contractStatusDescTv, ImageView contractStatusIv, TextView contractStatusTitleTv, RelativeLayout sellerTopRl) {
    // The base class is set up first; each field is then assigned once from its parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.contractStatusDeadLineTv = contractStatusDeadLineTv;
    this.contractStatusDescTv = contractStatusDescTv;
    this.contractStatusIv = contractStatusIv;
    this.contractStatusTitleTv = contractStatusTitleTv;
    this.sellerTopRl = sellerTopRl;
  }

  @NonNull
  public static OrderDetailContractStatusGoingSellerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusGoingSellerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets the generic inflateInternal return this binding type directly.
    return ViewDataBinding.<OrderDetailContractStatusGoingSellerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_going_seller_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailContractStatusGoingSellerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusGoingSellerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root's layout params are not resolved and the root is returned
    // unattached.
    return ViewDataBinding.<OrderDetailContractStatusGoingSellerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_going_seller_view, null, false, component);
  }

  public static OrderDetailContractStatusGoingSellerViewBinding bind(@NonNull View view) {
    // The default component from DataBindingUtil may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailContractStatusGoingSellerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_contract_status_going_seller_view for this cast to hold.
    return (OrderDetailContractStatusGoingSellerViewBinding)bind(component, view, R.layout.order_detail_contract_status_going_seller_view);
  }
}
