/*
 * Declares the typed binding for the activity_picstory_pay layout. It exposes the views that have
 * ids, the included top bar as header, and the picStorePayInfoBean variable whose values the
 * subclass writes into those views. Instances come from the static inflate methods, which inflate
 * R.layout.activity_picstory_pay, or from bind on a view that is already inflated. Both paths go
 * through ViewDataBinding to the concrete subclass, which supplies the setter for the variable.
 */
package com.galmelix.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.picturestory.model.PicStoreXmlBean;

public abstract class ActivityPicstoryPayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alipayCheckIv;

  @NonNull
  public final ImageView alipayIv;

  @NonNull
  public final RelativeLayout alipayRl;

  @NonNull
  public final Button btnPayOk;

  /**
   * This is the binding of the included top bar; its views are reached through it rather than as
   * fields of this class.
   */
  @NonNull
  public final IgalleryBaseTopBarLayoutMvvmBinding header;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout payLl;

  @NonNull
  public final RelativeLayout payTopRl;

  @NonNull
  public final TextView picSotryAuthorNameTv;

  @NonNull
  public final TextView picSotryNameTv;

  @NonNull
  public final ImageView picStoryAuthorIv;

  @NonNull
  public final ImageView picStoryIv;

  @NonNull
  public final TextView picStoryPrice;

  @NonNull
  public final TextView remainYibiTv;

  @NonNull
  public final TextView tvCollectMoneySum;

  @NonNull
  public final ImageView weChatCheckIv;

  @NonNull
  public final ImageView weChatIv;

  @NonNull
  public final RelativeLayout weChatRl;

  @NonNull
  public final ImageView yibiCheckIv;

  /**
   * Typed as a plain View because the subclass changes only its visibility, which follows whether
   * the remaining-yibi text is empty.
   */
  @NonNull
  public final View yibiDivider;

  @NonNull
  public final LinearLayout yibiLl;

  /**
   * Backing field for the layout variable. It stays null until the subclass setter is called, and
   * the getter below returns it unchanged.
   */
  @Bindable
  protected PicStoreXmlBean mPicStorePayInfoBean;

  /**
   * _localFieldCount tells the base class how many objects the subclass observes. Each view
   * argument is stored unchanged in the matching final field.
   */
  protected ActivityPicstoryPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alipayCheckIv, ImageView alipayIv, RelativeLayout alipayRl, Button btnPayOk,
      IgalleryBaseTopBarLayoutMvvmBinding header, ImageView iconIv, LinearLayout payLl,
      RelativeLayout payTopRl, TextView picSotryAuthorNameTv, TextView picSotryNameTv,
      ImageView picStoryAuthorIv, ImageView picStoryIv, TextView picStoryPrice,
      TextView remainYibiTv, TextView tvCollectMoneySum, ImageView weChatCheckIv, ImageView weChatIv,
      RelativeLayout weChatRl, ImageView yibiCheckIv, View yibiDivider, LinearLayout yibiLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alipayCheckIv = alipayCheckIv;
    this.alipayIv = alipayIv;
    this.alipayRl = alipayRl;
    this.btnPayOk = btnPayOk;
    this.header = header;
    this.iconIv = iconIv;
    this.payLl = payLl;
    this.payTopRl = payTopRl;
    this.picSotryAuthorNameTv = picSotryAuthorNameTv;
    this.picSotryNameTv = picSotryNameTv;
    this.picStoryAuthorIv = picStoryAuthorIv;
    this.picStoryIv = picStoryIv;
    this.picStoryPrice = picStoryPrice;
    this.remainYibiTv = remainYibiTv;
    this.tvCollectMoneySum = tvCollectMoneySum;
    this.weChatCheckIv = weChatCheckIv;
    this.weChatIv = weChatIv;
    this.weChatRl = weChatRl;
    this.yibiCheckIv = yibiCheckIv;
    this.yibiDivider = yibiDivider;
    this.yibiLl = yibiLl;
  }

  /**
   * The implementation stores the bean, observes it and schedules a rebind so the views show its
   * values.
   */
  public abstract void setPicStorePayInfoBean(@Nullable PicStoreXmlBean picStorePayInfoBean);

  @Nullable
  public PicStoreXmlBean getPicStorePayInfoBean() {
    return mPicStorePayInfoBean;
  }

  @NonNull
  public static ActivityPicstoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicstoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and the inflated view is added to it only when attachToRoot is true. The
    // type argument fixes the returned binding's type.
    return ViewDataBinding.<ActivityPicstoryPayBinding>inflateInternal(inflater, R.layout.activity_picstory_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPicstoryPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPicstoryPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPicstoryPayBinding>inflateInternal(inflater, R.layout.activity_picstory_pay, null, false, component);
  }

  public static ActivityPicstoryPayBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_picstory_pay instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPicstoryPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ActivityPicstoryPayBinding)bind(component, view, R.layout.activity_picstory_pay);
  }
}
