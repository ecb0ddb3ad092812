/*
 * Signs a user in by phone and password, by phone and SMS code, or through a social platform
 * authorised via the Umeng SDK. Each path sends its request through HttpEngine behind a loading
 * dialog. On success it reaches loginSucceed, which stores the user, posts a LoginEventBus event
 * and then opens the main screen or returns RESULT_OK. The SMS code is requested only after the
 * picture-code dialog confirms. A third-party account without a bound phone goes to
 * BindPhoneActivity instead. The last phone number and country code are cached and refilled on the
 * next visit.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.LoginApi;
import com.galmelix.client.httpApi.login.QuickLoginApi;
import com.galmelix.client.httpApi.login.SmsCodeForQuickLoginApi;
import com.galmelix.client.httpApi.login.ThirdLoginApi;
import com.galmelix.client.login.countryarea.CountryAreaDialogFragment;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.thirdparty.social.UmengShare;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.ui.merge.BindPhoneActivity;
import com.galmelix.client.ui.shortcut.ShortCutModle;
import com.galmelix.client.ui.user.PhoneActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录：手机号+密码，或手机号+短信验证码（先输入图形验证码），也可微信/QQ/微博授权登录
 */
public class LoginActivity extends IGalleryBaseActivity implements CodeConfirmDialog.ImgCodeConfirmListener {
    /**
     * 打开登录页的原因："need" 需要登录，"token" 登录失效，"logout" 已退出
     */
    private static final String EXTRA_FROM = "from";
    /**
     * Used for both the register and forgot-password screens; a RESULT_OK from either closes this
     * screen with RESULT_OK too.
     */
    private static final int REQUEST_REGISTER = 1;

    private ImageView leftIv;
    private TextView countryAreaTv;
    private EditTextClearAble etTele, etPwd, etVerifyCode;
    private View pwdLayout, smsLayout;
    private TextView verifyCodeTv, switchModeTv, forgetPwdTv;
    private Button btnLogin, btnRegist;
    private SmsButtonUtil smsButtonUtil;
    private CodeConfirmDialog codeConfirmDialog;
    private CountryAreaDialogFragment countryAreaDialogFragment;
    /**
     * true shows the SMS-code layout and sends QuickLoginApi; false shows the password layout and
     * sends LoginApi.
     */
    private boolean smsMode;
    /**
     * "logout" and "token" make a successful login open the main screen instead of returning a
     * result.
     */
    private String from;
    /**
     * Platform tag ("wx", "qq" or "weibo") of the current third-party login, read in the auth
     * callback and sent with ThirdLoginApi.
     */
    private String loginPlat;

    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // A non-Activity context cannot start an activity without the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        // An empty from makes a successful login set RESULT_OK and close.
        startActivity(context, "");
    }

    public static void startActivity(Fragment fragment) {
        // No EXTRA_FROM is set here, so from is null and success returns RESULT_OK.
        fragment.startActivity(new Intent(fragment.getContext(), LoginActivity.class));
    }

    public static void startActivityClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_FROM, "logout");
        // Clears the back stack so the login screen is the only one left; "logout" makes success
        // open the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }

    public static void launch(Context context, int flag) {
        // Opens with from set to "need", so success returns a result instead of opening the main
        // screen.
        startActivity(context, "need");
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        // The caller receives RESULT_OK in onActivityResult after a successful login.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void startForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initContentView() {
        // May be null when the screen is opened without the extra; it is only compared through
        // equals on literals.
        from = getIntent().getStringExtra(EXTRA_FROM);
        leftIv = (ImageView) findViewById(R.id.iv_left);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.login_title_txt);
        countryAreaTv = (TextView) findViewById(R.id.countryAreaTv);
        etTele = (EditTextClearAble) findViewById(R.id.et_tele);
        etPwd = (EditTextClearAble) findViewById(R.id.et_pwd);
        etVerifyCode = (EditTextClearAble) findViewById(R.id.et_verify_code);
        pwdLayout = findViewById(R.id.pwd_layout);
        smsLayout = findViewById(R.id.sms_layout);
        verifyCodeTv = (TextView) findViewById(R.id.verify_code_tv);
        switchModeTv = (TextView) findViewById(R.id.tv_switch_mode);
        forgetPwdTv = (TextView) findViewById(R.id.tvForgetPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegist = (Button) findViewById(R.id.btnRegist);
        smsButtonUtil = new SmsButtonUtil(verifyCodeTv);

        // The password input type plus the transformation masks the text; resetting the typeface
        // keeps the password field from switching to a monospace font.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        etPwd.setTypeface(Typeface.DEFAULT);
        // Refills the phone and country that onLoginResult saved after the last password or SMS
        // login.
        String lastPhone = UserInfoUtil.getInstance().getCacheStr("user_phone", "phone");
        if (!TextUtils.isEmpty(lastPhone)) {
            etTele.setText(lastPhone);
        }
        String lastCountry = UserInfoUtil.getInstance().getCacheStr("country_code", "country_code");
        if (!TextUtils.isEmpty(lastCountry)) {
            countryAreaTv.setText(lastCountry);
        }
        // The screen always starts in password mode.
        setSmsMode(false);
    }

    @Override
    protected void setContentListener() {
        leftIv.setOnClickListener(this);
        countryAreaTv.setOnClickListener(this);
        verifyCodeTv.setOnClickListener(this);
        switchModeTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        findViewById(R.id.im_Lonin_WeiXin).setOnClickListener(this);
        findViewById(R.id.im_Lonin_QQ).setOnClickListener(this);
        findViewById(R.id.im_Lonin_XinLang).setOnClickListener(this);
    }

    private void setSmsMode(boolean sms) {
        smsMode = sms;
        pwdLayout.setVisibility(sms ? View.GONE : View.VISIBLE);
        smsLayout.setVisibility(sms ? View.VISIBLE : View.GONE);
        switchModeTv.setText(sms ? R.string.login_by_password_txt : R.string.login_by_sms_txt);
    }

    @Override
    public void onClick(View view) {
        // Views kept in fields are matched by identity; the social buttons are not kept, so they
        // are matched by id.
        super.onClick(view);
        int id = view.getId();
        if (view == leftIv) {
            finish();
        } else if (view == switchModeTv) {
            setSmsMode(!smsMode);
        } else if (view == verifyCodeTv) {
            // The picture-code dialog is created once and reused; its confirm callback is this
            // activity's confirm().
            if (checkPhone()) {
                if (codeConfirmDialog == null) {
                    codeConfirmDialog = new CodeConfirmDialog(this, this);
                }
                codeConfirmDialog.setPhone(getPhone());
                codeConfirmDialog.show();
            }
        } else if (view == btnLogin) {
            login();
        } else if (view == btnRegist) {
            PhoneActivity.startActivityForResult(this, REQUEST_REGISTER);
        } else if (view == forgetPwdTv) {
            // Shares REQUEST_REGISTER, so a successful reset also closes this screen with
            // RESULT_OK.
            ForgetPassordActivity.startActivityForResult(this, REQUEST_REGISTER);
        } else if (view == countryAreaTv) {
            showCountryArea();
        } else if (id == R.id.im_Lonin_WeiXin) {
            thirdLogin(SHARE_MEDIA.WEIXIN, "wx");
        } else if (id == R.id.im_Lonin_QQ) {
            thirdLogin(SHARE_MEDIA.QQ, "qq");
        } else if (id == R.id.im_Lonin_XinLang) {
            thirdLogin(SHARE_MEDIA.SINA, "weibo");
        }
    }

    private String getPhone() {
        return etTele.getText().toString().trim();
    }

    private String getPhoneCode() {
        // Strips the '+', so "+86" becomes "86" for the API.
        return countryAreaTv.getText().toString().replace("+", "");
    }

    private boolean checkPhone() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return false;
        }
        // "+86" numbers go through StringUtil.isValidPhone; other countries only get
        // CheckNumUtils.checkPhoneLength against the selected code.
        boolean valid = "+86".equals(countryAreaTv.getText().toString())
                ? StringUtil.isValidPhone(phone) : CheckNumUtils.checkPhoneLength(phone, getPhoneCode());
        if (!valid) {
            showToast(R.string.verify_phone_num_is_vailed);
        }
        return valid;
    }

    private void login() {
        if (!checkPhone()) {
            return;
        }
        // SMS mode needs a non-empty trimmed code; password mode needs a non-empty password, which
        // is not trimmed.
        if (smsMode) {
            String smsCode = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                showToast(R.string.verify_code_is_null_txt);
                return;
            }
            showDialog("");
            HttpEngine.getInstance().doHttpRequest(new QuickLoginApi(getPhone(), smsCode, "", getPhoneCode()), quickLoginListener);
        } else {
            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast(R.string.verify_password_is_null_txt);
                return;
            }
            showDialog("");
            HttpEngine.getInstance().doHttpRequest(new LoginApi(getPhone(), pwd, getPhoneCode()), loginListener);
        }
    }

    private final HttpRequestListener<GalleryBaseModel<UserNewInfo>> loginListener = new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
        @Override
        public void onSuccess(GalleryBaseModel<UserNewInfo> model, String url) {
            hideDialog();
            // A response without data or member reaches onLoginResult as null, which shows a
            // toast.
            onLoginResult(model.getData() == null ? null : model.getData().getMember());
        }

        @Override
        public void onError(Throwable throwable) {
            // Request or parse errors go to the base activity's handleException.
            handleException(throwable);
        }

        @Override
        public void onFailed(GalleryBaseModel<UserNewInfo> model, String url) {
            hideDialog();
            // Hides the dialog, then passes the response header and this activity to
            // HandleExceptionUtil.
            HandleExceptionUtil.handleException(model.getResHeader(), LoginActivity.this);
        }
    };

    /**
     * Handled like loginListener; the SMS login response wraps ShortCutModle, which also carries
     * the member.
     */
    private final HttpRequestListener<GalleryBaseModel<ShortCutModle>> quickLoginListener = new HttpRequestListener<GalleryBaseModel<ShortCutModle>>() {
        @Override
        public void onSuccess(GalleryBaseModel<ShortCutModle> model, String url) {
            hideDialog();
            onLoginResult(model.getData() == null ? null : model.getData().getMember());
        }

        @Override
        public void onError(Throwable throwable) {
            handleException(throwable);
        }

        @Override
        public void onFailed(GalleryBaseModel<ShortCutModle> model, String url) {
            hideDialog();
            HandleExceptionUtil.handleException(model.getResHeader(), LoginActivity.this);
        }
    };

    private void onLoginResult(UserBean userBean) {
        if (userBean == null) {
            showToast(R.string.public_loading_data_null);
            return;
        }
        // Phone and country are cached only once a real user has come back.
        UserInfoUtil.getInstance().saveCacheStr("user_phone", "phone", getPhone());
        UserInfoUtil.getInstance().saveCacheStr("country_code", "country_code", countryAreaTv.getText().toString());
        loginSucceed(userBean);
    }

    private void loginSucceed(UserBean userBean) {
        UserInfoUtil.getInstance().saveUser(userBean);
        UserInfoUtil.getInstance().saveAccountId(userBean.getuId());
        // Stores false under bindPhone/binding after each successful login.
        LocalDao.getInstance().saveBoolean("bindPhone", "binding", false);
        // Lets other screens react to the login before this one closes.
        EventBus.getDefault().post(new LoginEventBus());
        // Opened after logout or token expiry, no screen waits for a result, so the main screen is
        // opened.
        if ("logout".equals(from) || "token".equals(from)) {
            openMain();
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 图形验证码确认后发送短信验证码
     */
    @Override
    public void confirm(String imgCode) {
        showDialog("");
        HttpEngine.getInstance().doHttpRequest(new SmsCodeForQuickLoginApi(getPhone(), getPhoneCode(), imgCode),
                new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<BaseResponseModel> model, String url) {
                        hideDialog();
                        // The resend countdown on verifyCodeTv starts only after the server
                        // accepted the request.
                        smsButtonUtil.startCountDown();
                        showToast(getString(R.string.code_sended_tips));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<BaseResponseModel> model, String url) {
                        hideDialog();
                        HandleExceptionUtil.handleException(model.getResHeader(), LoginActivity.this);
                    }
                });
    }

    private void showCountryArea() {
        if (countryAreaDialogFragment == null) {
            countryAreaDialogFragment = CountryAreaDialogFragment.newInstance();
            countryAreaDialogFragment.setCountrySelectListener(new CountryAreaDialogFragment.CountrySelectListener() {
                @Override
                public void selected(CountryTable countryTable) {
                    countryAreaDialogFragment.dismiss();
                    // Shown with a '+', which getPhoneCode strips again and checkPhone compares
                    // with "+86".
                    countryAreaTv.setText("+" + countryTable.getPhoneCode());
                    // getNum is the allowed number length for the country, and 0 is mapped to 100
                    // characters; for example, 11 limits the field to 11 characters.
                    int length = Integer.parseInt(countryTable.getNum());
                    etTele.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length == 0 ? 100 : length)});
                }
            });
        }
        FragmentManager fm = getSupportFragmentManager();
        // Checks both the fragment and the "Dialog" tag so a quick second tap cannot show it
        // twice.
        if (!countryAreaDialogFragment.isAdded() && fm.findFragmentByTag("Dialog") == null) {
            countryAreaDialogFragment.show(fm, "Dialog");
        }
    }

    /**
     * 第三方授权成功后用 openId 登录；未绑定手机号的账号先去绑定手机号
     */
    private void thirdLogin(SHARE_MEDIA media, String plat) {
        loginPlat = plat;
        UmengShare.getInstance(this).umengLogin(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                // Without an access token the authorisation counts as failed.
                if (map == null || TextUtils.isEmpty(map.get("access_token"))) {
                    showToast(getString(R.string.third_auth_fail));
                    return;
                }
                // For "wx" the unionid is the account id and the openid is also sent; other
                // platforms use uid with an empty openIdActual.
                String openId = "wx".equals(loginPlat) ? map.get("unionid") : map.get("uid");
                String openIdActual = "wx".equals(loginPlat) ? map.get("openid") : "";
                String accessToken = map.get("access_token");
                if ("weibo".equals(loginPlat)) {
                    // Weibo tokens get "_" plus the current time in milliseconds appended before
                    // sending.
                    accessToken = accessToken + "_" + System.currentTimeMillis();
                }
                thirdLoginRequest(openId, openIdActual, accessToken, map.get("name"), map.get("iconurl"));
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                showToast(getString(R.string.third_auth_fail));
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
            }
        });
    }

    private void thirdLoginRequest(String openId, String openIdActual, String accessToken, String nike, String image) {
        showDialog("");
        HttpEngine.getInstance().doHttpRequest(new ThirdLoginApi(openId, openIdActual, accessToken, nike, image, loginPlat),
                new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<UserNewInfo> model, String url) {
                        hideDialog();
                        UserNewInfo info = model.getData();
                        // With no data the dialog is hidden and nothing else happens.
                        if (info == null) {
                            return;
                        }
                        // bindPhone 0 or no member means the account has no phone yet, so all the
                        // auth data goes to BindPhoneActivity and this screen closes.
                        if (info.getBindPhone() == 0 || info.getMember() == null) {
                            BindPhoneActivity.launch(LoginActivity.this, openId, openIdActual, accessToken, nike, image, loginPlat);
                            finish();
                        } else {
                            loginSucceed(info.getMember());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleException(throwable);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<UserNewInfo> model, String url) {
                        hideDialog();
                        HandleExceptionUtil.handleException(model.getResHeader(), LoginActivity.this);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Register or password reset ended in success, so RESULT_OK is passed on.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the keyboard from whichever of the three fields held it.
        hideSoftKeyBoard(etTele);
        hideSoftKeyBoard(etPwd);
        hideSoftKeyBoard(etVerifyCode);
    }
}
