/*
 * Second step of the phone-change flow: it shows the currently bound number with its middle
 * masked, gets an SMS code for that number, and checks the code before the host moves on. Tapping
 * "get code" opens a CodeConfirmDialog for an image code, and that code is passed to getSmsCode. A
 * successful send starts the resend countdown. Typing six or more characters enables the next
 * button, which calls checkSmsCode, and a successful check tells the host to show step 2. The
 * progress dialog and step switching go through the host, which must be a BindPhoneActivity
 * because of the casts.
 */
package com.galmelix.client.ui.bindphone;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.account.CheckSmsApi;
import com.galmelix.client.httpApi.login.SmsCodeForQuickLoginApi;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class AlreadyBindCodeFragment extends BaseFragment{
    /**
     * mNextBt stays disabled until the code field holds at least six characters.
     */
    private TextView mNextBt, mEtVerifyCode;
    /**
     * 渲染短信验证码
     */
    private SmsButtonUtil smsButtonUtil;
    private VerifyCode smsCode;
    private String                        verifyCode;
    /**
     * 短信发送验证对话框
     */
    private CodeConfirmDialog codeConfirmDialog;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_already_bind_code, container, false);
    }

    @Override
    protected void setUpData() {

    }

    @Override
    protected void setUpView() {
        // The same tv_getSmsCode view drives both the countdown text (via SmsButtonUtil) and the
        // click that starts the code request.
        TextView tvGetCode = (TextView) getContentView().findViewById(R.id.tv_getSmsCode);
        smsButtonUtil = new SmsButtonUtil(tvGetCode);
        smsButtonUtil.setCountDownText(getString(R.string.code_resend_tips));
        mNextBt = (TextView) getContentView().findViewById(R.id.next_bt);
        mEtVerifyCode = (TextView) getContentView().findViewById(R.id.et_verify_code);
        mNextBt.setEnabled(false);
        // Characters at indexes 3 through 6 become stars, so "12345678901" shows as "123****8901".
        String oldPhone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        // Any exception during masking falls back to the unmasked number; an empty number leaves
        // the text view as it was.
        try {
            if(!TextUtils.isEmpty(oldPhone)){
                int start = 3;
                int end = 6;
                // Clamping both bounds to length-1 still masks the last character of a short
                // number: with "12", start and end become 1 and the result is "1*".
                start = Math.min(start, oldPhone.length() - 1);
                end = Math.min(end, oldPhone.length() - 1);
                StringBuilder nHistoryPhone = new StringBuilder();
                for(int i = 0; i < oldPhone.length(); i++) {
                    if(i >= start && i <= end) {
                        nHistoryPhone.append("*");
                    }else{
                        nHistoryPhone.append(oldPhone.charAt(i));
                    }
                }
                TextView tv_bind_phone = getContentView().findViewById(R.id.tv_bind_phone);
                tv_bind_phone.setText(nHistoryPhone.toString());
            }
        }catch (Exception e){
            TextView tv_bind_phone = getContentView().findViewById(R.id.tv_bind_phone);
            tv_bind_phone.setText(oldPhone);
        }
        getContentView().findViewById(R.id.tv_getSmsCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SMS is not requested directly; the image-code dialog comes first and calls
                // getSmsCode on confirm.
                getImgCode();
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // verifyCode is refreshed on every edit; an empty field or one with fewer than 6
                // characters disables the button again.
                verifyCode = s.toString();
                if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 6) {
                    mNextBt.setEnabled(true);
                } else {
                    mNextBt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSmsCode();
            }
        });
    }

    /**
     * The dialog is created once and reused. The phone is set again before each show, so it always
     * uses the current cached number.
     */
    private void getImgCode(){
        if (codeConfirmDialog == null) {
            codeConfirmDialog = new CodeConfirmDialog(getMContext(), (code) -> {
                getSmsCode(code);
            });
        }
        codeConfirmDialog.setPhone(UserInfoUtil.getInstance().getCacheUser().getPhoneNo());
        codeConfirmDialog.show();
    }

    /**
     * Sends the cached phone plus the typed code. On a server failure it shows the header message
     * only when a header exists. A network error just hides the progress dialog.
     */
    private void checkSmsCode() {
        String phone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        showDialog();
        CheckSmsApi api = new CheckSmsApi(phone, mEtVerifyCode.getText().toString());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel mGalleryBaseModel, String msg) {
                hideDialog();
                ((BindPhoneActivity) getMContext()).changeFragment(2);
            }

            @Override
            public void onFailed(GalleryBaseModel mGalleryBaseModel, String msg) {
                hideDialog();
                if (mGalleryBaseModel.getResHeader() != null) {
                    showToast(mGalleryBaseModel.getResHeader().getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String imgRanCode) {
        // An empty cached phone shows a toast and returns before any request or progress dialog.
        String phone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        String phoneCode = UserInfoUtil.getInstance().getCacheUser().getPhoneCode();
        if(TextUtils.isEmpty(phone)){
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        showDialog();
        // The plus sign is stripped from the area code, so "+1" is sent as "1".
        SmsCodeForQuickLoginApi api = new SmsCodeForQuickLoginApi(phone, phoneCode.replace("+", ""), imgRanCode);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> mGalleryBaseModel, String msg) {
                hideDialog();
                // The resend countdown starts only after the server accepts the send, so a failed
                // request leaves the button available at once.
                smsButtonUtil.startCountDown();
                smsCode = new VerifyCode();
                showToast(R.string.code_sended_tips);
            }

            @Override
            public void onFailed(GalleryBaseModel<VerifyCode> mGalleryBaseModel, String msg) {
                hideDialog();
                if (mGalleryBaseModel.getResHeader() != null) {
                    // Send failures show the server message as a long toast; check failures use
                    // showToast.
                    Toast.makeText(getMContext(), mGalleryBaseModel.getResHeader().getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
            }
        });
    }

    /**
     * Both helpers delegate to the host activity so one progress dialog covers all the steps.
     */
    private void showDialog() {
        ((BindPhoneActivity) getMContext()).showDialog("");
    }

    private void hideDialog(){
        ((BindPhoneActivity) getMContext()).hideDialog();
    }

}
