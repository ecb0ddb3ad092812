/*
 * Represents one GATT request on a characteristic: a value write, a read, or switching
 * notifications on or off through the Client Characteristic Configuration descriptor. An instance
 * is built with its target and type. GattTaskThread later calls operateCharacter once, which
 * reports only whether Android accepted the request to start. The outcome of the request arrives
 * later through the GATT callback.
 */
package com.galmelix.client.bluetooth.bleservice.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.galmelix.client.bluetooth.bleservice.bean.GattAttributes;

import java.util.UUID;

class CharacteristicOperation
{
    enum Type {
        PREPARE_WRITE, WRITE, READ, NOTIFY,
    }

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private Type type;
    private byte[] data;

    CharacteristicOperation(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Type type) {
        this(gatt, characteristic, type, null);
    }

    /**
     * Stores data only for PREPARE_WRITE with a non-empty array and discards it for every other
     * type. A PREPARE_WRITE built with null or empty data later fails without writing.
     */
    CharacteristicOperation(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Type type, byte[] data) {
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.type = type;

        if (type == Type.PREPARE_WRITE && !isEmpty(data)) {
            this.data = data;
        }
    }

    private boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * Returns true only when the platform call starts. It returns false when gatt or the
     * characteristic is missing, when a write has no data, or when the platform rejects the
     * request.
     */
    boolean operateCharacter() {
        if (gatt == null || characteristic == null)
            return false;

        boolean isSuccess = false;

        switch (type) {
            case PREPARE_WRITE:
                if (isEmpty(data))
                    break;

                characteristic.setValue(data);
                isSuccess = gatt.writeCharacteristic(characteristic);
                break;
            case READ:
                isSuccess = gatt.readCharacteristic(characteristic);
                break;
            case WRITE:
                // WRITE enables notifications and NOTIFY disables them; neither type writes
                // characteristic data.
                isSuccess = writeDescriptor(true);
                break;
            case NOTIFY:
                isSuccess = writeDescriptor(false);
                break;
        }
        if (isSuccess) {
            Log.d("GattTask", "execute() - " + type.name());
        }
        return isSuccess;
    }

    /**
     * When choice is true the descriptor gets ENABLE_NOTIFICATION_VALUE, and when false it gets
     * DISABLE_NOTIFICATION_VALUE.
     */
    private boolean writeDescriptor(boolean choice) {
        UUID uuid_CCC = GattAttributes.Client_Characteristic_Configuration;
        boolean ret = false;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuid_CCC);
        if (descriptor != null) {
            descriptor.setValue(choice
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            ret = gatt.writeDescriptor(descriptor);
        }
        // Runs even when the characteristic has no CCC descriptor. In that case local notification
        // handling still changes while the method returns false.
        gatt.setCharacteristicNotification(characteristic, choice);
        return ret;
    }
}
