/*
 * Lets the user pick a display language and an orientation for a BLE device, sending each choice
 * as a hex string through LeProxy, then moves on to the Wi-Fi setup screen. initContentView reads
 * the ids from the launching intent, registers a local receiver for LeProxy broadcasts and binds
 * BleService, whose binder is handed to LeProxy. Each button handler first calls reCheckBluetooth,
 * which checks the adapter, connects if needed and shows popups through the single mWindow field.
 * After service discovery a fixed text message is resent every 100 ms until the first write
 * broadcast arrives, incoming replies can end the screen early, and onDestroy undoes the receiver,
 * the binding, pending handler callbacks and the popup.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.bleservice.util.DataUtil;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class OldLanguageOrientationSettingsActivity extends IGalleryBaseActivity {
    /**
     * Sent as text, not hex: once on service discovery, then by mConnectMessageRunnable every 100
     * ms until a write broadcast stops it.
     */
    private static final String VERIFICATION_MESSAGE = "*%boeble*%";

    /**
     * Popup kinds for showTipsDialog; each picks a layout and decides which views get wired, and
     * unknown values fall back to the text-only layout.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;

    @BindView(R.id.chineseBtn)
    Button mChineseBtn;
    @BindView(R.id.englishBtn)
    Button mEnglishBtn;
    @BindView(R.id.verticalBtn)
    Button mVerticalBtn;
    @BindView(R.id.horizontalBtn)
    Button mHorizontalBtn;
    @BindView(R.id.nextBtn)
    Button mNextBtn;

    /**
     * Read from the intent and passed on unchanged to the Wi-Fi and connect screens.
     */
    private String pushFlag;

    private String mMacId;
    /**
     * Holds the "address" extra and is the key for every LeProxy call, while mBluetoothMac holds
     * the "bluetoothId" extra.
     */
    private String mBluetoothId;
    private String mBluetoothMac;
    private boolean isChinese = true;
    private boolean isVertical = true;
    private boolean isAi;
    /**
     * Default 2 matches the fallback initContentView uses when the extra is absent.
     */
    private int deviceModel = 2;
    private LeProxy mLeProxy;

    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    private PopupWindow mWindow;
    /**
     * Defaults to 16 when the extra is missing; displayWifiConnectState treats 18 specially.
     */
    private int fromCode;

    /**
     * Set on the first write broadcast to stop the resend loop. Each service discovery resets it,
     * and until then later writes leave the handler alone.
     */
    private boolean hasConnected = false;

    /**
     * Packs the arguments under the extra keys initContentView reads back: bluetoothId goes under
     * "bluetoothId" and address under "address".
     */
    public static void launch(Activity activity, String macId, String bluetoothId, String address, boolean isAi, int deviceModel, String pushFlag, int fromCode) {
        Intent intent = new Intent(activity, OldLanguageOrientationSettingsActivity.class);
        intent.putExtra("id", macId);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("address", address);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("jump_to", fromCode);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings_orientation_language;
    }

    @Override
    protected void initContentView() {
        Logger.YMM().e("OldLanguageOrientationSettingsActivity", "进入LanguageOrientationSettingsActivity--------");
        // Binds the @BindView fields and @OnClick methods from the base layout; this must happen
        // before any button handler touches mNextBtn or the option buttons.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.boe_config_setting_text));
        btnRightText.setTextColor(getResources().getColor(R.color.c1));
        // Hidden here, but the listener below still gives it the same behaviour as nextStep.
        btnRightText.setVisibility(View.GONE);
        btnRightText.setText(getString(R.string.skip_config_setting_text));

        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            deviceModel = intent.getIntExtra("device_m2", 2);
            pushFlag = intent.getStringExtra("pushFlag");
            fromCode = intent.getIntExtra("jump_to", 16);
        }

        mHandler = new Handler();
        // Only a toast: the screen stays open with empty ids, and goBack will then just finish
        // instead of returning to the connect screen.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }

        mLeProxy = LeProxy.getInstance();

        // Paired with the unregister and unbind calls in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        // BIND_AUTO_CREATE creates BleService if needed; onServiceConnected passes its binder to
        // LeProxy.
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);

        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reCheckBluetooth()) {//连接蓝牙成功
                    sendHex("F2");
                    OldWifiSettingsActivity.launch(OldLanguageOrientationSettingsActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, pushFlag, fromCode);
                    finish();
                }
            }
        });
    }

    /**
     * Only these five actions reach mLocalReceiver, and the RSSI action is accepted but matched by
     * no case in the switch.
     */
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
        filter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return filter;
    }

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");

            // Checked before the switch, because switching on a null String throws
            // NullPointerException.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }

            switch (intent.getAction()) {
                // Any disconnect broadcast ends the flow, whatever address it carries: the proxy
                // drops mBluetoothId and the scan screen opens.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (null != mLeProxy) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(OldLanguageOrientationSettingsActivity.this, fromCode, "");
                    finish();
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");

                    // Sends the message once straight away, clears hasConnected and restarts the
                    // 100 ms loop; removing callbacks first keeps a repeated discovery from
                    // running two loops at once.
                    send(VERIFICATION_MESSAGE, 1);
                    hasConnected = false;
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;

                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    if (!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        hasConnected = true;
                    }
                    break;

                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
            }
        }
    };

    /**
     * Wifi连接状态的校验
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        // Converts the payload to hex with DataUtil and compares the whole string with "A4" and
        // "E1", so any other payload, including a longer one that starts with those bytes, is only
        // logged.
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        TimeUtil.getTimeStamp();
        if (data != null) {
            final int length = data.length;
        }
        // Null and empty payloads both return before any screen change.
        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        String netState = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("WifiMessage", netState.toString());
        if ("A4".equals(netState)) {
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(OldLanguageOrientationSettingsActivity.this,fromCode,"");
            finish();
        } else if ("E1".equals(netState)) {
            // With fromCode 18 the gallery list opens before this screen closes; for any other
            // code E1 just finishes.
            if(fromCode == 18) {
                MyIGalleryListActivity.launch(mActivity,fromCode);
            }
            finish();
        }
    }

    /**
     * 设置中文状态
     */
    @OnClick(R.id.chineseBtn)
    void setChineseState() {
        // Nothing changes, not even the highlight, unless reCheckBluetooth reports a live
        // connection.
        if (!reCheckBluetooth()) return;

        // The chosen button gets colour c1 and font32, the other c4 and font28; the same pattern
        // repeats in the other three handlers.
        mChineseBtn.setTextColor(getResources().getColor(R.color.c1));
        mEnglishBtn.setTextColor(getResources().getColor(R.color.c4));
        // getDimensionPixelSize returns pixels but setTextSize(float) expects scaled units, so the
        // size is converted back with ScreenUtil.px2dip.
        mChineseBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));
        mEnglishBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));

        isChinese = true;
        // B1 here and B2 in setEnglishState go out through sendHex; no reply is awaited.
        sendHex("B1");
    }

    /**
     * 设置英文状态
     */
    @OnClick(R.id.englishBtn)
    void setEnglishState() {
        if (!reCheckBluetooth()) return;

        mChineseBtn.setTextColor(getResources().getColor(R.color.c4));
        mEnglishBtn.setTextColor(getResources().getColor(R.color.c1));
        mChineseBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mEnglishBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));

        isChinese = false;
        sendHex("B2");
    }

    /**
     * 设置竖屏状态
     */
    @OnClick(R.id.verticalBtn)
    void setVerticalState() {
        if (!reCheckBluetooth()) return;

        mHorizontalBtn.setTextColor(getResources().getColor(R.color.c4));
        mVerticalBtn.setTextColor(getResources().getColor(R.color.c1));
        mHorizontalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mVerticalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));

        isVertical = true;
        // A2 is sent for vertical here and A1 for horizontal in setHorizontalState.
        sendHex("A2");

    }

    /**
     * 设置横屏状态
     */
    @OnClick(R.id.horizontalBtn)
    void setHorizontalState() {
        if (!reCheckBluetooth()) return;

        mVerticalBtn.setTextColor(getResources().getColor(R.color.c4));
        mHorizontalBtn.setTextColor(getResources().getColor(R.color.c1));
        mVerticalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mHorizontalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));

        isVertical = false;
        sendHex("A1");
    }

    /**
     * 点击下一步配置Wifi网络
     */
    @OnClick(R.id.nextBtn)
    void nextStep() {
        if (reCheckBluetooth()) {//连接蓝牙成功
            // F2 is sent and the Wi-Fi screen opens at once, without waiting for any delivery
            // result.
            sendHex("F2");
            OldWifiSettingsActivity.launch(this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, pushFlag, fromCode);
            finish();
        }
    }

    private void sendHex(String str) {
        send(str, 0);
    }

    /**
     * Type 0 parses buffer as hex; any other type sends it as text after normalising line ends to
     * \r\n. Example: "a\nb\r\n" becomes "a\nb\n" after the first replace and "a\r\nb\r\n" after
     * the second, so existing \r\n pairs are not doubled.
     */
    private void send(String buffer, int type) {
        byte[] data;
        if (type == 0) {
            data = DataUtil.hexToByteArray(buffer);
        } else {
            String text = buffer.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n");
            // getBytes uses the platform default charset.
            data = text.getBytes();
        }
        mLeProxy.send(mBluetoothId, data);
    }

    /**
     * The adapter is looked up on first use and cached. Returns true only when Bluetooth is on and
     * connectBle reports a connection; if Bluetooth is off it shows the two-button prompt, and
     * with no adapter at all the one-button notice, both returning false.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // Posted to the button's message queue, so the popup appears after the current
                // click handling finishes.
                mNextBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
                return false;

            } else {
                boolean isConnected = connectBle();
                return isConnected;
            }

        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }
    }

    /**
     * Each call builds a new full-screen PopupWindow and overwrites mWindow, so only the newest
     * popup can be dismissed through the field.
     */
    private void showTipsDialog(int tag, String tips) {
        int layoutRes;
        switch (tag) {
            case TWO_BUTTONS_TIPS:
                layoutRes = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layoutRes = R.layout.one_button_tips_popup_view;
                break;
            case TEXT_TIPS:
                layoutRes = R.layout.text_tips_popup_view;
                break;
            default:
                layoutRes = R.layout.text_tips_popup_view;
                break;
        }
        ;

        View contentView = LayoutInflater.from(this).inflate(layoutRes, null);

        mWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mWindow.setFocusable(true);
        // A background drawable is what lets setOutsideTouchable dismiss the popup on older
        // Android versions.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        if (tag == TEXT_TIPS) {
            TextView tipsView = contentView.findViewById(R.id.tipsText);
            // Empty tips keep the text the layout already has.
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }

        } else if (tag == ONE_BUTTONS_TIPS) {

            TextView confirmText = contentView.findViewById(R.id.confirmText);
            Button okBtn = contentView.findViewById(R.id.btn_ok);

            if (!TextUtils.isEmpty(tips)) {
                confirmText.setText(tips);
            }

            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });

        } else if (tag == TWO_BUTTONS_TIPS) {

            TextView selectText = contentView.findViewById(R.id.selectText);
            Button cancelBtn = contentView.findViewById(R.id.cancelBtn);
            Button setBtn = contentView.findViewById(R.id.setBtn);

            if (!TextUtils.isEmpty(tips)) {
                selectText.setText(tips);
            }

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });

            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开蓝牙
                    mWindow.dismiss();
                    // enable() returning false means the request could not start; success is not
                    // awaited, so the user must tap an option again once Bluetooth is on.
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.enable()) {//因为蓝牙异常无法开启蓝牙
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        }

        // Consumes every key event that reaches the content view.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // Showing a window on a finishing or destroyed activity would fail because its window
        // token is going away.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Reposts itself every 100 ms, so the loop runs until the write broadcast or onDestroy removes
     * it.
     */
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };

    /**
     * When already connected it closes any popup and returns true. Otherwise connect's return
     * value decides: the connecting text is shown and at once replaced, by the success text
     * (dismissed after 1500 ms through mRunnable) on true or the one-button error on false.
     */
    private boolean connectBle() {
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;

        } else if (!mLeProxy.isConnected(mBluetoothId)) {
            boolean isConnect = mLeProxy.connect(mBluetoothId, false);
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));

            if (isConnect) {
                mWindow.dismiss();
                //提示连接成功
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                mHandler.postDelayed(mRunnable, 1500);

            } else {//显示连接失败提示
                mWindow.dismiss();
                showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
            }

            return isConnect;
        }
        return true;
    }

    /**
     * Dismisses whatever mWindow holds when it fires, which may be a popup opened after the
     * success text.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };

    /**
     * Nothing to wire here; the buttons get their listeners from ButterKnife and initContentView.
     */
    @Override
    protected void setContentListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both runnables are removed so neither fires after destruction; the resend loop would
        // otherwise keep reposting itself.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        if (mHandler != null && mConnectMessageRunnable != null) {
            mHandler.removeCallbacks(mConnectMessageRunnable);
        }
        mHandler = null;

        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }

        // Pairs with the bindService and registerReceiver calls in initContentView.
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);

    }

    /**
     * The first back press only closes an open popup. Otherwise it returns to the connect screen
     * only when both ids are present; if either is empty, back just closes the screen.
     */
    private void goBack() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();

        } else {

            if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)) {
                OldBluetoothConnectActivity.launchFromBack(this, mMacId, mBluetoothMac, isAi, mBluetoothId, deviceModel, pushFlag, fromCode);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by goBack; every other key returns false without calling super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the base class's left title button is handled here; the option buttons use the
        // ButterKnife listeners.
        if (view == btnLeft) {
            goBack();
        }
    }

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logged; LeProxy is not told the service went away.
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Calls the singleton directly, the same instance held in mLeProxy.
            LeProxy.getInstance().setBleService(service);
        }
    };
}
