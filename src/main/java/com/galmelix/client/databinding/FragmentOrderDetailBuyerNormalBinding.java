/*
 * Abstract binding for the fragment_order_detail_buyer_normal layout. It exposes four buttons, two
 * divider views and seven bindings of included sub-layouts as public final fields, and it declares
 * no bindable variables. The subclass constructor fills every field. Callers obtain instances only
 * through the static inflate and bind factories, which all resolve
 * R.layout.fragment_order_detail_buyer_normal.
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

public abstract class FragmentOrderDetailBuyerNormalBinding extends ViewDataBinding {
  /**
   * In the subclass this field receives the view that sViewsWithIds maps from
   * R.id.btn_applyto_cancle_money to slot 11.
   */
  @NonNull
  public final Button btnApplytoCancleMoney;

  @NonNull
  public final Button btnCollectCancel;

  @NonNull
  public final Button btnCollectGoodsOk;

  @NonNull
  public final Button btnCollectPayMoney;

  @NonNull
  public final OrderDetailExpressViewBinding expressView;

  @NonNull
  public final OrderDetailGoodsInfoViewBinding goodsInfoView;

  @NonNull
  public final OrderDetailGoodsMarkViewBinding goodsMarkView;

  /**
   * Plain View references with no binding of their own.
   */
  @NonNull
  public final View orderDivider;

  @NonNull
  public final View orderDividerOneDp;

  @NonNull
  public final OrderDetailOrderInfoViewBinding orderInfoView;

  @NonNull
  public final OrderDetailStatusViewBinding orderStatus;

  @NonNull
  public final OrderDetailRefundViewBinding refundView;

  @NonNull
  public final OrderDetailUserMarkBinding userMarkView;

  /**
   * The parameter order decides which slot of the subclass's bindings array lands in each field.
   * Reordering the parameters needs a matching change in the subclass's super call.
   */
  protected FragmentOrderDetailBuyerNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplytoCancleMoney, Button btnCollectCancel,
      Button btnCollectGoodsOk, Button btnCollectPayMoney,
      OrderDetailExpressViewBinding expressView,
      OrderDetailGoodsInfoViewBinding goodsInfoView,
      OrderDetailGoodsMarkViewBinding goodsMarkView, View orderDivider, View orderDividerOneDp,
      OrderDetailOrderInfoViewBinding orderInfoView, OrderDetailStatusViewBinding orderStatus,
      OrderDetailRefundViewBinding refundView, OrderDetailUserMarkBinding userMarkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplytoCancleMoney = btnApplytoCancleMoney;
    this.btnCollectCancel = btnCollectCancel;
    this.btnCollectGoodsOk = btnCollectGoodsOk;
    this.btnCollectPayMoney = btnCollectPayMoney;
    this.expressView = expressView;
    this.goodsInfoView = goodsInfoView;
    this.goodsMarkView = goodsMarkView;
    this.orderDivider = orderDivider;
    this.orderDividerOneDp = orderDividerOneDp;
    this.orderInfoView = orderInfoView;
    this.orderStatus = orderStatus;
    this.refundView = refundView;
    this.userMarkView = userMarkView;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true, the new view is added to
   * root.
   */
  @NonNull
  public static FragmentOrderDetailBuyerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component. The two-argument inflate reaches
   * inflateInternal only through this method.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailBuyerNormalBinding>inflateInternal(inflater, R.layout.fragment_order_detail_buyer_normal, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root and attachToRoot false, with the default component.
   */
  @NonNull
  public static FragmentOrderDetailBuyerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailBuyerNormalBinding>inflateInternal(inflater, R.layout.fragment_order_detail_buyer_normal, null, false, component);
  }

  /**
   * Wraps an existing view inflated from this layout.
   */
  @NonNull
  public static FragmentOrderDetailBuyerNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the implementation, and the result is cast to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentOrderDetailBuyerNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderDetailBuyerNormalBinding)bind(component, view, R.layout.fragment_order_detail_buyer_normal);
  }
}
