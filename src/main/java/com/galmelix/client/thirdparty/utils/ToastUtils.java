/*
 * Every public method ends in show, which builds either a plain text toast or a centred icon
 * toast. It runs the build at once on the main thread, or posts it to the main looper from any
 * other thread. The static toast field is the one shared state: each new toast cancels the one
 * before it and then replaces it, so fast calls do not queue up.
 */
package com.galmelix.client.thirdparty.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.task.force.commonacc.sdk.BaseApplication;

/**
 * One toast at a time, in the application's context, shown on the main thread. Empty text shows
 * nothing.
 */
public class ToastUtils {
    /**
     * Written only inside show's runnable, on the main thread.
     */
    private static Toast toast;

    public static void showToast(String text) {
        show(text, null, Toast.LENGTH_SHORT);
    }

    /** Returns the toast now showing (the new one when called on the main thread). */
    public static Toast showToast(int resId) {
        showToast(BaseApplication.getApplication().getString(resId));
        // Off the main thread the posted runnable has not run yet, so this returns the previous
        // toast, or null.
        return toast;
    }

    public static void showToastLong(String text) {
        show(text, null, Toast.LENGTH_LONG);
    }

    public static void showToastLong(int resId) {
        showToastLong(BaseApplication.getApplication().getString(resId));
    }

    /**
     * A centred toast with the icon above the text.
     */
    public static void showIconToast(String text, Drawable icon) {
        show(text, icon, Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final Drawable icon, final int duration) {
        // Checked before any work, so empty text never cancels the toast already showing.
        if (TextUtils.isEmpty(text) || BaseApplication.getApplication() == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    // Cancelling first replaces a visible toast instead of letting the new one
                    // wait behind it.
                    toast.cancel();
                }
                if (icon == null) {
                    toast = Toast.makeText(BaseApplication.getApplication(), text, duration);
                } else {
                    TextView tv = new TextView(BaseApplication.getApplication());
                    tv.setText(text);
                    tv.setGravity(Gravity.CENTER);
                    // The top slot with intrinsic bounds puts the icon above the text.
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                    LinearLayout box = new LinearLayout(BaseApplication.getApplication());
                    box.addView(tv);
                    toast = new Toast(BaseApplication.getApplication());
                    toast.setView(box);
                    toast.setDuration(duration);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // Toast needs a looper thread, so calls from other threads hand the work to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
