/*
 * Lets the user name a device and bind it to the signed-in account while watching the Bluetooth
 * link opened on earlier screens. The launch intent supplies the ids. initContentView runs
 * initViews, which reads them, and then initData, which derives the display name, listens for
 * LeProxy local broadcasts and binds BleService. The bind button calls addEquipment, which posts
 * BindGalleryNewApi, sends the F3 hex command over Bluetooth, posts EventBus beans and moves on. A
 * Bluetooth disconnect or an A4 data reply sends the user back to ScanActivity, and onDestroy
 * undoes the receiver and the service binding.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.BindGalleryNewApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.utils.StringUtil;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class OldEquipmentNoteActivity extends IGalleryBaseActivity {

    private EditText etEquipmentName;
    private TextView tvEquipmentId;
    private Button mBindBtn;
    private PopupWindow mWindow;
    private Handler mHandler;
    private CheckBox equDefaultName;
    /**
     * Device code from the machine extra. It is shown as the equipment id and URL-decoded in place
     * by addEquipment before being sent to the server.
     */
    private String mMacId;
    /**
     * Set once mMacId has been URL-decoded, so a second tap on the bind button does not decode it
     * again.
     */
    private boolean mMacIdDecoded;
    /**
     * Address passed to every LeProxy call (connect, isConnected, send, disconnect). It comes from
     * the address extra.
     */
    private String mBluetoothId;
    /**
     * Comes from the bluetoothId extra and is only forwarded to the AI settings and Wi-Fi settings
     * screens.
     */
    private String mBluetoothMac;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Caller code from the fromCode extra, default 16. A value of 18 makes the exit paths reopen
     * MyIGalleryListActivity, and 20 makes a bind response decide needPush on the posted event.
     */
    private int fromCode;
    /**
     * Any non-empty value tags the posted IGalleryEquipmentBean with base tag now.
     */
    private String pushFlag;
    //ai device
    private boolean isAi;

    /**
     * Read from the device_m2 extra with default 2 and only passed on to the AI settings and Wi-Fi
     * settings screens.
     */
    private int m2;

    /**
     * Type codes for showTipsDialog: text only, one button, two buttons.
     */
    private final int TEXT_TIPS = 1;
    private final int ONE_BUTTONS_TIPS = 2;
    private final int TWO_BUTTONS_TIPS = 3;
    private LeProxy mLeProxy;
    /**
     * Display form of mMacId built in initData. It is only used for the equipment id text.
     */
    private String mName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bluetooth_equipment_note;
    }

    /**
     * The keys cross the parameter names. macDId goes under address and becomes mBluetoothId,
     * winMac goes under machine and becomes mMacId, and bluId goes under bluetoothId and becomes
     * mBluetoothMac.
     */
    public static void startActivity(Activity context, String macDId, String winMac, String bluId, int model, String pushFlag, boolean isAi, int m2) {
        Intent intent = new Intent(context, OldEquipmentNoteActivity.class);
        intent.putExtra("bluetoothId", bluId);
        intent.putExtra("machine", winMac);
        intent.putExtra("fromCode", model);
        intent.putExtra("address", macDId);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("voice", isAi);
        intent.putExtra("device_m2", m2);
        context.startActivity(intent);
    }

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // A switch on a null String throws NullPointerException, so a broadcast without an
            // action is logged and dropped first.
            if (intent.getAction() == null) {
                Logger.YMM().e("LocalBroadcast", "action is null");
                return;
            }
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Logger.YMM().e("data_wifi", "接收到画屏数据");
                    displayWifiConnectState(intent);
                    break;
                // Without the link the setup cannot continue, so the proxy connection is dropped
                // and the flow restarts at ScanActivity with the same fromCode.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    //蓝牙连接断开
                    showToast(getString(R.string.disrupt_bluetooth_connect));
                    if (mLeProxy != null) {
                        mLeProxy.disconnect(mBluetoothId);
                    }
                    ScanActivity.launch(OldEquipmentNoteActivity.this, fromCode, "");
                    finish();
                    break;
            }


        }
    };


    /**
     * 设置需要的广播
     */

    private IntentFilter makeFilter() {
        // RSSI broadcasts are delivered too, but they match no case in onReceive and have no
        // effect.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }


    @Override
    protected void initContentView() {
        Logger.YMM().e("OldEquipmentNoteActivity", "进入EquipmentNoteActivity--------");
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {
        // equDefaultName is assigned in initViews, so this needs initContentView to have run
        // first. Checking shows the raw mMacId, not the shortened mName from initData, and
        // unchecking shows the hint text.
        equDefaultName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvEquipmentId.setText("" + mMacId);
                } else {
                    tvEquipmentId.setText(R.string.igallery_et_equipment_hint_name_txt);
                }
            }
        });
    }

    protected void initViews() {
        tvTitle.setText(R.string.add_gallery_now);
        fromCode = getIntent().getIntExtra("fromCode", 16);
        pushFlag = getIntent().getStringExtra("pushFlag");
        isAi = getIntent().getBooleanExtra("voice", false);
        m2 = getIntent().getIntExtra("device_m2",2);
        mMacId = getIntent().getStringExtra("machine");
        mBluetoothId = getIntent().getStringExtra("address");
        mBluetoothMac = getIntent().getStringExtra("bluetoothId");
        tvEquipmentId = (TextView) findView(R.id.tv_equipment_id);
        etEquipmentName = (EditText) findView(R.id.et_equipment_name);
        equDefaultName = (CheckBox) findView(R.id.equipment_name_check);
        mBindBtn = findViewById(R.id.btn_ok_add);
        mHandler = new Handler();
        // Either id missing means the scanned code cannot be used. The tip is posted so it shows
        // once the view is attached, and mPreviousRunnable closes the screen 1500 ms later.
        // initData, which runs right after, already finishes at once when mMacId is empty.
        if (TextUtils.isEmpty(mMacId) || TextUtils.isEmpty(mBluetoothId)) {
            mBindBtn.post(new Runnable() {
                @Override
                public void run() {
                    //二维码不符
                    showTipsDialog(TEXT_TIPS, getString(R.string.please_scan_right_code));
                    mHandler.postDelayed(mPreviousRunnable, 1500);
                }
            });
        } else {
            String name = etEquipmentName.getText().toString();
            // Puts the cursor after any text the layout prefilled.
            if (!TextUtils.isEmpty(name) && name.length() > 0) {//光标定位到输入框末尾
                etEquipmentName.setSelection(name.length());
            }
        }
    }

    /**
     * Delayed exit for a bad scan: it closes the tip, reopens the list for fromCode 18 and
     * finishes.
     */
    private Runnable mPreviousRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWindow != null) {
                mWindow.dismiss();
            }
            if (fromCode == 18) {
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
        }
    };

    protected void initData() {
        // Only a toast; an empty address does not stop this method, unlike an empty mMacId.
        if (TextUtils.isEmpty(mBluetoothId)) {
            showToast(getString(R.string.mac_id_get_error));
        }
        Log.e("addEquipment", "绑定编码是：" + mMacId);
        if (TextUtils.isEmpty(mMacId)) {
            ToastUtils.showToast(R.string.igallery_equiment_id_is_null_txt);
            if (fromCode == 18) {
                MyIGalleryListActivity.launch(mActivity, fromCode);
            }
            finish();
            return;
        } else {
            mName = mMacId;
            int mNameLength = mName.length();
            int mNamePosition = 0;

            // The part after the first space is shown, trimmed. For example, ABC 12345 has length
            // 9 and space index 3, so position 4 is below 9 and the name becomes 12345. For ABC
            // followed by one trailing space, position 4 equals the length of 4, so the name is
            // left unchanged.
            if (mName.contains(" ")) {
                mNamePosition = mName.indexOf(" ") + 1;
                if (mNamePosition < mNameLength) {
                    Logger.YMM().e("QRCODE", "message是：" + mName + ",长度是：" + mNameLength);
                    mName = mName.substring(mNamePosition, mNameLength);
                    mName = TextUtils.isEmpty(mName) ? mName : mName.trim();
                }

            }
        }

        tvEquipmentId.setText(mName);
        // mLeProxy is assigned only after the early return above. onDestroy treats a non-null
        // value as the sign that bindService was called.
        mLeProxy = LeProxy.getInstance();
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        Intent intent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE creates BleService if needed, and mConnection hands its binder to
        // LeProxy once connected.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

        findView(R.id.btn_ok_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEquipment();

            }
        });
    }

    /**
     * Only passes the binder to the LeProxy singleton. A disconnect is just logged, and LeProxy
     * keeps whatever it was given.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            LeProxy.getInstance().setBleService(service);

        }
    };

    /**
     * Handles ACTION_DATA_AVAILABLE payloads. A null or empty payload is ignored, and only a
     * payload whose hex form is exactly A4 acts, showing power_off_tips and returning to
     * ScanActivity.
     */
    private synchronized void displayWifiConnectState(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] reByte = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        TimeUtil.getTimeStamp();
        if (reByte != null){
            int length = reByte.length;
        }

        if (reByte == null) {
            return;
        }
        Logger.YMM().e("data", "re data = " + new String(reByte).replaceAll("\\r\\n", ""));
        if (reByte.length == 0) {
            Logger.YMM().e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        String hex = DataUtil.byteArrayToHex(reByte);
        Logger.YMM().e("WifiMessage", hex.toString());
        switch (hex) {
            case "A4":
                showToast(getString(R.string.power_off_tips));
                ScanActivity.launch(this, fromCode, "");
                finish();
                break;
        }
    }

    /**
     * 绑定设备
     */
    public void addEquipment() {
        // An empty field falls back to the hint string, so the device is bound under that default
        // label. The name is trimmed before validation and sending.
        String oldName = etEquipmentName.getText().toString();
        if (TextUtils.isEmpty(oldName)) {
            oldName = getStringById(R.string.igallery_et_equipment_hint_name_txt);
        }
        String typeName = oldName.trim();
        // A name rejected by StringUtil.isTrueNikeName stops here, and no request is sent.
        if (!StringUtil.isTrueNikeName(typeName)) {
            showToast(getString(R.string.equ_set_name_error_tips));
            return;
        }
        try {
            //二维码内容解码
            if (!mMacIdDecoded) {
                mMacId = URLDecoder.decode(mMacId, "UTF-8");
                mMacIdDecoded = true;
            }
            Logger.YMM().e("OldEquipmentNoteActivity", mMacId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String globalId = UserInfoUtil.getInstance().getAccountid();
        // Request carries the account id, the decoded device code, the trimmed name and the
        // constant 1.
        BindGalleryNewApi api = new BindGalleryNewApi(globalId, mMacId,
                typeName, "1");
        HttpEngine.getInstance().doHttpRequest(api,
                new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String jsonBase) {
                        IGalleryEquipmentDataBean bean = response.getData();
                        String code = response.getResHeader().getCode();
                        MessageEventBusBean s = new MessageEventBusBean();
                        // Series is copied into the event only when the response carries data.
                        if (bean != null) {
                            s.setSeris(bean.getSeries());
                        }
                        if ("success".equals(code)) {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                showToast(bean.getMsg());
                            } else {
                                showToast(R.string.igallery_equiment_bind_succeed_txt);
                            }
                            // AI devices send F3, open OldAISettingsActivity and return here, so
                            // the shared tail below never runs for them.
                            if (isAi) {
                                sendHex("F3");
                                OldAISettingsActivity.launch(OldEquipmentNoteActivity.this,
                                        mMacId, mBluetoothMac, mBluetoothId,m2, fromCode);

                                IGalleryEquipmentBean iGalleryEquipmentBean = new IGalleryEquipmentBean();
                                if (!TextUtils.isEmpty(pushFlag)) {
                                    iGalleryEquipmentBean.setBaseTag("now");
                                }
                                // fromCode 20 decides needPush instead of posting the equipment
                                // bean. ifSlave 1 with ifShare 1 gives true, ifSlave 1 with any
                                // other ifShare gives false, and any other ifSlave gives true.
                                if (fromCode == 20) {
                                    if (bean.getIfSlave() == 1) {//从卡，从卡的共享type只能是1
                                        if (bean.getIfSlave() == 1 && bean.getIfShare() == 1) {
                                            s.setNeedPush(true);
                                        } else {
                                            s.setNeedPush(false);
                                        }
                                    } else {
                                        s.setNeedPush(true);
                                    }
                                } else {
                                    EventBus.getDefault().post(iGalleryEquipmentBean);
                                }
                                // The event is posted after finish, and the return skips the tail.
                                // On this path MyIGalleryListActivity is never reopened.
                                finish();
                                EventBus.getDefault().post(s);
                                return;
                            }
                        } else {
                            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                                showToast(bean.getMsg());
                            }
                        }
                        // Reached after a non-AI success and after a non-success code alike. It
                        // applies the same needPush rule when bean is non-null, posts both beans
                        // for every fromCode, sends F3 and closes, reopening the list for fromCode
                        // 18.
                        if (fromCode == 20 && bean != null) {
                            if (bean.getIfSlave() == 1) {//从卡，从卡的共享type只能是1
                                if (bean.getIfSlave() == 1 && bean.getIfShare() == 1) {
                                    s.setNeedPush(true);
                                } else {
                                    s.setNeedPush(false);
                                }
                            } else {
                                s.setNeedPush(true);
                            }
                        }
                        EventBus.getDefault().post(s);
                        IGalleryEquipmentBean iGalleryEquipmentBean = new IGalleryEquipmentBean();
                        if (!TextUtils.isEmpty(pushFlag)) {
                            iGalleryEquipmentBean.setBaseTag("now");
                        }
                        EventBus.getDefault().post(iGalleryEquipmentBean);
                        sendHex("F3");
                        if (fromCode == 18) {
                            MyIGalleryListActivity.launch(mActivity, fromCode);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors leave the screen open, so the user can tap bind again.
                        // mMacIdDecoded keeps a retry from decoding the id twice.
                        handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String jsonBase) {
                        HandleExceptionUtil.handleException(response.getResHeader(), OldEquipmentNoteActivity.this);
                        String message = response.getResHeader().getMessage();
                        // Either the literal server message or the already_binding_tips text
                        // counts as already bound, and only then does fromCode 18 reopen the list.
                        // The screen closes in every failure case.
                        if ("您已经绑定该设备了".equals(message) || getString(R.string.already_binding_tips).equals(message)) {
                            if (fromCode == 18) {
                                MyIGalleryListActivity.launch(mActivity, fromCode);
                            }
                        }
                        finish();
                    }
                });

    }

    //蓝牙发送
    private void sendHex(final String data) {
        // Type 0 makes send convert the string with DataUtil.hexToByteArray instead of sending it
        // as text.
        send(data, 0);
    }

    //蓝牙发送
    private void send(String data, int type) {
        byte[] sendData = null;
        if (type == 0) {
            sendData = DataUtil.hexToByteArray(data);
        } else {
            // Line endings are first collapsed and then expanded, so existing CRLF pairs are not
            // doubled. For example, a CRLF b LF becomes a LF b LF and then a CRLF b CRLF. getBytes
            // uses the platform default charset.
            data = data.replaceAll("\r\n", "\n");
            data = data.replaceAll("\n", "\r\n");
            sendData = data.getBytes();
        }
        // Written to the device at mBluetoothId through LeProxy.
        mLeProxy.send(mBluetoothId, sendData);

    }

    /**
     * 再次验证蓝牙是否开启，并且提示打开蓝牙
     */
    private boolean reCheckBluetooth() {
        // The adapter is looked up lazily and cached. A null default adapter means the device has
        // no Bluetooth, which gets the one-button tip and returns false.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) {
            // A disabled adapter gets the two-button tip, posted to run after the current call,
            // and counts as failure. An enabled one returns whatever connectBle reports.
            if (!mBluetoothAdapter.isEnabled()) {
                mBindBtn.post(new Runnable() {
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
     * 显示tips  layout
     *
     * @param type 1为显示只有文本内容的layout，2为显示有一个按钮的layout,3为显示有两个按钮的layout
     * @param text
     */
    private void showTipsDialog(int type, String text) {
        int layoutId;
        // Any unknown type falls back to the text-only layout. The second switch then sets no
        // text, so the layout's own text shows.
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
            default:
                layoutId = R.layout.text_tips_popup_view;
                break;
        }
        View tipsView = LayoutInflater.from(OldEquipmentNoteActivity.this).inflate(layoutId, null);
        // mWindow is replaced on every call, and the previous popup is not dismissed here. Callers
        // such as connectBle dismiss it before showing another.
        mWindow = new PopupWindow(tipsView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setFocusable(true);
        // PopupWindow relies on a background drawable for outside touches to dismiss it on older
        // platform versions.
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setOutsideTouchable(true);
        mWindow.setTouchable(true);
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        switch (type) {
            case TEXT_TIPS:
                TextView tipsText = (TextView) tipsView.findViewById(R.id.tipsText);
                if (!TextUtils.isEmpty(text)) {
                    tipsText.setText(text);
                }
                break;
            case ONE_BUTTONS_TIPS:
                TextView confirmText = (TextView) tipsView.findViewById(R.id.confirmText);
                Button oneButtonOk = (Button) tipsView.findViewById(R.id.btn_ok);
                if (!TextUtils.isEmpty(text)) {
                    confirmText.setText(text);
                }
                oneButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                break;
            case TWO_BUTTONS_TIPS:
                TextView selectText = (TextView) tipsView.findViewById(R.id.selectText);
                Button cancelBtn = (Button) tipsView.findViewById(R.id.cancelBtn);
                Button setBtn = (Button) tipsView.findViewById(R.id.setBtn);
                if (!TextUtils.isEmpty(text)) {
                    selectText.setText(text);
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                    }
                });
                // Closes the tip and re-runs reCheckBluetooth. enable() is requested only when
                // that returns true, and a false result from enable() shows blue_error_open.
                setBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWindow.dismiss();
                        boolean setBluetoothSucceed = reCheckBluetooth();
                        if (!setBluetoothSucceed) {
                            return;
                        }else {
                            if (mBluetoothAdapter != null) {
                                boolean enable = mBluetoothAdapter.enable();
                                if (!enable){
                                    showToast(getString(R.string.blue_error_open));
                                }
                            }
                        }
                    }
                });
                break;
        }
        // Returning true for every key the tips view receives means none is handled further from
        // that view.
        tipsView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Showing a window on a finishing or destroyed activity fails with a bad window token, so
        // it is skipped then.
        if (!isFinishing() && !isDestroyed()) {
            mWindow.showAtLocation(tipsView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 连接蓝牙
     */
    private boolean connectBle() {
        // Already connected: any open tip is closed, and true is returned without reconnecting.
        if (mLeProxy != null && mLeProxy.isConnected(mBluetoothId)) {
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }
            return true;
        }
        if (!mLeProxy.isConnected(mBluetoothId)) {
            // connect returns its result before any tip is shown, so the connecting tip is
            // replaced at once. On success a tip appears that mRunnable closes after 1500 ms;
            // otherwise the one-button error tip appears.
            boolean connected = mLeProxy.connect(mBluetoothId, false);
            showTipsDialog(TEXT_TIPS, getString(R.string.connect_ing));
            if (connected) {
                mWindow.dismiss();
                showTipsDialog(TEXT_TIPS, getString(R.string.connect_success_text));
                mHandler.postDelayed(mRunnable, 1500);
            } else {
                mWindow.dismiss();
                showTipsDialog(ONE_BUTTONS_TIPS, getString(R.string.connect_error_text));
            }
            return connected;
        }
        return true;
    }

    /**
     * Closes the connection-success tip. onDestroy removes it if it is still pending.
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
        super.onDestroy();
        tvEquipmentId = null;
        etEquipmentName = null;
        hideSoftKeyBoard(null);
        // The pending mRunnable is removed before mHandler is nulled, so it cannot dismiss a
        // window after teardown.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = null;
        if (mWindow != null) {
            mWindow.dismiss();
            mWindow = null;
        }
        // Skipped when initData returned early, since bindService was never called then.
        if (mLeProxy != null) {
            unbindService(mConnection);
        }
        // LocalBroadcastManager ignores a receiver that was never registered, so the early-return
        // path is covered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
    }

    private void goBack() {
        // When a tip is showing, the first back press only closes it.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            return;
        }
        // Going back to Wi-Fi settings needs both ids. Without them back just closes.
        if (!TextUtils.isEmpty(mBluetoothId) && !TextUtils.isEmpty(mMacId)) {
            OldWifiSettingsActivity.launch(this, mMacId, mBluetoothMac, mBluetoothId, isAi, m2, pushFlag, fromCode);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through goBack. Any other key returns false without
        // calling super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // btnLeft comes from the base activity; clicks on other views do nothing here.
        if (v == btnLeft) {
            goBack();
        }
    }
}
