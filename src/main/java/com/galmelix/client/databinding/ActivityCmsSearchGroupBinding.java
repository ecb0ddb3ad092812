/*
 * Holds typed references to eight views of the activity_cms_search_group layout and provides
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or bind, called with
 * R.layout.activity_cms_search_group. The concrete subclass picked there fills the fields through
 * the protected constructor. Callers then use fields such as tvGroupCount or btnAddGroup from the
 * returned object instead of looking views up by id.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.cms.ui.custom.CmsBottomOperatorView;

/**
 * Binding for the search group page layout.
 */
public abstract class ActivityCmsSearchGroupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFl;

  @NonNull
  public final ImageButton btnAddGroup;

  @NonNull
  public final ImageButton btnOperatorGroup;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final CmsBottomOperatorView optLayout;

  @NonNull
  public final LinearLayout topBarLayout;

  @NonNull
  public final TextView tvGroupCount;

  /**
   * A subclass must pass the views in exactly this order; swapping two arguments of the same type,
   * such as the two ImageButtons or the two FrameLayouts, would still compile but wire the wrong
   * view to each field.
   */
  protected ActivityCmsSearchGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomFl, ImageButton btnAddGroup, ImageButton btnOperatorGroup,
      FrameLayout listContainer, RelativeLayout mainContainer, CmsBottomOperatorView optLayout,
      LinearLayout topBarLayout, TextView tvGroupCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFl = bottomFl;
    this.btnAddGroup = btnAddGroup;
    this.btnOperatorGroup = btnOperatorGroup;
    this.listContainer = listContainer;
    this.mainContainer = mainContainer;
    this.optLayout = optLayout;
    this.topBarLayout = topBarLayout;
    this.tvGroupCount = tvGroupCount;
  }

  @NonNull
  public static ActivityCmsSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, so calling this is the same as calling
    // the four-argument form with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the new view comes back unattached, and root only supplies its
    // layout parameters.
    return ViewDataBinding.<ActivityCmsSearchGroupBinding>inflateInternal(inflater, R.layout.activity_cms_search_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result has no parent layout parameters until the caller adds
    // it to a ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsSearchGroupBinding>inflateInternal(inflater, R.layout.activity_cms_search_group, null, false, component);
  }

  public static ActivityCmsSearchGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsSearchGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated activity_cms_search_group layout for the
    // cast to this type to hold.
    return (ActivityCmsSearchGroupBinding)bind(component, view, R.layout.activity_cms_search_group);
  }
}
