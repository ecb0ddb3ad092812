/*
 * Logs the current system locale on each broadcast it receives, then asks UserInfoUtil to set the
 * JPush alias again.
 */
package com.galmelix.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;

//监听语言切换的接收器
public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("LanguageReceiver","语言切换了"+ LocaleUtil.getSystemLocaleStr(context));
        UserInfoUtil.getInstance().setJpushAlias();
    }
}
