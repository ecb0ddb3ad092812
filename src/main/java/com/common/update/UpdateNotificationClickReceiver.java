/*
 * Reposts any received broadcast as a RetryUpdateBean on the default EventBus; the intent's
 * contents are ignored.
 */
package com.common.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.update.pojo.RetryUpdateBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击升级通知时，发送重试升级事件
 */
public class UpdateNotificationClickReceiver extends BroadcastReceiver {
	public static final String ACTION="updateClick";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// No check against ACTION; every delivered intent posts.
		EventBus.getDefault().post(new RetryUpdateBean());
	}

}
