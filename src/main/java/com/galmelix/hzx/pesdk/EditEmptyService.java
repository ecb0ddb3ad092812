/*
 * A started service that does nothing but log a message when it is created; onBind returns null,
 * so clients cannot bind to it.
 */
package com.galmelix.hzx.pesdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galmelix.hzx.pesdk.ui.picedit.simplecropview.util.Logger;

public class EditEmptyService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("启动EditEmptyService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
