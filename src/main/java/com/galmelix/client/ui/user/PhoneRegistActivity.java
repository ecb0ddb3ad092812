/*
 * Second step of phone registration: shows the phone number and keeps the VerifyCode passed in by
 * launch. It checks that the code was sent recently and then asks the server to verify the typed
 * code. On a cation of "1" it opens RegistActivity for result with the user value and the code,
 * and a RESULT_OK from there is passed straight back to this screen's caller. The resend link
 * requests a new code and replaces the stored user and time with the reply's values.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.ui.RegistActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.SmsButtonUtil;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <i>PhoneRegistActivity</i>
 * 手机注册
 */
public class PhoneRegistActivity extends BaseActivity {

    private static final int REQUEST_REGIST = 1;
    private EditText smsCodeInput;
    private TextView resendText;
    private Button submitButton;
    private String phone;
    private VerifyCode verifyInfo;

    private String verifyTime;
    private String verifyUser;
    private int smsType = 1;
    private SmsButtonUtil smsButton;
    private String verifyCode;
    private TextView phoneText;


    /**
     * smsCode must be non-null, because initData reads its user and time right away. It travels as
     * a serializable extra and is cast back to VerifyCode.
     */
    public static void launch(Activity activity, String phone, VerifyCode smsCode, int requestCode) {
        Intent intent = new Intent(activity, PhoneRegistActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("smsCode", smsCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSetup() {

    }

    @Override
    protected View inflateContentView() {
        return getLayoutInflater().inflate(
                R.layout.activity_phone_registet_smscode, null);
    }

    @Override
    protected void bindViews() {
        submitButton = (Button) findViewById(R.id.btnSubmit);
        resendText = (TextView) findViewById(R.id.tv_resend);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        verifyInfo = (VerifyCode) getIntent().getSerializableExtra("smsCode");
        LogOut.d(" 获取的验证码信息  ", " smsCode " + verifyInfo.toString());
        verifyUser = verifyInfo.getUser();
        verifyTime = verifyInfo.getTime();
        verifyCode = smsCodeInput.getText().toString();
        phoneText.setText(phone);

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSmsCode();
            }
        });
        // The countdown helper is created after the resend listener is set. The listener only uses
        // it once a reply arrives.
        smsButton = new SmsButtonUtil(resendText);
        smsButton.setCountDownText("%ds后重新获取");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyAndRegister();
            }
        });
    }

    /**
     * 验证验证码与时间
     */
    private void verifyAndRegister() {

        String currentTime = TimeUtil.getCurrentTime();
        LogOut.d(" SimpleDateFormat ", " 当前时间 " + currentTime);
        // Both strings are parsed with the pattern below, so each must be in that form; otherwise
        // parsing throws and the exception is caught.
        String simpleTimeSecond = TimeUtil.getSimpleTimeSecond(verifyTime);
        LogOut.d(" 数据库发送的时间 ", "   " + simpleTimeSecond);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        try {
            Date d1 = df.parse(currentTime);
            Date d2 = df.parse(simpleTimeSecond);
            long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
            // The elapsed milliseconds are split into whole days, hours and minutes, and any whole
            // day or hour rejects the code outright.
            long days = diff / (1000 * 60 * 60 * 24);

            if (days > 0) {
                showToast("验证码错误或已过期");
                return;
            }
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            if (hours > 0) {
                showToast("验证码错误或已过期");
                return;
            }
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                    / (1000 * 60);

            // Whole minutes above 2 reject the code: 2 min 59 s gives minutes 2 and passes, while
            // 3 min 10 s gives 3 and is rejected. A send time later than now gives a negative
            // diff, whose parts truncate to zero or below and pass.
            if (minutes > 2) {
                showToast("验证码错误或已过期");
                return;

            }
            LogOut.d("当前时间差", "" + days + "天" + hours + "小时" + minutes + "分");

        } catch (Exception e) {
            // A parse failure is only logged, and execution continues to the code check below as
            // if the time were valid.
            LogOut.d(" 时间比较出错 ", "  " + e.toString());
        }
        // 验证码时间有效
        // 验证验证码
        final String code = smsCodeInput.getText().toString();
        // The emptiness check comes after the time check, so an expired code is reported even when
        // the field is empty.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        api.smsCodeVerify(phone,code, new RequestCallBack<SmsCodeCation>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<SmsCodeCation> response) {
                if (response.netMsg.success) {

                    if (response.content.getCation().equals("1")) {
                        // RegistActivity receives verifyUser, not the displayed phone, together
                        // with the code the server accepted.
                        RegistActivity.startForResult(activity, verifyUser, code, REQUEST_REGIST);
                    }
                    // These are separate checks: a cation of "1" opens registration, "2" shows a
                    // mismatch toast, and any other value does nothing.
                    if (response.content.getCation().equals("2")) {
                        showToast("输入的验证码与短信验证码不符");
                    }
                }
            }
        });
    }

    public void requestSmsCode() {
        String phoneNumber = phoneText.getText().toString();
        api.getSmsCode(phoneNumber, smsType, new RequestCallBack<VerifyCode>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<VerifyCode> response) {
                // The countdown starts for any reply. On success, the stored code, time and user
                // are replaced with the reply's values.
                smsButton.startCountDown();
                if (response.netMsg.success && response.content != null) {
                    verifyCode = response.content.getVerify();
                    verifyTime = response.content.getTime();
                    verifyTime = TimeUtil.getSimpleTimeSecond(verifyTime);
                    LogOut.d("数据库返回的时间    ", "  " + verifyTime);
                    verifyUser = response.content.getUser();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_REGIST:
                    // Registration finished, so this screen reports RESULT_OK upward and closes,
                    // and the caller sees success from it.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
