/*
 * Final step of phone binding, reusing the registration layout for a password and its
 * confirmation. start4 passes in the phone and the verified SMS code. submitBind checks the
 * password with PasswordValidator, then checks that the two entries match, then sends phone,
 * password and code to bindPhone. On success the phone is saved locally through UserDao, and the
 * activity finishes with RESULT_OK, which BindPhone2Activity forwards.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.UserDao;
import com.galmelix.client.util.PasswordValidator;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

@SuppressLint("InflateParams")
public class BindPhone3Activity extends BaseActivity {
    private static final int REQUEST_CODE = 1;//请求码  绑定手机
    private EditText passwordInput;
    private EditText confirmInput;
    private String pendingPhone;
    private String phone;
    private String smsCode;
    private UserDao userDao;


    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.user_activity_regist, null);
    }

    public static void start4(Activity context, String phone, String smsCode, int requestCode) {
        Intent intent = new Intent(context, BindPhone3Activity.class);
        intent.putExtra("userPhone", phone);
        intent.putExtra("smsCode", smsCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // Fetched here so that submitBind's success callback can write the new phone.
        userDao = UserDao.getInstance();
        passwordInput = (EditText) findViewById(R.id.etpassword);
        confirmInput = (EditText) findViewById(R.id.etpassword_affirm);
    }

    @Override
    protected void initListeners() {
        // Both extras are read here, and submitBind sends them unchanged to bindPhone.
        phone = getIntent().getStringExtra("userPhone");
        smsCode = getIntent().getStringExtra("smsCode");
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 绑定手机号码
     */
    private void submitBind() {
        String password = passwordInput.getText().toString();
        boolean isValid = PasswordValidator.isValid(activity, password);
        if (!isValid) {
            showToast("请输入6-16为数字或字母");
        } else {
            String confirm = confirmInput.getText().toString();
            // The confirmation is compared only after the password passes validation, so at most
            // one toast is shown per tap.
            if (!confirm.equals(password)) {
                showToast("两次密码输入不一样");
            } else {
                serverDao.bindPhone(phone, password, smsCode, new RequestCallBack<User>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<User> response) {
                        // On failure, the screen stays open and this callback shows no message.
                        if (response.netMsg.success) {
                            // The local copy is updated only after the server confirms, and before
                            // the activity finishes.
                            userDao.update("user_phone", "phone", phone);
                            setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftInput(passwordInput);
    }

}
