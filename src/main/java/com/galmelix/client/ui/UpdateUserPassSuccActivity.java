/*
 * Shows a password-change success screen that closes itself: initViews posts a delayed finish() on
 * the Handler held in a field.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class UpdateUserPassSuccActivity extends BaseActivity {
	public static void launch(Activity context) {
		Intent i = new Intent(context, UpdateUserPassSuccActivity.class);
		context.startActivity(i);
	}

	@Override
	protected View createContentView() {
		View root = getLayoutInflater().inflate(
				R.layout.activity_update_user_pass_succ, null);
		return root;
	}

	@Override
	protected void initTitleBar() {

	}

	private Handler handler = new Handler();

	@Override
	protected void initViews() {
		// The delay is 1000 × 1 ms, so the screen stays up for one second after its views are set
		// up.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1000 * 1);
	}

	@Override
	protected void initData() {

	}

}
