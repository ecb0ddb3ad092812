/*
 * Abstract holder for the sixteen views of the activity_e2_content_manager layout. Among them are
 * action and sort controls, three E2ParentContentMenuView entries, a refresh layout with a
 * RecyclerView, and a message TextView. Callers obtain instances through the static inflate and
 * bind methods, which route to ViewDataBinding with this layout's resource id. ViewDataBinding
 * builds the concrete subclass, which passes the looked-up views to the protected constructor.
 * Each field is final and set once there, so the view references never change for the life of the
 * binding.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.e2.view.E2ParentContentMenuView;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

public abstract class ActivityE2ContentManagerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout clActionContainer;

  @NonNull
  public final TwinklingRefreshLayout e2ParentTrl;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivSort;

  /**
   * The root of the layout. The concrete subclass fills it from slot 0 of the bindings array,
   * which is the slot mapBindings gives the root.
   */
  @NonNull
  public final ConstraintLayout llParentContainer;

  @NonNull
  public final RelativeLayout llSpinner;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSort;

  /**
   * The three sort menu views share one type, so the order of constructor parameters, not their
   * type, decides which view lands in which field.
   */
  @NonNull
  public final E2ParentContentMenuView tvSortFileTypeView;

  @NonNull
  public final E2ParentContentMenuView tvSortPusherView;

  @NonNull
  public final E2ParentContentMenuView tvSortTimeView;

  @NonNull
  public final LinearLayout typeSortLayout;

  /**
   * The argument order must match the casts in the concrete subclass's private constructor. A
   * swapped pair of views of the same type, such as two TextViews, would compile and bind the
   * wrong view without any error.
   */
  protected ActivityE2ContentManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout clActionContainer, TwinklingRefreshLayout e2ParentTrl,
      ImageView ivSelectAll, ImageView ivSort, ConstraintLayout llParentContainer,
      RelativeLayout llSpinner, TextView msgTv, RecyclerView rvData, View shadowView,
      TextView tvDelete, TextView tvSelectAll, TextView tvSort,
      E2ParentContentMenuView tvSortFileTypeView, E2ParentContentMenuView tvSortPusherView,
      E2ParentContentMenuView tvSortTimeView, LinearLayout typeSortLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clActionContainer = clActionContainer;
    this.e2ParentTrl = e2ParentTrl;
    this.ivSelectAll = ivSelectAll;
    this.ivSort = ivSort;
    this.llParentContainer = llParentContainer;
    this.llSpinner = llSpinner;
    this.msgTv = msgTv;
    this.rvData = rvData;
    this.shadowView = shadowView;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
    this.tvSort = tvSort;
    this.tvSortFileTypeView = tvSortFileTypeView;
    this.tvSortPusherView = tvSortPusherView;
    this.tvSortTimeView = tvSortTimeView;
    this.typeSortLayout = typeSortLayout;
  }

  @NonNull
  public static ActivityE2ContentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component, since the overloads that take a
    // component are deprecated.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2ContentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityE2ContentManagerBinding>inflateInternal(inflater, R.layout.activity_e2_content_manager, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityE2ContentManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2ContentManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityE2ContentManagerBinding>inflateInternal(inflater, R.layout.activity_e2_content_manager, null, false, component);
  }

  @NonNull
  public static ActivityE2ContentManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2ContentManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityE2ContentManagerBinding)bind(component, view, R.layout.activity_e2_content_manager);
  }
}
