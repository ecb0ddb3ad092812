// Stand-in for the vendor BLE module SDK (com.ble, not served), written from the app's callers (bluetooth.ui.*,
// E2PercentRingView, SoundPreviewActivity, DrawingListLabelAdapter, IGalleryWorkDetailTopInfoView):  a BLE advertisement record, split into its AD structures
// (length, type, data).
package com.ble.ble;

import com.ble.api.DataUtil;

import java.util.Arrays;

public class LeScanRecord {
    private final byte[] bytes;

    private LeScanRecord(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public static LeScanRecord parseFromBytes(byte[] scanRecord) {
        return new LeScanRecord(scanRecord);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** One line per AD structure: "type 0xTT: DATA". */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < bytes.length) {
            int length = bytes[i] & 0xff;
            if (length == 0 || i + length > bytes.length - 1) {
                break;
            }
            int type = bytes[i + 1] & 0xff;
            byte[] data = Arrays.copyOfRange(bytes, i + 2, i + 1 + length);
            sb.append(String.format("type 0x%02X: %s\n", type, DataUtil.byteArrayToHex(data)));
            i += length + 1;
        }
        return sb.toString();
    }
}
