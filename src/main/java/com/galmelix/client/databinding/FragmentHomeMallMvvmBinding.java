/*
 * Exposes the single RefreshLoadRecyclerView of fragment_home_mall_mvvm, with static entry points
 * that inflate that layout or wrap an existing root. Each entry point casts what ViewDataBinding
 * returns for R.layout.fragment_home_mall_mvvm, so the concrete binding for that layout must
 * extend this class.
 */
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
 * Typed access to the list of fragment_home_mall_mvvm (the home mall). No binding variables are declared.
 */
public abstract class FragmentHomeMallMvvmBinding extends ViewDataBinding {
  @NonNull
  public final com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView homeMallRecyclerView;

  /**
   * The field is set once here from the view the subclass found by id, and _localFieldCount is
   * passed on to ViewDataBinding.
   */
  protected FragmentHomeMallMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount, com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView homeMallRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeMallRecyclerView = homeMallRecyclerView;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies the layout params
   * of the inflated root.
   */
  @NonNull
  public static FragmentHomeMallMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeMallMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeMallMvvmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_mall_mvvm, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, using the default component.
   */
  @NonNull
  public static FragmentHomeMallMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeMallMvvmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomeMallMvvmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_mall_mvvm, null, false, component);
  }

  /**
   * The view must be the root of fragment_home_mall_mvvm, because the library matches it against
   * that layout id.
   */
  public static FragmentHomeMallMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeMallMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeMallMvvmBinding)bind(component, view, R.layout.fragment_home_mall_mvvm);
  }
}
