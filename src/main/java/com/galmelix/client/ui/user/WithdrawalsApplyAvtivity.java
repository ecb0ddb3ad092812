/*
 * Lets the user request a withdrawal. A launcher passes an authentication id, an authentication
 * status code and a balance as string extras. initData turns these into the state of the two
 * verification links and into the balance cap. The submit button runs withdrawals(), which checks
 * the account, name, phone and amount fields in order and sends them through HttpEngine. On
 * success the activity returns RESULT_OK to its caller and finishes. On failure it stays open so
 * the user can correct the form. The static helpers change the status bar through reflection and
 * return whether that worked.
 */
package com.galmelix.client.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtcoinHistoryDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyWithdrawalRequestApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.authentication.UserAuthActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 提现申请
 */

public class WithdrawalsApplyAvtivity extends IGalleryBaseActivity {

    private EditText etAlipay;
    private EditText etName;

    private EditText etPhone;
    private EditText etMoney;

    private Button btnWithdrawing;
    private TextView tvVerification;
    private TextView tvContinue;

    /**
     * authencheck and blancecheck keep the raw extras. blance is the highest amount withdrawals()
     * accepts. It stays 0.00 when no blancecheck extra arrives, so every amount of 100 or more
     * then fails the balance check.
     */
    private String authencheck;
    private double blance = 0.00d;
    private String blancecheck;
    private String authen_id;
    /**
     * Request code handed to UserAuthActivity when the user continues authentication from
     * tvContinue.
     */
    private final int NOW_AUTHENTICATION_CUCC = 2;

    /**
     * Starts the screen with no extras. authencheck, authen_id and blancecheck read as null, the
     * links keep their layout defaults and blance stays zero.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WithdrawalsApplyAvtivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The keys must match the ones initData reads. When non-empty, authencheck must be integer
     * text and blancecheck decimal text, because initData parses them without catching
     * NumberFormatException.
     */
    public static void startActivityForResult(Activity activity, String authen_id, String authencheck, String blancecheck, int requestCode) {
        Intent intent = new Intent(activity, WithdrawalsApplyAvtivity.class);
        intent.putExtra("authen_id", authen_id);
        intent.putExtra("authencheck", authencheck);
        intent.putExtra("blancecheck", blancecheck);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView() {
        // The views must be looked up first, because initData changes their visibility and
        // attaches listeners to them.
        initViews();
        initData();
        setActionBarDetail();
    }

    protected void initViews() {
        tvTitle.setText(R.string.application_for_withdrawal_title);
        etAlipay = (EditText) findViewById(R.id.et_alipay_account_number);
        etName = (EditText) findViewById(R.id.et_alipay_Name);
        etPhone = (EditText) findViewById(R.id.et_phone_withdrawals);
        etMoney = (EditText) findViewById(R.id.et_money_withdrawals);
        btnWithdrawing = (Button) findViewById(R.id.btn_submit_apply);
        tvVerification = (TextView) findViewById(R.id.tv_new_verification);
        tvContinue = (TextView) findViewById(R.id.tv_new_verification_continue);
    }

    protected void initData() {
        authencheck = getIntent().getStringExtra("authencheck");
        authen_id = getIntent().getStringExtra("authen_id");
        blancecheck = getIntent().getStringExtra("blancecheck");
        // An empty or missing balance leaves blance at its 0.00 default. Text such as "350.5"
        // becomes 350.5.
        if (!TextUtils.isEmpty(blancecheck)) {
            blance = Double.parseDouble(blancecheck);
        }
        if (!TextUtils.isEmpty(authencheck)) {
            int value = Integer.parseInt(authencheck);
            // Code 1 shows the verification link, 2 hides it, 3 relabels it with to_be_review, and
            // 4 hides it and shows the continue link instead. Any other code leaves the layout as
            // inflated.
            switch (value) {
                case 1:
                    tvVerification.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvVerification.setVisibility(View.GONE);
                    break;
                case 3:
                    tvVerification.setText(R.string.to_be_review);
                    break;
                case 4:
                    tvContinue.setVisibility(View.VISIBLE);
                    tvVerification.setVisibility(View.GONE);
                    //跳转至认证页继续认证（审核未通过）
                    break;
            }
        }

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same authen_id the launcher supplied. It may be null when the
                // no-extra launcher was used.
                UserAuthActivity.startActivity(mActivity, authen_id, NOW_AUTHENTICATION_CUCC);
            }
        });

        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationAgreementActivity.startActivity(mActivity, authen_id, false);
            }
        });

        findViewById(R.id.btn_submit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawals();
            }
        });

    }

    private void withdrawals() {
        // Each check returns at the first failure after one toast, so a tap shows at most one
        // message. The account text must pass either StringUtil's phone check or its email check.
        String otherId = etAlipay.getText().toString();
        if (TextUtils.isEmpty(otherId)) {
            showToast(getString(R.string.alipay_empty_tips));
            return;
        }
        if (!StringUtil.isValidPhone(otherId) && !StringUtil.isValidEmail(otherId)) {
            showToast(getString(R.string.alipay_error_tips));
            return;
        }
        String acountName = etName.getText().toString();
        if (TextUtils.isEmpty(acountName)) {
            showToast(getString(R.string.alipay_name_empty_tips));
            return;
        }
        // The contact phone is stricter than the account: it must pass the phone check, and an
        // email is refused here.
        String accountPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(accountPhone)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (!StringUtil.isValidPhone(accountPhone)) {
            showToast(R.string.verify_phone_num_is_vailed);
            return;
        }
        String accountMoney = etMoney.getText().toString();
        if (TextUtils.isEmpty(accountMoney)) {
            showToast(getString(R.string.withdraw_num_empty_tips));
            return;
        }
        // Non-numeric text such as "12a" is caught here and reported with withdraw_num_error_tips
        // instead of throwing.
        double sendData;
        try {
            sendData = Double.parseDouble(accountMoney);
        } catch (NumberFormatException e) {
            showToast(getString(R.string.withdraw_num_error_tips));
            return;
        }
        // For example, 99.99 is rejected here. With blance 200, an amount of 150 passes, while 250
        // fails the next check with the same error toast used for unparseable input.
        if (sendData < 100) {
            showToast(getString(R.string.withdraw_num_min_limt_tips));
            return;
        }
        if (sendData > blance) {
            showToast(getString(R.string.withdraw_num_error_tips));
            return;
        }
        // The dialog cannot be dismissed, so further taps are blocked while the request runs.
        // onSuccess and onFailed both hide it.
        showDialogNotCanDismiss("");
        // The amount goes out exactly as typed, as a string, not as the parsed double. "150.50" is
        // sent as "150.50". The account id comes from the UserInfoUtil singleton.
        MyWithdrawalRequestApi requestApi = new MyWithdrawalRequestApi(UserInfoUtil.getInstance().getAccountid(), otherId, acountName,
                accountPhone, accountMoney);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtcoinHistoryDataBean>>() {
            @Override
            public void onError(Throwable e) {
                // The Throwable goes to the inherited handleException. Only the keyboard hiding is
                // done directly here.
                handleException(e);
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
            }

            @Override
            public void onSuccess(GalleryBaseModel<ArtcoinHistoryDataBean> result, String resultBody) {
                hideDialog();
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
                // RESULT_OK must be set before finish() so the caller's onActivityResult receives
                // it under the request code it supplied.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtcoinHistoryDataBean> result, String resultBody) {
                hideDialog();
                // The response header goes to HandleExceptionUtil for reporting. The activity
                // stays open with the user's input intact.
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawals_apply;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * From KitKat on, this makes the status bar translucent and asks for dark status bar icons. It
     * then tries both vendor helpers in turn. Each helper catches its own exceptions and returns
     * false, so on a device without those fields nothing further changes.
     */
    protected void setImmerseLayout(View aim, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setMiuiStatusBarDarkMode(activity, true);

        setMeizuStatusBarDarkIcon(activity, true);
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param activity 需要设置的activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        // When activity is null, nothing is touched and the method returns false.
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // darkFlag is a static field, so it is read with a null instance. meizuFlags is
                // read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // For example, with value 0b0100 and bit 0b0001, setting gives 0b0101 and clearing
                // gives 0b0100. The other bits are kept either way.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params only take effect once they are handed back to the window. If
                // any field is missing, the exception skips this step and false is returned.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 设置小米（MIUI）状态栏字体及图标为深色
     *
     * @param activity 需要设置的activity
     * @param dark     是否设置为深色
     * @return 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        // activity is dereferenced before the try block, so a null activity throws instead of
        // returning false.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            @SuppressLint("PrivateApi")
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The flag is a static constant, so the instance argument to getInt has no effect.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //只需要状态栏透明（状态栏字体为亮色），该参数为0；如果状态栏字体和图标为暗色，设置该参数为darkModeFlag
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void setActionBarDetail() {//设置左侧返回键
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish() so it does not stay open over the
                // previous screen.
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
                finish();
            }
        });
    }
}
