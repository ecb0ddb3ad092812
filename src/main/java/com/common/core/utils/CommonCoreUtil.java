package com.common.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * com.galmelix.client.thirdparty.utils.CommonCoreUtil plus the device's IMEI.
 */
public class CommonCoreUtil extends com.galmelix.client.thirdparty.utils.CommonCoreUtil {

    /**
     * The IMEI, or "" when the system does not give it (no permission, or Android 10 and later).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
