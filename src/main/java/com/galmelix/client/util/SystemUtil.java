package com.galmelix.client.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Device facts for request headers, and the phone dialer.
 */
public class SystemUtil {

    /** Android version, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Phone model, e.g. "Pixel 3". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Phone maker, e.g. "google". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Opens the dialer with the number filled in (the user places the call). */
    public static void openCall(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
