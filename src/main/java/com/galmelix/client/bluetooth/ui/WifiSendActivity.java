/*
 * Sends a Wi-Fi name and password to a Bluetooth LE device, then binds that device to the
 * signed-in account on the server. Outgoing data goes through LeProxy to the address passed in at
 * launch. Every incoming packet arrives as a local broadcast and is checked both as a Wi-Fi state
 * code and as a fragment of the "&%"-framed device info. The isWifiOk flag blocks binding while a
 * Wi-Fi reply is pending. Binding sends "F1", collects the framed reply, posts it to the server,
 * and on success sends "F3" and closes the screen.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ble.api.DataUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.bluetooth.TimeUtil;
import com.galmelix.client.bluetooth.adapter.MyAdapter;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.login.AddEquipmentRequestApi;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.List;

/**
 * WiFi传输
 */
@Deprecated
public class WifiSendActivity extends IGalleryBaseActivity implements ActionMoreCallBack {
    /**
     * Bluetooth address read from the "address" extra; every send and the saved binding use it.
     */
    private String address;
    private String deviceName;
    private TextView device;
    private Button sendWifi, connectBtn, wifiSelBtn, nextBtn;
    private EditText wifiName, wifiPass, name;
    private WifiManager wifiManager;
    private List<ScanResult> wifis;
    private AlertDialog dialog;
    private String equipmetnNmae;

    /**
     * True while a "&%"-framed reply has begun but its closing "&%" has not yet arrived;
     * deviceInfo holds the text received so far.
     */
    private boolean isAddToDeviceInfo = false;
    private String deviceInfo = "";

    /**
     * Set false when Wi-Fi details are sent and back to true by an "A1" or "A2" reply; while false
     * the bind button only shows a toast.
     */
    private boolean isWifiOk = true;

    private LeProxy mLeProxy;

    /**
     * The "address" and "device" extras set here are the keys initContentView reads back.
     */
    public static void lanuch(Activity activity, String deviceName, String deviceAddressStr) {
        Intent intent = new Intent(activity, WifiSendActivity.class);
        intent.putExtra("address", deviceAddressStr);
        intent.putExtra("device", deviceName);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wifi_send;
    }

    @Override
    protected void initContentView() {

        address = getIntent().getStringExtra("address");
        deviceName = getIntent().getStringExtra("device");
        Intent gattServiceIntent = new Intent(this, BleService.class);
        // The binder from this service is handed to LeProxy in mConnection; onDestroy unbinds it.
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);

        mLeProxy = LeProxy.getInstance();
        // Registers the receiver that feeds all device replies; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());

        device = findViewById(R.id.connect_device);
        device.setText("当前连接蓝牙设备：" + deviceName + "(" + address + ")");
        sendWifi = findViewById(R.id.wifi_send);
        connectBtn = findViewById(R.id.igallery_bind);
        nextBtn = findViewById(R.id.next);
        wifiSelBtn = findViewById(R.id.wifi_select);
        wifiName = findViewById(R.id.wifi);
        wifiPass = findViewById(R.id.wifi_pass);
        name = findViewById(R.id.igallery_name);


        //首先获取到wifimanager
        WifiManager instance = (WifiManager) super.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = instance.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        String ssid = wifiInfo.getSSID();

        // getSSID wraps a readable SSID in double quotes, so the quotes are stripped before the
        // name is shown, for example "\"Home\"" becomes "Home".
        if (ssid != null && ssid.contains("\"")) {
            ssid = ssid.replace("\"", "");
        }
        // The name field is prefilled only when an SSID is present; otherwise it is left for the
        // user to type or pick.
        if (!TextUtils.isEmpty(ssid)) {
            wifiName.setText(ssid);
        }
        //wifi不为空，则直接展示当前连接wifi


        connectBtn.setOnClickListener(this);
        sendWifi.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        wifiSelBtn.setOnClickListener(this);
    }

    @Override
    protected void setContentListener() {

    }

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            // makeFilter also registers the RSSI action, but it matches no case here and is
            // ignored.
            switch (intent.getAction()) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    showToast(address + "断线了");
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    Log.e("data_wifi", "接收到从机数据");
                    // Each data packet goes through both parsers, so one packet can be a
                    // device-info fragment and a state code at once.
                    displayRxData(intent);
                    //解析返回数据
                    displayWifiConnectState(intent);
                    break;
            }

        }
    };

    /**
     * 处理wifi设置是否成功的数据解析
     *
     * @param intent
     */
    private void displayWifiConnectState(Intent intent) {
        // Only the payload is used; address, uuid, time and len are read but play no part in the
        // result.
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String time = TimeUtil.getTimeStamp();

        int len = -1 ;
        if (data != null) {
            len = data.length;
        }
        Log.e("data", "re data = " + (data == null ? null : new String(data).replaceAll("\\r\\n", "")));

        if (data == null) {
            Log.e("WifiMessage", "Wifi connect state can not be obtained");
            return;
        }
        // The whole packet is compared as a hex string, so only a reply whose entire hex form is
        // "A1" or "A2" counts; anything else is just logged.
        String stateCode = DataUtil.byteArrayToHex(data);
        if ("A1".equals(stateCode)) {
            showToast("wifi发送并连接成功");
            isWifiOk = true;
            hideDialog();
        } else if ("A2".equals(stateCode)) {
            showToast("wifi连接失败，请检查wifi账户和密码是否正确");
            // A failure reply also clears the lock, so the user can bind or resend after either
            // outcome.
            isWifiOk = true;
            hideDialog();
        } else {
            Log.e("WifiStateFail", "解析的数据不是wifi相关信息");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and service registrations made in initContentView; the dialog is
        // dismissed so it does not outlive the activity window.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        unbindService(mConnection);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wifi_send://发送wifi信息进行配网
                // Both the name and the password are required; an open network with an empty
                // password is refused here.
                if (TextUtils.isEmpty(wifiName.getText().toString()) || TextUtils.isEmpty(wifiPass.getText().toString())) {
                    showToast("wifi账户和密码不能为空");
                    return;
                }
                //发出前锁定设置按钮 不必再设置等待
                isWifiOk = false;
                // The SSID is framed as "*%" + name + "*%" and the password as "#%" + password +
                // "#%", for example "*%Home*%" then "#%secret#%".
                String wifiNameStart = "*%" + wifiName.getText().toString();
                sendLongMessage(wifiNameStart + ("*%"));
                try {
                    // Short pause between the two frames, taken on the calling thread.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String wifiPassStart = "#%" + wifiPass.getText().toString();
                sendLongMessage(wifiPassStart + ("#%"));
                showDialog("正在配置wifi。。。");
                break;
            case R.id.igallery_bind://确认绑定按钮
                // Binding is refused until the Wi-Fi reply has arrived and reset isWifiOk.
                if (!isWifiOk) {
                    showToast("wifi设置中不能进行绑定操作，请稍后重试");
                    return;
                }
                bindDevice();
                break;
            case R.id.wifi_select:
                wifiManager = (WifiManager) super.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager==null){
                    return;
                }
                // Wi-Fi is switched on if it is off before a scan is requested; an empty result
                // list stops here with a toast.
                if (!wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(true);
                wifiManager.startScan();
                wifis = wifiManager.getScanResults();
                if (CommonUtils.isEmpty(wifis)) {
                    showToast("没有搜索到wifi信息");
                    return;
                }

                showWifiDialog();
                break;
            default:
                break;
        }
    }


    private void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_layout, null);
        builder.setTitle("请选择发送给画屏的wifi");
        RecyclerView rv = view.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(lm);
        // The activity is passed as the ActionMoreCallBack, so the chosen network comes back
        // through onRecall.
        MyAdapter myAdapter = new MyAdapter(this, wifis, this);
        rv.setAdapter(myAdapter);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

    }


    private void bindDevice() {
        // The name typed here is the one sent to the server and saved; an empty field falls back
        // to the hint string.
        equipmetnNmae = name.getText().toString();
        if (TextUtils.isEmpty(equipmetnNmae)) {
            equipmetnNmae = getStringById(R.string.igallery_et_equipment_hint_name_txt);
        }
        // Sends the hex command "F1", after which the device's "&%"-framed reply is collected by
        // displayRxData.
        sendHex("F1");
        showDialogNotCanDismiss("正在绑定。。。");
    }

    private void sendHex(String hex) {
        send(hex, 0);
    }

    private void send(String message, int hexOrText) {
        byte[] payload;
        // Mode 0 decodes the string as hex; any other value sends text with line endings
        // normalised to CRLF, for example "a\nb\r\nc" becomes "a\r\nb\r\nc". Converting to "\n"
        // first keeps an existing "\r\n" from becoming "\r\r\n".
        if (hexOrText == 0) payload = DataUtil.hexToByteArray(message);
        else payload = message.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        mLeProxy.send(address, payload);
    }

    private void displayRxData(Intent intent) {
        final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        final String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        // Nothing is collected once the views are gone or when the packet has no data.
        if (device != null && data != null) {
            String time = TimeUtil.getTimeStamp();
            int len = -1;
            if (data != null) {
                len = data.length;
            }
            Log.e("data", "re data = " + new String(data).replaceAll("\\r\\n", ""));
            String msg = new String(data);
            // A new message starts only with a packet beginning "&%". If that packet already ends
            // with "&%", isRxOk completes it at once. Otherwise later packets are appended until
            // the closing "&%" arrives, for example "&%AB" then "CD&%".
            if (!isAddToDeviceInfo) {

                if (msg.startsWith("&%")) {
                    deviceInfo = msg;
                    isAddToDeviceInfo = !isRxOk();
                }
            } else {
                deviceInfo = deviceInfo + msg;
                if (isRxOk()) {
                    isAddToDeviceInfo = false;
                }
            }
        }
    }

    /**
     * &%0123456789ABCDEF& 固定格式 开始&%  结束&%
     * 字符串以 “&%” 开头，并以 “&%” 结束  .
     * <p>
     * 收到数据后开始接受，并拼接
     * 接受完毕需要对字节校验并解析
     * 检测数据是否拼接完毕
     */
    private boolean isRxOk() {
        // Completion has side effects: it hides the dialog and starts the server request, so each
        // framed message triggers exactly one bind request.
        if (deviceInfo != null && deviceInfo.startsWith("&%") && deviceInfo.endsWith("&%")) {
            // Example: "&%AB:CD&x&%" becomes "AB:CD&x", is cut at the '&' to "AB:CD", and becomes
            // "ABCD". Colons are removed only when a '&' remains after index 0.
            String realData = deviceInfo.replaceAll("&%", "");
            Log.e("WifiSendActivity", realData);
            int index = realData.indexOf("&");
            if (index > 0) {
                realData = realData.substring(0, index);
                realData = realData.trim().replace(":", "");
            }
            hideDialog();
            Log.e("WifiSendActivity", realData);
            requestServiceToBind(realData);
            return true;
        }
        return false;
    }


    private void requestServiceToBind(String mac_add) {
        showToast("网络请求绑定");
        showDialogNotCanDismiss("");
        String id = UserInfoUtil.getInstance().getAccountid();
        // Sends the account id, the chosen device name, the fixed value "1" and the parsed value
        // from the device.
        AddEquipmentRequestApi addEquipmentRequestApi = new AddEquipmentRequestApi(id, equipmetnNmae, "1", mac_add);
        HttpEngine.getInstance().doHttpRequest(addEquipmentRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                IGalleryEquipmentDataBean bean = model.getData();
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    showToast(bean.getMsg());
                }
                showToast(R.string.igallery_equiment_bind_succeed_txt);
                // Stores the device name and the Bluetooth address through LocalDao under the
                // "mac_address" key before confirming to the device with "F3" and closing.
                LocalDao.getInstance().saveString("mac_address", WifiSendActivity.this.equipmetnNmae, WifiSendActivity.this.address);
                sendHex("F3");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                // A server-side rejection is passed to the shared handler with the response
                // header.
                HandleExceptionUtil.handleException(model.getResHeader(), WifiSendActivity.this);
            }

            @Override
            public void onAfter() {
                // Hides the dialog that was shown at the start of the request.
                super.onAfter();
                hideDialog();
            }
        });

    }


    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * On connection the service binder is given to LeProxy.getInstance(), through which all sends
     * on this screen pass.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            LeProxy proxy = LeProxy.getInstance();
            proxy.setBleService(binder);
        }
    };


    /**
     * 按下返回键时关闭弹窗并结束页面
     *
     * @param keyCode int 键盘码
     * @param event   KeyEvent 键盘事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back hides the dialog and finishes the activity, then still passes the key to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                hideDialog();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 蓝牙单次最多发送20个字节，长消息分包发送
     *
     * @param message -
     */
    public void sendLongMessage(String message) {

        // Line endings are normalised to CRLF as in send, and the bytes are split into 20-byte
        // packets. Example: 45 bytes gives 45/20 = 2 with remainder 5, so there are 3 packets.
        byte[] payload = message.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n").getBytes();
        int length = payload.length / 20;
        if (payload.length % 20 != 0) {
            length++;
        }
        for (int i = 0; i < length; i++) {
            // Every packet is 20 bytes long; the last one is filled with zero bytes past the end
            // of the payload.
            byte[] subData = new byte[20];
            for (int j = 0; j < 20; j++) {
                if ((i * 20 + j) >= payload.length) {
                    break;
                }
                subData[j] = payload[i * 20 + j];
            }
            Log.i("bluetooth", "send " + subData.length + " bytes");
            mLeProxy.send(address, subData);

            try {
                // The pause after each packet grows with the whole payload size: for 45 bytes it
                // is (2 + 1) × 20 = 60 ms, taken on the calling thread.
                Thread.sleep((payload.length / 20 + 1) * 20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecall(String path, String select) {
        // Called with the network picked in the dialog: a non-empty selection fills the name
        // field, and the picker closes either way.
        if (!TextUtils.isEmpty(select)) {
            wifiName.setText(select);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
