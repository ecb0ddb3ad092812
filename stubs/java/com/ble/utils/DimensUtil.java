// Stand-in for the vendor BLE module SDK (com.ble, not served), written from the app's callers (bluetooth.ui.*,
// E2PercentRingView, SoundPreviewActivity, DrawingListLabelAdapter, IGalleryWorkDetailTopInfoView):  sizes from the display metrics.
package com.ble.utils;

import android.content.Context;

public final class DimensUtil {
    private DimensUtil() {
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
