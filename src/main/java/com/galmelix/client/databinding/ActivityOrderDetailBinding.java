/*
 * Declares the binding type for activity_order_detail and exposes its content FrameLayout and the
 * included top-bar binding as final fields. The overloads that take no component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads then call
 * ViewDataBinding.inflateInternal or bind with the activity_order_detail layout id and return the
 * concrete binding for that layout.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fmContainer;

  @NonNull
  public final IgalleryBaseTopBarLayoutMvvmBinding header;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the implementation
   * passes 1, for the header.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fmContainer, IgalleryBaseTopBarLayoutMvvmBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmContainer = fmContainer;
    this.header = header;
  }

  public static ActivityOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater uses root only to build the
    // layout params.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, com.galmelix.client.R.layout.activity_order_detail, root, attachToRoot, component);
  }

  public static ActivityOrderDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding inflate(LayoutInflater inflater, Object component) {
    // The null root and false attach flag mean the view is inflated without parent layout params.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, com.galmelix.client.R.layout.activity_order_detail, null, false, component);
  }

  public static ActivityOrderDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(View view, Object component) {
    // view must be the root of an inflated activity_order_detail layout for this cast to hold.
    return (ActivityOrderDetailBinding)bind(component, view, com.galmelix.client.R.layout.activity_order_detail);
  }
}
