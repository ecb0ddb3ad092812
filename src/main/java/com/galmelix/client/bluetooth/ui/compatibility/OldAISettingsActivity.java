/*
 * Screen that lets the user switch a device feature on or off and send that choice as a hex
 * command to a Bluetooth LE device through the shared LeProxy singleton. initContentView reads the
 * ids from the launching intent, registers mLocalReceiver and binds BleService so LeProxy receives
 * the service binder; onDestroy undoes both. Pressing next first makes sure the adapter is on and
 * the device connected, showing a popup for each problem, then writes A3 or A4 according to the
 * switch and closes. A lost connection or certain device replies, delivered as local broadcasts,
 * also close the screen, going to the scan screen or the list screen depending on fromCode.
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
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.task.force.commonacc.sdk.log.Logger;

/**
 * ai设置的界面
 */
public class OldAISettingsActivity extends IGalleryBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.nextBtn)
    Button mNextBtn;

    @BindView(R.id.AiTb)
    Switch mAiTb;

    /**
     * Filled from the "id" extra; goBack needs it non-empty to return to the note screen.
     */
    private String mMacId;
    /**
     * Filled from the "bluetoothId" extra and only passed back in goBack.
     */
    private String mBluetoothMac;
    /**
     * Filled from the "address" extra; this is the key passed to LeProxy connect, isConnected,
     * send and disconnect.
     */
    private String mBluetoothId;
    /**
     * isOpenAi starts true to match the switch's default and is then kept in step by
     * onCheckedChanged; next() reads it to pick the command.
     */
    private boolean isAi, isOpenAi = true;
    /**
     * Private and never reassigned in this class, so the disconnect and A4 branches always run.
     */
    private boolean isSetReady = true;

    /**
     * Fetched lazily in reCheckBluetooth; the two-button popup's set button does nothing while it
     * is still null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy;
    // 跳转标志
    private int fromCode;
    /**
     * Created in initContentView and used to dismiss the success popup 1500 ms later; onDestroy
     * removes that callback and then clears the reference.
     */
    private Handler mHandler;
    // 设备机型
    private int deviceM2;

    /**
     * 1. text 文字提醒，弹窗一
     * 2. 单按钮弹窗二
     * 3. 双按钮弹窗三
     */
    private final int TEXT_TIPS = 1, ONE_BUTTONS_TIPS = 2, TWO_BUTTONS_TIPS = 3;
    /**
     * Holds only the most recent popup, because each showTipsDialog call replaces it, so every
     * later dismiss reaches just that one.
     */
    private PopupWindow mWindow;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String deviceAddress = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // Switching on a null String would throw a NullPointerException, so a broadcast
            // without an action is logged and ignored.
            if(intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    // On a lost link the screen drops the proxy's connection and goes back to
                    // scanning, passing fromCode on.
                    if(isSetReady) {
                        showToast(getString(R.string.disrupt_bluetooth_connect));
                        if (mLeProxy != null) {
                            mLeProxy.disconnect(mBluetoothId);
                        }
                        ScanActivity.launch(OldAISettingsActivity.this, fromCode, "");
                        finish();
                    }
                    break;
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
     * The extra keys must match those read in initContentView; note that address, not bluetoothId,
     * becomes the connection key mBluetoothId.
     */
    public static void launch(Activity context, String id, String bluetoothId, String address, int device_m2, int jumpTo) {
        Intent intent = new Intent(context, OldAISettingsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("address", address);
        intent.putExtra("device_m2", device_m2);
        intent.putExtra("jump_to", jumpTo);
        context.startActivity(intent);
    }

    /**
     * Each action here is one of the constants that mLocalReceiver's switch compares against, so
     * the strings must stay identical.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aisettings;
    }

    @Override
    protected void initContentView() {
        Logger.YMM().e("OldAISettingsActivity", "进入AISettingsActivity--------");

        // Views must be bound before mAiTb is used further down in this method.
        ButterKnife.bind(this, mPublicLayout);
        tvTitle.setText(getString(R.string.ai_set_title));

        Intent intent = getIntent();
        if (intent != null) {
            mMacId = intent.getStringExtra("id");
            mBluetoothMac = intent.getStringExtra("bluetoothId");
            mBluetoothId = intent.getStringExtra("address");
            // Without these extras deviceM2 defaults to 2 and fromCode to 0x10.
            deviceM2 = getIntent().getIntExtra("device_m2", 2);
            fromCode = getIntent().getIntExtra("jump_to", 0x10);
        }
        isAi = true;
        mHandler = new Handler();
        // Missing ids only raise a toast; the screen stays open and later sends use whatever
        // mBluetoothId holds.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        mLeProxy = LeProxy.getInstance();
        // register local broadcast
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        // BIND_AUTO_CREATE starts BleService if needed; onServiceConnected then hands its binder
        // to LeProxy.
        bindService(new Intent(this, BleService.class), mConnection, Context.BIND_AUTO_CREATE);

        mAiTb.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setContentListener() {

    }

    @OnClick(R.id.nextBtn)
    void next() {
        // reCheckBluetooth shows its own popup when it fails, so this just stops without sending.
        if(!reCheckBluetooth()) {
            return;
        }
        if (isOpenAi) {
            sendHex("A3");
        } else {
            sendHex("A4");
        }
        // Only fromCode 0x12 opens the list screen; any other value simply closes this screen.
        if (fromCode == 0x12) {
            MyIGalleryListActivity.launch(mActivity, fromCode);
        }
        finish();
    }

    private void sendHex(String data) {
        send(data, 0);
    }

    /**
     * Type 0 decodes data as hex; any other type sends the text with every line break normalised
     * to CRLF.
     */
    private void send(String data, int type) {
        byte[] wifi;
        if (type == 0) {
            wifi = DataUtil.hexToByteArray(data);
        } else {
            // Newlines are first collapsed so existing CRLF pairs are not doubled, e.g.
            // "a\r\nb\nc" becomes "a\nb\nc" and then "a\r\nb\r\nc".
            String s = data.replaceAll("\r\n", "\n");
            wifi = s.replaceAll("\n", "\r\n").getBytes();
        }
        // 在连接成功之后的发送
        mLeProxy.send(mBluetoothId, wifi);
    }

    /**
     * Returns true only when an adapter exists, is enabled and connectBle succeeds; a disabled
     * adapter gets a two-button prompt and a missing one a one-button notice.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) { //蓝牙可用
            if (!mBluetoothAdapter.isEnabled()) { //蓝牙未开启
                // Posting to the button queues the popup on the UI thread behind the current work
                // rather than showing it inside this call.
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

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gives the shared proxy the bound service so its send and connect calls can reach
            // BleService.
            LeProxy.getInstance().setBleService(service);
        }
    };

    /**
     * Converts the reply bytes to a hex string and reacts only when the whole reply equals A4 or
     * E1; null or empty data returns early.
     */
    private synchronized void displayWifiConnectState(final Intent intent) {
        final String deviceAddress = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        final String currentTimeStamp = TimeUtil.getTimeStamp();

        int notNullLength = 0;
        if (data != null) {
            notNullLength = data.length;
        }
        if (data == null) {
            return;
        }
        // The regex matches a CR followed by LF, so line breaks are stripped before logging.
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        final String reData = DataUtil.byteArrayToHex(data);
        Logger.YMM().e("WifiMessage", reData.toString());
        // A4 leads to the scan screen with a toast, while E1 finishes the same way next() does.
        if ("A4".equals(reData) && isSetReady) {
            showToast(getString(R.string.power_off_tips));
            ScanActivity.launch(this, fromCode, "");
            finish();
        } else if ("E1".equals(reData)) {
            if (fromCode == 0x12) {
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
        }
    }

    /**
     * Picks a layout by code, with the text layout used for TEXT_TIPS and any unknown code, then
     * fills only the views that layout contains; empty content keeps the layout's own text.
     */
    private void showTipsDialog(int code, String content) {
        int layoutId = R.layout.text_tips_popup_view;
        switch (code) {
            case ONE_BUTTONS_TIPS:
                layoutId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                layoutId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
            default:
                break;
        }
        //加载布局文件
        View mPopView = LayoutInflater.from(this).inflate(layoutId, null);
        //初始化PopupWindow
        mWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow的焦点
        mWindow.setFocusable(true);
        //设置PopupWindow的背景
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        //触摸外面时消失
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        //设置一个动画
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //控件处理
        if (code == TEXT_TIPS) {
            TextView dialog_tips = mPopView.findViewById(R.id.tipsText);
            if(!TextUtils.isEmpty(content)) {
                dialog_tips.setText(content);
            }
        } else if(code == ONE_BUTTONS_TIPS) {
            final TextView conten_tips = mPopView.findViewById(R.id.confirmText);
            final Button next_btn = mPopView.findViewById(R.id.btn_ok);
            if(!TextUtils.isEmpty(content)) {
                conten_tips.setText(content);
            }
            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
        } else if(code == TWO_BUTTONS_TIPS) {
            final TextView selectText = mPopView.findViewById(R.id.selectText);
            final Button noBtn = mPopView.findViewById(R.id.cancelBtn);
            final Button setBtn = mPopView.findViewById(R.id.setBtn);
            if(!TextUtils.isEmpty(content)) {
                selectText.setText(content);
            }
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    if(mBluetoothAdapter != null) {
                        // enable() returns false when the request to turn Bluetooth on cannot be
                        // started, which is reported with a toast.
                        boolean success = mBluetoothAdapter.enable();
                        if(!success) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        }
        // The popup is built and stored even here, but it is not attached to an activity that is
        // finishing or already destroyed.
        if(isFinishing() || isDestroyed()) {
            return;
        } else {
            mWindow.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * When the device is already connected any popup is closed and true returned. Otherwise
     * connect is called, a connecting popup is shown, and it is replaced by a success popup that
     * closes after 1500 ms or by an error popup with a button; the result of connect is returned.
     */
    private boolean connectBle() {
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        }
        if (!mLeProxy.isConnected(mBluetoothId)) {
            boolean connect = mLeProxy.connect(mBluetoothId, false);

            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
            if(connect) {
                // mWindow still points to the connecting popup here, so it is closed before the
                // next one takes its place.
                mWindow.dismiss();
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                mHandler.postDelayed(mRunnable, 1500);
            } else {
                mWindow.dismiss();
                showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
            }
            return connect;
        }
        return true;
    }

    /**
     * Dismisses whatever popup mWindow holds when it runs, not necessarily the one shown when it
     * was posted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(mWindow != null) {
                mWindow.dismiss();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending dismiss stops it from touching a popup after the screen is gone.
        if(mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;
        if(mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        // Unbinding and unregistering match the bind and register done in initContentView, so both
        // must stay paired.
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * A first back press closes an open popup. Otherwise the screen navigates back only when both
     * ids are present, and just closes if either is empty.
     */
    private void goBack() {
        if(mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            Logger.YMM().e(getClass().getSimpleName(), "调用返回上一页方法，进行回退");
            if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)){
                // The stored ids, fromCode and deviceM2 are passed back so the note screen is
                // opened with the same device data.
                OldEquipmentNoteActivity.startActivity(this, mBluetoothId, mBluetoothMac, mMacId, fromCode, "", true, deviceM2);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so only goBack decides what happens; other keys
        // return false without reaching the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the base class's left button is handled here; the next button is wired separately
        // through @OnClick.
        if (view == btnLeft) {
            goBack();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is only recorded; nothing is sent until next() runs.
        if(isChecked) {
            isOpenAi = true;
        } else {
            isOpenAi = false;
        }
    }
}
