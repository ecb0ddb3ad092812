/*
 * Remote-control screen that sends one-byte commands, written as two-character hex strings, to a
 * saved device through the shared LeProxy. The device address is looked up in LocalDao under
 * "mac_address" by the "name" extra. If none is stored, onStart and the connect button offer to
 * open BlueConnectActivity for a result, and onActivityResult saves and connects to the returned
 * address. When an address is known, onStart schedules a connect two seconds later on a Timer that
 * onStop cancels, and mAwaitingScanResult keeps onStart from prompting again while the scan screen
 * is open.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ble.api.DataUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙遥控器
 *
 * @deprecated
 */
@Deprecated
public class BlueControlActivity extends IGalleryBaseActivity {
    private final String TAG = "ConnectedActivity";
    private static final int REQ_HEX_INPUT = 3;

    private LeProxy mLeProxy;

    private Button bt_power;
    private Button bt_hdmi;
    private Button bt_ig;
    private Button bt_menu;
    private Button bt_back;
    private Button bt_up;
    private Button bt_down;
    private Button bt_left;
    private Button bt_right;
    private Button bt_ok;
    private Button bt_connect;
    private TextView connect_tv;

    /**
     * Empty when LocalDao has nothing saved for name, since its default is ""; replaced by the
     * address BlueConnectActivity returns.
     */
    private String address;
    private String name;
    private Timer mTimer;
    /**
     * Set just before BlueConnectActivity is launched and cleared in onActivityResult for
     * CONNECT_REQUEST_CODE, whatever the result.
     */
    private boolean mAwaitingScanResult;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_blue_control;
    }

    @Override
    protected void setContentListener() {

    }

    public static void lanuch(Activity activity, String name) {
        Intent intent = new Intent(activity, BlueControlActivity.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On return from the scan screen onStart runs before onActivityResult, so the flag is
        // still set here; this skips both the prompt and the timed connect, and onActivityResult
        // connects by itself.
        if (mAwaitingScanResult) {
            return;
        }
        if (TextUtils.isEmpty(address)) {
            new ActionSheetDialog(this).builder()
                    .setTitle("您还未与" + name + "进行过蓝牙闪连，系统无法自动连接，请手动搜索连接")
                    .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("现在去连接画屏", ActionSheetDialog.SheetItemColor.Blue,
                    "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            hideDialog();
                            mAwaitingScanResult = true;
                            BlueConnectActivity.startActivityForResult(BlueControlActivity.this);
                        }
                    }).show();
        } else {
            // The TimerTask runs on the Timer's own thread, so the connect, which shows toasts and
            // updates connect_tv, is moved to the UI thread.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            connectToIgallery(address);
                        }
                    });
                }
            };
            mTimer = new Timer();
            // Each onStart with a known address creates a new Timer firing once after 2000 ms;
            // onStop cancels it if the screen is left sooner.
            mTimer.schedule(task, 2000);
        }
    }

    @Override
    protected void initContentView() {
        name = getIntent().getStringExtra("name");
        // The lookup is keyed by "mac_address" and the device name, the same pair onActivityResult
        // saves under.
        address = LocalDao.getInstance().getString("mac_address", name, "");
        tvTitle.setText("画屏遥控器");
        btnLeft.setVisibility(View.GONE);
        // The binding hands BleService's binder to LeProxy through mConnection; send and
        // connectToIgallery use the same LeProxy.
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
        mLeProxy = LeProxy.getInstance();
        bt_power = (Button) findViewById(R.id.bt_power);
        bt_hdmi = (Button) findViewById(R.id.bt_hdmi);
        bt_ig = (Button) findViewById(R.id.bt_ig);
        bt_menu = (Button) findViewById(R.id.bt_menu);
        bt_back = (Button) findViewById(R.id.bt_back);
        bt_up = (Button) findViewById(R.id.bt_up);
        bt_down = (Button) findViewById(R.id.bt_down);
        bt_left = (Button) findViewById(R.id.bt_left);
        bt_right = (Button) findViewById(R.id.bt_right);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_connect = (Button) findViewById(R.id.bt_connect);
        connect_tv = (TextView) findViewById(R.id.connect_tv);
        // Every button routes to this activity's onClick, which tells them apart by view id.
        bt_power.setOnClickListener(this);
        bt_hdmi.setOnClickListener(this);
        bt_ig.setOnClickListener(this);
        bt_menu.setOnClickListener(this);
        bt_back.setOnClickListener(this);
        bt_up.setOnClickListener(this);
        bt_down.setOnClickListener(this);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        bt_connect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each control button sends its own fixed two-character hex string to the current address;
        // bt_connect connects when an address is known and otherwise shows the same prompt as
        // onStart.
        switch (v.getId()) {
            case R.id.bt_power:
                sendHex("C1");
                break;
            case R.id.bt_hdmi:
                sendHex("C2");
                break;
            case R.id.bt_ig:
                sendHex("C3");
                break;
            case R.id.bt_menu:
                sendHex("C9");
                break;
            case R.id.bt_back:
                sendHex("CA");
                break;
            case R.id.bt_up:
                sendHex("C4");
                break;
            case R.id.bt_down:
                sendHex("C5");
                break;
            case R.id.bt_left:
                sendHex("C6");
                break;
            case R.id.bt_right:
                sendHex("C7");
                break;
            case R.id.bt_ok:
                sendHex("C8");
                break;
            case R.id.bt_connect:
                if (TextUtils.isEmpty(address)) {
                    // With no address saved, the message appears both as a toast and as the title
                    // of the dialog that opens the scan screen.
                    showToast("您还未与" + name + "进行过蓝牙闪连，系统无法自动连接，请手动搜索连接");
                    new ActionSheetDialog(this).builder()
                            .setTitle("您还未与" + name + "进行过蓝牙闪连，系统无法自动连接，请手动搜索连接")
                            .setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("现在去连接画屏", ActionSheetDialog.SheetItemColor.Blue,
                            "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    hideDialog();
                                    mAwaitingScanResult = true;
                                    BlueConnectActivity.startActivityForResult(BlueControlActivity.this);
                                }
                            }).show();
                } else {
                    connectToIgallery(address);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Type 0 selects hex parsing in send.
     */
    private void sendHex(String data) {
        send(data, 0);
    }

    /**
     * Type 0 parses data as hex; any other type sends it as text after line endings are
     * normalised. CRLF is first collapsed to LF and every LF then expanded to CRLF, so "a\nb\r\n"
     * becomes "a\r\nb\r\n" with no doubled CR. Text bytes come from getBytes with the platform
     * default charset. Either way the bytes go to the current address.
     */
    private void send(String data, int type) {
        boolean tmpHex = type == 0;
        byte[] value;
        if (tmpHex) {
            value = DataUtil.hexToByteArray(data);
        } else {
            data = data.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n");
            value = data.getBytes();
        }
        mLeProxy.send(address, value);
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.w(TAG, "onServiceDisconnected()");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LeProxy.getInstance().setBleService(service);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a connect that is still pending, and clears the field so a later onStart makes a
        // fresh Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(mConnection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for any result of this request, including a cancel, so the next onStart may
        // prompt or connect again.
        if (requestCode == BlueConnectActivity.CONNECT_REQUEST_CODE) {
            mAwaitingScanResult = false;
        }
        if (requestCode == BlueConnectActivity.CONNECT_REQUEST_CODE && resultCode == BlueConnectActivity.CONNECT_RESULT_CODE) {
            // A null intent means nothing can be read, so the method returns quietly without
            // connecting or showing a toast.
            if (null == data) {
                return;
            }
            address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                // Saving under the same name lets later launches find the address in
                // initContentView and connect through the timer in onStart.
                LocalDao.getInstance().saveString("mac_address", name, address);
                connectToIgallery(address);
            } else {
                showToast("设备未连接成功");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Connects only when LeProxy reports the address as not already connected; the connect result
     * picks the toast, and on success connect_tv shows the device name. When already connected it
     * only shows a toast.
     */
    public void connectToIgallery(String address) {
        if(!mLeProxy.isConnected(address)) {
            boolean result = mLeProxy.connect(address, false);
            if (!result) {
                showToast("设备距离太远或者连接质量较差，请调整你的位置后，重新点击屏幕连接按钮进行连接");
            } else {
                showToast("画屏连接成功");
                connect_tv.setText("当前连接画屏：" + name);
            }
        }else{
            showToast("画屏已连接，不要重复连接");
        }

    }
}
