/*
 * Abstract binding for the fragment_order_detail_seller layout. Its only exposed view is the root
 * LinearLayout, and it declares no variables. The static inflate and bind factories each resolve
 * that layout id through ViewDataBinding, and the forms without a component use DataBindingUtil's
 * default one.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class FragmentOrderDetailSellerBinding extends ViewDataBinding {
  /**
   * Holds the root of the inflated layout, which is slot 0 in the subclass and the same view that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields; the subclass
   * passes 0.
   */
  protected FragmentOrderDetailSellerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
  }

  /**
   * Uses the default component. The inflated view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static FragmentOrderDetailSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailSellerBinding>inflateInternal(inflater, R.layout.fragment_order_detail_seller, root, attachToRoot, component);
  }

  /**
   * Parentless form: the caller adds the returned root to a container itself.
   */
  @NonNull
  public static FragmentOrderDetailSellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOrderDetailSellerBinding>inflateInternal(inflater, R.layout.fragment_order_detail_seller, null, false, component);
  }

  /**
   * Wraps an existing root view of this layout instead of inflating one.
   */
  @NonNull
  public static FragmentOrderDetailSellerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrderDetailSellerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentOrderDetailSellerBinding)bind(component, view, R.layout.fragment_order_detail_seller);
  }
}
