/*
 * Abstract binding for the igallery_base_top_bar_layout_mvvm layout, a bar built from a
 * RelativeLayout, a search EditText, left image and text buttons, a right text button, a title, a
 * right image and a line view. It has two bindable variables, a header model and a click handler.
 * Subclass setters store them and getters read them back. Instances come from the static inflate
 * and bind factories, which are keyed to that layout id.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;

public abstract class IgalleryBaseTopBarLayoutMvvmBinding extends ViewDataBinding {
  /**
   * actionBar1 is the only container among the fields; the others are leaf views named after their
   * ids.
   */
  @NonNull
  public final RelativeLayout actionBar1;

  @NonNull
  public final EditText actionBarEtSearch;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final Button actionBarLeftBtnText;

  @NonNull
  public final View actionBarLine;

  @NonNull
  public final Button actionBarRightBtnText;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageView rightBtn;

  /**
   * Null until the subclass's setHeader stores a value, and that setter is annotated to accept
   * null.
   */
  @Bindable
  protected MvvmHeaderXmlBean mHeader;

  /**
   * getClickHandle returns this field as the subclass left it, and null is allowed by the setter's
   * annotation.
   */
  @Bindable
  protected HeaderClickHandle mClickHandle;

  /**
   * Takes the eight views in the order the subclass resolves them. _localFieldCount sizes the
   * parent's table of observed fields.
   */
  protected IgalleryBaseTopBarLayoutMvvmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionBar1, EditText actionBarEtSearch,
      ImageView actionBarLeftBtn, Button actionBarLeftBtnText, View actionBarLine,
      Button actionBarRightBtnText, TextView actionBarTitle, ImageView rightBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar1 = actionBar1;
    this.actionBarEtSearch = actionBarEtSearch;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarLeftBtnText = actionBarLeftBtnText;
    this.actionBarLine = actionBarLine;
    this.actionBarRightBtnText = actionBarRightBtnText;
    this.actionBarTitle = actionBarTitle;
    this.rightBtn = rightBtn;
  }

  /**
   * Implemented by the subclass, which is responsible for putting the value into mHeader;
   * getHeader reads that field directly.
   */
  public abstract void setHeader(@Nullable MvvmHeaderXmlBean header);

  public MvvmHeaderXmlBean getHeader() {
    return mHeader;
  }

  public abstract void setClickHandle(@Nullable HeaderClickHandle clickHandle);

  public HeaderClickHandle getClickHandle() {
    return mClickHandle;
  }

  /**
   * Uses the default component from DataBindingUtil. The inflated view is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static IgalleryBaseTopBarLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IgalleryBaseTopBarLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IgalleryBaseTopBarLayoutMvvmBinding>inflateInternal(inflater, R.layout.igallery_base_top_bar_layout_mvvm, root, attachToRoot, component);
  }

  /**
   * Parentless inflation with the default component.
   */
  @NonNull
  public static IgalleryBaseTopBarLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IgalleryBaseTopBarLayoutMvvmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IgalleryBaseTopBarLayoutMvvmBinding>inflateInternal(inflater, R.layout.igallery_base_top_bar_layout_mvvm, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static IgalleryBaseTopBarLayoutMvvmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IgalleryBaseTopBarLayoutMvvmBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IgalleryBaseTopBarLayoutMvvmBinding)bind(component, view, R.layout.igallery_base_top_bar_layout_mvvm);
  }
}
