/*
 * Passes connectivity broadcasts on to a NetBus. register creates and registers one receiver; each
 * broadcast reads the active network again and posts its status. unregister removes the receiver.
 * Calling register twice does nothing extra, and unregister does nothing when nothing is
 * registered. getStatus can also be called on its own.
 */
package com.task.force.commonacc.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens to the system's connectivity broadcast and posts the new status to the bus.
 */
public class NetworkHelper {
    private final Context context;
    private final NetBus netBus;
    private BroadcastReceiver receiver;

    public NetworkHelper(Context context, NetBus netBus) {
        this.context = context;
        this.netBus = netBus;
    }

    public void register() {
        // Keeps a second call from registering a second receiver for the same broadcasts.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The broadcast's extras are not read; the status is queried again through the
                // receiver's context.
                netBus.post(getStatus(ctx));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Cleared so a later register can register again.
            receiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    public static ConnectionStatus getStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return ConnectionStatus.UNKNOWN;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as offline.
        if (info == null || !info.isConnected()) {
            return ConnectionStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectionStatus.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectionStatus.MOBILE;
        }
        // Any other connected type, such as ethernet, is reported as UNKNOWN.
        return ConnectionStatus.UNKNOWN;
    }
}
