/*
 * Payment success screen. It shows an optional message from the "text" extra, and unless
 * "needBack" is false it closes itself after 1500 ms. The "type" extra decides whether closing
 * also sends an order event. The three startActivity overloads differ only in which extras they
 * set.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.OrderBusBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功页面
 */
public class PaySuccActivity extends IGalleryBaseActivity {

  private TextView tvSuccText;
  /**
   * Read from "needBack" and true when that extra is absent, so the two shorter startActivity
   * overloads always auto-close.
   */
  private boolean needAutoBack;
  /**
   * Created with the activity on the UI thread, so the delayed finish runs on that thread and can
   * be cancelled in onDestroy.
   */
  private Handler mHandler = new Handler();
  private String textStr;
  private String payPlatCode;
  /**
   * Holds the "type" extra, which onDestroy compares with "continue".
   */
  private String sourceType;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_pay_success;
  }

  /**
   * Passes no extras: the screen auto-closes, keeps the layout's own text and posts no order
   * event, since sourceType is null.
   */
  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, PaySuccActivity.class);
    activity.startActivity(intent);
  }

  public static void startActivity(Activity activity, String text, String type) {
    Intent intent = new Intent(activity, PaySuccActivity.class);
    intent.putExtra("text",text);
    intent.putExtra("type",type);
    activity.startActivity(intent);
  }

  public static void startActivity(Activity activity, String text, String type, boolean needBack) {
    Intent intent = new Intent(activity, PaySuccActivity.class);
    intent.putExtra("text",text);
    intent.putExtra("type",type);
    intent.putExtra("needBack",needBack);
    activity.startActivity(intent);
  }

  @Override
  protected void setContentListener() {

  }

  @Override
  protected void initContentView() {
    initViews();
    initData();
  }

  protected void initViews() {
    tvTitle.setText(R.string.weixin_pay_succeed);
    needAutoBack = getIntent().getBooleanExtra("needBack", true);
    if(needAutoBack) {
      // Closes after 1500 ms; onDestroy then tells the order screens.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 1500);
    }
  }

  protected void initData() {
    textStr = getIntent().getStringExtra("text");
    sourceType = getIntent().getStringExtra("type");
      tvSuccText = findViewById(R.id.tv_succ_text);
    // A missing or empty message leaves the text from the layout in place.
    if(!TextUtils.isEmpty(textStr)) {
      tvSuccText.setText(textStr);
    }
  }

  @Override
  protected void onDestroy() {
    // Drops the pending finish so it cannot run after the activity is gone.
    mHandler.removeCallbacksAndMessages(null);
    // Only the "continue" source posts an OrderBusBean tagged "continue" as the page closes, also
    // when the user leaves before the 1500 ms, so the order screens still reload.
    if (needAutoBack && isFinishing() && "continue".equals(sourceType)) {
      OrderBusBean mOrderBusBean = new OrderBusBean();
      mOrderBusBean.setBaseTag("continue");
      EventBus.getDefault().post(mOrderBusBean);
    }
    super.onDestroy();
  }
}
