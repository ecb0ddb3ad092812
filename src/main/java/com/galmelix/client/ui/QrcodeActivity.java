/*
 * Scans a QR code, returns its text to the caller under the "result" extra, and opens
 * EquipmentAddActivity with that text before closing.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.ui.equipment.EquipmentAddActivity;
import com.common.http.basecore.utils.LogInfo;
import com.dtr.zxing.activity.BaseCaptureActivity;
import com.google.zxing.Result;

/**
 *  扫一扫二维码，设备二维码扫描
 */
public class QrcodeActivity extends BaseCaptureActivity {

	private final int requestCode = 1;

	/**
	 * The caller picks the request code and receives the scanned text in its onActivityResult.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity,QrcodeActivity.class), requestCode);
	}

	@Override
	protected void initViews() {
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onScanResult(Result rawResult, Bundle bundle) {
		// A null result does nothing, and the scanner stays open.
		if (rawResult != null) {
			LogInfo.log(TAG, " 扫描结果 :\n" + rawResult.toString());

			Intent resultIntent = new Intent();
			resultIntent.putExtra("result", rawResult.getText());
			// Set before finish so that the caller receives the text.
			QrcodeActivity.this.setResult(Activity.RESULT_OK, resultIntent);
			//	进入设备添加页面

			EquipmentAddActivity.startActivity(QrcodeActivity.this , rawResult.getText() ,1 ,"");

			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result for request code 1, it finishes with RESULT_OK and no data.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case 1:
						setResult(Activity.RESULT_OK);
						finish();
						break;
				}
				break;
		}
	}

}
