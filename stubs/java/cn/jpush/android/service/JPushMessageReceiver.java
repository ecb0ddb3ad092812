// Stand-in for the JPush SDK (cn.jpush.android, not served), written from the app's callers (UserInfoUtil,
// ServerDao, AppJPushMessageReceiver, MyReceiver, MyOlderReceiver, KeepAliveJobSchedulerService,
// DeeplinkDispatchActivity). No push service is reached:  the receiver the app subclasses for tag and alias results.
// It takes JPushInterface.ACTION_RECEIVE_MESSAGE broadcasts and calls the matching method.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String[] tags = intent.getStringArrayExtra("cn.jpush.android.stand_in.TAGS");
        Set<String> tagSet = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
        JPushMessage message = new JPushMessage(
                intent.getIntExtra("cn.jpush.android.stand_in.SEQUENCE", 0),
                intent.getIntExtra("cn.jpush.android.stand_in.ERROR_CODE", 0),
                intent.getStringExtra("cn.jpush.android.stand_in.ALIAS"),
                tagSet);
        if ("tags".equals(intent.getStringExtra("cn.jpush.android.stand_in.OPERATION"))) {
            onTagOperatorResult(context, message);
        } else {
            onAliasOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
