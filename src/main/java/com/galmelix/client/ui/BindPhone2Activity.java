/*
 * Second step of phone binding. It shows the number passed by start3 and lets the user request
 * another SMS code behind a countdown. It checks the entered code in two stages: verifySmsCode
 * first rejects a code whose send time is too old, then asks the server to compare it. A match
 * opens BindPhone3Activity with request code 1, and that activity's RESULT_OK is passed straight
 * back to this activity's caller.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;
import com.ixnezo.ui.SmsButtonUtil;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("InflateParams")
public class BindPhone2Activity extends BaseActivity {
	private static final int REQUEST_CODE = 1;//请求码  绑定手机
	/**
	 * Fixed SMS type passed to getSmsCode on every resend.
	 */
	private int smsType = 3;
	private String phone;//手机号码
	/**
	 * Send time of the latest code, taken first from the launching intent and replaced after each
	 * resend; verifySmsCode measures its age.
	 */
	private String smsTime;//发送短信的时间
	private TextView phoneText,resendText;
	private EditTextClearAble codeInput;
	private SmsButtonUtil smsButtonUtil;

	public static void start3(Activity context, String phone,String smsCodeTime, int requestCode) {
		Intent intent = new Intent(context, BindPhone2Activity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("smsCodeTime",smsCodeTime);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_bind_phone_2, null);
	}

	@Override
	protected void initView() {
		phoneText = (TextView) findViewById(R.id.tv_user_phone);
		codeInput = (EditTextClearAble) findViewById(R.id.et_sms_code);
		resendText = (TextView) findViewById(R.id.tv_resend);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
		smsTime = getIntent().getStringExtra("smsCodeTime");
		phone = getIntent().getStringExtra("phone");
		smsButtonUtil = new SmsButtonUtil(resendText);
		smsButtonUtil.setCountDownText("%ds后重新获取");
		if (phone != null) {
			phoneText.setText(phone);
		}
		// 点击重新获取验证码
		resendText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestSmsCode();// 发送短信验证码到用户手机
			}
			
		});
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifySmsCode();// 去验证短信
			}
		});
	}

	/**
	 * 验证短信是否过期或不对
	 *
	 */
	private void verifySmsCode() {
		//判断验证码是否过期
		String currentTime = TimeUtil.getCurrentTime();//获取当前时间
		LogOut.d(" SimpleDateFormat "," 当前时间 "+ currentTime);
		String smsTimeStr = TimeUtil.getSimpleTimeSecond(smsTime);//服务器返回的发送短信的时间
		LogOut.d(" 数据库发送的时间 ", "   " + smsTimeStr);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = df.parse(currentTime);
			Date date2 = df.parse(smsTimeStr);
			// The age in milliseconds is split into days, hours and minutes. For example, 150000
			// ms gives 0, 0 and 2 and passes, while 180000 ms gives 3 minutes and is rejected, so
			// only codes under three minutes old pass. A send time later than now gives a negative
			// difference and also passes.
			long diff=date1.getTime()-date2.getTime();//两时间差转化成毫秒
			long days=diff/(1000*60*60*24);
			if(days>0){
				showToast("验证码错误或已过期");
				return;
			}
			long hours=(diff-days*(1000*60*60*24))/(1000* 60 * 60);
			if(hours>0){
				showToast("验证码错误或已过期");
				return;
			}
			long minutes=(diff-days*(1000*60*60*24)-hours*(1000* 60 * 60))/(1000* 60);
			if(minutes>2){
				showToast("验证码错误或已过期");
				return;
			}
			LogOut.d("当前时间差",(days+"天"+hours+"小时"+minutes+"分"));
		} catch (Exception e){
			LogOut.d(" 时间比较出错 ","  "+e.toString());
		}
	 	// Declared final because the callback passes it on to the next step.
	 	final String code = codeInput.getText().toString();//获取短信验证码
		if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
		} else {
			serverDao.smsCodeVerify(phone, code, new RequestCallBack<SmsCodeCation>( ) {

				@Override
				public void start() {
				}

				@Override
				public void finish(NetResponse<SmsCodeCation> response) {
					if (response.netMsg.success) {
						// A cation of 1 moves on to the next step and 2 shows a mismatch toast;
						// other values and failed requests show nothing.
						if (response.content.getCation().equals("1")) {
							// 相同，验证成功,跳转到下一个界面 输入密码 绑定手机号码
							BindPhone3Activity.start4(activity, phone, code, 1);
						}
						if (response.content.getCation().equals("2")) {
							showToast("输入的验证码与短信验证码不符");
						}
					}
				}
			});
		}
	}

	/**
	 * 发送验证码到用户手机
	 */
	private void requestSmsCode() {
		// Uses the displayed number, which initListeners set from the intent extra.
		String phoneStr = phoneText.getText().toString();
		serverDao.getSmsCode(phoneStr, smsType,
				new RequestCallBack<VerifyCode>() {
					@Override
					public void start() {
					}

					@Override
					public void finish(NetResponse<VerifyCode> response) {
						// The countdown starts on every completed request, whether it succeeded or
						// not.
						smsButtonUtil.startCountDown();
						if (response.netMsg.success) {
							if (response.content != null) {
								// The returned time is normalised here, and verifySmsCode applies
								// getSimpleTimeSecond to it again. phone is replaced by the user
								// field of the reply.
								smsTime = response.content.getTime();
								smsTime = TimeUtil.getSimpleTimeSecond(smsTime);
								LogOut.d("数据库返回的时间    ","  "+smsTime);
								phone = response.content.getUser();
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the bind step started with code 1 is handled; its success closes this step too and
		// returns RESULT_OK to the first caller.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE:
					setResult(Activity.RESULT_OK);
					finish();
					break;
			}
		}
	}

}
