/*
 * Gives typed access to the seven id-carrying views of order_detail_express_view, and offers
 * static methods that inflate the layout or bind an existing tree of it. The non-deprecated
 * methods add the library's default component and delegate to the deprecated overloads. Those
 * overloads pass this layout's resource id to the data-binding library. The concrete subclass
 * fills the final fields through the protected constructor, in field-name order.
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

/**
 * Binding for order_detail_express_view. The delivery address and the express company and number.
 */
public abstract class OrderDetailExpressViewBinding extends ViewDataBinding {
  /**
   * Passed as the first view argument; the subclass fills it from slot 1 of its mapped array.
   */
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
  protected OrderDetailExpressViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutAddressCollect, LinearLayout layoutSendType, TextView tvCollectAddress, TextView tvCollectPhone, TextView tvCollectname, TextView tvSendNumber, TextView tvSendType) {
    // Zero here from the subclass means the base class tracks no observable fields for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAddressCollect = layoutAddressCollect;
    this.layoutSendType = layoutSendType;
    this.tvCollectAddress = tvCollectAddress;
    this.tvCollectPhone = tvCollectPhone;
    this.tvCollectname = tvCollectname;
    this.tvSendNumber = tvSendNumber;
    this.tvSendType = tvSendType;
  }

  @NonNull
  public static OrderDetailExpressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root as a child; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailExpressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderDetailExpressViewBinding>inflateInternal(inflater, R.layout.order_detail_express_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailExpressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailExpressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed to a null parent and no attachment, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<OrderDetailExpressViewBinding>inflateInternal(inflater, R.layout.order_detail_express_view, null, false, component);
  }

  public static OrderDetailExpressViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component; the single-argument bind passes the default one.
   */
  @Deprecated
  public static OrderDetailExpressViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_express_view for this cast to hold.
    return (OrderDetailExpressViewBinding)bind(component, view, R.layout.order_detail_express_view);
  }
}
