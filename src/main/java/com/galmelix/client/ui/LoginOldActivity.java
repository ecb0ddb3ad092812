/*
 * Phone-and-password login screen. attemptLogin checks the network, the phone and the password in
 * turn, and login sends the request through LoginApi. A response stores the member as JSON under
 * "loginUser", saves the account id, refreshes UserSession, remembers the phone for prefilling and
 * calls refreshLoginState. The register and forgot-password screens are opened with
 * LOGIN_REQUEST_CODE. When either comes back OK, onActivityResult reloads data and refreshes the
 * login state, and it forwards every result to UMShareAPI for social login.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.User;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.UserDao;
import com.galmelix.client.dao.UserSession;
import com.galmelix.client.response.UserResponse;
import com.galmelix.client.ui.user.PhoneActivity;
import com.galmelix.client.util.LoadingDialog;
import com.galmelix.client.util.PasswordValidator;
import com.galmelix.client.util.ActivityManager;
import com.common.core.utils.ToastUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.common.http.basecore.utils.LogInfo;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.StringUtil;
import com.umeng.socialize.UMShareAPI;

import okhttp3.Call;

import unnamed.LoginApi;

// 登录
@SuppressLint("InflateParams")
public class LoginOldActivity extends BaseActivity {
    /**
     * Shared by the register and forgot-password flows, so onActivityResult handles an OK from
     * either one in the same way.
     */
    private static final int LOGIN_REQUEST_CODE = 2;

    private EditText phoneEdit, passwordEdit;
    private Button loginButton;
    private TextView forgetPasswordView;
    private View layoutRoot;
    private ImageView qqIcon, weixinIcon, weiboIcon;
    private UserDao userStore;

    // 可以从FRAGMENT中跳过来
    public static void startForResult(Fragment fragment, int requestCode) {
        // Started through the fragment so the result goes to that fragment's onActivityResult.
        Intent i = new Intent(fragment.getActivity(), LoginOldActivity.class);
        fragment.startActivityForResult(i, requestCode);
    }

    public static void start(Fragment fragment) {
        Intent i = new Intent(fragment.getActivity(), LoginOldActivity.class);
        fragment.startActivity(i);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent i = new Intent(activity, LoginOldActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.user_activity_login, null);
    }

    @Override
    protected void initViews() {
        userStore = UserDao.getInstance();
        layoutRoot = findViewById(R.id.lyaout_login);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        loginButton = (Button) findViewById(R.id.btnLogin);

        //qq weixin weibo

        qqIcon = (ImageView)findViewById(R.id.im_Lonin_QQ);
        weixinIcon = (ImageView)findViewById(R.id.im_Lonin_WeiXin);
        weiboIcon = (ImageView)findViewById(R.id.im_Lonin_XinLang);
        forgetPasswordView = (TextView) findViewById(R.id.tvForgetPassword);

        findViewById(R.id.btnRegist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network check runs before the register flow opens, the same check used for
                // login and forgot-password.
                if (dataManager.isNetworkAvailable(activity)) {
                    PhoneActivity.startActivityForResult(activity, LOGIN_REQUEST_CODE);
                } else {
                    showToast("当前网络不可用");
                }
            }
        });
    }

    /**
     * Callback for the older RequestCallBack login API. It shows a loading dialog while the
     * request runs and on success stores the same data as handleResponse; null content saves a
     * null account id.
     */
    private RequestCallBack<User> loginCallback = new RequestCallBack<User>() {
        @Override
        public void start() {
            LoadingDialog.show(activity);
        }

        @Override
        public void finish(NetResponse<User> result) {
            LoadingDialog.dismiss();
            if (result.netMsg.success && result != null) {
                LogOut.d(tag, "  result :" + result.content);
                User user = result.content;
                dataManager.saveAccountId(user == null ? null : user.getUid());
                // 登录成功要维护登录数据
                UserSession.refresh(activity);
                userStore.putString("user_phone", "phone", phoneEdit.getText().toString());
                refreshLoginState();
            }
        }
    };

    private void login(String phone, String password) {
        // Transport errors surface only as a toast of the exception message, and no loading dialog
        // is shown on this path.
        LoginApi.getInstance().login(phone,password, new GenericsCallback<UserResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(UserResponse response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(UserResponse response, int id) {
                // Steps run in this order: cache the member JSON, save the account id (null if
                // there is no member), refresh the session, remember the typed phone for the next
                // prefill, then update the login state.
                UserBean user = response.getBody().getMember();
                dataManager.saveCacheStr("loginUser", "loginUser", JSON.toJSONString(user));
                LogInfo.log("xiaolin", "user=" + user);
                dataManager.saveAccountId(user == null ? null : user.getuId());
                // 登录成功要维护登录数据
                UserSession.refresh(activity);
                userStore.putString("user_phone", "phone", phoneEdit.getText().toString());
                refreshLoginState();
            }

        });

    }

    /**
     * Each check stops at its first failure. The network and phone failures show a toast here,
     * while an invalid password shows nothing from this method because PasswordValidator is handed
     * the activity.
     */
    private void attemptLogin() {
        if (!dataManager.isNetworkAvailable(activity)) {
            showToast("当前网络不可用");
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!StringUtil.isValidPhone(phone)) {
            showToast(R.string.error_phone_invalidate);
            return;
        }
        String password = passwordEdit.getText().toString();
        if (!PasswordValidator.isValid(activity, password)) {
            return;
        }
        login(phone, password);

    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initListeners() {
        if(userStore.getString("loginUser", "phone", "") != null){
            String user_phone = userStore.getString("user_phone","phone",null);
            // user_phone is written only after a successful login or registration; before that the
            // null default leaves the field empty.
            phoneEdit.setText(user_phone);
        }else {
            phoneEdit.setText("");
        }
        // Puts the cursor after the prefilled number so the user can edit it right away.
        phoneEdit.setSelection(phoneEdit.getText().length());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataManager.isNetworkAvailable(activity)) {
                    ForgetPassordActivity.startActivityForResult(activity, LOGIN_REQUEST_CODE);
                } else {
                    showToast("当前网络不可用");
                }
            }
        });

        // Tapping outside the inputs on layoutRoot dismisses the soft keyboard.
        ActivityManager.getInstance().hideKeyboardOnOutsideTouch(layoutRoot, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideProgress();
        //友盟第三方登录
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_REQUEST_CODE:
                    reloadData();
                    refreshLoginState();
                    break;
            }
        }
    }
    @Override
    public void finish() {
        // The keyboard is hidden through phoneEdit's window token as the screen closes.
        super.finish();
        hideSoftInput(phoneEdit);
    }
}
