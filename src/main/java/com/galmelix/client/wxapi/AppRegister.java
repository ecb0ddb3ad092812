/*
 * A broadcast receiver that, on any broadcast delivered to it, creates a WeChat API object and
 * registers this app's ID with WeChat.
 */
package com.galmelix.client.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
