// Stand-in for the JPush SDK (cn.jpush.android, not served), written from the app's callers (UserInfoUtil,
// ServerDao, AppJPushMessageReceiver, MyReceiver, MyOlderReceiver, KeepAliveJobSchedulerService,
// DeeplinkDispatchActivity). No push service is reached:  the result of a tag or alias request, as JPushMessageReceiver gets it.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }
}
