/*
 * Registers and unregisters receivers with the app-local LocalBroadcastManager, so they hear only
 * broadcasts sent through that manager; registerReceiver puts every given action into one filter.
 */
package com.ixnezo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receivers of the app's own (local) broadcasts.
 */
public class BroadcastUtil {
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // getInstance returns the one manager of the application, so any context of the app
        // reaches the same registrations.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
