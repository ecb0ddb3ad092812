/*
 * Declares the binding for the buyer-side broken-contract status view. It exposes its icon, title,
 * description, repayment tips and amount, repayment action and service-phone views as typed final
 * fields. The static inflate and bind helpers tie those fields to the
 * order_detail_contract_status_broken_buyer_view layout, either by inflating it or by wrapping an
 * existing view. There are no bindable variables, so callers set the content of the views
 * directly.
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
 * Callers use these references instead of calling findViewById. The subclass resolves them once at
 * construction.
 */
public abstract class OrderDetailContractStatusBrokenBuyerViewBinding extends ViewDataBinding {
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
  public final LinearLayout repaymentTipsLl;

  @NonNull
  public final TextView repaymentTipsTv;

  /**
   * All eight views must belong to the hierarchy rooted at _root. The constructor only stores
   * them.
   */
  protected OrderDetailContractStatusBrokenBuyerViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contactServerPhoneTv, TextView contractRepaymentTv,
      TextView contractStatusDescTv, ImageView contractStatusIv, TextView contractStatusTitleTv,
      TextView repaymentDataTv, LinearLayout repaymentTipsLl, TextView repaymentTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactServerPhoneTv = contactServerPhoneTv;
    this.contractRepaymentTv = contractRepaymentTv;
    this.contractStatusDescTv = contractStatusDescTv;
    this.contractStatusIv = contractStatusIv;
    this.contractStatusTitleTv = contractStatusTitleTv;
    this.repaymentDataTv = repaymentDataTv;
    this.repaymentTipsLl = repaymentTipsLl;
    this.repaymentTipsTv = repaymentTipsTv;
  }

  @NonNull
  public static OrderDetailContractStatusBrokenBuyerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusBrokenBuyerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Always inflates order_detail_contract_status_broken_buyer_view. When attachToRoot is true,
    // the views are also added to root.
    return ViewDataBinding.<OrderDetailContractStatusBrokenBuyerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_broken_buyer_view, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailContractStatusBrokenBuyerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailContractStatusBrokenBuyerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false give a detached tree with no parent layout params.
    return ViewDataBinding.<OrderDetailContractStatusBrokenBuyerViewBinding>inflateInternal(inflater, R.layout.order_detail_contract_status_broken_buyer_view, null, false, component);
  }

  public static OrderDetailContractStatusBrokenBuyerViewBinding bind(@NonNull View view) {
    // Uses the default component to bind an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailContractStatusBrokenBuyerViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout.
    return (OrderDetailContractStatusBrokenBuyerViewBinding)bind(component, view, R.layout.order_detail_contract_status_broken_buyer_view);
  }
}
