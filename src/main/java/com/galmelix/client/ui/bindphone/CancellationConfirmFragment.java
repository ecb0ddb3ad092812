/*
 * Confirms account cancellation for the cached user with an SMS code. setUpView shows a masked
 * copy of the cached phone number and wires the resend button to a code-confirm dialog, whose
 * callback requests the SMS. It also enables the next button once the typed code reaches six
 * characters. Pressing next sends the cached phone and the typed code to the cancellation request,
 * and success restarts the login screen with the task cleared. Progress dialogs and the service
 * call go through the host context cast to CancellationActivity, so the fragment only works inside
 * that activity.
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
import com.galmelix.client.httpApi.account.CancellationApi;
import com.galmelix.client.httpApi.login.SmsCodeForQuickLoginApi;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class CancellationConfirmFragment extends BaseFragment {

    /**
     * Latest text of the code field, refreshed on every edit; cancellation reads the field itself
     * rather than this copy.
     */
    private String verifyCode;
    private SmsButtonUtil smsButtonUtil;
    private CodeConfirmDialog codeConfirmDialog;
    private VerifyCode smsCode;
    private TextView mNextBt, mEtVerifyCode;
    private View tvCall;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_already_bind_code, container, false);
    }

    @Override
    protected void setUpView() {

        // Wraps the same tv_getSmsCode view that gets the click listener below; its countdown is
        // started only after a successful SMS request.
        smsButtonUtil = new SmsButtonUtil(getContentView().findViewById(R.id.tv_getSmsCode));
        smsButtonUtil.setCountDownText(getString(R.string.code_resend_tips));

        mNextBt = getContentView().findViewById(R.id.next_bt);
        mEtVerifyCode = getContentView().findViewById(R.id.et_verify_code);

        tvCall = getContentView().findViewById(R.id.tv_call);
        tvCall.setVisibility(View.VISIBLE);
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CancellationActivity) getMContext()).contactService();
            }
        });

        // Starts disabled because the field is empty; only the code watcher turns it on.
        mNextBt.setEnabled(false);

        String phone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        try {
            if (!TextUtils.isEmpty(phone)) {
                // Masks indexes start..end inclusive, clamped to the last index so short numbers
                // still work: "13812345678" gives start 3 and end 6, so the result is
                // "138****5678". "12" gives start = end = 1, so the result is "1*".
                int start = Math.min(3, phone.length() - 1);
                int end = Math.min(6, phone.length() - 1);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    if (i >= start && i <= end) {
                        builder.append("*");
                    } else {
                        builder.append(phone.charAt(i));
                    }
                }
                ((TextView) (getContentView().findViewById(R.id.tv_bind_phone))).setText(builder.toString());
            }
        } catch (Exception e) {
            ((TextView) (getContentView().findViewById(R.id.tv_bind_phone))).setText(phone);
        }

        getContentView().findViewById(R.id.tv_getSmsCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImgCode();
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                // Enables next only at six or more characters: "12345" keeps it disabled and
                // "123456" enables it.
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
            public void onClick(View v) {
                cancellation();

            }
        });

    }

    /**
     * Builds the confirm dialog once and reuses it; each call refreshes its phone from the cached
     * user before showing. Its callback hands the entered code to getSmsCode.
     */
    private void getImgCode() {
        if (codeConfirmDialog == null) {

            codeConfirmDialog = new CodeConfirmDialog(getMContext(), this::getSmsCode);
        }
        codeConfirmDialog.setPhone(UserInfoUtil.getInstance().getCacheUser().getPhoneNo());
        codeConfirmDialog.show();
    }


    /**
     * Sends the cached phone and the current code text; the progress dialog is shown first and
     * hidden in every callback.
     */
    private void cancellation() {
        String phone = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        showDialog();

        CancellationApi cancellationApi = new CancellationApi(phone, mEtVerifyCode.getText().toString());
        HttpEngine.getInstance().doHttpRequest(cancellationApi, new HttpRequestListener<GalleryBaseModel>() {

            @Override
            public void onSuccess(GalleryBaseModel bean, String str) {
                hideDialog();
                // Success restarts the login screen with the task cleared, so the user cannot go
                // back to this account's screens.
                LoginActivity.startActivityClearTask(getMContext());

            }

            @Override
            public void onError(Throwable e) {
                hideDialog();

            }

            @Override
            public void onFailed(GalleryBaseModel bean, String str) {
                hideDialog();
                // The server message is shown only when the response carries a header.
                if (bean.getResHeader() != null) {
                    showToast(bean.getResHeader().getMessage());
                }
            }
        });

    }

    /**
     * Requests an SMS for the cached user, passing the code from the confirm dialog. An empty
     * cached number only shows a toast and sends nothing.
     */
    private void getSmsCode(String code) {
        String phoneNumber = UserInfoUtil.getInstance().getCacheUser().getPhoneNo();
        String phoneCode = UserInfoUtil.getInstance().getCacheUser().getPhoneCode();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_null_txt);
        } else {
            showDialog();
            // The cached area code is sent without its plus sign, e.g. "+86" becomes "86".
            SmsCodeForQuickLoginApi smsCodeForQuickLoginApi = new SmsCodeForQuickLoginApi(phoneNumber, phoneCode.replace("+", ""), code);
            HttpEngine.getInstance().doHttpRequest(smsCodeForQuickLoginApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
                @Override
                public void onSuccess(GalleryBaseModel<VerifyCode> bean, String str) {
                    hideDialog();
                    // The resend countdown starts only after the server has accepted the request.
                    smsButtonUtil.startCountDown();
                    smsCode = new VerifyCode();
                    showToast(R.string.code_sended_tips);
                }

                @Override
                public void onError(Throwable e) {
                    hideDialog();
                }

                @Override
                public void onFailed(GalleryBaseModel<VerifyCode> bean, String str) {
                    hideDialog();
                    if (bean.getResHeader() != null) {
                        Toast.makeText(getMContext(), bean.getResHeader().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Delegates to the host activity, which must be a CancellationActivity.
     */
    private void showDialog() {
        ((CancellationActivity) getMContext()).showDialog("");
    }

    private void hideDialog() {
        ((CancellationActivity) getMContext()).hideDialog();
    }

    @Override
    protected void setUpData() {

    }
}
