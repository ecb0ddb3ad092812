/*
 * Declares the five views of the media picker item layout and the static inflate and bind entry
 * points for it. The overloads that omit a component add DataBindingUtil.getDefaultComponent() and
 * forward. Each path passes R.layout.item_cms_pick_media to ViewDataBinding.inflateInternal or
 * bind. A subclass supplies the views through the protected constructor into final fields. No
 * mainContainer field is declared here, so the root view is reached through getRoot().
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ItemCmsPickMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbSelectView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final FrameLayout rlCheckbox;

  @NonNull
  public final TextView tvSortNumber;

  @NonNull
  public final TextView videoTv;

  /**
   * A subclass passes the views in this alphabetical order: select image, cover, checkbox frame,
   * sort number, video text.
   */
  protected ItemCmsPickMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbSelectView, ImageView coverIv, FrameLayout rlCheckbox, TextView tvSortNumber,
      TextView videoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelectView = cbSelectView;
    this.coverIv = coverIv;
    this.rlCheckbox = rlCheckbox;
    this.tvSortNumber = tvSortNumber;
    this.videoTv = videoTv;
  }

  /**
   * Whether the view is added to root depends on attachToRoot. A non-null root still provides the
   * layout params.
   */
  @NonNull
  public static ItemCmsPickMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed on as given. The default is filled in only by the overload above.
   */
  @NonNull
  @Deprecated
  public static ItemCmsPickMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCmsPickMediaBinding>inflateInternal(inflater, R.layout.item_cms_pick_media, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCmsPickMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent. The caller attaches getRoot() where needed.
   */
  @NonNull
  @Deprecated
  public static ItemCmsPickMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCmsPickMediaBinding>inflateInternal(inflater, R.layout.item_cms_pick_media, null, false, component);
  }

  /**
   * Wraps an existing item_cms_pick_media view instead of inflating another.
   */
  public static ItemCmsPickMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCmsPickMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id resolves to a binding of this class.
    return (ItemCmsPickMediaBinding)bind(component, view, R.layout.item_cms_pick_media);
  }
}
