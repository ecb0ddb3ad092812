// Stand-in for the JPush SDK (cn.jpush.android, not served), written from the app's callers (UserInfoUtil,
// ServerDao, AppJPushMessageReceiver, MyReceiver, MyOlderReceiver, KeepAliveJobSchedulerService,
// DeeplinkDispatchActivity). No push service is reached:  the callback of the old alias call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
