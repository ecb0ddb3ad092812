/*
 * Holds the fourteen views of the refund-detail layout as public final fields and gives the static
 * ways to obtain a binding for it. Every inflate overload ends in inflateInternal with
 * order_detail_refund_view. The overloads without a component pass DataBindingUtil's default one,
 * and the overloads without a parent inflate with no parent and never attach. bind wraps a view
 * that is already inflated. Whichever path is used, the constructor below receives the views in
 * one fixed order and only stores them, so each field points at the same view for the binding's
 * whole life.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;

/**
 * Binding for order_detail_refund_view. The refund request (state, amount, reasons, time, pictures) and the seller's refusal.
 */
public abstract class OrderDetailRefundViewBinding extends ViewDataBinding {
  /**
   * Picture view of the refusal block. In the slot table it is slot 14, the last view with an id,
   * yet it is the first constructor argument.
   */
  @NonNull
  public final CommunityArtAndImagesView applycancleOrderImagesNoAgree;

  /**
   * Slot 1, the first view with an id after the root LinearLayout in slot 0.
   */
  @NonNull
  public final LinearLayout cancelLl;

  @NonNull
  public final TextView cancelMoneyReason;

  @NonNull
  public final TextView cancelMoneyReasonTxt;

  @NonNull
  public final TextView cancelMoneyReasonimgTxt;

  @NonNull
  public final TextView cancelMoneyState;

  @NonNull
  public final TextView cancelOrderTime;

  @NonNull
  public final TextView cancleOrderImagesTv;

  @NonNull
  public final CommunityArtAndImagesView cancleOrderImagesView;

  @NonNull
  public final TextView cancleSellOrderPrice;

  @NonNull
  public final TextView cancleSellOrderReason;

  @NonNull
  public final TextView cancleSellOrderReasons;

  @NonNull
  public final TextView cancleSellOrderState;

  /**
   * Slot 9 in the table. The cancel_money views and applycancle_order_images_no_agree take slots
   * 10 to 14 after it.
   */
  @NonNull
  public final LinearLayout noagreeLayout;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailRefundViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommunityArtAndImagesView applycancleOrderImagesNoAgree, LinearLayout cancelLl, TextView cancelMoneyReason, TextView cancelMoneyReasonTxt, TextView cancelMoneyReasonimgTxt, TextView cancelMoneyState, TextView cancelOrderTime, TextView cancleOrderImagesTv, CommunityArtAndImagesView cancleOrderImagesView, TextView cancleSellOrderPrice, TextView cancleSellOrderReason, TextView cancleSellOrderReasons, TextView cancleSellOrderState, LinearLayout noagreeLayout) {
    // The local field count is passed on unchanged, and the shown subclass gives 0, so no
    // observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.applycancleOrderImagesNoAgree = applycancleOrderImagesNoAgree;
    this.cancelLl = cancelLl;
    this.cancelMoneyReason = cancelMoneyReason;
    this.cancelMoneyReasonTxt = cancelMoneyReasonTxt;
    this.cancelMoneyReasonimgTxt = cancelMoneyReasonimgTxt;
    this.cancelMoneyState = cancelMoneyState;
    this.cancelOrderTime = cancelOrderTime;
    this.cancleOrderImagesTv = cancleOrderImagesTv;
    this.cancleOrderImagesView = cancleOrderImagesView;
    this.cancleSellOrderPrice = cancleSellOrderPrice;
    this.cancleSellOrderReason = cancleSellOrderReason;
    this.cancleSellOrderReasons = cancleSellOrderReasons;
    this.cancleSellOrderState = cancleSellOrderState;
    this.noagreeLayout = noagreeLayout;
  }

  @NonNull
  public static OrderDetailRefundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailRefundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. The binding's own root is still
    // the top view of order_detail_refund_view.
    return ViewDataBinding.<OrderDetailRefundViewBinding>inflateInternal(inflater, R.layout.order_detail_refund_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailRefundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailRefundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater cannot apply the root's layout params, so the caller sets
    // them when adding the view to a parent.
    return ViewDataBinding.<OrderDetailRefundViewBinding>inflateInternal(inflater, R.layout.order_detail_refund_view, null, false, component);
  }

  public static OrderDetailRefundViewBinding bind(@NonNull View view) {
    // Same lookup as the two-argument form, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailRefundViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_refund_view for this cast to hold.
    return (OrderDetailRefundViewBinding)bind(component, view, R.layout.order_detail_refund_view);
  }
}
