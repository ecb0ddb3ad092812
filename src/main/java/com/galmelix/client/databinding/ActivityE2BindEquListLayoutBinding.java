/*
 * Abstract holder for the four views of the activity_e2_bind_equ_list_layout layout: the root
 * LinearLayout, a TwinklingRefreshLayout, a RecyclerView and a message TextView. Callers get an
 * instance through the inflate overloads, which inflate the layout resource, or through bind,
 * which wraps a view already inflated from it. Each path ends in ViewDataBinding, which builds the
 * concrete subclass and passes its views to the protected constructor. The overloads without a
 * component pass DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

public abstract class ActivityE2BindEquListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout e2EquListView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  /**
   * Stores the views the subclass looked up. _localFieldCount is how many observable fields the
   * base class tracks, and the concrete subclass passes 0.
   */
  protected ActivityE2BindEquListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout e2EquListView, TextView msgTv, RecyclerView recyclerview,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.e2EquListView = e2EquListView;
    this.msgTv = msgTv;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ActivityE2BindEquListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2BindEquListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent also supplies the root's layout parameters under LayoutInflater's rules, even when
    // attachToParent is false.
    return ViewDataBinding.<ActivityE2BindEquListLayoutBinding>inflateInternal(inflater, R.layout.activity_e2_bind_equ_list_layout, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityE2BindEquListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2BindEquListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityE2BindEquListLayoutBinding>inflateInternal(inflater, R.layout.activity_e2_bind_equ_list_layout, null, false, component);
  }

  @NonNull
  public static ActivityE2BindEquListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2BindEquListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base bind returns for this layout id.
    return (ActivityE2BindEquListLayoutBinding)bind(component, view, R.layout.activity_e2_bind_equ_list_layout);
  }
}
