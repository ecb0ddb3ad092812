package com.galmelix.client.bluetooth.proxy;

import android.bluetooth.BluetoothGatt;
import android.os.IBinder;

import com.galmelix.client.bluetooth.bleservice.ble.BleService;

/**
 * The one way the screens reach the frame over Bluetooth LE: each screen binds BleService and
 * hands its binder here; connect, send and the rest then go to that service, keyed by the
 * frame's Bluetooth address. What the service hears comes back as local broadcasts with the
 * actions and extras below.
 */
public class LeProxy {

    public static final String ACTION_GATT_CONNECTED = ".LeProxy.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_CONNECT_ERROR = ".LeProxy.ACTION_CONNECT_ERROR";
    public static final String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_CHARACTER_WRITE = ".LeProxy.ACTION_GATT_CHARACTER_WRITE";
    public static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    public static final String ACTION_RSSI_AVAILABLE = ".LeProxy.ACTION_RSSI_AVAILABLE";
    public static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";
    public static final String EXTRA_UUID = ".LeProxy.EXTRA_UUID";
    public static final String EXTRA_DATA = ".LeProxy.EXTRA_DATA";
    public static final String EXTRA_RSSI = ".LeProxy.EXTRA_RSSI";

    private static final LeProxy INSTANCE = new LeProxy();

    private BleService mBleService;
    private String mBleAddress;

    private LeProxy() {
    }

    public static LeProxy getInstance() {
        return INSTANCE;
    }

    public void setBleService(IBinder binder) {
        if (binder instanceof BleService.LocalBinder) {
            mBleService = ((BleService.LocalBinder) binder).getService();
        }
    }

    /** The address of the frame whose verification passed. */
    public void setBleAddress(String address) {
        mBleAddress = address;
    }

    public String getBleAddress() {
        return mBleAddress;
    }

    public boolean connect(String address, boolean autoConnect) {
        return mBleService != null && mBleService.connect(address, autoConnect);
    }

    public void disconnect(String address) {
        if (mBleService != null) {
            mBleService.disconnect(address);
        }
    }

    public void closeGatt(String address) {
        if (mBleService != null) {
            mBleService.close(address);
        }
    }

    public boolean isConnected(String address) {
        return mBleService != null && mBleService.isConnected(address);
    }

    public boolean send(String address, byte[] data) {
        return mBleService != null && mBleService.send(address, data);
    }

    public boolean refresh(String address) {
        return mBleService != null && mBleService.refresh(address);
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        return mBleService == null ? null : mBleService.getBluetoothGatt(address);
    }
}
