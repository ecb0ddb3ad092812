/*
 * Gives typed, final access to the views of the activity_sell_order_info layout and offers static
 * ways to create that binding. A caller either inflates the layout through one of the inflate
 * overloads or wraps a view that already holds it with bind. Both paths pass the layout resource
 * id to the ViewDataBinding base class, which builds the concrete subclass and passes the located
 * views into the protected constructor. Each public field is assigned exactly once there and is
 * only read afterwards. The overloads that take no component argument fill it in with
 * DataBindingUtil's default component and then delegate to the deprecated variants.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelix.client.R;
import com.galmelix.client.view.communityview.CommunityArtAndImagesView;

/**
 * Abstract, so instances always come from a concrete subclass; the static methods below reach that
 * subclass only through the base class and this layout's id.
 */
public abstract class ActivitySellOrderInfoBinding extends ViewDataBinding {
  /**
   * View fields are final and annotated non-null, so code holding a binding can read them without
   * null checks. Each refers to a view found under the root passed to the constructor.
   */
  @NonNull
  public final ImageView addressImg;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final Button btnCancelOrderMoneyAgree;

  @NonNull
  public final Button btnCancelOrderMoneyNoAgree;

  @NonNull
  public final Button btnSnedStart;

  @NonNull
  public final LinearLayout cancelOrderLayout;

  @NonNull
  public final TextView cancelOrderNoAgreePingzhengTv;

  @NonNull
  public final TextView cancelOrderNoAgreeReasonTipsTv;

  @NonNull
  public final TextView cancelOrderNoAgreeReasonTv;

  @NonNull
  public final TextView cancelOrderTime;

  @NonNull
  public final LinearLayout cancelSelectLayout;

  @NonNull
  public final TextView cancelSellOrderDoTime;

  /**
   * One of three fields typed as the app's CommunityArtAndImagesView rather than a platform
   * widget, so callers can reach that class's own methods through the binding.
   */
  @NonNull
  public final CommunityArtAndImagesView cancleOrderImagesView;

  @NonNull
  public final CommunityArtAndImagesView cancleOrderImagesViewNoAgree;

  @NonNull
  public final TextView cancleOrderImagesViewTips;

  @NonNull
  public final LinearLayout cancleSellOrderAgreeLayout;

  @NonNull
  public final TextView cancleSellOrderDoState;

  @NonNull
  public final TextView cancleSellOrderNum;

  @NonNull
  public final TextView cancleSellOrderNumText;

  @NonNull
  public final TextView cancleSellOrderPrice;

  @NonNull
  public final TextView cancleSellOrderReason;

  @NonNull
  public final TextView cancleSellOrderReasons;

  @NonNull
  public final LinearLayout cancleSellOrderReasonsLl;

  @NonNull
  public final TextView cancleSellOrderState;

  @NonNull
  public final TextView cancleSellOrderTime;

  @NonNull
  public final TextView cancleSellOrderTimeText;

  /**
   * The name is kept as it stands; it must keep matching the constructor parameter of the same
   * name and position.
   */
  @NonNull
  public final RelativeLayout cascacsccc;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ImageView imgOrderState;

  @NonNull
  public final ImageView ivSellMessage;

  @NonNull
  public final ImageView ivWorkPhoto;

  @NonNull
  public final RelativeLayout layoutAddressCollectSell;

  @NonNull
  public final RelativeLayout layoutPayType;

  @NonNull
  public final LinearLayout layoutSendTypeSell;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final RelativeLayout layoutWorksSell;

  @NonNull
  public final ImageView logisticsImg;

  @NonNull
  public final TextView skuTitleTv;

  @NonNull
  public final TextView tvArtcoinNum;

  @NonNull
  public final TextView tvArtcoinText;

  @NonNull
  public final LinearLayout tvBeizhuLyt;

  @NonNull
  public final TextView tvMoneyNum;

  @NonNull
  public final TextView tvOrderBeizhu;

  @NonNull
  public final TextView tvSellCollectAddress;

  @NonNull
  public final TextView tvSellCollectAddressText;

  @NonNull
  public final TextView tvSellCollectName;

  @NonNull
  public final TextView tvSellCollectNameText;

  @NonNull
  public final TextView tvSellCollectPhone;

  @NonNull
  public final TextView tvSellName;

  @NonNull
  public final TextView tvSellSendNum;

  @NonNull
  public final TextView tvSellSendNumText;

  @NonNull
  public final TextView tvSellSendState;

  @NonNull
  public final TextView tvSellSendType;

  @NonNull
  public final TextView tvSellSendTypeText;

  @NonNull
  public final TextView tvSellWorkMoney;

  @NonNull
  public final TextView tvTimeOrder;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvWorkMoney1;

  @NonNull
  public final TextView tvWorkMoneyUnit;

  @NonNull
  public final TextView tvWorkName;

  @NonNull
  public final TextView tvWorkNumber1;

  @NonNull
  public final TextView tvWorkType;

  @NonNull
  public final LinearLayout userCommonImgLL;

  @NonNull
  public final CommunityArtAndImagesView userCommonImgView;

  /**
   * Receives views the subclass has already located, in exactly this parameter order. Swapping two
   * parameters of the same type, such as two TextViews, still compiles but silently points fields
   * at the wrong views. _localFieldCount is the number of observable fields the binding tracks and
   * goes unchanged to the base class.
   */
  protected ActivitySellOrderInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addressImg, RelativeLayout bottomRl, Button btnCancelOrderMoneyAgree,
      Button btnCancelOrderMoneyNoAgree, Button btnSnedStart, LinearLayout cancelOrderLayout,
      TextView cancelOrderNoAgreePingzhengTv, TextView cancelOrderNoAgreeReasonTipsTv,
      TextView cancelOrderNoAgreeReasonTv, TextView cancelOrderTime, LinearLayout cancelSelectLayout,
      TextView cancelSellOrderDoTime, CommunityArtAndImagesView cancleOrderImagesView,
      CommunityArtAndImagesView cancleOrderImagesViewNoAgree, TextView cancleOrderImagesViewTips,
      LinearLayout cancleSellOrderAgreeLayout, TextView cancleSellOrderDoState,
      TextView cancleSellOrderNum, TextView cancleSellOrderNumText, TextView cancleSellOrderPrice,
      TextView cancleSellOrderReason, TextView cancleSellOrderReasons,
      LinearLayout cancleSellOrderReasonsLl, TextView cancleSellOrderState,
      TextView cancleSellOrderTime, TextView cancleSellOrderTimeText, RelativeLayout cascacsccc,
      LinearLayout commentLayout, ImageView imgOrderState, ImageView ivSellMessage,
      ImageView ivWorkPhoto, RelativeLayout layoutAddressCollectSell, RelativeLayout layoutPayType,
      LinearLayout layoutSendTypeSell, LinearLayout layoutType, RelativeLayout layoutWorksSell,
      ImageView logisticsImg, TextView skuTitleTv, TextView tvArtcoinNum, TextView tvArtcoinText,
      LinearLayout tvBeizhuLyt, TextView tvMoneyNum, TextView tvOrderBeizhu,
      TextView tvSellCollectAddress, TextView tvSellCollectAddressText, TextView tvSellCollectName,
      TextView tvSellCollectNameText, TextView tvSellCollectPhone, TextView tvSellName,
      TextView tvSellSendNum, TextView tvSellSendNumText, TextView tvSellSendState,
      TextView tvSellSendType, TextView tvSellSendTypeText, TextView tvSellWorkMoney,
      TextView tvTimeOrder, TextView tvTips, TextView tvWorkMoney1, TextView tvWorkMoneyUnit,
      TextView tvWorkName, TextView tvWorkNumber1, TextView tvWorkType, LinearLayout userCommonImgLL,
      CommunityArtAndImagesView userCommonImgView) {
    // The base class must be initialised before any field here is set; it receives the component,
    // the root view and the field count.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain one-to-one copies follow with no validation, so the non-null promise of each field
    // holds only if the caller passes non-null views.
    this.addressImg = addressImg;
    this.bottomRl = bottomRl;
    this.btnCancelOrderMoneyAgree = btnCancelOrderMoneyAgree;
    this.btnCancelOrderMoneyNoAgree = btnCancelOrderMoneyNoAgree;
    this.btnSnedStart = btnSnedStart;
    this.cancelOrderLayout = cancelOrderLayout;
    this.cancelOrderNoAgreePingzhengTv = cancelOrderNoAgreePingzhengTv;
    this.cancelOrderNoAgreeReasonTipsTv = cancelOrderNoAgreeReasonTipsTv;
    this.cancelOrderNoAgreeReasonTv = cancelOrderNoAgreeReasonTv;
    this.cancelOrderTime = cancelOrderTime;
    this.cancelSelectLayout = cancelSelectLayout;
    this.cancelSellOrderDoTime = cancelSellOrderDoTime;
    this.cancleOrderImagesView = cancleOrderImagesView;
    this.cancleOrderImagesViewNoAgree = cancleOrderImagesViewNoAgree;
    this.cancleOrderImagesViewTips = cancleOrderImagesViewTips;
    this.cancleSellOrderAgreeLayout = cancleSellOrderAgreeLayout;
    this.cancleSellOrderDoState = cancleSellOrderDoState;
    this.cancleSellOrderNum = cancleSellOrderNum;
    this.cancleSellOrderNumText = cancleSellOrderNumText;
    this.cancleSellOrderPrice = cancleSellOrderPrice;
    this.cancleSellOrderReason = cancleSellOrderReason;
    this.cancleSellOrderReasons = cancleSellOrderReasons;
    this.cancleSellOrderReasonsLl = cancleSellOrderReasonsLl;
    this.cancleSellOrderState = cancleSellOrderState;
    this.cancleSellOrderTime = cancleSellOrderTime;
    this.cancleSellOrderTimeText = cancleSellOrderTimeText;
    this.cascacsccc = cascacsccc;
    this.commentLayout = commentLayout;
    this.imgOrderState = imgOrderState;
    this.ivSellMessage = ivSellMessage;
    this.ivWorkPhoto = ivWorkPhoto;
    this.layoutAddressCollectSell = layoutAddressCollectSell;
    this.layoutPayType = layoutPayType;
    this.layoutSendTypeSell = layoutSendTypeSell;
    this.layoutType = layoutType;
    this.layoutWorksSell = layoutWorksSell;
    this.logisticsImg = logisticsImg;
    this.skuTitleTv = skuTitleTv;
    this.tvArtcoinNum = tvArtcoinNum;
    this.tvArtcoinText = tvArtcoinText;
    this.tvBeizhuLyt = tvBeizhuLyt;
    this.tvMoneyNum = tvMoneyNum;
    this.tvOrderBeizhu = tvOrderBeizhu;
    this.tvSellCollectAddress = tvSellCollectAddress;
    this.tvSellCollectAddressText = tvSellCollectAddressText;
    this.tvSellCollectName = tvSellCollectName;
    this.tvSellCollectNameText = tvSellCollectNameText;
    this.tvSellCollectPhone = tvSellCollectPhone;
    this.tvSellName = tvSellName;
    this.tvSellSendNum = tvSellSendNum;
    this.tvSellSendNumText = tvSellSendNumText;
    this.tvSellSendState = tvSellSendState;
    this.tvSellSendType = tvSellSendType;
    this.tvSellSendTypeText = tvSellSendTypeText;
    this.tvSellWorkMoney = tvSellWorkMoney;
    this.tvTimeOrder = tvTimeOrder;
    this.tvTips = tvTips;
    this.tvWorkMoney1 = tvWorkMoney1;
    this.tvWorkMoneyUnit = tvWorkMoneyUnit;
    this.tvWorkName = tvWorkName;
    this.tvWorkNumber1 = tvWorkNumber1;
    this.tvWorkType = tvWorkType;
    this.userCommonImgLL = userCommonImgLL;
    this.userCommonImgView = userCommonImgView;
  }

  /**
   * Convenience overload that uses the default component. With attachToRoot false, the parent only
   * supplies layout parameters, and the caller adds the inflated root to a container itself.
   */
  @NonNull
  public static ActivitySellOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. Passes the fixed layout resource id to the base class, which inflates the
   * layout and returns the matching binding, so callers never supply the layout id themselves.
   */
  @NonNull
  @Deprecated
  public static ActivitySellOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySellOrderInfoBinding>inflateInternal(inflater, R.layout.activity_sell_order_info, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * the caller attaches it.
   */
  @NonNull
  public static ActivitySellOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which is whatever DataBindingUtil currently holds as
    // its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySellOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are hard-coded, giving the same result as the
    // three-argument overload called with (inflater, null, false).
    return ViewDataBinding.<ActivitySellOrderInfoBinding>inflateInternal(inflater, R.layout.activity_sell_order_info, null, false, component);
  }

  /**
   * Wraps a view that already contains this layout, for example one inflated elsewhere, instead of
   * inflating a new tree.
   */
  public static ActivitySellOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySellOrderInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind returns a general ViewDataBinding, so the result is cast to this type.
    // The layout id tells the base class which binding to build for the view.
    return (ActivitySellOrderInfoBinding)bind(component, view, R.layout.activity_sell_order_info);
  }
}
