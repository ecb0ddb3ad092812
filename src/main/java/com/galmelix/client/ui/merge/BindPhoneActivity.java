/*
 * Attaches a phone number to a third-party login and then acts on the server's verdict. launch
 * packs the third-party identity into the Intent, and initData reads it back when the views are
 * set up. Text watchers enable the SMS and confirm buttons as the user types. The SMS button runs
 * validation, opens an image-code dialog and, on its callback, requests the SMS code while
 * separately asking whether an invite-code row should appear. Confirm sends everything to a
 * validation call whose bindMerge value leads to password setup, a direct login, or a dialog that
 * ends in an account merge request; the "+code" text in countryAreaTv is read by every phone
 * check.
 */
package com.galmelix.client.ui.merge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.newbean.NeedInviteCodeBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.MergeThirdpatyPhoneApi;
import com.galmelix.client.httpApi.login.SmsCodeForQuickLoginApi;
import com.galmelix.client.httpApi.login.ValidateThirdpatyPhoneApi;
import com.galmelix.client.httpApi.user.JudgeNeedInviteCodeApi;
import com.galmelix.client.login.countryarea.CountryAreaDialogFragment;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.EditTextClearAble;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.ui.merge.response.AccountMerge;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.log.Logger;

public class BindPhoneActivity extends IGalleryBaseActivity {

    /**
     * Shows the dialing code as "+<digits>"; "+86" selects the StringUtil format check, and any
     * other value selects the per-country length check.
     */
    private TextView countryAreaTv;
    /**
     * Built lazily on the first tap of the country label and reused afterwards, with its selection
     * listener attached only once.
     */
    private CountryAreaDialogFragment countryAreaDialogFragment;
    /**
     * The invite-code row, its divider and its field are shown or hidden together by
     * judgeNeedInviteCode.
     */
    private LinearLayout inviteCodeLl;
    private View inviteCodeDivider;
    private EditTextClearAble inviteCodeEdt;

    /**
     * Each extra key here must match the keys read in initData; loginPlat and accessToken are
     * passed on unchanged to every server call.
     */
    public static void launch(Context context, String openId,String openIdActual, String accessToken,
                              String nike, String image, String loginPlat) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("openIdActual", openIdActual);
        intent.putExtra("accessToken", accessToken);
        intent.putExtra("nike", nike);
        intent.putExtra("image",image);
        intent.putExtra("loginPlat", loginPlat);
        intent.putExtra("clientType", "app");
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_phone_new;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(getString(R.string.bind_phone_actvitiy_label));
        et_phone = findView(R.id.et_phone);
        et_verify_code = findView(R.id.et_verify_code);
        tv_getSmsCode = findView(R.id.tv_GetSmsCode);
        btn_confirm = findView(R.id.btn_confirm);

        // SmsButtonUtil drives the countdown text on tv_getSmsCode; the countdown starts only
        // after an SMS request succeeds.
        smsButtonUtil =new SmsButtonUtil(tv_getSmsCode);
        smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips));
        inviteCodeEdt = findViewById(R.id.inviteCodeEdt);
        inviteCodeLl = findViewById(R.id.inviteCodeLl);
        inviteCodeDivider = findViewById(R.id.inviteCodeDivider);

        // Clicks on the country label are dispatched through this activity's onClick.
        countryAreaTv = (TextView) findViewById(R.id.countryAreaTv);
        countryAreaTv.setOnClickListener(this);
        // Fills the third-party identity fields from the launching Intent.
        initData();
    }

    @Override
    protected void setContentListener() {

        // Confirm stays disabled until the code watcher sees at least six characters.
        btn_confirm.setEnabled(false);

        tv_getSmsCode.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // phoneNumber mirrors every edit, and the validation and request methods read this
                // field rather than the EditText.
                phoneNumber = s.toString();
                if ("+86".equals(countryAreaTv.getText().toString())) {
                    if (StringUtil.isValidPhone(phoneNumber)) {
                        tv_getSmsCode.setEnabled(true);
                    } else {
                        tv_getSmsCode.setEnabled(false);
                    }
                }else {
                    // Strips the plus sign, so "+852" becomes "852" before the length lookup.
                    String code = countryAreaTv.getText().toString().replace("+", "");
                    int phoneLength = CheckNumUtils.getPhoneLength(code);
                    // A length of 0 is treated as "no fixed length", so any input enables the
                    // button; with a length of 8, seven digits leave it disabled and the eighth
                    // enables it.
                    if (phoneLength == 0) {
                        tv_getSmsCode.setEnabled(true);
                    } else if (phoneNumber.length() == phoneLength) {
                        tv_getSmsCode.setEnabled(true);
                    } else {
                        tv_getSmsCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // verifyCode mirrors the field for the validation request; for example, "12345"
                // keeps confirm disabled and "123456" enables it.
                verifyCode = s.toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    btn_confirm.setEnabled(false);
                } else {
                    if (verifyCode.length() >= 6) {
                        btn_confirm.setEnabled(true);
                    } else {
                        btn_confirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Created once and reused; the phone is set again before each show so the dialog always sees
     * the current number.
     */
    private CodeConfirmDialog codeConfirmDialog;

    /**
     * Checks the number the same way getSmsCode does, then opens the image-code dialog whose
     * callback passes the entered code to getSmsCode.
     */
    private void getImgCode() {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }

        if ("+86".equals(countryAreaTv.getText().toString())) {
            if (!StringUtil.isValidPhone(phoneNumber)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }else {
            String s = countryAreaTv.getText().toString().replace("+", "");
            if (!CheckNumUtils.checkPhoneLength(phoneNumber, s)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }

        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(this, (code) -> {
                getSmsCode(code);
            });
        }

        codeConfirmDialog.setPhone(phoneNumber);
        codeConfirmDialog.show();
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first, then this activity dispatches on the view
        // id.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_GetSmsCode) {
            getImgCode();
        } else if (i == R.id.btn_confirm) {
            checkAccount();
        } else if (i == R.id.countryAreaTv) {
            if (countryAreaDialogFragment == null) {
                countryAreaDialogFragment = CountryAreaDialogFragment.newInstance();
                countryAreaDialogFragment.setCountrySelectListener(new CountryAreaDialogFragment.CountrySelectListener() {
                    @Override
                    public void selected(CountryTable countryTable) {
                        countryAreaDialogFragment.dismiss();
                        // The label text set here is what later checks compare with "+86" and
                        // strip the plus sign from.
                        countryAreaTv.setText("+" + countryTable.getPhoneCode());
                        // getNum is the required digit count, and 0 means no fixed count; in that
                        // case the input cap becomes 100 characters and the SMS button is enabled
                        // outright.
                        int num = Integer.parseInt(countryTable.getNum());
                        if (num == 0) {
                            tv_getSmsCode.setEnabled(true);
                            et_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) {} });
                        } else {
                            // With a fixed count such as 8, the button is enabled only if the
                            // trimmed current input is exactly 8 long, and the filter caps further
                            // typing at 8.
                            boolean enable = et_phone.getText().toString().trim().length() == num;
                            tv_getSmsCode.setEnabled(enable);
                            et_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(countryTable.getNum())) {} });
                        }
                    }
                });
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Both checks keep rapid taps from showing the fragment twice before the first show
            // has been committed.
            if (!countryAreaDialogFragment.isAdded() && supportFragmentManager.findFragmentByTag("Dialog") == null){
                countryAreaDialogFragment.show(getSupportFragmentManager(), "Dialog");
            }
        }
    }


    private final int type = 3;

    private EditTextClearAble et_phone;
    private EditTextClearAble et_verify_code;
    private TextView tv_getSmsCode;
    private SmsButtonUtil smsButtonUtil;
    private Button btn_confirm;

    /**
     * These mirror the text watchers and are read by the validation and request methods.
     */
    private String phoneNumber;
    private String verifyCode;
    private VerifyCode smsCode;

    private String openId;
    private String openIdActual;
    private String nike;
    private String image;
    private String loginPlat;
    private String accessToken;
    /**
     * Holds the last validation response; jump and both dialogs read its bindMerge, member and msg
     * values from here.
     */
    private AccountMerge accountMerge;

    /**
     * getStringExtra yields null for any key the launcher did not put, and those nulls are passed
     * along unchanged to the API calls.
     */
    private void initData() {
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        openIdActual = intent.getStringExtra("openIdActual");
        accessToken = intent.getStringExtra("accessToken");
        nike = intent.getStringExtra("nike");
        image = intent.getStringExtra("image");
        loginPlat = intent.getStringExtra("loginPlat");
        Logger.YMM().e("BindPhoneActivity openId == " + openId + "nike == " + nike + "image == " + image + "loginPlat == " + loginPlat);
    }


    /**
     * Emptiness is checked on the EditText text, while the format check reads phoneNumber, which
     * the phone watcher keeps equal to that text.
     */
    private void checkAccount() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        if ("+86".equals(countryAreaTv.getText().toString())) {
            if (!StringUtil.isValidPhone(phoneNumber)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }else {
            String s = countryAreaTv.getText().toString().replace("+", "");
            if (!CheckNumUtils.checkPhoneLength(phoneNumber, s)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }
        if (TextUtils.isEmpty(et_verify_code.getText().toString())) {
            showToast(R.string.register_sms_code_empty_txt);
            return;
        }
        // Read whether or not the row is visible, so it is an empty string when the server never
        // asked for an invite code.
        String inviteCode = inviteCodeEdt.getText().toString();

        // The progress dialog is closed in onSuccess and onFailed before the result is handled.
        showDialog("");
        ValidateThirdpatyPhoneApi api = new ValidateThirdpatyPhoneApi(phoneNumber, verifyCode, openId, accessToken, nike, image, loginPlat, openIdActual, inviteCode);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AccountMerge>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AccountMerge> response, String message) {
                hideDialog();
                // Must be stored before jump runs, because the dialogs it opens read msg from this
                // field.
                accountMerge = response.getData();
                Logger.YMM().e("validateThirdpatyPhone  accountMerge === " + new Gson().toJson(accountMerge));
                int code = accountMerge.getBindMerge();
                jump(code);
            }

            @Override
            public void onFailed(GalleryBaseModel<AccountMerge> response, String errorResponse) {
                hideDialog();
                // Error reporting is left to the shared handler, which works from the response
                // header.
                HandleExceptionUtil.handleException(response.getResHeader(), BindPhoneActivity.this);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    // Branches on the server's bindMerge result
    private void jump(int code) {
        // Values 0 to 4 are handled below, and any other value leaves the user on this screen.
        Logger.YMM().e("validateThirdpatyPhone  jumpByApp  === " + code);
        String inviteCode = inviteCodeEdt.getText().toString();
        switch (code) {
            case 0: // 跳设置密码
                // Password setup receives the dialing code without its plus sign, along with the
                // phone number and invite code.
                String s = countryAreaTv.getText().toString().replace("+", "");
                SetPasswordActivity.launch(this, openId, openIdActual, accessToken, nike, image, loginPlat, phoneNumber, inviteCode, s);
                break;
            case 1:
                // In this case the server has returned an existing member, so the user is logged
                // in directly; if member is null, nothing happens.
                UserBean userBean = accountMerge.getMember();

                if (userBean != null) {
                    UserInfoUtil.getInstance().saveUser(userBean);
                    //登录情况下保存用户id
                    UserInfoUtil.getInstance().saveAccountId(userBean.getuId());
                    // Caches the typed phone and the country label for later screens; here
                    // country_code is stored with its plus sign, unlike the stripped value used in
                    // case 0.
                    UserInfoUtil.getInstance().saveCacheStr("user_phone", "phone", et_phone.getText().toString());
                    UserInfoUtil.getInstance().saveCacheStr("country_code", "country_code", countryAreaTv.getText().toString());
                    // Clears the stored "binding" flag now that the phone is attached.
                    LocalDao.getInstance().saveBoolean("bindPhone", "binding", false);
                    openMain();
                }
                break;
            case 2:
                // Cases 2 and 4 share the change-bind dialog; both dialogs proceed through
                // mergeAccount.
                showChangeBindDialog();
                break;
            case 3:
                showMergeDialog();
                break;
            case 4:
                showChangeBindDialog();
                break;
            default:
                break;
        }
    }


    private void showChangeBindDialog() {
        // builder.show() creates and displays the dialog, so the findViewById calls that follow
        // can reach the inflated layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_changebind, null);
        builder.setView(view);
        // 显示对话框
        AlertDialog dialog = builder.show();
        // Touches outside the dialog do not close it, so the choice is made through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null != window) {
            // A transparent window background lets the layout's own shape show instead of the
            // default frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        final TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        // The explanation text comes from the server's validation response, while the avatar and
        // name come from the third-party profile passed in launch.
        tv_msg.setText(accountMerge.getMsg());
        final ImageView iv_header = dialog.findViewById(R.id.iv_header);
        ImageLoaderV4.getInstance().displayCircleImage(this, image, iv_header, R.mipmap.default_user_img);
        final TextView tv_name = dialog.findViewById(R.id.tv_name);
        tv_name.setText(nike);

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, leaving the user on this screen with the form
                // intact.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_changeBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the merge request so it does not sit over the
                // progress dialog.
                dialog.dismiss();
                mergeAccount();
            }
        });
    }

    /**
     * Same setup as the change-bind dialog but without the profile preview; its single confirm
     * button starts the merge.
     */
    private void showMergeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_merge, null);
        builder.setView(view);
        // 显示对话框
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        final TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        tv_msg.setText(accountMerge.getMsg());

        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mergeAccount();
            }
        });
    }

    /**
     * Sends the phone, the third-party identity and the invite code without an SMS code, then logs
     * in with the returned member.
     */
    private void mergeAccount() {
        showDialog("");
        String inviteCode = inviteCodeEdt.getText().toString();
        MergeThirdpatyPhoneApi api = new MergeThirdpatyPhoneApi(phoneNumber, openId, accessToken, nike, image, loginPlat, openIdActual, inviteCode);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AccountMerge>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AccountMerge> response, String message) {
                hideDialog();
                // Reads member without a null check and saves it as the current user and account
                // id.
                UserBean userBean = response.getData().getMember();
                UserInfoUtil.getInstance().saveUser(userBean);
                //登录情况下保存用户id
                UserInfoUtil.getInstance().saveAccountId(userBean.getuId());
                LocalDao.getInstance().saveBoolean("bindPhone", "binding", false);
                // A hasLabelSetting of "1" goes straight to the main screen; any other value sends
                // the user to label selection first.
                if ("1".equals(userBean.getHasLabelSetting())) {
                    openMain();
                }else {
                    Intent intentLabel = new Intent(BindPhoneActivity.this, FavouriteLableSelectActivity.class);
                    startActivity(intentLabel);
                    // Finishing here keeps the back button on the label screen from returning to
                    // this form.
                    finish();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<AccountMerge> response, String errorResponse) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), BindPhoneActivity.this);
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    /**
     * The number is checked again because the user may edit it while the image-code dialog is
     * open.
     */
    private void getSmsCode(String imgCode ) {

        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }

        if ("+86".equals(countryAreaTv.getText().toString())) {
            if (!StringUtil.isValidPhone(phoneNumber)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }else {
            String s = countryAreaTv.getText().toString().replace("+", "");
            if (!CheckNumUtils.checkPhoneLength(phoneNumber, s)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }

        showDialog("");
        // The invite-code check runs as its own request alongside the SMS request, and its result
        // only changes the row's visibility.
        judgeNeedInviteCode();
        // The dialing code is sent without its plus sign, together with the image code from the
        // dialog.
        SmsCodeForQuickLoginApi api = new SmsCodeForQuickLoginApi(phoneNumber,countryAreaTv.getText().toString().replace("+",""), imgCode);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> response, String message) {
                hideDialog();
                // The resend countdown starts only after the server accepts the request, so a
                // failed send leaves the button usable.
                smsButtonUtil.startCountDown();
                smsCode = new VerifyCode();
                showToast(R.string.code_sended_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> response, String errorResponse) {
                hideDialog();
                // Shows the server's own message from the response header for a long toast.
                Toast.makeText(mActivity, response.getResHeader().getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable error) {
                handleException(error);
            }
        });
    }

    /**
     * Looks up whether this phone still needs an invite code.
     */
    private void judgeNeedInviteCode() {
        JudgeNeedInviteCodeApi judgeNeedInviteCodeApi = new JudgeNeedInviteCodeApi(phoneNumber);
        HttpEngine.getInstance().doHttpRequest(judgeNeedInviteCodeApi, new HttpRequestListener<GalleryBaseModel<NeedInviteCodeBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<NeedInviteCodeBean> response, String message) {
                NeedInviteCodeBean data = response.getData();
                // Only an existInviteCode of "0" reveals the row; a null body or any other value
                // leaves the current visibility unchanged.
                if (data != null && "0".equals(data.getExistInviteCode())) {
                    inviteCodeDivider.setVisibility(View.VISIBLE);
                    inviteCodeEdt.setVisibility(View.VISIBLE);
                    inviteCodeLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable error) {
                // On a transport error or a failed response, the whole invite-code row is hidden.
                inviteCodeDivider.setVisibility(View.GONE);
                inviteCodeEdt.setVisibility(View.GONE);
                inviteCodeLl.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(GalleryBaseModel<NeedInviteCodeBean> response, String errorResponse) {
                inviteCodeDivider.setVisibility(View.GONE);
                inviteCodeEdt.setVisibility(View.GONE);
                inviteCodeLl.setVisibility(View.GONE);
            }
        });
    }

}
