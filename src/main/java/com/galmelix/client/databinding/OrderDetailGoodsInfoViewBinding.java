/*
 * Gives typed access to the twenty id-carrying views of order_detail_goods_info_view: three image
 * views, two relative layouts and fifteen text views. It also offers static methods that inflate
 * the layout or bind an existing tree. Inflation routes through ViewDataBinding.inflateInternal
 * and binding through the library's bind, both keyed by this layout's resource id, and the bind
 * result is cast to this type. The concrete subclass casts each mapped view to the type declared
 * here and passes it to the protected constructor in field-name order. No binding variables are
 * declared, so callers set all content through the fields.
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
 * Binding for order_detail_goods_info_view. The ordered work: seller, picture, name, type, number and price.
 */
public abstract class OrderDetailGoodsInfoViewBinding extends ViewDataBinding {
  /**
   * Fields are sorted by name, so their order says nothing about where each view sits in the
   * layout.
   */
  @NonNull
  public final ImageView buySellIconIv;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivWorkPhoto;

  /**
   * Declared as RelativeLayout; the view with this id in the layout must be one, or the subclass's
   * cast fails when binding.
   */
  @NonNull
  public final RelativeLayout layoutPayType;

  @NonNull
  public final RelativeLayout layoutWorks;

  @NonNull
  public final TextView orderContractPriceTips;

  @NonNull
  public final TextView skuTitleTv;

  @NonNull
  public final TextView tvArtcoinNum;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvWorkMoney;

  @NonNull
  public final TextView tvWorkMoney1;

  @NonNull
  public final TextView tvWorkMoneyTips;

  @NonNull
  public final TextView tvWorkName;

  @NonNull
  public final TextView tvWorkNumber;

  @NonNull
  public final TextView tvWorkNumber1;

  @NonNull
  public final TextView tvWorkType;

  @NonNull
  public final TextView workMoneyTipsTv;

  @NonNull
  public final TextView workMoneyTipsTv2;

  @NonNull
  public final TextView xTipsTv;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailGoodsInfoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView buySellIconIv, ImageView ivMessage, ImageView ivWorkPhoto, RelativeLayout layoutPayType, RelativeLayout layoutWorks, TextView orderContractPriceTips, TextView skuTitleTv, TextView tvArtcoinNum, TextView tvMoneyNum, TextView tvOrderName, TextView tvWorkMoney, TextView tvWorkMoney1, TextView tvWorkMoneyTips, TextView tvWorkName, TextView tvWorkNumber, TextView tvWorkNumber1, TextView tvWorkType, TextView workMoneyTipsTv, TextView workMoneyTipsTv2, TextView xTipsTv) {
    // Takes the base class's count of observable local fields; the subclass passes 0 for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.buySellIconIv = buySellIconIv;
    this.ivMessage = ivMessage;
    this.ivWorkPhoto = ivWorkPhoto;
    this.layoutPayType = layoutPayType;
    this.layoutWorks = layoutWorks;
    this.orderContractPriceTips = orderContractPriceTips;
    this.skuTitleTv = skuTitleTv;
    this.tvArtcoinNum = tvArtcoinNum;
    this.tvMoneyNum = tvMoneyNum;
    this.tvOrderName = tvOrderName;
    this.tvWorkMoney = tvWorkMoney;
    this.tvWorkMoney1 = tvWorkMoney1;
    this.tvWorkMoneyTips = tvWorkMoneyTips;
    this.tvWorkName = tvWorkName;
    this.tvWorkNumber = tvWorkNumber;
    this.tvWorkNumber1 = tvWorkNumber1;
    this.tvWorkType = tvWorkType;
    this.workMoneyTipsTv = workMoneyTipsTv;
    this.workMoneyTipsTv2 = workMoneyTipsTv2;
    this.xTipsTv = xTipsTv;
  }

  @NonNull
  public static OrderDetailGoodsInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailGoodsInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout's resource id and returns the binding the library creates for it.
    return ViewDataBinding.<OrderDetailGoodsInfoViewBinding>inflateInternal(inflater, R.layout.order_detail_goods_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailGoodsInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Root-less inflate: the result has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailGoodsInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailGoodsInfoViewBinding>inflateInternal(inflater, R.layout.order_detail_goods_info_view, null, false, component);
  }

  public static OrderDetailGoodsInfoViewBinding bind(@NonNull View view) {
    // Binds an already inflated tree of this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailGoodsInfoViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_goods_info_view for this cast to hold.
    return (OrderDetailGoodsInfoViewBinding)bind(component, view, R.layout.order_detail_goods_info_view);
  }
}
