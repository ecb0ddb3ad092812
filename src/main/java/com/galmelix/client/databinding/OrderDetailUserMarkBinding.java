/*
 * Holds the two views of the buyer-pictures layout, a LinearLayout container and a
 * CommunityArtAndImagesView, as public final fields. Its static inflate and bind overloads are how
 * callers obtain a binding. Inflation ends in inflateInternal with order_detail_user_mark, using
 * DataBindingUtil's default component when none is given. bind wraps a view that is already
 * inflated. The constructor only stores the views it receives.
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
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;

/**
 * Binding for order_detail_user_mark. The pictures the buyer added to the order.
 */
public abstract class OrderDetailUserMarkBinding extends ViewDataBinding {
  /**
   * Slot 1 in the subclass table, right after the root in slot 0.
   */
  @NonNull
  public final LinearLayout userCommonImgLL;

  /**
   * Slot 2 in the table. Its class is the same picture view that the refund binding uses twice.
   */
  @NonNull
  public final CommunityArtAndImagesView userCommonImgView;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected OrderDetailUserMarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout userCommonImgLL, CommunityArtAndImagesView userCommonImgView) {
    // The local field count is passed on unchanged, and the shown subclass gives 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.userCommonImgLL = userCommonImgLL;
    this.userCommonImgView = userCommonImgView;
  }

  @NonNull
  public static OrderDetailUserMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailUserMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. The binding still refers to this
    // layout's own top view.
    return ViewDataBinding.<OrderDetailUserMarkBinding>inflateInternal(inflater, R.layout.order_detail_user_mark, root, attachToRoot, component);
  }

  @NonNull
  public static OrderDetailUserMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrderDetailUserMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the root's layout params, so the caller must set
    // them.
    return ViewDataBinding.<OrderDetailUserMarkBinding>inflateInternal(inflater, R.layout.order_detail_user_mark, null, false, component);
  }

  public static OrderDetailUserMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderDetailUserMarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of order_detail_user_mark for this cast to hold.
    return (OrderDetailUserMarkBinding)bind(component, view, R.layout.order_detail_user_mark);
  }
}
