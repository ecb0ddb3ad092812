/*
 * Handles push-service broadcasts, dispatching on the JPushInterface action. A custom message
 * carries a JSON extra whose type field selects an in-app reaction: a chat refresh, a device-share
 * dialog or a device message. An opened notification uses the same type field to start the
 * matching screen, but only while the user is logged in; for chat it first looks up the sender's
 * name through ServerDao. After a custom message or a received notification, a local sys_news
 * broadcast lets in-process listeners refresh. Opened notifications and the other actions do not
 * send it.
 */
package com.galmelix.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.SelectName;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.SettingsActivity;
import com.galmelix.client.ui.authentication.MessageInfoActivity;
import com.galmelix.client.ui.equipment.EquipmentShearActivity;
import com.galmelix.client.ui.equipment.MyEquipmentActivity;
import com.galmelix.client.ui.user.BillOrderActivity;
import com.galmelix.client.ui.user.SellOrderInfoActivity;
import com.galmelix.client.ui.works.ChatActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyOlderReceiver extends BroadcastReceiver {
    private static final String TAG = "ixnezo";

    /**
     * Created lazily on the first onReceive from the context passed in, then reused by the
     * chat-name lookup.
     */
    private ServerDao serverDao;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (serverDao == null)
            serverDao = new ServerDao(context);
        String action = intent.getAction();

        // bundleToString iterates the extras, so this line expects the intent to carry a non-null
        // Bundle.
        Log.d(TAG, "[MyReceiver] onReceive - " + action + ", extras: " + bundleToString(bundle));

        // Set true for a custom message or a received notification, then checked after the
        // dispatch to decide whether to send sys_news.
        boolean single = false;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            try {
                // getString throws JSONException for a missing key, so any absent field ends this
                // branch early through the catch below.
                JSONObject o = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息:EXTRA_EXTRA====" + o);
                String sort = o.getString("type");
                String id = o.getString("n_id");

                // Type 2 is a chat message for conversation n_id; both the chat screen and the
                // base activity are notified.
                if ("2".equals(sort)) {// 特定人的聊天
                    ChatActivity.notifyNewMessage(context, id);
                    BaseActivity.notifyNewMessage(context);
                } else if ("6".equals(sort)) {
                    // Type 6 is device sharing: types 1 is an invitation, and types 2 is a reply
                    // whose state of 1 or 2 selects the accepted or declined text. Because state
                    // is read before types is checked, a payload without state fails even for an
                    // invitation.
                    String typesStr = o.getString("types");
                    String state = o.getString("state");
                    if ("1".equals(typesStr)) {
                        String cliUid = o.getString("u_id");
                        // u_id, n_id and uid are passed unchanged to the dialog for the
                        // invitation.
                        String svrUid = o.getString("uid");
                        // 1---邀请我加入设备
                        BaseActivity.showShareDialog(context, true, typesStr, bundle.getString(JPushInterface.EXTRA_MESSAGE), cliUid, id, svrUid);

                    } else if ("2".equals(typesStr)) {
                        if ("1".equals(state)) {
                            // 我接受邀请加入设备iGallery
                            MyEquipmentActivity.sendRefreshBroadcast(context);
                            EquipmentShearActivity.sendRefreshBroadcast(context);
                            BaseActivity.showShareDialog(context, true, typesStr, bundle.getString(JPushInterface.EXTRA_MESSAGE) + "同意添加设备iGallery", null, null, null);
                        } else if ("2".equals(state)) {
                            // 我拒绝邀请加入设备iGallery
                            BaseActivity.showShareDialog(context, true, typesStr, bundle.getString(JPushInterface.EXTRA_MESSAGE) + "拒绝添加设备iGallery", null, null, null);
                        }
                    }
                } else if ("8".equals(sort)) {
                    // 设备消息
                    BaseActivity.showDeviceMessage(context, true, o.getString("content"));
                }

            } catch (Exception e) {
                // Catches every exception: a malformed payload is only logged, and single is still
                // set below, so sys_news is broadcast anyway.
                e.printStackTrace();
            }
            single = true;
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            single = true;
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Login is checked through a new ServerDao rather than the cached field; when logged
            // out, only a toast is shown.
            if (new ServerDao(context).isLogin()) {//在登录状态下才能打开消息
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                try {
                    JSONObject o = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知:EXTRA_EXTRA====" + o);
                    String sort = o.getString("type");
                    // Declared final because the asynchronous chat-name callback below captures
                    // it.
                    final String id = o.getString("n_id");
                    Log.d(TAG, "onReceive: bundle.getString(JPushInterface.EXTRA_ALERT) ======" + bundle.getString(JPushInterface.EXTRA_ALERT));
                    // type；1---意外待发货订单2--聊天界面,3--专场,4--精选推荐5--系统消息6--设备分享7--账单显示列表
                    if ("1".equals(sort)) {// 订单
                        SellOrderInfoActivity.startActivity(context, id);
                    } else if ("2".equals(sort)) {// 单人
                        // The chat screen needs the partner's display name, so it opens only after
                        // selectName succeeds and returns a non-null name; a failed lookup does
                        // nothing.
                        serverDao.selectName(id, new RequestCallBack<SelectName>() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void finish(NetResponse<SelectName> response) {
                                if (response.netMsg.success) {
                                    //跳转到特定人的聊天界面
                                    if(response.content.name != null){
                                        ChatActivity.startChatWithContext(context,id,response.content.name);
                                    }
                                }
                            }
                        });
                    } else if ("3".equals(sort)) {// 专场
                        MessageInfoActivity.startActivity(context, id);
                    } else if ("4".equals(sort)) {// 精选推荐
                        IndexActivity.startActivity(context, true);
                    } else if ("5".equals(sort)) {// 系统消息
                        SettingsActivity.startActivity(context, true);
                    } else if ("6".equals(sort)) {// 设备分享
                        // Unlike the custom-message path, the text comes from EXTRA_ALERT and
                        // types 2 has no state check.
                        String typesStr = o.getString("types");
                        if ("1".equals(typesStr)) {
                            String cliUid = o.getString("u_id");
                            String svrUid = o.getString("uid");
                            // 1---邀请我加入设备
                            BaseActivity.showShareDialog(context, true, typesStr, bundle.getString(JPushInterface.EXTRA_ALERT) + "邀请您添加设备iGallery", cliUid, id, svrUid);
                        } else if ("2".equals(typesStr)) {
                            // 2--对方同意添加设备
                            BaseActivity.showShareDialog(context, true, typesStr, bundle.getString(JPushInterface.EXTRA_ALERT) + "同意添加设备iGallery", null, null, null);
                        }
                    } else if ("7".equals(sort)) {// 账单显示列表
                        BillOrderActivity.startActivity(context, o.getString("n_id"), true);
                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here, unlike the catch-all in the
                    // custom-message branch.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "您只有在登录状态下才能点开此消息！", Toast.LENGTH_SHORT).show();
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {

        }
        // Sent after the dispatch, so listeners refresh even when parsing failed.
        if (single) {
            sendSysNewsBroadcast(context);
        }
    }

    /**
     * 发送系统消息本地广播
     */
    private void sendSysNewsBroadcast(Context context) {
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this exact action string.
        Intent intent = new Intent("sys_news");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds one log entry per extra. Values are read by key type: the notification id as an
        // int, the connection change as a boolean, and all other keys as strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\n EXTRA_NOTIFICATION_ID key:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\n EXTRA_CONNECTION_CHANGE key:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped, because parsing it would throw
                // JSONException.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON field becomes its own entry, tagged with the outer bundle key.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\n EXTRA_EXTRA key:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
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

}
