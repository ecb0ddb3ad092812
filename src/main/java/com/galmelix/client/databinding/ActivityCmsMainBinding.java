/*
 * Gives non-null, typed access to four views of the activity_cms_main layout, whose root is a
 * ConstraintLayout, and offers static factories for the binding. Overloads lacking a component
 * argument take DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Those
 * hand the layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The concrete
 * subclass locates the views and passes them through the protected constructor into final fields.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ActivityCmsMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RelativeLayout mainFragmentContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final View tabDivider;

  /**
   * Views come already resolved from the subclass; the local field count is passed through to
   * ViewDataBinding.
   */
  protected ActivityCmsMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContainer, RelativeLayout mainFragmentContainer,
      LinearLayout tabContainer, View tabDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.mainFragmentContainer = mainFragmentContainer;
    this.tabContainer = tabContainer;
    this.tabDivider = tabDivider;
  }

  @NonNull
  public static ActivityCmsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; when given, it provides layout params, and with attachToRoot true it also
    // receives the tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsMainBinding>inflateInternal(inflater, R.layout.activity_cms_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a parentless tree, so getRoot() must be attached by the caller.
    return ViewDataBinding.<ActivityCmsMainBinding>inflateInternal(inflater, R.layout.activity_cms_main, null, false, component);
  }

  public static ActivityCmsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only on a view inflated from activity_cms_main, as the layout id picks the binding
    // class being cast.
    return (ActivityCmsMainBinding)bind(component, view, R.layout.activity_cms_main);
  }
}
