/*
 * Receives JPush broadcasts and turns them into app events. onReceive resets the default
 * notification style to sound and posts a network-change event when the action is a connection
 * change. For received messages and notifications it parses the JSON extra and switches on its
 * "type" field. Depending on the type it posts EventBus events, cancels shown notifications or
 * forwards data through IGalleryBaseActivity. Branches that return skip the final local "sys_news"
 * broadcast, while the rest send it. Opened notifications are forwarded to
 * DeeplinkDispatchActivity.
 */
package com.galmelix.client.recever;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.ChattingEventBusBean;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.eventbean.MyGalleryListRefreshEventBusBean;
import com.galmelix.client.bean.eventbean.NetWorkChangeBusBean;
import com.galmelix.client.e2.bean.E2ParentContentUpdateEvent;
import com.galmelix.client.e2.bean.E2ParentManagerPageEvent;
import com.galmelix.client.e2.bean.E2ParentShareScreenEvent;
import com.galmelix.client.ui.DeeplinkDispatchActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "haitian";
    private static final String jumpValue = "jumpValue";
    /**
     * Looked up on the first onReceive, before any branch that calls cancelAll, and reused while
     * this instance lives.
     */
    private NotificationManager nm;
    private boolean isAppOnForeground(Context context){
        // Treats the whole app as foreground when IGalleryApplication reports more than zero
        // activities, regardless of which activity is on top.
        return IGalleryApplication.getInstance().getActivityAount()>0;
    }
    private void transferActivity(Context context,Bundle bundle){
        Logger.YMM().e(TAG,"[MyReceiver] 接收到推送下来的通知: " + bundle.getString("cn.jpush.android.MESSAGE"));
        Intent intent = new Intent();
        intent.setClass(context,DeeplinkDispatchActivity.class );
        // NEW_TASK is required because the start comes from a receiver context rather than an
        // activity. CLEAR_TOP removes activities above an existing DeeplinkDispatchActivity in
        // that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The three JPush extras are passed on under the keys "receiver", "title" and "alert",
        // which DeeplinkDispatchActivity must read by those names.
        intent.putExtra("receiver",bundle.getString("cn.jpush.android.EXTRA"));
        intent.putExtra("title",bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        intent.putExtra("alert",bundle.getString("cn.jpush.android.ALERT"));
        context.startActivity(intent);
    }

    /**
     * 设置显示的通知样式
     * @param type  true:提示声音, false:提示灯光
     */
    private void setStyleBasic(boolean type, Context context){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.launch_icon;
        builder.notificationFlags =  Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        if (type == true){
            //提示声音
            builder.notificationDefaults = Notification.DEFAULT_SOUND;
        }else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;  //提示灯光
        }

        // The builder is set globally in JPush, so the last call wins. onReceive sets sound on
        // every broadcast, and types 33, 34, 37, 38 and 39 switch to lights just before returning.
        JPushInterface.setDefaultPushNotificationBuilder(builder);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if(nm==null){
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Runs before the action is checked, so every broadcast restores the sound style that an
        // earlier lights branch may have left.
        setStyleBasic(true,context);
        // Set true only for received messages and notifications. The branches that return leave
        // before the check at the end, so they never send "sys_news".
        boolean sendBroadcast = false;
        String action = intent.getAction();

        //网络连接变化时发送事件
        sendNetChangeBus(action);
        Logger.YMM().e(TAG, "228-[MyReceiver] onReceive - " + action + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            Logger.BJH().e("200-[MyReceiver]  JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action) || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            Logger.BJH().e("200-[MyReceiver]  系统通知接收");
            // Defaults to broadcasting "sys_news". Only type "2" with ChatActivity on top clears
            // it, and the other opt-outs return early.
            sendBroadcast = true;
            //解析推送消息
            String pushMsg = (String) bundle.get(JPushInterface.EXTRA_EXTRA);
            // A missing or empty extra skips parsing entirely, and the message still ends in the
            // "sys_news" broadcast.
            if (!TextUtils.isEmpty(pushMsg)) {
                Logger.HT().e("pushMsg=" + pushMsg);
                try {
                    // Malformed JSON, or a getString on a missing key, throws JSONException into
                    // the catch below. Unless the type "2" branch already cleared the flag, flow
                    // then reaches the "sys_news" broadcast.
                    JSONObject jsonObject = new JSONObject(pushMsg);
                    // optString yields an empty string when "type" is absent, which matches no
                    // branch, so such a message only triggers the "sys_news" broadcast.
                    String pushType = jsonObject.optString(EXTRA_TYPE);

                    if ("2".equals(pushType)) {
                        // When ChatActivity is not the top activity, type "2" does nothing special
                        // and ends with the "sys_news" broadcast like an unknown type.
                        boolean a = isForeground(context, ChatActivity.class);
                        if (a) {
                            //聊天界面在前台时不发送广播
                            sendBroadcast = false;
                            // 收消息
                            ChattingEventBusBean event = new ChattingEventBusBean();
                            // The flag is cleared before this read, so a missing "uId" is caught,
                            // and neither the event nor the "sys_news" broadcast is sent.
                            event.setSenderId(jsonObject.getString(EXTRA_UID));
                            EventBus.getDefault().post(event);
                            //取消所有的通知栏
                            nm.cancelAll();
                            return;

                        }
                    } else if ("10".equals(pushType)) {

                        // Types "10" and "35" do the same cancel and GoIndexEvent post, but only
                        // "10" returns; "35" continues to the "sys_news" broadcast.
                        nm.cancelAll();
                        GoIndexEvent goIndexEvent = new GoIndexEvent("REFESH");
                        EventBus.getDefault().post(goIndexEvent);
                        return;
                    } else if ("11".equals(pushType)) {
                        //收集前台 通知展示
                        String state = jsonObject.getString(EXTRA_STATE);
                        // Example: state "0" with an activity open forwards the sender ("u_id"),
                        // recipient ("uId") and "macId" and returns. State "1" posts a
                        // gallery-list refresh and then broadcasts "sys_news". Any other state
                        // only broadcasts.
                        if (isAppOnForeground(context) && "0".equals(state)) {
                            String from_id = jsonObject.getString("u_id");
                            String to_id = jsonObject.getString(EXTRA_UID);
                            String macId = jsonObject.getString(EXTRA_MACID);
                            // 收消息
                            IGalleryBaseActivity.sendBroadCastS(context, true, state, bundle.getString(JPushInterface.EXTRA_ALERT), from_id, macId, to_id, pushType);
                            return;
                        } else {
                            if ("1".equals(state)) {
                                MyGalleryListRefreshEventBusBean event = new MyGalleryListRefreshEventBusBean();
                                EventBus.getDefault().post(event);
                            }
                        }

                    } else if ("35".equals(pushType)) {
                        // 收消息
                        nm.cancelAll();
                        GoIndexEvent goIndexEvent = new GoIndexEvent("REFESH");
                        EventBus.getDefault().post(goIndexEvent);
                    } else if ("12".equals(pushType)) {
                        //收集前台 通知展示
                        if (isAppOnForeground(context)) {
                            String state = jsonObject.getString(EXTRA_STATE);
                            if ("0".equals(state)) {
                                // EXTRA_U_ID holds "u_id", the same key type "11" reads as a
                                // literal; it differs from EXTRA_UID, which is "uId".
                                String from_id = jsonObject.getString(EXTRA_U_ID);
                                String to_id = jsonObject.getString(EXTRA_UID);
                                String macId = jsonObject.getString(EXTRA_MACID);
                                // 收消息
                                IGalleryBaseActivity.sendBroadCastS(context, true, state, bundle.getString(JPushInterface.EXTRA_ALERT), from_id, macId, to_id, pushType);
                                return;
                            }
                        }
                    }else if ("33".equals(pushType)){   //屏幕广播
                        // Types 33, 34, 37, 38 and 39 share one pattern: switch to the lights
                        // style, clear all notifications, post an E2 event and return without the
                        // "sys_news" broadcast.
                        setStyleBasic(false,context);
                        nm.cancelAll();
                         E2ParentShareScreenEvent e2ParentShareScreenEvent = new E2ParentShareScreenEvent();
                         e2ParentShareScreenEvent.activeTime = jsonObject.getString("activeTime");
                         e2ParentShareScreenEvent.playVideoUrl = jsonObject.getString("url");
                         // Types 33, 38 and 39 share E2ParentShareScreenEvent and are told apart
                         // by this field. Only 33 fills activeTime and playVideoUrl, so for 38 and
                         // 39 those fields are left unset here.
                         e2ParentShareScreenEvent.type = 33;
                        Logger.HT().e("MyReceiver 33 activeTime --- "+e2ParentShareScreenEvent.toString());
                        EventBus.getDefault().post(e2ParentShareScreenEvent);
                        return;

                    }else if ("34".equals(pushType)){
                        setStyleBasic(false,context);
                        nm.cancelAll();
                        E2ParentManagerPageEvent e2ParentManagerPageEvent = new E2ParentManagerPageEvent();
                        // Of the E2 branches, only type 34 sets parentType, to 1, along with
                        // activeTime, appName and url.
                        e2ParentManagerPageEvent.parentType = 1;
                        e2ParentManagerPageEvent.activeTime = jsonObject.getString("activeTime");
                        e2ParentManagerPageEvent.appName = jsonObject.getString("appName");
                        e2ParentManagerPageEvent.url = jsonObject.getString("url");
                        Logger.HT().e("MyReceiver 34 activeTime --- "+e2ParentManagerPageEvent.toString());
                        EventBus.getDefault().post(e2ParentManagerPageEvent);
                        return;

                    }
                    else if ("37".equals(pushType)){

                        setStyleBasic(false,context);
                        nm.cancelAll();
                        E2ParentContentUpdateEvent e2ParentContentUpdateEvent = new E2ParentContentUpdateEvent();
                        Logger.HT().e("---- MyReceiver 37 activeTime --- ");
                        EventBus.getDefault().post(e2ParentContentUpdateEvent);
                        return;

                    }else if ("38".equals(pushType)){

                        setStyleBasic(false,context);
                        nm.cancelAll();
                        E2ParentShareScreenEvent e2ParentShareScreenEvent = new E2ParentShareScreenEvent();
                        Logger.HT().e("---- MyReceiver 38 activeTime --- ");
                        e2ParentShareScreenEvent.type = 38;
                        EventBus.getDefault().post(e2ParentShareScreenEvent);
                        return;

                    }else if ("39".equals(pushType)){
                        setStyleBasic(false,context);
                        nm.cancelAll();

                        E2ParentShareScreenEvent e2ParentShareScreenEvent = new E2ParentShareScreenEvent();
                        Logger.HT().e("---- MyReceiver 39 activeTime --- ");
                        e2ParentShareScreenEvent.type = 39;
                        EventBus.getDefault().post(e2ParentShareScreenEvent);
                        return;
                    }


                } catch (Exception e) {
                    // After logging, flow continues to the "sys_news" check, so a bad payload is
                    // still announced unless the flag was already cleared.
                    Logger.YMM().e("MyReceiver 异常 --- ", "", e);
                }

            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Logger.YMM().e(TAG, "[MyReceiver] 用户点击打开了通知");
            // Opening a notification leaves sendBroadcast false, so this path only starts the
            // activity.
            transferActivity(context,bundle);
        }
        if (sendBroadcast){
            sendBroadcast(context);
        }
    }
    private void sendBroadcast( Context mContext){
        // Carries no extras, so listeners learn only that a message or notification arrived.
        // LocalBroadcastManager keeps it inside this app's process.
        Intent localIntent = new Intent("sys_news");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
    }
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log text of every extra. The notification id and connection change are read as
        // int and boolean, the JSON extra is expanded one line per JSON key, and every other key
        // is read with getString.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\n EXTRA_NOTIFICATION_ID key:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\n EXTRA_CONNECTION_CHANGE key:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty JSON extra adds nothing and moves on to the next key through continue.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // The line names the bundle key, not the JSON key, before the bracket. The
                        // JSON key and its optString value follow inside it.
                        sb.append("\n EXTRA_EXTRA key:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\n ***** key:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //判断某个界面是否在前台
    public static boolean isForeground(Context context, Class cls) {
        // Delegates to the string overload with the fully qualified class name, which is what
        // topActivity reports.
        return isForeground(context, cls.getName());
    }
    /**
     * 判断某个界面是否在前台
     *
     * @param context       Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task and compares its top activity's class name exactly. An empty
        // result or any other top activity gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
    private void sendNetChangeBus(String action){
        // Called for every action, but posts NetWorkChangeBusBean only on a JPush connection
        // change, which then still goes through the normal action checks below.
        if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)){
            NetWorkChangeBusBean event = new NetWorkChangeBusBean();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The JSON keys read from the push extra. "uId" and "u_id" are distinct keys, and type "11"
     * and "12" messages use both to carry recipient and sender.
     */
    private static final String EXTRA_TYPE = "type";

    private static final String EXTRA_NIKE = "nike";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_UID = "uId";
    private static final String EXTRA_MACID = "macId";
    private static final String EXTRA_PID = "pId";
    private static final String EXTRA_U_ID = "u_id";
}
