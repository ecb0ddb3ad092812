/*
 * Runs a password reset by phone: the user picks a dialing code, enters a number, passes an
 * image-code dialog, gets an SMS code, then enters a new password twice. A watcher on the phone
 * field turns the code button on or off. A watcher on the code field turns the password fields and
 * submit button on or off through setRegisterEnable. A click on the code button checks the number
 * and opens CodeConfirmDialog, whose confirm callback sends the SMS request. A successful SMS
 * request sets hasFetchCode, which registerVerify requires before it sends the reset request.
 * phoneStr carries the number from the dialog step into the SMS request.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.ForgetPasswordRequestApi;
import com.galmelix.client.httpApi.login.SmsCodeForForgetApi;
import com.galmelix.client.login.countryarea.CountryAreaDialogFragment;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.util.AntiHijackingUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class ForgetPassordActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener{

    private ImageView leftIv;
    private final int type = 2;
    /**
     * Reset to false in initViews and set true only when an SMS request succeeds; until then
     * registerVerify stops with a "request a code" toast, even if the submit button is enabled.
     */
    private boolean hasFetchCode;
    private EditTextClearAble etTele;
    private TextView verifyCodeTv;
    private EditTextClearAble etVerifyCode, etPwd, etPwdConfirm;
    private Button btnOk;
    private TextView countryAreaTv;
    private static final int START_ACTIVITY_NULL = -1;
    private static final int START_INPUT_SMSCODE = 1;
    private SmsButtonUtil smsButtonUtil;
    /**
     * Read from the phone field by getImgCode and registerVerify. getSmsCode sends this stored
     * value rather than reading the field again.
     */
    private String phoneStr;
    /**
     * Created on the first valid code request and reused afterwards; getImgCode passes it the
     * current number before each show.
     */
    private CodeConfirmDialog codeConfirmDialog;
    /**
     * Built on the first tap of the country label and kept, so its selection listener is attached
     * only once.
     */
    private CountryAreaDialogFragment countryAreaDialogFragment;


    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    /**
     * The caller receives the result of this screen in onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ForgetPassordActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    protected void initViews() {
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarLightMode(this);
        topTitleView.setVisibility(View.GONE);
        leftIv = (ImageView) findViewById(R.id.iv_left);
        leftIv.setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);

        countryAreaTv = (TextView) findViewById(R.id.countryAreaTv);
        countryAreaTv.setOnClickListener(this);

        hasFetchCode = false;
        titleTv.setText(R.string.forget_password);

        btnOk = (Button) findViewById(R.id.btnSubmit);
        etTele = (EditTextClearAble) findViewById(R.id.et_tele);
        etVerifyCode = (EditTextClearAble) findViewById(R.id.et_verify_code);
        verifyCodeTv = (TextView) findViewById(R.id.verify_code_tv);
        smsButtonUtil = new SmsButtonUtil(verifyCodeTv);
        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));

        etPwd = (EditTextClearAble) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditTextClearAble) findViewById(R.id.et_pwd_confirm);

        // The phone watcher in initData turns this on once the typed number fits the selected
        // country.
        verifyCodeTv.setEnabled(false);


        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        etPwd.setTypeface(Typeface.DEFAULT);
        etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdConfirm.setTransformationMethod(new PasswordTransformationMethod());
        etPwdConfirm.setTypeface(Typeface.DEFAULT);

        // FLAG_SECURE stops screenshots of this window and hides its content in the recent-apps
        // preview, since it shows password fields.
        getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
        etTele.requestFocus();
        // Submit and both password fields start disabled. Only a code of six or more characters
        // turns them on.
        setRegisterEnable(false);
        // Checks only the length of the code, not hasFetchCode. For example, "12345" keeps submit
        // off and "123456" turns it on; registerVerify still refuses to submit before a code has
        // been fetched.
        etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input) && input.length() >= 6) {
                    setRegisterEnable(true);
                } else {
                    setRegisterEnable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    protected void initData() {

        btnOk.setOnClickListener(this);
        verifyCodeTv.setOnClickListener(this);

        // Runs only when the phone text changes. A later change of country is re-evaluated by the
        // country selection listener instead.
        etTele.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = s.toString();
                // Only the exact label "+86" uses the full phone-format check in
                // StringUtil.isValidPhone; every other code is checked by digit count only.
                if ("+86".equals(countryAreaTv.getText().toString())) {
                    if (StringUtil.isValidPhone(code)) {
                        verifyCodeTv.setEnabled(true);
                    } else {
                        verifyCodeTv.setEnabled(false);
                    }
                } else {
                    // The expected length comes from the code without its plus sign. A result of 0
                    // means there is no fixed length, so any text enables the button, even empty
                    // text. With 9, "12345678" disables it and "123456789" enables it.
                    int length = CheckNumUtils.getPhoneLength(countryAreaTv.getText().toString().replace("+", ""));
                    if (length == 0) {
                        verifyCodeTv.setEnabled(true);
                    } else {
                        if (s.toString().length() == length) {
                            verifyCodeTv.setEnabled(true);
                        } else {
                            verifyCodeTv.setEnabled(false);
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below compare the view by
        // reference.
        super.onClick(view);
        if (view == verifyCodeTv) {
            getImgCode();
        } else if (view == btnOk) {
            registerVerify();
        } else if (view == leftIv) {
            finish();
        } else if (view == countryAreaTv) {
            if (countryAreaDialogFragment == null) {
                countryAreaDialogFragment = CountryAreaDialogFragment.newInstance();
                countryAreaDialogFragment.setCountrySelectListener(new CountryAreaDialogFragment.CountrySelectListener() {
                    @Override
                    public void selected(CountryTable countryTable) {
                        countryAreaDialogFragment.dismiss();
                        // The label text is what every later check compares against "+86" and
                        // strips the "+" from, so it must keep the "+<code>" form.
                        countryAreaTv.setText("+" + countryTable.getPhoneCode());
                        // getNum holds the required digit count, and 0 means there is no fixed
                        // length.
                        int length = Integer.parseInt(countryTable.getNum());
                        if (length == 0) {
                            verifyCodeTv.setEnabled(true);
                            // With no fixed length, the code button is enabled at once and input
                            // is capped at 100 characters.
                            etTele.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
                            }});
                        } else {
                            // With a fixed length, for example 10, the button turns on only when
                            // the trimmed number has exactly 10 characters, and further typing is
                            // capped at 10.
                            verifyCodeTv.setEnabled(etTele.getText().toString().trim().length() == length);
                            etTele.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(countryTable.getNum())) {
                            }});
                        }
                    }
                });
            }
            FragmentManager fm = getSupportFragmentManager();
            // Checks both isAdded and the "Dialog" tag so that a quick second tap cannot show the
            // fragment twice.
            if (!countryAreaDialogFragment.isAdded() && fm.findFragmentByTag("Dialog") == null) {
                countryAreaDialogFragment.show(getSupportFragmentManager(), "Dialog");
            }
        }
    }


    /**
     * Uses the same phone checks as registerVerify and stops at the first failure with a toast.
     * The dialog is shown only for a number that passes.
     */
    private void getImgCode() {
        phoneStr = etTele.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        } else {
            if ("+86".equals(countryAreaTv.getText().toString())) {
                if (!StringUtil.isValidPhone(phoneStr)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            } else {
                String phoneLengthString = countryAreaTv.getText().toString().replace("+", "");
                if (!CheckNumUtils.checkPhoneLength(phoneStr, phoneLengthString)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            }
        }
        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(this, this);
        }
        // Set before every show because the dialog object is reused, so it always carries the
        // latest number.
        codeConfirmDialog.setPhone(phoneStr);
        codeConfirmDialog.show();
    }

    private void getSmsCode(String code) {
        showDialog("");
        // The code from the dialog is converted with Integer.valueOf, so it must be all digits or
        // an exception is thrown before any request is sent. The country code goes along without
        // its "+".
        SmsCodeForForgetApi smsCodeForRegisterApi = new SmsCodeForForgetApi(phoneStr, Integer.valueOf(code), countryAreaTv.getText().toString().replace("+", ""));
        HttpEngine.getInstance().doHttpRequest(smsCodeForRegisterApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> model, String headerStr) {
                // onSuccess and onFailed hide the progress dialog here. onError hands the
                // throwable to the base handleException instead.
                hideDialog();
                // The countdown on the button limits resends.
                hasFetchCode = true;
                // The button countdown starts only after the server accepted the request, so a
                // failed send leaves the button usable at once.
                smsButtonUtil.startCountDown();
                String enteredCode = etVerifyCode.getText().toString();
                // Applies the same six-character rule as the code watcher, in case the user typed
                // the code before this response arrived.
                setRegisterEnable(!TextUtils.isEmpty(enteredCode) && enteredCode.length() >= 6);
                showToast(getString(R.string.code_sended_tips));

            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> result, String message) {
                hideDialog();
                // A failed send shows the server's header message as it is.
                showToast(result.getResHeader().getMessage());
            }

        });
    }


    /**
     * One switch for the submit button and both password fields, so the three are always enabled
     * or disabled together.
     */
    private void setRegisterEnable(boolean enable) {
        btnOk.setEnabled(enable);
        etPwd.setEnabled(enable);
        etPwdConfirm.setEnabled(enable);
    }

    /**
     * The checks run in a fixed order: phone, code fetched, code present, password rule, passwords
     * equal. The first failure shows its toast and returns, so only one message appears at a time.
     */
    private void registerVerify() {
        phoneStr = etTele.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        } else {
            if ("+86".equals(countryAreaTv.getText().toString())) {
                if (!StringUtil.isValidPhone(phoneStr)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            } else {
                String phoneLengthString = countryAreaTv.getText().toString().replace("+", "");
                if (!CheckNumUtils.checkPhoneLength(phoneStr, phoneLengthString)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            }
        }
        if (!hasFetchCode) {
            //请求验证码提示
            showToast(R.string.register_sms_code_request_txt);
            return;
        }
        String smsCode = etVerifyCode.getText().toString();
        // Only emptiness is checked here; the six-character minimum is enforced only through the
        // button being enabled.
        if (TextUtils.isEmpty(smsCode)) {
            showToast(R.string.register_sms_code_empty_txt);
            return;
        }
        String pwd = etPwd.getText().toString();
        // Whatever ValidateUtil.isPasswordVaidate rejects for this context stops the submit with a
        // single generic toast.
        if (!ValidateUtil.isPasswordVaidate(mActivity, pwd)) {
            showToast(R.string.igallery_password_validate_tag);
            return;
        }
        String rePwd = etPwdConfirm.getText().toString();
        // Uses exact, case-sensitive string equality, so a trailing space in one field counts as a
        // mismatch.
        if (!rePwd.equals(pwd)) {
            showToast(R.string.igallery_password_not_equal);
            return;
        }
        registerFunction(phoneStr, pwd, smsCode);
    }

    /**
     * On success it shows a toast and finishes, which returns to the activity that started this
     * screen.
     */
    private void registerFunction(String phoneStr, String pwd, String smsCode) {
        showDialog("");
        ForgetPasswordRequestApi forgetPasswordRequestApi = new ForgetPasswordRequestApi(phoneStr, pwd, smsCode);
        HttpEngine.getInstance().doHttpRequest(forgetPasswordRequestApi, new HttpRequestListener<GalleryBaseModel<SmsCodeCation>>() {
            @Override
            public void onSuccess(GalleryBaseModel<SmsCodeCation> model, String headerStr) {
                hideDialog();
                showToast(R.string.modify_success_tips);
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<SmsCodeCation> result, String message) {
                hideDialog();
                // Server failures here go to HandleExceptionUtil with the response header, unlike
                // the SMS request, which shows the header message directly.
                HandleExceptionUtil.handleException(result.getResHeader(), ForgetPassordActivity.this);
            }
        });
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden for all four input fields after finishing, whichever field
        // had focus.
        super.finish();
        hideSoftKeyBoard(etTele);
        hideSoftKeyBoard(etPwd);
        hideSoftKeyBoard(etPwdConfirm);
        hideSoftKeyBoard(etVerifyCode);
    }

    @Override
    protected void onPause() {
        // If AntiHijackingUtil reports that the app has left the foreground, a warning toast is
        // shown on the application context, because this activity is pausing.
        if (!AntiHijackingUtil.isAppOnForeground(this)) {
            Toast.makeText(this.getApplicationContext(), R.string.hick_alert_info, Toast.LENGTH_SHORT).show();
        }
        super.onPause();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void confirm(String fickId) {
        getSmsCode(fickId);
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain every view id that initViews looks up, or those calls return
        // null.
        return R.layout.pub_activity_forget_password;
    }
}
