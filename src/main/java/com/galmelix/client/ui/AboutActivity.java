/*
 * Shows an About screen whose only dynamic content is the installed app's version name, read from
 * the package manager; start opens it from a caller's context.
 */
package com.galmelix.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity{

	@Override
	protected  View createContentView() {
		//组装
		return getLayoutInflater().inflate(R.layout.user_activity_about, null);
	}


	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initView() {
		TextView tv = (TextView)findViewById(R.id.tvVersion);
		// Looks up this app's own package; any failure is only logged and leaves the text view as
		// the layout set it.
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			tv.setText("版本" + packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void start(Context context) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}
}
