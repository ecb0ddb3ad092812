package com.galmelix.client.bluetooth.bleservice.bean;

import java.util.UUID;

/** GATT identifiers the Bluetooth service uses. */
public class GattAttributes {

    /** The descriptor that switches a characteristic's notifications on and off. */
    public static final UUID Client_Characteristic_Configuration =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
