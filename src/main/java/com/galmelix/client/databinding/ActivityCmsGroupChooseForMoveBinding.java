/*
 * Holds final references to five views of the activity_cms_group_choose_for_move layout and
 * supplies static factories for the binding. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants. The inflate
 * variants pass the layout id to ViewDataBinding.inflateInternal, and the bind variant passes it
 * to ViewDataBinding.bind for a tree that already exists. The subclass resolves the views and
 * passes them into the protected constructor.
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

public abstract class ActivityCmsGroupChooseForMoveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFl;

  /**
   * Typed as View only, so widget-specific calls on it require a cast.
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
   * Takes views the subclass has located; the local field count is passed straight to
   * ViewDataBinding.
   */
  protected ActivityCmsGroupChooseForMoveBinding(Object _bindingComponent, View _root,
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
  public static ActivityCmsGroupChooseForMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params and, when attachToRoot is true, becomes the parent of
    // the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsGroupChooseForMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmsGroupChooseForMoveBinding>inflateInternal(inflater, R.layout.activity_cms_group_choose_for_move, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmsGroupChooseForMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmsGroupChooseForMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller is responsible for adding getRoot() to a window or
    // view group.
    return ViewDataBinding.<ActivityCmsGroupChooseForMoveBinding>inflateInternal(inflater, R.layout.activity_cms_group_choose_for_move, null, false, component);
  }

  public static ActivityCmsGroupChooseForMoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmsGroupChooseForMoveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from activity_cms_group_choose_for_move, since the layout id
    // determines the binding class that is cast here.
    return (ActivityCmsGroupChooseForMoveBinding)bind(component, view, R.layout.activity_cms_group_choose_for_move);
  }
}
