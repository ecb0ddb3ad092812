/*
 * Sends a Wi-Fi name and password to a device over Bluetooth LE and reacts to the device's
 * replies. On start the screen reads ids from the launch intent, binds BleService, registers a
 * local receiver for LeProxy broadcasts, checks the link and sends the hex command "A5". Each data
 * broadcast goes to displayRxData, which assembles a "*%"-framed SSID report, and to
 * displayWifiConnectState, which maps reply codes such as "A1" or "A2" to success, failure,
 * power-off or exit. Sending writes "*%name*%" and then "#%pass#%" in 20-byte chunks and arms a
 * 30-second timeout on mHandler. All tips share the one mWindow popup, and success ends in
 * mNextRunnable, which sends "F2" and opens OldEquipmentNoteActivity.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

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
 * Passed as the callback to MyAdapter in initWifiWindow; onRecall puts the SSID it receives into
 * the name field.
 */
public class OldWifiSettingsActivity extends IGalleryBaseActivity implements ActionMoreCallBack {

    @BindView(R.id.wifiNameEt)EditText mWifiNameEt;
    @BindView(R.id.wifiSelectBtn)ImageView mWifiSelectBtn;
    @BindView(R.id.wifiPassEt)EditText mWifiPassEt;
    @BindView(R.id.passStateBtn)RelativeLayout mPassStateBtn;
    @BindView(R.id.sendWifiBtn)Button mSendWifiBtn;
    @BindView(R.id.skipBtn)Button mSkipBtn;
    @BindView(R.id.line)View mLine;
    @BindView(R.id.passStatePic)ImageView mPassStatePic;
    @BindView(R.id.wifiLayout)LinearLayout mWifiLayout;
    /**
     * Scan-result dropdown, created once in initWifiWindow with the measured width of mLine;
     * onDestroy dismisses and clears it.
     */
    private PopupWindow mWifiWindow;
    private RecyclerView mWifiRecycler;
    /**
     * The single tips popup: showTipsDialog dismisses any showing instance before replacing it, so
     * every later dismiss() call acts on whichever tip is current.
     */
    private PopupWindow mWindow;
    private WifiManager wifiManager;
    /**
     * Latest scan results read in selectWifi and handed to a new MyAdapter each time the dropdown
     * opens.
     */
    private List<ScanResult> wifis;
    /**
     * Dialog kinds for showTipsDialog; each one picks a layout and decides which buttons get
     * listeners.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private final int TWO_BUTTONS_WIFI_TIPS = 4;
    private int mLineWidth;
    private boolean isShowPass = false;
    private String mMacId;
    private String mBluetoothMac;
    private String mBluetoothId;
    private boolean isAi;
    /**
     * Defaults to 2 when the extra is missing; in goBack the value 1 leads back to the Bluetooth
     * connect screen.
     */
    private int deviceVersion = 2;
    private Handler mHandler;
    private String pushFlag;

    private LeProxy mLeProxy;
    /**
     * Accumulates "*%"-framed text across packets while isAddToDeviceInfo is true.
     */
    private String deviceInfo = "";
    private boolean isAddToDeviceInfo = false; //拼接标线
    /**
     * Set by judgeNetState on "A3" or by isRxOk once an SSID frame completes; from then on the
     * receiver stops calling displayRxData.
     */
    private boolean isGetWifiState = false; //连上wifi的标志位
    /**
     * Guards against registering mLocalReceiver twice.
     */
    private boolean mReceiverTag = false;
    private String mWifiName;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set on "A1"; after that displayWifiConnectState ignores every further packet, so a late "A2"
     * cannot show a failure.
     */
    private boolean isSetWifiSuccess = false;
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * checkLocationPermission returns true only when both of these are granted.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 6;

    //来自哪个界面的代码
    private int fromCode;

    /**
     * The extra keys are crossed: bluetoothMac goes under "bluetoothId" and bluetoothId under
     * "address". initContentView reads them back the same way, so both places must change
     * together.
     */
    public static void launch(
            Activity activity, String macId, String bluetoothMac, String bluetoothId, boolean isAi, int deviceVersion, String pushFlag, int fromCode) {
        Intent intent = new Intent(activity, OldWifiSettingsActivity.class);
        intent.putExtra("id", macId);
        intent.putExtra("bluetoothId", bluetoothMac);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceVersion);
        intent.putExtra("jump_to", fromCode);
        activity.startActivity(intent);
    }

    /**
     * Handles the three actions from makeFilter. A disconnect returns to ScanActivity, and a data
     * packet is offered to both parsers, so one packet can be read as a text frame and as a reply
     * code.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (intent.getAction()) {
                // Drops the proxy link for this device, then reopens scanning and closes this
                // screen.
                case ".LeProxy.ACTION_GATT_DISCONNECTED"://蓝牙断开
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(OldWifiSettingsActivity.this, fromCode, "");
                    finish();
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    //ignore
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    // Frame assembly runs only until the Wi-Fi state is known, but reply codes are
                    // still checked for every packet.
                    if (!isGetWifiState) {
                        //接收数据处理
                        displayRxData(intent);
                    }
                    //获取wifi连接状态的返回值
                    displayWifiConnectState(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Converts the whole payload to hex with DataUtil.byteArrayToHex and compares it with fixed
     * codes, so a packet matches only when its entire hex form equals one of them. It is
     * synchronized on the activity together with displayRxData, so the two parsers never run at
     * the same time.
     */
    private synchronized void displayWifiConnectState(Intent data) {
        if (isSetWifiSuccess) {
            return;
        }else {
            final String address = data.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            final String uuid = data.getStringExtra(".LeProxy.EXTRA_UUID");
            byte[] dataPic = data.getByteArrayExtra(".LeProxy.EXTRA_DATA");
            // 格式化时间戳
            final String time = TimeUtil.getTimeStamp();
            final int dataLen = dataPic != null ? dataPic.length : 0;
            // A null payload ends processing before any decoding.
            if (dataPic == null) {
                return;
            }
            String mes = new String(dataPic);
            mes = mes.replaceAll("\\r\\n", "");
            Logger.YMM().e("data", "re data = " + mes);
            if (dataPic.length == 0) {
                Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
                return;
            }
            String re = DataUtil.byteArrayToHex(dataPic);
            Logger.YMM().e("WifiMessage", re.toString());
            // On "A1" the 30 s timeout is cancelled and the success tip replaces the current
            // popup. After 1.5 s mNextRunnable moves on to the next screen.
            if ("A1".equals(re)) {//成功
                isSetWifiSuccess = true;
                if (mHandler != null) {
                    mHandler.removeCallbacks(mTimeOutRunnable);
                }
                if (mWindow != null) {
                    mWindow.dismiss();
                }
                showTipsDialog(TEXT_TIPS, getString(R.string.wifi_config_set_success));
                mHandler.postDelayed(mNextRunnable, 1500);
            } else if ("A2".equals(re)) {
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
                }else {
                    Logger.YMM().e("冗余指令过滤：多余A2指令！");
                }
            } else if ("A4".equals(re)) {//关机
                showToast(getString(R.string.power_off_tips));
                ScanActivity.launch(OldWifiSettingsActivity.this, fromCode, "");
                finish();
            } else if ("E1".equals(re)) {
                if (fromCode == 18) {
                    MyIGalleryListActivity.launch(mActivity, fromCode);
                }
                finish();
            } else {
                Log.e("WifiStateFail","解析的数据不是wifi相关信息");
                return;
            }
        }
    }

    /**
     * Set in the "A2" branch and cleared by mRunnable.
     */
    private volatile boolean isShowFailDialog = false;

    /**
     * Rebuilds a "*%SSID*%" report that may arrive split across packets. Example: "*%Home" starts
     * deviceInfo, isRxOk fails and isAddToDeviceInfo becomes true; "Net*%" is then appended to
     * give "*%HomeNet*%", isRxOk succeeds and "HomeNet" is shown. Nothing is parsed while mMacId
     * is empty.
     */
    private synchronized void displayRxData(Intent data) {
        final String address = data.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = data.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] dataPic = data.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        if (TextUtils.isEmpty(mMacId)) {
            return;
        }
        // 格式化时间戳
        final String time = TimeUtil.getTimeStamp();
        final int dataLen = dataPic != null ? dataPic.length : 0;
        if (dataPic == null) {
            return;
        }
        String mes = new String(dataPic);
        mes = mes.replaceAll("\\r\\n", "");
        Logger.YMM().e("data", "re data = " + mes);
        String s = new String(dataPic);
        if (s.length() > 0) {
            //获取wifi连接状态
            judgeNetState(dataPic);
            if (!isAddToDeviceInfo) {
                // When no report is being assembled, only a packet beginning with "*%" starts one,
                // and any other text is ignored.
                if (s.startsWith("*%")) {
                    deviceInfo = s;
                    if (isRxOk()) {
                        isAddToDeviceInfo = false;
                    } else {
                        isAddToDeviceInfo = true;
                    }
                }
            } else {
                // While a report is being assembled, a packet that begins with "*%" is dropped
                // unless it is exactly "*%". A lone "*%" is the closing marker, for example
                // "*%Home" + "*%" gives "*%Home*%".
                if (!s.equals("*%") && s.startsWith("*%")) {
                    return;
                }
                deviceInfo = deviceInfo + s;
                if (isRxOk()) {
                    isAddToDeviceInfo = false;
                }
            }
        }

    }

    /**
     * On KitKat and later, location counts as on when LOCATION_MODE is not OFF, and a missing
     * setting counts as off. Older versions treat a non-empty allowed-providers list as on.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        return !TextUtils.isEmpty(locationProviders);
    }

    /**
     * Opens the system location settings, using 0x377 as the request code.
     */
    private void openGPS() {
        Intent GPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(GPSIntent, 0x377);
    }

    /**
     * An "A3" payload closes the current popup and sets isGetWifiState, so later packets skip
     * displayRxData.
     */
    private void judgeNetState(byte[] bytes) {
        String net_state = DataUtil.byteArrayToHex(bytes);
        Logger.YMM().e("wifi" + "   " + net_state);

        if (("A3").equals(net_state)) {
            if (mWindow != null) {

                mWindow.dismiss();
            }
            isGetWifiState = true;

        }
    }

    /**
     * Complete means deviceInfo both starts and ends with "*%". Every "*%" is removed to get the
     * SSID. This also sets isGetWifiState, fills the name field when the SSID is non-empty, stores
     * it in mWifiName and shows the two-button "already connected" tip. A lone "*%" counts as
     * complete with an empty SSID.
     */
    private boolean isRxOk() {
        if (deviceInfo != null && deviceInfo.startsWith("*%") && deviceInfo.endsWith("*%")) {
            String WifiSSID = deviceInfo.replaceAll("\\*%", "");
            Logger.YMM().e("WifiSendActivity", WifiSSID);
            //成功解析完毕   返回true
            isGetWifiState = true;
            if (!TextUtils.isEmpty(WifiSSID)) {
                mWifiNameEt.setText(WifiSSID);
            }
            mWifiName = WifiSSID;
            // 显示已经连接的wifi
            showTipsDialog(TWO_BUTTONS_WIFI_TIPS, getString(R.string.already_connect_wifi));
            return true;
        }
        return false;
    }

    /**
     * Must list every action that mLocalReceiver switches on, or those broadcasts never arrive.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        filter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /**
     * Line endings are first normalized to "\r\n", and the text is encoded with the platform
     * default charset. It is then written in 20-byte chunks, and the last chunk is zero-filled
     * because each chunk is a fresh array. Example: 45 bytes gives 45/20 = 2 with remainder 5, so
     * 3 chunks, the third holding 5 bytes and 15 zeros.
     */
    public void sendLongMessage(String data) {
        //如果字符串中包含"\r\n"就去掉
        data = data.replaceAll("\r\n", "\n");
        //将所有的"\n"都替换成"\r\n"
        data = data.replaceAll("\n", "\r\n");
        byte[] sendMessage = data.getBytes();
        int sendMessageLenth = sendMessage.length;
        // 20字节一组，计算需要发送多少组
        int sendTime = sendMessageLenth / 20;
        //如果有余数，就多发一组，不足部分补0
        if (sendMessageLenth % 20 != 0) {
            sendTime++;
        }
        //将数据按20字节分组发送
        for (int i = 0; i < sendTime; i++) {
            // A new array per chunk means the unused tail of a short last chunk stays zero.
            byte[] everySendMesg = new byte[20];//创建20位容器的数组
            for (int j = 0; j < 20; j++) {//将每组数据补满20位
                if ((i * 20 + j) < sendMessage.length) {//判断是否结束
                    everySendMesg[j] = sendMessage[i * 20 + j];//赋值
                } else break;//如果是就终止循环
            }
            Log.i("bluetooth", new String(everySendMesg));//记录每次发出的数据
            mLeProxy.send(mBluetoothId, everySendMesg);
            try {
                // The pause depends on the total length, not on the chunk: for 45 bytes it is
                // (2+1)*20 = 60 ms after each of the 3 chunks, so the calling thread is held for
                // about 180 ms.
                Thread.sleep((sendMessage.length / 20 + 1) * 20);//等待
            } catch (InterruptedException intex) {
                intex.printStackTrace();
            }
        }
    }


    @Override
    protected void initContentView() {
        Logger.YMM().e("OldWifiSettingsActivity", "进入WifiSettingsActivity--------");
        tvTitle.setText(getString(R.string.wifi_setting_text));
        ButterKnife.bind(this, mPublicLayout);
        isShowPass = false;
        mSkipBtn.setVisibility(View.INVISIBLE);
        mSkipBtn.setClickable(false);
        // The password starts hidden, matching isShowPass = false.
        mPassStatePic.setBackground(this.getResources().getDrawable(R.mipmap.wifi_not_see));
        mWifiPassEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            deviceVersion = intent.getIntExtra("device_m2", 2);
            pushFlag = intent.getStringExtra("pushFlag");
            fromCode = intent.getIntExtra("jump_to", 16);
        }

        initWifi();
        mHandler = new Handler();
        // Without both ids mLeProxy stays null, so connectBle returns false and onDestroy skips
        // unbindService.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        } else {
            mLeProxy = LeProxy.getInstance();
            bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
            // Registered only in this branch, so no LeProxy broadcasts are handled when the ids
            // are missing.
            if (!mReceiverTag) {
                LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
                mReceiverTag = true;
            }
            reCheckBluetooth();
            // Sends the "A5" command through sendHex right after the link check.
            sendHex("A5");

            if(!checkLocationPermission()) {
                requestPermission();
            }
        }

    }

    /**
     * Returns false at the first permission not granted.
     */
    private boolean checkLocationPermission(){
        for (String str : NEEDED_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                return  false;
            }
        }
        return true;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only PERMISSION_REQUEST_CODE is handled. Any denial shows a toast, and an empty grantResults
     * array counts as all granted because the loop never runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (!isAllGranted) {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Prefills the name field with the phone's current SSID after stripping its quotes, for
     * example "\"Home\"" becomes "Home". An SSID with no quote character is treated as empty and
     * leaves the field untouched.
     */
    private void initWifi() {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Logger.YMM().e("wifiInfo", wifiInfo.toString());
        Logger.YMM().e("SSID", wifiInfo.getSSID());
        String ssid = wifiInfo.getSSID();
        if (ssid != null && ssid.contains("\"")) {
            ssid = ssid.replace("\"", "");
        } else {
            ssid = "";
        }
        if (!TextUtils.isEmpty(ssid)) {
            mWifiNameEt.setText(ssid);
            mWifiName = ssid;
        }
    }

    /**
     * Posting to mLine defers the work until layout, so mLine.getWidth() is measured. The popup is
     * built once at that width and half the screen height, and the adapter is rebuilt with the
     * current wifis on every call.
     */
    private void initWifiWindow() {
        mLine.post(new Runnable() {
            @Override
            public void run() {
                if (mWifiWindow == null) {
                    mLineWidth = mLine.getWidth();
                    View view = LayoutInflater.from(OldWifiSettingsActivity.this).inflate(R.layout.dialog_wifi_layout, null);
                    mWifiWindow = new PopupWindow(view, mLineWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mWifiRecycler= view.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
                    mWifiWindow.setHeight(DimensUtil.getScreenHeight(getApplicationContext()) / 2);
                    mWifiWindow.setBackgroundDrawable(new BitmapDrawable());
                    mWifiWindow.setOutsideTouchable(true);
                    mWifiWindow.setTouchable(true);
                }
                mWifiRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                mWifiRecycler.setAdapter(new MyAdapter(OldWifiSettingsActivity.this, wifis, OldWifiSettingsActivity.this));
                // Below Android N the list drops down under mLine. From N on it is placed at
                // mLine's screen position plus its height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mWifiWindow.showAsDropDown(mLine);
                } else {
                    final int[] location = new int[2];
                    mLine.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    mWifiWindow.showAtLocation(mLine, Gravity.NO_GRAVITY, x, y + mLine.getHeight());
                }
            }
        });

    }

    /**
     * Toggles the dropdown. Opening it needs location turned on. startScan runs asynchronously, so
     * getScanResults returns the last completed scan, and an empty list only shows a toast.
     */
    @OnClick(R.id.wifiSelectBtn)
    void selectWifi() {
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
        } else {
            HideSoftKeyboardUtil.getinstance().setupUI(mWifiLayout, this);
            if (!isLocationEnabled()) {
                showToast(getString(R.string.lock_gps_toast));
            } else {
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                if (wifiManager == null) {
                    return;
                }
                wifiManager.isWifiEnabled();
                wifiManager.startScan();
                wifis = wifiManager.getScanResults();
                Logger.YMM().e("WIFI_MESSAGE", wifis.toString());
                if (CommonUtils.isEmpty(wifis)) {
                    showToast(getString(R.string.search_null_tips));
                } else {
                    initWifiWindow();
                }
            }
        }
    }

    @OnClick(R.id.skipBtn)
    void skipWiFi() {
    }

    /**
     * Switches between visible and hidden password input and swaps the eye icon. Both states use a
     * monospace typeface, and the cursor is moved after the last character.
     */
    @OnClick(R.id.passStateBtn)
    void showPass() {
        if (!isShowPass) {
            isShowPass = true;
            mPassStatePic.setBackground(this.getResources().getDrawable(R.mipmap.wifi_can_see));
            mWifiPassEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mWifiPassEt.setTypeface(Typeface.MONOSPACE);
        } else {
            isShowPass = false;
            mPassStatePic.setBackground(this.getResources().getDrawable(R.mipmap.wifi_not_see));
            mWifiPassEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mWifiPassEt.setTypeface(Typeface.MONOSPACE);
        }
        if (!TextUtils.isEmpty(mWifiPassEt.getText())) {
            mWifiPassEt.setSelection(mWifiPassEt.getText().length());
        }
    }

    /**
     * A name is required, but the password may be empty; both are trimmed. Nothing is sent unless
     * reCheckBluetooth reports a connection. Example: name "Home" and pass "abc" give "*%Home*%"
     * (8 bytes, one chunk), then a 1 s pause, then "#%abc#%" (7 bytes, one chunk).
     */
    @OnClick(R.id.sendWifiBtn)
    void sendWifi() {

        if (TextUtils.isEmpty(mWifiNameEt.getText())) {
            showToast(getString(R.string.wifi_name_null_tips));
            return;
        }
        String name = mWifiNameEt.getText().toString().trim();
        String pass = "";
        if (!TextUtils.isEmpty(mWifiPassEt.getText())) {
            pass = mWifiPassEt.getText().toString().trim();
        }

        boolean isConnected = reCheckBluetooth();
        if (isConnected) {
            if (mHandler != null) {
                // The 30 s timeout is armed once the link is checked. Only "A1", "A2" or onDestroy
                // cancel it.
                mHandler.postDelayed(mTimeOutRunnable, 30 * 1000);
            }
            sendLongMessage("*%" + name + "*%");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendLongMessage("#%" + pass + "#%");
            // The "connecting" tip stays up until "A1", "A2" or the timeout replaces it.
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_wifi_ing));
        }
    }

    @Override
    public void onRecall(String macAdress, String resultIdSsid) {
        if (!TextUtils.isEmpty(resultIdSsid)) {
            mWifiNameEt.setText(resultIdSsid);
        }
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
        }
        if (!TextUtils.isEmpty(mWifiNameEt.getText())) {
            mWifiNameEt.setSelection(mWifiNameEt.getText().length());
        }
        if (TextUtils.isEmpty(mWifiName) || !resultIdSsid.equals(mWifiName)) {
            mWifiPassEt.setText("");
            mWifiName = resultIdSsid;
        }
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * 以16进制发送蓝牙信息
     *
     * @param data 十六进制字符串
     */
    private void sendHex(String data) {
        send(data, 0);
    }

    /**
     * 发送蓝牙信息
     *
     * @param data 发送的信息
     * @param type 0: 按16进制转为字节发送
     *             其他: 直接发送字符
     */
    private void send(String data, int type) {
        byte[] dataToSend = null;
        switch (type) {
            case 0:
                dataToSend = DataUtil.hexToByteArray(data);
                break;
            default:
                data = data.replaceAll("\r\n", "\n");//如果字符串中包含"\r\n"就去掉
                data = data.replaceAll("\n", "\r\n");//将所有的"\n"都替换成"\r\n"
                dataToSend = data.getBytes();
                break;
        }
        // Needs mLeProxy to be set, which only happens when both ids were present at start.
        mLeProxy.send(mBluetoothId, dataToSend);
    }


    /**
     * Returns true only when an adapter exists, is enabled and connectBle succeeds. A disabled
     * adapter gets the two-button "open Bluetooth" tip, posted through mSendWifiBtn, and no
     * adapter at all gets a one-button tip.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) { //查看是否支持蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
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
     * The layout comes from layoutId, and an unknown value falls back to the text layout without
     * setting its text. The popup fills the screen, its view consumes every key event, and it is
     * shown only while the activity is neither finishing nor destroyed.
     */
    private void showTipsDialog(int layoutId, final String tips) {
        int actionLayoutId = R.layout.text_tips_popup_view;
        switch (layoutId) {
            case TEXT_TIPS:
                actionLayoutId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                actionLayoutId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                actionLayoutId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            case TWO_BUTTONS_WIFI_TIPS:
                actionLayoutId = R.layout.wifi_two_button_tips_popup_view;
                break;
        }
        View view = LayoutInflater.from(this).inflate(actionLayoutId, null);
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        switch (layoutId) {
            case TEXT_TIPS:
                TextView text = view.findViewById(R.id.tipsText);
                if (!TextUtils.isEmpty(tips)) {
                    text.setText(tips);
                }
                break;
            case ONE_BUTTONS_TIPS:
                TextView oneButtonTips = view.findViewById(R.id.confirmText);
                Button oneButton = view.findViewById(R.id.btn_ok);
                if (!TextUtils.isEmpty(tips)) {
                    oneButtonTips.setText(tips);
                }
                oneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                break;
            case TWO_BUTTONS_TIPS:
                TextView twoButtonTips = view.findViewById(R.id.selectText);
                Button canleButton = view.findViewById(R.id.cancelBtn);
                Button openButton = view.findViewById(R.id.setBtn);
                if (!TextUtils.isEmpty(tips)) {
                    twoButtonTips.setText(tips);
                }
                canleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                // Closes the tip and asks the adapter to turn Bluetooth on, showing a toast when
                // enable() returns false.
                openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                        if(mBluetoothAdapter != null){
                            boolean flag = mBluetoothAdapter.enable();
                            if(!flag){
                                showToast(getString(R.string.blue_error_open));
                            }
                        }
                    }
                });
                break;

            case TWO_BUTTONS_WIFI_TIPS:
                TextView twoTips = view.findViewById(R.id.resetText);
                Button sure = view.findViewById(R.id.confirmBtn);
                Button cancle = view.findViewById(R.id.cancelBtn);
                if (!TextUtils.isEmpty(tips)) {
                    twoTips.setText(tips);
                }

                // In the "already connected" tip, cancel moves on to the next screen after 1 s,
                // while confirm only closes the tip and stays here.
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                        mHandler.postDelayed(mNextRunnable, 1000);
                    }
                });

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }


    private void requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        }
    }

    /**
     * Returns false when there is no proxy and true when the device is already linked, closing any
     * popup. Otherwise it calls connect(mBluetoothId, false) and returns that result. The posted
     * runnables show "connecting" and then success or failure in that order, and on success
     * mRunnable closes the tip after 1.5 s.
     */
    private boolean connectBle() {
        if (mLeProxy == null) {
            return false;
        }
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                boolean isBleConnected = mLeProxy.connect(mBluetoothId, false);
                mSendWifiBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                    }
                });

                if (isBleConnected) {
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
                return isBleConnected;
            } else {
                return true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling all three runnables and nulling mHandler keeps delayed dialogs and navigation
        // from running after the screen is gone.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        if (mWifiWindow != null && mWifiWindow.isShowing()) {
            mWifiWindow.dismiss();
            mWifiWindow = null;
        }
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandler != null && mNextRunnable != null) {
            mHandler.removeCallbacks(mNextRunnable);
        }
        if (mHandler != null && mTimeOutRunnable != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        // Mirrors initContentView, where bindService runs only in the branch that also sets
        // mLeProxy.
        if (mLeProxy != null) {
            unbindService(mConnection);
        }
    }

    //蓝牙服务的连接回调
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }
    };

    /**
     * Fires 30 s after sendWifi unless "A1" or "A2" cancels it first. It replaces the popup with
     * the network error tip, which mRunnable closes 1.5 s later.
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
     * Closes the current tip and re-arms the one-time failure dialog for the next "A2".
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            isShowFailDialog = false;
        }
    };

    /**
     * Reached after "A1" or from cancel in the "already connected" tip. It sends "F2", forwards
     * every id and flag to OldEquipmentNoteActivity and closes this screen.
     */
    private Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            sendHex("F2");
            OldEquipmentNoteActivity.startActivity(OldWifiSettingsActivity.this, mBluetoothId, mBluetoothMac, mMacId, fromCode, pushFlag, isAi, deviceVersion);
            finish();
        }
    };

    /**
     * The first back press only closes an open dialog. With both ids present, deviceVersion 1
     * returns to the Bluetooth connect screen and any other version to language settings. Without
     * the ids, back just closes the screen.
     */
    private void goBack() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            return;
        }
        if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)) {
            if (1 == deviceVersion) {
                OldBluetoothConnectActivity.launchFromBack(OldWifiSettingsActivity.this, mMacId, mBluetoothMac, isAi, mBluetoothId, deviceVersion, pushFlag, fromCode);
            } else {
                OldLanguageOrientationSettingsActivity.launch(OldWifiSettingsActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceVersion, pushFlag, fromCode);
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            goBack();
        }
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi_settings;
    }
}
