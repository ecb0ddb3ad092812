/*
 * Hosts the main screen: a bottom bar of four tabs that swaps fragments kept in one container,
 * plus a chain of start-up pop-ups and background refreshes. Tab taps, EventBus events and the
 * start-up device check all go through selectFragmentPage. It hides the current fragment, shows or
 * creates the target by tag, then restyles the bar and the CMS entry button. The third tab shows a
 * community or a parent-management fragment depending on isBindE2, which the E2 device request
 * settles before the first page is chosen. At start the version check runs; when it shows no
 * update dialog, or once that dialog closes, the pop-up picture request follows, then the big ad,
 * then the bind-device prompt.
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.eventbean.HomeArtMusicBusBean;
import com.galmelix.client.bean.eventbean.HomeGuideCloseBusBean;
import com.galmelix.client.bean.eventbean.HomePageBindEvent;
import com.galmelix.client.bean.eventbean.IndexTabChangeEvent;
import com.galmelix.client.bean.eventbean.LoginCmsEventBus;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.eventbean.NetWorkChangeBusBean;
import com.galmelix.client.bean.eventbean.NewbieGuideEventBusBean;
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean;
import com.galmelix.client.bean.eventbean.UploadEventBean;
import com.galmelix.client.bean.newbean.AppUpdate;
import com.galmelix.client.bean.newbean.HomePopBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryHomeDataBean;
import com.galmelix.client.bean.newbean.LaunchImgBean;
import com.galmelix.client.bean.newbean.MymsgBean;
import com.galmelix.client.bean.newbean.PointsPopUpBean;
import com.galmelix.client.bean.newbean.PopPictureFullBean;
import com.galmelix.client.bean.newbean.TopicUnReadBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.cms.ui.viewmodel.CmsUserViewModel;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.discovery.view.DiscoveryFragment;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.e2.UnbindDeviceDialog;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.http.E2GetDefaultE2EquApi;
import com.galmelix.client.e2.http.E2GetUserBindNumApi;
import com.galmelix.client.e2.parent.E2ParentManagerFragment;
import com.galmelix.client.greendao.GreenDaoManager;
import com.galmelix.client.greendao.LaunchImgDao;
import com.galmelix.client.greendao.model.LaunchImg;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.browser.RecordApi;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.discovery.FindIfUnreadApi;
import com.galmelix.client.httpApi.discovery.ReadTopicApi;
import com.galmelix.client.httpApi.home.GetLaunchImgApi;
import com.galmelix.client.httpApi.home.GetUseWebpApi;
import com.galmelix.client.httpApi.home.HomeGetPopPicApi;
import com.galmelix.client.httpApi.message.GetMyMsgDateRequestApi;
import com.galmelix.client.httpApi.points.GetPointsPopUpApi;
import com.galmelix.client.httpApi.points.NoticeSwitchReportApi;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.httpApi.util.UpdateApkApi;
import com.galmelix.client.main.logic.AudioHelper;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.stats.UploadStatsUtil;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.nicevideoplayer.NiceVideoPlayerManager;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.thirdparty.utils.MD5Tool;
import com.galmelix.client.ui.fragment.CommunityFragment;
import com.galmelix.client.ui.fragment.MyFragmentNew;
import com.galmelix.client.ui.oldpic.HomeImgCache;
import com.galmelix.client.ui.points.TaskHelper;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.TabAnimationUtils;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.view.NavTabBaseView;
import com.galmelix.trackingsdk.beans.track.ClickTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.galmelix.trackingsdk.trackinginterface.ITrackingIndex;
import com.common.filedownloader.BaseDownloadTask;
import com.common.filedownloader.FileDownloadLargeFileListener;
import com.common.filedownloader.FileDownloader;
import com.common.update.UpdateHelper;
import com.common.update.pojo.FinishBean;
import com.common.update.pojo.RetryUpdateBean;
import com.common.update.pojo.UpdateInfo;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UpdateHelper.AndroidOInstall so the update helper can ask this activity for the
 * install-packages permission. It implements View.OnClickListener for the publish button and the
 * CMS entry, and ITrackingIndex to give the tracking SDK a page title and to hide errors.
 */
public class IndexActivity extends BaseDataBindingActivity implements UpdateHelper.AndroidOInstall, View.OnClickListener, ITrackingIndex {
    //主页
    public static final int TAB_HOME = 0;
    //发现
    public static final int TAB_FIND = 1;
    //消息
    public static final int TAB_MSG = 2;
    //我
    public static final int TAB_MINE = 3;
    /**
     * Not a bottom-bar position but a fragment slot. selectFragmentPage uses it for the third tab
     * while isBindE2 is true, so currentItemIndex still holds TAB_MSG while the parent fragment is
     * shown.
     */
    public static final int TAB_PARENT = 4;

    /**
     * Starts the main screen from a push notification. handleJpush reads these extras back on the
     * next onResume and hands them to sendBroadCastS. FLAG_ACTIVITY_NEW_TASK lets a caller that is
     * not an activity start it.
     */
    public static void enterActivity(Context context, boolean isJPushTongZhi, String typeS, String nameS, String u_idS, String mac_idS) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("isJPushTongZhi", isJPushTongZhi);
        intent.putExtra("typeS", typeS);
        intent.putExtra("nameS", nameS);
        intent.putExtra("u_idS", u_idS);
        intent.putExtra("mac_idS", mac_idS);
        intent.putExtra("uidS", mac_idS);
        intent.putExtra("type", mac_idS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * initView reads the isAutoUpdate extra into isJpush. When it is true, setInitFragment opens
     * the Mine tab first instead of Home.
     */
    public static void startActivity(Context context, boolean isAutoUpdate) {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isAutoUpdate", isAutoUpdate);
        context.startActivity(intent);
    }

    /**
     * Window in milliseconds within which a second back press closes the activity in onKeyDown.
     */
    private static final int APP_EXIR_DURATION = 2000;
    private boolean isJpush = false;
    /**
     * When true, the third tab's label, icons and fragment switch to the parent-management
     * variant. bindLayout, the two device requests and the GoIndexEvent handler update it.
     */
    private boolean isBindE2 = false;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mDrawerContent;
    /**
     * 记录当前的tab下标
     */
    private int currentItemIndex = -1;
    /**
     * Group of bottom-bar views whose visibility hideBottom sets.
     */
    private Group mGpBt;
    //pre item index
    private int preItemIndex = 0;
    private View navLl;
    private ImageView addImg;
    private NavTabBaseView navTabOne;
    private NavTabBaseView navTabTwo;
    private NavTabBaseView navTabThree;
    private NavTabBaseView navTabFour;
    /**
     * Counts launch images that are ready on disk, whether reused or freshly downloaded. When it
     * equals the server list size, count() deletes the stale files.
     */
    private int picCount = 0;
    /**
     * Set true when the update dialog is requested and never cleared in this class.
     * isUpdateShowing exposes it to other classes.
     */
    private boolean updateIsShowing = false;

    private RelativeLayout igalleryCmsEnterLayout;
    private ImageView cmsMsgNumIvRed;
    private CmsUserViewModel mCmsUserViewModel;
    /**
     * Mirrors whether a CMS token is stored. synCmsLogin and getCmsMsgNum recompute it before they
     * use it.
     */
    private boolean currentCmsEnterIsShow = false;

    /**
     * Maps a fragment slot to its class. initFragmentList fills it with keys TAB_HOME to
     * TAB_PARENT, and a missing key makes selectFragmentPage do nothing.
     */
    private SparseArray<Class<? extends Fragment>> mFragmentClasses = new SparseArray<>();
    /**
     * Tags of every fragment added to the container, kept so clearFragmentClass can remove them in
     * onDestroy.
     */
    private Set<String> mFragmentTags = new HashSet<>();
    /**
     * The fragment now shown. It is hidden before the next one is added or shown, so only one
     * stays visible in the container.
     */
    private Fragment mCurrentFragment;
    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime = 0;
    private UpdateInfo updateInfo;
    private UpdateHelper helper;
    private HomePopBean homePopBean;
    /**
     * Stops the update dialog from being requested twice. getAppVersion resets it on request
     * errors and when a daily reminder was already shown today.
     */
    private boolean isShow = false;
    /**
     * The big ad dialog. showBigAdDialog builds a new one only when none exists or the previous
     * one is no longer showing.
     */
    private Dialog adDialog;
    /**
     * 主界面Fragment显示容器
     */
    private FrameLayout mainFragmentContainer;
    //判断是否弹出解绑
    private boolean mGlobalShowUnbind = false;
    //作品已浏览数量
    private int currentArtImgNum = 1;
    private UserBean member;
    private int position;
    /**
     * onClick compares against this value to drop taps that come within 800 ms of the last
     * accepted one.
     */
    private long lastClickTime = 0;
    /**
     * Becomes true the first time the notifications-enabled report is sent, so it is sent at most
     * once per activity instance.
     */
    private boolean noticeSwitchReport = false;

    private View tabOnedivider, publihIv;

    private Spring mPublishCancelSpring;

    /**
     * 单链
     */
    private SpringChain mSpringChain;
    /**
     * 所有的spring
     */
    private List<Spring> springs;

    /**
     * 表盘绑定的用户
     */
    private int equNums = 0;

    /**
     * True only for the initContentView run that found the home_temp first-launch flag, since that
     * run also removes the flag. Other classes read and reset it through isFirst and setFirst.
     */
    private boolean isFirst;

    /**
     * 积分相关
     */
    private PointsPopUpBean mPointsPopUpBean;

    /**
     * The body is empty and super is not called, so this activity writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Generates the device id before any request uses it. It starts the bind-count request early,
     * since the bind prompt may depend on it, then runs handleStart and the notification reminder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.HT().e("IndexActivity   onCreate");
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        getUserBindNum();

        UserInfoUtil.getInstance().setIme1();
        UserInfoUtil.getInstance().setIme2();

        handleStart();

        checkNotificationPermission();
    }

    /**
     * Asks the user to turn notifications on at most once per 10 days. The time of the check is
     * kept in SP_SETTINGS.
     */
    private void checkNotificationPermission() {
        long lastCheckTime = LocalDao.getInstance().getLong("SP_SETTINGS", "LAST_NOTIFICATION_CHECK_TIME", 0);
        long now = new Date().getTime();
        // 10 * 24 * 60 * 60 * 1000 is 864,000,000 ms, which still fits in an int. With a check
        // saved at 1,000,000 ms, any call before 865,000,000 ms returns here. A stored 0 means no
        // check was ever saved, so the code goes on.
        if (lastCheckTime != 0 && now - lastCheckTime < 10 * 24 * 60 * 60 * 1000) {
            return;
        }
        // Saved before notifications are checked, so the 10-day wait restarts even when
        // notifications are already on and no dialog appears.
        LocalDao.getInstance().saveLong("SP_SETTINGS", "LAST_NOTIFICATION_CHECK_TIME", now);

        NotificationManagerCompat notification = NotificationManagerCompat.from(getApplicationContext());
        boolean areNotificationsEnabled = notification.areNotificationsEnabled();
        if (areNotificationsEnabled) {
            return;
        }
        //提示通知
        View noticeView = LayoutInflater.from(this).inflate(R.layout.cms_dialog_notice, null);
        TextView notice = noticeView.findViewById(R.id.tv_notice);
        notice.setText("您还没有开启通知,开启通知可以第一时间获得官方推送消息");
        // The confirm button closes the dialog and hands task 17 to TaskHelper.goTask. The lambda
        // returns null because the dialog API expects a value.
        new CmsDialog(this).chooseDialog(noticeView, R.style.DialogTheme, true, null, null, "开启推送", "取消",
                "去设置", null, confirm -> {
                    if (confirm != null && confirm.isShowing()) {
                        confirm.dismiss();
                    }
                    TaskHelper.goTask(IndexActivity.this, 17);
                    return null;
                });
    }

    /**
     * Reads the app-level E2 flag before the layout is set, so initView can label the third tab
     * before the device request comes back.
     */
    @Override
    public void bindLayout() {
        // 设置 Activity 显示的内容
        isBindE2 = IGalleryApplication.getInstance().isE2Envir();
        DataBindingUtil.setContentView(this, R.layout.activity_home_main_layout);
    }


    /**
     * Runs on creation and on each new intent. It clears the two info-shown flags, turns off the
     * swipe-back gesture for the main screen and checks login if the bindPhone flag is set. It
     * then asks for the default E2 device, and that request picks the first page.
     */
    private void handleStart() {
        LocalDao.getInstance().remove("", "home_info_show");
        LocalDao.getInstance().remove("", "detail_info_show");

        getSwipeBackLayout().setEnableGesture(false);

        TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid());
        if (LocalDao.getInstance().getBoolean("bindPhone", "binding", false)) {
            needLogin();
        }
        myEquipmentListRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.HT().e("++++++++++   Activity   onNewIntent");

        // Replaces the stored intent so handleJpush, called from onResume, reads the new push
        // extras and not the ones that first started the activity.
        setIntent(intent);
        //从别的地方切到主界面
        handleStart();
        //切换用户的情况下，更新cms信息
        synCmsLogin();
    }

    /**
     * Called from initView. Besides the first-launch flag it starts the version check, which
     * begins the pop-up chain, and registers for EventBus events. It fetches launch images and the
     * webp setting, and sends a logged-in user with no label settings to the label picker.
     */
    protected void initContentView() {
        if (LocalDao.getInstance().getBoolean("home_temp", "home_temp_first_launch", false)) {
            isFirst = true;
        } else {
            isFirst = false;
        }
        // Removed straight after reading, so only this launch sees the flag as set.
        LocalDao.getInstance().remove("home_temp", "home_temp_first_launch");
        Logger.YMM().e("launchTest", "IndexActivity   initContentView");

        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        getAppVersion();
        // Registered here and unregistered in onDestroy. Any subscriber method below gets events
        // only between those two calls, except for the sticky UploadEventBean.
        EventBus.getDefault().register(this);
        getLauncherImg();
        getUseWebp();
        FileDownloader.init(this);
        // A value other than "1" that stands for no label settings when no user is cached. The
        // picker below opens only when there is also an account id.
        String hasLabelSetting = "没有哦";
        if (UserInfoUtil.getInstance().getCacheUser() != null) {
            hasLabelSetting = UserInfoUtil.getInstance().getCacheUser().getHasLabelSetting();
        }
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            if (!"1".equals(hasLabelSetting)) {//代表没有设置
                Intent intent = new Intent(this, FavouriteLableSelectActivity.class);
                startActivity(intent);
            }
        }
    }

    private void setCmsEnterViewParams() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) igalleryCmsEnterLayout.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // The status bar is immersive, so the CMS entry (below the tabs' top bar and Home's music row) is pushed down by the status bar height.
        layoutParams.setMargins(layoutParams.getMarginStart(), statusBarHeight + layoutParams.topMargin, 0, 0);
        igalleryCmsEnterLayout.setLayoutParams(layoutParams);
    }

    /**
     * initFragmentList runs first so the slot map exists before any request can call
     * setInitFragment. The tab views are looked up before the device request at the end, because
     * its callback relabels navTabThree and selects a page.
     */
    @Override
    public void initView() {
        initFragmentList();
        initContentView();
        mGpBt = findViewById(R.id.gp_bt);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerContent = findViewById(R.id.drawer_content);
        igalleryCmsEnterLayout = findViewById(R.id.igallery_cms_enter_layout);
        cmsMsgNumIvRed = findViewById(R.id.cms_msg_num_tv);
        igalleryCmsEnterLayout.setOnClickListener(this);

        setCmsEnterViewParams();

        // Closes every other tracked activity, leaving this one as the root of the app.
        CommonActivityManager.destoryActivityExceptTag(IndexActivity.class.getSimpleName());
        isJpush = getIntent().getBooleanExtra("isAutoUpdate", false);
        position = getIntent().getIntExtra("position", 0);
        tabOnedivider = findViewById(R.id.tabOnedivider);
        navLl = findViewById(R.id.nav_tab_bar_layout);
        addImg = findViewById(R.id.addImg);
        navTabOne = (NavTabBaseView) findViewById(R.id.nav_home);
        navTabTwo = (NavTabBaseView) findViewById(R.id.nav_find);
        navTabThree = (NavTabBaseView) findViewById(R.id.nav_msg);
        // The first label comes from the flag read in bindLayout. setInitFragment resets it once
        // the device request returns.
        if (isBindE2) {
            navTabThree.setTextName(R.string.nav_tab_three_parent_tips);
        } else {
            navTabThree.setTextName(R.string.nav_tab_three_tips);
        }
        navTabFour = (NavTabBaseView) findViewById(R.id.nav_mall);
        // Each tab acts only on becoming checked. Home and Discover also release any playing video
        // and send a click event with tab number 1 or 2.
        navTabOne.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectFragmentPage(TAB_HOME);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    BoeTracking.trackEvent(new ClickTrackingBean("index", 1));
                }

            }
        });
        navTabTwo.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectFragmentPage(TAB_FIND);
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    BoeTracking.trackEvent(new ClickTrackingBean("index", 2));
                }
            }
        });

        navTabThree.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Logger.HT().e("navTabThree.setOnCheckedChangedListener--isChecked:" + isChecked);
                    selectFragmentPage(TAB_MSG);
                    BoeTracking.trackEvent(new ClickTrackingBean("index", 4));
                }

            }
        });
        // Mine needs a logged-in user. If needLogin reports true, the tab is unchecked again
        // without switching pages, with the second argument false while Home is shown and true
        // otherwise.
        navTabFour.setOnCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    boolean isLogin = needLogin();
                    if (isLogin) {
                        if (currentItemIndex == TAB_HOME) {
                            navTabFour.setChecked(false, false);
                        } else {
                            navTabFour.setChecked(false, true);
                        }
                    } else {
                        selectFragmentPage(TAB_MINE);
                        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                        BoeTracking.trackEvent(new ClickTrackingBean("index", 5));
                    }
                }
            }
        });

        initCmsData();
        initPublishView();
        myEquipmentListRequest();
    }

    /**
     * Sets up the CMS view model. A successful login sync posts a CMS-logged-in event, saves the
     * CMS user and links it to the current account id. It then refreshes the entry button, saves
     * permissions and fetches the unread count, whose result drives the red dot.
     */
    private void initCmsData() {
        mCmsUserViewModel = new ViewModelProvider(this).get(CmsUserViewModel.class);
        mCmsUserViewModel.getLoginFromIgalleryLiveResultData().observe(this, new Observer<UserLogin>() {
            @Override
            public void onChanged(UserLogin userLogin) {
                LoginCmsEventBus busBean = new LoginCmsEventBus();
                busBean.setLogin(true);
                EventBus.getDefault().post(busBean);

                LocalDao.getInstance().saveCmsUserInfo(userLogin);
                LocalDao.getInstance().saveCmsIgalleryUid(UserInfoUtil.getInstance().getAccountid());
                refreshCmsEnter();
                //更新该用户的权限
                mCmsUserViewModel.savePermission(userLogin);
                //获取消息数量
                mCmsUserViewModel.getMsgNum();
            }
        });

        mCmsUserViewModel.getMsgNumLiveResultData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setMsgRedNum(integer);
            }
        });
    }

    @Override
    public void initData() {
        //同步cms用户信息
        synCmsLogin();
    }

    /**
     * The CMS entry shows only on the Home or Discover tab, and only while a CMS token is stored.
     * On any other tab it stays hidden.
     */
    private void refreshCmsEnter() {
        boolean cmsUserLogin = !TextUtils.isEmpty(LocalDao.getInstance().getCmsToken());
        if (currentItemIndex == TAB_HOME || currentItemIndex == TAB_FIND) {
            igalleryCmsEnterLayout.setVisibility(cmsUserLogin ? View.VISIBLE : View.GONE);
        } else {
            igalleryCmsEnterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 or less hides the red dot; anything above 0 shows it without a number.
     */
    private void setMsgRedNum(int num) {
        cmsMsgNumIvRed.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the dot, opens the CMS main screen and closes every activity except it. It then
     * finishes itself, so the main screen is gone until it is launched again.
     */
    private void openCmsMainPage() {
        setMsgRedNum(0);
        CmsMainAct.Companion.launchCmsMainAct(this);
        CommonActivityManager.destoryActivityExceptTag(CmsMainAct.class.getSimpleName());
        finish();
    }

    /**
     * Posts the CMS login state from the stored token and updates the entry button. When an
     * account is logged in that differs from the one linked to the CMS login, it starts a CMS
     * login with the cached user's token and phone. The result arrives in the observer set up in
     * initCmsData.
     */
    private void synCmsLogin() {
        //显示cms入口
        currentCmsEnterIsShow = !TextUtils.isEmpty(LocalDao.getInstance().getCmsToken());
        Logger.HT().e("----------------synCmsLogin --" + currentCmsEnterIsShow);

        LoginCmsEventBus busBean = new LoginCmsEventBus();
        busBean.setLogin(currentCmsEnterIsShow);
        EventBus.getDefault().post(busBean);

        refreshCmsEnter();

        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            //用户未登录
            Logger.HT().e("----------------synCmsLogin ---111111");
            return;
        }
        String cmsIgalleryUid = LocalDao.getInstance().getCmsIgalleryUid();
        String igalleryUid = UserInfoUtil.getInstance().getAccountid();
        Logger.HT().e("----------------synCmsLogin ---cmsIgalleryUid=" + cmsIgalleryUid + "    igalleryUid=" + igalleryUid);
        // For example, linked uid 42 and account 42 return here. Account 57 goes on to a new sync,
        // which replaces the CMS user.
        if (!TextUtils.isEmpty(cmsIgalleryUid) && cmsIgalleryUid.equals(igalleryUid)) {
            //同一用户，无需同步
            return;
        }
        // mCmsUserViewModel is null until initCmsData runs in initView, so a call before then
        // skips the sync.
        if (mCmsUserViewModel != null) {
            //直接登陆
            UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
            if (userBean != null) {
                //同步cms用户信息
                mCmsUserViewModel.syncCmsLogin(userBean.getuToken(), userBean.getPhoneNo());
            }
        }
    }

    /**
     * 获取cms消息数量
     */
    private void getCmsMsgNum() {
        // Called on Home and Discover. With a token it refreshes the unread count; without one it
        // hides the entry and posts a logged-out CMS event.
        currentCmsEnterIsShow = !TextUtils.isEmpty(LocalDao.getInstance().getCmsToken());
        igalleryCmsEnterLayout.setVisibility(currentCmsEnterIsShow ? View.VISIBLE : View.GONE);
        if (currentCmsEnterIsShow && mCmsUserViewModel != null) {
            mCmsUserViewModel.getMsgNum();
        } else {
            igalleryCmsEnterLayout.setVisibility(View.GONE);
            LoginCmsEventBus busBean = new LoginCmsEventBus();
            busBean.setLogin(false);
            EventBus.getDefault().post(busBean);
        }
    }

    private void initPublishView() {
        publihIv = findViewById(R.id.imageView);
        publihIv.setOnClickListener(this);
    }

    /**
     * Cleared first so calling it again from setInitFragment does not stack entries. Slot TAB_MSG
     * and slot TAB_PARENT both serve the third tab.
     */
    private void initFragmentList() {
        mFragmentClasses.clear();
        mFragmentClasses.put(TAB_HOME, HomeFragment.class);
        mFragmentClasses.put(TAB_FIND, DiscoveryFragment.class);
        mFragmentClasses.put(TAB_MSG, CommunityFragment.class);
        mFragmentClasses.put(TAB_MINE, MyFragmentNew.class);
        mFragmentClasses.put(TAB_PARENT, E2ParentManagerFragment.class);
    }

    /**
     * 获取fragment
     */
    private Class<? extends Fragment> getNavigationClass(int position) {
        return mFragmentClasses.get(position);
    }

    /**
     * 清除Fragment 并且remove掉
     */
    private void clearFragmentClass() {
        // Removes every tagged fragment in one transaction. commitAllowingStateLoss lets this
        // commit run in onDestroy after state is saved, and any exception is swallowed so
        // destruction goes on.
        if (mFragmentTags == null) {
            return;
        }
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (String tag : mFragmentTags) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            mFragmentTags.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 选择具体页面
     *
     * @param position tab下标
     */
    private void selectFragmentPage(int position) {
        // Maps the tab to a fragment slot. It reuses the fragment whose tag matches, or creates
        // one, and keeps earlier fragments hidden, not removed, so their state survives tab
        // changes. Values other than the four tab constants fall back to the Home fragment.
        int mFragmentPostion;
        if (position == TAB_HOME) {
            mFragmentPostion = TAB_HOME;
        } else if (position == TAB_FIND) {
            mFragmentPostion = TAB_FIND;
        } else if (position == TAB_MSG) {
            mFragmentPostion = isBindE2 ? TAB_PARENT : TAB_MSG;
        } else if (position == TAB_MINE) {
            mFragmentPostion = TAB_MINE;
        } else {
            mFragmentPostion = TAB_HOME;
        }
        // Home has a black background, so it gets dark-mode status bar styling; every other tab
        // gets light styling.
        if (position != TAB_HOME) {
            StatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
        Class<? extends Fragment> fragmentClass = getNavigationClass(mFragmentPostion);
        if (fragmentClass != null) {
            // The tag joins slot and class name, for example "4_E2ParentManagerFragment" for the
            // third tab in E2 mode. The same tab can therefore hold two different fragments.
            String mFragmentTag = mFragmentPostion + "_" + fragmentClass.getSimpleName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment commitFragment = fragmentManager.findFragmentByTag(mFragmentTag);
            if (commitFragment == null) {
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                commitFragment = Fragment.instantiate(this, fragmentClass.getName());
                mFragmentTags.add(mFragmentTag);
                transaction.add(R.id.main_fragment_container, commitFragment, mFragmentTag);
            } else {
                transaction.hide(mCurrentFragment);
                transaction.show(commitFragment);
            }
            transaction.commitAllowingStateLoss();
            // Runs the transaction at once, so the new fragment is attached before
            // mCurrentFragment points to it and before IndexTabChangeEvent tells listeners about
            // the change.
            fragmentManager.executePendingTransactions();
            mCurrentFragment = commitFragment;
            Logger.HT().e("setSelectFragment  " + fragmentClass.getName());
            // Stores the tab position, not the slot, so callers compare against TAB_MSG even when
            // the parent fragment is shown.
            currentItemIndex = position;
            setRadioButtonChecked(position);
            mDrawerLayout.setBackgroundColor(position == TAB_HOME ? Color.BLACK : Color.WHITE);
            EventBus.getDefault().post(new IndexTabChangeEvent(position));
            //显示cms入口
            if (position == TAB_HOME || position == TAB_FIND) {
                getCmsMsgNum();
            } else {
                igalleryCmsEnterLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Settles E2 mode and then picks the first page. A logged-out user gets Community mode at
     * once. Otherwise the default E2 device is requested, and every outcome calls setInitFragment,
     * so the first page appears only after the response.
     */
    private void myEquipmentListRequest() {
        isBindE2 = IGalleryApplication.getInstance().isE2Envir();
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            isBindE2 = false;
            setInitFragment();
            return;
        }
        final E2GetDefaultE2EquApi equApi = new E2GetDefaultE2EquApi();
        HttpEngine.getInstance().doHttpRequest(equApi, new HttpRequestListener<GalleryBaseModel<EquipmentUserBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<EquipmentUserBean> baseModel, String url) {
                boolean e2Envir = false;
                // E2 mode needs returned data with a non-empty mac; the device is then stored on
                // the application for other screens.
                if (baseModel.getData() != null && !TextUtils.isEmpty(baseModel.getData().mac)) {
                    e2Envir = true;
                    IGalleryApplication.getInstance().setEquipmentUserBean(baseModel.getData());
                }
                IGalleryApplication.getInstance().setE2Envir(e2Envir);
                isBindE2 = e2Envir;
                setInitFragment();
            }

            @Override
            public void onError(Throwable throwable) {
                isBindE2 = false;
                IGalleryApplication.getInstance().setE2Envir(false);
                setInitFragment();
            }

            @Override
            public void onFailed(GalleryBaseModel<EquipmentUserBean> baseModel, String url) {
                isBindE2 = false;
                IGalleryApplication.getInstance().setE2Envir(false);
                setInitFragment();
            }
        });
    }

    /**
     * Relabels the third tab for the current mode and makes sure the container and slot map exist.
     * It then selects Mine for auto-update launches, the third tab in E2 mode, or Home otherwise.
     */
    private void setInitFragment() {
        if (isBindE2) {
            navTabThree.setTextName(R.string.nav_tab_three_parent_tips);
        } else {
            navTabThree.setTextName(R.string.nav_tab_three_tips);
        }
        Logger.YMM().e("launchTest", "IndexActivity   initFragment");
        if (mainFragmentContainer == null) {
            mainFragmentContainer = findViewById(R.id.main_fragment_container);
        }
        if (mFragmentClasses.size() <= 0) {
            initFragmentList();
        }
        if (isJpush) {
            selectFragmentPage(TAB_MINE);
        } else {
            selectFragmentPage(isBindE2 ? TAB_MSG : TAB_HOME);
        }
    }

    /**
     * Returns early when the mode is unchanged and the third tab is already showing. Otherwise it
     * sets the mode, relabels the tab and reselects it, so the tag lookup in selectFragmentPage
     * swaps between the community and parent fragments.
     */
    private void switchCommunityOrParentFragment(boolean isShowParent) {
        if (isBindE2 == isShowParent && currentItemIndex == TAB_MSG) {
            return;
        }

        isBindE2 = isShowParent;
        navTabThree.setTextName(isBindE2 ? R.string.nav_tab_three_parent_tips : R.string.nav_tab_three_tips);
        selectFragmentPage(TAB_MSG);
        BoeTracking.trackEvent(new ClickTrackingBean("index", 4));
    }

    /**
     * position here runs from 1 to 4, one more than the tab constants, and 1 means Home. Home is
     * checked with false as the second argument, and the other tabs are unchecked and then checked
     * with true.
     */
    private void setNavTabStatus(NavTabBaseView tab, int position) {
        handleNav(position == 1, position);
        if (tab == navTabOne) {
            tab.setChecked(true, false);
            navTabTwo.setChecked(false, false);
            navTabThree.setChecked(false, false);
            navTabFour.setChecked(false, false);
        } else {
            navTabOne.setChecked(false, true);
            navTabTwo.setChecked(false, true);
            navTabThree.setChecked(false, true);
            navTabFour.setChecked(false, true);
            tab.setChecked(true, true);
        }
    }

    /**
     * Maps tab constants to the 1-to-4 numbering that setNavTabStatus and handleNav use. Entering
     * the third tab also marks its topics read.
     */
    private void setRadioButtonChecked(int position) {
        Logger.YMM().e("index", "setRadioButtonChecked");
        switch (position) {
            case TAB_HOME:
                setNavTabStatus(navTabOne, 1);
                break;
            case TAB_FIND:
                setNavTabStatus(navTabTwo, 2);
                break;
            case TAB_MSG:
                setNavTabStatus(navTabThree, 3);
                doRead();
                break;
            case TAB_MINE:
                // Mine does not restyle the bar when login is still needed.
                if (needLogin()) {
                    return;
                }
                setNavTabStatus(navTabFour, 4);
                break;
        }

    }

    /**
     * Asks Home's music player to play when show is true and stop otherwise, tagged as coming from
     * this page.
     */
    private void sendMusicEvent(boolean show) {
        Logger.YMM().e("music", "send event --in");
        HomeArtMusicBusBean homeArtMusicBusBean = new HomeArtMusicBusBean();
        homeArtMusicBusBean.setShowType("home");
        homeArtMusicBusBean.setPlay(show);
        homeArtMusicBusBean.setOperatePage("index");
        EventBus.getDefault().post(homeArtMusicBusBean);
    }

    /**
     * Home draws the bar over its dark content: transparent background, hidden divider, white
     * icons and 60 percent white labels. Other tabs get a white bar, a visible grey divider and
     * the normal icon set. The third icon follows the E2 mode in both cases.
     */
    private void handleNav(boolean isOne, int position) {
        sendMusicEvent(isOne);
        if (isOne) {
            tabOnedivider.setVisibility(View.GONE);
            tabOnedivider.setBackgroundColor(getResources().getColor(R.color.trans));
            navTabOne.setRadioBg(R.mipmap.nav_tab_one_true);
            navTabOne.setTextColor(R.color.white);
            navTabTwo.setTextColor(R.color.white_60_percent);
            navTabThree.setTextColor(R.color.white_60_percent);
            navTabFour.setTextColor(R.color.white_60_percent);
            navTabTwo.setRadioBg(R.mipmap.nav_tab_two_false_white);
            navTabThree.setRadioBg(isBindE2 ? R.mipmap.parent_normal : R.mipmap.nav_tab_three_false_white);
            navTabFour.setRadioBg(R.mipmap.nav_tab_four_false_white);
            addImg.setImageResource(R.mipmap.nav_publish_bg_white);
            navLl.setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            tabOnedivider.setVisibility(View.VISIBLE);
            tabOnedivider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
            navTabOne.setRadioBg(R.mipmap.nav_tab_one_false);
            navTabTwo.setRadioBg(R.drawable.tab_index_2);
            navTabThree.setRadioBg(isBindE2 ? R.drawable.tab_index_parent_3 : R.drawable.tab_index_3);
            navTabFour.setRadioBg(R.drawable.tab_index_4);
            addImg.setImageResource(R.mipmap.nav_publish_bg_blue);
            navLl.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    private void startAnim(View v) {
        TabAnimationUtils.animationGiftFadeOutShake(v);
    }

    /**
     * Result code 257 repeats the E2 device request, so the page can follow a new binding. Code
     * 10004 tells the update helper to install the downloaded package once it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.HT().e("onActivityResult requestCode=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                myEquipmentListRequest();
                break;
            case 10004:
                if (helper != null) {
                    helper.installApk();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A back press goes first to the video player, which may consume it, then closes an open
     * drawer. Otherwise the first press shows a toast and uploads stats, and a second press within
     * the window finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && NiceVideoPlayerManager.instance().onBackPressd()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mDrawerContent)) {
                mDrawerLayout.closeDrawer(mDrawerContent);
            } else {
                // For example, a press at 10,000 ms with exitTime 0 shows the toast and stores
                // 10,000. A press at 11,500 ms is 1,500 ms later, within 2,000, so the activity
                // finishes.
                if ((System.currentTimeMillis() - exitTime) > APP_EXIR_DURATION) {
                    showToast(R.string.app_exit_tip);
                    exitTime = System.currentTimeMillis();
                    UploadStatsUtil.upload(this);
                } else {
                    finish();
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭抽屉
     */
    public void closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerContent)) {
            mDrawerLayout.closeDrawer(mDrawerContent);
        }
    }

    /**
     * Each return to the screen refreshes the CMS entry, the bound devices, the user profile,
     * pending push handling, the notifications report, the points pop-up state and both unread
     * badges.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCmsEnter();
        Logger.HT().e(" indexActivity onResume ");
        getBindEquList();
        getUserInfo();
        handleJpush();
        noticeSwitchReport();
        getPointPopupBean();
        findIfRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.YMM().e("launchTest", "IndexActivity   onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.YMM().e("launchTest", "IndexActivity   onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the audio state listener while the screen is not visible.
        AudioHelper.getInstance(this).setOnAudioStateChange(null);
    }

    /**
     * Reads the push flag and removes it before acting, so a later onResume on the same intent
     * does not send the broadcast again.
     */
    private void handleJpush() {
        //处理Jpush推送通知
        boolean isJPushTongZhi = getIntent().getBooleanExtra("isJPushTongZhi", false);
        getIntent().removeExtra("isJPushTongZhi");
        if (isJPushTongZhi) {
            sendBroadCastS(this, isJPushTongZhi,
                    getIntent().getStringExtra("typeS"),
                    getIntent().getStringExtra("nameS"),
                    getIntent().getStringExtra("u_idS"),
                    getIntent().getStringExtra("mac_idS"),
                    getIntent().getStringExtra("uidS"),
                    getIntent().getStringExtra("type")
            );
        }
    }

    /**
     * Stores on the application the bound devices whose status is neither 2 nor 3, and turns on E2
     * mode there if any kept device has a series containing "E2". This only updates the
     * application; the local isBindE2 field is left alone.
     */
    private void getBindEquList() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        //获取已绑定设备列表
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "1");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> baseModel, String url) {
                List<IGalleryEquipmentBean> data = baseModel.getData().getEqus();
                List<IGalleryEquipmentBean> list = new ArrayList<>();
                boolean isE2 = false;
                if (data != null && data.size() > 0) {
                    for (IGalleryEquipmentBean datum : data) {
                        // For example, devices with status 1 series "E2-A", status 3 series "E2-B"
                        // and status 0 series "X" keep the first and last. The first sets E2 mode.
                        if (datum.getStatus() != 2 && datum.getStatus() != 3) {
                            if (!isE2) {
                                if (!TextUtils.isEmpty(datum.getSeries()) && datum.getSeries().contains("E2")) {
                                    isE2 = true;
                                }
                            }

                            list.add(datum);
                        }
                    }
                }
                IGalleryApplication.getInstance().setEquBindList(list);
                IGalleryApplication.getInstance().setE2Envir(isE2);
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, false, IndexActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> baseModel, String url) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), IndexActivity.this, false);
            }
        });
    }

    /**
     * Refreshes the member profile for a logged-in account. The push confirmation page is shown
     * only when the member's ifCloseConfirm value is "0".
     */
    private void getUserInfo() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        //获取用户信息
        GetUserInfoRequestApi api = new GetUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> baseModel, String url) {
                member = baseModel.getData().getMember();
                UserInfoUtil.getInstance().setShowPushPage(("0").equals(member.getIfCloseConfirm()));
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, false, IndexActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> baseModel, String url) {
                HandleExceptionUtil.handleException(baseModel.getResHeader(), IndexActivity.this, false);
            }
        });
    }

    /**
     * Saves the user and applies the same push-page rule as getUserInfo without a network request.
     */
    public void refreshUserBean(UserBean userBean) {
        UserInfoUtil.getInstance().saveUser(userBean);
        member = userBean;
        UserInfoUtil.getInstance().setShowPushPage(("0").equals(member.getIfCloseConfirm()));
    }

    /**
     * Sends the installed versionCode, or -1 if the package lookup fails, to the update check.
     * Every path that shows no update dialog moves on to getPopPic; after a shown dialog, the
     * FinishBean handler continues the chain.
     */
    private void getAppVersion() {
        int version = -1;
        try {
            version = getBaseContext().getPackageManager().getPackageInfo(
                    getBaseContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UpdateApkApi api = new UpdateApkApi("android", String.valueOf(version));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AppUpdate>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AppUpdate> baseModel, String url) {
                AppUpdate appUpdate = baseModel.getData();
                if (appUpdate == null || TextUtils.isEmpty(appUpdate.getUrl())) {
                    getPopPic();
                    return;
                }
                String time = LocalDao.getInstance().getString("update", "update", "");
                String currentDate = DateUtil.getNowDateShort();
                // Copies the response fields into a new AppUpdate, which UpdateInfo then wraps for
                // the helper.
                AppUpdate up = new AppUpdate();
                up.setForce(appUpdate.getForce());
                up.setTitle(appUpdate.getTitle());
                up.setVersion(appUpdate.getVersion());
                up.setContent(appUpdate.getContent());
                up.setUrl(appUpdate.getUrl());
                up.setBackgroundImage(appUpdate.getBackgroundImage());
                up.setButtonBackgroundImage(appUpdate.getButtonBackgroundImage());
                up.setPattern(appUpdate.getPattern());
                updateInfo = new UpdateInfo(up);
                UpdateHelper.Builder builder = new UpdateHelper.Builder(IndexActivity.this)
                        .withOInstall(IndexActivity.this);
                helper = builder.build();
                // Pattern 2 without force reminds at most once per day. The stored "update" date
                // is written when the user cancels, so a cancel today means that later checks
                // today skip the dialog. Forced updates ignore the date.
                if (!("1").equals(appUpdate.getForce()) && updateInfo.getPattern() == 2) {       //如果是每天提醒的更新，并且当天已经提醒了
                    if (time.equals(currentDate)) {         //今天已经提醒过了,直接去请求弹窗图片
                        getPopPic();
                        isShow = false;
                        return;
                    }
                }

                // If the dialog was already requested, for instance by an earlier check from a
                // network change, this response neither shows it again nor starts getPopPic.
                if (isShow) {
                    return;
                }
                isShow = true;
                updateIsShowing = true;
                helper.updateInfoToUpdate(updateInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                getPopPic();
                isShow = false;
            }

            @Override
            public void onFailed(GalleryBaseModel<AppUpdate> baseModel, String url) {
                getPopPic();
                isShow = false;
            }
        });
    }

    /**
     * Tab switch requests from other screens. PARENT and COMMUNITY change the third tab's mode;
     * the fragment swaps at once only when the event or the current tab calls for it, and
     * otherwise only the flag and label change until the tab is next selected. REFESH recomputes
     * the mode, with fullRefresh skipping the device request. Those three also refresh the E2 bind
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoTaskEvent(GoIndexEvent mGoIndexEvent) {
        if ("HOME".equals(mGoIndexEvent.tag)) {
            changeTab(TAB_HOME);
        } else if ("CIRCLE".equals(mGoIndexEvent.tag)) {
            changeTab(TAB_MSG);
        } else if ("MINE".equals(mGoIndexEvent.tag)) {
            changeTab(TAB_MINE);
        } else if ("PARENT".equals(mGoIndexEvent.tag)) {
            Logger.HT().e("PARENT GoIndexEvent=" + mGoIndexEvent.toString());
            if (mGoIndexEvent.changeE2Device) {
                switchCommunityOrParentFragment(true);
            } else {
                isBindE2 = true;
                navTabThree.setTextName(R.string.nav_tab_three_parent_tips);
            }

            getUserBindNum();
        } else if ("COMMUNITY".equals(mGoIndexEvent.tag)) {
            Logger.HT().e("COMMUNITY GoIndexEvent=" + mGoIndexEvent.toString());
            if (currentItemIndex == TAB_MSG) {
                switchCommunityOrParentFragment(false);
            } else {
                isBindE2 = false;
                navTabThree.setTextName(R.string.nav_tab_three_tips);
            }

            getUserBindNum();
        } else if ("REFESH".equals(mGoIndexEvent.tag)) {
            isBindE2 = IGalleryApplication.getInstance().isE2Envir();
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                isBindE2 = false;
                setInitFragment();
            } else {
                if (mGoIndexEvent.fullRefresh) {
                    //直接刷新全局，不请求服务器数据
                    setInitFragment();
                } else {
                    myEquipmentListRequest();
                }
            }

            getUserBindNum();
        }
    }

    /**
     * A login change can mean a different account, so the CMS login is synced again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        Logger.HT().e("-------------loginChange ------------");
        synCmsLogin();
    }

    /**
     * Events from the update dialog. "cancel" saves today's date, which blocks the daily reminder,
     * and both "cancel" and "ok" go on to the pop-up picture. Any other tag finishes this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(FinishBean event) {
        if (event != null) {
            if (("cancel").equals(event.getBaseTag()) || ("ok").equals(event.getBaseTag())) {
                if (("cancel").equals(event.getBaseTag())) {
                    String currentDate = DateUtil.getNowDateShort();
                    LocalDao.getInstance().saveString("update", "update", currentDate);
                }
                getPopPic();
            } else {
                finish();
            }
        }
    }

    /**
     * When the network comes back, a download whose status is -1 is restarted while update info is
     * held; otherwise the version check runs again. Losing the network only shows a toast when
     * Home is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChange(NetWorkChangeBusBean netWorkChangeBusBean) {
        if (NetUtil.isNetworkAvailable(this)) {
            if (UpdateHelper.downloadStatus == -1 && updateInfo != null) {
                helper.downLoadVideo(updateInfo);
                return;
            }
            getAppVersion();
        } else {
            if (getCurrentItemIndex() == TAB_HOME) {
                showToast(R.string.home_time_out_desc_tips);
            }
        }
    }

    /**
     * When the Home guide closes and the guide_manul flag is not set, the big ad check runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeGuideColseEvent(HomeGuideCloseBusBean bus) {
        boolean guide = LocalDao.getInstance()
                .getBoolean("preference_first_novice_guidance", "guide_manul", false);
        if (bus != null && bus.isClose()) {
            if (!guide) {
                initBigAd();
            }
        }
    }

    /**
     * Guide events switch tabs and then start the fragment's own guide dialog. The casts rely on
     * the tab check, since changeTab just made the matching fragment current.
     */
    @Subscribe
    public void changeFragmentTab(NewbieGuideEventBusBean changeTabBean) {
        if (changeTabBean != null && changeTabBean.getTab() != -1) {
            changeTab(changeTabBean.getTab());
            if (changeTabBean.getTab() == TAB_MINE && currentItemIndex == TAB_MINE) {
                if (mCurrentFragment != null) {
                    ((MyFragmentNew) mCurrentFragment).initGuideDialog();
                }
            }
            if (changeTabBean.getTab() == TAB_HOME && currentItemIndex == TAB_HOME) {
                if (mCurrentFragment != null) {
                    ((HomeFragment) mCurrentFragment).initGuideDialog();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragmentTab(PrivateProductSubmitEventBusBean changeTabBean) {
        changeTab(TAB_MINE);
    }

    /**
     * Same retry logic as netWorkChange, but the toast with no network shows on any tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retryUpdate(RetryUpdateBean bean) {
        Logger.YMM().e("retry");
        if (NetUtil.isNetworkAvailable(this)) {
            if (UpdateHelper.downloadStatus == -1 && updateInfo != null) {
                helper.downLoadVideo(updateInfo);
                return;
            }
            getAppVersion();
        } else {
            showToast(R.string.home_time_out_desc_tips);
        }
    }

    /**
     * Removes the tagged fragments, lets the download service unbind if nothing is downloading,
     * and stops EventBus delivery to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.HT().e(" indexActivity onDestroy ");
        clearFragmentClass();
        FileDownloader.getImpl().unBindServiceIfIdle();
        EventBus.getDefault().unregister(this);
    }

    public boolean isUpdateShowing() {
        return updateIsShowing;
    }

    /**
     * Syncs the launch image cache with the server list for this screen size. All database rows
     * are first marked unused. Each URL is then either matched to an existing file and marked
     * used, or downloaded and saved as a new row, and count() deletes the files left unused once
     * every image is ready.
     */
    private void getLauncherImg() {
        String width = String.valueOf(ScreenUtil.getScreenWidth(this));
        String height = String.valueOf(ScreenUtil.getScreenHeight(this));
        GetLaunchImgApi getLaunchImgApi = new GetLaunchImgApi(width, height);
        HttpEngine.getInstance().doHttpRequest(getLaunchImgApi, new HttpRequestListener<GalleryBaseModel<LaunchImgBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<LaunchImgBean> baseModel, String url) {
                LaunchImgBean launchImgBean = baseModel.getData();
                // An empty or missing list clears every row and the whole launchFromBanner folder,
                // so no launch image stays.
                if (launchImgBean == null ||
                        (launchImgBean.getLstLaunchPages() == null || launchImgBean.getLstLaunchPages().size() == 0)) {
                    //没有启动图时清空数据库记录和缓存文件
                    GreenDaoManager.getInstance().getSession().getLaunchImgDao().deleteAll();
                    FileUtil.deleteFile(CacheManager.getImgDir(IndexActivity.this) + "launchFromBanner/");
                    return;
                }
                if (launchImgBean.getLstLaunchPages() != null && launchImgBean.getLstLaunchPages().size() > 0) {
                    GreenDaoManager.getInstance().getSession().getLaunchImgDao();
                    String sql = "update LAUNCH_IMG set " + LaunchImgDao.Properties.IsExit.columnName + " =0 ";//将数据库中的图片设为未使用
                    GreenDaoManager.getInstance().getSession().getDatabase().execSQL(sql);
                    String dir = CacheManager.getImgDir(IndexActivity.this) + "launchFromBanner/";
                    for (String path : launchImgBean.getLstLaunchPages()) {
                        // The lookup key keeps only the path and any x-oss-process parameter, so
                        // changes in other query values still match the cached row.
                        String key = getKeyUrl(path);
                        List<LaunchImg> list = GreenDaoManager.getInstance().getSession().getLaunchImgDao().queryBuilder().where(LaunchImgDao.Properties.ImgUrl.eq(key)).list();//查询该文件是否在文件夹存在，存在直接设为可使用
                        if (list != null && list.size() > 0) {
                            LaunchImg bean = list.get(0);
                            String imgPath = bean.getPath();
                            // A row counts as reused only if its file still exists. Otherwise the
                            // image is downloaded again under a new row.
                            if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
                                bean.setIsExit("1");
                                GreenDaoManager.getInstance().getSession().getLaunchImgDao().update(bean);
                                count(launchImgBean.getLstLaunchPages().size());
                                continue;
                            }
                        }
                        final LaunchImg tempBean = new LaunchImg();
                        tempBean.setImgUrl(key);
                        tempBean.setIsExit("1");
                        // The file name is a slice of the key that starts past the launchPage/
                        // marker and ends before any "?".
                        int start = key.indexOf("launchPage/");
                        int end = key.length();
                        int end2 = key.indexOf("?");
                        if (end2 != -1) {
                            end = end2;
                        }
                        final String path1 = dir + key.substring(start + 12, end);
                        // Skips any path that would resolve outside the folder. A skipped path is
                        // not counted, so the stale-file cleanup does not run in that pass.
                        if (!isInsideDir(dir, path1)) {
                            continue;
                        }
                        FileDownloader.getImpl().create(path)
                                .setWifiRequired(false)
                                .setPath(path1)
                                .setListener(new FileDownloadLargeFileListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask task) {
                                        Logger.YMM().e("download", path1);
                                        tempBean.setPath(path1);
                                        GreenDaoManager.getInstance().getSession().getLaunchImgDao().save(tempBean);
                                        // Each completed download, like each image reused from
                                        // disk, counts toward the list size. Failed downloads are
                                        // not counted.
                                        count(launchImgBean.getLstLaunchPages().size());
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                    }

                                    @Override
                                    protected void error(BaseDownloadTask task, Throwable e) {
                                        Logger.YMM().e("download", e);
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask task) {

                                    }
                                }).start();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<LaunchImgBean> baseModel, String url) {

            }
        });
    }

    /**
     * Sets the global webp flag from a getUseWebp of 1. HomeImgCache.cacheImg runs after every
     * successful response, even one without data.
     */
    private void getUseWebp() {
        GetUseWebpApi getUseWebpApi = new GetUseWebpApi();
        HttpEngine.getInstance().doHttpRequest(getUseWebpApi, new HttpRequestListener<GalleryBaseModel<LaunchImgBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<LaunchImgBean> launchImgBeanGalleryBaseModel, String url) {
                if (launchImgBeanGalleryBaseModel != null && launchImgBeanGalleryBaseModel.getData() != null) {
                    ImageLoaderBuilder.useWebp = launchImgBeanGalleryBaseModel.getData().getUseWebp() == 1;
                }
                HomeImgCache.cacheImg();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<LaunchImgBean> launchImgBeanGalleryBaseModel, String url) {

            }
        });
    }

    /**
     * Resolves both paths to canonical form and requires the target to start with the base plus a
     * separator. A path resolving to the folder itself, or to a sibling such as "dirX", fails, and
     * so does any IOException.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Drops every query parameter except x-oss-process. For example
     * "img/a.jpg?t=5&x-oss-process=s1" gives "img/a.jpg?x-oss-process=s1" and "img/a.jpg?t=5"
     * gives "img/a.jpg". An empty path, no query or an empty query returns the input unchanged.
     */
    private String getKeyUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String[] arr = path.split("\\?");
        if (arr.length == 1 || (arr.length > 1 && TextUtils.isEmpty(arr[1]))) {
            return path;
        }
        StringBuffer sb = new StringBuffer();
        String[] arr1 = arr[1].split("&");
        for (int i = 0; i < arr1.length; i++) {
            if (arr1[i].startsWith("x-oss-process")) {
                sb.append(arr[0]);
                sb.append("?");
                sb.append(arr1[i]);
                break;
            }
        }
        if (sb.length() > 0) {
            return sb.toString();
        }
        return arr[0];
    }

    /**
     * Synchronized so that increments from the reuse path and from download callbacks are not
     * lost. For example, with 3 images, one on disk and two downloaded, the count reaches 3 only
     * after both downloads finish, and a failed download keeps it at 2.
     */
    private synchronized void count(int length) {
        picCount++;
        if (picCount == length) {
            delTempFile();
        }
    }

    public int getPreItemIndex() {
        return preItemIndex;
    }

    public void setPreItemIndex(int preItemIndex) {
        this.preItemIndex = preItemIndex;
    }

    // 删除temp
    private void delTempFile() {
        // Deletes the files of rows still marked unused, that is images no longer in the server
        // list. The rows themselves stay in the database.
        List<LaunchImg> list = GreenDaoManager.getInstance().getSession().getLaunchImgDao().queryBuilder().where(LaunchImgDao.Properties.IsExit.eq("0")).list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LaunchImg bean = list.get(i);
                String path = bean.getPath();
                if (!TextUtils.isEmpty(path)) {
                    FileUtil.deleteFile(path);
                }
            }
        }
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    /**
     * Public entry to tab switching for events and other screens. Pass one of the four tab
     * constants.
     */
    public void changeTab(int position) {
        selectFragmentPage(position);
    }

    /**
     * Request code 10003 for the install permission the update helper needs on newer Android
     * versions.
     */
    @Override
    public void androidOInstallPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10003);
    }

    /**
     * Hides or shows the bar's view group and its divider together, taking a View visibility
     * constant.
     */
    public void hideBottom(int visibility) {
        mGpBt.setVisibility(visibility);
        tabOnedivider.setVisibility(visibility);
    }

    /**
     * Stores the E2 bind count both here, for judgeShowUnBindDialog, and on the application. A
     * failure leaves the previous value.
     */
    private void getUserBindNum() {
        E2GetUserBindNumApi outDoorDataApi = new E2GetUserBindNumApi();
        HttpEngine.getInstance().doHttpRequest(outDoorDataApi, new HttpRequestListener<GalleryBaseModel<Integer>>() {
            @Override
            public void onSuccess(GalleryBaseModel<Integer> baseModel, String url) {
                equNums = baseModel.getData();
                IGalleryApplication.getInstance().setBindE2Num(equNums);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<Integer> baseModel, String url) {

            }
        });
    }

    /**
     * 获取弹窗图片
     */
    private void getPopPic() {
        // Step after the version check. With data it caches the full-screen pop-up list and checks
        // the big ad. With no data or a failed request it skips to the bind prompt, and a request
        // error also clears the cached list.
        HomeGetPopPicApi homeGetPopPicApi = new HomeGetPopPicApi();
        HttpEngine.getInstance().doHttpRequest(homeGetPopPicApi, new HttpRequestListener<GalleryBaseModel<IGalleryHomeDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryHomeDataBean> galleryHomeDataBeanGalleryBaseModel, String url) {
                IGalleryHomeDataBean data = galleryHomeDataBeanGalleryBaseModel.getData();
                if (data != null) {
                    List<PopPictureFullBean> popPictureFullList = data.getPopPictureFullList();
                    checkPopList(popPictureFullList);
                    homePopBean = data.getPopPicture();
                    initBigAd();
                } else {
                    judgeShowUnBindDialog();
                }

            }

            @Override
            public void onError(Throwable throwable) {
                LocalDao.getInstance().clearDataList("popPictureFullList");
                judgeShowUnBindDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryHomeDataBean> galleryHomeDataBeanGalleryBaseModel, String url) {
                judgeShowUnBindDialog();
            }
        });
    }

    /**
     * Downloads each image to the external cache under popPics, named by the MD5 of its URL. The
     * list is saved with those file paths straight away, so a reader may find a path whose
     * download is still running.
     */
    private void checkPopList(List<PopPictureFullBean> list) {
        if (list != null && list.size() > 0) {
            String dir = getExternalCacheDir() + "/popPics/";
            for (PopPictureFullBean bean : list) {
                String path = dir + MD5Tool.toMd5(bean.getImage());
                bean.setFilePath(path);
                FileDownloader.getImpl().create(bean.getImage())
                        .setWifiRequired(false)
                        .setPath(path)
                        .setListener(new FileDownloadLargeFileListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                            }

                            @Override
                            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();
            }
            LocalDao.getInstance().setDataList("popPictureFullList", list);
        } else {
            LocalDao.getInstance().clearDataList("popPictureFullList");
        }
    }

    /**
     * Decides whether the Home ad may show. A missing pop-up, no dates at all, an out-of-window
     * time, or a reshow that falls within the wait for its type leads instead to the bind prompt.
     * showBigAdDialog then checks the tab and the guide again.
     */
    private void initBigAd() {
        if (homePopBean != null) {
            if (!TextUtils.isEmpty(homePopBean.getDateValidStart()) || !TextUtils.isEmpty(homePopBean.getDateValidEnd())) {
                long currentTime = System.currentTimeMillis();
                // The window is checked only when both bounds are set. The values are epoch
                // milliseconds as strings, so with start 1,000 and end 5,000, a time of 6,000 is
                // out of range.
                if (!TextUtils.isEmpty(homePopBean.getDateValidStart()) && !TextUtils.isEmpty(homePopBean.getDateValidEnd())) {
                    long endTime = Long.parseLong(homePopBean.getDateValidEnd());
                    if (currentTime < Long.parseLong(homePopBean.getDateValidStart()) || currentTime > endTime) {
                        // 不在有效范围内
                        judgeShowUnBindDialog();
                        return;
                    }
                }
                //根据id是否相同确定是否是新图片
                String pop_id = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_id", "");
                //获取当前日期
                String currentDate = DateUtil.getNowDateShort();
                // An id different from the last one shown counts as a new pop-up and shows
                // regardless of its type, as long as it has an image.
                if (!pop_id.equals(homePopBean.getId())) {
                    //id不相同，说明是新的弹窗图片
                    if (TextUtils.isEmpty(homePopBean.getImage())) {
                        judgeShowUnBindDialog();
                        return;
                    }
                    CommonImageLoader.getLoader(this).load(homePopBean.getImage()).placeholder(R.drawable.default_bg_cdb3dd)
                            .GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                                @Override
                                public void onLoadFinish(Bitmap bitmap) {
                                    showBigAdDialog(bitmap);
                                }
                            });

                } else {
                    if (("3").equals(homePopBean.getValidType())) {
                        //距上次显示不足七天则不显示
                        String start_date_7 = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_st", "");
                        // Type 3 waits 7 calendar days from the last show. A show on day 1 at
                        // 10:00 gives a limit of day 8 at 10:00, and the Calendar rolls into the
                        // next month when needed.
                        Date date = new Date(Long.parseLong(start_date_7));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int day = calendar.get(Calendar.DATE);
                        calendar.set(Calendar.DATE, day + 7);
                        Date date_7 = calendar.getTime();
                        if (currentTime <= date_7.getTime()) {
                            judgeShowUnBindDialog();
                            return;
                        }
                    } else if (("2").equals(homePopBean.getValidType())) {
                        //当天只显示一次
                        String currentTimes = DateUtil.getNowDateShort();
                        String start_date = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_st", "");
                        if (!TextUtils.isEmpty(start_date)) {
                            long date_long = Long.parseLong(start_date);
                            String start_date_formate = DateUtil.dateToString(new Date(date_long), "yyyy-MM-dd");//将时间戳转为指定格式
                            if (currentTimes.equals(start_date_formate)) {
                                judgeShowUnBindDialog();  //不显示广告时判断是否显示绑定弹框
                                return;
                            }
                        }
                    }
                    // Other types with the same id reach this load too, but showBigAdDialog
                    // rejects them because the shown id matches.
                    CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(homePopBean.getImage())
                            .GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                                @Override
                                public void onLoadFinish(Bitmap bitmap) {
                                    showBigAdDialog(bitmap);
                                }
                            });
                }
            } else {
                judgeShowUnBindDialog();
            }
        } else {
            judgeShowUnBindDialog();
        }

    }

    /**
     * Shows the ad only while no ad dialog is open, Home is the current tab and the home guide
     * flag is unset, so one arriving after a tab change is dropped. Its close and image taps both
     * go on to the bind prompt, and the image tap also opens the pop-up's target.
     */
    protected void showBigAdDialog(Bitmap bitmap) {
        boolean isGuide = LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "home_guide", false);
        String id = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_live", "");
        if (adDialog == null || !adDialog.isShowing()) {
            if (getCurrentItemIndex() == TAB_HOME && !isGuide) {
                // The id stored under sava_pop_live is written on every show, so the same pop-up
                // id passes this check again only for the 7-day or daily valid types, whose waits
                // initBigAd has already checked.
                if (!homePopBean.getId().equals(id) || ("3").equals(homePopBean.getValidType())
                        || ("2").equals(homePopBean.getValidType())) {
                    //保存弹窗的id
                    LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_id", homePopBean.getId());
                    // Records the shown id, type and time, which initBigAd reads for the next
                    // 7-day or daily decision.
                    LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_showt", homePopBean.getValidType());
                    LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_st", String.valueOf(System.currentTimeMillis()));

                    View parent = LayoutInflater.from(this).inflate(R.layout.ad_dialog_layout, null);
                    ImageView bigAdImg = parent.findViewById(R.id.big_ad_img);
                    ImageView bigAdClose = parent.findViewById(R.id.big_ad_close);
                    adDialog = new Dialog(this, R.style.CustomDialogAd);
                    adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adDialog.setContentView(parent);

                    bigAdClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adDialog.dismiss();
                            judgeShowUnBindDialog();
                            BoeTracking.trackEvent(new ClickTrackingBean("adDialog_s", 2));
                        }
                    });
                    // Reports a show (12) now and a tap (13) in the image click handler.
                    pushAnalysis(12);

                    bigAdImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adDialog.dismiss();
                            judgeShowUnBindDialog();
                            long lastTime = System.currentTimeMillis();
                            while ((System.currentTimeMillis() - lastTime) <= 600) {
                            }
                            pushAnalysis(13);
                            MyTransHelper.getInstance().jumpByApp(IndexActivity.this, homePopBean.getUrlType(), homePopBean.getUrlValue(), homePopBean.getJumpId(), homePopBean.getJumpTitle(), "");
                            BoeTracking.trackEvent(new ClickTrackingBean("adDialog_s", 1));
                        }
                    });

                    Window dialogWindow = adDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.CENTER);
                        // A transparent background leaves only the centred image and close button
                        // visible.
                        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    CommonImageLoader.getLoader(this).load(homePopBean.getImage()).fitCenter().display(bigAdImg);

                    // Written on every show, so the same id later passes showBigAdDialog only for
                    // types 3 and 2.
                    LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_live", String.valueOf(homePopBean.getId()));
                    // Skipped while finishing, since showing a dialog on a finishing activity can
                    // fail.
                    if (!isFinishing()) {
                        adDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 首页作品看过3个后，超过24小时提示一次绑定设备
     */
    private void judgeShowUnBindDialog() {
        // Shows the bind prompt once the user has viewed at least 3 artworks. The prompt must not
        // have been closed for good, 24 hours (86,400,000 ms) must have passed since the last
        // prompt, it must not have shown in this activity instance, and no E2 device may be bound.
        Logger.HT().e("  currentArtImgNum=" + currentArtImgNum);
        //浏览作品不足3个时不提示
        if (currentArtImgNum < 3) {
            return;
        }
        long showTime = LocalDao.getInstance().getLong("SP_SETTINGS", "SAVE_SHOW_BIND_TIME", -1L);
        boolean isShowed = LocalDao.getInstance().getBoolean("SP_SETTINGS", "save_show_unbind", false);
        Logger.HT().e("  currentArtImgNum=" + currentArtImgNum);
        Logger.HT().e("  showTime=" + showTime + "  isShowed=" + isShowed + "  mGlobalShowUnbind=" + mGlobalShowUnbind + "  equNums=" + equNums);
        // For example, a prompt at 0 ms blocks until 86,400,000 ms; -1 means never shown. The time
        // is saved before showing, so the 24 hours count from this show.
        if (!isShowed && (showTime == -1 || System.currentTimeMillis() - showTime >= 24 * 60 * 60 * 1000) && !mGlobalShowUnbind && equNums <= 0) {
            LocalDao.getInstance().saveLong("SP_SETTINGS", "SAVE_SHOW_BIND_TIME", System.currentTimeMillis());
            showUnBindDialog();
        }
    }

    /**
     * 记录启动作品的数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void artImgBrowsNumCount(HomePageBindEvent event) {
        // Only an exact count of 3 triggers the check, so later counts do not prompt again; the ad
        // chain also calls the check.
        if (event != null) {
            currentArtImgNum = event.currNum;
        }
        if (currentArtImgNum == 3) {
            judgeShowUnBindDialog();
        }

    }

    /**
     * Confirm opens the scan screen with code 22. Close saves save_show_unbind, which stops the
     * prompt for good. The dialog cannot be cancelled, so the user must pick one of the two
     * buttons.
     */
    private void showUnBindDialog() {
        mGlobalShowUnbind = true;
        UnbindDeviceDialog dialog = new UnbindDeviceDialog(this);
        dialog.setClickListener(new UnbindDeviceDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                ScanActivity.launch(IndexActivity.this, 22, "");
            }

            @Override
            public void onClose() {
                LocalDao.getInstance().saveBoolean("SP_SETTINGS", "save_show_unbind", true);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Drops taps within 800 ms of the last accepted one. A tap at 1,000 ms is accepted, one at
        // 1,500 ms is dropped, and one at 1,900 ms is accepted.
        if (nowTime - lastClickTime > 800) {
            lastClickTime = nowTime;
        } else {
            return;
        }
        // Publishing needs a login. After that a dialog explains the storage and camera need, and
        // agreeing starts the permission check for private photo upload.
        if (v == publihIv) {
            if (needLogin()) {
                return;
            }
            View noticeView = LayoutInflater.from(IndexActivity.this).inflate(R.layout.cms_dialog_notice, null);
            TextView notice = noticeView.findViewById(R.id.tv_notice);
            notice.setText("为了上传图片，需要获取您的存储空间和相机权限");
            new CmsDialog(this).chooseDialog(noticeView, R.style.DialogTheme, true, null, null, "开启权限", "取消",
                    "同意", null, confirm -> {
                        if (confirm != null && confirm.isShowing()) {
                            confirm.dismiss();
                        }
                        checkSdcardPermission("uploadingPrivatePhoto");
                        BoeTracking.trackEvent(new ClickTrackingBean("index", 3));
                        return null;
                    });
        } else if (v == igalleryCmsEnterLayout) {
            // Tapping the CMS entry leaves this screen for the CMS main page.
            openCmsMainPage();
        }
    }

    @Override
    public String getTrackingTitle() {
        return "主页";
    }

    @Override
    public boolean shouldShowError() {
        return false;
    }

    /**
     * Sticky, so an upload event posted before registration is still delivered. Type 1 opens the
     * Mine tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void uploadEvent(UploadEventBean bus) {
        if (bus.getType() == 1) {
            changeTab(TAB_MINE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.YMM().e("ontouch", "onconfigurationChanged  indexactivity");
    }

    /**
     * Sends a record of type 12 or 13 for the current pop-up. An id that does not parse as a long,
     * or any other exception, skips the report.
     */
    private void pushAnalysis(int type) {
        try {
            RecordApi recordApi = new RecordApi(Long.parseLong(homePopBean.getId()), type);
            HttpEngine.getInstance().doHttpRequest(recordApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {
                @Override
                public void onSuccess(GalleryBaseModel<BaseResponseModel> baseResponseModelGalleryBaseModel, String url) {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onFailed(GalleryBaseModel<BaseResponseModel> baseResponseModelGalleryBaseModel, String url) {

                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Reports to the server once per activity instance that notifications are on, and only for a
     * logged-in account. The flag is set before the request, so a failed report is not retried.
     */
    private void noticeSwitchReport() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!noticeSwitchReport && enabled) {
            noticeSwitchReport = true;
            NoticeSwitchReportApi api = new NoticeSwitchReportApi();
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel, String url) {

                }

                @Override
                public void onFailed(BaseModel baseModel, String url) {

                }

                @Override
                public void onError(Throwable throwable) {

                }
            });

        }

    }

    /**
     * For a logged-out user it starts from a new bean with both switches on. Any switch still on
     * is then turned off if its stored timestamp falls on today. A stored 0 is the epoch, never
     * today, so the switch stays on.
     */
    public PointsPopUpBean getPointsPopUpBean() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            mPointsPopUpBean = new PointsPopUpBean();
            mPointsPopUpBean.setSignSwitch(1);
            mPointsPopUpBean.setTaskSwitch(1);
        }
        if (mPointsPopUpBean != null) {
            if (mPointsPopUpBean.getSignSwitch() == 1) {
                long signSwitch = LocalDao.getInstance()
                        .getLong("SP_SETTINGS", "KEY_SWITCH_SIGN" + UserInfoUtil.getInstance().getAccountid(), 0);
                boolean isSameDay = DateUtil.isSameDay(new Date(), new Date(signSwitch));
                if (isSameDay) {
                    mPointsPopUpBean.setSignSwitch(0);
                }

            }
            if (mPointsPopUpBean.getTaskSwitch() == 1) {
                long TaskSwitch = LocalDao.getInstance()
                        .getLong("SP_SETTINGS", "KEY_SWITCH_TASK" + UserInfoUtil.getInstance().getAccountid(), 0);
                boolean isSameDay = DateUtil.isSameDay(new Date(), new Date(TaskSwitch));
                if (isSameDay) {
                    mPointsPopUpBean.setTaskSwitch(0);
                }
            }
        }
        return mPointsPopUpBean;
    }

    /**
     * Skips the request when both the sign and task pop-ups were already handled today. Otherwise
     * it stores the returned bean and posts it on EventBus for listeners.
     */
    private void getPointPopupBean() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        long signSwitch = LocalDao.getInstance()
                .getLong("SP_SETTINGS", "KEY_SWITCH_SIGN" + UserInfoUtil.getInstance().getAccountid(), 0);
        long TaskSwitch = LocalDao.getInstance()
                .getLong("SP_SETTINGS", "KEY_SWITCH_TASK" + UserInfoUtil.getInstance().getAccountid(), 0);
        boolean isSameSignSwitch = DateUtil.isSameDay(new Date(), new Date(signSwitch));
        boolean isSameTaskSwitch = DateUtil.isSameDay(new Date(), new Date(TaskSwitch));
        if (isSameSignSwitch && isSameTaskSwitch) {
            return;
        }
        GetPointsPopUpApi api = new GetPointsPopUpApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<PointsPopUpBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PointsPopUpBean> baseModel, String url) {
                if (baseModel != null && baseModel.getData() != null) {
                    mPointsPopUpBean = baseModel.getData();
                    EventBus.getDefault().post(baseModel.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<PointsPopUpBean> baseModel, String url) {

            }
        });

    }

    /**
     * E2 发现是否有未读消息
     */
    private void findIfRead() {
        // Updates two badges: the third tab with the unread topic count for a cached user with a
        // uid, then the Mine tab with the unread message total for a logged-in account. The two
        // requests run on their own, and a missing message body shows "0".
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean == null || TextUtils.isEmpty(userBean.getuId())) {
            return;
        }
        FindIfUnreadApi api = new FindIfUnreadApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<TopicUnReadBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<TopicUnReadBean> baseModel, String url) {
                if (baseModel != null && baseModel.getData() != null) {
                    navTabThree.setMsgNum(String.valueOf(baseModel.getData().getUnReadNum()));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<TopicUnReadBean> baseModel, String url) {

            }
        });

        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }
        GetMyMsgDateRequestApi msgApi = new GetMyMsgDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(msgApi, new HttpRequestListener<GalleryBaseModel<MymsgBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MymsgBean> baseModel, String url) {
                MymsgBean bean = baseModel.getData();
                if (bean == null) {
                    navTabFour.setMsgNum("0");
                } else {
                    navTabFour.setMsgNum(bean.getUnReadTotal());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onFailed(GalleryBaseModel<MymsgBean> baseModel, String url) {

            }
        });

    }

    /**
     * E2 标记话题消息已读
     */
    private void doRead() {
        // Marks topics read on the server when the third tab is entered, and clears the third
        // tab's badge once the server returns data.
        UserBean userBean = UserInfoUtil.getInstance().getCacheUser();
        if (userBean == null || TextUtils.isEmpty(userBean.getuId())) {
            return;
        }
        ReadTopicApi api = new ReadTopicApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<TopicUnReadBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<TopicUnReadBean> baseModel, String url) {
                if (baseModel != null && baseModel.getData() != null) {
                    navTabThree.setMsgNum(String.valueOf(0));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFailed(GalleryBaseModel<TopicUnReadBean> baseModel, String url) {

            }
        });

    }


}
