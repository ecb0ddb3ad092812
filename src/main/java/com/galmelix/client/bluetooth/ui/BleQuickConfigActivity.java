/*
 * Drives a Bluetooth LE connection to a device named by launch extras, showing popup tips as it
 * goes and finishing once the exchange completes. initContentView reads the extras and shows one
 * ConnectFragment. It then registers for LeProxy's local broadcasts and binds BleService so
 * LeProxy gets the binder, before checking the ids, the adapter state and the location permission.
 * The broadcasts drive the flow: after service discovery a verification string is resent every 100
 * ms until a characteristic-write broadcast arrives, then hex F2 is sent twice and the activity
 * finishes. A disconnect or an A4 payload sends the user to ScanActivity instead, and each new tip
 * replaces the popup held in mWindow.
 */
package com.galmelix.client.bluetooth.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.bluetooth.ui.fragment.ConnectFragment;
import com.galmelix.client.scan.ScanActivity;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * bluetooth connect
 */

@Deprecated
public class BleQuickConfigActivity extends IGalleryBaseActivity {

    /**
     * Popup kinds for showTipsDialog; each picks a layout and decides which buttons get listeners.
     */
    public static final int TEXT_TIPS = 1;
    public static final int ONE_BUTTONS_TIPS = 2;
    public static final int TWO_BUTTONS_TIPS = 3;
    public static final int TWO_BUTTONS_WIFI_TIPS = 4;
    public static final int ONE_BUTTONS_ERROR_TIPS = 5;

    /**
     * Sent through send with type 1, so it goes out as ASCII bytes; it holds no line breaks, so
     * the CRLF rewrite leaves it unchanged.
     */
    private static final String VERIFICATION_MESSAGE = "*%boeble*%";

    /**
     * Stays 2 when the intent has no "device_m2" extra; it is only passed on to
     * EquipmentNoteActivity.
     */
    private int deviceM2 = 2;
    /**
     * Nothing in this class changes it, so every connect timeout closes the GATT link and calls
     * connectBle again.
     */
    private boolean isNeedRetry = true;
    private boolean isAi;
    private BluetoothAdapter mBluetoothAdapter;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private List<Fragment> mFragments;
    private PopupWindow mWindow;
    private String mBluetoothId;
    private String mMacId;
    private String mAddress;
    @BindView(R.id.fragmentRl)
    RelativeLayout mFragmentRl;
    private Handler mHandler;
    private LeProxy mLeProxy;
    /**
     * Set on the main thread by the first write acknowledgement, so later acknowledgements skip
     * the success path; cleared again on disconnect and in mDoubleCheckRunnable.
     */
    private boolean hasConnected = false;
    /**
     * Once judgeNetState sets it, data broadcasts no longer reach displayRxData, though
     * displayWifiConnectState still runs for each one.
     */
    private boolean isGetWifiState = false;
    /**
     * Index into mFragments of the fragment that detachFragment acts on; initConnectFragment
     * resets it to 0.
     */
    private int mCurrentFragment = 0;

    /**
     * The extra keys must match those read in analyzeIntent; "address" is not put here, so
     * mAddress stays null when started this way.
     */
    public static void launch(Activity activity, String mac, String bluetoothId, boolean isAi, int deviceM2) {
        Intent intent = new Intent(activity, BleQuickConfigActivity.class);
        intent.putExtra("id", mac);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceM2);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_ble_quick_config;
    }

    @Override
    protected void initContentView() {
        // Binds against mPublicLayout rather than the activity, so fragmentRl is looked up inside
        // the layout the base class inflated.
        ButterKnife.bind(this, mPublicLayout);

        topTitleView.setVisibility(View.GONE);
        // analyzeIntent has to run before checkQrCode, which tests the ids it reads, and
        // registerBleReceiver has to run before any posted runnable uses mHandler.
        analyzeIntent();
        initConnectFragment();

        registerBleReceiver();

        checkQrCode();

        checkBleEnable();

        requestLocation();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Keeps mFragments with a single ConnectFragment at index 0 and puts it in fragmentRl on the
     * back stack; mTransaction is kept after commit so detachFragment can reuse it.
     */
    private void initConnectFragment() {
        mFragments = new ArrayList<>();
        ConnectFragment connectFragment;
        mCurrentFragment = 0;
        connectFragment = ConnectFragment.newInstance("connect");
        mFragments.add(0, connectFragment);

        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.fragmentRl, connectFragment);
        mTransaction.addToBackStack(null);
        mTransaction.commit();
    }

    /**
     * Returns false when either id is null or empty. In that case it shows a text tip and finishes
     * 1.5 s later through mPreviousRunnable. The tip is posted to the view so the popup is shown
     * after the layout is attached to a window.
     */
    public boolean checkQrCode() {
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            mFragmentRl.post(new Runnable() {
                @Override
                public void run() {
                    showTipsDialog(TEXT_TIPS, getString(R.string.please_scan_right_code));
                    mHandler.postDelayed(mPreviousRunnable, 1500);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Records a detach of the current fragment on the kept transaction; nothing here commits it.
     */
    private void detachFragment() {
        if (mTransaction != null) {
            mTransaction.detach(mFragments.get(mCurrentFragment));
        }
    }

    private Runnable mPreviousRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            detachFragment();
            finish();
        }
    };

    /**
     * Creates mHandler on the calling thread's looper, which is the main thread here. It registers
     * the receiver for the actions in makeFilter and binds BleService. LeProxy only gets the
     * binder later, in mConnection.
     */
    private void registerBleReceiver() {
        mHandler = new Handler();
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
        mLeProxy = LeProxy.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without the receiver no write acknowledgement can stop the verification resend loop.
        mHandler.removeCallbacks(mConnectMessageRunnable);
        // These two calls undo the bind and the registration made in registerBleReceiver.
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    // Code to manage Service lifecycle.
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Until this callback runs, the LeProxy singleton has no service binder to work with.
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    //接收Service发来的Intent。
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // Switching on a null String throws NullPointerException, so a broadcast without an
            // action is logged and dropped first.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    // Sends once right away and starts a resend loop every 100 ms; only a write
                    // acknowledgement or onDestroy removes it.
                    send(VERIFICATION_MESSAGE, 1);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;

                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data", "接收到画屏数据");
                    if (!isGetWifiState) {
                        displayRxData(intent);
                    }

                    displayWifiConnectState(intent);
                    break;

                // On disconnect, clears the connected flag, releases the link for this id, opens
                // ScanActivity with 16 and an empty string, and closes this screen.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    hasConnected = false;
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null)
                        mLeProxy.disconnect(mBluetoothId);
                    ScanActivity.launch(BleQuickConfigActivity.this, 16, "");
                    finish();
                    break;

                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    // The first acknowledgement stops the verification loop. It then shows the
                    // success tip and schedules mNextRunnable 1.5 s later. Example: an ack at t
                    // gives F2 at t+1.5 s, a second F2 and finish at t+2.5 s.
                    if (!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        mFragmentRl.post(new Runnable() {
                            @Override
                            public void run() {
                                hasConnected = true;
                                if (mWindow != null) {
                                    mWindow.dismiss();
                                }
                                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                                mHandler.postDelayed(mNextRunnable, 1500);
                            }
                        });
                    }
                    break;

                case ".LeProxy.ACTION_CONNECT_ERROR":
                    Logger.YMM().e(TAG, "蓝牙连接异常");
                    break;

                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    Logger.YMM().e(TAG, "蓝牙连接超时");
                    // A timeout closes the GATT link for this id and calls connectBle(false),
                    // which shows the connecting tip again.
                    if (isNeedRetry) {
                        mLeProxy.closeGatt(mBluetoothId);
                        connectBle(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reschedules itself each run, so it repeats every 100 ms until removeCallbacks is called with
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
     * First F2 write after the success tip, then the final step is scheduled 1 s later.
     */
    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            sendHex("F2");
            mHandler.postDelayed(mDoubleCheckRunnable, 1000);
        }
    };

    /**
     * Sends F2 a second time, clears hasConnected, detaches the fragment and finishes.
     */
    private Runnable mDoubleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null)
                mWindow.dismiss();
            sendHex("F2");
            hasConnected = false;
            detachFragment();
            finish();
        }
    };

    /**
     * Fires 10 s after a connect request; if a popup is still showing it is swapped for the error
     * popup, otherwise nothing happens.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
                showTipsDialog(ONE_BUTTONS_ERROR_TIPS, "");
            }
        }
    };

    /**
     * Returns true at once, closing any tip, when LeProxy already reports this id connected.
     * Otherwise it requests a connection, arms the 10 s timeout and shows the error popup if the
     * request returns false. Passing true suppresses the connecting tip.
     */
    private boolean connectBle(boolean reconnect) {
        if (mLeProxy != null) {
            boolean connected = mLeProxy.isConnected(mBluetoothId);
            if (connected) {
                if (mWindow != null && mWindow.isShowing()) {
                    mWindow.dismiss();
                }
                return true;
            }
        }

        mFragmentRl.post(new Runnable() {
            @Override
            public void run() {
                if (!reconnect) {
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                }
            }
        });
        boolean result = false;

        result = mLeProxy.connect(mBluetoothId, false);

        if (mHandler != null)
            mHandler.postDelayed(mTimeOutRunnable, 10000);

        if (!result) {
            mFragmentRl.post(new Runnable() {
                @Override
                public void run() {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_ERROR_TIPS, "");
                }
            });
        }
        return result;
    }

    /**
     * The action strings must match what LeProxy broadcasts and the cases in mLocalReceiver;
     * ACTION_RSSI_AVAILABLE is registered but falls to the default case.
     */
    private static IntentFilter makeFilter() {
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        mFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        mFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        mFilter.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
        mFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        mFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        mFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        return mFilter;
    }

    private boolean isRxOk() {
        return false;
    }

    /**
     * Returns true only when an adapter exists and is enabled. With no adapter it shows a
     * one-button tip directly. A disabled adapter gets a posted two-button tip offering to turn it
     * on. It runs again after the location permission is granted.
     */
    private boolean checkBleEnable() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mFragmentRl.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
                return false;
            }
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }
        return true;
    }

    /**
     * A payload whose hex form is exactly A3 closes the current tip, marks the Wi-Fi state as
     * received and asks for location permission again.
     */
    private void judgeNetState(byte[] wifiRx) {
        String message = com.ble.api.DataUtil.byteArrayToHex(wifiRx);
        if ("A3".equals(message)) {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            isGetWifiState = true;
            requestLocation();
        }
    }

    /**
     * Returns early for a missing or empty payload. Only a payload whose hex form is exactly A4
     * leads back to ScanActivity, so a longer payload starting with that byte does nothing.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] wifiRx = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String ts = TimeUtil.getTimeStamp();

        if (wifiRx != null) {
            int size = wifiRx.length;
        }
        if (wifiRx == null) {
            return;
        }
        // Logs the payload decoded with the platform default charset, with CRLF pairs removed so
        // it stays on one log line.
        Logger.YMM().e("data", "re data = " + new String(wifiRx).replaceAll("\\r\\n", ""));
        if (wifiRx.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }

        String hexString = com.galmelix.client.bluetooth.bleservice.util.DataUtil.byteArrayToHex(wifiRx);
        Logger.YMM().e("WifiMessage", hexString);
        if ("A4".equals(hexString)) {
            //退出当前页面，回到扫描页
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(BleQuickConfigActivity.this, 16, "");
            finish();
        }
    }

    private void displayRxData(Intent intent) {
    }

    /**
     * Below API 23 the permission is granted at install, so a request is only made on newer
     * systems and only while it is not yet granted.
     */
    private void requestLocation() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_COARSE_LOCATION);
        }
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognize this request.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 6;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // An empty result array, as when the request is cancelled, is treated as a denial
                // and only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkBleEnable();
                } else {
                    showToast(getString(R.string.location_permission_error));
                }
                break;
            }
        }
    }

    /**
     * An unknown type falls back to the text layout and gets no button listeners. Any showing
     * popup is dismissed first, so one tip is visible at a time.
     */
    public void showTipsDialog(int type, String text) {
        int layoutId = R.layout.text_tips_popup_view;
        switch (type) {
            case TEXT_TIPS:
                layoutId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layoutId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layoutId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            case TWO_BUTTONS_WIFI_TIPS:
                layoutId = R.layout.wifi_two_button_tips_popup_view;
                break;
            case ONE_BUTTONS_ERROR_TIPS:
                layoutId = R.layout.one_button_error_tips_popup_view;
                break;
            default:
                break;
        }

        View popupView = LayoutInflater.from(this).inflate(layoutId, null);

        if (null != mWindow && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        // Full-width, full-height and focusable, so the popup covers the screen and takes input.
        mWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // A background drawable is set because older platform versions only dismiss a popup on
        // outside touches when it has one.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击popupWindow外部窗口，popupWindow消失
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (type == TEXT_TIPS) {
            TextView textView = (TextView) popupView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        } else if (type == ONE_BUTTONS_TIPS) {
            TextView textView = (TextView) popupView.findViewById(R.id.confirmText);
            Button confirmBtn = (Button) popupView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
        } else if (type == ONE_BUTTONS_ERROR_TIPS) {
            Button confirmBtn = (Button) popupView.findViewById(R.id.btn_confirm2);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
        } else if (type == TWO_BUTTONS_TIPS) {
            TextView textView = (TextView) popupView.findViewById(R.id.selectText);
            Button cancelBtn = (Button) popupView.findViewById(R.id.cancelBtn);
            Button setBtn = (Button) popupView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    // enable returns false when the request to turn Bluetooth on cannot be
                    // started, which is the only case that shows the error toast.
                    if (mBluetoothAdapter != null && !mBluetoothAdapter.enable()) {
                        showToast(getString(R.string.blue_error_open));
                    }
                }
            });
        } else if (type == TWO_BUTTONS_WIFI_TIPS) {
            TextView textView = (TextView) popupView.findViewById(R.id.resetText);
            Button confirmBtn = (Button) popupView.findViewById(R.id.confirmBtn);
            Button cancelBtn = (Button) popupView.findViewById(R.id.cancelBtn);
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            // Cancel sends F2, opens EquipmentNoteActivity with both ids, 16, an empty string and
            // the launch flags, then finishes.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    sendHex("F2");
                    EquipmentNoteActivity.startActivity(BleQuickConfigActivity.this, mBluetoothId, mMacId, 16, "", isAi, deviceM2);
                    finish();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    requestLocation();
                }
            });
        }

        // Consumes every key event that reaches the popup view, so such keys go no further.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // A finishing or destroyed activity has no usable window, so showing the popup is skipped
        // then.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * send hex string
     */
    private void sendHex(String message) {
        // Type 0 makes send decode the string as hex digits instead of sending its characters.
        send(message, 0);
    }

    /**
     * send data
     *
     * @param message
     * @param type    type == 0 十六进制字符串，其他为标准的ASCII字符串
     */
    private void send(String message, int type) {
        // Rewrites CRLF to LF first and then every LF to CRLF, so existing pairs are not doubled:
        // "a\r\nb\nc" becomes "a\nb\nc", then "a\r\nb\r\nc".
        if (type != 0) {
            message = message.replaceAll("\r\n", "\n");
            message = message.replaceAll("\n", "\r\n");
        }
        // Non-hex text is encoded with the platform default charset; mLeProxy must already be set
        // by registerBleReceiver.
        byte[] data = (type == 0) ? com.galmelix.client.bluetooth.bleservice.util.DataUtil.hexToByteArray(message) : message.getBytes();
        mLeProxy.send(mBluetoothId, data);
    }

    /**
     * analyze intent param
     */
    private void analyzeIntent() {
        // Missing extras leave the strings null, isAi false and deviceM2 at 2.
        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            mAddress = intent.getStringExtra("address");
            deviceM2 = intent.getIntExtra("device_m2", 2);
        }
    }
}
