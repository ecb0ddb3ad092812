/*
 * Drives the current user's profile page: a header with avatar, name, level, points, follow counts
 * and an authentication badge; a tabbed pager of up to four child list fragments; a right-hand
 * drawer menu fragment placed in the host activity's layout; and banners for video upload, picture
 * upload and an over-4k enhancement task. Data flows from getServerDatas, which fetches user info
 * into mMyInfoData, then through ShowUserData (header and the per-tab count strings that
 * getPageTitle appends), the drawer menu reset, the unread-message request, and a pager and child
 * reload when forced or when counts changed. EventBus subscribers are registered at the end of
 * initContentView and unregistered in onDestroyView; they react to login, upload, video-list and
 * submission events. Enhancement progress is polled through a Handler message gated by the
 * volatile pause flag, which onStart clears and onPause sets. Each response with unfinished work
 * schedules the next query 3000 ms later.
 */
package com.galmelix.client.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.UploadPicEventBean;
import com.galmelix.client.bean.UploadPicReadyBean;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean;
import com.galmelix.client.bean.eventbean.UploadEventBean;
import com.galmelix.client.bean.eventbean.VideoListEventBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.MymsgBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.discovery.view.DiscoveryFragment;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.GetMyMsgDateRequestApi;
import com.galmelix.client.httpApi.user.GetUserInfoRequestApi;
import com.galmelix.client.listener.AppBarStateChangeListener;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.main.ui.RecordFragment;
import com.galmelix.client.main.view.NoviceGuidanceDialog;
import com.galmelix.client.ui.authentication.MessageCenterActivity;
import com.galmelix.client.mine.over4k.api.Over4kProgressApi;
import com.galmelix.client.mine.over4k.api.Over4kTaskCancelApi;
import com.galmelix.client.mine.over4k.bean.Over4kProgress;
import com.galmelix.client.mine.over4k.eventbean.Over4kEventBean;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.ui.points.PointsCenterActivity;
import com.galmelix.client.ui.user.AttentionMeActivity;
import com.galmelix.client.ui.user.MyAttentionnewActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.UpLoadCacheUtils;
import com.galmelix.client.util.UploadIntentService;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.video.bean.VideoBean;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.galmelix.client.view.widget.CancelOver4kProgressDialog;
import com.galmelix.client.view.widget.DeleteConfirmDialog;
import com.galmelix.client.view.widget.UploadVideoDialog;
import com.galmelix.client.wallet.MyWalletMVVMActivity;
import com.galmelix.trackingsdk.beans.track.FragmentTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the novice guidance dialog's listener, so the guide can open the drawer menu
 * through popMeMenuUp. Clicks on the header's clickable views are routed to onClick by registering
 * this fragment as their listener.
 */
public class MyFragmentNew extends IGalleryBaseFragment implements NoviceGuidanceDialog.OnMoreFunctionListener {
    private Toolbar mToolbar;
    private ImageView mMenuDevice;
    private ImageView mTopMenuDevice;
    private FrameLayout mMenuMessage;
    private FrameLayout mTopMenuMessage;
    private ImageView mMenuWallet;
    private ImageView mTopMenuWallet;
    private TextView mEditProfile;
    private ImageView mMenuMore;
    private ImageView mTopMenuMore;
    private TextView mMyName;
    private TextView mTopMenuBtGetPoint;
    private ImageView mMyAvatar, mTopMenuMyAvatar;
    private TextView mAuthorizeStatus;
    private TextView mMyFansCount;
    private TextView mMyFoucsCount;
    private LinearLayout mMyFocusLayout, mMyfansLayout;
    private PagerSlidingTabStrip2 mPagerSlidingTabStrip;
    private HackyViewPager mViewPager;
    private LinearLayout mExpandView;
    private FrameLayout mDrawerContent;
    /**
     * Pages for the pager, in the order given by the INDEX_ constants; refreshFragmentList casts
     * entries by position and getPageTitle labels them by position, so a reordered list breaks
     * both. initFragmentList may replace this list with the child fragment manager's own list.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private MyFragmentStatePagerAdapter mFragmentAdapter;
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer menu fragment placed into the activity's drawer_content container; initSlideFragment
     * creates it once, and later loads update it in place through resetData.
     */
    private MyMenuFragment mFilterFragment;
    /**
     * Latest user info from the server; null until the first successful getServerDatas. It is read
     * by ShowUserData, needRefreshPager and the authentication badge click.
     */
    private UserNewInfo mMyInfoData;
    private TextView mErrorRefresh;
    private View mStatusView;
    private View mMenuMessageDot;
    private View mTopMenuMessageDot;
    private TextView mBtGetPoint;
    private TextView mBtLevel;
    //上传视频
    private RelativeLayout uploadProRl;
    private ImageView uploadProHeader;
    private TextView uploadProTv;
    private ProgressBar uploadProgress;
    /**
     * Both dialogs are created on first use and then reused; each show call installs a new click
     * listener before showing.
     */
    private UploadVideoDialog uploadVideoDialog;
    private CancelOver4kProgressDialog cancelOver4kProgressDialog;
    //超分进度
    private RelativeLayout over4kProRl;
    private ImageView over4kProHeader;
    private TextView over4kProTv;
    private ProgressBar over4kProgressBar;
    /**
     * Pair of texts showing the finished and the total enhancement task counts;
     * upDateOver4kTaskProgress writes them.
     */
    private LinearLayout taskNumLl;
    private TextView currentNumTv;
    private TextView totalNumTv;
    /**
     * Request code for the profile editor; onActivityResult applies the returned avatar path and
     * name only for this code.
     */
    private static final int USER_DATA_UPDATE_SUCC_OR_FILL = 1;
    private FragmentTrackingBean fragmentTrackingBean;
    /**
     * Request code passed when opening the wallet screen.
     */
    private static final int WALLER_UPDATE = 3;

    private NoviceGuidanceDialog mNoviceGuidanceDialog;
    /**
     * Holds the index of the selected tab; getPageTitle drops the count suffix for this position.
     */
    private int mTabSelectedCount;

    /**
     * Picture upload banner with its thumbnail, text and bar; only uploadPicEvents writes to these
     * views.
     */
    private View uploadPicRl;
    private ImageView mIvCurrentPic;
    private TextView mTvUploadProgress;
    private ProgressBar mPbUploadProgress;

    /**
     * Stores the given tag in the arguments under "tag"; the framework keeps arguments across
     * fragment recreation, which it does not do for constructor fields.
     */
    public static MyFragmentNew newInstance(String tag) {
        MyFragmentNew fragment = new MyFragmentNew();
        Bundle b = new Bundle();
        b.putString("tag", tag);
        fragment.setArguments(b);
        Log.d("MyFragmentNew", "newInstance...");
        return fragment;
    }

    /**
     * pause is cleared before the enhancement poll starts, because startQueryEnchanceStatus and
     * the handler both drop work while pause is true; reversing the order would leave polling
     * stopped after every return from the background. The drawer is locked closed so it opens only
     * from the menu buttons or popMeMenuUp. The silent user reload runs only after an earlier
     * successful load with a pager refresh has set isInit.
     */
    @Override
    public void onStart() {
        super.onStart();
        pause = false;
        //检查是否有超分任务
        startQueryEnchanceStatus();
        //隐藏滑动菜单打开
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (isInit) {
            getServerDatas(false);
        }
        Log.d("MyFragmentNew", "onStart...");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected void initContentView() {
        Log.d("MyFragmentNew", "initContentView...");
        // Sizing this view to the status bar height keeps the header below the system status bar.
        mStatusView = rootView.findViewById(R.id.status_view);    //动态修改状态栏的高度，
        mStatusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusView.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getContext());
        mStatusView.setLayoutParams(layoutParams);
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The drawer and its container are looked up in the host activity's layout, not in this
        // fragment's, so any host must provide drawer_layout and drawer_content.
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        mMenuMore = (ImageView) rootView.findViewById(R.id.my_menu_more);
        mTopMenuMore = (ImageView) rootView.findViewById(R.id.my_menu_top_more);
        AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        mMenuDevice = (ImageView) rootView.findViewById(R.id.my_menu_device);
        mTopMenuDevice = (ImageView) rootView.findViewById(R.id.my_menu_top_device);
        mMenuMessage = (FrameLayout) rootView.findViewById(R.id.my_menu_message);
        mTopMenuMessage = (FrameLayout) rootView.findViewById(R.id.my_menu_top_message);
        mMenuWallet = (ImageView) rootView.findViewById(R.id.my_menu_wallet);
        mTopMenuWallet = (ImageView) rootView.findViewById(R.id.my_menu_top_wallet);
        mMenuMessageDot = rootView.findViewById(R.id.my_menu_message_dot);
        mTopMenuMessageDot = rootView.findViewById(R.id.my_menu_top_message_dot);
        mEditProfile = (TextView) rootView.findViewById(R.id.edit_profile);
        mMyName = (TextView) rootView.findViewById(R.id.my_name);
        mTopMenuBtGetPoint = (TextView) rootView.findViewById(R.id.top_menu_bt_get_point);
        mMyAvatar = (ImageView) rootView.findViewById(R.id.my_avatar);
        mTopMenuMyAvatar = (ImageView) rootView.findViewById(R.id.top_menu_my_avatar);
        mAuthorizeStatus = (TextView) rootView.findViewById(R.id.authorize_status);
        mMyFoucsCount = (TextView) rootView.findViewById(R.id.my_focus_count);
        mMyFansCount = (TextView) rootView.findViewById(R.id.my_fans_count);
        mMyFocusLayout = (LinearLayout) rootView.findViewById(R.id.my_focus);
        mMyfansLayout = (LinearLayout) rootView.findViewById(R.id.my_fans);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip2) rootView.findViewById(R.id.fragment_my_tab);
        mViewPager = (HackyViewPager) rootView.findViewById(com.common.R.id.viewpager);
        mExpandView = (LinearLayout) rootView.findViewById(R.id.expand_view);
        uploadProRl = (RelativeLayout) rootView.findViewById(R.id.uploadProRl);
        uploadProHeader = (ImageView) rootView.findViewById(R.id.uploadProHeader);
        uploadProTv = (TextView) rootView.findViewById(R.id.uploadProTv);
        uploadProgress = (ProgressBar) rootView.findViewById(R.id.uploadProgress);
        over4kProRl = (RelativeLayout) rootView.findViewById(R.id.over4kProRl);
        over4kProHeader = (ImageView) rootView.findViewById(R.id.over4kProHeader);
        over4kProTv = (TextView) rootView.findViewById(R.id.over4kProTv);
        over4kProgressBar = (ProgressBar) rootView.findViewById(R.id.over4kProgressBar);
        taskNumLl = (LinearLayout) rootView.findViewById(R.id.taskNumLl);
        currentNumTv = (TextView) rootView.findViewById(R.id.currentNumTv);
        totalNumTv = (TextView) rootView.findViewById(R.id.totalNumTv);

        //图片上传
        uploadPicRl = rootView.findViewById(R.id.rl_upload_pic);
        mIvCurrentPic = (ImageView)rootView.findViewById(R.id.iv_upload_pic);
        mTvUploadProgress = (TextView)rootView.findViewById(R.id.tv_upload_progress);
        mPbUploadProgress = (ProgressBar)rootView.findViewById(R.id.pb_upload_progress);

        mBtGetPoint = (TextView) rootView.findViewById(R.id.bt_get_point);
        mBtLevel = (TextView) rootView.findViewById(R.id.bt_level);
        mBtLevel.setOnClickListener(this);
        mErrorRefresh = (TextView) rootView.findViewById(R.id.msgTv);
        // Starts hidden; the app bar listener shows it only in the collapsed state.
        mToolbar.setVisibility(View.INVISIBLE);
        // On each slide, shifts the activity's first child left by the drawer width times the
        // slide offset, so the page moves along with the right-hand drawer. With a 600 px drawer
        // at offset 0.5, the content sits at -300 px. The lock mode is unlocked while the drawer
        // is open, so it can be swiped shut, and locked closed again after it closes, so edge
        // swipes cannot open it.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //只有右侧slide
                View content0 = mDrawerLayout.getChildAt(0);
                content0.setPivotX(0);
                content0.setTranslationX(-drawerView.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        mMenuMore.setOnClickListener(this);
        mTopMenuMore.setOnClickListener(this);
        mMenuDevice.setOnClickListener(this);
        mTopMenuDevice.setOnClickListener(this);
        mMenuMessage.setOnClickListener(this);
        mTopMenuMessage.setOnClickListener(this);
        mMenuWallet.setOnClickListener(this);
        mTopMenuWallet.setOnClickListener(this);
        mEditProfile.setOnClickListener(this);
        mMyAvatar.setOnClickListener(this);
        mTopMenuMyAvatar.setOnClickListener(this);
        mMyFocusLayout.setOnClickListener(this);
        mMyfansLayout.setOnClickListener(this);
        mAuthorizeStatus.setOnClickListener(this);
        mErrorRefresh.setOnClickListener(this);
        uploadProRl.setOnClickListener(this);
        over4kProRl.setOnClickListener(this);
        mBtGetPoint.setOnClickListener(this);
        mTopMenuBtGetPoint.setOnClickListener(this);
        // Expanded hides the toolbar and collapsed shows it. Any intermediate offset hides the
        // toolbar and makes mExpandView visible. Only the two end states are stored in
        // mCurrentState.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    onExpand();
                    mCurrentState = State.EXPANDED;
                } else if (state == State.COLLAPSED) {
                    onCollapsed();
                    mCurrentState = State.COLLAPSED;
                } else {
                    onTracking();
                }
            }
        });
        // Order matters. initViews must build the list, adapter and tab strip first, because
        // setDefaultData ends in refreshViewPager, which rebinds the strip and notifies the
        // adapter. Defaults are drawn with isDefaultTab true, so the retry text stays hidden while
        // the first request is in flight.
        this.initViews();
        setDefaultData(true);
        getServerDatas(true);
        // Registering last matters for the sticky subscribers uploadEvent and getTo4kProgress.
        // EventBus delivers the latest sticky event of each type during register, and those
        // handlers write to the views bound above.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the guide only when the stored flag is still set (it is read with a default of true)
     * and never opens a second dialog over one already showing. This method does not clear the
     * flag itself.
     */
    public void initGuideDialog() {
        if (mNoviceGuidanceDialog != null && mNoviceGuidanceDialog.isShowing()) {
            return;
        }
        boolean preference_first = LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", true);
        if (preference_first) {
            mNoviceGuidanceDialog = new NoviceGuidanceDialog(getActivity(), 4);
            mNoviceGuidanceDialog.setOnMoreFunctionListener(this);
            mNoviceGuidanceDialog.show();
        }
    }

    /**
     * If the child fragment manager already holds fragments, as after the system restores state,
     * that list is adopted as is and its order decides the tabs. Otherwise one page is built per
     * entry of my_fragment_tabs_string, reusing a fragment found by tag before creating a new one.
     * Positions past INDEX_VIDEO match no case and add nothing, so a five-entry array still yields
     * four pages.
     */
    private void initFragmentList() {
        Log.d("MyFragmentNew", "initFragmentList...");
        FragmentManager fmgr = this.getChildFragmentManager();
        if (fmgr.getFragments().size() != 0) {
            mFragmentList = (ArrayList<Fragment>) fmgr.getFragments();
        } else {
            mFragmentList.clear();
            int size = getActivity().getResources().getStringArray(R.array.my_fragment_tabs_string).length;
            for (int i = 0; i < size; i++) {
                Fragment fragment = null;
                switch (i) {
                    case INDEX_ALBUM:
                        fragment = fmgr.findFragmentByTag(RecordFragment.TAG);
                        if (fragment == null) {
                            fragment = RecordFragment.newInstance();
                        }
                        break;
                    case INDEX_FAV:
                        fragment = fmgr.findFragmentByTag(MyFragmentFavouriteFragment.TAG);
                        if (fragment == null) {
                            fragment = MyFragmentFavouriteFragment.newInstance();
                        }
                        break;
                    case INDEX_COL:
                        fragment = fmgr.findFragmentByTag(MyFragmentCollectionFragment.TAG);
                        if (fragment == null) {
                            fragment = MyFragmentCollectionFragment.newInstance();
                        }
                        break;
                    case INDEX_VIDEO:
                        fragment = fmgr.findFragmentByTag(MyFragmentVideoFragment.TAG);
                        if (fragment == null) {
                            fragment = MyFragmentVideoFragment.newInstance();
                        }
                        break;
                }
                if (fragment != null) {
                    mFragmentList.add(fragment);
                }
            }
        }
    }

    /**
     * Shows the pager, hides the retry text and asks each page to reload. Pages are cast by
     * position, so the list order must match the INDEX_ constants; only the video page is checked
     * with instanceof before its cast.
     */
    private void refreshFragmentList() {
        mViewPager.setVisibility(View.VISIBLE);
        mErrorRefresh.setVisibility(View.GONE);
        for (int i = 0; i < mFragmentList.size(); i++) {
            switch (i) {
                case INDEX_ALBUM:
                    RecordFragment recordFragment = (RecordFragment) mFragmentList.get(i);
                    recordFragment.onRefresh();
                    break;
                case INDEX_FAV:
                    MyFragmentFavouriteFragment fragmentFavouriteFragment = (MyFragmentFavouriteFragment) mFragmentList.get(i);
                    fragmentFavouriteFragment.refreshData();
                    break;
                case INDEX_COL:
                    MyFragmentCollectionFragment myFragmentCollectionFragment = (MyFragmentCollectionFragment) mFragmentList.get(i);
                    myFragmentCollectionFragment.refreshData();
                    break;
                case INDEX_VIDEO:
                    if (mFragmentList.get(i) instanceof MyFragmentVideoFragment) {
                        MyFragmentVideoFragment myFragmentVideoFragment = (MyFragmentVideoFragment) mFragmentList.get(i);
                        myFragmentVideoFragment.getColServerData(true);
                    }
                    break;
            }
        }
    }

    /**
     * The offscreen limit equals the page count, so every page stays attached and
     * refreshFragmentList can reload all of them rather than only the neighbours of the current
     * tab.
     */
    private void initViewPager() {
        mFragmentAdapter = new MyFragmentStatePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setOffscreenPageLimit(mFragmentList != null ? mFragmentList.size() : 0);
    }

    /**
     * Reapplies the strip style, which also rebinds the strip to the pager, then notifies the
     * adapter so tab titles are recomputed from the current count strings.
     */
    private void refreshViewPager() {
        setPagerSlidingTabStripStyle();
        mFragmentAdapter.notifyDataSetChanged();
    }

    private void initPagerSlidingTabStrip() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Storing the position before redrawing lets getPageTitle show the new tab's bare
            // title while the previously selected tab gets its count back.
            @Override
            public void onPageSelected(int position) {
                mTabSelectedCount = position;
                mPagerSlidingTabStrip.notifyDataSetChanged();
                setPagerSlidingTabStripStyle();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setPagerSlidingTabStripStyle();
    }

    /**
     * Unselected titles use font32 and the selected title uses font42, with the same colour for
     * both, and the indicator, divider and underline are transparent. Text size is therefore the
     * only visual mark of the selection.
     */
    private void setPagerSlidingTabStripStyle() {
        mPagerSlidingTabStrip.setIsNeedScroolAnim(false);
        mPagerSlidingTabStrip.setShouldExpand(true);
        mPagerSlidingTabStrip.setOnlyPaddingRight(false);
        mPagerSlidingTabStrip.setTabPaddingLeftRight(0);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setDividerColorResource(R.color.transparent);
        mPagerSlidingTabStrip.setDividerPadding(20);
        mPagerSlidingTabStrip.setIndicatorHeight(6);
        mPagerSlidingTabStrip.setIndicatorColorResource(R.color.transparent);
        mPagerSlidingTabStrip.setShouldExpand(false);
        mPagerSlidingTabStrip.setNeedUnderLine(false);
        mPagerSlidingTabStrip.setAllCaps(false);
        mPagerSlidingTabStrip.setUnderlineColorResource(R.color.transparent);
        mPagerSlidingTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.font32));
        mPagerSlidingTabStrip.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font42));
        mPagerSlidingTabStrip.setSelectedTabTextColorResource(R.color.base_color_1);
        mPagerSlidingTabStrip.setUnselectedTabTextColorResource(R.color.base_color_1);
        mPagerSlidingTabStrip.setTextViewGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    //展开状态
    private void onExpand() {
        mToolbar.setVisibility(View.INVISIBLE);
    }

    //折叠状态
    private void onCollapsed() {
        mToolbar.setVisibility(View.VISIBLE);


    }

    // 中间状态
    private void onTracking() {
        // Intermediate offsets make mExpandView visible; neither onExpand nor onCollapsed changes
        // it back.
        mToolbar.setVisibility(View.INVISIBLE);
        mExpandView.setVisibility(View.VISIBLE);
    }

    /**
     * The list must exist before the adapter, whose setup reads the list size for the offscreen
     * limit. The adapter must be set before initPagerSlidingTabStrip binds the strip to the pager.
     */
    protected void initViews() {
        this.initFragmentList();
        this.initViewPager();
        this.initPagerSlidingTabStrip();
    }

    /**
     * Returns the header to the logged-out placeholders, sets the tab count strings to "0" and
     * hides the pager. Passing false also shows the retry text, whose click calls
     * getServerDatas(true). The drawer menu is created or reset with hasAudit false and
     * isChannelUser 0. The isAdded check matters because this also runs from network callbacks,
     * where getResources fails on a detached fragment.
     */
    private void setDefaultData(boolean isDefaultTab) {
        if (!isAdded()) {
            return;
        }
        mMyName.setText(R.string.user_without_login);
        mMyFansCount.setText("--");
        mMyFoucsCount.setText("--");
        mAlbumCount = "0";
        mFavCount = "0";
        mColCount = "0";
        mVideoCount = "0";
        mMenuMessageDot.setVisibility(View.INVISIBLE);
        mTopMenuMessageDot.setVisibility(View.INVISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_me_uncertification);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
        mAuthorizeStatus.setText(R.string.user_identity_state_null_txt);
        CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load("").displayCircleImage(mMyAvatar);
        CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load("").displayCircleImage(mTopMenuMyAvatar);
        mViewPager.setVisibility(View.INVISIBLE);
        if (!isDefaultTab) {
            mErrorRefresh.setVisibility(View.VISIBLE);
        }
        if (mFilterFragment == null) {
            initSlideFragment(false, 0);
        } else {
            mFilterFragment.resetData(false, 0);
        }
        refreshViewPager();

    }

    /**
     * Entries that open account pages first check the stored account id; when it is empty they
     * open login and return without opening anything else. The authentication badge opens the
     * agreement screen only for status "1" or "4", which ShowUserData draws as uncertified and
     * failed. The points buttons and the level label fall through to the same points screen. msgTv
     * is the retry text shown after a failed or logged-out load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_menu_more:
            case R.id.my_menu_top_more:
                if (mFilterFragment != null) {
                    mFilterFragment.refreshPagesData();
                }
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.my_menu_device:
            case R.id.my_menu_top_device:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                MyIGalleryListActivity.launch(getActivity());
                break;
            case R.id.my_menu_message:
            case R.id.my_menu_top_message:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                MessageCenterActivity.startActivity(getContext());
                break;
            case R.id.my_menu_wallet:
            case R.id.my_menu_top_wallet:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                MyWalletMVVMActivity.startActivity(this, WALLER_UPDATE);
                break;
            case R.id.edit_profile:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                UserDataInfoActivity.startActivityForResult(this, USER_DATA_UPDATE_SUCC_OR_FILL);
                break;
            case R.id.my_avatar:
            case R.id.top_menu_my_avatar:
                UserDetailInfoActivity.launch(getActivity(), UserInfoUtil.getInstance().getAccountid(), -1, "");
                break;
            case R.id.my_focus:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                MyAttentionnewActivity.launch(getActivity(), true);
                break;
            case R.id.my_fans:
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this);
                    return;
                }
                AttentionMeActivity.launch(getActivity(), true);
                break;
            case R.id.authorize_status:
                if (mMyInfoData != null && mMyInfoData.getMember() != null) {
                    if ("1".equals(mMyInfoData.getMember().getAuthens()) || "4".equals(mMyInfoData.getMember().getAuthens())) {
                        AuthenticationAgreementActivity.startActivity(getActivity(), mMyInfoData.getMember().getuId(), false);
                    }
                }
                break;
            case R.id.msgTv:
                getServerDatas(true);
                break;
            case R.id.uploadProRl:
                showUploadDialog();
                break;
            case R.id.bt_get_point:
                //积分赚取
            case R.id.top_menu_bt_get_point:
                //积分赚取
            case R.id.bt_level:
                PointsCenterActivity.launch(getActivity());
                break;
            case R.id.over4kProRl:
                showCancelOver4kProgressDialog();
                break;
            default:
                Log.e(TAG, "Unknown id : " + v.getId());
                break;
        }
    }

    /**
     * Continue restarts the upload service with the cached video and upload token only when the
     * network is up, no upload is flagged as running, and both cached values exist. Otherwise it
     * shows a toast or does nothing. Cancel calls cancelUpload on the running service instance
     * when one exists, otherwise only hides the banner, and clears the cache in both cases.
     */
    private void showUploadDialog() {
        if (null == uploadVideoDialog) {
            uploadVideoDialog = new UploadVideoDialog();
        }
        uploadVideoDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.isServiceRunning(getContext(), "UploadIntentService");
                // A non-null static instance is taken to mean that the service was started; the
                // cancel branch chooses its path by this value.
                boolean isStartedByStartService = UploadIntentService.getInstance() != null;
                switch (v.getId()) {
                    case R.id.continueUploadBtn:
                        if (!NetUtil.isNetworkAvailable(getContext())) {
                            showToast("网络未连接");
                            return;
                        }
                        // uploadEvent maintains this flag: types 1 and 7 set it, and types 2, 3
                        // and 6 clear it.
                        if (UpLoadCacheUtils.uploading) {
                            showToast("正在上传中");
                        } else {
                            VideoBean videoBean = UpLoadCacheUtils.videoBean;
                            AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken = UpLoadCacheUtils.mAliOssImageToken;
                            if (videoBean != null && mAliOssImageToken != null) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), UploadIntentService.class);
                                intent.putExtra("mAliOssImageToken", mAliOssImageToken);
                                intent.putExtra("videoBean", videoBean);
                                getActivity().startService(intent);
                            }
                        }
                        break;
                    case R.id.cancelUploadBtn:
                        showToast("取消上传");
                        if(isStartedByStartService){
                            UploadIntentService.getInstance().cancelUpload(true);
                        }else {
                            cancelUpload();
                        }
                        UpLoadCacheUtils.clearCache();
                        break;
                }
            }
        });
        uploadVideoDialog.show(getActivity().getSupportFragmentManager(), "DF");
    }

    /**
     * Local cancel used when no service instance exists: hides the video banner and resets its bar
     * to 0.
     */
    public void cancelUpload() {
        uploadProRl.setVisibility(View.GONE);
        uploadProgress.setProgress(0);
    }

    /**
     * @param hasAudit 是否可以投稿
     */
    private void initSlideFragment(boolean hasAudit, int isChannelUser) {
        // Each call builds a new menu fragment from the two flags and replaces whatever is in
        // drawer_content of the activity's fragment manager. commitAllowingStateLoss lets this run
        // from a network callback after the activity has saved its state, where a plain commit
        // would throw.
        mFilterFragment = new MyMenuFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Bundle b = new Bundle();
        b.putBoolean("audit", hasAudit);
        b.putInt("isChannelUser", isChannelUser);
        mFilterFragment.setArguments(b);
        fragmentManager.beginTransaction()
                .replace(R.id.drawer_content, mFilterFragment)  // 替换一个fragment
                .commitAllowingStateLoss();
    }

    /**
     * Runs only when logged in. An unread total of exactly "0" hides both red dots; any other
     * value, such as "3", shows them.
     */
    private void getMymsgDatas() {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }

        GetMyMsgDateRequestApi mGetMyMsgDateRequestApi = new GetMyMsgDateRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(mGetMyMsgDateRequestApi, new HttpRequestListener<GalleryBaseModel<MymsgBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<MymsgBean> galleryBaseModel, String s) {
                if ("0".equals(galleryBaseModel.getData().getUnReadTotal())) {
                    mMenuMessageDot.setVisibility(View.INVISIBLE);
                    mTopMenuMessageDot.setVisibility(View.INVISIBLE);
                } else {
                    mMenuMessageDot.setVisibility(View.VISIBLE);
                    mTopMenuMessageDot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e, false);
            }

            @Override
            public void onFailed(GalleryBaseModel<MymsgBean> galleryBaseModel, String s) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }
        });

    }


    /**
     * Fills the header from mMyInfoData and returns silently when it or its member is missing. The
     * level shows as "Lv." plus the number only above zero, so level 5 reads "Lv.5" and level 0
     * hides the label. The toolbar points button copies the main button's text. Counts are parsed
     * and converted in order, so a bad value stops the rest: if the favourite count fails to
     * parse, the album string is already updated while the favourite, collection and video strings
     * keep their previous values.
     */
    public void ShowUserData() {
        if (mMyInfoData == null || mMyInfoData.getMember() == null) {
            return;
        }
        Logger.YMM().e("显示用户个人资料 ShowUserData  ===== " + new Gson().toJson(mMyInfoData));
        CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load(mMyInfoData.getMember().getImage()).displayCircleImage(mMyAvatar);
        CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load(mMyInfoData.getMember().getImage()).displayCircleImage(mTopMenuMyAvatar);
        mMyName.setText(mMyInfoData.getMember().getNike());
        if (mMyInfoData.getMember().getLevel() > 0) {
            mBtLevel.setVisibility(View.VISIBLE);
            mBtLevel.setText("Lv." + mMyInfoData.getMember().getLevel());
        } else {
            mBtLevel.setVisibility(View.GONE);
        }
        if (mMyInfoData.getMember().getUnclaimedPoints() > 0) {
            mBtGetPoint.setText(getString(R.string.points_get_num, mMyInfoData.getMember().getUnclaimedPoints()));
        } else {
            mBtGetPoint.setText(R.string.points_get);
        }
        mTopMenuBtGetPoint.setText(mBtGetPoint.getText());
        mMyFansCount.setText(mMyInfoData.getMember().getFollowNums());
        mMyFoucsCount.setText(mMyInfoData.getMember().getFocusNums());
        try {
            mAlbumCount = NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(mMyInfoData.getMember().getSecretNum()));
            mFavCount = NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(mMyInfoData.getMember().getLoveNum()));
            mColCount = NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(mMyInfoData.getMember().getCollectionNums()));
            mVideoCount = NumberTransformUtil.convertIntToReadableStr(Integer.parseInt(mMyInfoData.getMember().getVideoNum()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Per the inline notes, "1" is uncertified, "3" is pending, "2" is certified (with the
        // user type choosing the badge) and "4" is failed. Any other status hides the badge, while
        // a null status leaves the badge as it was last drawn. User types "1" and "3" share the
        // same certified badge.
        if (mMyInfoData.getMember().getAuthens() != null) {
            mAuthorizeStatus.setVisibility(View.VISIBLE);
            if ("1".equals(mMyInfoData.getMember().getAuthens())) {//未认证
                Drawable drawable = getResources().getDrawable(R.mipmap.img_me_uncertification);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                mAuthorizeStatus.setText(R.string.user_identity_state_null_txt);
            } else if ("3".equals(mMyInfoData.getMember().getAuthens())) {//待认证
                Drawable drawable = getResources().getDrawable(R.mipmap.img_me_ing);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                mAuthorizeStatus.setText(R.string.waitfor_authentication_txt);
            } else if ("2".equals(mMyInfoData.getMember().getAuthens())) {//认证成功
                if ("1".equals(mMyInfoData.getMember().getUserType())) { //普通个性化认证
                    Drawable drawable = getResources().getDrawable(R.mipmap.img_me_certification);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                    mAuthorizeStatus.setText(R.string.user_identity_state_ok_txt);
                } else if ("4".equals(mMyInfoData.getMember().getUserType())) {//专业个性化认证成功
                    Drawable drawable = getResources().getDrawable(R.mipmap.img_me_artist);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                    mAuthorizeStatus.setText(R.string.user_identity_state_artist);
                } else if ("2".equals(mMyInfoData.getMember().getUserType())) { //机构认证
                    Drawable drawable = getResources().getDrawable(R.mipmap.img_me_organization);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                    mAuthorizeStatus.setText(R.string.user_identity_state_organization);
                } else if ("3".equals(mMyInfoData.getMember().getUserType())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.img_me_certification);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                    mAuthorizeStatus.setText(R.string.user_identity_state_ok_txt);
                } else {
                    mAuthorizeStatus.setVisibility(View.INVISIBLE);
                }
            } else if ("4".equals(mMyInfoData.getMember().getAuthens())) {//认证失败
                Drawable drawable = getResources().getDrawable(R.mipmap.img_me_fail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAuthorizeStatus.setCompoundDrawables(drawable, null, null, null);
                mAuthorizeStatus.setText(R.string.user_identity_state_fail_txt);
            } else {
                mAuthorizeStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Compares the four server counts with the cached exact counts, updates each changed cache and
     * returns true on any change; the -1 starting values make the first call return true. Example:
     * a cached album count of 10 and a server count of 11 returns true and caches 11. All four
     * values are parsed before any comparison, so one unparsable count leaves every cache
     * unchanged and returns false.
     */
    private boolean needRefreshPager() {
        boolean needRefresh = false;
        try {
            int mTemAlbumCount = Integer.parseInt(mMyInfoData.getMember().getSecretNum());
            int mTemFavCount = Integer.parseInt(mMyInfoData.getMember().getLoveNum());
            int mTemColCount = Integer.parseInt(mMyInfoData.getMember().getCollectionNums());
            int mTemVideoCount = Integer.parseInt(mMyInfoData.getMember().getVideoNum());
            if (mExactAlbumCount != mTemAlbumCount) {
                mExactAlbumCount = mTemAlbumCount;
                needRefresh = true;
            }
            if (mExactFavCount != mTemFavCount) {
                mExactFavCount = mTemFavCount;
                needRefresh = true;
            }
            if (mExactColCount != mTemColCount) {
                mExactColCount = mTemColCount;
                needRefresh = true;
            }
            if (mExactVideoCount != mTemVideoCount) {
                mExactVideoCount = mTemVideoCount;
                needRefresh = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return needRefresh;
    }

    /**
     * Without a stored account id this only shows the logged-out defaults with the retry text.
     * Otherwise it requests the user's info; error and failure responses both fall back to
     * setDefaultData(false).
     */
    private void getServerDatas(final boolean refreshPagerData) {
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            setDefaultData(false);
            return;
        }
        GetUserInfoRequestApi mGetUserInfoRequestApi = new GetUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(mGetUserInfoRequestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> galleryBaseModel, String s) {
                // The response can arrive after the fragment has been detached; returning here
                // keeps the view and resource calls below from running without an activity.
                if (getActivity() == null) {
                    return;
                }
                mMyInfoData = galleryBaseModel.getData();
                Logger.YMM().e("getUserInfoRequest ===== " + new Gson().toJson(mMyInfoData));
                // The member is passed to the host only when the host is the index activity.
                if (getActivity() instanceof IndexActivity) {
                    ((IndexActivity) getActivity()).refreshUserBean(mMyInfoData.getMember());
                }
                ShowUserData();
                /**
                 * 设置menu是否显示投稿菜单
                 */
                if (mFilterFragment == null) {
                    // hasAudit is true only for authentication status "2"; the channel flag is
                    // passed through unchanged.
                    initSlideFragment("2".equals(mMyInfoData.getMember().getAuthens()), mMyInfoData.getMember().getIsChannelUser());
                } else {
                    mFilterFragment.resetData("2".equals(mMyInfoData.getMember().getAuthens()), mMyInfoData.getMember().getIsChannelUser());
                }
                /***
                 * 我的消息数据获取
                 */
                getMymsgDatas();
                // A forced refresh always reloads the pager and every page. A silent refresh
                // reloads only when needRefreshPager sees a changed count or the pager is still
                // hidden, as after a failed load that called setDefaultData, which does not reset
                // the cached exact counts. needRefreshPager is evaluated first, so its caches are
                // updated even when the pager is hidden.
                if (refreshPagerData) {
                    refreshViewPager();
                    refreshFragmentList();
                    // isInit becomes true only after a pager refresh, which enables the silent
                    // reloads in onStart and onRefreshView.
                    isInit = true;
                } else {
                    if (needRefreshPager() || mViewPager.getVisibility() != View.VISIBLE) {
                        refreshViewPager();
                        refreshFragmentList();
                        isInit = true;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setDefaultData(false);
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> galleryBaseModel, String s) {
                setDefaultData(false);
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), getActivity());
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Tab positions; they must match both the order of my_fragment_tabs_string and the order of
     * the pages in mFragmentList.
     */
    private static final int INDEX_ALBUM = 0;
    private static final int INDEX_FAV = 1;
    private static final int INDEX_COL = 2;
    private static final int INDEX_VIDEO = 3;
    /**
     * Last parsed counts. They are -1 until the first needRefreshPager call, so any real count
     * registers as a change.
     */
    private int mExactFavCount = -1;
    private int mExactColCount = -1;
    private int mExactVideoCount = -1;
    private int mExactAlbumCount = -1;
    /**
     * Display forms of the counts, which getPageTitle appends to unselected tab titles;
     * setDefaultData resets them to "0".
     */
    private String mFavCount = "0";
    private String mColCount = "0";
    private String mAlbumCount = "0";
    private String mVideoCount = "0";
    private boolean isInit = false;
    /**
     * Only EXPANDED or COLLAPSED is ever stored; intermediate offsets leave the previous value in
     * place.
     */
    private AppBarStateChangeListener.State mCurrentState = AppBarStateChangeListener.State.EXPANDED;

    /**
     * Called from the guide dialog. Like the menu buttons, it refreshes the menu data before
     * opening the drawer, and it does nothing until initContentView has bound the drawer.
     */
    @Override
    public void popMeMenuUp() {
        if (mDrawerLayout != null) {
            if (mFilterFragment != null) {
                mFilterFragment.refreshPagesData();
            }
            mDrawerLayout.openDrawer(mDrawerContent);
        }
    }

    @Override
    public void changedFragmentToMe() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies the edited avatar path and name as soon as the editor returns RESULT_OK, without
        // waiting for a server reload; empty or absent extras leave the current value in place.
        if (resultCode == Activity.RESULT_OK && requestCode == USER_DATA_UPDATE_SUCC_OR_FILL && data != null) {
            String imgPath = data.getStringExtra("imgPath");
            if (!TextUtils.isEmpty(imgPath)) {
                CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load(imgPath).displayCircleImage(mMyAvatar);
                CommonImageLoader.getLoader(getActivity()).placeholder(R.mipmap.default_user_img).load(imgPath).displayCircleImage(mTopMenuMyAvatar);
            }
            String nameTxt = data.getStringExtra("name");
            if (!TextUtils.isEmpty(nameTxt)) {
                mMyName.setText(nameTxt);
            }
        }
    }

    /**
     * Network error dialog: confirm dismisses it and performs a forced reload; cancel only
     * dismisses it.
     */
    private void showNetworkError() {
        final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity(), getString(R.string.public_loading_net_null_errtxt),
                getString(R.string.network_err));
        deleteConfirmDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
            }
        });
        deleteConfirmDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmDialog.dismissDialog();
                getServerDatas(true);
            }
        });
        deleteConfirmDialog.showDialog();
    }


    /**
     * 刷新view
     */
    public void onRefreshView() {
        // Reloads without forcing a pager refresh when logged in or after a successful earlier
        // load. With isInit set but no account, getServerDatas falls back to the logged-out
        // defaults.
        if (isInit || !TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            getServerDatas(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        // Only a login matters here: if there is no account id after the event, nothing reloads.
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            getServerDatas(true);
        }
    }

    /**
     * Selecting this page triggers the same conditional reload as onRefreshView.
     */
    public void onPageSelected() {
        onRefreshView();
    }

    public void onPageUnSelected() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurrentState != AppBarStateChangeListener.State.EXPANDED && mCurrentState != AppBarStateChangeListener.State.COLLAPSED) {
        }
    }

    @Override
    public void onPause() {
        // Setting pause makes any poll message already queued return without querying; onStart
        // clears the flag and restarts polling.
        super.onPause();
        pause = true;
    }

    /**
     * Pages come straight from mFragmentList, so the list must not change without a following
     * notifyDataSetChanged.
     */
    private class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        private MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Titles come from my_fragment_tabs_string; the selected tab shows its bare title and the
         * others append their count string. Example: with tab 0 selected and mFavCount "12", tab 1
         * shows its array entry followed by "12" and tab 0 shows no number. Positions beyond
         * INDEX_VIDEO get an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String[] arrays = getActivity().getResources().getStringArray(R.array.my_fragment_tabs_string);
            switch (position) {
                case INDEX_ALBUM:
                    return mTabSelectedCount == position ? arrays[position] :
                            arrays[position] + mAlbumCount;
                case INDEX_FAV:
                    return mTabSelectedCount == position ? arrays[position] :
                            arrays[position] + mFavCount;
                case INDEX_COL:
                    return mTabSelectedCount == position ? arrays[position] :
                            arrays[position] + mColCount;
                case INDEX_VIDEO:
                    return mTabSelectedCount == position ? arrays[position] :
                            arrays[position] + mVideoCount;
                default:
                    return "";
            }
        }
    }

    @Override
    public void setStatusColor() {
        // Guarded by isAdded because getResources needs an attached fragment.
        if (isAdded()) {
            mStatusView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(PrivateProductSubmitEventBusBean privateProductSubmitEventBusBean) {
        // On a private product submission the pager jumps to position 0, the INDEX_ALBUM page.
        if(mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 上传动态壁纸
     * @param uploadEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void uploadEvent(UploadEventBean uploadEvent) {
        // Sticky, so the last upload event is replayed at registration. Type 1 shows the banner,
        // loads the thumbnail from the video path, moves to the video tab and sets the flag. Types
        // 2 and 6 show the pause text with the reported progress. Type 3 hides the banner,
        // dismisses the dialog and resets the bar but keeps the cache. Type 4 hides both and
        // clears the cache. Type 7 reports progress. Other values change nothing.
        int type = uploadEvent.getType();
        switch (type){
            case 1:
                uploadProRl.setVisibility(View.VISIBLE);
                uploadProTv.setText(R.string.uploading);
                String videoPath = uploadEvent.getVideoPath();
                CommonImageLoader.getLoader(null).placeholder(R.drawable.igallery_bg_default)
                        .load(videoPath).display(uploadProHeader);
                // Position 3 is INDEX_VIDEO, the video page.
                mViewPager.setCurrentItem(3);
                UpLoadCacheUtils.uploading=true;
                break;
            case 2:
                uploadProTv.setText(R.string.pauseUploading);
                uploadProgress.setProgress(uploadEvent.getProgress());
                UpLoadCacheUtils.uploading=false;
                break;
            case 3:
                uploadProRl.setVisibility(View.GONE);
                if (null != uploadVideoDialog){
                    uploadVideoDialog.dismiss();
                }
                uploadProgress.setProgress(0);
                UpLoadCacheUtils.uploading=false;
                break;
            case 4:
                if (null != uploadVideoDialog){
                    uploadVideoDialog.dismiss();
                }
                uploadProRl.setVisibility(View.GONE);
                UpLoadCacheUtils.clearCache();
                break;
            case 6:
                uploadProTv.setText(R.string.pauseUploading);
                uploadProgress.setProgress(uploadEvent.getProgress());
                UpLoadCacheUtils.uploading=false;
                break;
            case 7:
                int progress = uploadEvent.getProgress();
                // A progress below the cached UpLoadCacheUtils.uploadProgress shows the checking
                // text and leaves the bar alone, so within this type the bar never moves
                // backwards. Equal or higher values update both the text and the bar. Example:
                // with 40 cached, an event of 10 shows checking and an event of 55 sets the bar to
                // 55.
                if(progress < UpLoadCacheUtils.uploadProgress){
                    uploadProTv.setText(R.string.checking);
                }else {
                    uploadProTv.setText(R.string.uploading);
                    uploadProgress.setProgress(progress);
                }
                UpLoadCacheUtils.uploading=true;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call at the end of initContentView; a recreated view registers
        // again there.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(VideoListEventBean videoListBean) {
        if (videoListBean == null){
            return;
        }
        // Only the my_VideoList_change tag forces a reload; other video list events are ignored.
        if("my_VideoList_change".equals(videoListBean.getBaseTag())){
            getServerDatas(true);
        }
    }

    /**
     * Acts only when the host is IndexActivity, and super is reached only past these checks. On
     * becoming visible it offers the guide dialog and starts one tracking record per visible
     * period. On becoming hidden it closes that record, sends a copy and drops it, so the next
     * visit starts a new record.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof IndexActivity)) {
            return;
        }
        if (isVisibleToUser) {
            initGuideDialog();
        }
        if (fragmentTrackingBean == null && isVisibleToUser) {
            fragmentTrackingBean = new FragmentTrackingBean();
            // The page id joins the host's and this class's simple names with "$", giving
            // IndexActivity$MyFragmentNew.
            fragmentTrackingBean.setaCurrentPage(IndexActivity.class.getSimpleName() + "$" + this.getClass().getSimpleName());
            fragmentTrackingBean.setTitle(getTrackingTitle());
            fragmentTrackingBean.duration.start();
            fragmentTrackingBean.setaActionDate(System.currentTimeMillis());
            // The host's previous tab index, 0 to 3, maps onto the four tab fragments; any other
            // index leaves the previous page empty. Setting the index to 3 afterwards records this
            // page as the previous page for the next tab's record.
            int index = ((IndexActivity) getActivity()).getPreItemIndex();
            String prePage = "";
            switch (index) {
                case 0:
                    prePage = HomeFragment.class.getSimpleName();
                    break;
                case 1:
                    prePage = DiscoveryFragment.class.getSimpleName();
                    break;
                case 2:
                    prePage = CommunityFragment.class.getSimpleName();
                    break;
                case 3:
                    prePage = MyFragmentNew.class.getSimpleName();
                    break;
            }
            fragmentTrackingBean.setaPrePage(prePage);
            ((IndexActivity) getActivity()).setPreItemIndex(3);
            fragmentTrackingBean.duration.resume();
        } else if (fragmentTrackingBean != null && !isVisibleToUser) {
            // The record is cloned before sending so the tracking call gets its own copy. The
            // field is then set to null so the next show starts a new record.
            fragmentTrackingBean.duration.stop();
            fragmentTrackingBean.setaRepartureTime(System.currentTimeMillis());
            FragmentTrackingBean trackBean = null;
            try {
                trackBean = CommonUtils.clone(fragmentTrackingBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BoeTracking.trackEvent(trackBean);
            fragmentTrackingBean = null;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getTrackingTitle() {
        return "我的页";
    }
//---------------------------------以下为超分代码
    /**
     * 收到超分事件后开始查询超分进度
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getTo4kProgress(Over4kEventBean over4kEventBean) {
        // Sticky, so a pending enhancement event also starts polling as soon as the subscriber
        // registers.
        Logger.BJH().e("开始检查超分进度");
        startQueryEnchanceStatus();
    }

    /**
     * Starts true, so polling waits for onStart; onPause sets it again.
     */
    volatile boolean pause=true;
    /**
     * Message code for one progress query; this is the only message kind posted to handler.
     */
    private final int query4kProgress=1011;//查询超分进度
    /**
     * Skipped when there is no account. Removing queued messages first means repeated starts, such
     * as onStart followed by the sticky event, do not stack polls. When paused the queue is left
     * empty, so onStart must restart polling.
     */
    private void startQueryEnchanceStatus() {
        if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            return;
        }
        //先移除尚未处理的查询，再重新发起查询
        stopQueryEnchanceStatus();
        if(pause){
            return;
        }
        handler.sendEmptyMessage(query4kProgress);
    }

    private void stopQueryEnchanceStatus() {
        handler.removeMessages(query4kProgress);
    }

    /**
     * A Handler built without arguments binds to the looper of the thread that constructs the
     * fragment. pause is checked again here because a delayed poll may fire after onPause.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(pause) {
                return;
            }
            switch (msg.what) {
                case query4kProgress:
                    Over4kTask();
                    break;
            }
        }
    };

    /**
     * 获取超分任务进度
     */
    private void Over4kTask() {
        // Success with data shows or updates the banner. A null payload, an error or a failure
        // hides the banner, which also removes queued polls and ends polling until
        // startQueryEnchanceStatus runs again.
        Over4kProgressApi mOver4kProgressApi = new Over4kProgressApi();

        HttpEngine.getInstance().doHttpRequest(mOver4kProgressApi, new HttpRequestListener<GalleryBaseModel<Over4kProgress>>() {

            @Override
            public void onSuccess(GalleryBaseModel<Over4kProgress> bean, String dataSource) {
                if(bean.getData()!=null){
                    showOver4kTaskProgress(bean.getData());
                }else {
                    hideOver4kTaskProgress();
                }

            }



            @Override
            public void onError(Throwable e) {
                hideOver4kTaskProgress();
            }

            @Override
            public void onFailed(GalleryBaseModel<Over4kProgress> bean, String dataSource) {
                hideOver4kTaskProgress();
            }
        });

    }

    /**
     * Stops polling as well as hiding the banner.
     */
    private void hideOver4kTaskProgress() {
        handler.removeMessages(query4kProgress);
        over4kProRl.setVisibility(View.GONE);
    }

    /**
     * 显示超分进度
     *
     * @param bean
     */
    private void showOver4kTaskProgress(Over4kProgress bean) {
        over4kProRl.setVisibility(View.VISIBLE);
        upDateOver4kTaskProgress(bean);
    }

    /**
     * 更新超分进度
     * @param bean
     */
    private void upDateOver4kTaskProgress(Over4kProgress bean) {
        // While tasks remain, the bar's maximum is the total and its progress is the finished
        // count. Example: a total of 5 with 2 processing gives max 5, progress 3, and the texts
        // "3" and "5". Each such update schedules the next poll 3000 ms later; zero processing
        // hides the banner and ends polling.
        if (bean.getProcessingNum() != 0) {
            over4kProgressBar.setMax(bean.getAllNum());
            over4kProgressBar.setProgress(bean.getAllNum() - bean.getProcessingNum());
            currentNumTv.setText("" + (bean.getAllNum() - bean.getProcessingNum()));
            totalNumTv.setText("" + bean.getAllNum());
            over4kProTv.setText(R.string.doingOver4k);
            CommonImageLoader.getLoader(null).placeholder(R.drawable.igallery_bg_default)
                    .load(bean.getImage()).display(over4kProHeader);
            handler.sendEmptyMessageDelayed(query4kProgress, 3000);
        } else {
            hideOver4kTaskProgress();
        }
    }

    /**
     * 取消超分任务
     */
    private void cancelOver4kTask() {
        // Success shows a toast and hides the banner, which stops polling. Errors and failures are
        // silent, and any queued poll keeps running.
        Over4kTaskCancelApi mOver4kTaskCancelApi = new Over4kTaskCancelApi();
        HttpEngine.getInstance().doHttpRequest(mOver4kTaskCancelApi, new HttpRequestListener<GalleryBaseModel>() {
            @Override
            public void onSuccess(GalleryBaseModel bean, String dataSource) {
                Toast.makeText(getContext(), "取消超分成功", Toast.LENGTH_SHORT).show();
                hideOver4kTaskProgress();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onFailed(GalleryBaseModel bean, String failMsg) {
            }
        });
    }

    /**
     * 显示取消超分对话框
     */
    private void showCancelOver4kProgressDialog() {
        // Reuses the upload dialog's button ids. Continue only checks the network and changes
        // nothing else, so polling goes on; cancel requests cancellation from the server.
        if (null == cancelOver4kProgressDialog) {
            cancelOver4kProgressDialog = new CancelOver4kProgressDialog();
        }
        cancelOver4kProgressDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.continueUploadBtn:
                        if (!NetUtil.isNetworkAvailable(getContext())) {
                            showToast("网络未连接");
                            return;
                        }
                        break;
                    case R.id.cancelUploadBtn:
                        cancelOver4kTask();
                        break;
                }
            }
        });
        cancelOver4kProgressDialog.show(getActivity().getSupportFragmentManager(), "DF");
    }

    //---------------------------------------------图片上传代码
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvents(UploadPicEventBean updateEvent) {
        // Sums progress and image counts over all upload groups. needHideUpload stays true only
        // while every group is finished, and once false it stays false. Example: progress 3 and 1
        // over 5 and 4 images shows "4/9" and a bar of 4*100/9 = 44 with integer division. An
        // empty list leaves needHideUpload true, so the banner is hidden and no division runs.
        List<UploadPicReadyBean> uploadPicReadyBeans = updateEvent.getUploadPicReadyBeans();
        boolean needHideUpload = true;
        int totalProgress = 0;
        int totalSize = 0;
        for (UploadPicReadyBean bean : uploadPicReadyBeans) {
            totalProgress += bean.getProgress();
            totalSize += bean.getImageItems().size();
            if (needHideUpload){
                needHideUpload = bean.isFinish();
            }else {
                needHideUpload = false;
            }
        }

        // A recycled bitmap cannot be drawn, so in that case the thumbnail is cleared instead.
        if (updateEvent.getmCurrentBitmap() != null && !updateEvent.getmCurrentBitmap().isRecycled()) {
            mIvCurrentPic.setImageBitmap(updateEvent.getmCurrentBitmap());
        } else {
            mIvCurrentPic.setImageBitmap(null);
        }
        if (needHideUpload){
            uploadPicRl.setVisibility(View.GONE);
            // Once every group is finished the banner hides and onRefreshView reloads the header
            // and its counts.
            onRefreshView();
        }else {
            mTvUploadProgress.setText(totalProgress+"/"+totalSize);
            mPbUploadProgress.setProgress(totalProgress*100/totalSize);
            uploadPicRl.setVisibility(View.VISIBLE);
        }

    }

}
