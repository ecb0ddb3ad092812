/*
 * Collects and confirms a password for a third-party login that is being bound to a phone number,
 * then submits the binding and stores the returned account. The static launch method packs nine
 * strings into Intent extras, and initContentView binds the views and calls initData, which reads
 * the same keys back into fields. On a confirm click the password is checked by ValidateUtil and
 * against the repeat field, a dialog is shown and a BindThirdpatyPhoneApi request goes out through
 * HttpEngine. Success saves the user, account id, phone and country code locally, then opens
 * either the main screen or the favourite label picker.
 */
package com.galmelix.client.ui.merge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.BindThirdpatyPhoneApi;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.ValidateUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 功能描述：设置密码页面（三方登录绑定手机号）
 *
 */

public class SetPasswordActivity extends IGalleryBaseActivity{

    private Button btn_confirm;
    private EditTextClearAble et_password;
    private EditTextClearAble et_repassword;

    private String openId;
    private String openIdActual;
    private String accessToken;
    private String nike;
    private String image;
    private String loginPlat;
    private String phoneNumber;
    private String inviteCode;
    private String phoneCode;

    /**
     * Each argument is stored under an extra key that initData reads back by the same name;
     * renaming a key in only one place makes that field come back null.
     */
    public static void launch(Context context, String openId,  String openIdActual, String accessToken, String nike,
                              String image, String loginPlat, String phoneNumber, String inviteCode, String phoneCode){
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("openIdActual", openIdActual);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("nike", nike);
        intent.putExtra("image", image);
        intent.putExtra("loginPlat", loginPlat);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("inviteCode", inviteCode);
        intent.putExtra("phoneCode", phoneCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText("设置密码");
        et_password = findViewById(R.id.et_password);
        et_repassword = findViewById(R.id.et_repassword);
        btn_confirm = findViewById(R.id.btn_confirm);
        // The activity itself is the click listener, so confirm clicks arrive in onClick below.
        btn_confirm.setOnClickListener(this);

        // Runs after the views are bound, so the fields are filled before any click can build the
        // request from them.
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    private void initData(){
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        openIdActual = intent.getStringExtra("openIdActual");
        accessToken = intent.getStringExtra("accessToken");
        nike = intent.getStringExtra("nike");
        image = intent.getStringExtra("image");
        loginPlat = intent.getStringExtra("loginPlat");
        phoneNumber = intent.getStringExtra("phoneNumber");
        inviteCode = intent.getStringExtra("inviteCode");
        phoneCode = intent.getStringExtra("phoneCode");
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only btn_confirm is handled here.
        super.onClick(view);
        if(view == btn_confirm){
            String password = et_password.getText().toString();
            if(!ValidateUtil.isPasswordVaidate(mActivity, password)){
                showToast(R.string.igallery_password_validate_tag);
                return;
            }
            String rePassword = et_repassword.getText().toString();
            // The repeat is compared exactly, with no trimming, so a trailing space in one field
            // makes the two differ.
            if(!rePassword.equals(password)){
                showToast(R.string.igallery_password_not_equal);
                return;
            }
            // The dialog stays up until one of the request callbacks hides it.
            showDialog("");
            // Both fields are equal at this point, so sending rePassword sends the validated
            // password.
            BindThirdpatyPhoneApi api = new BindThirdpatyPhoneApi(phoneNumber, rePassword, openId, accessToken
                    , nike, image, loginPlat, openIdActual, inviteCode, phoneCode);
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                @Override
                public void onSuccess(GalleryBaseModel<UserNewInfo> galleryBaseModel, String nextRequestTag) {
                    hideDialog();
                    // The member from the response supplies the id that the account, first-login
                    // flag and saves below are keyed on.
                    UserBean userBean = galleryBaseModel.getData().getMember();
                    UserInfoUtil.getInstance().saveUser(userBean);
                    UserInfoUtil.getInstance().saveAccountId(userBean.getuId());
                    //标记首次绑定
                    LocalDao.getInstance().saveInt("isFirstThirdLogin", "isFirstThirdLogin" + userBean.getuId(), 1);
                    //绑定后保存手机号码
                    UserInfoUtil.getInstance().saveCacheStr("user_phone", "phone", phoneNumber);
                    // The bindPhone/binding flag is set to false once the phone has been bound.
                    LocalDao.getInstance().saveBoolean("bindPhone", "binding", false);
                    // The code is saved with a leading plus; for example a phoneCode of 86 is
                    // stored as +86.
                    UserInfoUtil.getInstance().saveCacheStr("country_code", "country_code", "+" + phoneCode);

                    // A hasLabelSetting of "1" opens the main screen; any other value, null
                    // included, sends the user to pick favourite labels and closes this screen.
                    if ("1".equals(userBean.getHasLabelSetting())){
                        openMain();
                    } else {
                        Intent labelIntent = new Intent(SetPasswordActivity.this, FavouriteLableSelectActivity.class);
                        startActivity(labelIntent);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    handleException(throwable);
                }

                @Override
                public void onFailed(GalleryBaseModel<UserNewInfo> galleryBaseModel, String nextRequestTag) {
                    hideDialog();
                    // The response header, not its data, is what gets passed on for handling.
                    HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), SetPasswordActivity.this);
                }
            });
        }
    }
}
