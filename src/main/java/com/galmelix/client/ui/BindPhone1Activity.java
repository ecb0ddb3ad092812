/*
 * Screen where a logged-in account binds a phone number, using an image-code check before an SMS
 * code and then a password. Tapping the SMS button validates the phone and opens a
 * CodeConfirmDialog. The dialog's confirm callback requests the SMS. Submit then checks every
 * field, the agreement checkbox and whether a code was sent before posting the bind request. On
 * success the cached user gets the new number, and the activity finishes with RESULT_OK.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.BindPhoneRequestApi;
import com.galmelix.client.httpApi.login.SmsCodeApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class BindPhone1Activity extends IGalleryBaseActivity implements
		CodeConfirmDialog.ImgCodeConfirmListener{

	private Button btnGetSmsCode,btnSubmit;

	/**
	 * The phone, SMS code and password inputs, in that order.
	 */
	private EditTextClearAble etPhone,verify_code,passwrod;

	private CheckBox rbtnControl;

	private TextView btnControl,btnControlSecurity;

	/**
	 * phoneStr is captured when the image-code dialog opens and read later by getSmsCode, so the
	 * SMS goes to the number typed at that moment.
	 */
	private String phoneStr,phoneNumber,verifyCode;

	private SmsButtonUtil smsButtonUtil;

	/**
	 * Mirrors the agreement checkbox; submit is refused while it is false.
	 */
	private boolean userProtocol=false;

	/**
	 * Only checked for null, as a sign that an SMS was sent successfully in this session.
	 */
	private VerifyCode smsCode;

	private static final int BIND_PHONE_VERIFY_SUCC = 0x01;

	private CodeConfirmDialog codeConfirmDialog;

	/**
	 * The second argument is passed on as the request code the caller will see in
	 * onActivityResult.
	 */
	public static void startActivityForResult(Activity context,
											  int resultCode) {

		Intent intent = new Intent(context, BindPhone1Activity.class);
		context.startActivityForResult(intent, resultCode);
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, BindPhone1Activity.class));
	}
	private int type = 3;

	@Override
	protected void setContentListener() {
		rbtnControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Together these two checks just copy the checked state into userProtocol.
				if(!arg1){
					userProtocol = false;
				}
				if(arg1){
					userProtocol =true;
				}
			}
		});

		btnControl.setOnClickListener(this);
		btnControlSecurity.setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				phoneNumber = s.toString();
				StringUtil.isValidPhone(phoneNumber);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		verify_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				verifyCode = s.toString();
				// Submit is enabled once at least six characters are typed, so "12345" leaves it
				// disabled and "123456" enables it.
				if(!TextUtils.isEmpty(verifyCode) && verifyCode.length()>=6){
					btnSubmit.setEnabled(true);
				}else{
					btnSubmit.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		passwrod.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Password edits re-check only the SMS code field, so the password's content never
				// enables submit; it is validated later in registerVerify.
				verifyCode = verify_code.getText().toString();
				if(!TextUtils.isEmpty(verifyCode) && verifyCode.length()>=6){
					btnSubmit.setEnabled(true);
				}else{
					btnSubmit.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	protected void initContentView() {
		initViews();
		initData();
	}

	protected void initViews() {
		tvTitle.setText(R.string.bind_phone_actvitiy_label);

		etPhone = (EditTextClearAble) findViewById(R.id.et_tele);
		verify_code = (EditTextClearAble) findViewById(R.id.verify_code);
		passwrod = (EditTextClearAble) findViewById(R.id.passwrod);

		btnGetSmsCode = (Button) findViewById(R.id.btnGetSmsCode);
		smsButtonUtil = new SmsButtonUtil(btnGetSmsCode);

		smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));
		btnSubmit = (Button)findViewById(R.id.btnSubmit);

		btnControl = (TextView) findViewById(R.id.btnControl);
		btnControlSecurity = (TextView) findViewById(R.id.btnControlSecurity);

		rbtnControl = (CheckBox) findViewById(R.id.rbtn_Control);

		// Masks the password field.
		passwrod.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwrod.setTransformationMethod(new PasswordTransformationMethod());
		// The default font is set after the password input type is applied, because that input
		// type can switch the field to a monospace font.
		passwrod.setTypeface(Typeface.DEFAULT);

		findViewById(R.id.btnGetSmsCode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getImgCode();
			}
		});

		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerVerify();
			}
		});
	}

	private void setRegisterEnable(boolean enable) {
		btnSubmit.setEnabled(enable);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with its own toast: empty phone,
	 * invalid phone, empty SMS code, no code sent, agreement unchecked, then password rules. The
	 * bind request is only sent after all of them pass.
	 */
	private void registerVerify() {
		phoneStr = etPhone.getText().toString();
		if (TextUtils.isEmpty(phoneStr)) {
			showToast(R.string.verify_phone_num_is_null_txt);
			return;
		}
		if (!StringUtil.isValidPhone(phoneStr)) {
			showToast(R.string.verify_phone_num_is_vailed);

			return;
		}

		String smsCodeStr = verify_code.getText().toString();
		if (TextUtils.isEmpty(smsCodeStr)) {
			showToast(R.string.register_sms_code_empty_txt);
			return;
		}
		// Typing a code without a successful send is rejected here.
		if (smsCode == null) {
			showToast(R.string.register_sms_code_request_txt);
			return;
		}

		if(!userProtocol){
			showToast(R.string.register_igallery_agreement_txt);

			return;
		}

		String password=passwrod.getText().toString();
		if(!ValidateUtil.isPasswordVaidate(mActivity,password)){
			showToast(R.string.igallery_password_validate_tag);

			return;
		}

		bindPhone(phoneStr,smsCodeStr,password);

	}

	/**
	 * Sends the current account id with the phone, password and code. A success writes the number
	 * into the cached user before finishing, so later reads of the cached user see it.
	 */
	private void bindPhone(final String phoneNumber,String verifyCode,
						  String passwordStr ){
		showDialog("");
		BindPhoneRequestApi bindRequestApi=new BindPhoneRequestApi(UserInfoUtil.getInstance().getAccountid(),
				phoneNumber,passwordStr,verifyCode,"1");
		HttpEngine.getInstance().doHttpRequest(bindRequestApi,new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
			@Override
			public void onSuccess(GalleryBaseModel<UserNewInfo> baseReponseModel, String s) {
				hideDialog();

				UserBean userBean =UserInfoUtil.getInstance().getCacheUser();
				userBean.setPhoneNo(phoneNumber);
				UserInfoUtil.getInstance().saveUser(userBean);

				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(Throwable throwable) {
				handleException(throwable);
			}

			@Override
			public void onFailed(GalleryBaseModel<UserNewInfo> baseReponseModel, String s) {
				hideDialog();
				// Failures carry a response header that the shared handler turns into feedback.
				HandleExceptionUtil.handleException(baseReponseModel.getResHeader(),BindPhone1Activity.this);
			}
		});
	}


	protected void initData() {
		etPhone.requestFocus();
	}

	/**
	 * The phone is checked here too so that no image-code dialog opens for an empty or invalid
	 * number. The dialog is created once and reused, with the phone refreshed on each open.
	 */
	private void getImgCode() {
		phoneStr = etPhone.getText().toString();

		if (TextUtils.isEmpty(phoneStr)) {
			showToast(R.string.verify_phone_num_is_null_txt);

			return;
		}

		if (!StringUtil.isValidPhone(phoneStr)) {
			showToast(R.string.verify_phone_num_is_vailed);
			return;
		}

		if (codeConfirmDialog == null) {
			codeConfirmDialog = new CodeConfirmDialog(this, this);
		}

		codeConfirmDialog.setPhone(phoneStr);
		codeConfirmDialog.show();
	}

	private void getSmsCode(String imgCode) {

		showDialog("");
		// imgCode must be numeric text, because Integer.valueOf throws NumberFormatException
		// otherwise.
		SmsCodeApi codeRequestApi=new SmsCodeApi(phoneStr,Integer.valueOf(imgCode),"");
		HttpEngine.getInstance().doHttpRequest(codeRequestApi,new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {

            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> baseReponseModel, String s) {

                hideDialog();
                // A successful send starts the resend countdown on the button and sets smsCode so
                // that registerVerify will accept the form.
                smsButtonUtil.startCountDown();


                smsCode=new VerifyCode();
                showToast(getString(R.string.code_sended_tips));

                String enteredCode = verify_code.getText().toString();
                // Re-evaluates submit with the same six-character rule, in case a code was typed
                // before the send finished.
                setRegisterEnable(!TextUtils.isEmpty(enteredCode) && enteredCode.length() >= 6);

            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> baseReponseModel, String s) {
                hideDialog();
                showToast(baseReponseModel.getResHeader().getMessage());
            }
        });

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A child started with request code 0x01 that returns OK closes this screen with the same
		// result.
		if (resultCode == RESULT_OK && requestCode == BIND_PHONE_VERIFY_SUCC) {

			setResult(RESULT_OK);
			finish();
		}

	}



	@Override
	protected int getContentViewId() {
		return R.layout.activity_bind_phone;
	}


	@Override
	public void confirm(String random) {
		// Called by CodeConfirmDialog with the entered image code, which starts the SMS request.
		getSmsCode(random);

	}

	@Override
	public void onClick(View v) {

		// The base class handles its own views first, then the two agreement links open their
		// pages.
		super.onClick(v);
		if(v==btnControl){
			AuthenticationAgreementActivity.startActivity(mActivity,getString(R.string.register_context_txt),Constant.APP_REGISTER_H5);
		}else if(v==btnControlSecurity){
			AuthenticationAgreementActivity.startActivity(mActivity,getString(R.string.register_security_text),Constant.APP_SECURITY_H5);
		}


	}
}
