/*
 * Gives typed access to the views of the activity_app_manage_list layout through public final
 * fields, which the subclass constructor fills from the views it finds. Callers get an instance
 * from an inflate method, which inflates that layout, or from bind, which attaches to a view
 * already inflated from it. Overloads without a component pass DataBindingUtil's default component
 * and delegate to the deprecated overloads that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

public abstract class ActivityAppManageListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appContainView;

  @NonNull
  public final TwinklingRefreshLayout apptflayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final RecyclerView ryApps;

  @NonNull
  public final RelativeLayout topTitleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view handed in by the subclass. The fields are final, so the view references stay
   * fixed for the binding's life.
   */
  protected ActivityAppManageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appContainView, TwinklingRefreshLayout apptflayout, ImageView ivBack,
      TextView msgTv, RecyclerView ryApps, RelativeLayout topTitleBar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appContainView = appContainView;
    this.apptflayout = apptflayout;
    this.ivBack = ivBack;
    this.msgTv = msgTv;
    this.ryApps = ryApps;
    this.topTitleBar = topTitleBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityAppManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this behaves as the deprecated overload given that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding for it as a
    // ViewDataBinding, hence the cast.
    return (ActivityAppManageListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_manage_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppManageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back unattached.
    return (ActivityAppManageListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_app_manage_list, null, false, component);
  }

  public static ActivityAppManageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppManageListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding is looked up by the layout id, so the view passed in must come from
    // activity_app_manage_list.
    return (ActivityAppManageListBinding)bind(component, view, R.layout.activity_app_manage_list);
  }
}
