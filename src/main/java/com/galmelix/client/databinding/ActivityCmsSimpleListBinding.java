/*
 * Binds the activity_cms_simple_list layout, which exposes only two views: a FrameLayout list
 * container and the RelativeLayout main container. Static factories inflate the layout, either
 * under a parent or detached, or bind to an already inflated root. All of them pass
 * R.layout.activity_cms_simple_list to the superclass. A subclass obtained there fills both fields
 * through the protected constructor.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

/**
 * Use for layout of list screen
 */
public abstract class ActivityCmsSimpleListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Takes listContainer first and mainContainer second; a subclass must keep that order.
   */
  protected ActivityCmsSimpleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout listContainer, RelativeLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public static ActivityCmsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, matching the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false root only lends its
    // layout parameters.
    return ViewDataBinding.<ActivityCmsSimpleListBinding>inflateInternal(inflater, R.layout.activity_cms_simple_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout id as the other overloads, with null as parent and attachToRoot false.
    return ViewDataBinding.<ActivityCmsSimpleListBinding>inflateInternal(inflater, R.layout.activity_cms_simple_list, null, false, component);
  }

  public static ActivityCmsSimpleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsSimpleListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view being the root of an inflated activity_cms_simple_list layout.
    return (ActivityCmsSimpleListBinding)bind(component, view, R.layout.activity_cms_simple_list);
  }
}
