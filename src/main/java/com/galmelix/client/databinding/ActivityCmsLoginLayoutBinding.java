/*
 * Provides final, non-null references to six views of the activity_cms_login_layout layout, along
 * with static ways to inflate or attach the binding. The inflate and bind overloads without a
 * component obtain DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads.
 * Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. The
 * concrete subclass looks up the views and feeds them to the protected constructor, which assigns
 * each field once.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.EditTextClearAble;

public abstract class ActivityCmsLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView cmsUserContentTv;

  @NonNull
  public final EditTextClearAble cmsUserCountEt;

  @NonNull
  public final EditTextClearAble cmsUserPwdEt;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final LinearLayout inputLl;

  /**
   * Views are supplied in field-name order by the subclass; the local field count goes unchanged
   * to ViewDataBinding.
   */
  protected ActivityCmsLoginLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, TextView cmsUserContentTv,
      EditTextClearAble cmsUserCountEt, EditTextClearAble cmsUserPwdEt,
      RelativeLayout containerLayout, LinearLayout inputLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cmsUserContentTv = cmsUserContentTv;
    this.cmsUserCountEt = cmsUserCountEt;
    this.cmsUserPwdEt = cmsUserPwdEt;
    this.containerLayout = containerLayout;
    this.inputLl = inputLl;
  }

  @NonNull
  public static ActivityCmsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a non-null root applies its layout params; attachToRoot true also makes it the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_cms_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated tree has no parent here, so the caller must attach getRoot() itself.
    return ViewDataBinding.<ActivityCmsLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_cms_login_layout, null, false, component);
  }

  public static ActivityCmsLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view from activity_cms_login_layout; the layout id chooses the
    // binding class.
    return (ActivityCmsLoginLayoutBinding)bind(component, view, R.layout.activity_cms_login_layout);
  }
}
