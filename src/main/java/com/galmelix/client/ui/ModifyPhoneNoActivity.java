/*
 * Phone-number change form. sendSmsCode checks the new number, requests a verification code and
 * starts a countdown on the button once the request succeeds. submit runs the same phone checks
 * and then requires a non-empty code.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.VerifyCode;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.SmsButtonUtil;
import com.ixnezo.util.StringUtil;

public class ModifyPhoneNoActivity extends BaseActivity {

    private EditText phoneEdit, smsCodeEdit;
    private Button getSmsCodeButton;
    /**
     * Runs the resend countdown on getSmsCodeButton; created in initViews after the click listener
     * is attached.
     */
    private SmsButtonUtil smsButtonHelper;

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.pub_activity_modify_phone, null);
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, ModifyPhoneNoActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        smsCodeEdit = (EditText) findViewById(R.id.etSmsCode);
        getSmsCodeButton = (Button) findViewById(R.id.btnGetSmsCode);
        getSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsCode();
            }
        });
        smsButtonHelper = new SmsButtonUtil(getSmsCodeButton);
        // %d is filled with the remaining seconds, for example "60s后重新获取".
        smsButtonHelper.setCountDownText("%ds后重新获取");
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initListeners() {
    }

    // 在获取验证码的时候要验证手机
    private void sendSmsCode() {
        String account = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!StringUtil.isValidPhone(account)) {
            showToast(R.string.error_phone_invalidate);
            return;
        }
        dataManager.getSmsCode(account, 1, new RequestCallBack<VerifyCode>() {
            @Override
            public void start() {
                // The button is disabled while the request runs so repeated taps cannot send
                // several codes.
                getSmsCodeButton.setEnabled(false);
            }

            @Override
            public void finish(NetResponse<VerifyCode> result) {
                // Re-enabled on failure too so the user can retry; on success the countdown takes
                // over the button.
                getSmsCodeButton.setEnabled(true);
                if (result.netMsg.success) {
                    smsButtonHelper.startCountDown();
                }
            }
        });
    }

    private void submit() {
        // Checks the phone in the same order as sendSmsCode, then requires a non-empty code,
        // stopping at the first failure with a toast.
        String account = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!StringUtil.isValidPhone(account)) {
            showToast(R.string.error_phone_invalidate);
            return;
        }
        String code = smsCodeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.error_sms_code_empty);
            return;
        }
    }


    @Override
    public void finish() {
        // The keyboard is hidden through phoneEdit's window token as the screen closes.
        super.finish();
        hideSoftInput(phoneEdit);
    }

}
