package com.galmelix.trackingsdk.trackcore;

import android.app.Activity;
import android.app.Application;

import com.galmelix.trackingsdk.trackcore.base.BoeBaseActivityCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (its first started activity) and when
 * it goes to the background (its last started activity stops), with that activity.
 */
public class ForegroundCallbacks extends BoeBaseActivityCallBack {

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private static ForegroundCallbacks instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    /**
     * Registers the callbacks with the application once.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks.init was not called");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground(activity);
            }
        }
    }
}
