/*
 * Lets a user who forgot the password enter the SMS code sent to the phone passed in by launch,
 * plus a new password typed twice. Submitting first rejects an empty code, then asks the server to
 * verify it, and only a cation of "1" leads to the password checks and the forgetPassword request.
 * When that request succeeds with the expected description text, the screen returns RESULT_OK to
 * its caller and closes. The resend link requests a fresh code and starts the countdown on it.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.util.ActivityManager;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.EditTextClearAble;
import com.ixnezo.ui.SmsButtonUtil;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.TimeUtil;

/**
 * <i>ForgetPressSmsCodeActivity</i>
 * 输入短信验证码以及新密码
 */
public class ForgetPressSmsCodeActivity extends BaseActivity {

    private TextView phoneText;
    private EditTextClearAble smsCodeInput;
    private EditTextClearAble newPassInput;
    private EditTextClearAble confirmPassInput;
    private Button submitButton;

    private String phone;
    /**
     * Passed to getSmsCode as the code type for this flow; the registration screen passes 1
     * instead.
     */
    private int smsType = 2;
    private TextView resendText;
    private SmsButtonUtil smsButton;
    private String verifyCode;
    private String verifyTime;
    private String verifyUser;

    /**
     * Started for result so the caller learns of a finished reset through RESULT_OK. initData
     * reads the phone back under the userPhone key.
     */
    public static void launch(Activity activity, String phone, int requestCode) {
        Intent intent = new Intent(activity, ForgetPressSmsCodeActivity.class);
        intent.putExtra("userPhone", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSetup() {

    }

    @Override
    protected View inflateContentView() {
        return getLayoutInflater().inflate(R.layout.pub_activity_forget_pass_smscode_newpass, null);
    }

    @Override
    protected void bindViews() {
        phoneText = (TextView) findViewById(R.id.tv_user_forget_pass_smscode);
        smsCodeInput = (EditTextClearAble) findViewById(R.id.et_forget_pass_smscode);
        resendText = (TextView) findViewById(R.id.tv_new_smscode);
        newPassInput = (EditTextClearAble) findViewById(R.id.et_forget_new_pass);
        confirmPassInput = (EditTextClearAble) findViewById(R.id.et_forget_news_pass);
        submitButton = (Button) findViewById(R.id.btn_forget_pass_ok);

        smsButton = new SmsButtonUtil(resendText);
        // Countdown label pattern with one integer placeholder, used by SmsButtonUtil on the
        // resend text.
        smsButton.setCountDownText("%ds后重新获取");
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("userPhone");
        phoneText.setText(phone);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNewPassword();
            }
        });

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSmsCode();
            }
        });
    }

    /**
     * 获取验证码
     * 发送请求
     */
    public void requestSmsCode() {
        String phoneNumber = phoneText.getText().toString();
        api.getSmsCode(phoneNumber, smsType, new RequestCallBack<VerifyCode>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<VerifyCode> response) {
                // The countdown starts once any reply arrives, whether or not the request
                // succeeded.
                smsButton.startCountDown();
                if (response.netMsg.success && response.content != null) {
                    verifyCode = response.content.getVerify();
                    verifyTime = response.content.getTime();
                    // The server time is kept in its getSimpleTimeSecond form rather than as
                    // received.
                    verifyTime = TimeUtil.getSimpleTimeSecond(verifyTime);
                    LogOut.d("数据库返回的时间    ", "  " + verifyTime);
                    verifyUser = response.content.getUser();
                }
            }
        });
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        String code = smsCodeInput.getText().toString();
        // An empty code stops here with a toast, before any request is sent.
        if (TextUtils.isEmpty(code)) {
            showToast("必须输入验证码");
            return;
        }
        api.smsCodeVerify(phone,code, new RequestCallBack<SmsCodeCation>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<SmsCodeCation> response) {
                if (response.netMsg.success) {
                    // A cation of "2" means the code did not match. Any value other than "1" or
                    // "2" leaves the screen unchanged with no message.
                    if (response.content.getCation().equals("2")) {
                        showToast("输入的验证码与短信验证码不符");
                    } else if (response.content.getCation().equals("1")) {
                        // The new passwords are read and checked only after the server accepts the
                        // code, so each wrong password entry sends another verify request.
                        String newPass = newPassInput.getText().toString();
                        if (TextUtils.isEmpty(newPass)) {
                            showToast("必须输入新密码");
                        } else {
                            String confirmPass = confirmPassInput.getText().toString();
                            if (TextUtils.isEmpty(confirmPass)) {
                                showToast("必须输入确认密码");
                            } else if (!newPass.equals(confirmPass)) {
                                showToast("两次密码输入不一致");
                            } else {
                                // Sent only when both entries are non-empty and equal. For
                                // example, "abc1" and "abc1" go through, while "abc1" against
                                // "abc2" stops at the mismatch toast.
                                api.forgetPassword(phone, newPass,"", new RequestCallBack<String>() {
                                    @Override
                                    public void start() {

                                    }

                                    @Override
                                    public void finish(NetResponse<String> response) {
                                        // Both the success flag and an exact match of the
                                        // description text are required. A success reply with any
                                        // other description leaves the screen open without a
                                        // message.
                                        if (response.netMsg.success && "修改成功".equals(response.netMsg.desc)) {
                                            setResult(Activity.RESULT_OK);
                                            // The activity is handed to the app's ActivityManager
                                            // and is also finished directly.
                                            ActivityManager.getInstance().finishActivity(activity);
                                            ForgetPressSmsCodeActivity.this.finish();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }
}
