/*
 * Gives typed, non-null access to the five views of the activity_cms_feedback layout, and offers
 * static factories that either inflate that layout or attach to a tree that already exists. Each
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * it to its deprecated counterpart. Those counterparts pass the layout id to
 * ViewDataBinding.inflateInternal or bind. The concrete subclass finds the views and hands them to
 * the protected constructor, which stores them once in final fields.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.EditTextClearAble;

public abstract class ActivityCmsFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditTextClearAble cmsFeedbackEtsuggest;

  @NonNull
  public final TextView feedBackCommitBt;

  @NonNull
  public final RelativeLayout feedbackContainer;

  @NonNull
  public final TextView feedbackContentCountTv;

  @NonNull
  public final ScrollView mainContainer;

  /**
   * Receives views the subclass has already located; the local field count goes unchanged to
   * ViewDataBinding.
   */
  protected ActivityCmsFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextClearAble cmsFeedbackEtsuggest, TextView feedBackCommitBt,
      RelativeLayout feedbackContainer, TextView feedbackContentCountTv, ScrollView mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmsFeedbackEtsuggest = cmsFeedbackEtsuggest;
    this.feedBackCommitBt = feedBackCommitBt;
    this.feedbackContainer = feedbackContainer;
    this.feedbackContentCountTv = feedbackContentCountTv;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public static ActivityCmsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, the inflated tree gets no parent layout params; with attachToRoot true it
    // is added to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsFeedbackBinding>inflateInternal(inflater, R.layout.activity_cms_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the tree parentless, so the caller must place
    // getRoot() in a hierarchy itself.
    return ViewDataBinding.<ActivityCmsFeedbackBinding>inflateInternal(inflater, R.layout.activity_cms_feedback, null, false, component);
  }

  public static ActivityCmsFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_cms_feedback; the layout id selects
    // the matching binding class.
    return (ActivityCmsFeedbackBinding)bind(component, view, R.layout.activity_cms_feedback);
  }
}
