/*
 * Shows a short toast through the application context, so the toast does not hold on to an
 * activity.
 */
package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the edit screens.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        // Only a null context or a null message is skipped; an empty string still shows a toast.
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
