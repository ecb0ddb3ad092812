/*
 * Gives typed access to the bg, errorView, refresh and viewpager views of the
 * activity_art_base_detail layout through public final fields. Instances come from the static
 * inflate methods, which inflate that layout, or from bind on a view already inflated from it.
 * Each overload without a component passes DataBindingUtil's default component to its deprecated
 * counterpart.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.main.view.ModifySwipeRefreshLayout;
import com.galmelix.client.main.view.VerticalViewPager;

public abstract class ActivityArtBaseDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final FrameLayout errorView;

  @NonNull
  public final ModifySwipeRefreshLayout refresh;

  @NonNull
  public final VerticalViewPager viewpager;

  /**
   * Takes the views from the subclass, which finds them in the inflated layout. bg is the root
   * FrameLayout.
   */
  protected ActivityArtBaseDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bg, FrameLayout errorView,
      ModifySwipeRefreshLayout refresh, VerticalViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.errorView = errorView;
    this.refresh = refresh;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityArtBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArtBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding for this layout id, so the result is cast to this
    // type.
    return (ActivityArtBaseDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_art_base_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArtBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArtBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false, so the returned root is not attached to any view group.
    return (ActivityArtBaseDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_art_base_detail, null, false, component);
  }

  public static ActivityArtBaseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArtBaseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding, so the view must come from activity_art_base_detail.
    return (ActivityArtBaseDetailBinding)bind(component, view, R.layout.activity_art_base_detail);
  }
}
