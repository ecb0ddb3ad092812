/*
 * Lets the user set a new password for a phone number passed in by the caller, gated by an SMS
 * code. The number is shown read-only; tapping the code text opens a CodeConfirmDialog, whose
 * confirm callback hands a ticket to getSmsCode to request the SMS. Typing at least six code
 * characters unlocks the password fields and submit. Submit validates locally, then sends phone,
 * password and code with ForgetPasswordRequestApi. On success the session is logged out and
 * cleared, and only the login screen is kept; the window is flagged secure so its content is not
 * captured.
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
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.ForgetPasswordRequestApi;
import com.galmelix.client.httpApi.login.SmsCodeForForgetApi;
import com.galmelix.client.httpApi.user.LogoutApi;
import com.galmelix.client.stats.UploadStatsUtil;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.util.AntiHijackingUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 设置新密码界面
 */

public class ModifyPassordActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener {
    private static final int START_ACTIVITY_NULL = -1;
    private static final int START_INPUT_SMSCODE = 1;
    private Button btnOk;

    private EditText etTele;// 手机号
    private EditTextClearAble etVerifyCode;// 短信验证码
    private EditTextClearAble etPwd;// 密码
    private EditTextClearAble etPwdConfirm;// 重复密码

    private TextView verifyCodeTv;
    private VerifyCode smsCode;
    private SmsButtonUtil smsButtonUtil;

    private String phoneStr;
    private String phoneCode;

    private CodeConfirmDialog codeConfirmDialog;


    private final int type = 2;

    /**
     * The two extras are the keys initData reads; without a phone the screen can neither request a
     * code nor submit.
     */
    public static void startActivity(Activity activity,String phoneCode,String phone){
        Intent intent = new Intent(activity, ModifyPassordActivity.class);
        intent.putExtra("phoneCode",phoneCode);
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.pub_activity_modify_password;
    }

    @Override
    protected void initContentView() {
        // initViews must run first: initData writes to etTele and verifyCodeTv and attaches
        // listeners to the button views found there.
        initViews();
        initData();

    }

    @Override
    protected void setContentListener() {
    }

    protected void initViews() {
        tvTitle.setText(R.string.modify_pwd);
        btnOk = (Button) findViewById(R.id.btnSubmit);
        etTele = (EditText)findViewById(R.id.et_tele);
        // The phone field is display-only; these three calls keep it from taking a cursor or
        // focus, so it cannot be edited.
        etTele.setCursorVisible(false);
        etTele.setFocusable(false);
        etTele.setFocusableInTouchMode(false);

        etVerifyCode = (EditTextClearAble) findViewById(R.id.et_verify_code);
        verifyCodeTv = (TextView) findViewById(R.id.verify_code_tv);
        smsButtonUtil = new SmsButtonUtil(verifyCodeTv);

        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));
        etPwd = (EditTextClearAble) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditTextClearAble) findViewById(R.id.et_pwd_confirm);

        // Both password fields mask input. The typeface is reset to DEFAULT after the password
        // input type is set, because that input type otherwise gives the field a monospace face.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TransformationMethod passwordMethod = new PasswordTransformationMethod();
        etPwd.setTransformationMethod(passwordMethod);
        etPwd.setTypeface(Typeface.DEFAULT);

        etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdConfirm.setTransformationMethod(new PasswordTransformationMethod());
        etPwdConfirm.setTypeface(Typeface.DEFAULT);
        // 禁止截屏或录屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // 一进来就让手机号输框获取焦点
        etTele.requestFocus();
        // Starts locked until a code is typed. This call must stay after the password fields are
        // looked up, since setRegisterEnable touches them.
        setRegisterEnable(false);
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String smsCode = s.toString();
                // Example: "12345" keeps everything disabled, "123456" enables it, and deleting
                // back below six locks it again; only length is checked, not content.
                if (TextUtils.isEmpty(smsCode) || smsCode.length() < 6) {
                    setRegisterEnable(false);
                    return;
                }

                setRegisterEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    protected void initData() {
        Intent intent = getIntent();
        phoneStr = intent.getStringExtra("phone");
        phoneCode = intent.getStringExtra("phoneCode");
        // Shows "+", the country code, a space and the number, e.g. phoneCode "1" and phone
        // "5550100" give "+1 5550100". With no phone the field stays empty and the code button
        // keeps the enabled state from the layout.
        if (!TextUtils.isEmpty(phoneStr)) {
            String phoneText = "+" + phoneCode + " " + phoneStr;
            etTele.setText(phoneText);
            verifyCodeTv.setEnabled(true);

        }

        // This activity listens to both views; onClick below tells them apart by identity.
        btnOk.setOnClickListener(this);
        verifyCodeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base-class click handling runs first, for every click, before the two views handled
        // here.
        super.onClick(view);
        if(view == verifyCodeTv) {
            getImgCode();// 获取短信验证码
        } else if(view == btnOk) {
            registerVerify();
        }
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode(){
        // A phone number is required; one dialog instance is reused across taps with its phone
        // refreshed each time, and it reports back through confirm(ticket).
        if (TextUtils.isEmpty(phoneStr)){
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        if (codeConfirmDialog == null){
            codeConfirmDialog = new CodeConfirmDialog(this,this);
        }
        codeConfirmDialog.setPhone(phoneStr);
        codeConfirmDialog.show();
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String ticket){
        showDialog("");
        // The ticket is parsed with Integer.valueOf, which throws NumberFormatException if it is
        // not a decimal integer.
        SmsCodeForForgetApi smsCodeForForgetApi = new SmsCodeForForgetApi(phoneStr,Integer.valueOf(ticket),phoneCode);
        HttpEngine.getInstance().doHttpRequest(smsCodeForForgetApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> result, String cached) {
                hideDialog();
                // Assigning smsCode marks that a code was requested in this session;
                // registerVerify refuses to submit while it is null.
                smsCode = new VerifyCode();
                String enteredCode = etVerifyCode.getText().toString();
                // Re-applies the six-character rule to text typed before the request, since the
                // watcher only fires on edits.
                setRegisterEnable(!TextUtils.isEmpty(enteredCode) && enteredCode.length() >= 6);
                if (smsCode!=null) {
                    // Starts the resend countdown on the code text, using the tip set in
                    // initViews.
                    smsButtonUtil.startCountDown();
                    showToast(getString(R.string.code_sended_tips));
                } else {
                    showToast(getString(R.string.code_retry));
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> result, String cached) {
                hideDialog();
                showToast(result.getResHeader().getMessage());
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    /**
     * Submit and both password fields share one enabled state, so a password can only be typed
     * after a code of valid length.
     */
    private void setRegisterEnable(boolean enable) {
        btnOk.setEnabled(enable);
        etPwd.setEnabled(enable);
        etPwdConfirm.setEnabled(enable);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone present, code
     * typed, code requested, password accepted by ValidateUtil, confirmation equal to the
     * password.
     */
    private void registerVerify() {
        String telephoneStr = phoneStr;
        if (TextUtils.isEmpty(telephoneStr)){
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        String smsCodeStr = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(smsCodeStr)) {
            showToast(R.string.register_sms_code_empty_txt);
            return;
        }
        if (smsCode == null) {
            showToast(R.string.register_sms_code_request_txt);
            return;
        }

        String pwdStr = etPwd.getText().toString();
        if (!ValidateUtil.isPasswordVaidate(mActivity,pwdStr)) {
            showToast(R.string.igallery_password_validate_tag);
            return;
        }
        String pwdComfirmStr = etPwdConfirm.getText().toString();
        // Exact string comparison, so any difference in case or spaces fails.
        if (!pwdComfirmStr.equals(pwdStr)) {
            showToast(R.string.igallery_password_not_equal);
            return;
        }

        registerFunction(telephoneStr, pwdStr, smsCodeStr);



    }
    /**
     * The token argument carries the SMS code the user typed.
     */
    private void registerFunction(String phone,String password,String token){
        showDialog("");
        ForgetPasswordRequestApi forgetPasswordRequestApi = new ForgetPasswordRequestApi(phone,password,token);
        HttpEngine.getInstance().doHttpRequest(forgetPasswordRequestApi, new HttpRequestListener<GalleryBaseModel<SmsCodeCation>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SmsCodeCation> result, String cached) {
                hideDialog();
                // logOut only fires its request without waiting, so the local account id and
                // cached user info are cleared right after, whatever its outcome.
                logOut();
                UserInfoUtil.getInstance().clearAccountId();
                LocalDao.getInstance().removeCmsUsrInfo();
                showToast(R.string.modify_success_tips);
                // The login screen is started with "logout" first, then every activity not tagged
                // with LoginActivity's simple name is closed.
                LoginActivity.startActivity(ModifyPassordActivity.this,"logout");
                CommonActivityManager.destoryActivityExceptTag(LoginActivity.class.getSimpleName());
            }

            @Override
            public void onFailed(GalleryBaseModel<SmsCodeCation> result, String cached) {
                hideDialog();
                // Server rejections go to HandleExceptionUtil with the response header, rather
                // than a plain toast as in getSmsCode.
                HandleExceptionUtil.handleException(result.getResHeader(),ModifyPassordActivity.this);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    @Override
    public void finish() {
        // Hides the keyboard for all four fields once finishing, so it does not stay open over the
        // previous screen.
        super.finish();
        hideSoftKeyBoard(etTele);
        hideSoftKeyBoard(etPwd);
        hideSoftKeyBoard(etPwdConfirm);
        hideSoftKeyBoard(etVerifyCode);
    }

    @Override
    protected void onPause() {
        // When the pause leaves the app in the background, a short warning toast is shown; it uses
        // the application context because this activity is going away.
        if (!AntiHijackingUtil.isAppOnForeground(this)){
            Toast.makeText(getApplicationContext(), R.string.hick_alert_info, Toast.LENGTH_SHORT).show();
        }
        super.onPause();
    }

    @Override
    public void confirm(String ticket) {
        getSmsCode(ticket);
    }

    private void logOut(){
        // Stats are uploaded first, then the logout request is sent; all three callbacks are
        // empty, so its result is ignored.
        UploadStatsUtil.upload(this);
        LogoutApi logoutApi = new LogoutApi();
        HttpEngine.getInstance().doHttpRequest(logoutApi, new HttpRequestListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result, String cached) {

            }

            @Override
            public void onFailed(BaseModel result, String cached) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });

    }

}
