/*
 * Shows the order-paid screen and sets RESULT_OK for its caller on every exit: back home, done, or
 * view orders, which also opens the purchase list. Callers start it with launchForResult so they
 * can react to that result.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.ui.user.MyPurchaseActivity;

/**
 * 支付订单成功
 */
public class PayOrderSuccActivity extends BaseActivity {
	private Button backHomeButton;
	private Button lookOrderButton;
	
	/**
	 * The given request code comes back unchanged in the caller's onActivityResult.
	 */
	public static void launchForResult(Activity activity, int requesCode) {
		Intent intent = new Intent(activity, PayOrderSuccActivity.class);
		activity.startActivityForResult(intent, requesCode);
	}

	@Override
	protected View getContentView() {
		return getLayoutInflater().inflate(R.layout.activity_pay_order_succ, null);
	}

	@Override
	protected void initView() {
		backHomeButton = (Button) findViewById(R.id.btn_back_home);
		lookOrderButton = (Button) findViewById(R.id.btn_look_order);
	}

	@Override
	protected void initData() {
		backHomeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		lookOrderButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The purchase list is started before this screen finishes, so it appears once
				// this one closes.
				MyPurchaseActivity.launch(activity);
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void initTitle() {
		titleRightText.setText("完成");
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
	
}
