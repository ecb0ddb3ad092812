/*
 * Runs a per-second countdown on the label: startCountDown disables the button and posts a
 * self-reposting runnable, which shows the seconds left and calls cancelCountDown at zero to
 * re-enable it and restore the saved label.
 */
package com.ixnezo.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮
 */
public class SmsButton extends Button {

	public SmsButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmsButton(Context context) {
		super(context);
	}

	private String btnText;
	
	/** 计时总时长，单位为秒 */
	private int time_cons = 60;
	
	/** 计时剩余时长，单位为秒 */
	private int time_temp;

	private Handler handler = new Handler();

	private Runnable countDownRunnable = new Runnable() {

		@Override
		public void run() {
			// With 60 seconds it shows 60 down to 1, then ends.
			if (time_temp <= 0) {
				cancelCountDown();
			} else {
				setText(time_temp + "");
				time_temp--;
				handler.postDelayed(countDownRunnable, 1000);
			}
		}
	};

	public void startCountDown() {
		// Saved only once, so restarting mid-countdown keeps the real label rather than a number.
		if (btnText == null) btnText = getText().toString();
		time_temp = time_cons;
		handler.post(countDownRunnable);
		setEnabled(false);
	}
	
	
	public void cancelCountDown() {
		handler.removeCallbacks(countDownRunnable);
		setEnabled(true);
		if (btnText != null) setText(btnText);
	}
}
