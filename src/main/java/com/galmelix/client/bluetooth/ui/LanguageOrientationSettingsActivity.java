/*
 * Runs a setup screen where the user picks one of two languages and one of two orientations, and
 * each choice is sent as a one-byte hex command over BLE to the device at mBluetoothId through the
 * LeProxy singleton. On start it registers a local receiver for LeProxy broadcasts and binds
 * BleService, whose binder is handed to LeProxy. After service discovery it resends a text
 * verification message every 100 ms until a characteristic write is reported. Incoming replies of
 * A4 or E1 end the screen, and a disconnect returns to ScanActivity. Every button first runs
 * reCheckBluetooth, which checks the adapter and connects if needed, and Next or skip moves on to
 * WifiSettingsActivity.
 */
package com.galmelix.client.bluetooth.ui;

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

/**
 * Fills in the IGalleryBaseActivity hooks initContentView, getContentViewId and onClick;
 * mPublicLayout, tvTitle, btnRightText and btnLeft are inherited from that base.
 */
public class LanguageOrientationSettingsActivity extends IGalleryBaseActivity {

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
     * Keys for showTipsDialog: TEXT_TIPS shows only a message, ONE_BUTTONS_TIPS adds an OK button,
     * and TWO_BUTTONS_TIPS adds a cancel button and one that asks the adapter to enable Bluetooth.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private Handler mHandler;
    private LeProxy mLeProxy;
    /**
     * Closes the current popup; connectBle posts it 1500 ms after showing the success message, so
     * that message closes itself.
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
     * Holds only the newest popup, because each showTipsDialog call replaces it, so every dismiss
     * elsewhere acts on the latest one.
     */
    private PopupWindow mWindow;
    /**
     * Holds the "id" extra; it is only checked for emptiness and passed on to the next screens.
     */
    private String mMacId;
    /**
     * Holds the "address" extra and is the key given to every LeProxy call; mBluetoothMac below
     * holds the "bluetoothId" extra and is only passed onward.
     */
    private String mBluetoothId;
    private boolean isAi;
    /**
     * Sent as text (format 1) right after service discovery and again by each run of
     * mConnectMessageRunnable.
     */
    private static final String VERIFICATION_MESSAGE = "*%boeble*%";
    private boolean isChinese = true;
    private boolean isVertical = true;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isE2;
    private String mBluetoothMac;
    /**
     * Stays 2 unless the "device_m2" extra overrides it, and is forwarded unchanged to the next
     * screens.
     */
    private int deviceM2 = 2;
    /**
     * Defaults to 16 when the extra is absent; the values 18 and 19 make an E1 reply open
     * MyIGalleryListActivity before closing.
     */
    private int jumpTo;

    /**
     * Set by the first ACTION_GATT_CHARACTER_WRITE and reset by each service discovery, so the
     * resend loop started by a discovery is cancelled by the next write.
     */
    private boolean hasConnected = false;

    /**
     * Starts this screen with the given ids. The keys cross over: bluetoothId is stored under
     * "bluetoothId" and bluetoothAddress under "address", which initContentView reads into
     * mBluetoothMac and mBluetoothId.
     */
    public static void launch(Activity activity, String id, String bluetoothId, String bluetoothAddress, boolean isAi, int deviceM, int jumpTo, boolean isE2) {
        Intent intent = new Intent(activity, LanguageOrientationSettingsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("address", bluetoothAddress);
        intent.putExtra("voice", isAi);
        intent.putExtra("is_e2", isE2);
        intent.putExtra("device_m2", deviceM);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * These action strings must match what LeProxy broadcasts; mLocalReceiver switches on the same
     * five.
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

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        Logger.YMM().e("OldLanguageOrientationSettingsActivity", "进入LanguageOrientationSettingsActivity--------");
        // Binds the @BindView fields and @OnClick methods against the base layout through
        // LanguageOrientationSettingsActivity_ViewBinding.
        ButterKnife.bind(this,mPublicLayout);

        tvTitle.setText(getString(R.string.boe_config_setting_text));
        btnRightText.setTextColor(getResources().getColor(R.color.c1));
        // Skip starts hidden; when clicked it sends F2 and opens the Wi-Fi screen the same way
        // Next does.
        btnRightText.setVisibility(View.GONE);
        btnRightText.setText(getString(R.string.skip_config_setting_text));
        Intent intent = getIntent();
        if(intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            isAi = intent.getBooleanExtra("voice", false);
            isE2 = intent.getBooleanExtra("is_e2",false);
            deviceM2 = intent.getIntExtra("device_m2",2);
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            jumpTo = intent.getIntExtra("jump_to", 16);
        }
        mHandler = new Handler();
        // This only warns and the screen stays open. goBack later just closes it while either id is
        // empty.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        mLeProxy = LeProxy.getInstance();
        // The receiver and the service binding are both released in onDestroy, so these two calls
        // must stay paired with those.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        // BIND_AUTO_CREATE starts BleService if it is not running; mConnection then hands its
        // binder to LeProxy.
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);

        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reCheckBluetooth()) {
                    sendHex("F2");
                    WifiSettingsActivity.launch(LanguageOrientationSettingsActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true at once when LeProxy reports mBluetoothId connected, closing any open popup.
     * Otherwise it calls connect, shows a connecting tip, then swaps it for a success message that
     * closes after 1500 ms or for an error popup with an OK button, and returns connect's result.
     */
    private boolean connectBle() {
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                boolean connect = mLeProxy.connect(mBluetoothId, false);
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                if (connect) {
                    // mWindow here is the connecting popup shown just above, so it is replaced by
                    // the result popup.
                    mWindow.dismiss();
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));

                    mHandler.postDelayed(mRunnable, 1500);
                } else {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                }
                return connect;
            } else {
                return true;
            }
        }
    }

    /**
     * Handles an ACTION_DATA_AVAILABLE broadcast: the data extra is turned into a hex string by
     * DataUtil and compared with the known replies, and anything else is only logged. It is
     * synchronized on the activity.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        TimeUtil.getTimeStamp();

        // A null or empty payload returns before the hex conversion, so neither reply branch can
        // run.
        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\r\n", ""));

        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }

        String read = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("WifiMessage",  read.toString());

        // Only a reply whose whole hex string equals one of these matches. A4 shows a toast and
        // returns to ScanActivity; E1 closes the screen, first opening MyIGalleryListActivity when
        // jumpTo is 18 or 19.
        if ("A4".equals(read)) {
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(this, jumpTo, "");
            finish();
        }else if("E1".equals(read)){
            if(jumpTo == 18 || jumpTo == 19){
                MyIGalleryListActivity.launch(mActivity, jumpTo);
            }
            finish();
        }
    }

    /**
     * Each choice handler stops when reCheckBluetooth fails (no adapter, adapter off or failed
     * connect). Otherwise it marks the chosen button with colour c1 and font32, dims the other
     * with c4 and font28, and sends its code: B1 here, B2 for English, A1 for horizontal and A2
     * for vertical.
     */
    @OnClick(R.id.chineseBtn)
    void setChineseState() {
        if (reCheckBluetooth()) {
        } else {
            return;
        }
        mChineseBtn.setTextColor(getResources().getColor(R.color.c1));
        mEnglishBtn.setTextColor(getResources().getColor(R.color.c4));
        // setTextSize(float) takes sp, so the pixel size from getDimensionPixelSize is converted
        // back with px2dip.
        mChineseBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));
        mEnglishBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        isChinese = true;
        sendHex("B1");
    }

    @OnClick(R.id.englishBtn)
    void setEnglishState() {
        if (reCheckBluetooth()) {
        } else {
            return;
        }
        mChineseBtn.setTextColor(getResources().getColor(R.color.c4));
        mEnglishBtn.setTextColor(getResources().getColor(R.color.c1));
        mChineseBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mEnglishBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));
        isChinese = false;
        sendHex("B2");
    }

    @OnClick(R.id.horizontalBtn)
    void setHorizontalState() {
        if (reCheckBluetooth()) {
        } else {
            return;
        }
        mVerticalBtn.setTextColor(getResources().getColor(R.color.c4));
        mHorizontalBtn.setTextColor(getResources().getColor(R.color.c1));
        mVerticalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mHorizontalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));
        isVertical = false;
        sendHex("A1");
    }

    @OnClick(R.id.verticalBtn)
    void setVerticalState() {
        if (reCheckBluetooth()) {
        } else {
            return;
        }
        mHorizontalBtn.setTextColor(getResources().getColor(R.color.c4));
        mVerticalBtn.setTextColor(getResources().getColor(R.color.c1));
        mHorizontalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font28)));
        mVerticalBtn.setTextSize(ScreenUtil.px2dip(this, getResources().getDimensionPixelSize(R.dimen.font32)));
        isVertical = true;
        sendHex("A2");
    }

    /**
     * Sends D1, then opens WifiSettingsActivity with the same extras and closes this screen so
     * Back does not return here.
     */
    @OnClick(R.id.nextBtn)
    void nextStep() {
        if (reCheckBluetooth()) {
        } else {
            return;
        }
        sendHex("D1");
        WifiSettingsActivity.launch(this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
        finish();
    }

    /**
     * Sends a hex string such as "B1" as raw bytes.
     */
    private void sendHex(String data) {
        send(data, 0);
    }

    /**
     * Format 0 parses data as hex through DataUtil. Any other value sends the text's bytes in the
     * platform default charset with line endings normalised to CRLF: the first replaceAll turns
     * CRLF into LF and the second turns every LF into CRLF, so "a\r\nb\nc" becomes "a\r\nb\r\nc"
     * without doubling the existing CR.
     */
    private void send(String data, int format) {
        byte[] send;
        if (format == 0) {
            send = DataUtil.hexToByteArray(data);
        } else {
            data = data.replaceAll("\r\n", "\n");
            data = data.replaceAll("\n", "\r\n");
            send = data.getBytes();
        }
        mLeProxy.send(mBluetoothId, send);
    }

    /**
     * Caches the default adapter on first use. With no adapter it shows a one-button popup and
     * returns false; with the adapter off it posts the two-button enable popup onto mNextBtn's
     * message queue and returns false; otherwise it returns connectBle's result.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mNextBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
                return false;
            }
            return connectBle();
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }

    }

    /**
     * Inflates the layout chosen by key, wraps it in a full-screen focusable PopupWindow kept in
     * mWindow, sets msg only when it is non-empty, wires the buttons and shows it at the bottom.
     * An unknown key keeps the text layout but sets no text and wires nothing.
     */
    private void showTipsDialog(int key, String msg) {
        int layoutResId = R.layout.text_tips_popup_view;
        switch (key) {
            case TEXT_TIPS:
                layoutResId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layoutResId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layoutResId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
        }
        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // A non-null background lets outside touches dismiss the PopupWindow on older platform
        // releases.
        BitmapDrawable dw = new BitmapDrawable();
        mWindow.setBackgroundDrawable(dw);
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        switch (key) {
            case TEXT_TIPS:
                TextView tvTips = (TextView) view.findViewById(R.id.tipsText);
                if (!TextUtils.isEmpty(msg)) {
                    tvTips.setText(msg);
                }
                break;
            case ONE_BUTTONS_TIPS:
                TextView tvTipText = (TextView) view.findViewById(R.id.confirmText);
                Button btn = (Button) view.findViewById(R.id.btn_ok);
                if (!TextUtils.isEmpty(msg)) {
                    tvTipText.setText(msg);
                }
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                break;
            case TWO_BUTTONS_TIPS:
                TextView tvText = (TextView) view.findViewById(R.id.selectText);
                Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
                Button setBtn = (Button) view.findViewById(R.id.setBtn);
                if (!TextUtils.isEmpty(msg)) {
                    tvText.setText(msg);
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
                        // Dismisses first, then asks the adapter to turn Bluetooth on; a false
                        // return from enable() shows an error toast.
                        mWindow.dismiss();
                        if (mBluetoothAdapter != null) {
                            if (!mBluetoothAdapter.enable()) {
                                showToast(getString(R.string.blue_error_open));
                            }
                        }
                    }
                });
                break;
        }

        // Returns true for every key the content view receives, marking each one handled there.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Showing a window for a finishing or destroyed activity throws BadTokenException; mWindow
        // is still replaced even when this guard skips showing.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(view, Gravity.BOTTOM, 0,0);
        }
    }

    /**
     * A write report stops the verification loop once per discovery, data goes to
     * displayWifiConnectState, a disconnect drops the LeProxy link and returns to ScanActivity,
     * and RSSI updates are ignored.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            String action = intent.getAction();
            if (action == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (action) {
                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    if(!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        hasConnected = true;
                    }
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if(mLeProxy != null){
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(LanguageOrientationSettingsActivity.this, jumpTo, "");
                    finish();

                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    send(VERIFICATION_MESSAGE, 1);
                    // hasConnected is cleared so the next write stops the loop, and the old
                    // callback is removed before reposting so repeated discoveries never leave two
                    // loops running.
                    hasConnected = false;
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;
            }
        }
    };

    /**
     * Hands the service binder to the LeProxy singleton, which every send in this screen goes
     * through.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }
    };

    // Resends the verification message every 100 ms until the first write is acknowledged
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            // Reposts itself, so the loop runs until the receiver or onDestroy removes it.
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };

    /**
     * Both pending callbacks are removed before mHandler is nulled, since a still-queued
     * mConnectMessageRunnable would call postDelayed on the null handler. The popup is then
     * dismissed, the service unbound and the receiver unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * Back first closes an open popup. Otherwise it sends "D6" and returns to the connect screen
     * when both ids are present, and just closes this screen when either is missing.
     */
    private void goBack() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)) {
                sendHex("D6");
                BluetoothConnectActivity.launchFromBack(this, mMacId, mBluetoothMac, isAi, mBluetoothId, deviceM2, jumpTo, isE2);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Back goes through goBack and is always reported as handled; any other key returns false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Handles only the base class's left title button, which behaves like Back.
     */
    @Override
    public void onClick(View v) {
        if(v == btnLeft){
            goBack();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_settings_orientation_language;
    }

}
