/*
 * Offers two static factories for the item_recyclerview_gif binding. inflate builds the layout
 * through ViewDataBinding with DataBindingUtil's default component, and bind wraps a view tree
 * that is already inflated. No view fields are exposed, so callers reach only the root.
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
 * Binding for item_recyclerview_gif, which the data-binding mapper names; no code looks up its views.
 */
public abstract class ItemRecyclerviewGifBinding extends ViewDataBinding {
  protected ItemRecyclerviewGifBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecyclerviewGifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRecyclerviewGifBinding>inflateInternal(inflater, R.layout.item_recyclerview_gif, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecyclerviewGifBinding bind(@NonNull View view) {
    // The layout id passed here tells the library which binding class to build for the given view.
    return (ItemRecyclerviewGifBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_recyclerview_gif);
  }
}
