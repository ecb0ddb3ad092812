/*
 * Routes a points-task type to the screen where the user can do that task. goTask first hands the
 * type to the calling context if it implements JumpTaskIFace, then always runs its own switch. In
 * that switch, some types post a GoIndexEvent naming a main tab, others start an activity
 * directly, one loads follow-list tabs from the server before opening them, and one opens the
 * system notification settings. jumpFollow and jumpNotifySettings are private and reached only
 * through goTask, and no state is kept between calls.
 */
package com.galmelix.client.ui.points;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.newbean.FindMemberTitleBeans;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.discovery.bean.MapIntent;
import com.galmelix.client.discovery.view.ArtMoreActivity;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.found.GetFindMemberTitleApi;
import com.galmelix.client.mine.mydrawlist.ui.MyDrawListActivity;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class TaskHelper {

    /**
     * Task type codes are the odd numbers 1 to 39, and goTask matches them exactly; any other
     * value leaves the switch without navigating anywhere.
     */
    public static final int TASK_TYPE_SET_INTEREST_LABEL = 1;
    public static final int TASK_TYPE_UPLOAD_PIC = 3;
    public static final int TASK_TYPE_IMPROVE_PERSONAL_INFO = 5;
    public static final int TASK_TYPE_FOLLOW = 7;
    public static final int TASK_TYPE_PUBLISH_TOPIC_2_CIRCLE = 9;
    public static final int TASK_TYPE_PUBLIC_WORK = 11;
    public static final int TASK_TYPE_CREATE_ALBUM = 13;
    public static final int TASK_TYPE_COMPLETE_ID_AUTH = 15;
    public static final int TASK_TYPE_TURN_ON_NOTIFY = 17;
    public static final int TASK_TYPE_COMMENT = 19;
    public static final int TASK_TYPE_FREE_COLLECT = 21;
    public static final int TASK_TYPE_PAID_COLLECT = 23;
    public static final int TASK_TYPE_SHARE_CONTENT = 25;
    public static final int TASK_TYPE_UPLOAD_PRIVATE = 27;
    public static final int TASK_TYPE_UPLOAD_PUBLIC = 29;
    public static final int TASK_TYPE_FOLLOW_USER = 31;
    public static final int TASK_TYPE_PUNLIC_TOPIC = 33;
    public static final int TASK_TYPE_WORK_GOOD = 35;
    public static final int TASK_TYPE_FOLLOW_COUNT_FINISH = 37;
    public static final int TASK_TYPE_WORK_APPROVE = 39;


    /**
     * The JumpTaskIFace callback does not replace the default routing: both run, the callback
     * first. For example TASK_TYPE_COMMENT (19) calls jump(19) and then still posts
     * GoIndexEvent("HOME").
     */
    public static void goTask(Context context, int taskType) {
        if (context instanceof JumpTaskIFace) {
            JumpTaskIFace jumpTaskIFace = (JumpTaskIFace) context;
            jumpTaskIFace.jump(taskType);
        }
        switch (taskType) {
            case TASK_TYPE_SHARE_CONTENT:
            case TASK_TYPE_WORK_GOOD:
            case TASK_TYPE_COMMENT://回到首页
                // Share, like and comment tasks all go to the home tab; the event goes to the
                // default bus and only has an effect if a subscriber handles GoIndexEvent.
                EventBus.getDefault().post(new GoIndexEvent("HOME"));
                break;
            case TASK_TYPE_FREE_COLLECT://打开作品库筛选，选中“免费”
                // The second argument is a JSON filter list with a single entry; the free and paid
                // cases differ only in the label and that entry's value field.
                ArtLibFilterActivity.start(context, "免费", "[{\"id\":\"5\",\"value\":\"1\"}]");
                break;
            case TASK_TYPE_PAID_COLLECT://打开作品库筛选，选中“收费”
                ArtLibFilterActivity.start(context, "收费", "[{\"id\":\"5\",\"value\":\"2\"}]");
                break;
            case TASK_TYPE_FOLLOW_COUNT_FINISH:
            case TASK_TYPE_FOLLOW://打开关注列表，默认选中艺术机构
                // Both follow-related types preselect the organisation tab, which only works if a
                // server title equals this label exactly.
                jumpFollow(context, "艺术机构");
                break;
            case TASK_TYPE_FOLLOW_USER://打开关注列表，默认选中艺术家
                jumpFollow(context, "艺术家");
                break;
            case TASK_TYPE_TURN_ON_NOTIFY://跳转开启通知权限
                // When notifications are already enabled, this type opens nothing beyond the
                // callback above.
                boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
                if (!isEnable)
                    jumpNotifySettings(context);
                break;
            case TASK_TYPE_IMPROVE_PERSONAL_INFO://跳转用户信息页面（完善）
                UserDataInfoActivity.startActivity(context);


                break;
            case TASK_TYPE_SET_INTEREST_LABEL: //跳转修改感兴趣的画风标签
                FavouriteLableSelectActivity.launch(context, 2);
                break;
            case TASK_TYPE_CREATE_ALBUM:
                MyDrawListActivity.launch(context);
                break;
            case TASK_TYPE_UPLOAD_PRIVATE:
            case TASK_TYPE_UPLOAD_PIC:
            case TASK_TYPE_COMPLETE_ID_AUTH:
                // Private upload, picture upload and ID verification all switch to the MINE tab
                // instead of starting a screen here.
                EventBus.getDefault().post(new GoIndexEvent("MINE"));
                break;

            case TASK_TYPE_PUNLIC_TOPIC:
            case TASK_TYPE_PUBLISH_TOPIC_2_CIRCLE: //圈子
                EventBus.getDefault().post(new GoIndexEvent("CIRCLE"));
                break;
            case TASK_TYPE_UPLOAD_PUBLIC:
            case TASK_TYPE_PUBLIC_WORK:
            case TASK_TYPE_WORK_APPROVE:

                // The same argument 1 is passed for all three types, so they open the same screen
                // state.
                MyPublicUpPhotoActivity.launch(context, 1);
                break;
        }
    }

    /**
     * Detected with instanceof on the exact Context given to goTask, so a wrapper around an
     * implementing activity is not recognised.
     */
    public interface JumpTaskIFace {
        void jump(int goType);
    }

    /**
     * Opens the follow list asynchronously: the screen appears only after the title request
     * succeeds with non-null data. The failure and error callbacks are empty, so the tap then
     * shows nothing.
     */
    private static void jumpFollow(final Context context, final String label) {
        GetFindMemberTitleApi findMemberTitleApi = new GetFindMemberTitleApi();
        HttpEngine.getInstance().doHttpRequest(findMemberTitleApi, new HttpRequestListener<GalleryBaseModel<FindMemberTitleBeans>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FindMemberTitleBeans> data, String msg) {
                if(data != null && data.getData() != null){
                    // LinkedHashMap keeps the server's order, so a title's insertion position
                    // matches the tab index that showCurrentType is counted against.
                    LinkedHashMap titles = new LinkedHashMap<>();
                    int showCurrentType = 0;
                    int indexSelectTemp = 0;
                    for (FindMemberTitleBeans.FindMemberTitleBean findMemberTitleBean : data.getData().getList()) {
                        titles.put(findMemberTitleBean.getTitle(), findMemberTitleBean.getType());
                        // Takes the index of the title equal to label; if none matches it stays 0,
                        // the first tab, and if several match the last wins. With titles in the
                        // order 艺术家, 艺术机构 and label 艺术机构, showCurrentType becomes 1.
                        if(label.equals(findMemberTitleBean.getTitle())){
                            showCurrentType = indexSelectTemp;
                        }
                        indexSelectTemp ++ ;
                    }
                    MapIntent mapIntent = new MapIntent();
                    mapIntent.setMap(titles);
                    ArtMoreActivity.launch(context, mapIntent, showCurrentType);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<FindMemberTitleBeans> data, String msg) {

            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Tries the per-app notification settings screen first; if starting it throws, the catch falls
     * back to the general app details screen for this package.
     */
    private static void jumpNotifySettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            // The package and uid are sent under two key styles, so the intent carries all four
            // extras whichever set the settings screen reads.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Uri.fromParts builds a package-scheme URI holding this app's package name, which
            // this settings action uses to pick the app.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }
}
