/*
 * Shows a numeric balance, shown as "artcoin", with buttons to open the charge screen and the
 * history list. The first value comes from an optional "artcoincheck" extra. After
 * ArtcoinChargeAvtivity returns RESULT_OK, getBalance fetches wallet data for the current account
 * and shows getArtPoint. The right action-bar text is hidden here. The class repeats the
 * reflection-based status-bar helpers found in the charge screen.
 */
package com.galmelix.client.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyWalletDateRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ArtcoinmainAvtivity extends IGalleryBaseActivity {

    private Button btnaartcharge;
    private Button btnarthistory;
    /**
     * Request code used both to launch the charge screen and to recognise its result.
     */
    private final int ARTCOIN_CHARG_SUCC = 1;
    private TextView artcoin;
    private String coincharge;
    private String artcoincheck;
    /**
     * Holds the last wallet response; it is replaced on each successful fetch and may be null.
     */
    private WalletInfo mWalletInfo;

    /**
     * Without the extra, the balance view keeps its layout default until a refresh.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ArtcoinmainAvtivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The given string is shown exactly as passed, with no parsing or formatting.
     */
    public static void startActivityForResult(Activity activity,
                                              String artcoincheck, int requestCode) {
        Intent intent = new Intent(activity, ArtcoinmainAvtivity.class);
        intent.putExtra("artcoincheck", artcoincheck);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void initContentView() {
        initViews();
        initData();
        setActionBarDetail();
    }

    protected void initViews() {
        tvTitle.setText(R.string.artcoin_txt);
        btnaartcharge = findViewById(R.id.btn_charge);
        btnarthistory = findViewById(R.id.historyartcoin);
        artcoin = findViewById(R.id.cartcoin);

    }

    @Override
    protected void setContentListener() {

    }

    protected void initData() {

        Intent artcoincheck = getIntent();
        String nartcoin = artcoincheck.getStringExtra("artcoincheck");
        this.artcoincheck = nartcoin;
        // A missing extra gives null and leaves the text unchanged.
        if (nartcoin != null) {
            artcoin.setText(nartcoin);
        }

        btnaartcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from ArtcoinmainAvtivity.this so the result comes back to this
                // activity's onActivityResult.
                ArtcoinChargeAvtivity.startActivityForResult(ArtcoinmainAvtivity.this, ARTCOIN_CHARG_SUCC);
            }
        });
        btnarthistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyArtcoinlistActivity.startActivity(mActivity);
            }
        });
    }

    /**
     * Requests wallet data for the current account. On success with non-null data it shows
     * getArtPoint; on failure it delegates to the shared error handlers and keeps the old value.
     */
    public void getBalance() {

        MyWalletDateRequestApi api = new MyWalletDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WalletInfo> body, String message) {
                mWalletInfo = body.getData();
                if (mWalletInfo != null){
                    // Concatenating with "" produces a String, so setText receives text whatever
                    // type getArtPoint returns.
                    artcoin.setText("" + mWalletInfo.getArtPoint());
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<WalletInfo> body, String message) {
                HandleExceptionUtil.handleException(body.getResHeader(), mActivity);
            }
        });
    }

    /**
     * 设置沉浸式布局
     */
    protected void setImmerseLayout(View view) {
        // From KitKat on, makes the status bar translucent and requests light-background status
        // icons before trying the vendor helpers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setMiuiStatusBarDarkMode(this, true);

        setMeizuStatusBarDarkIcon(this, true);
    }

    /**
     * Sets or clears a vendor dark-mode bit through setExtraFlags(value, mask) called by
     * reflection, with the flag as the mask. It returns false when the vendor class or method is
     * absent.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");

                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static constant, so it is read with a null receiver.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                // Example: value 0b0010 with bit 0b1000 gives 0b1010 when dark and 0b0010 when
                // not.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The changed params only take effect once they are set back on the window.
                activity.getWindow().setAttributes(params);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the charge screen's result is handled; the balance is refetched only on
            // RESULT_OK, so a cancelled charge leaves the shown value as it was.
            case ARTCOIN_CHARG_SUCC:
                if (resultCode == RESULT_OK) {
                    getBalance();
                }
                break;

        }
    }

    protected void setActionBarDetail() {
        // Unlike the charge screen, this one hides the right action-bar text.
        btnRightText.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_artcoin_main;
    }
}
