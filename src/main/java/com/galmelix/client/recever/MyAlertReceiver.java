/*
 * A broadcast receiver whose constructor and onReceive are empty, so any broadcast delivered to it
 * has no effect.
 */
package com.galmelix.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyAlertReceiver extends BroadcastReceiver {

    public MyAlertReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
