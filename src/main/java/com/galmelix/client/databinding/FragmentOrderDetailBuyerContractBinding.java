/*
 * Abstract data-binding class for the fragment_order_detail_buyer_contract layout. It holds public
 * references to one LinearLayout and eleven bindings of included sub-layouts, and three bindable
 * variables that are read through getters. A concrete subclass supplies the setters and fills the
 * fields through the protected constructor. Callers get an instance from the static inflate and
 * bind factories, all of which resolve R.layout.fragment_order_detail_buyer_contract through
 * ViewDataBinding.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.OrderInfoBean;

public abstract class FragmentOrderDetailBuyerContractBinding extends ViewDataBinding {
  @NonNull
  public final OrderDetailContractStatusBrokenBuyerViewBinding contractBrokenBuyer;

  @NonNull
  public final OrderDetailDepositStatusViewBinding contractDepositInfo;

  @NonNull
  public final OrderDetailExpressBottomViewBinding contractExpressInfo;

  @NonNull
  public final OrderDetailContractStatusGoingBuyerViewBinding contractGoingBuyer;

  @NonNull
  public final OrderDetailContractStatusGoingSellerViewBinding contractGoingSeller;

  @NonNull
  public final OrderDetailGoodsInfoViewBinding contractGoodsInfo;

  @NonNull
  public final OrderDetailGoodsMarkViewBinding contractGoodsMark;

  @NonNull
  public final OrderDetailOrderInfoViewBinding contractOrderInfo;

  @NonNull
  public final OrderDetailContractPayViewBinding contractPayInfo;

  /**
   * rootContainer is the only plain view field here. The other eleven fields are bindings of
   * included layouts, so their views are reached through those objects, for example
   * waitToPay.getRoot().
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final OrderDetailStatusViewBinding waitToPay;

  @NonNull
  public final OrderDetailExpressViewBinding waitToPayExpress;

  /**
   * This class never writes the field, so getIsBuy returns false until a subclass assigns it.
   */
  @Bindable
  protected boolean mIsBuy;

  /**
   * Like mIsBuy, it defaults to false until a subclass stores a value.
   */
  @Bindable
  protected boolean mDepositVisible;

  /**
   * Null until a subclass stores an order, and setOrderInfo is annotated to accept null.
   */
  @Bindable
  protected OrderInfoBean mOrderInfo;

  /**
   * Stores the views the subclass has already resolved from the inflated hierarchy.
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields with
   * it.
   */
  protected FragmentOrderDetailBuyerContractBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OrderDetailContractStatusBrokenBuyerViewBinding contractBrokenBuyer,
      OrderDetailDepositStatusViewBinding contractDepositInfo,
      OrderDetailExpressBottomViewBinding contractExpressInfo,
      OrderDetailContractStatusGoingBuyerViewBinding contractGoingBuyer,
      OrderDetailContractStatusGoingSellerViewBinding contractGoingSeller,
      OrderDetailGoodsInfoViewBinding contractGoodsInfo,
      OrderDetailGoodsMarkViewBinding contractGoodsMark,
      OrderDetailOrderInfoViewBinding contractOrderInfo,
      OrderDetailContractPayViewBinding contractPayInfo, LinearLayout rootContainer,
      OrderDetailStatusViewBinding waitToPay,
      OrderDetailExpressViewBinding waitToPayExpress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contractBrokenBuyer = contractBrokenBuyer;
    this.contractDepositInfo = contractDepositInfo;
    this.contractExpressInfo = contractExpressInfo;
    this.contractGoingBuyer = contractGoingBuyer;
    this.contractGoingSeller = contractGoingSeller;
    this.contractGoodsInfo = contractGoodsInfo;
    this.contractGoodsMark = contractGoodsMark;
    this.contractOrderInfo = contractOrderInfo;
    this.contractPayInfo = contractPayInfo;
    this.rootContainer = rootContainer;
    this.waitToPay = waitToPay;
    this.waitToPayExpress = waitToPayExpress;
  }

  /**
   * Implemented by the subclass; getIsBuy only reflects what that implementation puts into mIsBuy.
   */
  public abstract void setIsBuy(boolean isBuy);

  public boolean getIsBuy() {
    return mIsBuy;
  }

  public abstract void setDepositVisible(boolean depositVisible);

  public boolean getDepositVisible() {
    return mDepositVisible;
  }

  /**
   * The abstract setter leaves storing and any rebinding to the subclass; getOrderInfo reads
   * mOrderInfo directly.
   */
  public abstract void setOrderInfo(@Nullable OrderInfoBean orderInfo);

  public OrderInfoBean getOrderInfo() {
    return mOrderInfo;
  }

  /**
   * Uses the default component from DataBindingUtil. Following LayoutInflater, the inflated view
   * is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentOrderDetailBuyerContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload lets a caller pass its own binding component. inflateInternal inflates the
   * layout id and returns the typed binding.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailBuyerContractBinding>inflateInternal(inflater, R.layout.fragment_order_detail_buyer_contract, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentOrderDetailBuyerContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailBuyerContractBinding>inflateInternal(inflater, R.layout.fragment_order_detail_buyer_contract, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, instead of inflating a new one.
   */
  @NonNull
  public static FragmentOrderDetailBuyerContractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind, which is looked up by this layout id, to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerContractBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderDetailBuyerContractBinding)bind(component, view, R.layout.fragment_order_detail_buyer_contract);
  }
}
