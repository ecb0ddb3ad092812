/*
 * Shows the user's cash balance with a withdraw button whose state depends on the verification
 * status and the balance amount. It starts from a balance string passed in the intent. It then
 * refreshes the balance from the user profile (in initData and onStart) and from the wallet
 * endpoint (in onResume). Both responses write the shared blancecheck field, so the last one to
 * arrive decides the text. bindData, which runs after each profile response, sets the withdraw
 * button and verification prompts from the profile's status code and the parsed balance in blance.
 * The original button background is captured once so it can be restored when the button becomes
 * usable again.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.authentication.UserAuthActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 钱包
 */
public class WalletorgActivity extends IGalleryBaseActivity {

    private TextView tvContinue;
    private TextView tvVerification;
    private TextView tvMoney;
    private Button btnWithdrawing;
    /**
     * Formatted balance string. It is seeded from the "blancecheck" intent extra, which can be
     * null, and later overwritten by either server response.
     */
    private String blancecheck;
    private String authencheck;
    private String authen_id;
    /**
     * Numeric form of blancecheck used for the withdraw threshold. It is only updated in bindData
     * and starts at 0.0.
     */
    private double blance = 0.0;
    /**
     * Original button background, kept so that status 2 with enough balance can undo the grey
     * background set by other states.
     */
    private Drawable btnWithdrawingBg;


    protected UserBean mUserBean;
    protected WalletInfo mWalletInfo;
    private final int APPLY_MONEY_SUCC = 1;
    private final int NOW_AUTHENTICATION_CUCC = 2;

    /**
     * Start activity for result
     *
     * @param fragment
     * @param requestCode
     */
    public static void startActivity(Fragment fragment, int requestCode) {
        // Result-returning start from a fragment. No balance extra is passed, so the initial
        // balance comes only from the server.
        Intent intent = new Intent(fragment.getActivity(), WalletorgActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, String blance) {
        Intent intent = new Intent(activity, WalletorgActivity.class);
        // The caller's formatted balance is shown until a server response replaces it.
        intent.putExtra("blancecheck", blance);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_walletorg;
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
        setActionBarDetail();
    }

    protected void initViews() {
        tvTitle.setText(R.string.balance_txt);
        // Read before initData so that a profile response can fall back to it when the profile
        // balance is empty.
        blancecheck = getIntent().getStringExtra("blancecheck");
        tvContinue = (TextView) findViewById(R.id.tv_new_verification_continue);
        tvVerification = (TextView) findViewById(R.id.tv_new_verification);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        btnWithdrawing = (Button) findViewById(R.id.btn_withdrawing);
        // Must be captured before bindData first calls setBackgroundResource, or the original
        // drawable is lost.
        btnWithdrawingBg = btnWithdrawing.getBackground();

    }

    protected void setImmerseLayout(View view) {
        // On KitKat and later, sets a translucent status bar with dark icons, then tries the
        // reflected dark-mode flag as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setMiuiStatusBarDarkMode(this, true);
    }

    /**
     * @param activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // The reflected class exists only on some device builds. Elsewhere the exception is
            // printed and false is returned.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // (value, mask) with darkModeFlag as the mask changes only that one bit: set for dark,
            // cleared for light.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static flag bit read from the platform class. Reflection failures are swallowed
                // and return false, as does a null activity.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // Setting or clearing the bit leaves the other flags intact, and setAttributes
                // applies the change to the window.
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    protected void initData() {
        btnWithdrawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaching this needs the button enabled, which bindData does only for status 2
                // with blance of at least 100.
                WithdrawalsApplyAvtivity.startActivityForResult(WalletorgActivity.this, authen_id, authencheck, blancecheck, APPLY_MONEY_SUCC);
            }
        });
        getUSerServerData();
        // 以下作为实名认证的认证入口
        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the verification agreement page. In status 3 this text is disabled, so
                // taps do not reach the listener.
                AuthenticationAgreementActivity.startActivity(WalletorgActivity.this, authen_id, false);
            }
        });
        // 点击“继续实名认证”
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAuthActivity.startActivity(WalletorgActivity.this, authen_id, NOW_AUTHENTICATION_CUCC);
            }
        });
    }


    private void bindDatablance() {
        // Updates only the displayed text and blancecheck. blance and the button state are
        // recomputed on the next profile response, in bindData.
        if (mWalletInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mWalletInfo.getBalance())) {
            double d = Double.parseDouble(mWalletInfo.getBalance());
            // Locale.US symbols keep a point as the decimal separator, so Double.parseDouble in
            // bindData can read the string back. For example, 7.5 becomes "7.50".
            blancecheck = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
            tvMoney.setText(blancecheck);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches the profile each time the screen becomes visible again, so a changed
        // verification status is picked up after returning from the verification screens.
        getUSerServerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wallet request without a progress dialog. It runs alongside the onStart profile request.
        getBalance();
    }

    private void getUSerServerData() {

        GetUserInfoRequestApi api = new GetUserInfoRequestApi(
                UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> galleryBaseModel, String s) {
                // bindData dereferences mUserBean, so it relies on this assignment happening
                // first.
                mUserBean = galleryBaseModel.getData().getMember();
                bindData();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e, false);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> responseBaseData, String s) {
                HandleExceptionUtil.handleException(responseBaseData.getResHeader(), mActivity);
            }
        });
    }

    public void getBalance() {
        MyWalletDateRequestApi api = new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WalletInfo> walletBeanGalleryBaseModel, String s) {
                mWalletInfo = walletBeanGalleryBaseModel.getData();
                bindDatablance();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<WalletInfo> responseBaseData, String s) {
                HandleExceptionUtil.handleException(responseBaseData.getResHeader(), mActivity);
            }
        });
    }

    public void bindData() {
        // A non-empty profile balance takes priority. Otherwise the earlier blancecheck, from the
        // intent or the wallet response, is kept and reparsed.
        if (!TextUtils.isEmpty(mUserBean.getBalance())) {
            double d = Double.parseDouble(mUserBean.getBalance());
            blancecheck = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(d);
            tvMoney.setText(blancecheck);
        }
        // If no balance is known yet, blance keeps its previous value (0.0 at first), so status 2
        // leaves the button disabled.
        if (blancecheck != null) {
            tvMoney.setText(blancecheck);
            blance = Double.parseDouble(blancecheck);
        }
        if (mUserBean.getAuthens() != null) {
            authencheck = mUserBean.getAuthens();
            // The status must be numeric, or parseInt throws. Codes outside 1–4 change nothing.
            switch (Integer.parseInt(mUserBean.getAuthens())) {
                case 1:
                    btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
                    btnWithdrawing.setEnabled(false);
                    tvVerification.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // The threshold is inclusive here: "100.00" gives blance 100.0 and enables the
                    // button, while "99.99" greys it out.
                    if (blance >= 100) {
                        btnWithdrawing.setBackgroundDrawable(btnWithdrawingBg);
                        btnWithdrawing.setEnabled(true);

                    }
                    else {
                        btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
                        btnWithdrawing.setEnabled(false);
                    }
                    tvVerification.setVisibility(View.GONE);
                    break;
                // Waiting for review: the prompt shows the waiting text, is disabled, and the
                // continue link is hidden.
                case 3:
                    btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
                    btnWithdrawing.setEnabled(false);
                    tvVerification.setText(R.string.waitfor_authentication_txt);
                    tvContinue.setVisibility(View.GONE);
                    tvVerification.setVisibility(View.VISIBLE);
                    tvVerification.setEnabled(false);
                    break;
                // Status 4 shows the continue link, which opens the verification screen with
                // NOW_AUTHENTICATION_CUCC.
                case 4:
                    btnWithdrawing.setBackgroundResource(R.drawable.btn_bg_stroke_gray_solid_gray_round);
                    btnWithdrawing.setEnabled(false);
                    tvContinue.setVisibility(View.VISIBLE);
                    tvVerification.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both successful results refresh only the balance; the profile is refetched by onStart
        // when this screen becomes visible. RESULT_OK is passed on to the caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case APPLY_MONEY_SUCC:
                    getBalance();
                    setResult(RESULT_OK);
                    break;
                case NOW_AUTHENTICATION_CUCC:
                    getBalance();
                    setResult(RESULT_OK);
                    break;
            }

        }
    }

    protected void setActionBarDetail() {
        // The bill shortcut is configured but stays hidden on this screen.
        btnRightText.setVisibility(View.GONE);
        btnRightText.setVisibility(View.GONE);
        btnRightText.setText(R.string.bill_txt);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillOrderActivity.startActivity(WalletorgActivity.this);
            }
        });

    }

}
