/*
 * Gives typed access to the fourteen id-carrying views of the order_detail_express_bottom_view
 * layout, and offers the static methods that create a binding for it. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout's resource id. Both bind overloads end in
 * the library's bind with the same id. The concrete subclass maps the inflated tree and passes
 * each view to the protected constructor, which stores it in a final field. The class declares no
 * binding variables, so callers read and change the views only through these fields.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for order_detail_express_bottom_view. The express state of a contract order with its action button, above the address and express number.
 */
public abstract class OrderDetailExpressBottomViewBinding extends ViewDataBinding {
  /**
   * Declared in field-name order, the same order as the constructor parameters; the subclass
   * decides which mapped slot fills each one.
   */
  @NonNull
  public final TextView expressAutoRecevicedTv;

  @NonNull
  public final TextView expressStatusAlertTv;

  @NonNull
  public final TextView expressStatusBtn;

  @NonNull
  public final View expressStatusDivider;

  @NonNull
  public final ImageView expressStatusIv;

  @NonNull
  public final LinearLayout expressStatusLl;

  @NonNull
  public final TextView expressStatusTv;

  @NonNull
  public final LinearLayout layoutAddressCollect;

  @NonNull
  public final LinearLayout layoutSendType;

  @NonNull
  public final TextView tvCollectAddress;

  @NonNull
  public final TextView tvCollectPhone;

  @NonNull
  public final TextView tvCollectname;

  @NonNull
  public final TextView tvSendNumber;

  @NonNull
  public final TextView tvSendType;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailExpressBottomViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView expressAutoRecevicedTv, TextView expressStatusAlertTv, TextView expressStatusBtn, View expressStatusDivider, ImageView expressStatusIv, LinearLayout expressStatusLl, TextView expressStatusTv, LinearLayout layoutAddressCollect, LinearLayout layoutSendType, TextView tvCollectAddress, TextView tvCollectPhone, TextView tvCollectname, TextView tvSendNumber, TextView tvSendType) {
    // The base class takes the count of observable local fields here; this layout's subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.expressAutoRecevicedTv = expressAutoRecevicedTv;
    this.expressStatusAlertTv = expressStatusAlertTv;
    this.expressStatusBtn = expressStatusBtn;
    this.expressStatusDivider = expressStatusDivider;
    this.expressStatusIv = expressStatusIv;
    this.expressStatusLl = expressStatusLl;
    this.expressStatusTv = expressStatusTv;
    this.layoutAddressCollect = layoutAddressCollect;
    this.layoutSendType = layoutSendType;
    this.tvCollectAddress = tvCollectAddress;
    this.tvCollectPhone = tvCollectPhone;
    this.tvCollectname = tvCollectname;
    this.tvSendNumber = tvSendNumber;
    this.tvSendType = tvSendType;
  }

  /**
   * Uses the library's default component; with attachToRoot false, root only supplies layout
   * parameters for the new view.
   */
  @NonNull
  public static OrderDetailExpressBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailExpressBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by resource id and lets the library create the matching binding; the type argument
    // fixes only the return type.
    return ViewDataBinding.<OrderDetailExpressBottomViewBinding>inflateInternal(inflater, R.layout.order_detail_express_bottom_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailExpressBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and gets no layout parameters
    // from a container until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailExpressBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderDetailExpressBottomViewBinding>inflateInternal(inflater, R.layout.order_detail_express_bottom_view, null, false, component);
  }

  /**
   * Attaches a binding to a view tree that was already inflated, using the default component.
   */
  public static OrderDetailExpressBottomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailExpressBottomViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_express_bottom_view for this cast to hold.
    return (OrderDetailExpressBottomViewBinding)bind(component, view, R.layout.order_detail_express_bottom_view);
  }
}
