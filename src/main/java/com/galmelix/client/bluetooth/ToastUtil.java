package com.galmelix.client.bluetooth;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for the Bluetooth screens and a few list views. */
public class ToastUtil {

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMsg(Context context, int resId) {
        showMsg(context, context.getString(resId));
    }

    /** The text put before the message names what it is about, e.g. a device address. */
    public static void showMsg(Context context, int resId, String prefix) {
        showMsg(context, prefix + context.getString(resId));
    }
}
