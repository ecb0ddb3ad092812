// Stand-in for the JPush SDK (cn.jpush.android, not served), written from the app's callers (UserInfoUtil,
// ServerDao, AppJPushMessageReceiver, MyReceiver, MyOlderReceiver, KeepAliveJobSchedulerService,
// DeeplinkDispatchActivity). No push service is reached:  the registration id, alias and tags are kept
// locally (SharedPreferences "jpush_stand_in") and every request succeeds (error code 0). The result of
// a tag or alias request reaches the app's JPushMessageReceiver as the broadcast ACTION_RECEIVE_MESSAGE
// (sent to the app's own package); init() sends ACTION_REGISTRATION_ID with the registration id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike the JPush SDK, this class sends only two kinds of broadcast: the registration broadcast
 * from init and the tag and alias results. Nothing here posts a notification or sends the message,
 * notification, rich-push or connection broadcasts, so receivers waiting for those actions get
 * nothing.
 */
public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    /** Carries tag and alias results to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    static final String EXTRA_OPERATION = "cn.jpush.android.stand_in.OPERATION";
    static final String EXTRA_SEQUENCE = "cn.jpush.android.stand_in.SEQUENCE";
    static final String EXTRA_ERROR_CODE = "cn.jpush.android.stand_in.ERROR_CODE";
    static final String EXTRA_ALIAS = "cn.jpush.android.stand_in.ALIAS";
    static final String EXTRA_TAGS = "cn.jpush.android.stand_in.TAGS";
    static final String OPERATION_TAGS = "tags";
    static final String OPERATION_ALIAS = "alias";

    private static final String PREFS = "jpush_stand_in";
    private static BasicPushNotificationBuilder defaultBuilder;

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // The id is made on the device from the first 19 hex digits of a random UUID and then
            // kept. The JPush SDK gets the registration id from its server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        prefs.edit().putString("registration_id", id).putBoolean("stopped", false).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, id));
    }

    /** Push counts as stopped until init() has run. */
    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", true);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        // The builder is only stored, and nothing in this class reads it; the JPush SDK uses it to
        // style the notifications it posts.
        defaultBuilder = builder;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        sendResult(context, OPERATION_ALIAS, sequence, alias, null);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        sendResult(context, OPERATION_ALIAS, sequence, null, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> copy = tags == null ? new HashSet<>() : new HashSet<>(tags);
        // Tags are stored as given, with no check of their count, length or characters, whereas
        // the JPush SDK rejects invalid tags with a non-zero error code.
        prefs(context).edit().putStringSet("tags", copy).apply();
        sendResult(context, OPERATION_TAGS, sequence, null, copy);
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
        sendResult(context, OPERATION_TAGS, sequence, null, Collections.emptySet());
    }

    /** The old alias call: the callback gets 0 (success) on the main thread. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, null));
        }
    }

    /** Opening a notification is reported to no one. */
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }

    private static void sendResult(Context context, String operation, int sequence, String alias, Set<String> tags) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_OPERATION, operation)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ERROR_CODE, 0);
        if (alias != null) {
            intent.putExtra(EXTRA_ALIAS, alias);
        }
        if (tags != null) {
            intent.putExtra(EXTRA_TAGS, tags.toArray(new String[0]));
        }
        context.sendBroadcast(intent);
    }
}
