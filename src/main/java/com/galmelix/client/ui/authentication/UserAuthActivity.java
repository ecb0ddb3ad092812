/*
 * Collects real-name verification details before the image-upload step: name, document number,
 * document type (ID card or passport) and personal or organisation type. If the account has no
 * phone yet, it first binds one using an image code, then an SMS code, then a bind request.
 * initData loads the member from the server, and onResume reapplies the cached user; both decide
 * whether the phone rows are shown. Next runs mCommit, which goes either through bindPhone or
 * straight to judge. judge checks storage permission and opens UserAuthImageActivity; a RESULT_OK
 * from it closes this screen with RESULT_OK.
 */
package com.galmelix.client.ui.authentication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.BalanceMoney;
import com.galmelix.client.bean.UserAuthInfor;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.BindPhoneRequestApi;
import com.galmelix.client.httpApi.login.SmsCodeApi;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.thirdparty.view.dialog.CustomPopWindow;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Implements the image-code dialog's callback, so confirm receives the entered code and turns it
 * into an SMS request.
 */
public class UserAuthActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener {

    private EditText edName;
    private EditText edNum;
    private EditText edPhone;
    private EditTextClearAble verify_code;
    private Button btnGetSmsCode;
    private SmsButtonUtil smsButtonUtil;
    private Button btnNext;
    private RadioGroup groupArdioType;
    private int type = 3;
    /**
     * Holds label text, not a code: one of two string resources, personal at start, switched by
     * the radio group and passed as-is to the image screen.
     */
    private String authen_type;
    /**
     * Document kind sent forward. It is "1" for ID card (the start value) and "2" after choosing
     * passport; only "1" gets the ID-number format check in mCommit.
     */
    private String papers_type = "1";
    private CodeConfirmDialog codeConfirmDialog;
    /**
     * Used only as a flag: set to an empty VerifyCode once an SMS request succeeds, and mCommit
     * refuses to bind a phone while it is still null.
     */
    private VerifyCode smsCode;
    private TextView rejectTv;

    private View phone_band_divider;
    private View layout_phone_band;

    private String authen_id;
    /**
     * Copied from the inputs by mCommit and read later by judge and the permission callback, so
     * they hold the values from the last Next press.
     */
    private String name, num, phone;
    private BalanceMoney balanceMoney;
    private UserAuthInfor userAuthInfor;
    /**
     * Ties the storage-permission request made in judge to its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    /**
     * Request code for the image-upload screen; onActivityResult closes this screen only for this
     * code combined with RESULT_OK.
     */
    private static final int IMAGE_UPLOADING_SUCC = 1;

    /**
     * Launch from an activity with an authen_id extra; the outcome returns to that activity under
     * requestCode.
     */
    public static void startActivity(Activity activity, String authen_id, int requestCode) {
        Intent intent = new Intent(activity, UserAuthActivity.class);
        intent.putExtra("authen_id", authen_id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment launch sends no authen_id, so initData reads null for it.
     */
    public static void startActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UserAuthActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_auth;
    }

    @Override
    protected void initContentView() {
        // Starts as the personal label; the radio listener changes it only when one of its two
        // buttons is checked.
        authen_type = getString(R.string.auth_personal_string);
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    protected void initViews() {
        tvTitle.setText(R.string.label_user_auth);
        edName = (EditText) findViewById(R.id.ed_input_name);
        edNum = (EditText) findViewById(R.id.ed_input_num);
        edPhone = (EditText) findViewById(R.id.ed_input_phone);
        verify_code = findViewById(R.id.verify_code);

        btnGetSmsCode = findViewById(R.id.btnGetSmsCode);
        rejectTv = findViewById(R.id.rejectTv);
        // The helper wraps the SMS button; its countdown is started only after a successful SMS
        // request in getSmsCode.
        smsButtonUtil = new SmsButtonUtil(btnGetSmsCode);
        phone_band_divider = findViewById(R.id.phone_band_divider);
        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommit();
            }
        });

        groupArdioType = (RadioGroup) findViewById(R.id.Auth_radio_Type);
        groupArdioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two buttons leaves authen_type as it was.
                switch (checkedId) {
                    case R.id.Auth_radio_C:
                        authen_type = getString(R.string.auth_org_string);
                        break;
                    case R.id.Auth_radio_P:
                        authen_type = getString(R.string.auth_personal_string);
                        break;
                    default:
                        break;
                }
            }
        });
        layout_type_text = findViewById(R.id.layout_type_text);
        layout_type_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityShowPopWindow();
            }
        });

        layout_phone_band = findViewById(R.id.layout_phone_band);

        // Tapping the SMS button opens the image-code dialog first; the SMS request itself is sent
        // only from confirm.
        findViewById(R.id.btnGetSmsCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });
    }


    /**
     * 获取图形认证码
     */
    private void getImgCode() {
        // The phone must be non-empty and pass StringUtil.isValidPhone before any dialog opens;
        // each failure shows its own toast and stops.
        String phoneNum = edPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }

        if (!StringUtil.isValidPhone(phoneNum)) {
            showToast(R.string.verify_phone_num_is_vailed);
            return;
        }

        // One dialog is created lazily and reused; the phone is set again on every show, so it
        // follows later edits to the field.
        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(this, this);
        }
        codeConfirmDialog.setPhone(phoneNum);
        codeConfirmDialog.show();
    }

    private void setRegisterEnable(boolean isEnable) {
        btnGetSmsCode.setEnabled(isEnable);
    }

    /**
     * Tapping this label opens the document-type popup, and a choice there rewrites it.
     */
    TextView layout_type_text;

    private void communityShowPopWindow() {
        // A fresh popup is inflated on each tap; it reuses a layout whose two text views are
        // relabelled here as ID card and passport.
        final View popWindowView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_community_right_pop_window_layout, null);
        TextView tv_identitycard = popWindowView.findViewById(R.id.tv_my_publish_topic);
        tv_identitycard.setText(R.string.identitycard_string);
        TextView tv_passport = popWindowView.findViewById(R.id.tv_my_fav_community);
        tv_passport.setText(R.string.passport_string);

        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .setView(popWindowView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(layout_type_text, 0, 10);

        tv_identitycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ID card maps to "1", the same as the field's start value, and the label is
                // updated to match.
                papers_type = "1";
                popWindow.dissmiss();
                layout_type_text.setText(R.string.identitycard_string);
            }
        });

        tv_passport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passport maps to "2", which exempts the number from the ID format check in
                // mCommit.
                papers_type = "2";
                popWindow.dissmiss();
                layout_type_text.setText(R.string.passport_string);
            }
        });
    }

    protected void initData() {
        // Null when the screen was opened through the fragment overload.
        authen_id = getIntent().getStringExtra("authen_id");

        GetUserInfoRequestApi getUserInfoRequestApi = new GetUserInfoRequestApi(
                UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(getUserInfoRequestApi,
                new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<UserNewInfo> userInfoGalleryBaseModel, String s) {
                        // A response with no member leaves the screen unchanged.
                        mUserBean = userInfoGalleryBaseModel.getData().getMember();
                        if (mUserBean != null) {
                            // A bound phone is shown read-only and the SMS and binding rows are
                            // hidden, so mCommit skips binding; with no phone the rows appear for
                            // entering one.
                            if (!TextUtils.isEmpty(mUserBean.getPhoneNo())) {
                                edPhone.setText(mUserBean.getPhoneNo());
                                edPhone.setEnabled(false);
                                //绑定后不可修改
                                layout_phone_band.setVisibility(View.GONE);
                                phone_band_divider.setVisibility(View.GONE);
                            } else {
                                layout_phone_band.setVisibility(View.VISIBLE);
                                phone_band_divider.setVisibility(View.VISIBLE);
                            }
                            // Non-empty authen content is treated as a rejection reason and shown
                            // through the auth_reject_tips format string; otherwise the notice is
                            // hidden.
                            if (mUserBean.getAuthen() != null && !TextUtils.isEmpty(mUserBean.getAuthen().getContent())) {
                                rejectTv.setVisibility(View.VISIBLE);
                                rejectTv.setText(getString(R.string.auth_reject_tips, mUserBean.getAuthen().getContent()));
                            } else {
                                rejectTv.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable, false);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<UserNewInfo> userInfoGalleryBaseModel, String s) {
                        HandleExceptionUtil.handleException(userInfoGalleryBaseModel.getResHeader(), mActivity);
                    }
                });

    }

    private void getUserAuthInfo() {
        if (balanceMoney != null) {
            if (!"0".equals(balanceMoney.authen)) {
                if (TextUtils.isEmpty(balanceMoney.authen)) {
                }
            }
        }
    }


    private void showUserAuth() {
        if (userAuthInfor == null) return;
        edName.setText(userAuthInfor.name);
        edNum.setText(userAuthInfor.order_code);
        edPhone.setText(userAuthInfor.tel);

        if ("2".equals(userAuthInfor.state)) {
            edNum.setFocusable(false);
            edName.setFocusable(false);
            edPhone.setFocusable(false);
        }
    }

    private UserBean mUserBean;


    /**
     * Binds the phone with the SMS code and the generated password behind a loading dialog the
     * user cannot dismiss. On success only the phone of the cached user is updated and saved, so
     * later onResume calls show it as bound. The flow then continues into judge, as a bound phone
     * would.
     */
    private void bindPhone(final String phone, String smsCode, String pwd) {
        showDialogNotCanDismiss("");
        BindPhoneRequestApi bindPhoneRequestApi = new BindPhoneRequestApi(UserInfoUtil.getInstance().getAccountid(),
                phone, pwd, smsCode, "0");
        HttpEngine.getInstance().doHttpRequest(bindPhoneRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> userInfoGalleryBaseModel, String s) {
                hideDialog();

                UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
                userBean.setPhoneNo(phone);
                UserInfoUtil.getInstance().saveUser(userBean);
                judge("1");
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> userInfoGalleryBaseModel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(userInfoGalleryBaseModel.getResHeader(), UserAuthActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the binding layout from the cached user on every resume, for example after
        // returning from another screen. A null cache leaves mUserBean and the views as they were.
        // A later reply to initData's request replaces mUserBean again.
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean != null) {
            mUserBean = userBean;
            if (mUserBean != null) {
                if (!TextUtils.isEmpty(mUserBean.getPhoneNo())) {
                    edPhone.setText(mUserBean.getPhoneNo());
                    edPhone.setEnabled(false);
                    //绑定后不可修改
                    layout_phone_band.setVisibility(View.GONE);
                    phone_band_divider.setVisibility(View.GONE);
                } else {
                    layout_phone_band.setVisibility(View.VISIBLE);
                    phone_band_divider.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    protected void setActionBarDetail() {

    }

    private void mCommit() {
        // The fields are stored before validation, because judge and the permission callback read
        // them even when this submit stops early.
        name = edName.getText().toString();
        num = edNum.getText().toString();
        phone = edPhone.getText().toString();

        if (userAuthInfor != null) {
            String a_id = userAuthInfor.a_id;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.auth_name_empty_tips));
            return;
        }
        if (TextUtils.isEmpty(num)) {
            showToast(getString(R.string.auth_idcard_empty_tips));
            return;
        }
        // The format is checked only for ID cards. With papers_type "2", any non-empty number
        // passes here.
        if (!StringUtil.isValidPersonId(num) && "1".equals(papers_type)) {
            showToast(getString(R.string.auth_idcard_error_tips));
            return;
        }
        // Relies on mUserBean having been filled by onResume or initData. An empty phone means the
        // account is unbound: binding runs first and judge is reached from bindPhone's success. A
        // bound phone goes straight to judge.
        if (TextUtils.isEmpty(mUserBean.getPhoneNo())) { //未绑定手机号
            String phone = edPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast(R.string.verify_phone_num_is_null_txt);
                return;
            }

            if (!StringUtil.isValidPhone(phone)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }

            final String smsCodeTxt = verify_code.getText().toString();
            if (TextUtils.isEmpty(smsCodeTxt)) {
                showToast(R.string.register_sms_code_empty_txt);
                return;
            }

            // A typed code is refused unless an SMS request succeeded on this screen.
            if (smsCode == null) {
                showToast(R.string.register_sms_code_request_txt);
                return;
            }
            if (TextUtils.isEmpty(num) && "2".equals(papers_type)) {
                showToast(getString(R.string.auth_orgcard_empty_tips));
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                showToast(getString(R.string.auth_phone_num_empty_tips));
                return;
            } else if (!StringUtil.isValidPhone(phone)) {
                showToast(getString(R.string.auth_phone_error_tips));
                return;
            }
            // A random password the user is not shown (13 base-36 characters): the bound phone
            // signs in by SMS code, or the password is reset through "forgot password".
            String pwd = new BigInteger(64, new SecureRandom()).setBit(63).toString(36);

            // The generated password still goes through the app's password rule; if it fails, the
            // submit stops with a toast and nothing is sent.
            if (!ValidateUtil.isPasswordVaidate(mActivity, pwd)) {
                showToast(R.string.igallery_password_validate_tag);
                return;
            }

            // Returning here keeps judge from running twice, since bindPhone calls it on success.
            bindPhone(phone, smsCodeTxt, pwd);
            return;
        }
        judge("1");
    }


    /**
     * On Android M and above the image screen needs storage read permission. If it is missing, the
     * permission is requested and this returns; the launch resumes in onRequestPermissionsResult.
     * Otherwise, or below M, the image screen opens at once. Every caller here passes "1", the
     * same value the permission callback uses.
     */
    private void judge(String sms_code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = PermissionChecker.checkSelfPermission(this,//判断当前是否有获取相册的权限
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean has = hasCallPermission != PackageManager.PERMISSION_GRANTED;
            //判断是否需要 向用户解释，为什么要申请该权限,首次申请调用shouldShowRequestPermissionRationale()返回false
            if (has) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PREMISSIONS);
                }
                return;
            } else {
                System.gc();
                // The overload carrying authen_id and userAuthInfor is used only when
                // userAuthInfor is set; otherwise neither is sent.
                if (userAuthInfor == null) {
                    UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, sms_code, this.papers_type, IMAGE_UPLOADING_SUCC);
                } else {
                    UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, sms_code, this.papers_type, authen_id, userAuthInfor, IMAGE_UPLOADING_SUCC);
                }
            }
        } else {
            if (userAuthInfor == null) {
                UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, sms_code, this.papers_type, IMAGE_UPLOADING_SUCC);
            } else {
                UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, sms_code, this.papers_type, authen_id, userAuthInfor, IMAGE_UPLOADING_SUCC);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful image screen closes this one and passes RESULT_OK on to whichever screen
        // started it; any other code or result only reaches the base class.
        if (resultCode == RESULT_OK && requestCode == IMAGE_UPLOADING_SUCC) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                // Only the first entry is examined. A grant opens the same image screen judge
                // would have opened, with "1" as the code argument. A denial shows a notice whose
                // two buttons just close it, so the user must press Next again.
                if (permissions.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0].toString())) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (userAuthInfor == null) {
                            UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, "1", this.papers_type, IMAGE_UPLOADING_SUCC);
                        } else {
                            UserAuthImageActivity.startActivity(mActivity, authen_type, name, num, phone, "1", this.papers_type, authen_id, userAuthInfor, IMAGE_UPLOADING_SUCC);
                        }
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.check_sdcard_permission_failed_txt)
                                .setPositiveButton(R.string.jpush_ok_txt, null)
                                .setNegativeButton(R.string.jpush_cancel_txt, null)
                                .create()
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取带图形验证码的短信验证码
     */
    private void getSmsCode(String imgCodeData) {
        // Integer.valueOf requires the image code to be decimal digits within int range; other
        // text throws NumberFormatException after the loading dialog is already shown.
        showDialog("");

        SmsCodeApi codeApi = new SmsCodeApi(edPhone.getText().toString(),
                Integer.valueOf(imgCodeData), "");
        HttpEngine.getInstance().doHttpRequest(codeApi,
                new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<VerifyCode> verifyCodeGalleryBaseModel, String s) {
                        hideDialog();
                        // Success starts the resend countdown and sets the smsCode flag that
                        // mCommit checks before binding.
                        smsButtonUtil.startCountDown();
                        smsCode = new VerifyCode();
                        setRegisterEnable(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<VerifyCode> verifyCodeGalleryBaseModel, String s) {
                        hideDialog();
                        // A failure shows the server's own message from the response header;
                        // smsCode stays as it was.
                        showToast(verifyCodeGalleryBaseModel.getResHeader().getMessage());
                    }
                });
    }

    @Override
    public void confirm(String imgCodeData) {
        getSmsCode(imgCodeData);
    }
}
