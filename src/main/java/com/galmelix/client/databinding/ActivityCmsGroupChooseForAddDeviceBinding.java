/*
 * Exposes five views of the activity_cms_group_choose_for_add_device layout as final, non-null
 * fields and provides static ways to obtain the binding. The inflate overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and delegate to deprecated overloads. Those pass
 * the layout id to ViewDataBinding.inflateInternal. bind wraps an existing view tree instead of
 * inflating a new one. The concrete subclass finds each view and supplies it through the protected
 * constructor.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;

public abstract class ActivityCmsGroupChooseForAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFl;

  /**
   * Declared as plain View, so any widget-specific call needs a cast by the caller.
   */
  @NonNull
  public final View etSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final View menuSingleCreateLayout;

  /**
   * Views arrive already resolved from the subclass; the local field count is forwarded to
   * ViewDataBinding as is.
   */
  protected ActivityCmsGroupChooseForAddDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFl, View etSearch, FrameLayout listContainer,
      RelativeLayout mainContainer, View menuSingleCreateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFl = bottomFl;
    this.etSearch = etSearch;
    this.listContainer = listContainer;
    this.mainContainer = mainContainer;
    this.menuSingleCreateLayout = menuSingleCreateLayout;
  }

  @NonNull
  public static ActivityCmsGroupChooseForAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root; a null root means no parent
    // layout params are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsGroupChooseForAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsGroupChooseForAddDeviceBinding>inflateInternal(inflater, R.layout.activity_cms_group_choose_for_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsGroupChooseForAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsGroupChooseForAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the result has no parent, and the caller must attach
    // getRoot() to its own hierarchy.
    return ViewDataBinding.<ActivityCmsGroupChooseForAddDeviceBinding>inflateInternal(inflater, R.layout.activity_cms_group_choose_for_add_device, null, false, component);
  }

  public static ActivityCmsGroupChooseForAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsGroupChooseForAddDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view came from activity_cms_group_choose_for_add_device,
    // whose id selects the binding class.
    return (ActivityCmsGroupChooseForAddDeviceBinding)bind(component, view, R.layout.activity_cms_group_choose_for_add_device);
  }
}
