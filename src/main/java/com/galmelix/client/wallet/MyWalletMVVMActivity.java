/*
 * Wallet screen. initContentView hides the shared title bar, binds views and asks for the balance
 * at once; the user info request runs about one second later. onResume asks for the balance again.
 * getBalance leads to bindData, which turns the server strings into blancecheck and artCoinString;
 * the click handlers read these. getUserServerData stores mUserBean, which withdrawal checks for
 * authentication status. Each click handler opens another screen.
 */
package com.galmelix.client.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.user.ArtcoinChargeAvtivity;
import com.galmelix.client.ui.user.BillOrderActivity;
import com.galmelix.client.ui.user.WalletActivity;
import com.galmelix.client.ui.user.WithdrawalsApplyAvtivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/****
 * 我的钱包
 *
 */
public class MyWalletMVVMActivity extends IGalleryBaseActivity {
    /**
     * The art point amount formatted to one decimal place. It stays null until a balance response
     * with art points arrives, and it is passed to the charge screen.
     */
    private String artCoinString;
    /**
     * The balance formatted as "0.00" with US symbols, so withdrawal can read it back with
     * Double.parseDouble.
     */
    private String blancecheck;
    /**
     * The last non-empty authens value from user info, forwarded to the withdrawal screen.
     */
    private String authencheck;
    private String authen_id;
    private WalletInfo mWalletInfo;
    @BindView(R.id.action_btn)
    ImageView mBackBtn;
    @BindView(R.id.freeMoneyTv)
    TextView mFreeMoneyTv;
    @BindView(R.id.artMoneyTv)
    TextView mArtMoneyTv;
    @BindView(R.id.chargeArtRl)
    RelativeLayout mChargeArtRl;
    @BindView(R.id.exchangeArtRl)
    RelativeLayout mExchangeArtRl;
    @BindView(R.id.tradeRecordRl)
    RelativeLayout mTradeRecordRl;
    @BindView(R.id.withdrawalRl)
    RelativeLayout mWithdrawalRl;
    @BindView(R.id.commonQuestionRl)
    RelativeLayout mCommonQuestionRl;
    private UserBean mUserBean;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Starts this activity through the fragment, so the result goes back to that fragment.
     */
    public static void startActivity(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), MyWalletMVVMActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        SystemStatusManager tintManager = new SystemStatusManager(this);
        //打开通知栏沉浸
        tintManager.setTranslucentStatus(0);
        // The title bar is hidden; going back is handled by action_btn through back().
        topTitleView.setVisibility(View.GONE);
        ButterKnife.bind(this, mPublicLayout);

        // The Handler posts to the current thread's looper and runs about 1000 ms later. Until the
        // user info arrives, mUserBean is null, so withdrawal skips the authentication checks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserServerData();
            }
        }, 1000);

        getBalance();
    }

    @OnClick(R.id.action_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.chargeArtRl)
    void charge() {
        // A null or empty artCoinString is passed on as "", so the charge screen never gets null.
        if (TextUtils.isEmpty(artCoinString)) {
            ArtMoneyChargeMVVMActivity.launch(this, "");
        } else {
            ArtMoneyChargeMVVMActivity.launch(this, artCoinString);
        }
    }

    @OnClick(R.id.exchangeArtRl)
    void exchangeArt() {
        ArtcoinChargeAvtivity.startActivityForResult(this, 1);
    }

    @OnClick(R.id.tradeRecordRl)
    void tradeRecord() {
        BillOrderActivity.startActivity(this);
    }

    @OnClick(R.id.withdrawalRl)
    void withdrawal() {
        // Example: with authens "1" or "4" the failure toast shows, and with "3" the in-progress
        // toast shows. Any other value, or a null mUserBean, leads to the balance check. There,
        // "100.00" opens the withdrawal screen, while "99.99" or an empty balance shows the
        // balance toast.
        if (!TextUtils.isEmpty(blancecheck)) {
            if (mUserBean != null) {
                if ("1".equals(mUserBean.getAuthens()) || "4".equals(mUserBean.getAuthens())) {
                    showToast(R.string.identity_authentication_failed);
                    return;
                } else if ("3".equals(mUserBean.getAuthens())) {
                    showToast(R.string.identity_authentication_running);
                    return;
                }
            }
            Double aDouble = Double.valueOf(Double.parseDouble(blancecheck.trim()));
            // The limit includes 100, so a balance of exactly 100.00 may be withdrawn.
            if (aDouble >= 100) {
                WithdrawalsApplyAvtivity.startActivityForResult(this, authen_id, authencheck, blancecheck, 1);
            } else {
                showToast(R.string.withdrawal_balance_toast);
            }
        } else {
            showToast(R.string.withdrawal_balance_toast);
        }
    }

    @OnClick(R.id.commonQuestionRl)
    void question() {
        AgreementActivity.startActivity(this, Constant.WALLET_HELP, false);
    }

    /**
     * An empty authens leaves the earlier authencheck in place.
     */
    private void bindUserData() {
        if (!TextUtils.isEmpty(mUserBean.getAuthens())) {
            authencheck = mUserBean.getAuthens();
        }
    }

    /**
     * Runs after the one-second delay. On success it replaces mUserBean with the member from the
     * response and updates authencheck.
     */
    private void getUserServerData() {
        GetUserInfoRequestApi requestApi = new GetUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(requestApi,
                new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<UserNewInfo> result, final String message) {
                        mUserBean = result.getData().getMember();
                        bindUserData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        handleException(t, false);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<UserNewInfo> result, final String message) {
                        HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
                    }
                });
    }


    /**
     * Shows the loading dialog before the request. The success and failure callbacks hide it.
     */
    public void getBalance() {
        showDialog();
        MyWalletDateRequestApi requestApi = new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WalletInfo> result, String message) {
                hideDialog();
                mWalletInfo = result.getData();
                bindData();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<WalletInfo> result, String message) {
                hideDialog();
                HandleExceptionUtil.handleException(result.getResHeader(), mActivity);
            }
        });
    }

    /**
     * Returns without doing anything if there is no wallet data. Each amount is updated only when
     * its string is non-empty, so an empty value leaves the previous text. Example: balance "12.5"
     * becomes "12.50", and art points "3.456" become "3.5".
     */
    private void bindData() {
        if (mWalletInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mWalletInfo.getBalance())) {
            double balance = Double.parseDouble(mWalletInfo.getBalance());
            // Fixing Locale.US keeps the decimal point as '.', which withdrawal's parseDouble
            // needs.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            blancecheck = df.format(balance);
            mFreeMoneyTv.setText(blancecheck);
        }
        if (!TextUtils.isEmpty(mWalletInfo.getArtPoint())) {
            double artPoint = Double.parseDouble(mWalletInfo.getArtPoint());
            // Uses the default locale, so the separator may differ from the balance's.
            DecimalFormat nf = new DecimalFormat("0.0");
            artCoinString = nf.format(artPoint);
            mArtMoneyTv.setText(artCoinString);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the balance again each time the screen returns, for example after a charge,
        // exchange or withdrawal screen closes.
        getBalance();
    }

    @Override
    public String getTrackingTitle() {
        return "我的钱包";
    }
}
