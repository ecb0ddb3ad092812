/*
 * Runs the phone-number registration screen: the user picks a country calling code, types a
 * number, passes an image-code dialog to request an SMS code, then sets and confirms a password
 * and submits. Text watchers gate the controls: the SMS request button enables only when the
 * number fits the selected area's rule, and submit plus both password fields enable only once the
 * SMS code field holds six or more characters. A tap on verifyCodeTv runs getImgCode, which opens
 * CodeConfirmDialog; its confirm callback runs getCode, and a successful SMS request sets
 * hasFetchCode, which registerVerify requires before registerFunction sends RegisterApi. A
 * successful registration saves the user, posts a push alias through MyHandler and moves to the
 * profile screen. On the first onStart after onCreate, the same handler shows a confirmation sheet
 * after a 500 ms delay.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.RegisterApi;
import com.galmelix.client.httpApi.login.SmsCodeApi;
import com.galmelix.client.login.countryarea.CountryAreaDialogFragment;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialogUtil;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.util.AntiHijackingUtil;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 手机号注册页面
 *
 */

public class PhoneActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener {

    /**
     * Tag MyHandler uses to log any message code it does not handle.
     */
    public static final String LOG_TAG = LoginActivity.class.getSimpleName();


    /**
     * Request code checked in onActivityResult; a RESULT_OK for it makes this screen report
     * RESULT_OK to its own caller and finish.
     */
    private static final int START_PASSWORD_SETTING = 1;
    /**
     * Handler message code for registering the push alias; msg.obj carries the account id string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handler message code for showing the registration confirmation sheet; onStart posts it once
     * per creation.
     */
    private static final int MSG_CONFIRM_DIALOG = 1002;

    /**
     * Mirrors the agreement checkbox; btnOk runs registerVerify only while this is true, otherwise
     * it shows the agreement toast.
     */
    private boolean userProtocol = false;
    private int type = 1;
    private EditTextClearAble etTele, etVerifyCode, etPwd, etPwdConfirm;
    private EditTextClearAble etInvitationCode; //邀请码

    private Button btnOk;
    private TextView btnControl, btnControlSecurity;
    private TextView verifyCodeTv;
    private CheckBox rbtnControl;
    private SmsButtonUtil smsButtonUtil;
    private TextView countryAreaTv;

    private CountryAreaDialogFragment countryAreaDialogFragment;

    // 获取验证码
    private CodeConfirmDialog codeConfirmDialog;
    /**
     * Number last read by getImgCode or registerVerify; getCode sends this stored value rather
     * than re-reading etTele, so the SMS goes to the number that passed validation before the
     * image dialog opened.
     */
    private String phoneStr;

    /**
     * Becomes true only after an SMS code request succeeds, and initViews resets it to false;
     * registerVerify refuses to submit while it is false.
     */
    private boolean hasFetchCode;

    /**
     * Created in onCreate and cleared and nulled in onDestroy; setAlias and onStart post through
     * it.
     */
    private MyHandler myHandler;


    private ImageView leftIv;

    /**
     * True from onCreate until the first onStart, so the confirmation sheet is posted once per
     * creation and not each time the screen returns to the foreground.
     */
    private boolean isFirst = false;

    /***
     * 外部跳转
     * @param activity
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        // The caller's onActivityResult later receives the given requestCode.
        Intent intent = new Intent(activity, PhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        // The handler must exist before onStart posts MSG_CONFIRM_DIALOG, so it is created here,
        // before the screen starts.
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initContentView() {
        initViews();
    }

    /**
     * Uses fields assigned in initViews, so it needs initViews to have run first or these calls
     * hit null fields.
     */
    @Override
    protected void setContentListener() {
        rbtnControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
                if (!isCheck) {
                    userProtocol = false;
                }
                if (isCheck) {
                    userProtocol = true;
                }
            }

        });

        // Each of these clicks is routed to onClick, which picks the branch by comparing view
        // identity.
        btnControl.setOnClickListener(this);
        btnControlSecurity.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        verifyCodeTv.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_register;
    }

    /**
     * Binds the views, sets up password hardening, and installs the watchers that gate the request
     * and submit controls.
     */
    protected void initViews() {
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarLightMode(this);
        topTitleView.setVisibility(View.GONE);
        leftIv = findViewById(R.id.leftIv);
        leftIv.setOnClickListener(this);

        TextView title = findViewById(R.id.titleTv);
        title.setText(R.string.phone_register);
        countryAreaTv = findViewById(R.id.countryAreaTv);
        countryAreaTv.setOnClickListener(this);
        hasFetchCode = false;
        btnOk = (Button) findViewById(R.id.btnSubmit);
        btnControl = (TextView) findViewById(R.id.btnControl);
        btnControlSecurity = (TextView) findViewById(R.id.btnControlSecurity);
        rbtnControl = (CheckBox) findViewById(R.id.rbtn_Control);
        etTele = (EditTextClearAble) findViewById(R.id.et_tele);
        etVerifyCode = (EditTextClearAble) findViewById(R.id.et_verify_code);
        verifyCodeTv = (TextView) findViewById(R.id.verify_code_tv);
        smsButtonUtil = new SmsButtonUtil(verifyCodeTv);
        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));
        etPwd = (EditTextClearAble) findViewById(R.id.et_pwd);
        etPwdConfirm = (EditTextClearAble) findViewById(R.id.et_pwd_confirm);
        etInvitationCode = (EditTextClearAble) findViewById(R.id.et_invitation_code);


        // The password input type masks the text, and the default typeface is set again because
        // that input type otherwise switches the field to a monospace font.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        etPwd.setTypeface(Typeface.DEFAULT);

        etPwdConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdConfirm.setTransformationMethod(new PasswordTransformationMethod());
        etPwdConfirm.setTypeface(Typeface.DEFAULT);

        // Returning false from onCreateActionMode stops the copy/paste selection menu from
        // opening; together with disabling long click, text can't be copied out of the password
        // field.
        etPwd.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        etPwd.setLongClickable(false);

        etPwdConfirm.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        etPwdConfirm.setLongClickable(false);


        // FLAG_SECURE keeps screenshots and screen recordings from capturing this window, and it
        // appears blank in the recent-apps list.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The SMS request button starts disabled; only the etTele watcher or a country selection
        // turns it on.
        verifyCodeTv.setEnabled(false);

        // Starts with an empty number, focused, with the cursor at position 0.
        etTele.setText("");

        etTele.requestFocus();

        etTele.setSelection(etTele.getText().length());

        // Submit and the password fields stay locked until the SMS code watcher sees six or more
        // characters.
        setRegisterEnable(false);

        etTele.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For +86, StringUtil.isValidPhone decides. For other areas, the expected length
                // is looked up by the code without "+", and 0 means no fixed length, so any text
                // enables. Example: with an expected length of 9, "12345678" leaves the button
                // disabled and "123456789" enables it.
                String phoneNumber = s.toString();
                if ("+86".equals(countryAreaTv.getText().toString())) {
                    //判断是否合法的电话号码
                    if (StringUtil.isValidPhone(phoneNumber)) {
                        verifyCodeTv.setEnabled(true);
                    } else {
                        verifyCodeTv.setEnabled(false);
                    }
                } else {
                    // This reads the area label as it is now; a later area change doesn't re-run
                    // this watcher, which is why the country selection callback sets the button
                    // state itself.
                    int phoneCodeNum = CheckNumUtils.getPhoneLength(countryAreaTv.getText().toString().replace("+", ""));
                    if (phoneCodeNum == 0) {
                        verifyCodeTv.setEnabled(true);
                    } else if (s.toString().length() == phoneCodeNum) {
                        verifyCodeTv.setEnabled(true);
                    } else {
                        verifyCodeTv.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        /****
         * 验证码监听输入框
         */
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                // Any text of six or more characters enables submit and both password fields, and
                // anything shorter disables them, so clearing the code locks the passwords again.
                if (!TextUtils.isEmpty(s1) && s1.length() >= 6) {
                    setRegisterEnable(true);
                } else {
                    setRegisterEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; the branches below only add this screen's
        // handling.
        super.onClick(view);
        if (view == verifyCodeTv) {
            getImgCode();
        } else if (view == btnControl) {
            AuthenticationAgreementActivity.startActivity(mActivity, getString(R.string.register_context_txt), Constant.APP_REGISTER_H5);
        } else if (view == btnOk) {
            if (userProtocol) {
                registerVerify();
            } else {
                showToast(R.string.register_igallery_agreement_txt);
            }
        } else if (view == btnControlSecurity) {
            //安全性说明
            AuthenticationAgreementActivity.startActivity(mActivity, getString(R.string.register_security_text), Constant.APP_SECURITY_H5);
        } else if (view == leftIv) {
            //退出
            finish();
        } else if (view == countryAreaTv) {
            // The picker fragment is built once and reused; its listener dismisses it and applies
            // the chosen area.
            if (countryAreaDialogFragment == null) {
                countryAreaDialogFragment = CountryAreaDialogFragment.newInstance();
                countryAreaDialogFragment.setCountrySelectListener(new CountryAreaDialogFragment.CountrySelectListener() {
                    @Override
                    public void selected(CountryTable countryTable) {
                        countryAreaDialogFragment.dismiss();
                        countryAreaTv.setText("+" + countryTable.getPhoneCode());
                        // getNum is read as the required digit count. When it is nonzero, the
                        // button enables only if the current trimmed text has exactly that length,
                        // and input is capped at that length. When it is 0, the button enables and
                        // input is capped at 100. The filter only limits new edits, so a 10-digit
                        // number already typed stays at 10 after switching to a 9-digit area, and
                        // the button stays disabled.
                        int phoneLength = Integer.parseInt(countryTable.getNum());
                        if (phoneLength != 0) {
                            verifyCodeTv.setEnabled(etTele.getText().toString().trim().length() == phoneLength);
                            etTele.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(countryTable.getNum())) {
                            }});
                        } else {
                            verifyCodeTv.setEnabled(true);
                            etTele.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
                            }});
                        }

                    }
                });
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Skips show while this fragment is already added or another fragment holds the
            // "Dialog" tag, so repeated taps don't stack pickers.
            if (!countryAreaDialogFragment.isAdded() && fragmentManager.findFragmentByTag("Dialog") == null) {
                countryAreaDialogFragment.show(getSupportFragmentManager(), "Dialog");
            }
        }
    }

    /*****
     * 获取图片验证码
     */
    private void getImgCode() {

        // Trims the number and applies the same area rules as the watcher before any network use;
        // the first failure shows a toast and returns without opening the dialog.
        phoneStr = etTele.getText().toString().trim();
        // 判断电话号码是否为空
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        } else {
            if ("+86".equals(countryAreaTv.getText().toString())) {
                if (!StringUtil.isValidPhone(phoneStr)) {
                    // 判断电话号码格式
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            } else {// 判断其他区域
                String phoneCode = countryAreaTv.getText().toString().replace("+", "");
                if (!CheckNumUtils.checkPhoneLength(phoneStr, phoneCode)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            }
        }
        // The image-code dialog is created once and reused, with this activity as its confirm
        // listener, so confirm() receives the code the user enters.
        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(this, this);
        }
        codeConfirmDialog.setPhone(phoneStr);
        codeConfirmDialog.show();
    }

    private void getCode(String imgCode) {


        // Sends the stored phoneStr, the image code as an integer, and the area code with "+"
        // removed, so "+44" goes out as "44".
        showDialog("");
        SmsCodeApi smsCodeApi = new SmsCodeApi(phoneStr, Integer.valueOf(imgCode), countryAreaTv.getText().toString().replace("+", ""));
        HttpEngine.getInstance().doHttpRequest(smsCodeApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> verifyCodeGalleryBaseModel, String s) {
                hideDialog();
                // A successful request enables submit and the password fields only when a code of
                // six or more characters is already typed, and starts the resend countdown on
                // verifyCodeTv.
                String enteredCode = etVerifyCode.getText().toString();
                // Re-applies the gate because the user may have typed the SMS code before this
                // response arrived.
                setRegisterEnable(!TextUtils.isEmpty(enteredCode) && enteredCode.length() >= 6);
                smsButtonUtil.startCountDown();
                hasFetchCode = true;
                showToast(R.string.code_sended_tips);
            }

            @Override
            public void onError(Throwable throwable) {
                // Failure handling is left to the base class's handleException.
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> verifyCodeGalleryBaseModel, String s) {
                hideDialog();
                // A server-side rejection shows the message from the response header.
                showToast(verifyCodeGalleryBaseModel.getResHeader().getMessage());
            }
        });
    }


    private void setRegisterEnable(boolean enable) {
        // Submit and both password fields always switch together, so a password can't be entered
        // before an SMS code is present.
        btnOk.setEnabled(enable);
        etPwd.setEnabled(enable);
        etPwdConfirm.setEnabled(enable);
    }

    /**
     * 注册时对手机号和验证码验证
     */
    private void registerVerify() {
        // 验证用户名密码
        phoneStr = etTele.getText().toString();
        // 判断电话号码是否为空
        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        } else {
            if ("+86".equals(countryAreaTv.getText().toString())) {
                if (!StringUtil.isValidPhone(phoneStr)) {
                    // 判断电话号码格式
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            } else {// 判断其他区域
                String phoneCode = countryAreaTv.getText().toString().replace("+", "");
                if (!CheckNumUtils.checkPhoneLength(phoneStr, phoneCode)) {
                    showToast(R.string.verify_phone_num_is_vailed);
                    return;
                }
            }
        }
        // Checks run in this order: number format, SMS code requested, code not empty, password
        // rule, confirmation match. Each failure shows its own toast and stops before any request.
        if (!hasFetchCode) {
            showToast(R.string.register_sms_code_request_txt);
            return;
        }
        // 验证验证码是否为空
        String verifyCodeStr = etVerifyCode.getText().toString();

        if (TextUtils.isEmpty(verifyCodeStr)) {
            showToast(R.string.register_sms_code_empty_txt);
            return;
        }

        String pwd = etPwd.getText().toString();
        // ValidateUtil alone decides what counts as an acceptable password.
        boolean isPwd = ValidateUtil.isPasswordVaidate(mActivity, pwd);
        if (!isPwd) {
            showToast(R.string.igallery_password_validate_tag);
            return;
        }

        String confirmPwd = etPwdConfirm.getText().toString();
        // The confirmation must match exactly, including case and spaces.
        if (!confirmPwd.equals(pwd)) {
            showToast(R.string.igallery_password_not_equal);
            return;
        }

        // The invitation code is sent as typed and may be empty.
        String inviteCode = etInvitationCode.getText().toString();
        registerFunction(phoneStr, pwd, verifyCodeStr, inviteCode);

    }

    private void registerFunction(String userMob, String pwd, String smsCode, String inviteCode) {
        // The user can't dismiss this progress dialog, so it stays until one of the three
        // callbacks hides it.
        showDialogNotCanDismiss("");

        RegisterApi registerApi = new RegisterApi(userMob, pwd, smsCode, inviteCode);

        HttpEngine.getInstance().doHttpRequest(registerApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> userNewInfoGalleryBaseModel, String s) {
                UserNewInfo userNewInfo = userNewInfoGalleryBaseModel.getData();
                // The account id is null when the response has no member, and the alias is then
                // not posted, though the null user and id are still saved.
                UserBean userBean = userNewInfo.getMember();

                Logger.YMM().e("msg", JSON.toJSONString(userBean));
                UserInfoUtil.getInstance().saveUser(userBean);
                // 设置accountId
                String account = userBean == null ? null : userBean.getuId();
                UserInfoUtil.getInstance().saveAccountId(account);
                // Stores the registered number in a cache entry under the keys "user_phone" and
                // "phone".
                UserInfoUtil.getInstance().saveCacheStr("user_phone", "phone", userMob);

                //同步UnionID
                if (account != null) {
                    setAlias(account);
                }

                //跳转注册填写页面
                RegisterUserInfosActivity.launch(mActivity);
                //关闭登录页面
                CommonActivityManager.destoryActivityExceptTag(RegisterUserInfosActivity.class.getSimpleName());

                // The progress dialog is hidden only after the next screen is launched and the
                // other tracked activities are closed.
                hideDialog();

            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                // Transport errors and server rejections both go to HandleExceptionUtil, with this
                // activity as context.
                HandleExceptionUtil.handleException(throwable, PhoneActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> userNewInfoGalleryBaseModel, String s) {
                hideDialog();
                HandleExceptionUtil.handleException(userNewInfoGalleryBaseModel.getResHeader(), PhoneActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard from every field, then drops pending messages so a delayed
        // confirmation sheet or alias post can't run after destruction.
        super.onDestroy();
        hideSoftKeyBoard(etTele);
        hideSoftKeyBoard(etPwd);
        hideSoftKeyBoard(etPwdConfirm);
        hideSoftKeyBoard(etVerifyCode);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password-setting request code with RESULT_OK passes success back; other results
        // leave this screen open.
        if (resultCode == RESULT_OK && requestCode == START_PASSWORD_SETTING) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A static handler with a weak reference, so queued messages don't keep a destroyed activity
     * in memory. It is built in onCreate, so it runs on the main thread's Looper.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PhoneActivity> handerActivity;

        private MyHandler(PhoneActivity activity) {
            handerActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = handerActivity.get();
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    if (activity != null) {
                        final Set<String> unionSet = new HashSet<>();
                        // The alias uses sequence 1 and the tags use sequence 2; the tag set holds
                        // one string derived from the system locale.
                        JPushInterface.setAlias(activity, 1, (String) (msg.obj));
                        unionSet.add(LocaleUtil.getTagSystemLocaleStr(activity));
                        JPushInterface.setTags(activity, 2, unionSet);
                    }
                    break;
                case MSG_CONFIRM_DIALOG:
                    // Shows the confirmation sheet on the activity that posted the message, once
                    // its 500 ms delay has passed.
                    showConifrmDialog(activity);
                    break;
                default:
                    Log.i(LOG_TAG, "Unhandled msg - " + msg.what);
            }
        }
    }

    private void setAlias(String account) {
        // Logs the account, then hands it to MyHandler, which registers it as the push alias.
        Logger.YMM().e("jpushAlias", account);
        myHandler.sendMessage(myHandler.obtainMessage(MSG_SET_ALIAS, account));
    }


    @Override
    protected void onPause() {
        // When the app is no longer in the foreground at pause time, a warning toast is shown
        // before the base pause runs.
        if (!AntiHijackingUtil.isAppOnForeground(this)) {
            Toast.makeText(getApplicationContext(),
                    R.string.hick_alert_info, Toast.LENGTH_SHORT).show();
        }

        super.onPause();
    }

    @Override
    public void confirm(String imgCode) {
        getCode(imgCode);
    }

    /********
     * 注册时的弹窗
     *
     * @param activity
     */
    private static void showConifrmDialog(Activity activity) {
        ActionSheetDialogUtil dialogUtil = null;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_register_confirm_view, null);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.containerRl);
        // The sheet is 80% of the screen height; on a 2000 px screen, container height is 1600 px.
        int dialogHeight = (int) (ScreenUtil.getScreenHeight(activity) * 0.8);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight));
        // finalDialogUtil exists because the OK listener needs an effectively final reference,
        // while dialogUtil is assigned after its declaration.
        final ActionSheetDialogUtil finalDialogUtil = dialogUtil = new ActionSheetDialogUtil(activity, view);
        // Touching outside or pressing back can't close the sheet, so the user must choose reject,
        // which finishes the screen, or OK, which only dismisses the sheet.
        dialogUtil.setCanceledOnTouchOutside(false);
        dialogUtil.setCancelable(false);
        WebView webView = view.findViewById(R.id.webview);
        String url = Constant.REGISTER_POP_URL;
        webView.loadUrl(url);
        // 拒绝时关闭注册页面
        view.findViewById(R.id.register_confirm_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        view.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialogUtil.dismiss();
            }
        });

        dialogUtil.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts the confirmation sheet 500 ms after the first start; onDestroy removes it if the
        // screen goes away before then.
        if (isFirst) {
            isFirst = false;
            myHandler.sendEmptyMessageDelayed(MSG_CONFIRM_DIALOG, 500);
        }
    }

}
