/*
 * Finds nearby BLE devices with timed scans, lists each distinct one, and connects to a tapped
 * device through the LeProxy singleton. On success it hands the device to OrientationActivity. A
 * scan starts on resume, on pull-to-refresh, on request code 233, and when Bluetooth turns on. The
 * mScanning flag and the delayed mScanRunnable keep one scan at a time and end it after
 * SCAN_PERIOD. Results reach LeDeviceListAdapter on the UI thread. A local receiver toasts LeProxy
 * connection events, and a system receiver watches the adapter state.
 */
package com.galmelix.client.bluetooth.ui;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ble.api.DataUtil;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.ble.ble.LeScanRecord;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bluetooth.LeDevice;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.bluetooth.ToastUtil;

import java.util.ArrayList;

@Deprecated
public class ScanActivity extends IGalleryBaseActivity {
    private static final String TAG = "ScanActivity";
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult finishes the activity
     * if that prompt is cancelled.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Milliseconds a scan runs before mScanRunnable stops it.
     */
    private static final long SCAN_PERIOD = 5000;
    private SwipeRefreshLayout mRefreshLayout;

    private Handler mHandler = new Handler();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from a started scan until its stop; scanLeDevice(true) returns early while it is set,
     * so refresh and resume cannot stack scans or stop timers.
     */
    private boolean mScanning;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private LeProxy mLeProxy;
    private Object obj;
    /**
     * Values for the "type" extra; FIRST_CONNECT is used when the extra is missing.
     */
    public static final int FIRST_CONNECT = 8888;
    public static final int SECOND_CONNECT = 7777;

    public static void lanuch(Activity context, int backFragment) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("type", backFragment);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the adapter is off, the user is asked to enable it and the scanLeDevice call below
        // only shows a toast. Scanning then starts from mReceiver once the state reaches STATE_ON.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        scanLeDevice(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each call undoes one registration or binding made in initContentView, so all three must
        // stay paired with those calls.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        unbindService(mConnection);
        unregisterReceiver(mReceiver);
    }

    private int type;

    @Override
    protected void initContentView() {
        type = getIntent().getIntExtra("type", FIRST_CONNECT);
        // Must run before anything touches mBluetoothAdapter: the adapter is assigned only there,
        // and onResume dereferences it.
        checkBLEFeature();
        // Bind BLE service
        Intent gattServiceIntent = new Intent(this, BleService.class);
        bindService(gattServiceIntent, mConnection, BIND_AUTO_CREATE);

        // Register broadcast receivers
        IntentFilter filter = makeFilter();
        // Registered with the local broadcast manager, so it receives only broadcasts sent through
        // that manager; onReceive handles the actions makeFilter lists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, filter);
        mLeProxy = LeProxy.getInstance();

        // Initializes list view adapter.
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        // A system-wide receiver for adapter state, unlike the local one above.
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        mRefreshLayout = (SwipeRefreshLayout) findViewById(com.galmelix.client.R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scanLeDevice(true);
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(mLeDeviceListAdapter);
        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setOnItemLongClickListener(mOnItemLongClickListener);
    }

    /**
     * With true, a scan starts only when the adapter is on and no scan is running; it clears the
     * old results and schedules the stop. With false, it stops the scan, the spinner and any
     * pending stop, so a stale mScanRunnable cannot end a later scan early.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            if (mBluetoothAdapter.isEnabled()) {
                if (mScanning)
                    return;
                mScanning = true;
                mRefreshLayout.setRefreshing(true);
                // Each scan starts from an empty list, so devices that stopped advertising
                // disappear on refresh.
                mLeDeviceListAdapter.clear();
                // Posted before the scan starts so the scan always ends. For example, a scan
                // started at t=0 stops at t=5000 ms unless an item click stops it sooner.
                mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                showToast(R.string.scan_bt_disabled);
                return;
            }
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mRefreshLayout.setRefreshing(false);
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 233 restarts scanning, whatever its result code.
        if (requestCode == 233) {
            scanLeDevice(true);
        }
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            // Returns without calling super, so the base class never sees a cancelled enable
            // request.
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Scanning stops before connecting so the two do not run together; the position is
            // resolved right after on the UI thread.
            scanLeDevice(false);
            final LeDevice device = mLeDeviceListAdapter.getItem(position);
            // The boolean from connect picks the branch. True opens OrientationActivity with a
            // non-empty name and finishes this screen. False shows a failure toast and stays here.
            // The result is logged either way.
            final boolean result = mLeProxy.connect(device.getAddress(), false);
            if (result) {
                String deviceName = device.getName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = getString(R.string.unknown_device);
                }
                OrientationActivity.lanuch(ScanActivity.this, deviceName, device.getAddress());
                finish();
            } else {
                showToast("蓝牙设备未连接成功");
            }
            Log.e(TAG, device.getAddress() + " connect():" + result);
        }
    };

    private final AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            LeDevice device = mLeDeviceListAdapter.getItem(position);
            showAdvDetailsDialog(device);
            // Returning true consumes the long press, so the item click does not also fire and
            // start a connection.
            return true;
        }
    };

    private void showAdvDetailsDialog(LeDevice device) {
        LeScanRecord record = device.getLeScanRecord();

        // The dialog text is the address, the raw advertisement bytes as hex inside brackets, and
        // the record's own toString, separated by blank lines.
        String hex = device.getAddress() + "\n\n";
        hex += '[' + DataUtil.byteArrayToHex(record.getBytes()) + "]\n\n";
        hex += record.toString();

        TextView tv = new TextView(this);
        tv.setPadding(32, 32, 32, 32);
        tv.setText(hex);

        Dialog dialog = new Dialog(this);
        dialog.setTitle(device.getName());
        dialog.setContentView(tv);
        dialog.show();
    }

    /**
     * Caches a row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        TextView deviceRssi;
        TextView connect;
    }

    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<LeDevice> mLeDevices;
        private LayoutInflater mInflator;

        LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<LeDevice>();
            mInflator = getLayoutInflater();
        }

        /**
         * contains uses LeDevice.equals, so that method decides what counts as a repeat. Nothing
         * is notified here; the scan callback calls notifyDataSetChanged after each add.
         */
        void addDevice(LeDevice device) {
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
        }

        /**
         * Notifies at once so the list empties on screen as a new scan begins.
         */
        void clear() {
            mLeDevices.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public LeDevice getItem(int position) {
            return mLeDevices.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Ids are just positions, which change after clear.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = mInflator.inflate(R.layout.item_device_list, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                viewHolder.deviceRssi = (TextView) view.findViewById(R.id.txt_rssi);
                viewHolder.connect = (TextView) view.findViewById(R.id.btn_connect);
                // Set once at inflation; recycled rows keep it visible.
                viewHolder.connect.setVisibility(View.VISIBLE);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            LeDevice device = mLeDevices.get(i);
            String deviceName = device.getName();
            if (!TextUtils.isEmpty(deviceName)) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText(R.string.unknown_device);
            }
            viewHolder.deviceAddress.setText(device.getAddress());
            // For an rssi of -67 this shows "rssi: -67dbm".
            viewHolder.deviceRssi.setText("rssi: " + device.getRssi() + "dbm");
            return view;
        }
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results need not arrive on the main thread. Posting here keeps every change to
            // mLeDevices and every notifyDataSetChanged on the UI thread, alongside clear and
            // getView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int rssip = rssi;
                    String name = device.getName();
                    String address = device.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        address = address.trim();
                    }
                    int count = rssip;
                    if (!TextUtils.isEmpty(name)) {
                        count = name.length();
                    }
                    mLeDeviceListAdapter.addDevice(new LeDevice(name, address, rssip, scanRecord));
                    mLeDeviceListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The address travels under this key; each toast below appends it followed by a space.
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");

            // Handles the five actions makeFilter registers; any other action falls through and is
            // ignored.
            switch (action) {
                case ".LeProxy.ACTION_GATT_CONNECTED":
                    ToastUtil.showMsg(ScanActivity.this, R.string.scan_connected, address + " ");
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    ToastUtil.showMsg(ScanActivity.this, R.string.scan_disconnected, address + " ");
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    String msg = "Services discovered: " + address;
                    Toast.makeText(ScanActivity.this, msg, Toast.LENGTH_SHORT).show();
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    ToastUtil.showMsg(ScanActivity.this, R.string.scan_connection_error, address + " ");
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    ToastUtil.showMsg(ScanActivity.this, R.string.scan_connect_timeout, address + " ");
                    break;
            }
        }
    };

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

    private void checkBLEFeature() {
        // Without BLE support the activity is finished after a toast.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, which the next check tests.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as STATE_OFF, so only an explicit STATE_ON restarts
                // scanning. This receiver is active only between initContentView and onDestroy.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF);
                // Restart scanning once Bluetooth has been switched on.
                if (state == BluetoothAdapter.STATE_ON) {
                    scanLeDevice(true);
                }
            }
        }
    };

    /**
     * These five actions must match the cases in mLocalReceiver; an action added to only one side
     * is either never delivered or ignored.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void setContentListener() {

    }
}
