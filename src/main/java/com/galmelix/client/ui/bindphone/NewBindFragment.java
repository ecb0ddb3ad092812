/*
 * Binds a new phone number with a fresh password for the current user. The user picks a country
 * area, which sets the code label and a length limit on the phone field. A watcher then enables
 * the SMS button when the number fits that area's rule. Pressing the SMS button checks the number
 * again and asks the server whether it can be bound; only then does the code-confirm dialog open,
 * and its callback requests the SMS. Submit is enabled at a six-character code, checks that the
 * two passwords match, and sends the change. Success updates the cached user, switches the host
 * BindPhoneActivity to fragment 0 and posts the user on EventBus. The phoneNumber field, written
 * by the phone watcher, is shared by all these steps.
 */
package com.galmelix.client.ui.bindphone;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.account.ChangePhoneApi;
import com.galmelix.client.httpApi.account.CheckPhoneIsBindApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;
import com.galmelix.client.httpApi.login.SmsCodeForQuickLoginApi;
import com.galmelix.client.login.countryarea.CountryAreaDialogFragment;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.login.countryarea.utils.CheckNumUtils;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.view.SmsButtonUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.widget.CodeConfirmDialog;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

public class NewBindFragment extends BaseFragment {

    private EditText mEtVerifyCode;
    private TextView mTvGetSmsCode;

    /**
     * Mirrors the phone field's raw text, set by its watcher. checkPhoneIsBind, getImgCode,
     * getSmsCode and changePhone all read it.
     */
    private String phoneNumber;
    private String verifyCode;

    private CountryAreaDialogFragment countryAreaDialogFragment;
    private TextView countryAreaTv;
    private EditText mEtPhone;
    private TextView mBtnSubmit;
    private SmsButtonUtil smsButtonUtil;
    private CodeConfirmDialog codeConfirmDialog;
    /**
     * Replaced with an empty VerifyCode after each successful SMS request.
     */
    private VerifyCode smsCode;
    private EditText mEtPassword1;
    private EditText mEtPassword2;

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_new_bind, container, false);
    }

    @Override
    protected void setUpView() {
        mEtVerifyCode = getContentView().findViewById(R.id.et_verify_code);
        mTvGetSmsCode = getContentView().findViewById(R.id.tv_getSmsCode2);
        mEtPhone = getContentView().findViewById(R.id.et_phone);

        mBtnSubmit = getContentView().findViewById(R.id.btnSubmit);
        mBtnSubmit.setEnabled(false);
        smsButtonUtil = new SmsButtonUtil(mTvGetSmsCode);
        smsButtonUtil.setCountDownText(getString(R.string.code_resend_tips));

        mEtPassword1 = getContentView().findViewById(R.id.et_password1);
        mEtPassword2 = getContentView().findViewById(R.id.et_password2);
        // Setting a password input type makes TextView switch to a monospace typeface, so the
        // default typeface is restored right after it; the order matters.
        mEtPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPassword1.setTransformationMethod(new PasswordTransformationMethod());
        mEtPassword1.setTypeface(Typeface.DEFAULT);

        mEtPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPassword2.setTransformationMethod(new PasswordTransformationMethod());
        mEtPassword2.setTypeface(Typeface.DEFAULT);

        mTvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneIsBind();
            }
        });

        countryAreaTv = getContentView().findViewById(R.id.countryAreaTv);
        countryAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the area picker and its listener only once; later clicks reuse it.
                if (countryAreaDialogFragment == null) {
                    countryAreaDialogFragment = CountryAreaDialogFragment.newInstance();
                    countryAreaDialogFragment.setCountrySelectListener(new CountryAreaDialogFragment.CountrySelectListener() {
                        @Override
                        public void selected(CountryTable info) {
                            countryAreaDialogFragment.dismiss();
                            countryAreaTv.setText("+" + info.getPhoneCode());
                            // getNum is the expected phone length for the area. When it is
                            // non-zero, the SMS button is enabled only if the trimmed number has
                            // exactly that length, and input is capped to it. For example, num 10
                            // with ten digits typed enables the button.
                            int num = Integer.parseInt(info.getNum());
                            if (num != 0) {
                                mTvGetSmsCode.setEnabled(mEtPhone.getText().toString().trim().length() == num);

                                // setFilters replaces any earlier length filter from a previous
                                // selection.
                                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(info.getNum()))
                                });
                            } else {
                                // Zero means no known length, so any number is allowed and input
                                // is capped at 100 characters.
                                mTvGetSmsCode.setEnabled(true);
                                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100){

                                }});

                            }
                        }
                    });
                }

                // Uses the child fragment manager so the dialog belongs to this fragment.
                FragmentManager fgMg = getChildFragmentManager();
                // only show the dialog when it is not already added
                if (!countryAreaDialogFragment.isAdded() && fgMg.findFragmentByTag("Dialog") == null) {
                    countryAreaDialogFragment.show(fgMg, "Dialog");
                }
            }
        });


        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneNumber = s.toString();
                // "+86" numbers go through StringUtil.isValidPhone. Any other area compares the
                // untrimmed length against CheckNumUtils.getPhoneLength, where 0 accepts any
                // length.
                if ("+86".equals(countryAreaTv.getText().toString())) {
                    if (StringUtil.isValidPhone(phoneNumber)) {
                        mTvGetSmsCode.setEnabled(true);
                    } else {
                        mTvGetSmsCode.setEnabled(false);
                    }

                } else {
                    int num = CheckNumUtils.getPhoneLength(countryAreaTv.getText().toString().replace("+", ""));
                    if (num == 0) {
                        mTvGetSmsCode.setEnabled(true);
                    } else {
                        if (phoneNumber.length() == num) {
                            mTvGetSmsCode.setEnabled(true);
                        } else {
                            mTvGetSmsCode.setEnabled(false);
                        }

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                verifyCode = s.toString();
                if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() >= 6) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhone();

            }
        });
    }

    /**
     * Repeats the client-side checks before calling the server, because the button can be enabled
     * by area rules alone. An empty number, an invalid "+86" number, or a wrong length for another
     * area each show a toast and stop.
     */
    private void checkPhoneIsBind() {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.verify_phone_num_is_null_txt);
            return;
        }
        if ("+86".equals(countryAreaTv.getText().toString())) {
            if (!StringUtil.isValidPhone(phoneNumber)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        } else {
            String areaCode = countryAreaTv.getText().toString().replace("+", "");
            if (!CheckNumUtils.checkPhoneLength(phoneNumber, areaCode)) {
                showToast(R.string.verify_phone_num_is_vailed);
                return;
            }
        }
        showDialog();
        // Sends the field text directly rather than the phoneNumber copy; both hold the same text.
        CheckPhoneIsBindApi checkPhoneIsBindApi = new CheckPhoneIsBindApi(mEtPhone.getText().toString());
        HttpEngine.getInstance().doHttpRequest(checkPhoneIsBindApi, new HttpRequestListener<GalleryBaseModel>() {

            @Override
            public void onSuccess(GalleryBaseModel bean, String str) {
                hideDialog();
                // The confirm dialog opens only after the server accepts the number; a failure
                // shows the server message instead.
                getImgCode();

            }

            @Override
            public void onError(Throwable e) {
                hideDialog();

            }

            @Override
            public void onFailed(GalleryBaseModel bean, String str) {
                hideDialog();
                if (bean.getResHeader() != null) {
                    showToast(bean.getResHeader().getMessage());
                }
            }
        });
    }

    /**
     * Builds the confirm dialog once and reuses it, updating its phone to the currently typed
     * number before each show.
     */
    private void getImgCode() {
        if (codeConfirmDialog == null) {

            codeConfirmDialog = new CodeConfirmDialog(getMContext(), this::getSmsCode);
        }
        codeConfirmDialog.setPhone(phoneNumber);
        codeConfirmDialog.show();
    }

    private void getSmsCode(String code) {
        showDialog();
        // The area code comes from the label without its plus sign, e.g. "+1" becomes "1".
        SmsCodeForQuickLoginApi smsCodeForQuickLoginApi = new SmsCodeForQuickLoginApi(phoneNumber, countryAreaTv.getText().toString().replace("+", ""), code);
        HttpEngine.getInstance().doHttpRequest(smsCodeForQuickLoginApi, new HttpRequestListener<GalleryBaseModel<VerifyCode>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VerifyCode> bean, String str) {
                hideDialog();
                // The resend countdown starts only after the SMS request succeeds.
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


    /**
     * Both password fields must be non-empty and equal: "abc" and "abd" show password_not_equal
     * and send nothing. The request carries the area code, phone number, password and typed SMS
     * code.
     */
    private void changePhone() {

        String pwd = mEtPassword1.getText().toString();
        String pwd2 = mEtPassword2.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showToast(R.string.please_type_password);
            return;
        } else if (!pwd.equals(pwd2)) {
            showToast(R.string.password_not_equal);
            return;
        }

        // Captured here so the success callback stores the same area code that was sent, even if
        // the label changes meanwhile.
        String countryCode = countryAreaTv.getText().toString().replace("+", "");
        RegisterInputVo inputVo = new RegisterInputVo();
        inputVo.setPhoneCode(countryCode);
        inputVo.setPhoneNo(phoneNumber);
        inputVo.setPassword(pwd);
        inputVo.setSmsCode(mEtVerifyCode.getText().toString());

        ChangePhoneApi changePhoneApi = new ChangePhoneApi(inputVo);

        HttpEngine.getInstance().doHttpRequest(changePhoneApi, new HttpRequestListener<GalleryBaseModel>() {

            @Override
            public void onSuccess(GalleryBaseModel bean, String str) {
                hideDialog();
                showToast(R.string.change_phone_success);
                // Writes the new area code and number into the cached user and saves it. The user
                // then returns to fragment 0, and EventBus subscribers get the updated bean.
                UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
                userBean.setPhoneCode(countryCode);
                userBean.setPhoneNo(phoneNumber);
                UserInfoUtil.getInstance().saveUser(userBean);

                ((BindPhoneActivity) getMContext()).changeFragment(0);
                EventBus.getDefault().post(userBean);


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel bean, String str) {
                hideDialog();
                Toast.makeText(getMContext(), bean.getResHeader().getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Delegates to the host activity, which must be a BindPhoneActivity.
     */
    private void showDialog() {
        ((BindPhoneActivity) getMContext()).showDialog("");
    }

    private void hideDialog() {
        ((BindPhoneActivity) getMContext()).hideDialog();
    }


    @Override
    protected void setUpData() {

    }
}
