/*
 * Routes notification taps and in-app links to app screens. jumpByNotice parses a JSON payload and
 * sends logged-out users to IndexActivity for the login-gated codes. It handles the
 * notification-only codes 1–13 and 42 itself, then passes the type to the private jumpByApp, which
 * reads target ids for the later codes. The public jumpByApp overload takes those same fields as
 * plain strings. Both dispatchers send code 22 to jumpByType22, which maps a second code to a home
 * tab, a section screen or the daily picture lookup, and send code 21 to jump2Web. The only state
 * kept is the lazily created singleton.
 */
package com.galmelix.client.recever;

import com.task.force.commonacc.sdk.utils.EnvironmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galmelix.client.art.view.ui.ArtAtlasHomeActivity;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.discovery.aircloudexhibition.ArtCloudExhibitionActivity;
import com.galmelix.client.discovery.everydaypic.EveryDayListActivity;
import com.galmelix.client.discovery.everydaypic.EveryDayPicActivity;
import com.galmelix.client.discovery.everydaypic.api.RecommendDailyTodayInfoApi;
import com.galmelix.client.discovery.everydaypic.bean.EveryPicCid;
import com.galmelix.client.discovery.view.FurnishingActivity;
import com.galmelix.client.discovery.view.GifActivity;
import com.galmelix.client.discovery.view.HeritageActivity;
import com.galmelix.client.e2.activities.SummerVocation2021WebViewActivity;
import com.galmelix.client.e2.bean.E2ParentShareScreenEvent;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.main.ui.ArtCourseListActivity2;
import com.galmelix.client.main.ui.ArtMoreProductsActivity;
import com.galmelix.client.main.ui.HomeVisionActivity;
import com.galmelix.client.ui.authentication.MessageCenterActivity;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.recommendhis.ui.RecommendHisNewActivity;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.ui.DeeplinkDispatchActivity;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.authentication.CommentMergeActivity;
import com.galmelix.client.ui.authentication.MessageInfoActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.ui.market.MarketCategoryListActivity2;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.oldpic.OldPicActivity;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.user.MyStoreActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.trackingsdk.beans.track.LaunchTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTransHelper {

    /**
     * Lazily created singleton; volatile so the double-checked read in getInstance sees a fully
     * constructed object.
     */
    private static volatile MyTransHelper instance;

    // 消息类型 实例参数：{"title":"JPush Test","content":"JPush","type":"1","nike":"测试"}
    // 1：点赞评论页面；2：聊天；3：订单详情；4-6：消息详情；7：首页；8：个人资料页面；9：作品详情（pId）；10：我的IGallery；11-13：首页通知；42：活动网页

    private static final String TYPE = "type";
    /**
     * Payload keys for the user, device and order-state values; jumpByNotice reads each one only
     * when its name occurs in the raw payload text, otherwise the value defaults to an empty
     * string.
     */
    private static final String EXTRA_UID = "uId";
    private static final String EXTRA_U_ID = "u_id";
    private static final String EXTRA_MACID = "macId";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_PID = "pId";
    private static final String EXTRA_NIKE = "nike";

    /**
     * Target field names: jumpValue carries the main id or URL, jumpId a secondary id (order,
     * message or category), jumpTitle the title handed to the opened screen.
     */
    private static final String JUMP_ID = "jumpId";
    private static final String JUMP_VALUE = "jumpValue";
    private static final String JUMP_TITLE = "jumpTitle";

    private MyTransHelper() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MyTransHelper getInstance() {
        if (instance == null) {
            synchronized (MyTransHelper.class) {
                if (instance == null) {
                    instance = new MyTransHelper();
                }
            }
        }
        return instance;
    }

    /*** 跳转 通知**/
    public void jumpByNotice(Context context, String extra, String nameS, String typeS) {
        // Recorded before parsing, so a tap is tracked even when the payload is not valid JSON and
        // nothing else happens.
        BoeTracking.trackEvent(new LaunchTrackingBean(3));
        try {
            // The type key is required: if it is missing, getString throws JSONException and the
            // catch below ends the method with no navigation.
            JSONObject jsonObject = new JSONObject(extra);
            final String type = jsonObject.getString(TYPE);
            // contains tests the raw JSON string rather than the parsed keys; absent values become
            // empty strings, so the extras and launches below never receive null from these four.
            String uId = extra.contains(EXTRA_UID) ? jsonObject.getString(EXTRA_UID) : "";
            String ad = extra.contains(EXTRA_U_ID) ? jsonObject.getString(EXTRA_U_ID) : "";
            String macid = extra.contains(EXTRA_MACID) ? jsonObject.getString(EXTRA_MACID) : "";
            String state = extra.contains(EXTRA_STATE) ? jsonObject.getString(EXTRA_STATE) : "";
            Intent intent = new Intent();

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; when
            // the caller is DeeplinkDispatchActivity the intent is left without flags.
            if (!(context instanceof DeeplinkDispatchActivity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An empty type becomes 0. Codes below 14, plus 40, need a session: type "9" while
            // logged out opens IndexActivity instead of the work detail, whereas "14" or "42"
            // continue to the switch.
            int notifId = Integer.parseInt(TextUtils.isEmpty(type) ? "0" : type);
            //需要登录判断
            if ((notifId < 14 || notifId==40) && !UserInfoUtil.getInstance().isLogin()) {
                //mac端，跳转到首页
                intent.setClass(context, IndexActivity.class);
                // The redirect sets the flags unconditionally, even when called from the dispatch
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                // Returning here keeps jumpByApp from also running for a logged-out user.
                return;
            }
            // After a break, control falls to jumpByApp, whose switch has no case for 1–13, so
            // those codes open one screen only. A logged-in type 40 matches neither switch and
            // opens nothing.
            switch (type) {
                case "1":
                    //点赞评论页面
                    CommentMergeActivity.launch(context, "SHOW_COMMENT_MY");
                    break;
                case "2":
                    //跳转聊天详情
                    ChatActivity.startActivity(context, uId, jsonObject.getString("nike"));
                    break;
                case "3":
                    //订单详情
                    String orderId = jsonObject.getString("jumpId");
                    if ("1".equals(state)) {
                        // 交易完成
                        MyOrderDetailBaseActivity.startActivity(context, true, orderId);
                    } else if ("2".equals(state)) {
                        // 退款
                        MyOrderDetailBaseActivity.startActivity(context, false, orderId);
                    }
                    break;
                case "4":
                case "5":
                case "6":
                    // jumpId
                    String jumpType = jsonObject.getString("jumpId");
                    MessageInfoActivity.startActivity(context, jumpType);
                    break;
                case "7":
                    IndexActivity.startActivity(context, false);
                    break;
                case "8":
                    //跳转个人资料
                    UserDataInfoActivity.startActivity(context);
                    break;
                case "9":
                    String pid = jsonObject.getString("pId");
                    IGalleryWorkDetailActivity.launch(context, pid, "");
                    break;
                case "10":
                    MyIGalleryListActivity.launch(context);
                    break;
                case "11":
                case "12":
                case "13":
                    // Codes 11–13 reuse the prepared intent, so it keeps the NEW_TASK|CLEAR_TOP
                    // flags set above, and IndexActivity gets the notification fields as extras.
                    intent.putExtra("isJPushTongZhi", true);
                    // Device and user ids are attached only for state "0"; other states send just
                    // type, state and name.
                    if ("0".equals(state)) {
                        //进入igs主界面第一项，拿不到参数
                        intent.putExtra("u_idS", ad);
                        intent.putExtra("mac_idS", macid);
                        intent.putExtra("uidS", uId);
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("typeS", state);
                    intent.putExtra("nameS", nameS);
                    intent.setClass(context, IndexActivity.class);
                    context.startActivity(intent);
                    break;
                case "42":
                    // Posts a type-42 event on the default EventBus before opening the page, so
                    // subscribers are notified even though this branch skips jumpByApp.
                    E2ParentShareScreenEvent e2ParentShareScreenEvent = new E2ParentShareScreenEvent();
                    e2ParentShareScreenEvent.type = 42;
                    EventBus.getDefault().post(e2ParentShareScreenEvent);
                    // Unlike the other lookups, mac is tested with has() on the parsed object; a
                    // missing key leaves the query parameter empty.
                    String macId = jsonObject.has("mac") ? jsonObject.getString("mac") : "";
                    String title = extra.contains("appBarTitle") ? jsonObject.getString("appBarTitle") : "";
                    // The page address with the mac id appended as macid goes through
                    // EnvironmentManager.overrideHost before launch.
                    SummerVocation2021WebViewActivity.launch(context, EnvironmentManager.overrideHost("https://app.example/ig-ui/app/202106summer/index.html?macid=" + macId), title);
                    // return rather than break, so this branch skips the jumpByApp call below.
                    return;
                default:
                    break;
            }
            // Reached for every type except 42 and the logged-out redirect; it receives the
            // already parsed object, so the payload is not parsed again.
            jumpByApp(context, type, jsonObject);
        } catch (JSONException e) {
            // A missing required key ends the jump after only printing the trace.
            e.printStackTrace();
        }
    }

    /*** 跳 转 App 部分原业务逻辑**/
    private void jumpByApp(Context context, String type, JSONObject jsonObject) {
        // Each case reads its field with getString; if the payload lacks it, JSONException skips
        // the launch. Codes 25, 26 and anything else outside the cases open nothing.
        try {
            switch (type) {
                case "14":
                    // 单品
                    String pid = jsonObject.getString("jumpValue");
                    ArtBaseDetailActivity.launchSingleProduct(context, pid);
                    break;
                case "15":
                    // 单图
                    String iedId = jsonObject.getString("jumpValue");
                    ArtBaseDetailActivity.launchSingleDraw(context, iedId);
                    break;
                case "16":
                    // 用户个人信息
                    String uid = jsonObject.getString("jumpValue");
                    UserDetailInfoActivity.launch(context, uid, -1, "");
                    break;
                case "17":
                    // 专题
                    String id = jsonObject.getString("jumpValue");
                    SpecialNewActivity.startActivity(context, id);
                    break;
                case "18":
                    // 展览大厅详情
                    String communityId = jsonObject.getString("jumpValue");
                    ExhibitionDetailActivity.launch(context, communityId);
                    break;
                case "19":
                    // 售品详情
                    String id1 = jsonObject.getString("jumpValue");
                    MarketGoodsDetailActivity.launch(context, id1);
                    break;
                case "20":
                    // 动态详情
                    String postId = jsonObject.getString("jumpValue");
                    IGalleryCommunityDetailsActivity.launch(context, postId);
                    break;
                case "21":
                    // 跳转web h5
                    String value = jsonObject.getString("jumpValue");
                    jump2Web(context, value);
                    break;
                case "22":
                    // 一级栏目
                    String value1 = jsonObject.getString("jumpValue");
                    // Code 22 needs jumpValue, jumpId and jumpTitle all present; a payload missing
                    // any of them opens nothing.
                    String value2 = jsonObject.getString("jumpId");
                    String value3 = jsonObject.getString("jumpTitle");
                    jumpByType22(context, value1, value2, value3);
                    break;
                case "23":
                    // 单视频
                    String videoId = jsonObject.getString("jumpValue");
                    ArtBaseDetailActivity.launchSingleVideo(context, videoId);
                    break;
                case "24":
                    // 独播全国总榜
                    OldPicActivity.launchAct(context, "");
                    break;
                case "27":
                    // 藏品回顾
                    RecommendHisNewActivity.launch(context);
                    break;
                case "28":
                    // 个人构图
                    String orderStatus = jsonObject.getString("state");
                    MyStoreActivity.launch(context, orderStatus);
                    break;
                case "29":
                    // 消息中心
                    MessageCenterActivity.startActivity(context);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type        类型
     * @param jumpValue   内容
     * @param jumpId
     * @param jumpTitle   name
     * @param orderStatus order
     */
    public void jumpByApp(Context context, String type, String jumpValue, String jumpId, String jumpTitle, String orderStatus) {
        // Logs every call, including ones with an empty type, before the guard below.
        Logger.BJH().e("MyTransHelper jumpByApp  type --- " + type + " --jumpValue-- " + jumpValue + " --jumpId-- " + jumpId + " --jumpTitle-- " + jumpTitle);
        // Null or empty type returns without navigation; switching on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "14":
                // 单品
                ArtBaseDetailActivity.launchSingleProduct(context, jumpValue);
                break;
            case "15":
                // 单图
                ArtBaseDetailActivity.launchSingleDraw(context, jumpValue);
                break;
            case "16":
                // 用户个人信息
                UserDetailInfoActivity.launch(context, jumpValue, -1, "");
                break;
            case "17":
                // 专题
                SpecialNewActivity.startActivity(context, jumpValue);
                break;
            case "18":
                // 展览大厅详情
                ExhibitionDetailActivity.launch(context, jumpValue);
                break;
            case "19":
                // 售品详情
                MarketGoodsDetailActivity.launch(context, jumpValue, "POINTS_HOME_MALL".equals(orderStatus) ? 2 : 1);
                break;
            case "20":
                // 动态详情
                IGalleryCommunityDetailsActivity.launch(context, jumpValue);
                break;
            case "21":
                // 跳转web h5
                jump2Web(context, jumpValue);
                break;
            case "22":
                // 一级栏目
                jumpByType22(context, jumpValue, jumpId, jumpTitle);
                break;
            case "23":
                // 单视频
                ArtBaseDetailActivity.launchSingleVideo(context, jumpValue);
                break;
            case "24":
                // 独播全国总榜
                OldPicActivity.launchAct(context, "");
                break;
            case "27":
                // 藏品回顾
                RecommendHisNewActivity.launch(context);
                break;
            case "28":
                // 个人构图
                MyStoreActivity.launch(context, orderStatus);
                break;
            case "29":
                // 消息中心
                MessageCenterActivity.startActivity(context);
                break;

        }
    }

    /**
     * jumpValue here is a second-level section code, not a content id; jumpTitle is the title for
     * the opened screen, and jumpId is used only by codes 2 and 3 as the category id.
     */
    private void jumpByType22(Context context, String jumpValue, String jumpId, String jumpTitle) {
        switch (jumpValue) {
            case "18":
                // Codes 18, 19 and 20 open home tabs 3, 1 and 2 respectively through openMain.
                openMain(context, 3);
                break;
            case "19":
                openMain(context, 1);
                break;
            case "20":
                openMain(context, 2);
                break;
            case "7":
                // 每日一画
                Toast.makeText(context, jumpTitle,
                        Toast.LENGTH_SHORT).show();
                break;
            case "4":
                // 国画人工智能
                ArtMoreProductsActivity.launch(context, "art_ai", jumpTitle);
                break;
            // Code 2 has no break, so it shares code 3's category list launch, with jumpId passed
            // as the category.
            case "2":
                // 专题
            case "3":
                MarketCategoryListActivity2.launch(context, jumpTitle, jumpId);
                break;
            case "1":
                // 动态数字画
                FurnishingActivity.launch(context, jumpTitle);
                break;
            case "5":
                //  GIF 数字画
                GifActivity.launch(context, jumpTitle);
                break;
            case "0":
                // 首页
                Intent intent = new Intent();

                // Same flag rule as jumpByNotice: NEW_TASK|CLEAR_TOP unless called from
                // DeeplinkDispatchActivity.
                if (!(context instanceof DeeplinkDispatchActivity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(context, IndexActivity.class);
                context.startActivity(intent);
                break;
            case "6":
                // 视频课程
                ArtCourseListActivity2.launch(context, jumpTitle);
                break;
            case "10":
                // AI点画
                ArtAtlasHomeActivity.launch(context);
                break;
            case "12":
                // 国宝
                HeritageActivity.launch(context, "1", "", jumpTitle);
                break;
            case "11":
                // 非遗
                HeritageActivity.launch(context, "2", "", jumpTitle);
                break;
            case "15":
                // 积分中心
                PointsCenterActivity.launch(context);
                break;
            case "8":
                // 独播全国总榜
                OldPicActivity.launchAct(context, jumpTitle);
                break;
            case "9":
                //售卖中心
                HomeMallActivity.launch(context);
                break;
            case "14":
                //我的家
                HomeVisionActivity.launch(context, jumpTitle);
                break;
            case "16":
                //每日一图
                getRecommendDailyTodayInfo(context, jumpTitle);
                break;
            case "17":
                // 艺术云展首页
                ArtCloudExhibitionActivity.launch(context, jumpTitle);
                break;
            default:
                break;
        }
    }

    /**
     * Opens IndexActivity on the tab given by index through the position extra, then calls
     * destoryActivityExceptTag with IndexActivity's simple name. Unlike the other home launches it
     * adds no intent flags.
     */
    public void openMain(Context context, int index) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("position", index);
        context.startActivity(intent);
        CommonActivityManager.destoryActivityExceptTag(IndexActivity.class.getSimpleName());
    }

    /**
     * Sends today's recommendation request and navigates only from the success callback, using the
     * captured context and title.
     */
    private void getRecommendDailyTodayInfo(Context context, String jumpTitle) {
        RecommendDailyTodayInfoApi dailyTodayInfoApi = new RecommendDailyTodayInfoApi();
        HttpEngine.getInstance().doHttpRequest(dailyTodayInfoApi, new HttpRequestListener<GalleryBaseModel<EveryPicCid>>() {
            @Override
            public void onSuccess(GalleryBaseModel<EveryPicCid> request, String responseString) {
                // A null response or missing data opens nothing.
                if (request != null && request.getData() != null) {
                    // cid 0 opens the list; any other cid opens the detail with the cid as a
                    // string, e.g. cid 57 is passed as "57".
                    if (request.getData().getCid() == 0) {
                        // 跳转列表
                        EveryDayListActivity.launch(context, jumpTitle);
                    } else {
                        // 跳转详情
                        EveryDayPicActivity.launch(context, jumpTitle, request.getData().getCid() + "");
                    }
                }
            }

            // Failures and errors are ignored, so a failed request leaves the user on the current
            // screen.
            @Override
            public void onFailed(GalleryBaseModel<EveryPicCid> request, String responseString) {
            }

            @Override
            public void onError(Throwable exception) {
            }
        });
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; no intent flags are added here.
     */
    private void jump2Web(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
