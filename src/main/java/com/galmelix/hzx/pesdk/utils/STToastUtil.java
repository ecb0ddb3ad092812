package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the collage screens; a null context or empty message shows nothing.
 */
public final class STToastUtil {
    private STToastUtil() {
    }

    public static void showMessage(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
