/*
 * Gives typed access to the three id-carrying views of order_detail_goods_mark_view, a
 * LinearLayout and two TextViews. It also offers static methods to inflate the layout or bind an
 * existing tree of it. Each non-deprecated method supplies the library's default component and
 * calls its deprecated twin, which hands this layout's resource id to the data-binding library.
 * The concrete subclass fills the fields through the protected constructor.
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
 * Binding for order_detail_goods_mark_view. The buyer's remark on the order, or a text saying there is none.
 */
public abstract class OrderDetailGoodsMarkViewBinding extends ViewDataBinding {
  /**
   * First constructor argument, since fields are in name order; the subclass takes it from slot 3.
   */
  @NonNull
  public final TextView markEmptyTv;

  @NonNull
  public final LinearLayout tvBeizhuLyt;

  @NonNull
  public final TextView tvOrderBeizhu;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailGoodsMarkViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView markEmptyTv, LinearLayout tvBeizhuLyt, TextView tvOrderBeizhu) {
    // Passes on the observable field count, which is 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.markEmptyTv = markEmptyTv;
    this.tvBeizhuLyt = tvBeizhuLyt;
    this.tvOrderBeizhu = tvOrderBeizhu;
  }

  /**
   * Uses the default component; attachToRoot true makes root the parent, while false uses root
   * only for layout parameters.
   */
  @NonNull
  public static OrderDetailGoodsMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailGoodsMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the views from this layout id and returns the binding built for them.
    return ViewDataBinding.<OrderDetailGoodsMarkViewBinding>inflateInternal(inflater, R.layout.order_detail_goods_mark_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailGoodsMarkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailGoodsMarkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent.
    return ViewDataBinding.<OrderDetailGoodsMarkViewBinding>inflateInternal(inflater, R.layout.order_detail_goods_mark_view, null, false, component);
  }

  public static OrderDetailGoodsMarkViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailGoodsMarkViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_goods_mark_view for this cast to hold.
    return (OrderDetailGoodsMarkViewBinding)bind(component, view, R.layout.order_detail_goods_mark_view);
  }
}
