// Stand-in for the vendor BLE module SDK (com.ble, not served), written from the app's callers (bluetooth.ui.*,
// E2PercentRingView, SoundPreviewActivity, DrawingListLabelAdapter, IGalleryWorkDetailTopInfoView):  the service that talks to the frame over BLE, through
// android.bluetooth (BluetoothAdapter, BluetoothGatt). Bound with bindService; the binder is a
// LocalBinder whose getService() gives the service. Connection changes, discovered services and
// received data go out as LocalBroadcastManager broadcasts (ACTION_* below, EXTRA_ADDRESS, EXTRA_UUID,
// EXTRA_DATA).
package com.ble.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BleService extends Service {
    public static final String ACTION_GATT_CONNECTED = "com.ble.ble.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.ble.ble.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.ble.ble.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.ble.ble.ACTION_DATA_AVAILABLE";
    public static final String ACTION_CONNECT_ERROR = "com.ble.ble.ACTION_CONNECT_ERROR";
    public static final String EXTRA_ADDRESS = "com.ble.ble.EXTRA_ADDRESS";
    public static final String EXTRA_UUID = "com.ble.ble.EXTRA_UUID";
    public static final String EXTRA_DATA = "com.ble.ble.EXTRA_DATA";

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        for (BluetoothGatt gatt : gatts.values()) {
            gatt.close();
        }
        gatts.clear();
        return super.onUnbind(intent);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void broadcast(String action, String address, UUID uuid, byte[] data) {
        Intent intent = new Intent(action).putExtra(EXTRA_ADDRESS, address);
        if (uuid != null) {
            intent.putExtra(EXTRA_UUID, uuid.toString());
        }
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, address, null, null);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(status == BluetoothGatt.GATT_SUCCESS ? ACTION_GATT_DISCONNECTED : ACTION_CONNECT_ERROR,
                        address, null, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, gatt.getDevice().getAddress(), null, null);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(ACTION_DATA_AVAILABLE, gatt.getDevice().getAddress(), characteristic.getUuid(),
                    characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_DATA_AVAILABLE, gatt.getDevice().getAddress(), characteristic.getUuid(),
                        characteristic.getValue());
            }
        }
    };

    /** Starts connecting to the device; false when Bluetooth is off or the address is not valid. */
    public boolean connect(String address, boolean autoConnect) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        BluetoothGatt old = gatts.remove(address);
        if (old != null) {
            old.close();
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGatt gatt = device.connectGatt(this, autoConnect, callback);
        if (gatt == null) {
            return false;
        }
        gatts.put(address, gatt);
        return true;
    }

    public void disconnect(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public boolean isConnected(String address) {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothGatt gatt = gatts.get(address);
        return manager != null && gatt != null
                && manager.getConnectionState(gatt.getDevice(), BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    private BluetoothGattCharacteristic characteristic(String address, UUID service, UUID characteristic) {
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattService s = gatt == null ? null : gatt.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /** Writes data to the characteristic; false when it is not there or the write is refused. */
    public boolean send(String address, UUID service, UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic c = characteristic(address, service, characteristic);
        if (c == null) {
            return false;
        }
        c.setValue(data);
        return gatts.get(address).writeCharacteristic(c);
    }

    public boolean read(String address, UUID service, UUID characteristic) {
        BluetoothGattCharacteristic c = characteristic(address, service, characteristic);
        return c != null && gatts.get(address).readCharacteristic(c);
    }

    /** Turns notifications of the characteristic on or off. */
    public boolean setNotification(String address, UUID service, UUID characteristic, boolean enable) {
        BluetoothGattCharacteristic c = characteristic(address, service, characteristic);
        if (c == null) {
            return false;
        }
        BluetoothGatt gatt = gatts.get(address);
        gatt.setCharacteristicNotification(c, enable);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d == null) {
            return true;
        }
        d.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(d);
    }
}
