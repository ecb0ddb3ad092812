/*
 * Defines a broadcast receiver whose onReceive ignores every broadcast delivered to it.
 */
package com.galmelix.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
