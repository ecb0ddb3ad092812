/*
 * Abstract holder for five views of the activity_my_device_mvvm layout: two LinearLayouts, an
 * ImageView, a RecyclerView and a TwinklingRefreshLayout. Callers get an instance from inflate,
 * which inflates the layout resource, or from bind, which wraps a view already inflated from it.
 * Both paths go through ViewDataBinding, which builds the concrete subclass that passes these
 * views to the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

public abstract class ActivityMyDeviceMvvmBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout connectBlue;

  @NonNull
  public final ImageView galleryBg;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * addLayout and connectBlue are both LinearLayout, so the subclass must pass them in this exact
   * order. Swapping them compiles and binds the wrong view.
   */
  protected ActivityMyDeviceMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addLayout, LinearLayout connectBlue, ImageView galleryBg,
      RecyclerView recyclerview, TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.connectBlue = connectBlue;
    this.galleryBg = galleryBg;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityMyDeviceMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. With false, parent only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityMyDeviceMvvmBinding>inflateInternal(inflater, R.layout.activity_my_device_mvvm, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMyDeviceMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyDeviceMvvmBinding>inflateInternal(inflater, R.layout.activity_my_device_mvvm, null, false, component);
  }

  @NonNull
  public static ActivityMyDeviceMvvmBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, avoiding the deprecated overload that takes one
    // explicitly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDeviceMvvmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMyDeviceMvvmBinding)bind(component, view, R.layout.activity_my_device_mvvm);
  }
}
