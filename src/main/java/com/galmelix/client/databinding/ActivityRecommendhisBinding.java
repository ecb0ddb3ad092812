/*
 * Declares the typed binding for the activity_recommendhis layout and exposes the included top
 * bar, the RecyclerView and the TwinklingRefreshLayout as final fields. The static inflate and
 * bind methods go through ViewDataBinding to the concrete subclass for
 * R.layout.activity_recommendhis. The layout has no variables, so there are no setters or getters.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

public abstract class ActivityRecommendhisBinding extends ViewDataBinding {
  @NonNull
  public final IgalleryBaseTopBarLayoutMvvmBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * _localFieldCount tells the base class how many objects the subclass observes. Each view
   * argument is stored unchanged.
   */
  protected ActivityRecommendhisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IgalleryBaseTopBarLayoutMvvmBinding header, RecyclerView recyclerView,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityRecommendhisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendhisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityRecommendhisBinding>inflateInternal(inflater, R.layout.activity_recommendhis, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecommendhisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecommendhisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ActivityRecommendhisBinding>inflateInternal(inflater, R.layout.activity_recommendhis, null, false, component);
  }

  public static ActivityRecommendhisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecommendhisBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_recommendhis.
    return (ActivityRecommendhisBinding)bind(component, view, R.layout.activity_recommendhis);
  }
}
