/*
 * Lets the user name a Bluetooth-reached gallery device and bind it to the current account over
 * HTTP. startActivity packs the caller's extras, initViews reads them back, and initData registers
 * a local broadcast receiver and binds BleService so LeProxy gets the service binder before any
 * BLE send. The bind button calls addEquipment, which validates the name, decodes the scanned code
 * once and posts BindGalleryNewApi. Its callbacks post EventBus beans, may write the F3 hex
 * command to the device, and route to another screen before finishing. The receiver returns to
 * scanning when GATT disconnects or when the device reports A4; onDestroy undoes the registration
 * and service binding made in initData.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.bean.MessageEventBusBean;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.bleservice.util.DataUtil;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.BindGalleryNewApi;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * All fields are confined to the main thread except where the broadcast receiver calls into
 * displayWifiConnectState; the popup, handler and proxy references are shared by the dialog,
 * connection and navigation helpers below.
 */
public class EquipmentNoteActivity extends IGalleryBaseActivity {
    /**
     * Caller-supplied origin code: 18 and 19 route back to MyIGalleryListActivity, 20 makes the
     * bind result decide needPush, and 16 is used when the extra is missing.
     */
    private int fromCode;
    private String mName;
    private String mBluetoothMac;
    private TextView tvEquipmentId;
    private EditText etEquipmentName;
    private CheckBox equDefaultName;
    private boolean isAi;
    /**
     * Defaults to 2 when absent and is only passed on to JumpOverActivity after a primary bind.
     */
    private int deviceM2;
    /**
     * These three values choose the popup layout in showTipsDialog; any other value falls back to
     * the text-only layout.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy;
    /**
     * Single shared popup: each showTipsDialog call replaces this reference, so later dismiss
     * calls only reach the most recently created window.
     */
    private PopupWindow mWindow;
    private Handler mHandler;
    private String mMacId;
    /**
     * Any non-empty value makes the posted IGalleryEquipmentBean carry the base tag "now".
     */
    private String pushFlag;
    private Button mBindBtn;
    /**
     * Set after the first successful URL decode of mMacId, so repeated bind taps do not decode an
     * already decoded value a second time.
     */
    private boolean mMacIdDecoded;

    /**----------------------启动方法------------------------**/
    public static void startActivity(Activity activity,String bluetoothId,String path, int from, String pushFlag, boolean isAi, int deviceM2) {
        // The extra keys written here must match the ones read in initViews, or the defaults there
        // take over silently.
        Intent intent = new Intent(activity, EquipmentNoteActivity.class);
        intent.putExtra("machine", path);
        intent.putExtra("fromCode", from);
        intent.putExtra("bluetoothId", bluetoothId);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", deviceM2);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bluetooth_equipment_note;
    }


    /**
     * Registered with LocalBroadcastManager in initData and unregistered in onDestroy; the action
     * strings must stay in step with makeFilter.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            // RSSI updates are accepted by the filter but deliberately do nothing here.
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi","接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                // A dropped GATT link releases the proxy connection for this address, then sends
                // the user back to scanning with an empty extra and closes this screen.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null) {
                        mLeProxy.disconnect(mBluetoothMac);
                    }
                    com.galmelix.client.scan.ScanActivity.launch(EquipmentNoteActivity.this, fromCode, "");
                    finish();
                    break;
            }
        }
    };

    /**
     * Only these three actions reach onReceive, so adding a new case to the switch also needs its
     * action added here.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    protected void initContentView() {
        Logger.YMM().e("OldEquipmentNoteActivity","进入EquipmentNoteActivity--------");
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {
        // Checking the box swaps the label from the Bluetooth address set in initData to the
        // scanned code; unchecking shows the hint string instead, and neither state is restored.
        equDefaultName.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                tvEquipmentId.setText(""+mMacId);
            }else {
                tvEquipmentId.setText(R.string.igallery_et_equipment_hint_name_txt);
            }
        });
    }

    protected void initViews() {

        tvTitle.setText(R.string.add_gallery_now);
        // Missing extras fall back to fromCode 16, no AI voice and deviceM2 2; mMacId and
        // mBluetoothMac stay null when absent.
        fromCode = getIntent().getIntExtra("fromCode", 16);
        pushFlag = getIntent().getStringExtra("pushFlag");
        isAi = getIntent().getBooleanExtra("voice",false);
        deviceM2 = getIntent().getIntExtra("device_m2",2);
        mMacId = getIntent().getStringExtra("machine");
        mBluetoothMac = getIntent().getStringExtra("bluetoothId");
        tvEquipmentId = (TextView) findView(R.id.tv_equipment_id);
        etEquipmentName = (EditText) findView(R.id.et_equipment_name);
        equDefaultName = (CheckBox) findView(R.id.equipment_name_check);
        mBindBtn = (Button) findViewById(R.id.btn_ok_add);
        mHandler = new Handler();
        // Places the cursor after any prefilled name so typing appends rather than inserting at
        // the start.
        String equName = etEquipmentName.getText().toString();
        if (!TextUtils.isEmpty(equName) && equName.length() > 0) {
            etEquipmentName.setSelection(equName.length());
        }
    }

    protected void initData() {
        mLeProxy = LeProxy.getInstance();
        // The receiver is registered before the service is bound so disconnect or data broadcasts
        // that arrive early are still handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        Intent bindIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts BleService if needed; mConnection forwards the binder to the
        // LeProxy singleton once it connects.
        bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        Log.e("addEquipment", "绑定编码是："+mMacId);
        // With no scanned code the bind button never gets a listener: a tip is shown and, after
        // 1500 ms, mPreviousRunnable closes the screen.
        if (TextUtils.isEmpty(mMacId)) {
            // Posting to the button defers the popup until the view is attached, since
            // showAtLocation needs a window token.
            mBindBtn.post(() -> {
                showTipsDialog(TEXT_TIPS, getString(R.string.please_scan_right_code));
                mHandler.postDelayed(mPreviousRunnable, 1500);
            });
            return;
        }

        int length = mMacId.length();
        mName = mMacId;
        // Keeps only the text after the first space when something follows it: "AB 1234 " has its
        // space at index 2, 3 is below length 8, so mName becomes "1234". For "AB " the test 3 < 3
        // fails and the value stays whole.
        if (mName.contains(" ") && (mName.indexOf(" ") + 1 < length)) {
            Logger.YMM().e("QRCODE", "message是：" + mName + ",长度是：" + length);
            mName = mName.substring(mName.indexOf(" ") + 1, length);
            mName = TextUtils.isEmpty(mName) ? mName : mName.trim();
        }
        // The label starts as the Bluetooth address; the checkbox listener may later replace it.
        tvEquipmentId.setText(mBluetoothMac);
        findView(R.id.btn_ok_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEquipment();
            }
        });
    }

    /**
     * 动态显示WiFi信息
     *
     * @param intent
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        TimeUtil.getTimeStamp();
        if (data == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));

        if (data.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        // The payload is compared as a hex string, so only a message whose whole hex form equals
        // "A4" triggers the power-off path; other payloads are only logged.
        String message = DataUtil.byteArrayToHex(data);

        Logger.YMM().e("WifiMessage", message.toString());
        String mStateWifi = message;
        if ("A4".equals(mStateWifi)) {
            showToast(getString(R.string.power_off_tips));
            com.galmelix.client.scan.ScanActivity.launch(this, fromCode, "");
            finish();
        }

    }


    /**
     * Runs 1500 ms after the missing-code tip: dismisses it, reopens the gallery list for origins
     * 18 and 19, and finishes in every case.
     */
    private Runnable mPreviousRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            if (fromCode == 18 || fromCode == 19) {
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
        }
    };


    //蓝牙服务连接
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
     * Bind flow: choose and validate the name, persist it, decode the code, show a blocking
     * dialog, then send the bind request whose callbacks always hide that dialog.
     */
    public void addEquipment() {
        String name = etEquipmentName.getText().toString();
        // An empty entry falls back to the Bluetooth address, which must then pass the same
        // nickname check.
        if (TextUtils.isEmpty(name)) {
            name = mBluetoothMac;
        }

        if (!StringUtil.isTrueNikeName(name)) {
            showToast(getString(R.string.equ_set_name_error_tips));
            return;
        }
        // The name is saved before the request is sent, so it persists even if binding later
        // fails.
        LocalDao.getInstance().saveString("bluetooth_name", "gallery_bind_name", name);

        try {
            // mMacId is overwritten with its decoded form only once, so later calls reuse it.
            if (!mMacIdDecoded) {
                // URL decoding turns "A%20B" into "A B"; the flag matters because decoding twice
                // would turn "%2520" into "%20" and then into a space.
                mMacId = URLDecoder.decode(mMacId, "UTF-8");
                mMacIdDecoded = true;
            }
            Logger.YMM().e("OldEquipmentNoteActivity", mMacId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Not cancelable by the user; onSuccess, onError and onFailed each call hideDialog first.
        showDialogNotCanDismiss("");
        BindGalleryNewApi api = new BindGalleryNewApi(UserInfoUtil.getInstance().getAccountid(),
                mMacId,
                name,
                "1");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> equipmentDataBeanGalleryBaseModel, String response) {
                hideDialog();
                IGalleryEquipmentDataBean result = equipmentDataBeanGalleryBaseModel.getData();
                String code = equipmentDataBeanGalleryBaseModel.getResHeader().getCode();
                MessageEventBusBean bean = new MessageEventBusBean();
                bean.setSeris(result.getSeries());
                // On success the series is copied into the EventBus bean before any branch, so
                // every bean posted below carries it.
                if ("success".equals(code)) {
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                        // This exact server message marks a bind that awaits approval: it routes
                        // like a secondary bind and stops before the primary-bind steps.
                        if ("等待主绑用户同意".equals(result.getMsg())) {
                            if (fromCode == 18 || fromCode == 19) {
                                MyIGalleryListActivity.launch(mActivity, fromCode);
                            }
                            EventBus.getDefault().post(bean);
                            finish();
                            return;
                        }
                    } else {
                        // With no server message a generic success toast is shown, and a secondary
                        // bind (ifSlave 1) finishes here.
                        showToast(R.string.igallery_equiment_bind_succeed_txt);
                        if (result.getIfSlave() == 1){
                            if (fromCode == 18 || fromCode == 19) {
                                MyIGalleryListActivity.launch(mActivity, fromCode);
                            }
                            EventBus.getDefault().post(bean);
                            finish();
                            return;
                        }
                    }
                    // Reached after a non-pending message, or after an empty message with ifSlave
                    // not 1; a secondary bind only notifies listeners and closes.
                    if (result.getIfSlave() == 1){
                        if (fromCode == 18 || fromCode == 19) {
                            MyIGalleryListActivity.launch(mActivity, fromCode);
                        }
                        EventBus.getDefault().post(bean);
                        finish();
                    }else {
                        // Primary bind: JumpOverActivity gets the decoded code, the address, the
                        // AI flag, deviceM2, the origin, and whether the series contains "E2".
                        JumpOverActivity.launch(EquipmentNoteActivity.this, mMacId, mBluetoothMac, isAi, deviceM2, fromCode, result.getSeries().contains("E2"));
                        IGalleryEquipmentBean iGalleryEquipmentBean = new IGalleryEquipmentBean();
                        if (!TextUtils.isEmpty(pushFlag)) {
                            iGalleryEquipmentBean.setBaseTag("now");
                        }
                        // Origin 20 posts only the series bean with a needPush decision; other
                        // origins also post the equipment bean with its optional "now" tag.
                        if (fromCode == 20){
                            if ((1==result.getIfSlave()&& (1!=result.getIfSlave() ||1!=result.getIfShare()))){
                                bean.setNeedPush(false);
                            }else {
                                bean.setNeedPush(true);
                            }
                            EventBus.getDefault().post(bean);
                        }else {
                            EventBus.getDefault().post(bean);
                            EventBus.getDefault().post(iGalleryEquipmentBean);
                        }
                        // The F3 command is sent over BLE before finish so the device is written
                        // to while this screen still holds the proxy.
                        sendHex("F3");
                        finish();
                    }
                } else {
                    // A non-success code still posts the equipment bean and sends F3; origins 18
                    // and 19 open the list without an origin code and also post the series bean.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        showToast(result.getMsg());
                    }
                    IGalleryEquipmentBean iGalleryEquipmentBean = new IGalleryEquipmentBean();
                    if (!TextUtils.isEmpty(pushFlag)) {
                        iGalleryEquipmentBean.setBaseTag("now");
                    }
                    EventBus.getDefault().post(iGalleryEquipmentBean);
                    sendHex("F3");
                    if (fromCode == 18 || fromCode == 19) {
                        MyIGalleryListActivity.launch(mActivity);
                        EventBus.getDefault().post(bean);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideDialog();
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> data, String errorType) {
                hideDialog();
                // The shared handler reports the header first; the message is then compared with
                // both a literal and a localized string so an already-bound device returns origins
                // 18 and 19 to the list.
                HandleExceptionUtil.handleException(data.getResHeader(), EquipmentNoteActivity.this);
                String code = data.getResHeader().getMessage();
                if ("您已经绑定该设备了".equals(code) || getString(R.string.already_binding_tips).equals(code)) {
                    if(fromCode == 18 || fromCode == 19){
                        MyIGalleryListActivity.launch(mActivity);
                    }
                }
                finish();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }


    /**
     * Flag 0 selects the hex path in send, so the string must be valid hex for DataUtil.
     */
    private void sendHex(String message) {
        byte type = 0;
        send(message, type);
    }

    /**
     * Any non-zero flag sends text with line endings normalised to CRLF: "a\nb\r\nc" first becomes
     * "a\nb\nc" and then "a\r\nb\r\nc", encoded with the platform default charset.
     */
    private void send(String message, int flag) {
        byte[] send;
        if (flag == 0) {
            send = DataUtil.hexToByteArray(message);
        } else {
            send = message.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        }
        mLeProxy.send(mBluetoothMac, send);
    }

    /**
     * Lazily fetches the default adapter; a disabled adapter asks to open Bluetooth, an enabled
     * one tries connectBle, and a device with no adapter gets a one-button notice and false.
     */
    private boolean reCheckBluetooth() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBindBtn.post(() -> showTipsDialog(TWO_BUTTONS_TIPS, getString(R.string.open_blue_text)));
                return false;
            } else {
                return connectBle();
            }
        } else {
            showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.bluetooth_disable));
        }
        return false;
    }

    /**
     * Builds a fresh full-screen popup for each call and stores it in mWindow; an empty message
     * keeps the layout's default text.
     */
    private void showTipsDialog(int type, String message) {
        int resId = R.layout.text_tips_popup_view;
        switch (type) {
            case TEXT_TIPS:
                resId = R.layout.text_tips_popup_view;
                break;
            case ONE_BUTTONS_TIPS:
                resId = R.layout.one_button_tips_popup_view;
                break;
            case TWO_BUTTONS_TIPS:
                resId = R.layout.open_bluetooth_two_button_tips_popup_view;
                break;
        }

        View view = LayoutInflater.from(this).inflate(resId, null);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // A background drawable is set so the outside-touchable setting takes effect on platform
        // versions that ignore it without one.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        if (type == TEXT_TIPS) {
            TextView tips = (TextView) view.findViewById(R.id.tipsText);
            if (!TextUtils.isEmpty(message))
                tips.setText(message);

        } else if (type == ONE_BUTTONS_TIPS) {
            TextView confirmText = (TextView) view.findViewById(R.id.confirmText);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            if (!TextUtils.isEmpty(message))
                confirmText.setText(message);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });

        } else if (type == TWO_BUTTONS_TIPS) {
            TextView selectText = (TextView) view.findViewById(R.id.selectText);
            Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            Button setBtn = (Button) view.findViewById(R.id.setBtn);
            if (!TextUtils.isEmpty(message))
                selectText.setText(message);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                }
            });
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWindow.dismiss();
                    // The adapter is only enabled when reCheckBluetooth reports false is not the
                    // case; when it returns false the method exits before enable is attempted.
                    if (!reCheckBluetooth()) {
                        return;
                    }
                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.enable()) {
                            showToast(getString(R.string.blue_error_open));
                        }
                    }
                }
            });
        }

        // Consuming every key on the popup view keeps key presses, including back, from reaching
        // the activity while it has focus.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // Showing a popup on a finishing or destroyed activity fails for lack of a valid window,
        // so the popup is built but not shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Returns true at once if this address is already connected, closing any visible popup;
     * otherwise it requests a non-auto-reconnect connection.
     */
    private boolean connectBle() {
        if ((mLeProxy != null) && mLeProxy.isConnected(mBluetoothMac)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        }

        if (!mLeProxy.isConnected(mBluetoothMac)) {
            boolean result = mLeProxy.connect(mBluetoothMac, false);
            // The connecting tip is created after the connect call returns and is replaced
            // immediately by the success or error popup below.
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
            if (result) {
                mWindow.dismiss();
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                // On success the confirmation is cleared after 1500 ms by mRunnable, which
                // onDestroy removes from the handler.
                mHandler.postDelayed(mRunnable, 1500);
            } else {
                mWindow.dismiss();
                showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
            }
            return result;
        } else {
            return true;
        }
    }

    /**
     * Only dismisses the current popup; it is the callback that onDestroy cancels.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Clears delayed work and the popup, then releases the service binding and receiver
        // registered in initData.
        super.onDestroy();
        tvEquipmentId = null;
        etEquipmentName = null;
        hideSoftKeyBoard(null);
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        this.unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    /**
     * While a popup is showing, back only dismisses it. Otherwise the user returns to scanning
     * only when both the Bluetooth address and the code are non-empty; if not, back just closes.
     */
    private void goBack() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        } else {
            if (!TextUtils.isEmpty(mBluetoothMac) && !TextUtils.isEmpty(mMacId)) {
                com.galmelix.client.scan.ScanActivity.launch(this, fromCode, "");
                finish();
            } else {
                finish();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so goBack decides between closing a popup, returning to
        // scanning or finishing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // btnLeft is the title bar's left button; every other click is ignored.
        if (v == btnLeft) {
            goBack();
        }
    }

}
