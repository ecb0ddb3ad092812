/*
 * Lets the user set smart-plugin options on a Bluetooth-connected screen: a main on/off switch
 * and, for E2 devices, audio and magazine switches. Each switch change sends a one-byte hex
 * command through LeProxy right away. The next button re-checks Bluetooth, re-sends all three
 * current states with 50 ms pauses and then D2, stores them in BluetoothModel and opens
 * BannerSettingActivity. GATT events come back through a local broadcast receiver: after service
 * discovery the verification text is resent every 100 ms until the first write acknowledgement,
 * and a reply of A4 or E1 leaves the screen. Back navigation sends D6 and returns to Wi-Fi or
 * power settings, depending on deviceModel.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.galmelix.client.bluetooth.utils.BluetoothModel;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * Serves as the one OnCheckedChangeListener for all three switches and tells them apart by
 * reference in onCheckedChanged.
 */
public class SmartPluginActivity extends IGalleryBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.stateIv)
    ImageView mStateIv;
    @BindView(R.id.nextBtn)
    Button mNextBtn;
    @BindView(R.id.timerWeatherSb)
    Switch mTimerWeatherSb;
    @BindView(R.id.audio_interpretation_st)
    Switch audioInterpretationSt;
    @BindView(R.id.time_and_weather)
    TextView timeAndWeather;
    @BindView(R.id.e2_smart_plugin_layout)
    LinearLayout e2SmartPluginLayout;
    @BindView(R.id.magazine_moder_st)
    Switch magazineModerSt;
    /**
     * Holds only the most recent popup. Each showTipsDialog call replaces it, and connectBle,
     * mRunnable and goBack dismiss whichever one is current.
     */
    private PopupWindow mWindow;
    /**
     * Selectors for showTipsDialog that pick the popup layout and which of its buttons get wired
     * up.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    /**
     * Created in initContentView. It runs the repeating verification send and the delayed popup
     * dismiss.
     */
    private Handler mHandler;
    private LeProxy mLeProxy;
    /**
     * Filled from the same "address" extra as mBluetoothId.
     */
    private String mAddress;
    private boolean isAi;
    private BluetoothAdapter mBluetoothAdapter;

    //用以标记蓝牙是否连接成功
    private boolean hasConnected = false;

    //传递的参数
    private String mMacId;
    /**
     * Read from the "bluetoothId" extra. It is only forwarded to the next screens, while
     * mBluetoothId, read from "address", is the device id used for connect and send.
     */
    private String mBluetoothMac;
    private String mBluetoothId;

    //当前机型
    private int deviceModel = 2;

    /**
     * Main smart state. It is loaded from BluetoothModel, changed by mTimerWeatherSb, and decides
     * whether B3 or B4 is sent on next.
     */
    private boolean isOpen = false;

    /**
     * Milliseconds paused between consecutive commands in changeLockState.
     */
    private static final long SLEEP_CONSUME = 50;
    /**
     * The power fields are overwritten from intent extras in initContentView and are only
     * forwarded to BannerSettingActivity or PowerControlActivity. launch passes no power extras,
     * so on that path the four strings become null and isPowerOpen becomes false.
     */
    private boolean isPowerOpen = false;
    private int powerType = 0;
    private String powerStartTime = "08:00";
    private String powerEndTime = "23:00";
    private String powerStartTimeString = "**0800**";
    private String powerEndTimeString = "*&2300*&";

    //audio播报开关
    private boolean isAudioOpen = true;

    //杂志模式开关
    private boolean isMagazinOpen = true;

    //是否E2机型
    private boolean isE2 ;

    //当前跳转目标
    private int jumpTo;



    /**
     * Entry point without power settings. Note the key mapping: bluetoothMacId is stored under
     * "bluetoothId" and bluetoothId under "address", matching what initContentView reads.
     */
    public static void launch(Activity activity, String macId, String bluetoothMacId, String bluetoothId, boolean isAI, int deviceModel, int jumpTo, boolean isE2Device) {
        Intent intent = new Intent(activity, SmartPluginActivity.class);
        intent.putExtra("id", macId);
        intent.putExtra("bluetoothId", bluetoothMacId);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("voice", isAI);
        intent.putExtra("is_e2",isE2Device);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * Same extras as launch, plus the power settings that are carried through to the following
     * screens.
     */
    public static void launchFromPower(Activity activity, String macId, String bluetoothMacId, String bluetoothId, boolean isAI, int deviceModel, boolean powerOpen, int powerType, String powerStartTime, String powerEndTime, String powerStartTimeString, String powerEndTimeString, int jumpTo, boolean isE2Device) {
        Intent intent = new Intent(activity, SmartPluginActivity.class);
        intent.putExtra("id", macId);
        intent.putExtra("bluetoothId", bluetoothMacId);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("voice", isAI);
        intent.putExtra("is_e2",isE2Device);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("power_open", powerOpen);
        intent.putExtra("power_type", powerType);
        intent.putExtra("power_start_time", powerStartTime);
        intent.putExtra("power_end_time", powerEndTime);
        intent.putExtra("power_start_time_string", powerStartTimeString);
        intent.putExtra("power_end_time_string", powerEndTimeString);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * Same extras as launchFromPower plus "smart_open". The on-screen smart state still comes from
     * BluetoothModel in initContentView.
     */
    public static void launchFromBack(Activity activity, String macId, String bluetoothMacId, String bluetoothId, boolean isAI, int deviceModel, boolean smartOpen, boolean powerOpen, int powerType, String powerStartTime, String powerEndTime, String powerStartTimeString, String powerEndTimeString, int jumpTo,boolean isE2Device) {
        Intent intent = new Intent(activity, SmartPluginActivity.class);
        intent.putExtra("id", macId);
        intent.putExtra("bluetoothId", bluetoothMacId);
        intent.putExtra("address", bluetoothId);
        intent.putExtra("voice", isAI);
        intent.putExtra("is_e2",isE2Device);
        intent.putExtra("device_m2", deviceModel);
        intent.putExtra("smart_open", smartOpen);
        intent.putExtra("power_open", powerOpen);
        intent.putExtra("power_type", powerType);
        intent.putExtra("power_start_time", powerStartTime);
        intent.putExtra("power_end_time", powerEndTime);
        intent.putExtra("power_start_time_string", powerStartTimeString);
        intent.putExtra("power_end_time_string", powerEndTimeString);
        intent.putExtra("jump_to", jumpTo);
        activity.startActivity(intent);
    }

    /**
     * 主蓝牙接收到的数据其实是画屏传过去的蓝牙数据
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        // Raw reply bytes from the screen, delivered by the ACTION_DATA_AVAILABLE broadcast.
        byte[] dataArray = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        TimeUtil.getTimeStamp();

        int dataLength = null ==dataArray ? 0 : dataArray.length;

        String receiverData = new String(dataArray);
        Logger.YMM().e("data", "re data = " + receiverData.replaceAll("\\r\\n", ""));
        if (dataArray.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        // Replies are compared in hex form, so only a payload whose hex text is exactly "A4" or
        // "E1" causes navigation. Any other payload is only logged.
        String message =  DataUtil.byteArrayToHex(dataArray);
        Logger.YMM().e("WifiMessage",  message.toString());
        // A4 shows the power-off tip, returns to the scan screen and closes this one.
        if ("A4".equals(message)){
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(this, jumpTo, "");
            finish();
        } else  if ("E1".equals(message)){
            if(jumpTo == 18
                    ||jumpTo == 19){
                MyIGalleryListActivity.launch(mActivity,jumpTo);
            }
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_smart_plugin;
    }

    @Override
    protected void initContentView() {
        // Views are bound inside mPublicLayout, which the base activity supplies.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.smart_plugin_string));
        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isAi = intent.getBooleanExtra("voice", false);
            isE2 = intent.getBooleanExtra("is_e2", false);
            // Magazine state is stored per model in BluetoothModel, with index 1 for E2 and 0 for
            // other devices.
            isMagazinOpen = BluetoothModel.getInstance().getMagazinState(isE2? 1 : 0);
            mAddress = intent.getStringExtra("address");
            // The model defaults to 2, so a missing extra leads goBack to PowerControlActivity
            // instead of WifiSettingsActivity.
            deviceModel = intent.getIntExtra("device_m2", 2);
            isPowerOpen = intent.getBooleanExtra("power_open", false);
            powerType = intent.getIntExtra("power_type", 0);
            powerStartTime = intent.getStringExtra("power_start_time");
            powerEndTime = intent.getStringExtra("power_end_time");
            powerStartTimeString = intent.getStringExtra("power_start_time_string");
            powerEndTimeString = intent.getStringExtra("power_end_time_string");
            isOpen = BluetoothModel.getInstance().getSmartState();
            isAudioOpen = BluetoothModel.getInstance().getAudioState();
            // The jump target defaults to 16 and is passed to every screen opened from here.
            jumpTo = intent.getIntExtra("jump_to", 16);
        }
        // Sizes the state image to model-specific dimensions, using space500 by space296 for E2
        // and space364 by space560 otherwise.
        if(isE2){
            setStateIvDistance(mStateIv,getResources().getDimensionPixelSize(R.dimen.space500),getResources().getDimensionPixelSize(R.dimen.space296));
        }else{
            setStateIvDistance(mStateIv,getResources().getDimensionPixelSize(R.dimen.space364),getResources().getDimensionPixelSize(R.dimen.space560));
        }
        // Restores the main switch and its matching image before any listener is attached.
        if (isOpen) {
            mTimerWeatherSb.setChecked(true);
            mStateIv.setBackground(getResources().getDrawable(isE2?R.mipmap.samrt_open_e2_background :R.mipmap.smart_open_background));
        } else {
            mTimerWeatherSb.setChecked(false);
            mStateIv.setBackground(getResources().getDrawable(isE2?R.mipmap.samrt_close_e2_background :R.mipmap.smart_close_background));
        }
        // Only warns here. goBack later finishes without sending anything when either id is empty.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        // The audio and magazine switches are shown only for E2. On other models their fields keep
        // the BluetoothModel values, and changeLockState still sends those values.
        if(isE2){
            audioInterpretationSt.setChecked(isAudioOpen);
            magazineModerSt.setChecked(isMagazinOpen);
            timeAndWeather.setText(R.string.time_and_no_weather);
        }else {
            timeAndWeather.setText(R.string.time_and_weather);
        }
        e2SmartPluginLayout.setVisibility(isE2?View.VISIBLE:View.GONE);
        mLeProxy = LeProxy.getInstance();
        mHandler = new Handler();
        // Listeners are attached after setChecked, so restoring the saved state sends no commands.
        // The main switch gets its listener last, at the end of the method.
        audioInterpretationSt.setOnCheckedChangeListener(this);
        magazineModerSt.setOnCheckedChangeListener(this);
        // GATT events arrive through LocalBroadcastManager. The receiver needs mHandler and
        // mLeProxy, which are created just above.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mLocalReceiver, makeFilter());
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // When the service connects, mConnection hands its binder to the LeProxy singleton.
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);

        mTimerWeatherSb.setOnCheckedChangeListener(this);

    }

    /**
     * Assumes the view's layout params are RelativeLayout.LayoutParams. The cast throws if the
     * parent uses another layout type.
     */
    public static void setStateIvDistance(View v, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    @Override
    protected void setContentListener() {

    }

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // Broadcasts without an action are logged and dropped before the switch statement.
            if (null == intent.getAction()) {
                Logger.YMM().e("LocalBroadcast","action is null");
                return;
            }
            switch (intent.getAction()) {
                // A dropped link releases the device in LeProxy, sends the user back to scanning
                // and closes this screen.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (null != mLeProxy) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(SmartPluginActivity.this,jumpTo,"");
                    finish();
                    break;

                // Sends the verification text at once and then arms the 100 ms repeat. Removing
                // the runnable first keeps a second discovery from starting a second loop.
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Logger.YMM().e(TAG, "发现服务，可以对画屏收发信息了");
                    send(VERIFICATION_MESSAGE, 1);
                    hasConnected = false;
                    mHandler.removeCallbacks(mConnectMessageRunnable);
                    mHandler.postDelayed(mConnectMessageRunnable, 100);
                    break;

                case ".LeProxy.ACTION_GATT_CHARACTER_WRITE":
                    // hasConnected is reset by each discovery, so the first write acknowledgement
                    // after it stops the repeat. Later ones are ignored here.
                    if (!hasConnected) {
                        mHandler.removeCallbacks(mConnectMessageRunnable);
                        hasConnected = true;
                    }
                    break;

                // Incoming data is handled by displayWifiConnectState, which may finish the
                // activity.
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
            }
        }
    };

    /**
     * Sent as text with type 1, not as hex.
     */
    private final static String VERIFICATION_MESSAGE = "*%boeble*%";
    /**
     * Posts itself again every 100 ms. It stops only when a write acknowledgement or onDestroy
     * removes it from mHandler.
     */
    Runnable mConnectMessageRunnable = new Runnable() {
        @Override
        public void run() {
            send(VERIFICATION_MESSAGE, 1);
            mHandler.postDelayed(mConnectMessageRunnable, 100);
        }
    };


    /**
     * The RSSI action is registered, but the receiver has no case for it, so it is ignored.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_CHARACTER_WRITE");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * Losing the service is only logged. LeProxy keeps whatever binder it was last given.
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

    /**
     * The next button. It proceeds only if Bluetooth is on and the device is connected, then
     * pushes all current settings before moving on.
     */
    @OnClick(R.id.nextBtn)
    public void changeLockState(View view) {
        if (!reCheckBluetooth()) {
            return;
        }

        if (isOpen) {
            sendHex("B3");
        } else {
            sendHex("B4");
        }

        // Pauses the calling thread for SLEEP_CONSUME between sends, so each command goes out
        // separately.
        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (isAudioOpen) {
            sendHex("D7");
        } else {
            sendHex("D8");
        }

        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (isMagazinOpen) {
            sendHex("D9");
        } else {
            sendHex("DA");
        }

        try {
            Thread.sleep(SLEEP_CONSUME);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // D2 is sent last, after the three state commands.
        sendHex("D2");

        // Persists the states so the next visit to this screen starts from them.
        BluetoothModel.getInstance().setSmartState(isOpen);
        BluetoothModel.getInstance().setAudioState(isAudioOpen);
        BluetoothModel.getInstance().setMagazinState(isMagazinOpen);
        BannerSettingActivity.launchFromSmart(SmartPluginActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, isOpen, isPowerOpen, powerType, powerStartTime, powerEndTime, powerStartTimeString, powerEndTimeString ,jumpTo,isE2);
        finish();
    }

    private void sendHex(String data) {
        send(data, 0);
    }

    /**
     * Type 0 parses the string as hex bytes. Any other type sends the text with every line break
     * normalised to CRLF: first CRLF becomes LF, then LF becomes CRLF, so existing CRLFs are not
     * doubled. For example, "a\r\nb\nc" becomes "a\r\nb\r\nc".
     */
    private void send(String data, int type) {
        byte[] value = null;
        if (type == 0) {
            value = DataUtil.hexToByteArray(data);
        } else {
            String macNewData = data.replaceAll("\r\n", "\n");
            macNewData = macNewData.replaceAll("\n", "\r\n");
            value = macNewData.getBytes();
        }
        mLeProxy.send(mBluetoothId, value);
    }

    /**
     * Builds a full-screen popup at the bottom of the window. An unknown type falls back to the
     * text layout with no buttons, and an empty message keeps the layout's default text.
     */
    private void showTipsDialog(int type, String message) {
        int layout = R.layout.text_tips_popup_view;
        switch (type) {
            case TEXT_TIPS:
                layout = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                layout = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layout = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
        }
        View contentView = LayoutInflater.from(SmartPluginActivity.this).inflate(layout, null);
        mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        if (type == TEXT_TIPS) {
            TextView title = (TextView) contentView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(message)) {
                title.setText(message);
            }
        } else if (type == ONE_BUTTONS_TIPS) {
            TextView title = (TextView) contentView.findViewById(R.id.confirmText);
            Button okBtn = (Button) contentView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(message)) {
                title.setText(message);
            }
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (type == TWO_BUTTONS_TIPS) {
            TextView title = (TextView) contentView.findViewById(R.id.selectText);
            Button cancelBtn = (Button) contentView.findViewById(R.id.cancelBtn);
            Button setBtn = (Button) contentView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(message)) {
                title.setText(message);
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
                    mWindow.dismiss();
                    // The settings button asks the adapter to turn Bluetooth on. A false return
                    // from enable() shows an error toast.
                    if (null != mBluetoothAdapter) {
                        if (!mBluetoothAdapter.enable()) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        }

        // Consumes every key event on the popup content.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Skips showing when the activity is finishing or destroyed, since the popup needs a live
        // window.
        if (!SmartPluginActivity.this.isFinishing() && !SmartPluginActivity.this.isDestroyed())
            mWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Lazily gets the default adapter. With Bluetooth off it posts the two-button dialog and
     * returns false; with no adapter it shows the one-button dialog; otherwise the result depends
     * on connectBle.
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
                        showTipsDialog(SmartPluginActivity.this.TWO_BUTTONS_TIPS, getString(R.string.open_blue_text));
                    }
                });
                return false;
            } else {
                return connectBle();
            }
        } else {
            showTipsDialog(SmartPluginActivity.this.ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
            return false;
        }
    }


    /**
     * If already connected, it dismisses any popup and returns true. Otherwise it connects, shows
     * the connecting popup, then replaces it with a success popup that closes after 1500 ms or
     * with an error popup.
     */
    private boolean connectBle() {
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null) {
                if (mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
            return true;
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                boolean connected = mLeProxy.connect(mBluetoothId, false);
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                if (connected) {
                    mWindow.dismiss();
                    showTipsDialog(SmartPluginActivity.this.TEXT_TIPS, getString(R.string.connect_success_text));
                    mHandler.postDelayed(mRunnable, 1500);
                } else {
                    mWindow.dismiss();
                    showTipsDialog(SmartPluginActivity.this.ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                }
                // The caller sends its commands only when this is true.
                return connected;
            } else {
                return true;
            }
        }
    }

    /**
     * Dismisses whichever popup is current when the delayed success message runs out.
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
     * Removes both pending runnables so none runs after destruction. It then undoes the bind and
     * the registration made in initContentView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null && null != mRunnable) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mHandler != null && null != mConnectMessageRunnable) {
            mHandler.removeCallbacks(mConnectMessageRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }

        //反注册服务
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(SmartPluginActivity.this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * Back is routed through goBack and consumed. Other keys return false without going to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * btnLeft is the base activity's title-bar back button.
     */
    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            goBack();
        }
    }

    /**
     * A visible popup is closed first and nothing else happens. With missing ids the screen closes
     * without sending. Otherwise it sends D6, stores only the smart state and opens Wi-Fi settings
     * for model 1 or power control for other models.
     */
    private void goBack() {
        if (mWindow != null) {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
                return;
            }
        }
        if (TextUtils.isEmpty(mBluetoothId) || TextUtils.isEmpty(mMacId)) {
            finish();
            return;
        }
        sendHex("D6");
        BluetoothModel.getInstance().setSmartState(isOpen);
        if (deviceModel == 1) {
            WifiSettingsActivity.launch(SmartPluginActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel,jumpTo,isE2);
        } else {
            PowerControlActivity.launchFromBack(SmartPluginActivity.this, mMacId, mBluetoothMac, mBluetoothId, isAi, deviceModel, isPowerOpen, powerType, powerStartTime, powerEndTime, powerStartTimeString, powerEndTimeString,jumpTo,isE2);
        }
        finish();
    }

    /**
     * Each toggle sends its command at once. The main switch also swaps the state image, and the
     * other two update the fields that changeLockState sends again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mTimerWeatherSb) {
            if (isChecked) {
                isOpen = true;
                sendHex("B3");
                mStateIv.setBackground(getResources().getDrawable(isE2?R.mipmap.samrt_open_e2_background :R.mipmap.smart_open_background));
            } else {
                isOpen = false;
                sendHex("B4");
                mStateIv.setBackground(getResources().getDrawable(isE2?R.mipmap.samrt_close_e2_background :R.mipmap.smart_close_background));
            }
        } else if (buttonView == audioInterpretationSt) {
            isAudioOpen = isChecked;
            if (isChecked) {
                sendHex("D7");
            } else {
                sendHex("D8");
            }
        } else if (buttonView == magazineModerSt) {
            isMagazinOpen = isChecked;
            if (isChecked) {
                sendHex("D9");
            } else {
                sendHex("DA");
            }
        }
    }
}
