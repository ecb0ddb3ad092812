/*
 * Routes app launches that come from push notifications or from igallery links to the matching
 * screen, then closes itself. onCreate first looks for the notification extras receiver and alert.
 * When both are present, it starts IndexActivity if none is alive and hands the extras to
 * MyTransHelper. Otherwise it parses the intent's data URI, taking the path and the id query
 * parameter, and switches on the path to launch a detail, mall, search or order screen. Unknown
 * schemes or paths fall back to IndexActivity. Any exception during that parsing sends control to
 * handleOpenClick, which reads a JSON push payload instead.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.drawinglist.ui.SoundPreviewActivity;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.utils.LogLevel;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.trackingsdk.beans.track.LaunchTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkDispatchActivity extends BaseActivity {
	private String receiverString;
	private String receiverAlert;
	private String receiverTitle;

	/**
	 * Keys that handleOpenClick reads from the JSON notification payload.
	 */
	private static final String KEY_MSGID = "msg_id";
	private static final String KEY_WHICH_PUSH_SDK = "rom_type";
	private static final String KEY_TITLE = "n_title";
	private static final String KEY_CONTENT = "n_content";
	private static final String KEY_EXTRAS = "n_extras";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate so that the orientation is already cleared when the
		// window is set up. On API 26, a translucent or floating activity that fixes its
		// orientation can fail to start.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			if(isTranslucentOrFloating()){
				fixOrientation();
			}
		}
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The notification route needs both receiver and alert. The title may be absent, in which
		// case it is null.
		receiverString = intent.getStringExtra("receiver");
		receiverAlert = intent.getStringExtra("alert");
		receiverTitle = intent.getStringExtra("title");
		Logger.BJH().e("DeeplinkDispatchActivity --- receiverString --- " + receiverString + " ---- receiverAlert --- " + receiverAlert);
		if (!TextUtils.isEmpty(receiverString) && !TextUtils.isEmpty(receiverAlert)) {
			// IndexActivity is started in a new task with CLEAR_TOP before jumpByNotice opens the
			// notification's target screen.
			if (!CommonActivityManager.hasIndexActivity(IndexActivity.class)) {
				Intent intent2 = new Intent();
				intent2.setClass(DeeplinkDispatchActivity.this, IndexActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
			}
			MyTransHelper.getInstance().jumpByNotice(this, receiverString, receiverAlert, receiverTitle);
			// Returning early means the URI parsing below is skipped for notification launches.
			finish();
			return;
		}
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		try {
			// A null data URI throws here, and the catch block then sends control to
			// handleOpenClick.
			Logger.YMM().e("sss", uri.toString());
			// Most routes need id. When it is missing or empty, those routes launch nothing and
			// the activity simply closes.
			String params = uri.getQueryParameter("id");
			String dataString = intent.getDataString();
			String path = uri.getPath();
			Logger.YMM().e("scheme    " + dataString,LogLevel.WARN);
			Logger.YMM().e("id    " + params,LogLevel.WARN);
			Logger.YMM().e("path    " + path, LogLevel.WARN);
			if ("igallery"
					.equals(scheme)) {
				// A launch event is recorded only for igallery links, before any routing happens.
				BoeTracking.trackEvent(new LaunchTrackingBean(2));
				// A null path makes the String switch throw NullPointerException, which also ends
				// up in handleOpenClick. For example, the path /workDetail with id=5 opens the
				// single product 5.
				switch (path) {
					case "/h5/indexActivity"://首页
						IndexActivity.startActivity(DeeplinkDispatchActivity.this, false);
						break;
					case "/h5/launchFromBanner":
						Intent intent2 = new Intent();
						intent2.setClass(DeeplinkDispatchActivity.this, LauncherActivity.class);
						startActivity(intent2);
						break;
					case "/workDetail"://作品详情
						if (!TextUtils.isEmpty(params)) {
							ArtBaseDetailActivity.launchSingleProduct(this, params);
						}
						break;
					case "/museumDetail"://美术馆详情
						if (!TextUtils.isEmpty(params)) {
							ArtGalleryDetailsActivity.launch(this, params);
						}
						break;
					case "/circleDetail"://圈子详情
						if (!TextUtils.isEmpty(params)) {
							IGalleryCommunityDetailsActivity.launch(this, params);
						}
						break;
					case "/topicDetail"://帖子详情
						if (!TextUtils.isEmpty(params)) {
							// zan and comms are read from intent extras, not from the URI, so they
							// are null for plain links.
							IGalleryCommunityTopicActivity.launch(this, params, intent.getStringExtra("zan"), getIntent().getStringExtra("comms"));
						}
						break;
					case "/articleDetail"://文章详情
						if (!TextUtils.isEmpty(params)) {
							SpecialNewActivity.startActivity(this, params);
						}
						break;
					case "/drawListDetail"://画卷详情
						if (!TextUtils.isEmpty(params)) {
							ArtBaseDetailActivity.launchSingleDraw(this, params);
						}
						break;
					case "/userDetail"://个人详情
						if (!TextUtils.isEmpty(params)) {
							UserDetailInfoActivity.launch(this, params, -1, uri.getQueryParameter("name"));
						}
						break;
					case "/audioWorkDetail"://音频作品
						//判断是作品还是画卷音频详情
					case "/audioDrawListDetail"://音频画卷
						if (!TextUtils.isEmpty(params)) {
							// Both audio paths share this branch. soundType is 2 when the full
							// link text contains audioWorkDetail anywhere and 1 otherwise, so the
							// path /audioDrawListDetail gives 1.
							int soundType = !dataString.contains("audioWorkDetail") ? 1 : 2;
							SoundPreviewActivity.launch(this, params, getIntent().getStringExtra("title"), soundType, false);
						}
						break;
					case "/videoDetail"://视频详情
						if (!TextUtils.isEmpty(params)) {
							ArtBaseDetailActivity.launchSingleVideo(this, params);
						}
						break;
					case "/pictureBookDetail"://绘本详情
						if (!TextUtils.isEmpty(params)) {
							PicStoryDetailsActivity.launch(this, params);
						}
						break;
					case "/goodsDetail"://精品详情
						if (!TextUtils.isEmpty(params)) {
							MarketGoodsDetailActivity.launch(this, params);
						}
						break;
					case "/GoodStore"://商城首页
						HomeMallActivity.launch(this);
						break;
					case "/CreditStore"://金币商城
						// Opens the mall on its points home page instead of the default home page.
						HomeMallActivity.launch(this, "POINTS_HOME_MALL");
						break;
					case "/CreditCenter"://金币中心
						PointsCenterActivity.launch(DeeplinkDispatchActivity.this);
						break;
					case "/search"://搜索, uri参数带keyword
						IGallerySearchExceptCommunityActivity.launch(this, uri.getQueryParameter("keyword"));
						break;
					case "/orderDetail"://订单详情
						// The order opens only when uId equals the signed-in account id. A missing
						// uId fails the check and leads to IndexActivity. An isBuy of "1" passes
						// true, and any other value, including none, passes false.
						String isBuy = uri.getQueryParameter("isBuy");
						String uId = uri.getQueryParameter("uId");
						if (UserInfoUtil.getInstance().getAccountid().equals(uId)) {
							MyOrderDetailBaseActivity.startActivity(this, "1".equals(isBuy), params);
						} else {
							IndexActivity.startActivity(DeeplinkDispatchActivity.this, false);
						}
						break;
					default:
						// 活动详情路径按正则匹配
						Pattern pattern = Pattern.compile("/active.*");
						Matcher matcher = pattern.matcher(path);
						if (matcher.matches()) {
							if (!TextUtils.isEmpty(params)) {
								ExhibitionDetailActivity.launch(DeeplinkDispatchActivity.this, params);
							}
						} else {
							Logger.YMM().e("Unknown path -- " + path, LogLevel.ERROR);
							IndexActivity.startActivity(DeeplinkDispatchActivity.this, false);
						}
						break;
				}
			} else {
				Logger.YMM().e("Unknown scheme : " + scheme);
				IndexActivity.startActivity(DeeplinkDispatchActivity.this, false);
			}
		} catch (Exception e) {
			// Parse failures, such as a missing data URI or a null path, are treated as a
			// push-notification open.
			handleOpenClick();
		}
		// Closes the dispatcher after both normal routing and the handleOpenClick fallback.
		finish();
	}

	/**
	 * 处理点击事件
	 */
	private void handleOpenClick() {
		// 获取点击事件的通知"dat"和"extra"
		String msg = null;
		// The data URI text is used as the payload first. The JMessageExtra extra is the fallback
		// when there is no URI or its text is empty.
		if (getIntent().getData() != null) {
			msg = getIntent().getData().toString();
			getIntent().getStringExtra("");
		}
		if (TextUtils.isEmpty(msg) && getIntent().getExtras() != null) {
			msg = getIntent().getExtras().getString("JMessageExtra");
		}
		Logger.BJH().e("handleOpenClick msg data is " + msg);
		// With no payload at all, the method only opens the home screen.
		if (TextUtils.isEmpty(msg)) {
			IndexActivity.startActivity(DeeplinkDispatchActivity.this, false);
			return;
		}
		JSONObject jsonObject;
		try {
			// The payload must be a JSON object. Otherwise the JSONException is caught and logged,
			// and no screen is opened.
			jsonObject = new JSONObject(msg);
			String msgId = jsonObject.optString(KEY_MSGID);
			// Missing keys give empty strings or 0 through optString and optInt. The channel
			// number is narrowed to a byte for reportNotificationOpened.
			byte rom_type = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
			String extra = jsonObject.optString(KEY_EXTRAS);
			String content = jsonObject.optString(KEY_CONTENT);
			if (!CommonActivityManager.hasIndexActivity(IndexActivity.class)) {
				Intent intent2 = new Intent();
				intent2.setClass(DeeplinkDispatchActivity.this, IndexActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
			}
			// Unlike the extras route, the title passed here is empty, and the n_extras string
			// takes the place that receiverString holds in onCreate.
			MyTransHelper.getInstance().jumpByNotice(this, extra, content, "");
			// The open is reported to JPush after the target screen has been requested.
			JPushInterface.reportNotificationOpened(this, msgId, rom_type);// 上报点击事件
		} catch (JSONException e) {
			Logger.YMM().e("ssss", "parse notification error");
		}
	}

	/**
	 * Reads the hidden internal Window styleable array through reflection and passes this
	 * activity's styled attributes to the hidden ActivityInfo.isTranslucentOrFloating. Returns
	 * false whenever any reflective step throws, because the exception is only printed.
	 */
	private boolean isTranslucentOrFloating(){
		boolean isTranslucentOrFloating = false;
		try {
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
					.getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean)m.invoke(null, ta);
			ta.recycle();
			m.setAccessible(false);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return  isTranslucentOrFloating;

	}

	/**
	 * Sets the private mActivityInfo screenOrientation to -1, which is
	 * SCREEN_ORIENTATION_UNSPECIFIED, so the activity stops demanding a fixed orientation. Returns
	 * whether the reflection succeeded, though onCreate does not read the result.
	 */
	private boolean fixOrientation(){

		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (android.content.pm.ActivityInfo)field.get(this);
			o.screenOrientation = -1;
			field.setAccessible(false);
			return  true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return  false;
	}


	/**
	 * On API 26, orientation requests from a translucent or floating instance are dropped, which
	 * matches the workaround in onCreate. On other versions they pass through unchanged. Each call
	 * repeats the reflective check.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
			if(isTranslucentOrFloating()){
				return;
			}
		}
		super.setRequestedOrientation(requestedOrientation);
	}

}
