/*
 * Gives typed access to the four views of the cms_dialog_bottom_select_layout layout and offers
 * static ways to obtain that binding, either by inflating the layout or by wrapping a view that
 * already holds it. Every path passes the layout id to the ViewDataBinding base class, which
 * builds the concrete binding and passes the found views to the protected constructor, where each
 * final field is set once. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class CmsDialogBottomSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cmsCancel;

  @NonNull
  public final TextView cmsSelectAlbum;

  @NonNull
  public final TextView cmsSelectCamera;

  @NonNull
  public final LinearLayout llDialogContainer;

  /**
   * Parameter order must match what the concrete subclass passes. Three of the views are
   * TextViews, so swapping two of them would compile yet bind the wrong view.
   */
  protected CmsDialogBottomSelectLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cmsCancel, TextView cmsSelectAlbum, TextView cmsSelectCamera,
      LinearLayout llDialogContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsCancel = cmsCancel;
    this.cmsSelectAlbum = cmsSelectAlbum;
    this.cmsSelectCamera = cmsSelectCamera;
    this.llDialogContainer = llDialogContainer;
  }

  @NonNull
  public static CmsDialogBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsDialogBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hard-wires this layout's resource id, so the returned object always matches the fields
    // declared here.
    return ViewDataBinding.<CmsDialogBottomSelectLayoutBinding>inflateInternal(inflater, R.layout.cms_dialog_bottom_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CmsDialogBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsDialogBottomSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument overload with a null parent and attachToRoot false; the caller
    // attaches the view itself.
    return ViewDataBinding.<CmsDialogBottomSelectLayoutBinding>inflateInternal(inflater, R.layout.cms_dialog_bottom_select_layout, null, false, component);
  }

  public static CmsDialogBottomSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsDialogBottomSelectLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class bind returns the general type, hence the cast; the layout id tells the base
    // class which binding to create for the view.
    return (CmsDialogBottomSelectLayoutBinding)bind(component, view, R.layout.cms_dialog_bottom_select_layout);
  }
}
