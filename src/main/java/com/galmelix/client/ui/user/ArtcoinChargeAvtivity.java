/*
 * Collects a single text value, sends it to the server with MyArtcoinsCheckRequestApi, and on
 * success shows a toast, returns RESULT_OK and finishes. The action-bar right text opens
 * MyArtcoinlistActivity, and the left button hides the keyboard before closing. Keyboard hiding
 * also runs on submit and in onStop. It also holds status-bar helpers that set dark-icon flags
 * through reflection on vendor-specific window classes and fields, and return false where those do
 * not exist.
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
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.WalletInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyArtcoinsCheckRequestApi;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ArtcoinChargeAvtivity extends IGalleryBaseActivity {

    /**
     * The only input; its text is sent as typed, with no trimming.
     */
    private EditText etAlipay;

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ArtcoinChargeAvtivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Views come first, then the submit listener, then the action bar; setActionBarDetail
     * configures btnRightText and btnLeft from the base class.
     */
    protected void initContentView() {
        initViews();
        initData();
        setActionBarDetail();
    }

    protected void initViews() {
        tvTitle.setText(R.string.exchange_art_money);
        etAlipay = findViewById(R.id.et_alipay_account_number);
    }

    @Override
    protected void setContentListener() {

    }

    protected void initData() {
        findViewById(R.id.btn_submit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request so it does not cover the toast.
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
                withdrawals();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also hides the keyboard when the screen leaves the foreground by any route, not only by
        // the submit or back buttons.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
    }

    private void withdrawals() {

        String artcoincheck = etAlipay.getText().toString();

        // TextUtils.isEmpty only rejects null or zero length, so whitespace-only text still
        // reaches the request.
        if (TextUtils.isEmpty(artcoincheck)) {
            showToast(R.string.null_input_toast);
            return;
        }

        // The request carries the current account id and the entered text.
        MyArtcoinsCheckRequestApi api = new MyArtcoinsCheckRequestApi(UserInfoUtil.getInstance().getAccountid(), artcoincheck);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<WalletInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WalletInfo> body, String message) {
                // Toast, result and finish run in this order, so the caller sees RESULT_OK after
                // this screen closes.
                showToast(getString(R.string.yibi_charge_success));
                setResult(RESULT_OK);
                finish();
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
    protected void setImmerseLayout(View view, Activity activityLocal) {

        // From KitKat on, makes the status bar translucent and requests light-background status
        // icons; the two vendor helpers below are then tried as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Return values are ignored: both helpers are attempted on every device, and each one
        // fails quietly where its classes are absent.
        setMiuiStatusBarDarkMode(activityLocal, true);

        setMeizuStatusBarDarkIcon(activityLocal, true);
    }

    /**
     * Loads a vendor LayoutParams class by name, reads its static dark-mode flag, and calls the
     * window's setExtraFlags(value, mask) by reflection. The value is the flag when darkmode is
     * set and 0 otherwise, while the mask is always the flag, so only that bit changes. It returns
     * false on any exception, such as the class being missing.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // For a static field, getInt ignores its object argument.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads a static bit constant and the instance field meizuFlags of the window params by
     * reflection, then sets or clears the bit. It returns false for a null activity or for any
     * reflection failure.
     */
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
                // The receiver is null because the constant is static.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                // Example: value 0b0100 with bit 0b0001 becomes 0b0101 when dark; when not dark,
                // 0b0100 & ~0b0001 stays 0b0100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // Writing the params back is what makes the window apply the changed flags.
                activity.getWindow().setAttributes(params);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    protected void setActionBarDetail() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.record_myartcoin_txt);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyArtcoinlistActivity.startActivity(mActivity);

            }
        });
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish, while the activity window still exists.
                HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(mActivity);
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_artcoin_charge;
    }
}
