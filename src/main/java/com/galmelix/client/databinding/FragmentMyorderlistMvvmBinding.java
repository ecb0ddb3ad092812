/*
 * Holds the order-list page's message TextView, RecyclerView and TwinklingRefreshLayout, and
 * builds bindings for the fragment_myorderlist_mvvm layout. Every overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). That twin
 * passes the layout id to ViewDataBinding, which inflates the layout or takes an existing root and
 * returns the binding for it. The subclass then fills the final view fields once, so a binding
 * keeps the same view objects for as long as it lives.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

/**
 * Binding for fragment_myorderlist_mvvm. One page of the order list: the pull-to-refresh list and the text shown when loading fails.
 */
public abstract class FragmentMyorderlistMvvmBinding extends ViewDataBinding {
  @NonNull
  public final TextView dataExceptionTv;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * The views come in field-name order; the subclass casts each from its slot.
   */
  protected FragmentMyorderlistMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dataExceptionTv, RecyclerView recyclerview, TwinklingRefreshLayout refreshLayout) {
    // The base class has to be set up before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once; callers read these views directly to show, hide or fill them.
    this.dataExceptionTv = dataExceptionTv;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that pass no component get the process-wide default set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaches it only when attachToRoot is true, and returns the
    // binding for the new views.
    return ViewDataBinding.<FragmentMyorderlistMvvmBinding>inflateInternal(inflater, R.layout.fragment_myorderlist_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and the caller adds binding.getRoot() to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyorderlistMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root's own layout parameters get no parent to resolve
    // against until it is added.
    return ViewDataBinding.<FragmentMyorderlistMvvmBinding>inflateInternal(inflater, R.layout.fragment_myorderlist_mvvm, null, false, component);
  }

  public static FragmentMyorderlistMvvmBinding bind(@NonNull View view) {
    // Use this when the layout was already inflated elsewhere, for example by a fragment's
    // inflater.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyorderlistMvvmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_myorderlist_mvvm for this cast to hold.
    return (FragmentMyorderlistMvvmBinding)bind(component, view, R.layout.fragment_myorderlist_mvvm);
  }
}
