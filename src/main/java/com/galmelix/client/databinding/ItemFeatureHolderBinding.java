/*
 * Offers two static factories for the item_feature_holder binding. inflate builds the layout
 * through ViewDataBinding with DataBindingUtil's default component, and bind wraps a view tree
 * that is already inflated. No view fields are exposed, so the root is the only handle a caller
 * gets.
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
 * Binding for item_feature_holder, which the data-binding mapper names; no code looks up its views.
 */
public abstract class ItemFeatureHolderBinding extends ViewDataBinding {
  protected ItemFeatureHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFeatureHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The explicit type argument lets inflateInternal return this type without a cast.
    return ViewDataBinding.<ItemFeatureHolderBinding>inflateInternal(inflater, R.layout.item_feature_holder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeatureHolderBinding bind(@NonNull View view) {
    return (ItemFeatureHolderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_feature_holder);
  }
}
