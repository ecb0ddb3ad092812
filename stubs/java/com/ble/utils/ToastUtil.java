// Stand-in for the vendor BLE module SDK (com.ble, not served), written from the app's callers (bluetooth.ui.*,
// E2PercentRingView, SoundPreviewActivity, DrawingListLabelAdapter, IGalleryWorkDetailTopInfoView):  a short toast.
package com.ble.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
