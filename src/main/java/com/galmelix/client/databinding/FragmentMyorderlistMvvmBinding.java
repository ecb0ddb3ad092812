package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Typed access to the views of fragment_myorderlist_mvvm (one tab of the order list). No binding variables are declared.
 */
public abstract class FragmentMyorderlistMvvmBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dataExceptionTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerview;

  @NonNull
  public final com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout refreshLayout;

  protected FragmentMyorderlistMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView dataExceptionTv, androidx.recyclerview.widget.RecyclerView recyclerview, com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataExceptionTv = dataExceptionTv;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentMyorderlistMvvmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_myorderlist_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentMyorderlistMvvmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_myorderlist_mvvm, null, false, component);
  }

  public static FragmentMyorderlistMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyorderlistMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyorderlistMvvmBinding)bind(component, view, R.layout.fragment_myorderlist_mvvm);
  }
}
