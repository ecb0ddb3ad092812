/*
 * Shows text as a short toast; call it from a thread with a Looper, such as the main thread.
 */
package com.ixnezo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
