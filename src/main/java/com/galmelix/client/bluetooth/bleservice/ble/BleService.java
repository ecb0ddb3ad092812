/*
 * Keeps per-address GATT clients in mGatts and the addresses whose link is up in mConnected, both
 * guarded by mGatts's monitor. connect creates a client and arms a ten-second timer on the
 * main-thread handler. The connection callback cancels that timer, marks the address connected and
 * starts service discovery, and the discovery result queues an operation for each notifying
 * characteristic. send picks the first writable characteristic and queues the data, and platform
 * callbacks report the results as broadcasts. The expected order is bind, connect, wait for
 * services discovered, then send; close ends one link and onDestroy closes all of them.
 */
package com.galmelix.client.bluetooth.bleservice.ble;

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
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.bluetooth.proxy.LeProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The bound service that holds the GATT links to the frames, one per Bluetooth address. Writes
 * and notification switches are queued on a GattTaskThread, which runs one at a time while
 * isBusy is clear; the callbacks clear it again. What happens on a link is told as local
 * broadcasts with LeProxy's actions.
 */
public class BleService extends Service {

    private static final String TAG = "BleService";
    /**
     * Milliseconds that connect waits before it reports ACTION_CONNECT_TIMEOUT for an address that
     * has not reached mConnected.
     */
    private static final long CONNECT_TIMEOUT = 10000;

    /** Set while a queued GATT operation waits for its response. */
    volatile boolean isBusy;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Bound to the main looper, so the timeout runnables and the cancels posted from the
     * connection callback run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Synchronizing on this map guards both it and mConnected. A client stays here after a
     * disconnect until close removes it, which lets connect reuse it.
     */
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    /**
     * Addresses whose last state change was STATE_CONNECTED. isConnected and send go by this set,
     * not by the client map.
     */
    private final Set<String> mConnected = new HashSet<>();
    /**
     * The pending timeout runnable for each address, kept so cancelTimeout can remove it from the
     * handler.
     */
    private final Map<String, Runnable> mTimeouts = new HashMap<>();
    /**
     * Created lazily by addTask and replaced once it has stopped; onDestroy stops it.
     */
    private GattTaskThread mTaskThread;

    /**
     * Returned from onBind, so a client in the same process gets this instance through getService
     * and calls its methods directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Every client is closed and both collections cleared under the lock, so afterwards
        // getBluetoothGatt returns null and isConnected false for all addresses.
        synchronized (mGatts) {
            for (BluetoothGatt gatt : mGatts.values()) {
                gatt.close();
            }
            mGatts.clear();
            mConnected.clear();
        }
        if (mTaskThread != null) {
            mTaskThread.stopThread();
        }
        // Drops pending connect timeouts so none fires a broadcast after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Starts a link to the frame; false when Bluetooth is off or the address is not valid. */
    public boolean connect(final String address, boolean autoConnect) {
        BluetoothAdapter adapter = getAdapter();
        // checkBluetoothAddress accepts only upper-case, colon-separated form such as
        // 00:11:22:AA:BB:CC, so a lower-case address returns false here.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        synchronized (mGatts) {
            // An existing client is reused. An address already connected returns true at once;
            // otherwise old.connect() retries on the same client, its result is returned and no
            // new timeout is armed.
            BluetoothGatt old = mGatts.get(address);
            if (old != null) {
                if (mConnected.contains(address)) {
                    return true;
                }
                return old.connect();
            }
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGatt gatt;
        try {
            // One callback serves every link, so each handler reads the address back from
            // gatt.getDevice().
            gatt = device.connectGatt(this, autoConnect, mGattCallback);
        } catch (SecurityException e) {
            gatt = null;
        }
        if (gatt == null) {
            broadcast(LeProxy.ACTION_CONNECT_ERROR, address);
            return false;
        }
        synchronized (mGatts) {
            // Registered so getBluetoothGatt, send, disconnect and close can find the client by
            // address.
            mGatts.put(address, gatt);
        }
        // If the link is up when this runs, it does nothing. Otherwise it broadcasts
        // ACTION_CONNECT_TIMEOUT but leaves the client in mGatts, so the receiver decides whether
        // to call close.
        Runnable timeout = () -> {
            if (!isConnected(address)) {
                broadcast(LeProxy.ACTION_CONNECT_TIMEOUT, address);
            }
        };
        mTimeouts.put(address, timeout);
        // Example: connect at t=0 with no state callback by t=10000 ms sends the timeout
        // broadcast, while a STATE_CONNECTED at t=3000 ms removes the runnable through
        // cancelTimeout first.
        mHandler.postDelayed(timeout, CONNECT_TIMEOUT);
        return true;
    }

    /**
     * Only asks the client to drop the link. The client stays in mGatts for a later connect, and
     * mConnected changes only when the disconnect callback arrives.
     */
    public void disconnect(String address) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /** Drops the link to the frame and its GATT client. */
    public void close(String address) {
        // The pending timeout is cancelled first so it cannot broadcast for an address being
        // closed.
        cancelTimeout(address);
        BluetoothGatt gatt;
        synchronized (mGatts) {
            // The client is taken out under the lock and closed after the lock is released, so
            // gatt.close() never runs while other callers wait on mGatts.
            gatt = mGatts.remove(address);
            mConnected.remove(address);
        }
        if (gatt != null) {
            gatt.close();
        }
    }

    public boolean isConnected(String address) {
        synchronized (mGatts) {
            // A null address counts as not connected rather than causing an error.
            return address != null && mConnected.contains(address);
        }
    }

    public BluetoothGatt getBluetoothGatt(String address) {
        synchronized (mGatts) {
            // May return a client whose link is down; pair it with isConnected when the link state
            // matters.
            return address == null ? null : mGatts.get(address);
        }
    }

    /** Clears the GATT client's cache of the frame's services (a hidden call of the platform). */
    public boolean refresh(String address) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        if (gatt == null) {
            return false;
        }
        try {
            // getMethod finds only public methods. Any failure here, whether a missing method, an
            // access error or an invocation error, yields false.
            Method method = gatt.getClass().getMethod("refresh");
            // Boolean.TRUE.equals also turns a null or non-Boolean result into false.
            return Boolean.TRUE.equals(method.invoke(gatt));
        } catch (Exception e) {
            return false;
        }
    }

    /** Queues the data for the frame's writable characteristic; false when there is none. */
    public boolean send(String address, byte[] data) {
        BluetoothGatt gatt = getBluetoothGatt(address);
        // A missing client, null or empty data, or a link not marked connected each returns false
        // before any characteristic search.
        if (gatt == null || data == null || data.length == 0 || !isConnected(address)) {
            return false;
        }
        // Takes the first characteristic with either write property, in the order getServices and
        // getCharacteristics list them. Before discovery has filled the service list, none is
        // found and send returns false.
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        if (characteristic == null) {
            return false;
        }
        // The return value says whether the queue took the operation, not whether the write
        // reached the frame; ACTION_GATT_CHARACTER_WRITE reports that later.
        return addTask(new CharacteristicOperation(gatt, characteristic,
                CharacteristicOperation.Type.PREPARE_WRITE, data));
    }

    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, int properties) {
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Any overlap with the mask counts. With the mask WRITE|WRITE_NO_RESPONSE
                // (0x08|0x04 = 0x0C), a characteristic having only WRITE_NO_RESPONSE matches
                // because 0x04 & 0x0C = 0x04.
                if ((characteristic.getProperties() & properties) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    /**
     * Synchronized on the service, so sends and the discovery callback cannot both start a thread.
     * A thread that has ended is replaced before the operation is added.
     */
    private synchronized boolean addTask(CharacteristicOperation operation) {
        if (mTaskThread == null || !mTaskThread.isAlive()) {
            mTaskThread = new GattTaskThread(this);
            mTaskThread.start();
        }
        return mTaskThread.add(operation);
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing system manager yields null, which connect treats like Bluetooth being off.
        return manager == null ? null : manager.getAdapter();
    }

    private void cancelTimeout(String address) {
        // Does nothing when no timeout is pending for the address.
        Runnable timeout = mTimeouts.remove(address);
        if (timeout != null) {
            mHandler.removeCallbacks(timeout);
        }
    }

    private void broadcast(String action, String address) {
        broadcast(new Intent(action).putExtra(LeProxy.EXTRA_ADDRESS, address));
    }

    private void broadcast(Intent intent) {
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            final String address = gatt.getDevice().getAddress();
            // GATT callbacks arrive off the main thread, so the cancel is posted to mHandler and
            // mTimeouts is changed on the main thread, where the timeout runnable also runs.
            mHandler.post(() -> cancelTimeout(address));
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (mGatts) {
                    mConnected.add(address);
                }
                broadcast(LeProxy.ACTION_GATT_CONNECTED, address);
                // Discovery starts right after connecting, and its result comes to
                // onServicesDiscovered. Until then send finds no characteristic.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (mGatts) {
                    mConnected.remove(address);
                }
                // Cleared here too, so an operation whose response was cut off by the disconnect
                // does not leave isBusy set.
                isBusy = false;
                // A non-success status only adds a warning log. ACTION_GATT_DISCONNECTED is
                // broadcast either way, and the client stays in mGatts.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "link to " + address + " lost, status " + status);
                }
                broadcast(LeProxy.ACTION_GATT_DISCONNECTED, address);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String address = gatt.getDevice().getAddress();
            // On failure only ACTION_CONNECT_ERROR is sent; the link stays up and nothing is
            // queued.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                broadcast(LeProxy.ACTION_CONNECT_ERROR, address);
                return;
            }
            // Notifications are switched on for what the frame answers on.
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        addTask(new CharacteristicOperation(gatt, characteristic, CharacteristicOperation.Type.WRITE));
                    }
                }
            }
            // Sent once the operations are queued, not once they have completed.
            broadcast(LeProxy.ACTION_GATT_SERVICES_DISCOVERED, address);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Cleared whatever the status, so a failed write still lets the next queued operation
            // run. Only a success is broadcast, carrying the characteristic's current value.
            isBusy = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(LeProxy.ACTION_GATT_CHARACTER_WRITE)
                        .putExtra(LeProxy.EXTRA_ADDRESS, gatt.getDevice().getAddress())
                        .putExtra(LeProxy.EXTRA_UUID, characteristic.getUuid().toString())
                        .putExtra(LeProxy.EXTRA_DATA, characteristic.getValue()));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A read also releases the queue, and a successful one goes out as
            // ACTION_DATA_AVAILABLE, the same as a notification.
            isBusy = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onData(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Leaves isBusy alone, since a notification is not the response to a queued operation.
            onData(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Ends the wait for a descriptor write whatever its status; no broadcast is sent for
            // it.
            isBusy = false;
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // Broadcast with the rssi the platform passes, whatever the status; nothing in this
            // class requests the reading.
            broadcast(new Intent(LeProxy.ACTION_RSSI_AVAILABLE)
                    .putExtra(LeProxy.EXTRA_ADDRESS, gatt.getDevice().getAddress())
                    .putExtra(LeProxy.EXTRA_RSSI, rssi));
        }

        // Shared by reads and notifications, so a receiver cannot tell the two apart from the
        // intent alone.
        private void onData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            broadcast(new Intent(LeProxy.ACTION_DATA_AVAILABLE)
                    .putExtra(LeProxy.EXTRA_ADDRESS, gatt.getDevice().getAddress())
                    .putExtra(LeProxy.EXTRA_UUID, characteristic.getUuid().toString())
                    .putExtra(LeProxy.EXTRA_DATA, characteristic.getValue()));
        }
    };
}
