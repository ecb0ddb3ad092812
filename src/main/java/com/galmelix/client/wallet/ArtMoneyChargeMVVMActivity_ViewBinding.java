/*
 * Connects the charge screen's annotated fields and click methods to its layout. The constructor
 * finds each view by id and stores it in the activity. It also attaches debouncing click listeners
 * that call selectAli, selectWX and pay. It keeps the three clickable views so that unbind can
 * detach their listeners and clear every field it set.
 */
package com.galmelix.client.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ArtMoneyChargeMVVMActivity_ViewBinding implements Unbinder {
  private ArtMoneyChargeMVVMActivity target;

  private View aliPayRlView;
  private View weChatRlView;
  private View goPayButtonView;

  public ArtMoneyChargeMVVMActivity_ViewBinding(ArtMoneyChargeMVVMActivity target) {
    // With no view given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArtMoneyChargeMVVMActivity_ViewBinding(final ArtMoneyChargeMVVMActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.mFreeMoneyTv = Utils.findRequiredViewAsType(source, R.id.freeMoneyTv, "field 'mFreeMoneyTv'", TextView.class);
    target.mMoneyInputEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'mMoneyInputEt'", EditText.class);
    target.mComputeTv = Utils.findRequiredViewAsType(source, R.id.computeTv, "field 'mComputeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.AliPayRl, "field 'mAliPayRl' and method 'selectAli'");
    target.mAliPayRl = Utils.castView(view, R.id.AliPayRl, "field 'mAliPayRl'", RelativeLayout.class);
    // Each clickable view is kept so that unbind can remove its listener.
    aliPayRlView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectAli();
      }
    });
    view = Utils.findRequiredView(source, R.id.WeiChatRl, "field 'mWeiChatRl' and method 'selectWX'");
    target.mWeiChatRl = Utils.castView(view, R.id.WeiChatRl, "field 'mWeiChatRl'", RelativeLayout.class);
    weChatRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.goPayButton, "field 'mPayBtn' and method 'pay'");
    target.mPayBtn = Utils.castView(view, R.id.goPayButton, "field 'mPayBtn'", Button.class);
    goPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pay();
      }
    });
    target.mAliStateIv = Utils.findRequiredViewAsType(source, R.id.aLiCheckStateIv, "field 'mAliStateIv'", ImageView.class);
    target.mWxStateIv = Utils.findRequiredViewAsType(source, R.id.wxCheckStateIv, "field 'mWxStateIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArtMoneyChargeMVVMActivity target = this.target;
    // A second unbind fails rather than running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreeMoneyTv = null;
    target.mMoneyInputEt = null;
    target.mComputeTv = null;
    target.mAliPayRl = null;
    target.mWeiChatRl = null;
    target.mPayBtn = null;
    target.mAliStateIv = null;
    target.mWxStateIv = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    aliPayRlView.setOnClickListener(null);
    aliPayRlView = null;
    weChatRlView.setOnClickListener(null);
    weChatRlView = null;
    goPayButtonView.setOnClickListener(null);
    goPayButtonView = null;
  }
}
