/*
 * Gives typed access to the six views of fragment_home with ids, and offers static entry points
 * that inflate the layout or wrap an inflated root. Every entry point casts what ViewDataBinding
 * returns for R.layout.fragment_home, so the concrete binding for that layout must extend this
 * class. The fields are final, and the subclass fills them through the constructor in parameter
 * order.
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
 * Typed access to the views of fragment_home (the full-screen home feed). No binding variables are declared.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnRetry;

  @NonNull
  public final android.widget.LinearLayout errorLl;

  /**
   * Uses the app's ModifySwipeRefreshLayout type, so the view with id refresh must be an instance
   * of it.
   */
  @NonNull
  public final com.galmelix.client.main.view.ModifySwipeRefreshLayout refresh;

  @NonNull
  public final android.widget.TextView tipsDescTv;

  @NonNull
  public final android.widget.TextView tipsTitleTv;

  /**
   * Uses the app's VerticalViewPager type, so the view with id viewpager must be an instance of
   * it.
   */
  @NonNull
  public final com.galmelix.client.main.view.VerticalViewPager viewpager;

  /**
   * Three parameters are TextViews, so swapping two of them would still compile but would mix up
   * btnRetry, tipsDescTv and tipsTitleTv.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnRetry, android.widget.LinearLayout errorLl, com.galmelix.client.main.view.ModifySwipeRefreshLayout refresh, android.widget.TextView tipsDescTv, android.widget.TextView tipsTitleTv, com.galmelix.client.main.view.VerticalViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.errorLl = errorLl;
    this.refresh = refresh;
    this.tipsDescTv = tipsDescTv;
    this.tipsTitleTv = tipsTitleTv;
    this.viewpager = viewpager;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies the layout params
   * of the inflated root.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view must be the root of fragment_home, because the library matches it against that layout
   * id.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
