/*
 * Typed access to the seven views of order_detail_contract_status_going_buyer_view: an ImageView
 * and six TextViews. It also offers static ways to inflate the layout or bind an existing root.
 * Each overload without a component argument passes the default DataBindingComponent to its
 * deprecated twin. That twin hands the layout id to ViewDataBinding. The inflate paths get this
 * type through the generic inflateInternal, while bind casts. The concrete subclass supplies the
 * views through the protected constructor, which takes them in field-name order rather than layout
 * order. That is why the subclass reads its slots out of sequence.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Binding for order_detail_contract_status_going_buyer_view. The buyer's view of a contract order that is running, with its repayment date and actions.
 */
public abstract class OrderDetailContractStatusGoingBuyerViewBinding extends ViewDataBinding {
  /**
   * Each field is marked NonNull and is set once in the constructor from a view found by id, so it
   * stays fixed for the binding's life.
   */
  @NonNull
  public final TextView contactServerPhoneTv;

  @NonNull
  public final TextView contractRepaymentTv;

  @NonNull
  public final TextView contractStatusDescTv;

  @NonNull
  public final ImageView contractStatusIv;

  @NonNull
  public final TextView contractStatusTitleTv;

  @NonNull
  public final TextView repaymentDataTv;

  @NonNull
  public final TextView repaymentTipsTv;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailContractStatusGoingBuyerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contactServerPhoneTv, TextView contractRepaymentTv, TextView contractStatusDescTv, ImageView contractStatusIv, TextView contractStatusTitleTv, TextView repaymentDataTv, TextView repaymentTipsTv) {
    // The base class is set up first; the fields are then assigned in the same order as the
    // parameters.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactServerPhoneTv = contactServerPhoneTv;
    this.contractRepaymentTv = contractRepaymentTv;
    this.contractStatusDescTv = contractStatusDescTv;
    this.contractStatusIv = contractStatusIv;
    this.contractStatusTitleTv = contractStatusTitleTv;
    this.repaymentDataTv = repaymentDataTv;
    this.repaymentTipsTv = repaymentTipsTv;
  }

  @NonNull
  public static OrderDetailContractStatusGoingBuyerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusGoingBuyerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets the generic inflateInternal return this type without a
    // separate cast.
    return ViewDataBinding.<OrderDetailContractStatusGoingBuyerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_going_buyer_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailContractStatusGoingBuyerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusGoingBuyerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params on the root in the XML are not resolved, and the root
    // comes back unattached.
    return ViewDataBinding.<OrderDetailContractStatusGoingBuyerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_going_buyer_view, null, false, component);
  }

  public static OrderDetailContractStatusGoingBuyerViewBinding bind(@NonNull View view) {
    // The default component from DataBindingUtil may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailContractStatusGoingBuyerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_contract_status_going_buyer_view for this cast to hold.
    return (OrderDetailContractStatusGoingBuyerViewBinding)bind(component, view, R.layout.order_detail_contract_status_going_buyer_view);
  }
}
