/*
 * Last step of registration: the phone and SMS code arrive as extras from the caller, and the user
 * enters the password twice. regist validates the password and checks that both entries match,
 * then calls dataManager.regist. On success it stores the phone and account id and returns
 * RESULT_OK to the caller.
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
public class RegistActivity extends BaseActivity {

    private static final int REQUEST_REGIST = 1;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private UserDao userStore;
    private String phone, smsCode, password;

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.user_activity_regist, null);
    }

    /**
     * The extra keys "userPhone" and "smsCode" must match those read in initListeners.
     */
    public static void startForResult(Activity activity, String account, String smsCode, int requestCode) {
        Intent i = new Intent(activity, RegistActivity.class);
        i.putExtra("userPhone", account);
        i.putExtra("smsCode", smsCode);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void initViews() {
        userStore = UserDao.getInstance();
        passwordEdit = (EditText) findViewById(R.id.etpassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.etpassword_affirm);
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initListeners() {
        // Read once before the submit listener is set; either value is null if the caller left
        // that extra out.
        phone = getIntent().getStringExtra("userPhone");
        smsCode = getIntent().getStringExtra("smsCode");
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regist();
            }
        });
    }

    private void regist() {
        String password = passwordEdit.getText().toString();
        // 密码合法性校验
        if (!PasswordValidator.isValid(activity, password)) {
            // A failed validity check shows the password rule toast and sends nothing.
            showToast(R.string.igallery_password_validate_tag);
            return;
        }
        String pwd2 = confirmPasswordEdit.getText().toString();
        // The confirmation is compared only after the first entry is valid, so an empty
        // confirmation fails here.
        if (!pwd2.equals(password)) {
            showToast(R.string.igallery_password_not_equal);
            return;
        }
        dataManager.regist(phone, password, smsCode, new RequestCallBack<User>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<User> result) {
                // On failure nothing happens here and the screen stays open for a retry.
                if (result.netMsg.success) {
                    User user = result.content;
                    // Stores the phone from the launching intent, not from any field on this
                    // screen, so the login screen can prefill it.
                    userStore.putString("user_phone", "phone", RegistActivity.this.phone);
                    dataManager.saveAccountId(user == null ? null : user.getUid());
                    // The result is set before finishing so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    RegistActivity.this.activity.finish();
                }
            }

        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden through passwordEdit's window token as the screen closes.
        super.finish();
        hideSoftInput(passwordEdit);
    }


}
