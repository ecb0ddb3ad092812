/*
 * Binds a phone number to the signed-in account in two stages. Tapping the code link checks the
 * typed number and opens a picture-code dialog. The dialog's confirm callback requests an SMS
 * code, and a successful reply starts the resend countdown and sets smsCode, which the submit path
 * requires. Submit then checks the agreement box, number, code and password, and sends them with
 * the account id. On success, or when the user skips, the introduction screen opens and this one
 * closes; back goes to the main screen instead.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.BindPhoneRequestApi;
import com.galmelix.client.httpApi.login.SmsCodeApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.igallery.AddIgalleryIntroductionActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * Serves as its own picture-code listener: getImgCode passes this to the dialog, whose confirm
 * call comes back through confirm below.
 */
public class BindUserPhoneActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener {

    private TextView verifyCodeTv;
    private EditTextClearAble etTele, etVerifyCode, passwrod;
    /**
     * Origin tag read from the "from" extra; it is passed on to the introduction screen after a
     * successful bind, while skipping passes an empty string instead.
     */
    private String fromSource;
    private Button okBtn;

    /**
     * Latest contents of the code and phone fields, kept current by the text watchers; getImgCode,
     * getSmsCode and bindPhone read these fields rather than the views.
     */
    private String verifyCode;
    private String phoneNumber;

    private final int type = 3;
    /**
     * Stays null until an SMS request succeeds, and submit refuses to go on while it is null, so
     * it only marks that a code was sent, not what the code is.
     */
    private VerifyCode smsCode;

    private SmsButtonUtil smsButtonUtil;
    /**
     * Built on first use and then reused, so repeated taps show the same dialog with the current
     * phone set on it.
     */
    private CodeConfirmDialog codeConfirmDialog;

    private TextView btnControl, btnControlSecurity;
    private CheckBox rbtnControl;
    /**
     * Mirrors the agreement checkbox and starts false, so submit is blocked until the box is
     * ticked.
     */
    private boolean userProtocol = false;


    /**
     * Puts fromSource under the "from" key, which initContentView reads back.
     */
    public static void launch(Activity mActivity, String fromSource) {
        Intent intent = new Intent(mActivity, BindUserPhoneActivity.class);
        intent.putExtra("from", fromSource);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-go-back is turned off, so the screen is left through skip, a successful bind or
        // the overridden back press.
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_bind_phone_layout;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.bind_user_phone_title);
        fromSource = getIntent().getStringExtra("from");
        etTele = (EditTextClearAble) findView(R.id.et_tele);
        etVerifyCode = (EditTextClearAble) findView(R.id.et_verify_code);
        verifyCodeTv = (TextView) findView(R.id.verify_code_tv);
        passwrod = (EditTextClearAble) findView(R.id.passwrod);
        btnControl = findViewById(R.id.btnControl);
        btnControlSecurity = findViewById(R.id.btnControlSecurity);
        rbtnControl = findViewById(R.id.rbtn_Control);
        // Hands the code link to the countdown helper; getSmsCode starts the countdown only after
        // a code is actually sent.
        smsButtonUtil = new SmsButtonUtil(verifyCodeTv);
        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));
        etTele.requestFocus();
        okBtn = (Button) findView(R.id.btnSubmit);
        verifyCodeTv.setEnabled(true);
        // Both the code link and submit are routed to onClick, which tells them apart by view
        // identity.
        verifyCodeTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        // 初始化标题
        topTitleView.setVisibility(View.VISIBLE);
        btnRightText.setVisibility(View.VISIBLE);
        // The left button is hidden and the right-hand text becomes a skip link, also handled in
        // onClick.
        btnLeft.setVisibility(View.GONE);
        btnRightText.setText(R.string.skip_over_to_next_page_txt);
        btnRightText.setOnClickListener(this);

        //设置密码输入类型
        passwrod.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwrod.setTransformationMethod(new PasswordTransformationMethod());
        // A password input type can switch the field to a monospace font, so the default typeface
        // is set back afterwards.
        passwrod.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for both input fields as the screen goes away.
        hideSoftKeyBoard(etTele);
        hideSoftKeyBoard(etVerifyCode);
    }

    @Override
    protected void setContentListener() {
        // Copies the checked state straight into userProtocol, which submit checks first.
        rbtnControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == false) {
                    userProtocol = false;
                }
                if (isChecked == true) {
                    userProtocol = true;
                }
            }
        });
        btnControl.setOnClickListener(this);
        btnControlSecurity.setOnClickListener(this);
        etTele.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text on every edit; the phone's validity is checked later, in
                // getImgCode and onClick.
                phoneNumber = s.toString();

                StringUtil.isValidPhone(phoneNumber);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                // Submit is enabled only once the code has at least six characters: "12345" keeps
                // it disabled, while "123456" enables it. All other checks wait until the click.
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 6) {
                    okBtn.setEnabled(false);
                } else {
                    okBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwrod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Repeats the code-length test on each password edit; the password text is not
                // read here, so the button state still depends on the code field alone.
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 6) {
                    okBtn.setEnabled(false);
                } else {
                    okBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stops with a toast and no dialog when phoneNumber is empty or not a valid phone, checked in
     * that order.
     */
    private void getImgCode() {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }

        if (!StringUtil.isValidPhone(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_vailed);
            return;
        }

        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(this, this);
        }

        codeConfirmDialog.setPhone(phoneNumber);
        codeConfirmDialog.show();
    }

    /**
     * Sends the phone with the picture code. imgNum must be a decimal integer string, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    private void getSmsCode(String imgNum) {
        showDialog("");
        SmsCodeApi requestApi = new SmsCodeApi(phoneNumber, Integer.valueOf(imgNum), "");

        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> dataBean, String msg) {
                hideDialog();
                // Starting the countdown and setting smsCode together begin the resend wait and
                // unlock the submit path's sent-code check.
                smsButtonUtil.startCountDown();
                smsCode = new VerifyCode();
                showToast(R.string.code_sended_tips);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> dataBean, String msg) {
                hideDialog();
                // On failure, the message from the server's response header is shown to the user.
                showToast(dataBean.getResHeader().getMessage());
            }
        });
    }

    /**
     * Shows a progress dialog first; the callbacks hide it when the server answers.
     */
    private void bindPhone() {
        showDialogNotCanDismiss("");
        String userid = UserInfoUtil.getInstance().getAccountid();
        // Sends the account id, the watched phone and code values, the password field's text and a
        // fixed "1" argument.
        BindPhoneRequestApi requestApi = new BindPhoneRequestApi(userid, phoneNumber, passwrod.getText().toString(), verifyCode, "1");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> dataBean, String msg) {
                //end Loading
                hideDialog();
                showToast(getString(R.string.phone_bind_success));
                // Moves on to the introduction screen with the original source tag, then closes
                // this one.
                AddIgalleryIntroductionActivity.launch(mActivity, fromSource);
                finish();

            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> dataBean, String msg) {
                //end Loading
                hideDialog();
                HandleExceptionUtil.handleException(dataBean.getResHeader(), BindUserPhoneActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the view identity picks the action.
        super.onClick(v);
        if (verifyCodeTv == v) {
            getImgCode();
        } else if (okBtn == v) {
            // Checks run in a fixed order: agreement, phone present, phone valid, code sent, code
            // entered, password valid. The first failing check shows its toast and returns.
            if (!userProtocol) {
                showToast(R.string.register_igallery_agreement_txt);
                return;
            }
            // The phone is read from the field here; bindPhone sends phoneNumber, which the
            // watcher keeps equal to this text.
            String tele = etTele.getText().toString();
            if (TextUtils.isEmpty(tele)) {
                showToast(R.string.verify_phone_num_is_null_txt);
                return;
            }

            if (!StringUtil.isValidPhone(tele)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }

            if (smsCode == null) {
                showToast(R.string.register_sms_code_request_txt);
                return;
            }

            String code = etVerifyCode.getText().toString();
            // Only emptiness is tested here; the six-character minimum is enforced by the button's
            // enabled state.
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.register_sms_code_empty_txt);
                return;
            }
            String pwd = passwrod.getText().toString();
            if (!ValidateUtil.isPasswordVaidate(mActivity, pwd)) {
                showToast(R.string.igallery_password_validate_tag);
                return;
            }
            bindPhone();
        } else if (btnRightText == v) {
            // Skipping finishes first and passes an empty source tag, unlike the success path,
            // which forwards fromSource.
            finish();
            AddIgalleryIntroductionActivity.launch(mActivity, "");
        } else if (v == btnControl) {
            AuthenticationAgreementActivity.startActivity(mActivity, getString(R.string.register_context_txt), Constant.APP_REGISTER_H5);
        } else if (v == btnControlSecurity) {
            AuthenticationAgreementActivity.startActivity(mActivity, getString(R.string.register_security_text), Constant.APP_SECURITY_H5);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the main screen rather than returning to the previous one.
        openMain();
    }

    @Override
    public void confirm(String imgCode) {
        // Called by the picture-code dialog with the code the user entered there.
        getSmsCode(imgCode);
    }

}
