// Stand-in for the GrowingIO analytics agent (com.growingio, not served), written from its one caller
// (KeepAliveJobSchedulerService): records nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Service;
import android.content.Intent;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }
}
