/*
 * Lists nearby Bluetooth LE devices found by a timed scan and, when a row is tapped, connects to
 * it through the shared LeProxy and returns its address to the caller. initContentView checks for
 * LE support, binds BleService and gives its binder to LeProxy, and registers two receivers: a
 * local one for LeProxy connection broadcasts and a system one for adapter state.
 * scanLeDevice(true) clears the list and starts a scan, which mScanRunnable stops after
 * SCAN_PERIOD, while mScanning keeps scans from overlapping. Scan callbacks are moved to the UI
 * thread before they fill LeDeviceListAdapter, and onDestroy releases the binding and both
 * receivers.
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
public class BlueConnectActivity extends IGalleryBaseActivity {

    private static final String TAG = "BlueConnectActivity";
    /**
     * Request code for the system enable-Bluetooth prompt; a cancelled result for it finishes this
     * activity in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Scan length in milliseconds: with 5000, mScanRunnable stops a scan five seconds after it
     * starts.
     */
    private static final long SCAN_PERIOD = 5000;
    /**
     * Result code set only after LeProxy.connect succeeds; BlueControlActivity accepts a result
     * only when it carries this code and CONNECT_REQUEST_CODE.
     */
    public static final int CONNECT_RESULT_CODE = 10000;
    public static final int CONNECT_REQUEST_CODE = 9999;
    /**
     * FIRST_CONNECT is the default for the "type" extra, so a launch through
     * startActivityForResult, which sets no type, reads as FIRST_CONNECT.
     */
    public static final int FIRST_CONNECT = 8888;
    public static final int SECOND_CONNECT = 7777;

    /**
     * Created during construction on the main thread, so mScanRunnable runs there, the same thread
     * that starts scans.
     */
    private Handler mHandler = new Handler();

    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * True from a scan's start until scanLeDevice(false); while set, further start requests return
     * without restarting the scan or clearing the list.
     */
    private boolean mScanning;
    private SwipeRefreshLayout mRefreshLayout;
    private int type;

    /**
     * Starts a scan once bluetooth is switched on
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to STATE_OFF, and every state except STATE_ON is
                // ignored, so turning Bluetooth off never triggers a scan.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_ON) {
                    scanLeDevice(true);
                }
            }
        }
    };

    /**
     * Adds discovered devices to the list
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            // onLeScan is delivered off the UI thread, and the list behind a ListView adapter may
            // only change on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // addDevice skips a device already in the list only when LeDevice.equals
                    // matches, so repeated advertisements may or may not add rows depending on
                    // that method.
                    mLeDeviceListAdapter.addDevice(new LeDevice(device.getName(), device.getAddress(), rssi,
                            scanRecord));
                    mLeDeviceListAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Posted by scanLeDevice(true) and removed by scanLeDevice(false), so stopping a scan early
     * also cancels its pending timeout.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Starts the screen without waiting for a result, passing type as the "type" extra that
     * initContentView reads.
     */
    public static void lanuch(Activity activity, int type) {
        Intent intent = new Intent(activity, BlueConnectActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Starts the screen for a result under CONNECT_REQUEST_CODE; on a successful connect the
     * caller gets CONNECT_RESULT_CODE with an "address" extra.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, BlueConnectActivity.class);
        activity.startActivityForResult(intent, CONNECT_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the system prompt is open, the scanLeDevice call below only shows the disabled
        // toast; the real scan starts from mReceiver once the adapter reports STATE_ON.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBt, REQUEST_ENABLE_BT);
        }
        scanLeDevice(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the local receiver, service binding and system receiver set up in
        // initContentView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        unbindService(mConnection);
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void initContentView() {
        type = getIntent().getIntExtra("type", FIRST_CONNECT);
        // Sets mBluetoothAdapter, which onResume and scanLeDevice use directly.
        checkBLEFeature();
        // bind ble service
        bindService(new Intent(this, BleService.class), mConnection, BIND_AUTO_CREATE);
        // register broadcast receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        // initialize
        mLeProxy = LeProxy.getInstance();
        // Must exist before the list gets its adapter and before any scan callback calls
        // addDevice.
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        // register bt enable listener
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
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
     * With enable true and the adapter on, it marks scanning, shows the refresh spinner, clears
     * old results, schedules the timed stop, then starts the LE scan; with the adapter off it only
     * shows a toast. With enable false it stops the scan and spinner, cancels the pending stop and
     * clears mScanning. The stop path runs whether or not a scan is active, and pull-to-refresh,
     * onResume and both receivers all lead here.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            if (mBluetoothAdapter.isEnabled()) {
                if (mScanning) {
                    return;
                }

                mScanning = true;
                mRefreshLayout.setRefreshing(true);
                // The list is cleared before scanning starts, so each scan shows only the devices
                // it finds itself.
                mLeDeviceListAdapter.clear();
                mHandler.postDelayed(mScanRunnable, SCAN_PERIOD);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
                showToast(R.string.scan_bt_disabled);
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
        // A result for request code 233 restarts the scan; this check does not return, so the
        // checks below still run.
        if (requestCode == 233) {
            scanLeDevice(true);
        }
        // When the user accepts the enable prompt nothing happens here; the scan then starts from
        // mReceiver on STATE_ON.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            // user declined to turn bluetooth on
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        TextView deviceRssi;
        TextView connect;
    }

    /**
     * In-memory list of scan results behind the ListView; it is changed only on the UI thread,
     * from the scan callback and from scanLeDevice.
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<LeDevice> mLeDevices;
        private LayoutInflater mInflater;

        LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<LeDevice>();
            mInflater = BlueConnectActivity.this.getLayoutInflater();
        }

        /**
         * Does not notify the view; the scan callback calls notifyDataSetChanged after each add,
         * whereas clear notifies by itself.
         */
        void addDevice(LeDevice device) {
            if (!mLeDevices.contains(device)) {
                mLeDevices.add(device);
            }
        }

        void clear() {
            mLeDevices.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public LeDevice getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is the id, so ids change whenever the list is cleared for a new
            // scan.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_device_list, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                viewHolder.deviceRssi = (TextView) view.findViewById(R.id.txt_rssi);
                viewHolder.connect = (TextView) view.findViewById(R.id.btn_connect);
                // Every row shows the connect label; the tap itself is handled by
                // mOnItemClickListener on the whole row.
                viewHolder.connect.setVisibility(View.VISIBLE);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            LeDevice device = mLeDevices.get(i);
            final String deviceName = device.getName();
            // A null or empty advertised name shows the unknown_device text instead.
            if (!TextUtils.isEmpty(deviceName))
                viewHolder.deviceName.setText(deviceName);
            else
                viewHolder.deviceName.setText(R.string.unknown_device);
            viewHolder.deviceAddress.setText(device.getAddress());
            // For example, an RSSI of -60 shows as "rssi: -60dbm".
            viewHolder.deviceRssi.setText("rssi: " + device.getRssi() + "dbm");

            return view;
        }
    }

    /**
     * Stops the scan first, then asks LeProxy to connect to the tapped address. On success it
     * returns the address with CONNECT_RESULT_CODE and finishes; on failure it shows a toast and
     * stays open so another row can be tried. The outcome is logged in both cases.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            scanLeDevice(false);
            LeDevice item = mLeDeviceListAdapter.getItem(position);
            boolean result = mLeProxy.connect(item.getAddress(), false);
            if (result) {
                String name = item.getName();
                if (TextUtils.isEmpty(name)) name = getString(R.string.unknown_device);

                // Reuses the launch intent as result data, so any extras it came with go back with
                // the address.
                Intent intent = getIntent();
                intent.putExtra("address", item.getAddress());
                BlueConnectActivity.this.setResult(CONNECT_RESULT_CODE, intent);
                BlueConnectActivity.this.finish();
            } else {
                showToast("蓝牙设备未连接成功,请重新连接");
            }
            Log.e(TAG, item.getAddress() + " connect():" + result);
        }
    };

    /**
     * A long press shows the advertising details and returns true to consume the press, so no
     * normal click follows; the scan keeps running.
     */
    private final AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
            LeDevice item = mLeDeviceListAdapter.getItem(position);
            showAdvDetailsDialog(item);
            return true;
        }
    };

    /**
     * show advertising detail dialog
     *
     * @param device LeDevice
     */
    private void showAdvDetailsDialog(LeDevice device) {
        // The dialog text is the address, then the raw scan record as hex in square brackets, then
        // the record's own toString, separated by blank lines.
        LeScanRecord scanRecord = device.getLeScanRecord();
        StringBuilder sb = new StringBuilder();
        sb.append(device.getAddress()).append("\n\n");
        sb.append("[").append(DataUtil.byteArrayToHex(scanRecord.getBytes())).append("]").append("\n\n");
        sb.append(scanRecord.toString());
        TextView textView = new TextView(this);
        // Padding values are raw pixels, not density-independent units.
        textView.setPadding(32, 32, 32, 32);
        textView.setText(sb.toString());

        Dialog dialog = new Dialog(this);
        dialog.setTitle(device.getName());
        dialog.setContentView(textView);
        dialog.show();
    }

    /**
     * Shows a toast and finishes if the device lacks the Bluetooth LE feature or gives no adapter,
     * and stores the adapter in mBluetoothAdapter.
     */
    private void checkBLEFeature() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Hands the bound service's binder to the LeProxy singleton, which the row click then uses to
     * connect.
     */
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


    /**
     * @return IntentFilter
     */
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        filter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        filter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return filter;
    }

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the broadcast has no address extra, the concatenations below show "null ".
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            final String action = intent.getAction();
            // Each connection event from LeProxy becomes a toast with the device address;
            // services-discovered uses a plain Toast with fixed English text, and other actions
            // are ignored.
            switch (action) {
                case ".LeProxy.ACTION_GATT_CONNECTED":
                    ToastUtil.showMsg(BlueConnectActivity.this,
                            R.string.scan_connected, address + " ");
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    ToastUtil.showMsg(BlueConnectActivity.this,
                            R.string.scan_disconnected, address + " ");
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    ToastUtil.showMsg(BlueConnectActivity.this,
                            R.string.scan_connection_error, address + " ");
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    ToastUtil.showMsg(BlueConnectActivity.this,
                            R.string.scan_connect_timeout, address + " ");
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    Toast.makeText(BlueConnectActivity.this,
                            "Services discovered: " + address, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
