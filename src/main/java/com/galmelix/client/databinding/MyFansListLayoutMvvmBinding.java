/*
 * Declares the binding contract for one row of a fans list. It exposes six row views as final
 * fields and holds three bindable variables: a click handler, a fan item and a self flag.
 * Subclasses implement the setters and push these values into the views. The static inflate and
 * bind helpers attach a binding to the my_fans_list_layout_mvvm layout, either by inflating that
 * layout or by wrapping a view that already exists.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.OnClickHandler;

/**
 * Consumers cast nothing themselves, because every view reference and variable accessor is typed
 * here and the concrete subclass fills them in.
 */
public abstract class MyFansListLayoutMvvmBinding extends ViewDataBinding {
  @NonNull
  public final TextView communityListNameTv;

  @NonNull
  public final TextView communityListRightTv;

  @NonNull
  public final ImageView communityListUserIv;

  @NonNull
  public final TextView communitySelectDefaultTv;

  @NonNull
  public final ImageView itemSelectIv;

  @NonNull
  public final LinearLayout rangkListInfoView;

  /**
   * The handler whose callbacks the row's click listeners forward to. It is written only by the
   * subclass's setHander.
   */
  @Bindable
  protected OnClickHandler mHander;

  /**
   * The fan item shown by the row. It may be null, in which case the subclass binds null text and
   * image values.
   */
  @Bindable
  protected MyFansItemBean mUser;

  /**
   * Defaults to false until setIsSelf is called.
   */
  @Bindable
  protected boolean mIsSelf;

  /**
   * The caller resolves each view reference from the inflated hierarchy and passes it in. The
   * local field count tells the base class how many observable fields it must track.
   */
  protected MyFansListLayoutMvvmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView communityListNameTv, TextView communityListRightTv, ImageView communityListUserIv,
      TextView communitySelectDefaultTv, ImageView itemSelectIv, LinearLayout rangkListInfoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityListNameTv = communityListNameTv;
    this.communityListRightTv = communityListRightTv;
    this.communityListUserIv = communityListUserIv;
    this.communitySelectDefaultTv = communitySelectDefaultTv;
    this.itemSelectIv = itemSelectIv;
    this.rangkListInfoView = rangkListInfoView;
  }

  /**
   * Setters are abstract so that the subclass can mark its own dirty bits and schedule a rebind
   * alongside storing the value.
   */
  public abstract void setHander(@Nullable OnClickHandler hander);

  @Nullable
  public MyFansItemBean getUser() {
    return mUser;
  }

  @Nullable
  public OnClickHandler getHander() {
    return mHander;
  }

  public abstract void setUser(@Nullable MyFansItemBean user);

  public abstract void setIsSelf(boolean isSelf);

  public boolean getIsSelf() {
    return mIsSelf;
  }

  @NonNull
  public static MyFansListLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyFansListLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed row layout. When attachToRoot is true, the new views are added to root.
    return ViewDataBinding.<MyFansListLayoutMvvmBinding>inflateInternal(inflater, R.layout.my_fans_list_layout_mvvm, root, attachToRoot, component);
  }

  @NonNull
  public static MyFansListLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyFansListLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned row is detached and has no
    // parent layout params.
    return ViewDataBinding.<MyFansListLayoutMvvmBinding>inflateInternal(inflater, R.layout.my_fans_list_layout_mvvm, null, false, component);
  }

  public static MyFansListLayoutMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyFansListLayoutMvvmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from my_fans_list_layout_mvvm.
    return (MyFansListLayoutMvvmBinding)bind(component, view, R.layout.my_fans_list_layout_mvvm);
  }
}
