/*
 * Abstract holder for the fourteen views of the activity_e2_eye_protect layout. These include two
 * Switch controls each wrapped in a FrameLayout, two BoeProgressBarK bars, an EditText, a
 * RecyclerView and a commit TextView. The static inflate and bind methods pass this layout's
 * resource id to ViewDataBinding, which constructs the concrete subclass. That subclass resolves
 * the views and hands them to the protected constructor, which stores each one in a final field.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.e2.view.BoeProgressBarK;

public abstract class ActivityE2EyeProtectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEyeFlag;

  @NonNull
  public final EditText etEyeProtectTip;

  @NonNull
  public final FrameLayout flIvSwitchEye;

  @NonNull
  public final FrameLayout flSwitchEyeTop;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as Switch. ivSwitchEyeTop below is a second, separate Switch filled from a different
   * slot.
   */
  @NonNull
  public final Switch ivSwitchEye;

  @NonNull
  public final Switch ivSwitchEyeTop;

  @NonNull
  public final LinearLayout llParentContainer;

  @NonNull
  public final LinearLayout llSettings;

  /**
   * pbRest and pbUseTime share the BoeProgressBarK type, so only the argument order in the
   * constructor keeps them apart.
   */
  @NonNull
  public final BoeProgressBarK pbRest;

  @NonNull
  public final BoeProgressBarK pbUseTime;

  @NonNull
  public final RecyclerView rvImageData;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvEyeProtectSelectTip;

  /**
   * The concrete subclass passes 0 for _localFieldCount because it observes no fields. Every other
   * argument is a view it cast from the bindings array.
   */
  protected ActivityE2EyeProtectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEyeFlag, EditText etEyeProtectTip, FrameLayout flIvSwitchEye,
      FrameLayout flSwitchEyeTop, ImageView ivBack, Switch ivSwitchEye, Switch ivSwitchEyeTop,
      LinearLayout llParentContainer, LinearLayout llSettings, BoeProgressBarK pbRest,
      BoeProgressBarK pbUseTime, RecyclerView rvImageData, TextView tvCommit,
      TextView tvEyeProtectSelectTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEyeFlag = clEyeFlag;
    this.etEyeProtectTip = etEyeProtectTip;
    this.flIvSwitchEye = flIvSwitchEye;
    this.flSwitchEyeTop = flSwitchEyeTop;
    this.ivBack = ivBack;
    this.ivSwitchEye = ivSwitchEye;
    this.ivSwitchEyeTop = ivSwitchEyeTop;
    this.llParentContainer = llParentContainer;
    this.llSettings = llSettings;
    this.pbRest = pbRest;
    this.pbUseTime = pbUseTime;
    this.rvImageData = rvImageData;
    this.tvCommit = tvCommit;
    this.tvEyeProtectSelectTip = tvEyeProtectSelectTip;
  }

  @NonNull
  public static ActivityE2EyeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2EyeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // ViewDataBinding uses the component and layout id to build the concrete subclass. When parent
    // is given, it supplies the root's layout parameters even if attachToParent is false.
    return ViewDataBinding.<ActivityE2EyeProtectBinding>inflateInternal(inflater, R.layout.activity_e2_eye_protect, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityE2EyeProtectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2EyeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityE2EyeProtectBinding>inflateInternal(inflater, R.layout.activity_e2_eye_protect, null, false, component);
  }

  @NonNull
  public static ActivityE2EyeProtectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityE2EyeProtectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of activity_e2_eye_protect. The cast narrows the general binding
    // that the base method returns.
    return (ActivityE2EyeProtectBinding)bind(component, view, R.layout.activity_e2_eye_protect);
  }
}
