package com.task.force.commonacc.sdk.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.task.force.commonacc.sdk.BaseApplication;

/**
 * Short toasts on the main thread, in the application's context.
 */
public class ToastUtil {
    public static void toast(String msg) {
        toast(msg, true);
    }

    /**
     * Shows nothing when show is false (the application's SHOW_TOAST switch) or msg is empty.
     */
    public static void toast(final String msg, boolean show) {
        final BaseApplication app = BaseApplication.getApplication();
        if (!show || app == null || msg == null || msg.length() == 0) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
