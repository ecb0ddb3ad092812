/*
 * Walks the user through sending Wi-Fi credentials to a Bluetooth LE device over the LeProxy link,
 * and moves to the next setup screen depending on the device's reply. initContentView reads the
 * launch extras, fills in the phone's current network name, binds BleService, registers
 * mLocalReceiver, checks Bluetooth and sends "A5". Each data broadcast goes to displayRxData,
 * which collects a network name the device reports between "*%" markers, and to
 * displayWifiConnectState, which reacts to one-byte reply codes. sendWifi frames the name and
 * password, sends them in 20-byte packets through sendLongMessage and starts a 30 s timeout. All
 * tips share the single popup mWindow, and delayed steps run as Runnables on mHandler.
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
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ble.utils.DimensUtil;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.adapter.MyAdapter;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.bleservice.util.DataUtil;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.List;

/**
 * Implements ActionMoreCallBack so that MyAdapter, which receives this activity as its callback,
 * can report a network picked from the list through onRecall.
 */
public class WifiSettingsActivity extends IGalleryBaseActivity implements ActionMoreCallBack {
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.wifiNameEt)
    EditText mWifiNameEt;
    @BindView(R.id.wifiSelectBtn)
    ImageView mWifiSelectBtn;
    @BindView(R.id.wifiPassEt)
    EditText mWifiPassEt;
    @BindView(R.id.passStatePic)
    ImageView mPassStatePic;
    @BindView(R.id.passStateBtn)
    RelativeLayout mPassStateBtn;
    @BindView(R.id.sendWifiBtn)
    Button mSendWifiBtn;
    @BindView(R.id.skipBtn)
    Button mSkipBtn;
    @BindView(R.id.wifiLayout)
    LinearLayout mWifiLayout;
    /**
     * The only tip popup. showTipsDialog dismisses and replaces it, and the receiver, the
     * runnables and connectBle close it by dismissing this field.
     */
    private PopupWindow mWindow;
    /**
     * Network list popup. initWifiWindow builds it once and reuses it, and onDestroy clears it.
     */
    private PopupWindow mWifiWindow;
    private int mLineWidth;
    private RecyclerView mWifiRecycler;
    /**
     * Dialog kinds for showTipsDialog: plain text, one button, Bluetooth enable/cancel, and Wi-Fi
     * keep/change.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private final int TWO_BUTTONS_WIFI_TIPS = 4;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isShowPass = false;
    private boolean isAi;
    private boolean isE2;
    private LeProxy mLeProxy;
    private String mBluetoothId;
    private String mBluetoothMac;
    private String mWifiName;
    private String mMacId;
    /**
     * Latest scan results read in selectWifi and given to MyAdapter each time the list popup
     * opens.
     */
    private List<ScanResult> wifis;
    private WifiManager wifiManager;
    /**
     * A value of 1 routes forward to SmartPluginActivity and back to BluetoothConnectActivity. Any
     * other value routes to PowerControlActivity and LanguageOrientationSettingsActivity.
     */
    private int deviceM2 = 2;
    /**
     * Passed through unchanged to every launched screen. Only the "E1" reply checks it, against
     * 0x12 and 0x13.
     */
    private int jumpTo;
    /**
     * Text gathered across packets until it both starts and ends with "*%" (see isRxOk).
     */
    private String deviceInfo = "";
    /**
     * True while a "*%" frame has started but has not yet been closed by a later packet.
     */
    private boolean isAddToDeviceInfo = false;
    /**
     * Once true, the receiver stops calling displayRxData. isRxOk sets it, and so does
     * judgeNetState when it sees an "A3" packet.
     */
    private boolean isGetWifiState = false;
    private boolean mReceiverTag = false;
    /**
     * Set by the first "A1" reply. After that, displayWifiConnectState ignores every packet, so
     * later codes cannot trigger a second navigation.
     */
    private boolean isSetWifiSuccess = false;
    /**
     * True from the moment the list popup is shown until 100 ms after it is dismissed, so
     * selectWifi can tell a tap that just closed the popup.
     */
    private boolean isWindowShow = false;
    /**
     * Only PERMISSION_REQUEST_CODE is checked in onRequestPermissionsResult. Results for code 6
     * reach only the superclass.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 6;
    private static final int PERMISSION_REQUEST_CODE = 0; //定位权限请求码
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Created in initContentView and set to null in onDestroy, after the pending runnables are
     * removed.
     */
    private Handler mHandler;

    /**
     * The "address" argument becomes mBluetoothId, the key for every LeProxy call. The
     * "bluetoothId" argument becomes mBluetoothMac, which is only passed on to later screens.
     */
    public static void launch(final Activity activity, final String id, final String bluetoothId, final String address, boolean isAi, int deviceM2, int jumpTo, boolean isE2) {
        final Intent intent = new Intent(activity, WifiSettingsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceM2);
        intent.putExtra("address", address);
        intent.putExtra("is_e2", isE2);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * Registered with LocalBroadcastManager, so it only sees broadcasts sent inside this app. It
     * handles just two of the three actions in makeFilter; RSSI updates go to the default branch.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // Without an action the switch would throw on a null string, so the broadcast is
            // logged and dropped.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    // On a lost connection the device is disconnected on the proxy as well, and
                    // the user goes back to scanning with jump code 0x10 instead of this screen's
                    // jumpTo.
                    ScanActivity.launch(WifiSettingsActivity.this, 0x10);
                    finish();
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    // The same packet goes to both parsers. Name collection stops after
                    // isGetWifiState is set, but connection codes are still checked.
                    if (!isGetWifiState) {
                        displayRxData(intent);
                    }
                    displayWifiConnectState(intent);
                default:
                    break;
            }
        }
    };

    /**
     * Interprets a packet as a one-code reply from the device. The hex form of the whole payload
     * must equal the code, so multi-byte payloads fall through to the logging branch. synchronized
     * keeps this method from running alongside displayRxData.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        if (isSetWifiSuccess) {
            return;
        }
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] rxValue = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        final String lastTime = TimeUtil.getTimeStamp();
        final int length = rxValue == null ? 0 : rxValue.length;
        if (rxValue == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(rxValue).replaceAll("\\r\\n", ""));
        if (rxValue.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        // "A1" leads to success, "A2" to failure, "A4" back to scanning, and "E1" to the list
        // screen or to finishing. Anything else is only logged.
        String value = DataUtil.byteArrayToHex(rxValue);
        Logger.YMM().e("WifiMessage",value.toString());
        //当连接成功时
        if ("A1".equals(value)) {
            // The timeout is removed first so the 30 s error tip cannot appear after the success
            // tip. mNextRunnable then moves on after 1.5 s.
            isSetWifiSuccess = true;
            if (mHandler != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mWindow != null) {
                mWindow.dismiss();
            }
            showTipsDialog(TEXT_TIPS, getString(R.string.wifi_config_set_success));
            mHandler.postDelayed(mNextRunnable, 1500);
        }
        //当连接失败时
        else if ("A2".equals(value)) {
            // isShowFailDialog stays true until mRunnable runs 1.5 s later, so any further "A2"
            // packets in that window are only logged, not shown again.
            if (!isShowFailDialog) {
                isShowFailDialog = true;
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTimeOutRunnable);
                }
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                showTipsDialog(TEXT_TIPS, getString(R.string.wifi_config_set_failed));
                mHandler.postDelayed(mRunnable, 1500);
                Logger.YMM().e("弹出一次配置失败弹窗");
            } else {
                Logger.YMM().e("冗余指令过滤：多余A2指令！");
            }
        }
        //收到硬件返回0xA4,该产品关闭电源
        else if ("A4".equals(value)) {
            showToast(getString(R.string.power_off_tips));

            // Unlike the disconnect branch, this launch passes this screen's jumpTo and an empty
            // third argument.
            ScanActivity.launch(this, jumpTo, "");
            finish();
        }
        else if ("E1".equals(value)) {
            // "E1" always finishes this screen. Only jump codes 0x12 and 0x13 first open
            // MyIGalleryListActivity.
            if (jumpTo == 0x12 || jumpTo == 0x13) {
                MyIGalleryListActivity.launch(mActivity, jumpTo);
            }
            finish();
        } else {
            Log.e("WifiStateFail", "解析的数据不是wifi相关信息");
        }
    }

    /**
     * Rebuilds a network name the device sends framed as "*%name*%", which may arrive split over
     * several packets. Nothing is parsed when the launch gave no "id" extra.
     */
    private synchronized void displayRxData(Intent intent) {
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] rxValue = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        if (TextUtils.isEmpty(mMacId)) {
            return;
        }
        final String lastTime = TimeUtil.getTimeStamp();
        final int length = rxValue == null ? 0 : rxValue.length;
        if (rxValue == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(rxValue).replaceAll("\\r\\n", ""));
        String rxStr = new String(rxValue);
        if (rxStr.length() > 0) {
            // Every non-empty packet is first checked for the "A3" code, whether or not it is part
            // of a name frame.
            judgeNetState(rxValue);
            // Example: "*%Home" starts a frame, isRxOk fails, and collecting begins. Then "Net*%"
            // is appended to give "*%HomeNet*%", isRxOk succeeds, and collecting stops. A first
            // packet of "*%HomeNet*%" finishes at once.
            if (!isAddToDeviceInfo) {
                if (rxStr.startsWith("*%")) {
                    deviceInfo = rxStr;
                    isAddToDeviceInfo = !isRxOk();
                }
            } else {
                // While collecting, a packet that starts a new "*%" frame is dropped. A packet
                // that is exactly "*%" is kept, because it closes the frame.
                if (!rxStr.equals("*%") && rxStr.startsWith("*%")) {
                    return;
                }
                deviceInfo = deviceInfo + rxStr;
                if (isRxOk()) {
                    isAddToDeviceInfo = false;
                }
            }
        }
    }

    /**
     * From KitKat on, reads the location mode, and a missing setting counts as disabled. Earlier
     * versions count location as enabled when the allowed-provider list is non-empty.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Opens the system location settings for a result under request code 887, which nothing in
     * this class handles.
     */
    private void openGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 887);
    }

    /**
     * The whole packet must be the single code "A3". It closes the tip popup and stops further
     * name parsing.
     */
    private void judgeNetState(byte[] data) {
        final String netState = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("wifi   " + netState);
        if ("A3".equals(netState)) {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            isGetWifiState = true;
        }
    }

    /**
     * Checks whether deviceInfo is a complete "*%...*%" frame. If so, it strips every marker,
     * shows the name and asks whether to keep that network. Note that a lone "*%" passes both
     * checks and yields an empty name, which is stored in mWifiName but not shown in the field.
     */
    private boolean isRxOk() {
        if (deviceInfo != null && deviceInfo.startsWith("*%") && deviceInfo.endsWith("*%")) {
            String connectedWifi = deviceInfo.replaceAll("\\*%", "");
            Logger.YMM().e("WifiSendActivity", connectedWifi);
            isGetWifiState = true;
            if (!TextUtils.isEmpty(connectedWifi)) {
                mWifiNameEt.setText(connectedWifi);
            }
            mWifiName = connectedWifi;
            showTipsDialog(TWO_BUTTONS_WIFI_TIPS, getString(R.string.already_connect_wifi));
            return true;
        }
        return false;
    }

    /**
     * 监听蓝牙断开、信号强度和数据接收的广播
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Splits the message into 20-byte packets, sent one after another to mBluetoothId. It sleeps
     * on the calling thread between packets, and mLeProxy must be set before this is called.
     */
    public void sendLongMessage(String message) {
        // Line endings are normalised to CRLF: a lone "\n" becomes "\r\n", and an existing "\r\n"
        // is not doubled. Bytes use the platform default charset.
        byte[] value = message.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();

        //分包
        int count = value.length / 20;

        // The packet count is rounded up. Example: 45 bytes give 45 / 20 = 2, plus 1 for the
        // 5-byte remainder, which makes 3 packets.
        if (value.length % 20 != 0)
            count = count + 1;

        for (int j = 0; j < count; j++) {
            // Every packet is a full 20 bytes. In the last packet, the bytes past the message's
            // end keep their zero value.
            byte[] subpackage = new byte[20];

            for (int k = 0; k < 20; k++) {
                if (j * 20 + k >= value.length) {
                    break;
                }
                subpackage[k] = value[j * 20 + k];
            }

            Log.i("bluetooth", "send package " + j + ", " + subpackage.length + " bytes");
            mLeProxy.send(mBluetoothId, subpackage);

            try {
                // The pause grows with message length. For 45 bytes it is (2 + 1) * 20 = 60 ms
                // after each of the 3 packets, which is 180 ms in total.
                Thread.sleep((value.length / 20 + 1) * 20);
            } catch (InterruptedException er) {
                er.printStackTrace();
            }

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi_settings;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * volatile because the timeout and reset runnables change this flag, which the "A2" branch
     * checks.
     */
    private volatile boolean isShowFailDialog = false;

    /**
     * Called by the base activity to set up the screen. If either the "id" or "address" extra is
     * missing, it stops after a toast, with no service, receiver or proxy. mLeProxy then stays
     * null, so sends are skipped and connectBle returns false.
     */
    @Override
    protected void initContentView() {
        Logger.YMM().e("OldWifiSettingsActivity", "进入WifiSettingsActivity--------");
        tvTitle.setText(getString(R.string.wifi_setting_text));
        // Views must be bound before the lines below, and before initWifi, which writes into
        // mWifiNameEt.
        ButterKnife.bind(this, mPublicLayout);
        isShowPass = false;
        mPassStatePic.setBackground(getResources().getDrawable(R.mipmap.wifi_not_see));
        mWifiPassEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            isAi = intent.getBooleanExtra("voice", false);
            isE2 = intent.getBooleanExtra("is_e2", false);
            deviceM2 = intent.getIntExtra("device_m2", 2);
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            jumpTo = intent.getIntExtra("jump_to", 0x10);
        }

        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initWifi();
        // The Handler is created before the early return, so runnables that later code posts on it
        // do not run into a null handler.
        mHandler = new Handler();
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
            return;
        }
        // mLeProxy is set only when the service is bound. onDestroy relies on this and unbinds
        // only when mLeProxy is non-null.
        mLeProxy = LeProxy.getInstance();
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
        // The tag keeps the receiver from being registered twice.
        if (!mReceiverTag) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            mReceiverTag = true;
        }
        // Bluetooth is checked and a connection started before the first "A5" command goes out.
        // sendHex does nothing while mLeProxy is null.
        reCheckBluetooth();
        sendHex("A5");
        if (!checkLocationPermission()) {
            requestPermission();
        }
    }

    /**
     * Moves to the next setup screen without sending credentials. It launches the screen first,
     * then sends "D4", then closes this one; mNextRunnable does the same steps with the send
     * first.
     */
    @OnClick(R.id.skipBtn)
    void skipWiFi() {
        Activity activity = this;
        if (deviceM2 == 1) {
            SmartPluginActivity.launch(activity, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
        } else {
            PowerControlActivity.launch(activity, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
        }
        sendHex("D4");
        finish();
    }


    /**
     * 检查权限
     */
    private boolean checkLocationPermission() {
        // Returns false at the first missing permission, so both coarse and fine location must be
        // granted.
        for (String permission : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only results for request code 0 are checked. An empty result array, as when the request is
     * cancelled, counts as granted and shows no toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean grant = true;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                    break;
                }
            }
            if (!grant) {
                Toast toast = Toast.makeText(WifiSettingsActivity.this, "获取权限失败", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Pre-fills the network field from the phone's current Wi-Fi connection. mWifiName is only set
     * when a name is found.
     */
    private void initWifi() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Logger.YMM().e("wifiInfo", wifiInfo.toString());
        Logger.YMM().e("SSID", wifiInfo.getSSID());
        String SSID = wifiInfo.getSSID();
        // Only a quoted SSID is kept, with its quotes removed. For example, "\"HomeNet\"" becomes
        // HomeNet. Any unquoted value, such as the platform's placeholder for an unknown network,
        // becomes empty and leaves the field unchanged.
        if (SSID != null && SSID.contains("\"")) {
            SSID = SSID.replace("\"", "");
        } else {
            SSID = "";
        }
        if (!TextUtils.isEmpty(SSID)) {
            mWifiNameEt.setText(SSID);
            mWifiName = SSID;
        }
    }

    /**
     * Shows the scan results in a popup directly under mLine.
     */
    private void initWifiWindow() {

        // This is posted to mLine so that it runs after layout, when getWidth gives the real width
        // for the popup.
        mLine.post(new Runnable() {
            @Override
            public void run() {
                // Built only once, at the line's width and half the screen height. The background
                // drawable together with setOutsideTouchable lets a touch outside the popup
                // dismiss it.
                if (mWifiWindow == null) {
                    mLineWidth = mLine.getWidth();
                    View contentView = LayoutInflater.from(WifiSettingsActivity.this).inflate(R.layout.dialog_wifi_layout, null);
                    mWifiWindow = new PopupWindow(contentView, mLineWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mWifiRecycler = contentView.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
                    mWifiWindow.setHeight(DimensUtil.getScreenHeight(getApplicationContext()) / 2);
                    mWifiWindow.setBackgroundDrawable(new BitmapDrawable());
                    mWifiWindow.setOutsideTouchable(true);
                    mWifiWindow.setTouchable(true);
                }
                mWifiRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                // The adapter is rebuilt on every open, so it always shows the current wifis.
                mWifiRecycler.setAdapter(new MyAdapter(WifiSettingsActivity.this, wifis, WifiSettingsActivity.this));
                mWifiWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // isWindowShow is cleared 100 ms after dismissal on a background thread. A
                        // tap on the select button that also closed the popup by touching outside
                        // is then absorbed by selectWifi instead of reopening the list.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                isWindowShow = false;
                            }
                        }.start();

                    }
                });
                // Before Android N the popup drops down from mLine. From N on it is placed at
                // mLine's screen position, shifted down by the line's height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mWifiWindow.showAsDropDown(mLine);
                } else {
                    int[] location = new int[2];
                    mLine.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    mWifiWindow.showAtLocation(mLine, Gravity.NO_GRAVITY, x, y + mLine.getHeight());
                }
                isWindowShow = true;
            }
        });

    }

    /**
     * Toggles the network list. An open popup is closed, and a tap that arrives right after an
     * outside-touch dismissal only clears the flag.
     */
    @OnClick(R.id.wifiSelectBtn)
    void selectWifi() {
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
            return;
        }
        if (isWindowShow) {
            isWindowShow = false;
            return;
        }
        HideSoftKeyboardUtil.getinstance().setupUI(mWifiLayout, this);
        // Scan results need location services, so the list is not built when location is off.
        if (!isLocationEnabled()) {
            showToast(getString(R.string.lock_gps_toast));
            return;
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        boolean isOpen = wifiManager.isWifiEnabled();
        // getScanResults returns the most recent results the system holds, not those of the scan
        // just started. The list can therefore be stale or empty on the first tap.
        wifiManager.startScan();
        wifis = wifiManager.getScanResults();
        Logger.YMM().e("WIFI_MESSAGE", wifis.toString());

        if (CommonUtils.isEmpty(wifis)) {
            showToast(getString(R.string.search_null_tips));
        } else {
            initWifiWindow();
        }
    }

    /**
     * Switches the password field between visible and hidden, together with the eye icon. Both
     * states use a monospace font.
     */
    @OnClick(R.id.passStateBtn)
    void showPass() {
        if (!isShowPass) {
            isShowPass = true;
            mPassStatePic.setBackground(getResources().getDrawable(R.mipmap.wifi_can_see));
            mWifiPassEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mWifiPassEt.setTypeface(Typeface.MONOSPACE);
        } else {
            isShowPass = false;
            mPassStatePic.setBackground(getResources().getDrawable(R.mipmap.wifi_not_see));
            mWifiPassEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mWifiPassEt.setTypeface(Typeface.MONOSPACE);
        }
        // Changing the input type resets the cursor, so it is moved back to the end of any text.
        if (!TextUtils.isEmpty(mWifiPassEt.getText())) {
            mWifiPassEt.setSelection(mWifiPassEt.getText().length());
        }

    }

    /**
     * Sends the entered name and password to the device. Nothing is sent if the name is empty, or
     * if reCheckBluetooth reports no usable connection.
     */
    @OnClick(R.id.sendWifiBtn)
    void sendWifi() {
        if (TextUtils.isEmpty(mWifiNameEt.getText())) {
            showToast(getString(R.string.wifi_name_null_tips));
            return;
        }
        String wifiName = mWifiNameEt.getText().toString().trim();
        String wifiPass = TextUtils.isEmpty(mWifiPassEt.getText()) ? "" : mWifiPassEt.getText().toString().trim();
        //发送蓝牙消息,发送后三十秒蓝牙还未返回任何消息算连接超时
        if (!reCheckBluetooth()) {
            return;
        } else {
            if (mHandler != null) {
                // The 30 s timeout starts before sending. Only an "A1" or "A2" reply removes it.
                mHandler.postDelayed(mTimeOutRunnable, 30000);
            }
            // Frames use the same markers the device uses when it reports a name. For example,
            // name "Home" and password "abc" go out as "*%Home*%" and "#%abc#%", each in one
            // packet, 1 s apart. An empty password is sent as "#%#%".
            wifiName = "*%" + wifiName;
            sendLongMessage(wifiName + "*%");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            wifiPass = "#%" + wifiPass;
            sendLongMessage(wifiPass + "#%");
        }
        // The "connecting" tip takes over mWindow, replacing any tip that connectBle posted.
        showTipsDialog(TEXT_TIPS, getString(R.string.connect_wifi_ing));
    }

    /**
     * Called by MyAdapter when a network is picked. The wifis argument is the chosen name, and
     * this fills the field, closes the list and puts the cursor at the end.
     */
    @Override
    public void onRecall(String data, String wifis) {
        if (!TextUtils.isEmpty(wifis)) {
            mWifiNameEt.setText(wifis);
        }
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
        }
        if (!TextUtils.isEmpty(mWifiNameEt.getText())) {
            mWifiNameEt.setSelection(mWifiNameEt.getText().length());
        }
        // Picking a different network than the last one clears the password field. Picking the
        // same network keeps it.
        if (TextUtils.isEmpty(mWifiName) || !wifis.equals(mWifiName)) {
            mWifiPassEt.setText("");
            mWifiName = wifis;
        }

    }

    /**
     * Runs 30 s after sendWifi if no "A1" or "A2" reply arrives. It shows the error tip, then
     * hands over to mRunnable after 1.5 s.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            showTipsDialog(TEXT_TIPS, getString(R.string.net_connect_error));
            mHandler.postDelayed(mRunnable, 1500);
        }
    };

    /**
     * Closes the current tip and clears isShowFailDialog, so a later "A2" can show the failure tip
     * again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isShowFailDialog = false;
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };

    /**
     * Moves to the next setup screen: it closes the tip, sends "D4", then launches
     * SmartPluginActivity or PowerControlActivity depending on deviceM2.
     */
    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            sendHex("D4");
            if (deviceM2 == 1) {
                SmartPluginActivity.launch(WifiSettingsActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
            } else {
                PowerControlActivity.launch(WifiSettingsActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
            }
            finish();
        }
    };

    /**
     * Parses the string as hex and sends it. It is silently skipped while mLeProxy is null.
     */
    private void sendHex(String value) {
        send(value, 0);
    }

    /**
     * Flag 0 treats value as hex. Any other flag sends it as text, with line endings normalised to
     * CRLF as in sendLongMessage.
     */
    private void send(String value, int flag) {
        byte[] bytes;
        if (flag == 0) {
            bytes = DataUtil.hexToByteArray(value);
        } else {
            bytes = value.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        }
        if (mLeProxy == null) {
            return;
        }
        mLeProxy.send(mBluetoothId, bytes);
    }

    /**
     * 重新检查蓝牙状态
     */
    private boolean reCheckBluetooth() {
        // The default adapter is looked up lazily and cached. With no adapter a one-button tip
        // appears. With Bluetooth off, a two-button tip offers to turn it on. Otherwise the result
        // comes from connectBle.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // The tip is posted to the view's queue, so it is shown on the main thread after
                // the current work finishes.
                mSendWifiBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
                return false;
            } else {
                return connectBle();
            }
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }
    }

    /**
     * Inflates the layout for the given kind, replaces any showing tip, and wires that layout's
     * buttons. An unknown kind gets the plain text layout, with no text set.
     */
    private void showTipsDialog(final int dialogType, final String text) {
        int layoutId = R.layout.text_tips_popup_view;
        switch (dialogType) {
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
        }
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // Only one tip is visible at a time. The old window is dismissed before mWindow points to
        // the new one.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (dialogType == TEXT_TIPS) {
            TextView tipsText = contentView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(text)) {
                tipsText.setText(text);
            }
        } else if (dialogType == ONE_BUTTONS_TIPS) {
            TextView tipsText = contentView.findViewById(R.id.confirmText);
            Button confirmBtn = contentView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(text)) {
                tipsText.setText(text);
            }
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (dialogType == TWO_BUTTONS_TIPS) {
            TextView tipsText = contentView.findViewById(R.id.selectText);
            Button cancelBtn = contentView.findViewById(R.id.cancelBtn);
            Button confirmBtn = contentView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(text)) {
                tipsText.setText(text);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
            // The confirm button tries to turn Bluetooth on, and a toast reports it if enable()
            // returns false.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.enable()) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        } else if (dialogType == TWO_BUTTONS_WIFI_TIPS) {
            TextView tipsText = contentView.findViewById(R.id.resetText);
            Button confirmBtn = contentView.findViewById(R.id.confirmBtn);
            Button cancelBtn = contentView.findViewById(R.id.cancelBtn);
            if (!TextUtils.isEmpty(text)) {
                tipsText.setText(text);
            }
            // In the "already connected" prompt, cancel moves on after 1 s through mNextRunnable.
            // Confirm only closes the prompt, leaving the user here to enter other details.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    mHandler.postDelayed(mNextRunnable, 1000);
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        }
        // The popup consumes every key while it has focus, so Back cannot close it from here.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //拦截弹窗上的所有按键事件
                return true;
            }
        });
        // A window must not be shown for an activity that is finishing or destroyed, so the tip is
        // skipped then.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Requests coarse location only on Android M and above, and only when it is missing, under
     * request code 6.
     */
    private void requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
    }

    /**
     * Returns true right away when the device is already connected, closing any tip. Otherwise it
     * starts a connection and returns the result of connect(). The tips are posted in order, so
     * "connecting" is immediately replaced by the success or error tip.
     */
    private boolean connectBle() {
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        }
        boolean connect;
        if (mLeProxy == null) {
            return false;
        }
        if (!mLeProxy.isConnected(mBluetoothId)) {
            connect = mLeProxy.connect(mBluetoothId, false);
            mSendWifiBtn.post(new Runnable() {
                @Override
                public void run() {
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                }
            });
            if (connect) {
                mSendWifiBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        mWindow.dismiss();
                        showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                        mHandler.postDelayed(mRunnable, 1500);
                    }
                });
            } else {
                mSendWifiBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        mWindow.dismiss();
                        showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                    }
                });
            }
        } else {
            connect = true;
        }
        return connect;
    }

    /**
     * Passes the BleService binder to the LeProxy singleton once the bind in initContentView
     * completes.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected()");
        }
    };

    /**
     * Only the title bar's left button is handled, and it behaves like the Back key.
     */
    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            goBack();
        }
    }

    /**
     * Cleans up in reverse: it unregisters the receiver, closes both popups, removes all three
     * runnables, then drops the handler. The runnables must be removed before the handler is
     * nulled, or they could still run after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
            mWifiWindow = null;
        }
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            if(mNextRunnable!=null){
                mHandler.removeCallbacks(mNextRunnable);
            }
            if (mTimeOutRunnable != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        // mLeProxy is non-null only when bindService was called, so unbinding is limited to that
        // case.
        if (mLeProxy != null) {
            unbindService(mConnection);
        }
    }

    /**
     * The first Back press only closes an open tip popup. Without both ids, Back just closes the
     * screen.
     */
    private void goBack() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            return;
        }
        if (TextUtils.isEmpty(mBluetoothId) || TextUtils.isEmpty(mMacId)) {
            finish();
            return;
        }
        // With both ids present, "D6" is sent before leaving. deviceM2 == 1 returns to
        // BluetoothConnectActivity, and any other value to LanguageOrientationSettingsActivity.
        sendHex("D6");
        if (1 == deviceM2) {
            BluetoothConnectActivity.launchFromBack(this, mMacId, mBluetoothMac, isAi, mBluetoothId, deviceM2, jumpTo, isE2);
        } else {
            LanguageOrientationSettingsActivity.launch(this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceM2, jumpTo, isE2);
        }
        finish();
    }

    /**
     * Back always goes through goBack and is consumed. Any other key is reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }
}
