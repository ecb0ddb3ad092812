/*
 * Stores one scan result that cannot change after construction: name, address, signal strength and
 * raw advertising bytes. The bytes are parsed with LeScanRecord only when asked for.
 */
package com.galmelix.client.bluetooth;

import com.ble.ble.LeScanRecord;

/** A frame seen while scanning for Bluetooth LE devices; two sightings of one address are one device. */
public class LeDevice {

    private final String name;
    private final String address;
    private final int rssi;
    private final byte[] scanRecord;

    public LeDevice(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        // The array is kept as passed; later changes to it by the caller show up in
        // getLeScanRecord.
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Parses the bytes again on each call; nothing is cached.
     */
    public LeScanRecord getLeScanRecord() {
        return LeScanRecord.parseFromBytes(scanRecord);
    }

    @Override
    public boolean equals(Object o) {
        // Only the address is compared, so name, rssi and record bytes are ignored. A newer
        // sighting with a different rssi still equals the older one, which matches hashCode using
        // the address alone.
        return o instanceof LeDevice && address != null && address.equals(((LeDevice) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
