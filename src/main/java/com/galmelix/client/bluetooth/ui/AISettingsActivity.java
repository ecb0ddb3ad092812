/*
 * Shows one switch and a next button. On next it sends one of two hex commands, through the
 * LeProxy singleton, to the Bluetooth LE device named by the launch extra "address", then closes.
 * initContentView binds the views, reads the launch extras, registers a local receiver for LeProxy
 * broadcasts and binds BleService so its binder reaches LeProxy; onDestroy undoes both. While the
 * screen is open, a GATT disconnect or an A4 reply sends the user to ScanActivity, and an E1 reply
 * closes the screen. Power, clock, match and smart settings arrive as extras and are only carried
 * back to BannerSettingActivity when the user goes back.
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
import android.widget.PopupWindow;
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
 * Implements the checked-change listener so the AiTb switch reports to this activity;
 * onCheckedChanged only copies the new state into isOpenAi, which next() reads when it picks the
 * command.
 */
public class AISettingsActivity extends IGalleryBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.nextBtn)
    Button mNextBtn;

    @BindView(R.id.AiTb)
    Switch mAiTb;
    /**
     * Popup kinds accepted by showTipsDialog; each one picks a layout and decides which of its
     * views get text and click handlers.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private boolean isAi;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * mMacId comes from the "id" extra and mBluetoothId from the "address" extra; mBluetoothId is
     * the key passed to LeProxy for connect, send and disconnect.
     */
    private String mMacId;
    private String mBluetoothId;
    private LeProxy mLeProxy;
    /**
     * Starts true and changes only when the switch fires onCheckedChanged, so next() sends A3
     * until the switch reports a change.
     */
    private boolean isOpenAi = true;
    /**
     * Packs every argument into an extra under the key initContentView reads back. model goes
     * under "device_m2", jumpTo under "jump_to", address becomes mBluetoothId and bluetoothId
     * becomes mBluetoothMac.
     */
    public static void launchFromBanner(Activity activity, String id, String bluetoothId,
                                        String address,
                                        int model,
                                        boolean smart_open,
                                        boolean power_open,
                                        int power_type,
                                        String power_start_time,
                                        String power_end_time,
                                        String power_start_time_string,
                                        String power_end_time_string,
                                        boolean banner_open,
                                        int banner_type,
                                        boolean banner_match,
                                        int jumpTo,
                                        boolean isE2){
        Intent intent = new Intent(activity, AISettingsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("address",address);
        intent.putExtra("device_m2",model);
        intent.putExtra("is_e2",isE2);
        intent.putExtra("smart_open",smart_open);
        intent.putExtra("power_open",power_open);
        intent.putExtra("power_type",power_type);
        intent.putExtra("power_start_time",power_start_time);
        intent.putExtra("power_end_time",power_end_time);
        intent.putExtra("power_start_time_string",power_start_time_string);
        intent.putExtra("power_end_time_string",power_end_time_string);
        intent.putExtra("banner_open",banner_open);
        intent.putExtra("banner_type",banner_type);
        intent.putExtra("banner_match",banner_match);
        intent.putExtra("jump_to",jumpTo);
        activity.startActivity(intent);
    }

    /**
     * Read from "jump_to" with default 16 and passed on to ScanActivity; only the values 18 and 19
     * make next() or an E1 reply open MyIGalleryListActivity.
     */
    private int jumpTo;
    private boolean isE2;
    /**
     * 蓝牙连接成功之后能进入上述设置页面的标志
     */
    private boolean isSetReady = false;

    // 电源管理
    private boolean isPowerOpen = false;
    /**
     * These defaults survive only when getIntent() returns null. Otherwise initContentView
     * overwrites them from the extras, and a missing string extra gives null.
     */
    private int powerType = 0;
    private String powerStartTime = "08:00";
    private String powerEndTime = "23:00";

    //工具类默认0800-2300
    private String powerStartTimeString = "**0800**";
    private String powerEndTimeString = "*&2300*&";

    // 智能取色
    private boolean isSmartOpen = false;
    // 时钟模式
    private boolean isBannerOpen = true;
    // 是否匹配同行的屏幕
    private boolean isMatchOpen = false;
    // 时钟样式
    private int mBannerTypeIndex = 1;

    /**
     * 蓝牙连接状态的广播接收器
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        // Runs on the main thread for each local broadcast matching makeFilter.
        @Override
        public void onReceive(Context context, Intent intent) {

            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // switch on a null String throws NullPointerException, so a broadcast without an
            // action is logged and dropped.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // Ignored until initContentView has finished. After that, a disconnect drops
                    // the LeProxy link for mBluetoothId, reopens ScanActivity with jumpTo and an
                    // empty string, and closes this screen.
                    if (isSetReady) {
                        showToast(getString(R.string.disrupt_bluetooth_connect));
                        if (mLeProxy != null) {
                            mLeProxy.disconnect(mBluetoothId);
                        }
                        ScanActivity.launch(AISettingsActivity.this, jumpTo, "");
                        finish();
                    }
                    break;
                // ACTION_RSSI_AVAILABLE is in the filter but reaches default and is ignored.
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获得广播的接口映射接口
     */
    private IntentFilter makeFilter() {
        final IntentFilter fi = new IntentFilter();
        fi.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        fi.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fi;
    }
    /**
     * Only onServiceConnected matters: it hands the BleService binder to the LeProxy singleton,
     * which mLeProxy also refers to, so sends go through the bound service.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            final LeProxy leProxy = LeProxy.getInstance();
            leProxy.setBleService(service);
        }
    };
    /**
     * Order matters: the receiver is registered and the service bound before isSetReady turns
     * true, which is the last step.
     */
    @Override
    protected void initContentView() {
        Logger.YMM().e("OldAISettingsActivity", "进入AISettingsActivity--------");
        ButterKnife.bind(this,mPublicLayout);
        tvTitle.setText(getString(R.string.ai_set_title));
        final Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothId = intent.getStringExtra("address");
            // Falls back to 2 when "device_m2" is absent; the value is only forwarded in goBack.
            deviceModel = this.getIntent().getIntExtra("device_m2", 2);
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            isSmartOpen = intent.getBooleanExtra("smart_open",false);
            isE2 = intent.getBooleanExtra("is_e2",false);
            // 电源管理
            isPowerOpen = intent.getBooleanExtra("power_open",false);
            powerType = intent.getIntExtra("power_type",0);
            powerStartTime = intent.getStringExtra("power_start_time");
            powerEndTime = intent.getStringExtra("power_end_time");

            powerStartTimeString = intent.getStringExtra("power_start_time_string");
            powerEndTimeString = intent.getStringExtra("power_end_time_string");

            // 时钟模式
            isBannerOpen = intent.getBooleanExtra("banner_open",true);
            // 是否匹配同行的屏幕
            isMatchOpen = intent.getBooleanExtra("banner_match",false);
            // 时钟样式
            mBannerTypeIndex = intent.getIntExtra("banner_type",1);

            jumpTo = intent.getIntExtra("jump_to", 16);
        }
        isAi = true;
        // Created here and used by connectBle to schedule mRunnable; onDestroy cancels it and
        // nulls the field.
        mHandler = new Handler();
        // Missing ids only raise a toast and the screen stays open. While either id is empty,
        // goBack just closes the screen.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        mLeProxy = LeProxy.getInstance();

        // 注册广播接收器
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver,
                makeFilter());
        // 绑定服务
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts BleService if it is not running; the matching unbindService is
        // in onDestroy.
        bindService(gattServiceIntent, mConnection, Context.BIND_AUTO_CREATE);

        mAiTb.setOnCheckedChangeListener(this);
        isSetReady = true;
    }

    /**
     * Fires without waiting for any reply from the device. Example: switch off and jumpTo 18 sends
     * A4, resets the BluetoothModel singleton, opens MyIGalleryListActivity with 18 and finishes.
     * With jumpTo 16 only the finish follows the send.
     */
    @OnClick(R.id.nextBtn)
    void next() {
        if (isOpenAi) {
            sendHex("A3");
        } else {
            sendHex("A4");
        }

        BluetoothModel.getInstance().reset();

        if (jumpTo == 18 || jumpTo == 19) {
            MyIGalleryListActivity.launch(mActivity, jumpTo);
        }

        finish();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * 使用十六进制发送指令
     *
     * @param string send的内容
     */
    private void sendHex(String string) {
        // Format 0 makes send parse the string as hex digits.
        send(string, 0);
    }

    /**
     * 发送数据方法
     *
     * @param data   发送的数据
     * @param format 发送的数据格式,0 basic hex;1 text
     */
    private void send(String data, int format) {
        // Format 0 converts hex text to bytes with DataUtil. Any other format normalises line
        // ends: first CRLF to LF, then every LF to CRLF, so "a\r\nb\nc" becomes "a\r\nb\r\nc"
        // without doubling the CR. getBytes uses the platform default charset.
        byte[] value;
        if (format == 0) {
            value = DataUtil.hexToByteArray(data);
        } else {
            value = data.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n")
                    .getBytes();
        }
        mLeProxy.send(mBluetoothId, value);
    }

    /**
     * 检测蓝牙连接状态
     */
    private boolean reCheckBluetooth() {
        // Gets the default adapter lazily. A disabled adapter posts the two-button prompt to
        // mNextBtn's queue and returns false; an enabled one returns connectBle()'s result. No
        // adapter at all shows the one-button message and returns false.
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
        }
        return false;
    }

    /**
     * 处理画屏返回的数据
     *
     * @param intent 广播
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        // Synchronized on the activity. A null payload returns silently and an empty one is logged
        // first.
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        final String timestamp = TimeUtil.getTimeStamp();
        if (data != null) {
            int length = data.length;
        }

        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }

        // The whole payload is compared as one hex string, so only a reply that converts to
        // exactly A4 or E1 has an effect; anything else is just logged.
        final String hex = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("WifiMessage", hex.toString());
        // A4 acts only after setup, like a disconnect, while E1 is handled whether or not setup
        // has finished.
        if ("A4".equals(hex) && isSetReady) {
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(this, jumpTo, "");
            finish();
        } else if ("E1".equals(hex)) {

            if (jumpTo == 18 || jumpTo == 19) {
                MyIGalleryListActivity.launch(mActivity, jumpTo);
            }

            finish();
        }
    }

    /**
     * One shared reference: each showTipsDialog call replaces it, so later dismiss calls reach
     * only the most recently created popup.
     */
    private PopupWindow mWindow;

    /**
     * 显示连接状态的对话框(中文)
     */
    private void showTipsDialog(int type, String tips) {
        // A type outside the three constants still inflates the text layout, but no branch below
        // fills it in.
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
        }
        View mPopupView = LayoutInflater.from(AISettingsActivity.this).inflate(layoutId, null);
        mWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体可点击
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // TEXT_TIPS has no buttons, so it closes through outside touch or a dismiss call
        // elsewhere, such as mRunnable or connectBle.
        if (type == TEXT_TIPS) {
            TextView textTip = (TextView) mPopupView.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(tips)) {
                textTip.setText(tips);
            }
        } else if (type == ONE_BUTTONS_TIPS) {
            TextView textTip = (TextView) mPopupView.findViewById(R.id.confirmText);
            Button okbtn = (Button) mPopupView.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(tips)) {
                textTip.setText(tips);
            }
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
        } else if (type == TWO_BUTTONS_TIPS) {
            TextView textTip = (TextView) mPopupView.findViewById(R.id.selectText);
            Button cancelbtn = (Button) mPopupView.findViewById(R.id.cancelBtn);
            Button okbtn = (Button) mPopupView.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(tips)) {
                textTip.setText(tips);
            }
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                }
            });
            // enable() returns false when the request cannot start, which shows the error toast;
            // with no adapter the button only closes the popup.
            okbtn.setOnClickListener(new View.OnClickListener() {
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
        }
        // Keeps the popup from being attached to an activity that is already going away.
        if (!this.isFinishing() && !this.isDestroyed()) {
            // 显示窗口
            mWindow.showAtLocation(mPopupView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        }
    }

    /**
     * 连接蓝牙设备
     */
    private boolean connectBle() {
        // Already connected: hides any popup and returns true. Otherwise it connects and shows the
        // connecting popup, then replaces it at once with the success or error popup, because
        // connect() has already returned. The success popup is hidden 1500 ms later by mRunnable,
        // and the method returns whatever connect() returned.
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        } else {
            if (!mLeProxy.isConnected(mBluetoothId)) {
                boolean isOK = mLeProxy.connect(
                        mBluetoothId, false);
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
                if (isOK) {
                    mWindow.dismiss();
                    showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                    mHandler.postDelayed(mRunnable, 1500);
                } else {
                    mWindow.dismiss();
                    showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
                }
                return isOK;
            } else {
                return true;
            }
        }
    }

    /**
     * Dismisses whatever popup mWindow holds when it runs, not necessarily the one that was
     * showing when it was posted.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };
    private int deviceModel;
    private Handler mHandler;
    /**
     * Holds the "bluetoothId" extra; it is only forwarded to BannerSettingActivity in goBack.
     */
    private String mBluetoothMac;

    /**
     * Cancels the pending popup dismissal and closes the popup, then reverses the bindService and
     * registerReceiver calls made in initContentView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }

        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aisettings;
    }

    // 返回上一页，进行回退
    private void goBack() {
        // If a popup is showing, the back action only dismisses it and the screen stays.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            Logger.YMM().e(this.getClass().getSimpleName(), "调用返回上一页方法，进行回退");
            if (TextUtils.isEmpty(mBluetoothId) || TextUtils.isEmpty(mMacId)) {
                finish();
                return;
            }
            // Every value read from the launch intent goes back unchanged, plus a literal true as
            // the fifth argument.
            BannerSettingActivity.launchFromAI(AISettingsActivity.this, mMacId, mBluetoothMac,mBluetoothId,true, deviceModel,
                    isSmartOpen,
                    isPowerOpen,
                    powerType,
                    powerStartTime,
                    powerEndTime,
                    powerStartTimeString,
                    powerEndTimeString,
                    isBannerOpen,
                    mBannerTypeIndex,
                    isMatchOpen,jumpTo,isE2);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the key code from the event, not from the parameter. Back is consumed here; other
        // keys return false without passing through super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the base class's btnLeft is handled, and it behaves like the back key.
        if (v == btnLeft) {
            goBack();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isOpenAi = true;
        } else {
            isOpenAi = false;
        }
    }
}
