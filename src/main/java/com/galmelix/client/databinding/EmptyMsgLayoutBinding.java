/*
 * Binding type with no view fields. It offers one inflate factory and one bind factory, and both
 * use DataBindingUtil's default component.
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
 * Binding for empty_msg_layout, which the data-binding mapper names; no code looks up its views.
 */
public abstract class EmptyMsgLayoutBinding extends ViewDataBinding {
  protected EmptyMsgLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The explicit type argument lets inflateInternal return this type without a cast.
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<EmptyMsgLayoutBinding>inflateInternal(inflater, R.layout.empty_msg_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EmptyMsgLayoutBinding bind(@NonNull View view) {
    // view must be the root of an inflated empty_msg_layout.
    return (EmptyMsgLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.empty_msg_layout);
  }
}
