/*
 * ButterKnife view binding for the wallet screen. The constructor looks up two text views and six
 * clickable views under the given root and assigns them to the activity's fields. Each clickable
 * view gets a debouncing listener that calls the matching handler: charge, exchangeArt,
 * tradeRecord, withdrawal, question or back. The views are also kept in this object's own fields,
 * so unbind can remove their listeners as well as null out the activity fields.
 */
package com.galmelix.client.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class MyWalletMVVMActivity_ViewBinding implements Unbinder {
  private MyWalletMVVMActivity target;

  /**
   * These fields keep each clicked view so that unbind can detach its listener later.
   */
  private View chargeArtRlView;

  private View exchangeArtRlView;

  private View tradeRecordRlView;

  private View withdrawalRlView;

  private View commonQuestionRlView;

  private View actionBtnView;

  public MyWalletMVVMActivity_ViewBinding(MyWalletMVVMActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletMVVMActivity_ViewBinding(final MyWalletMVVMActivity target, View source) {
    this.target = target;

    View view;
    // The two text views take no clicks, so they only need a typed lookup.
    target.mFreeMoneyTv = Utils.findRequiredViewAsType(source, R.id.freeMoneyTv, "field 'mFreeMoneyTv'", TextView.class);
    target.mArtMoneyTv = Utils.findRequiredViewAsType(source, R.id.artMoneyTv, "field 'mArtMoneyTv'", TextView.class);
    // The description string names both the field and the method, so a missing view gives a clear
    // error message.
    view = Utils.findRequiredView(source, R.id.chargeArtRl, "field 'mChargeArtRl' and method 'charge'");
    target.mChargeArtRl = Utils.castView(view, R.id.chargeArtRl, "field 'mChargeArtRl'", RelativeLayout.class);
    chargeArtRlView = view;
    // DebouncingOnClickListener ignores another click that comes before clicks are enabled again
    // on the main thread, so a quick double tap does not run charge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeArtRl, "field 'mExchangeArtRl' and method 'exchangeArt'");
    target.mExchangeArtRl = Utils.castView(view, R.id.exchangeArtRl, "field 'mExchangeArtRl'", RelativeLayout.class);
    exchangeArtRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeArt();
      }
    });
    view = Utils.findRequiredView(source, R.id.tradeRecordRl, "field 'mTradeRecordRl' and method 'tradeRecord'");
    target.mTradeRecordRl = Utils.castView(view, R.id.tradeRecordRl, "field 'mTradeRecordRl'", RelativeLayout.class);
    tradeRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tradeRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawalRl, "field 'mWithdrawalRl' and method 'withdrawal'");
    target.mWithdrawalRl = Utils.castView(view, R.id.withdrawalRl, "field 'mWithdrawalRl'", RelativeLayout.class);
    withdrawalRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.withdrawal();
      }
    });
    view = Utils.findRequiredView(source, R.id.commonQuestionRl, "field 'mCommonQuestionRl' and method 'question'");
    target.mCommonQuestionRl = Utils.castView(view, R.id.commonQuestionRl, "field 'mCommonQuestionRl'", RelativeLayout.class);
    commonQuestionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.question();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn, "field 'mBackBtn' and method 'back'");
    target.mBackBtn = Utils.castView(view, R.id.action_btn, "field 'mBackBtn'", ImageView.class);
    actionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletMVVMActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreeMoneyTv = null;
    target.mArtMoneyTv = null;
    target.mChargeArtRl = null;
    target.mExchangeArtRl = null;
    target.mTradeRecordRl = null;
    target.mWithdrawalRl = null;
    target.mCommonQuestionRl = null;
    target.mBackBtn = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    chargeArtRlView.setOnClickListener(null);
    chargeArtRlView = null;
    exchangeArtRlView.setOnClickListener(null);
    exchangeArtRlView = null;
    tradeRecordRlView.setOnClickListener(null);
    tradeRecordRlView = null;
    withdrawalRlView.setOnClickListener(null);
    withdrawalRlView = null;
    commonQuestionRlView.setOnClickListener(null);
    commonQuestionRlView = null;
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
  }
}
