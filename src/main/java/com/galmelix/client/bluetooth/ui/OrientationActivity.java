/*
 * Lets the user send single-byte hex commands to an already-connected BLE device, then moves on to
 * WifiSendActivity. The device's name and address arrive as intent extras. On creation the
 * activity binds BleService and passes the binder to the LeProxy singleton. Every command then
 * goes through that proxy, addressed to this device. The next and skip buttons both send a final
 * command, hand the same device on and finish.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ble.api.DataUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.proxy.LeProxy;

@Deprecated
public class OrientationActivity extends IGalleryBaseActivity {

    private Button chineseBtn;
    private Button englishBtn;
    private Button landscapeBtn;
    private Button portraitBtn;
    private Button nextBtn;
    private Button skipBtn;
    private TextView connect_device;
    private LeProxy mLeProxy;
    private String address;
    private String deviceName;

    /**
     * The extras are read back in initContentView under the same "address" and "device" keys, so
     * the keys must match there.
     */
    public static void lanuch(Activity context, String deviceName, String address) {
        Intent intent = new Intent(context, OrientationActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("device", deviceName);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in initContentView; without it the service connection
        // would leak after the activity is destroyed.
        unbindService(mConnection);
    }

    @Override
    protected void initContentView() {
        address = getIntent().getStringExtra("address");
        deviceName = getIntent().getStringExtra("device");
        // Bind BLE service
        Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        mLeProxy = LeProxy.getInstance();
        connect_device = (TextView) findViewById(R.id.connect_device);
        connect_device.setText("当前连接蓝牙设备："+deviceName+"("+address+")");
        chineseBtn = (Button) findViewById(R.id.chinese);
        englishBtn = (Button) findViewById(R.id.english);
        landscapeBtn = (Button) findViewById(R.id.landscape);
        portraitBtn = (Button) findViewById(R.id.portrait);
        nextBtn = (Button) findViewById(R.id.next);
        skipBtn = (Button) findViewById(R.id.skip);

        // Passing this compiles only because the class is a View.OnClickListener through its base
        // class, so every button click ends up in onClick below.
        chineseBtn.setOnClickListener(this);
        englishBtn.setOnClickListener(this);
        landscapeBtn.setOnClickListener(this);
        portraitBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        skipBtn.setOnClickListener(this);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chinese:
                sendHex("B1");
                break;
            case R.id.english:
                sendHex("B2");
                break;
            case R.id.landscape:
                sendHex("A1");
                break;
            case R.id.portrait:
                sendHex("A2");
                break;
            case R.id.next:
            // Both buttons fall through to one branch: send "F2", open WifiSendActivity for the
            // same device, then finish so going back does not return here.
            case R.id.skip:
                sendHex("F2");
                WifiSendActivity.lanuch(this,deviceName, address);
                finish();
                break;
        }
    }

    private void sendHex(String hexString) {
        send(hexString, 0);
    }

    /**
     * A type of 0 treats content as a hex string; any other value sends it as text in the platform
     * default charset with line endings normalised to CRLF. Example: "a\r\nb\nc" becomes "a\nb\nc"
     * and then "a\r\nb\r\nc". Collapsing CRLF first keeps existing pairs from turning into
     * "\r\r\n".
     */
    private void send(String content, int type) {
        byte[] data = null;
        if (type == 0) {
            data = DataUtil.hexToByteArray(content);
        } else {
            content = content.replaceAll("\r\n", "\n").replaceAll("\n", "\r\n");
            data = content.getBytes();
        }
        mLeProxy.send(address, data);
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // LeProxy is a shared singleton, so this binder becomes visible to mLeProxy and to any
            // other code that calls LeProxy.getInstance().
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.w(TAG, "onServiceDisconnected()");
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_orientation;
    }
}
