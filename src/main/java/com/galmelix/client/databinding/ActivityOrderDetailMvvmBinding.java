/*
 * Declares the binding for activity_order_detail_mvvm and holds one child binding for each
 * included order-detail section. These sections cover payment status, express, deposit, goods,
 * marks, order info, payment, refund, and the buyer and seller contract states, along with the top
 * bar and the root LinearLayout. The single bindable variable is a MyOrderDetailXmlBean held in
 * mInfoBean. Subclasses must implement setInfoBean, while getInfoBean only returns the field. The
 * static inflate and bind overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which use the activity_order_detail_mvvm layout id.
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

import com.galmelix.client.mine.myorder.view.xmlbean.MyOrderDetailXmlBean;

public abstract class ActivityOrderDetailMvvmBinding extends ViewDataBinding {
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

  @NonNull
  public final IgalleryBaseTopBarLayoutMvvmBinding header;

  @NonNull
  public final OrderDetailRefundViewBinding refundView;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final OrderDetailStatusViewBinding waitToPay;

  @NonNull
  public final OrderDetailExpressViewBinding waitToPayExpress;

  @Bindable
  protected MyOrderDetailXmlBean mInfoBean;

  /**
   * The arguments arrive in a fixed order, and each one is stored in the final field of the same
   * name, so a concrete subclass must pass its casted bindings in exactly this sequence.
   */
  protected ActivityOrderDetailMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OrderDetailContractStatusBrokenBuyerViewBinding contractBrokenBuyer,
      OrderDetailDepositStatusViewBinding contractDepositInfo,
      OrderDetailExpressBottomViewBinding contractExpressInfo,
      OrderDetailContractStatusGoingBuyerViewBinding contractGoingBuyer,
      OrderDetailContractStatusGoingSellerViewBinding contractGoingSeller,
      OrderDetailGoodsInfoViewBinding contractGoodsInfo,
      OrderDetailGoodsMarkViewBinding contractGoodsMark,
      OrderDetailOrderInfoViewBinding contractOrderInfo,
      OrderDetailContractPayViewBinding contractPayInfo,
      IgalleryBaseTopBarLayoutMvvmBinding header, OrderDetailRefundViewBinding refundView,
      LinearLayout rootContainer, OrderDetailStatusViewBinding waitToPay,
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
    this.header = header;
    this.refundView = refundView;
    this.rootContainer = rootContainer;
    this.waitToPay = waitToPay;
    this.waitToPayExpress = waitToPayExpress;
  }

  /**
   * Implemented by the concrete subclass. getInfoBean returns only what is in mInfoBean, so it
   * returns null before any assignment.
   */
  public abstract void setInfoBean(@Nullable MyOrderDetailXmlBean infoBean);

  @Nullable
  public MyOrderDetailXmlBean getInfoBean() {
    return mInfoBean;
  }

  public static ActivityOrderDetailMvvmBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailMvvmBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With a non-null root and attachToRoot false, root only supplies the layout params.
    return ViewDataBinding.<ActivityOrderDetailMvvmBinding>inflateInternal(inflater, com.galmelix.client.R.layout.activity_order_detail_mvvm, root, attachToRoot, component);
  }

  public static ActivityOrderDetailMvvmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailMvvmBinding inflate(LayoutInflater inflater, Object component) {
    // The null root means the view is inflated without parent layout params.
    return ViewDataBinding.<ActivityOrderDetailMvvmBinding>inflateInternal(inflater, com.galmelix.client.R.layout.activity_order_detail_mvvm, null, false, component);
  }

  public static ActivityOrderDetailMvvmBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailMvvmBinding bind(View view, Object component) {
    // view must be the root of an inflated activity_order_detail_mvvm layout for this cast to
    // hold.
    return (ActivityOrderDetailMvvmBinding)bind(component, view, com.galmelix.client.R.layout.activity_order_detail_mvvm);
  }
}
