/*
 * Binding type for layout_upload_floating_view, which exposes no views and no variables, so it
 * only offers the static inflate and bind entry points. Each overload without a component argument
 * passes the default DataBindingComponent to its deprecated twin. That twin calls ViewDataBinding
 * with the layout id and casts the result to this type.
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
 * Binding of layout_upload_floating_view; the layout has no views with ids and no binding variables.
 */
public abstract class LayoutUploadFloatingViewBinding extends ViewDataBinding {
  protected LayoutUploadFloatingViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutUploadFloatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUploadFloatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the parent only supplies layout params and is not given the new
    // root.
    return (LayoutUploadFloatingViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_upload_floating_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutUploadFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutUploadFloatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout params from the XML are not resolved.
    return (LayoutUploadFloatingViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_upload_floating_view, null, false, component);
  }

  public static LayoutUploadFloatingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUploadFloatingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of layout_upload_floating_view.
    return (LayoutUploadFloatingViewBinding)bind(component, view, R.layout.layout_upload_floating_view);
  }
}
