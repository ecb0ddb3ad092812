/*
 * Keeps an activity's screen awake for a while through a single shared instance whose Handler
 * posts messages to itself. setScreenOn queues a delayed ON message. Handling it adds
 * FLAG_KEEP_SCREEN_ON and schedules an OFF message, which clears the flag. The activity is held
 * weakly and can be swapped with resetActivity; once it has been collected, messages do nothing.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.galmelix.client.main.logic.AudioHelper;

import java.lang.ref.WeakReference;

public class ScreenLightHelper {
    public static final int SCREEN_ON = 1;
    public static final int SCREEN_OFF = 2;

    private static volatile ScreenLightHelper instance = null;

    private MyHandler handler;

    /**
     * Lazy double-checked singleton. The activity is used only when the instance is first created;
     * later callers must use resetActivity to switch activities.
     */
    public static ScreenLightHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (AudioHelper.class) {
                if (instance == null) {
                    instance = new ScreenLightHelper(activity);
                }
            }
        }
        return instance;
    }

    private ScreenLightHelper(Activity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that first creates
        // the instance.
        handler = new MyHandler(activity);
    }

    /**
     * Returns the singleton so calls can be chained.
     */
    public ScreenLightHelper resetActivity(Activity activity) {
        handler.setActivity(activity);
        return instance;
    }

    //延迟1.5秒开启屏幕常亮，screenOnTime秒后关闭，-1表示一直常亮
    public void setScreenOn(int screenOnTime) {
        // Cancels a pending ON, so calls made within the delay replace each other and only the
        // latest arg1 applies.
        handler.removeMessages(SCREEN_ON);
        Message message = new Message();
        message.what = 1;
        message.arg1 = screenOnTime;
        // 300 + 1200 = 1500 ms before the flag is added.
        handler.sendMessageDelayed(message, 300 + 1200);
    }

    public void setScreenOff() {
        // Cancels a pending ON and clears the flag right away; a pending delayed OFF is left
        // queued.
        handler.removeMessages(SCREEN_ON);
        handler.sendEmptyMessage(SCREEN_OFF);
    }

    public void setScreenOff(long delayMillis) {
        handler.removeMessages(SCREEN_ON);
        // Also cancels a pending OFF, so only this delay decides when the flag clears.
        handler.removeMessages(SCREEN_OFF);
        handler.sendEmptyMessageDelayed(SCREEN_OFF, delayMillis);
    }

    private static class MyHandler extends Handler {
        private WeakReference<Activity> handerActivity;

        private MyHandler(Activity activity) {
            handerActivity = new WeakReference<>(activity);
        }

        public void setActivity(Activity activity) {
            // Replaces the reference only when a different activity is passed in.
            if (activity != handerActivity.get())
                handerActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = handerActivity.get();
            switch (msg.what) {
                case SCREEN_ON:
                    if (activity != null) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        int screenOnTime = msg.arg1;
                        // -1 cancels any pending OFF, so the flag stays until setScreenOff.
                        // Otherwise the pending OFF is replaced by one after screenOnTime × 1000
                        // ms, for example 30 gives 30000 ms.
                        if (screenOnTime == -1) {
                            removeMessages(2);
                        } else {
                            removeMessages(2);
                            sendEmptyMessageDelayed(2, screenOnTime * 1000);
                        }
                    }
                    break;
                case SCREEN_OFF:
                    if (activity != null) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
