/*
 * Gives typed access to six views of activity_cms_select_program and provides factories that
 * inflate that layout or bind to an inflated root. The two overloads without a component argument
 * use DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those forms call
 * inflateInternal or bind with the layout id. The protected constructor receives the views from a
 * subclass and stores each one once.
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
import com.galmelix.client.cms.ui.custom.CmsBottomOperatorView;

/**
 * Binding for the select program page layout.
 */
public abstract class ActivityCmsSelectProgramBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFl;

  /**
   * Held as a plain View, so a caller needing a more specific type must cast it.
   */
  @NonNull
  public final View etSearch;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Also held as a plain View.
   */
  @NonNull
  public final View menuOkLayout;

  @NonNull
  public final CmsBottomOperatorView optLayout;

  /**
   * The order of views here fixes the order a subclass passes them in; bottomFl and listContainer
   * are both FrameLayouts, so swapping them would compile but mix up the two fields.
   */
  protected ActivityCmsSelectProgramBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFl, View etSearch, FrameLayout listContainer,
      RelativeLayout mainContainer, View menuOkLayout, CmsBottomOperatorView optLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFl = bottomFl;
    this.etSearch = etSearch;
    this.listContainer = listContainer;
    this.mainContainer = mainContainer;
    this.menuOkLayout = menuOkLayout;
    this.optLayout = optLayout;
  }

  @NonNull
  public static ActivityCmsSelectProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSelectProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_cms_select_program under root and returns the
    // matching binding; attachToRoot decides whether the view is also added to root.
    return ViewDataBinding.<ActivityCmsSelectProgramBinding>inflateInternal(inflater, R.layout.activity_cms_select_program, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsSelectProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsSelectProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is returned without a parent.
    return ViewDataBinding.<ActivityCmsSelectProgramBinding>inflateInternal(inflater, R.layout.activity_cms_select_program, null, false, component);
  }

  public static ActivityCmsSelectProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsSelectProgramBinding bind(@NonNull View view, @Nullable Object component
  ) {
    // The cast is valid only for a view that is the root of an inflated
    // activity_cms_select_program layout.
    return (ActivityCmsSelectProgramBinding)bind(component, view, R.layout.activity_cms_select_program);
  }
}
