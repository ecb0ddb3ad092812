/*
 * Runs the screen that pairs the phone with a device over Bluetooth LE. It reads device ids from
 * the launching intent and checks for the Bluetooth adapter, the location setting and the
 * coarse-location permission. It then scans for a device whose name contains a prefix plus the
 * Bluetooth id, connects through the LeProxy singleton, and moves on to a settings screen. Work is
 * sequenced by a main-thread Handler and posted Runnables: a scan stops after 5 s, connectBle
 * starts a 10 s timeout, and GATT events arrive as local broadcasts in mLocalReceiver. A single
 * PopupWindow held in mWindow is replaced on each showTipsDialog call, and onDestroy cancels every
 * Runnable field and releases the receivers and service binding set up in initContentView.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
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
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class OldBluetoothConnectActivity extends IGalleryBaseActivity {
    private final String TAG = "ConnectProxy";
    private final static int REQUEST_ENABLE_BT = 4;
    /**
     * Codes passed to showTipsDialog to pick the popup layout and the buttons it wires; an unknown
     * code falls back to the plain text layout with no buttons bound.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private final static int ONE_BUTTONS_ERROR_TIPS = 5;
    private final int TWO_BUTTONS_PERMISSION = 7;
    /**
     * Sent as text through send with type 1; it contains no line breaks, so the line-ending
     * rewrite leaves it unchanged before getBytes.
     */
    private static final String VERIFICATION_MESSAGE = "*#boeble*#";
    /**
     * Request code matched in onRequestPermissionsResult; other request codes are ignored there.
     */
    private final static int PERMISSION_REQUEST_COARSE_LOCATION = 6;
    /**
     * Read from the "device_m2" extra; 1 routes to the wifi settings screen in
     * mDoubleCheckRunnable, and any other value routes to the language and orientation screen.
     */
    private int deviceModel = 2;
    /**
     * Assigned in checkBleEnable, so it stays null until that runs and on devices without an
     * adapter; checkDataEnable and startScanBluetooth do nothing while it is null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    @BindView(R.id.tv_equipment_id)
    EditText mTitle;
    @BindView(R.id.btn_ok_add)
    Button connectBtn;
    /**
     * mBluetoothId starts as the "bluetoothId" extra and is later replaced by the scanned or
     * passed device address, which every LeProxy call uses; mBluetoothMac keeps the original id
     * for the title and the next screen; mBluetoothName becomes the prefix plus the id and serves
     * as the scan match and the cache key.
     */
    private String mMacId, mBluetoothMac, mBluetoothName = "BOE_", mBluetoothId, mAddress;
    private PopupWindow mWindow;
    private Handler mHandler;
    private LeProxy mLeProxy;
    private boolean isAi;
    private String pushFlag;
    private int fromCode;
    private boolean isReady = false;
    private List<BluetoothDevice> mDevices = new ArrayList<>();
    private String mName = "BOE 画屏";
    /**
     * True once a target address is known, either from a scan match or from the "address" extra;
     * connect() scans while it is false and connects directly once it is true.
     */
    private boolean isGetPass = false;
    /**
     * Prevents a second LE scan from starting while one runs; it is cleared only when
     * startScanBluetooth(false) stops the scan.
     */
    private boolean mScanning;
    /**
     * Cleared in onDestroy so that disconnect, timeout and error broadcasts stop triggering
     * reconnects during teardown.
     */
    private boolean isNeedRetry = true;
    /**
     * Set by the first characteristic-write event so later writes do not reschedule the hand-off.
     * It also decides whether a disconnect means retry (false) or abort to the scan screen (true).
     */
    private boolean hasConnected = false;
    /**
     * Set only in requestLocation when the location setting is on; checkDataEnable starts a scan
     * only when this is already true.
     */
    private volatile boolean isLocationRequired = false;
    /**
     * Set when the permission request is refused or returns no result, and it stops onResume from
     * asking again.
     */
    private boolean isPermissionDenied = false;
    /**
     * Registered for adapter state changes in initContentView. Only STATE_ON is acted on: it
     * reruns the location check, so turning Bluetooth on from the popup continues the flow. A
     * missing extra defaults to STATE_OFF and is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        requestLocation();
                        break;
                }
            }
        }
    };

    /**
     * Only these five LeProxy actions are delivered to mLocalReceiver through
     * LocalBroadcastManager.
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
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // The null check must come before the switch, because switching on a null String
            // throws NullPointerException.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                //已提交
                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    // Only the first write event acts. It stops the repeating verification send
                    // and the pending timeout, then runs mNextRunnable 1.5 s later.
                    if (!hasConnected) {
                        hasConnected = true;
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        mHandler.removeCallbacks(mTimeOutRunnable);
                        connectBtn.post(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.postDelayed(mNextRunnable, 1500);
                            }
                        });
                    }
                    break;
                //已连接
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    // Sends the verification once immediately, then restarts the 100 ms repeat.
                    // Removing the callback first keeps a second discovery event from running two
                    // repeat chains at once.
                    send(VERIFICATION_MESSAGE, 1);
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;
                //断开连接
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // The timeout popup is scheduled on every disconnect; it only shows an error
                    // if some popup is still visible after 10 s.
                    mHandler.postDelayed(mTimeOutRunnable, 10000);
                    // Before the handshake completes, a disconnect closes the GATT and reconnects,
                    // with connectBle(false) showing the connecting popup. After the handshake, it
                    // tells the user, disconnects and returns to the scan screen.
                    if (!hasConnected) {
                        if (isNeedRetry) {
                            mLeProxy.closeGatt(mBluetoothId);
                            connectBle(false);
                        }
                    } else {
                        showToast(getString(R.string.disrupt_bluetooth_connect));
                        if (mLeProxy != null) {
                            mLeProxy.disconnect(mBluetoothId);
                        }
                        ScanActivity.launch(OldBluetoothConnectActivity.this, fromCode, "");
                        finish();
                    }
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT"://连接超时
                    Logger.YMM().e(TAG, "蓝牙连接超时");
                    // Timeout and error events use the same retry as a pre-handshake disconnect:
                    // close the GATT, then connect again.
                    if (isNeedRetry) {
                        mLeProxy.closeGatt(mBluetoothId);
                        connectBle(false);
                    }
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    Logger.YMM().e(TAG, "蓝牙连接异常");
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
     * Puts the ids and flags into extras that initContentView reads back. When an extra is absent
     * there, deviceModel defaults to 2 and "jump_to" defaults to 16.
     */
    public static void launch(Activity activity, String mid, String bid, boolean isAi, int deviceModel, String
            pushFlag, int fromCode) {
        Intent intent = new Intent(activity, OldBluetoothConnectActivity.class);
        intent.putExtra("id", mid);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("bluetoothId", bid);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("jump_to", fromCode);
        activity.startActivity(intent);
    }

    /**
     * Adds an "address" extra. With it, initContentView skips scanning, uses the address as the
     * connection target and marks the handshake as already done.
     */
    public static void launchFromBack(Activity activity, String mid, String bid, boolean isAi, String address, int
            deviceModel, String pushFlag, int fromCode) {
        Intent intent = new Intent(activity, OldBluetoothConnectActivity.class);
        intent.putExtra("id", mid);
        intent.putExtra("bluetoothId", bid);
        intent.putExtra("voice", isAi);
        intent.putExtra("address", address);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("jump_to", fromCode);
        activity.startActivity(intent);
    }


    /**
     * Sets only an "error" extra. With no "id" or "bluetoothId" extra, initContentView takes the
     * missing-id path, shows the rescan prompt and leaves after 1.5 s.
     */
    @Deprecated
    public static void launchError(Activity activity, boolean isError) {
        Intent intent = new Intent(activity, OldBluetoothConnectActivity.class);
        intent.putExtra("error", isError);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.blue_connect_text_gallery));
        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("bluetoothId");
            mBluetoothMac = mBluetoothId;
            isAi = intent.getBooleanExtra("voice", false);
            mAddress = intent.getStringExtra("address");
            // When an address is supplied, the two ids split. For example, bluetoothId "1234" with
            // address "AA:BB:CC:DD:EE:FF" shows "1234" in the title while every connection call
            // targets the address.
            if (!TextUtils.isEmpty(mAddress)) {
                mBluetoothMac = mBluetoothId;
                mBluetoothId = mAddress;
            }
            deviceModel = intent.getIntExtra("device_m2", 2);
            pushFlag = intent.getStringExtra("pushFlag");
            //从哪个包跳转进来的
            fromCode = intent.getIntExtra("jump_to", 16);
        }
        mHandler = new Handler();
        // Both receivers and the service binding are set up before the missing-id early return,
        // because onDestroy releases all three unconditionally.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        //蓝牙开关监听
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);
        // An empty machine id or Bluetooth id cannot be paired. A prompt is shown and
        // mPreviousRunnable leaves after 1.5 s, and mLeProxy stays null on this path.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            mTitle.setText(mName);
            connectBtn.post(new Runnable() {
                @Override
                public void run() {
                    showTipsDialog(TEXT_TIPS, getString(R.string.please_scan_right_code));
                    mHandler.postDelayed(mPreviousRunnable, 1500);
                }
            });
            return;
        }
        mLeProxy = LeProxy.getInstance();
        //判断蓝牙是否已开启
        if (checkBleEnable()) {
            //更新蓝牙扫描权限 需要打开位置权限 扫描周边蓝牙
            requestLocation();
        }
        if (!TextUtils.isEmpty(mBluetoothId)) {
            // The scan matches device names against this value; for example, id "1234" turns the
            // name into the prefix followed by "1234".
            mBluetoothName = mBluetoothName + mBluetoothId;
        }
        if (TextUtils.isEmpty(mBluetoothId)) {
            mTitle.setText(mName);
        } else {
            mTitle.setText("BOE_" + mBluetoothMac);
        }
        // On the address path the flags mark the device as found and the handshake as done. A
        // later write event is then ignored, and a disconnect returns to the scan screen.
        if (!TextUtils.isEmpty(mAddress)) {
            mBluetoothId = mAddress;
            isGetPass = true;
            isReady = true;
            hasConnected = true;
        } else {
            checkDataEnable();
        }
    }

    private void checkDataEnable() {
        // Reads the last scanned address saved by mLeScanCallback under the "mac_address" key,
        // keyed by the prefixed device name.
        String address = LocalDao.getInstance().getString("mac_address", mBluetoothName, "");
        Logger.YMM().e("RemoteControl", "蓝牙address为：" + address);
        // 缓存的地址不再使用，总是重新扫描
        address = null;
        if (TextUtils.isEmpty(address)) {
            // A scan starts here only if Bluetooth is on and requestLocation already found the
            // location setting on; otherwise scanning waits for the connect button.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && isLocationRequired) {
                connectBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        startScanBluetooth(true);
                    }
                });
            }
        } else {
            // Uses the cached address directly, skipping the scan. If the proxy already holds a
            // connection nothing more is done; otherwise mConnectRunnable connects after 1 s.
            mBluetoothId = address;
            Logger.YMM().e("bluetooth mac set", address);
            isGetPass = true;
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                if (mLeProxy != null) {
                    if (mLeProxy.isConnected(mBluetoothId)) {
                        return;
                    }
                }
                connectBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                    }
                });
                mHandler.postDelayed(mConnectRunnable, 1000);
            }
        }
    }


    /**
     * 需要请求位置权限才可以扫描到蓝牙
     */
    private void requestLocation() {
        //判断是否打开了GPS
        if (isLocationEnabled()) {
            // The flag records only that the location setting is on; it is set before, and
            // regardless of, the outcome of the permission request.
            isLocationRequired = true;
            requestLocationPermission();

            Logger.YMM().e("检测到GPS开关已打开");
        } else {
            Logger.YMM().e("检测到GPS开关未打开");
            // 未打开位置开关，可能导致定位失败或定位不准，提示用户或做相应处理
            connectBtn.post(new Runnable() {
                @Override
                public void run() {
                    // The two-button popup lets the user open location settings and grant the
                    // permission, or cancel with a warning toast.
                    showTipsDialog(TWO_BUTTONS_PERMISSION, "");
                }
            });

        }
    }

    public boolean isLocationEnabled() {
        // Below API 23 the location setting is not consulted and scanning is treated as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用这个方法
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // A missing LOCATION_MODE setting is treated as location off.
                locationMode = Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure
                    .LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 动态获取位置权限
     */
    private void requestLocationPermission() {
        // Asks only on API 23 and above and only when not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(OldBluetoothConnectActivity.this, new String[]{Manifest.permission
                    .ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
        }
    }

    /**
     * Has two modes. With true it starts a 5 s LE scan, and mScanRunnable ends it; with false it
     * stops the scan and connects to whatever mBluetoothId now holds. Both modes first replace the
     * popup with the connecting message.
     */
    private void startScanBluetooth(boolean showConnect) {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (mWindow != null) {
            mWindow.dismiss();
        }
        connectBtn.post(new Runnable() {
            @Override
            public void run() {
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
            }
        });
        if (showConnect) {
            if (mBluetoothAdapter.isEnabled()) {
                if (mScanning) {
                    return;
                }
                mScanning = true;
                // After 5 s without a match, mScanRunnable stops the scan and attempts a
                // connection with the id as it stands.
                mHandler.postDelayed(mScanRunnable, 5000);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            // Stopping also cancels the pending mScanRunnable, so a scan already ended by a name
            // match is not stopped and connected a second time.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
            //已经给蓝牙赋值 且连接已经建立
            if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
                mHandler.postDelayed(mNextRunnable, 1500);
                return;
            }
            // Passing true keeps connectBle from posting another connecting popup, since one was
            // shown above.
            connectBle(true);
        }
    }

    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            startScanBluetooth(false);
        }
    };

    /**
     * Handles device replies. Null or empty payloads are dropped, and the rest is logged as text
     * and converted to hex. Only the exact strings "A4" and "E1" are acted on: the first shows a
     * toast and goes back to the scan screen, and the second closes this screen. Any other reply
     * is ignored.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String receiveTime = TimeUtil.getTimeStamp();
        byte[] orderByte = data;
        if (orderByte == null) {
            return;
        }
        String data1 = new String(orderByte);
        data1 = data1.replaceAll("\\r\\n", "");
        Logger.YMM().e("data", "re data = " + data1);
        if (orderByte.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        final String hexstr = DataUtil.byteArrayToHex(orderByte);
        Logger.YMM().e("WifiMessage", hexstr);
        if ("A4".equals(hexstr)) {
            //关闭 连接失败
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(OldBluetoothConnectActivity.this, fromCode, "");
            finish();
        } else if ("E1".equals(hexstr)) {
            if (fromCode == 18) {
                //设备列表
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
        }

    }

    /**
     * Hands the service binder to the LeProxy singleton once bound; a service disconnect is
     * ignored.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Resends the verification string every 100 ms until removed, which happens on the first write
     * event or in onDestroy.
     */
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };

    /**
     * Sends hex F2, replaces the popup with the success message, and one second later runs
     * mDoubleCheckRunnable.
     */
    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            sendHex("F2");
            mWindow.dismiss();
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
            mHandler.postDelayed(mDoubleCheckRunnable, 1000);
        }
    };

    /**
     * Sends F2 again and leaves for the next screen. hasConnected is reset first, so a disconnect
     * broadcast arriving before onDestroy takes the retry branch instead of reopening the scan
     * screen.
     */
    private Runnable mDoubleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            sendHex("F2");
            hasConnected = false;
            if (1 == deviceModel) {
                OldWifiSettingsActivity.launch(OldBluetoothConnectActivity.this,
                        mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, pushFlag, fromCode);
            } else {
                OldLanguageOrientationSettingsActivity.launch(OldBluetoothConnectActivity.this,
                        mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, pushFlag, fromCode);
            }
            finish();
        }
    };
    /**
     * Used by the missing-id path to close the popup and leave, returning to the device list first
     * when fromCode is 18.
     */
    private Runnable mPreviousRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            if (fromCode == 18) {
                //设备列表
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
        }
    };

    /**
     * Connect button handler. It shows the connecting popup, which checkBleEnable may replace with
     * the open-Bluetooth dialog. With no address yet it posts a scan, and that scan connects by
     * itself when it stops. A live connection goes straight to the success hand-off, and a known
     * address connects directly.
     */
    @OnClick(R.id.btn_ok_add)
    void connect() {
        connectBtn.post(new Runnable() {
            @Override
            public void run() {
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
            }
        });
        if (!checkBleEnable()) {
            return;
        }
        if (!isGetPass) {
            connectBtn.post(new Runnable() {
                @Override
                public void run() {
                    startScanBluetooth(true);
                }
            });
        }
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
            mHandler.postDelayed(mNextRunnable, 1500);
            return;
        }
        if (isGetPass) {
            connectBle(true);
        }
    }

    private void sendHex(String msg) {
        send(msg, 0);
    }

    /**
     * Type 0 parses msg as hex. Any other type sends text with CRLF line endings, normalized in
     * two steps so existing CRLFs are not doubled: "a\r\nb\nc" becomes "a\nb\nc" and then
     * "a\r\nb\r\nc". getBytes uses the platform default charset.
     */
    private void send(String msg, int type) {
        byte[] data;
        if (type == 0) {
            data = DataUtil.hexToByteArray(msg);
        } else {
            msg = msg.replaceAll("\r\n", "\n");
            msg = msg.replaceAll("\n", "\r\n");
            data = msg.getBytes();
        }
        mLeProxy.send(mBluetoothId, data);
    }

    /**
     * Inflates the layout for the code, dismisses any visible popup, and builds a new full-screen
     * popup in mWindow. It then fills the text and wires the buttons for that code. Empty text
     * keeps the layout's own wording.
     */
    private void showTipsDialog(int code, String text) {
        Logger.YMM().e("showTipsDialog method called");
        int layoutId = R.layout.text_tips_popup_view;
        switch (code) {
            case TEXT_TIPS:
                layoutId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layoutId = R.layout.one_button_tips_popup_view;
                break;
            case ONE_BUTTONS_ERROR_TIPS:
                layoutId = R.layout.one_button_error_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layoutId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            case TWO_BUTTONS_PERMISSION:
                layoutId = R.layout.request_location_two_button_tips_popup_view;
                break;
            default:
                break;
        }
        View popupView = LayoutInflater.from(this).inflate(layoutId, null);
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
        mWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // A background drawable lets a PopupWindow close on outside touches on older platforms,
        // which setOutsideTouchable relies on.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (code == TEXT_TIPS) {
            TextView tipsText = popupView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(text)) {
                tipsText.setText(text);
            }
        } else if (code == ONE_BUTTONS_TIPS) {
            TextView confirmText = popupView.findViewById(R.id.confirmText);
            Button config = popupView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(text)) {
                confirmText.setText(text);
            }
            config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (code == ONE_BUTTONS_ERROR_TIPS) {
            Button confirm = popupView.findViewById(R.id.btn_confirm2);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (code == TWO_BUTTONS_TIPS) {//打开蓝牙弹窗
            TextView selectText = popupView.findViewById(R.id.selectText);
            Button cancel = popupView.findViewById(R.id.cancelBtn);
            Button set = popupView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(text)) {
                selectText.setText(text);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    if (mBluetoothAdapter != null) {
                        // enable() returns false when the request fails at once. On success, the
                        // STATE_ON broadcast reaches mReceiver, which continues with
                        // requestLocation.
                        boolean isEnable = mBluetoothAdapter.enable();
                        if (!isEnable) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        } else if (TWO_BUTTONS_PERMISSION == code) {//请求位置信息弹窗
            Button cancel = popupView.findViewById(R.id.cancelBtn);
            Button set = popupView.findViewById(R.id.setBtn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    showToast(getString(R.string.location_permission_error));
                }
            });
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system location settings, then asks for the runtime permission as
                    // well.
                    mWindow.dismiss();
                    openGPS();
                    requestLocationPermission();
                }
            });

        }
        // The popup view consumes every key event it receives by returning true.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // Showing a window on a finishing or destroyed activity fails, and this path can be
        // reached from posted Runnables that run late.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void openGPS() {
        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(mIntent, 887);
    }

    /**
     * Refreshes mBluetoothAdapter and returns true only when an adapter exists and is enabled. A
     * disabled adapter posts the open-Bluetooth dialog; a missing adapter shows a one-button
     * notice immediately.
     */
    private boolean checkBleEnable() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                return true;
            } else {
                connectBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWindow != null) {
                            mWindow.dismiss();
                        }
                        showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
            }
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
        }
        return false;
    }

    /**
     * Returns true immediately if the proxy already holds the device. Otherwise it calls
     * LeProxy.connect and schedules the 10 s timeout whatever the outcome. If connect returns
     * false, it swaps in the error popup. isShowConnect true means the caller already showed a
     * connecting popup.
     */
    private boolean connectBle(boolean isShowConnect) {
        if ((mLeProxy != null) && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null) {
                if (mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
            return true;
        }
        connectBtn.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowConnect) {
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                }
            }
        });
        final boolean result = mLeProxy.connect(mBluetoothId, false);
        if (mHandler != null) {
            mHandler.postDelayed(mTimeOutRunnable, 10000);
        }
        if (!result) {
            connectBtn.post(new Runnable() {
                @Override
                public void run() {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_ERROR_TIPS, "");
                }
            });
        }
        return result;
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            OldBluetoothConnectActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String s = device.getName();
                    String address = device.getAddress();
                    Logger.YMM().e("BLE SCAN RESULT", "NAME = " + s + ", ADDRESS = " + address);
                    if (!TextUtils.isEmpty(s)) {
                        s = s.trim();
                        // Accepts any trimmed name containing mBluetoothName (equality is a case
                        // of containment). For example, with mBluetoothName "P1234" both "P1234"
                        // and "P1234-x" match.
                        if (mBluetoothName.equals(s) || s.contains(mBluetoothName)) {
                            mBluetoothId = address;
                            Logger.YMM().e("bluetooth mac", mBluetoothId);
                            isGetPass = true;
                            if (mLeProxy != null) {
                                mLeProxy.setBleAddress(mBluetoothId);
                            }
                            // Caches the matched address before stopping the scan;
                            // startScanBluetooth(false) then connects to it.
                            LocalDao.getInstance().saveString("mac_address", mBluetoothName, mBluetoothId);
                            startScanBluetooth(false);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so that any broadcast still delivered before the receivers are unregistered
        // below does not start a reconnect.
        isNeedRetry = false;
        if (mHandler != null) {
            if (mNextRunnable != null) {
                mHandler.removeCallbacks(mNextRunnable);
            }
            if (mPreviousRunnable != null) {
                mHandler.removeCallbacks(mPreviousRunnable);
            }
            if (mConnectRunnable != null) {
                mHandler.removeCallbacks(mConnectRunnable);
            }
            if (mScanRunnable != null) {
                mHandler.removeCallbacks(mScanRunnable);
            }
            if (mHandler != null && mTimeOutRunnable != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mDoubleCheckRunnable != null) {
                mHandler.removeCallbacks(mDoubleCheckRunnable);
            }
            if (mConnectMessageRunnable != null) {
                mHandler.removeCallbacks(mConnectMessageRunnable);
            }
        }
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // The callback is cleared only after stopLeScan has been called with it.
        mLeScanCallback = null;
        unbindService(mConnection);
        unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * Posted by checkDataEnable's cached-address branch. connectBle(false) shows its own
     * connecting popup.
     */
    private Runnable mConnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isReady) {
                isReady = true;
            }
            connectBle(false);
        }
    };

    /**
     * A back press while a popup is visible only closes the popup; otherwise it opens the scan
     * screen and finishes.
     */
    private void goBack() {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
                return;
            }
        }
        ScanActivity.launch(this, fromCode, "");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; other keys return false without reaching the
        // superclass handler.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            goBack();
        }
    }

    /**
     * Acts only if some popup is still visible after the delay. It replaces that popup with the
     * connection error popup, and does nothing otherwise.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // An empty result array, as returned for an interrupted request, counts as a denial.
            if (grantResults == null || grantResults.length == 0) {
                isPermissionDenied = true;
                showToast(getString(R.string.location_permission_error));
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //动态获取权限完成后，检测位置权限
                checkBleEnable();
            } else {
                isPermissionDenied = true;
                showToast(getString(R.string.location_permission_error));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果用户手动关闭了权限  就提示用户增加权限
        if (!isPermissionDenied) {
            requestLocationPermission();
        }
    }
}
