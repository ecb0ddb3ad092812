// Stand-in for the JPush SDK (cn.jpush.android, not served), written from the app's callers (UserInfoUtil,
// ServerDao, AppJPushMessageReceiver, MyReceiver, MyOlderReceiver, KeepAliveJobSchedulerService,
// DeeplinkDispatchActivity). No push service is reached:  the look of the notifications the SDK would post.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
