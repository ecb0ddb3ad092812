/*
 * Exposes the seven views of activity_cms_select_pic as public final fields and provides static
 * factories that inflate the layout or bind to an existing root. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Those
 * counterparts call inflateInternal or bind with R.layout.activity_cms_select_pic. The constructor
 * is protected, so only a subclass can fill the fields.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

/**
 * Binding for the select picture page layout.
 */
public abstract class ActivityCmsSelectPicBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPickPictureTopToolbar;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View folderWindowDimView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RecyclerView rvPickPicture;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvNextStep;

  /**
   * Each argument is copied unchanged into the field of the same name; nothing here checks for
   * null, so a subclass must pass the actual views in this order.
   */
  protected ActivityCmsSelectPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPickPictureTopToolbar, View folderWindowDimView,
      ConstraintLayout mainContainer, RecyclerView rvPickPicture, TextView tvCancel,
      TextView tvFolder, TextView tvNextStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPickPictureTopToolbar = flPickPictureTopToolbar;
    this.folderWindowDimView = folderWindowDimView;
    this.mainContainer = mainContainer;
    this.rvPickPicture = rvPickPicture;
    this.tvCancel = tvCancel;
    this.tvFolder = tvFolder;
    this.tvNextStep = tvNextStep;
  }

  @NonNull
  public static ActivityCmsSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards, so both forms inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot has no effect, because there is no parent to attach to.
    return ViewDataBinding.<ActivityCmsSelectPicBinding>inflateInternal(inflater, R.layout.activity_cms_select_pic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the inflated view is returned detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityCmsSelectPicBinding>inflateInternal(inflater, R.layout.activity_cms_select_pic, null, false, component);
  }

  public static ActivityCmsSelectPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsSelectPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated activity_cms_select_pic layout.
    return (ActivityCmsSelectPicBinding)bind(component, view, R.layout.activity_cms_select_pic);
  }
}
