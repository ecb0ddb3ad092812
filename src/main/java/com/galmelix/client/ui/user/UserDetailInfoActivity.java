/*
 * Shows a person's or organization's profile page: a collapsing header with cover, avatar,
 * nickname, identity badge and fan and follow counts over a tab strip and ViewPager whose tabs
 * depend on the kind of user. initContentView reads uid, name and source from intent extras or
 * from an igallery link, then getServerData loads the profile either by name (not-onboarded
 * artists) or by id, and updateUsetInfo derives source when unknown and, on a first load only,
 * builds the tabs and header. Resumes and returns from profile editing reload with isRefresh true,
 * which only rewrites nickname and counts. Follow changes travel as CommunityEventBusBean events
 * that this activity also receives, and notifyFocus applies them to isFollow, icons and counts and
 * rebroadcasts them. On their own page the user can replace the cover through permission check,
 * picker, compression, upload token, OSS upload and a profile update.
 */
package com.galmelix.client.ui.user;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.bean.newbean.IGalleryShareBean;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.FollowOrNotArtLibRequestApi;
import com.galmelix.client.httpApi.art.art.GetArtistInfoRequestApi;
import com.galmelix.client.httpApi.art.user.FocusArtistApi;
import com.galmelix.client.httpApi.art.user.GetUnInArtistInfoApi;
import com.galmelix.client.httpApi.login.UpDateUserInfoRequestApi;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.listener.AppBarStateChangeListener;
import com.galmelix.client.mine.myattention.model.AttentionBean;
import com.galmelix.client.response.IGalleryPublicDataBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.findSubUi.IGalleryUserDescFragment;
import com.galmelix.client.ui.findSubUi.IGalleryUserWorksFragment;
import com.galmelix.client.ui.photo.SelectPictureCropActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.ui.user.fragment.FragmentUserInfoTopicList;
import com.galmelix.client.ui.user.fragment.IGalleryUserTopicFragment;
import com.galmelix.client.ui.user.fragment.NormalUserDrawListFragment;
import com.galmelix.client.ui.user.fragment.UserVideoFragment;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.client.util.statusbar.SystemStatusManager;
import com.galmelix.client.view.PagerSlidingTabStripMineCommon;
import com.galmelix.client.view.widget.GlideCircleBorderTransform;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.log.Logger;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页界面
 */
public class UserDetailInfoActivity extends IGalleryBaseActivity implements ViewPager.OnPageChangeListener, DetailFace {

    /**
     * Values for source; they pick which tabs createNewFragments builds, which share texts are
     * used and which endpoints getServerData and followArtLib call. The value -1 means not yet
     * known and is resolved from the loaded profile in updateUsetInfo.
     */
    public static final int TYPE_ARTIST_IN = 1; // 在库艺术家
    public static final int TYPE_ARTIST_NOT_IN = 2; // 不在库艺术家
    public static final int TYPE_USER_AUTHENTICATED = 3; // 认证通过的个人用户
    public static final int TYPE_USER_UNAUTHENTICATED = 4; // 未认证通过的个人用户
    public static final int TYPE_USER_ORGANIZATION = 5; // 机构用户

    /**
     * Request code for the profile editor; onActivityResult reloads the page as a refresh for this
     * code whatever the result code is.
     */
    public static final int REQUEST_CODE = 99;

    private ImageView userBgImg;
    private ImageView userHeadImg;
    private ViewPager viewPager;
    private PagerSlidingTabStripMineCommon tabStrip;
    private TextView fansNumTv;
    private TextView followNumTv;
    private TextView nickNameTv;
    private LinearLayout shareLl, backLl;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private TextView mTvNickNameToolbar;
    private TextView mTvIdentify;
    private ImageView mIvFocusToolbarBtn; // toolbar 状态中的按钮
    private ImageView mIvImToolbarBtn;
    private ImageView mIvFocusBtn;
    /**
     * Last state reported by the app bar listener, kept so setUpViewPager can give the toolbar
     * title the matching text and colour when the tabs are built after the bar has already moved.
     */
    private AppBarStateChangeListener.State mCurrentAppBarState = AppBarStateChangeListener.State.EXPANDED;
    public int expendedtag = 2;


    private ImageView mIvUserHeadToolbar; // 头像
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private String name;
    private String mNickname;
    // 来源，比如是艺术家，机构等
    private int source = -1;
    // 标记是否已经关注了
    private boolean isFollow = false;
    // 获取到用户id信息
    private String userId;
    /**
     * Tab titles, rebuilt by createNewFragments in the same order as the fragment list so
     * PageTabAdapter.getPageTitle can index it by position.
     */
    private List<String> tabNames;
    private UserBean user;
    /**
     * Index the drawing-list tab gets in the fragment list; set to the list size just before that
     * fragment is added, and left at -1 when no such tab is built.
     */
    private int drawFragmentPos = -1;
    private ImageView backIv;
    private ImageView shareIv;
    private View tabDivider;
    private LinearLayout descLl;
    /**
     * Held so notifyFocus can push a follow change into the topic tab; stays null when
     * createNewFragments skipped that tab.
     */
    private FragmentUserInfoTopicList topicFragment;
    /**
     * True until the first onResume after creation or after onNewIntent, so the load those start
     * is not repeated by onResume.
     */
    private boolean isFirst;
    /**
     * Description handed in by a fragment through showDetail; the share action prefers it over the
     * default share text for organizations and artists.
     */
    private String detailInfo;
    /**
     * Set by onNewIntent when the activity was brought forward with
     * FLAG_ACTIVITY_REORDER_TO_FRONT; finish reads it to move the task to the front.
     */
    private boolean mIsRestoredToTop;
    /**
     * Switches the header between its expanded and collapsed looks as the app bar scrolls. It is
     * attached in onResume and removed in onPause, so only a resumed activity reacts.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if(state == State.EXPANDED){
                collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.white_trans_70));
                mCurrentAppBarState = AppBarStateChangeListener.State.EXPANDED;
                StatusBarHelper.setStatusBarDarkMode(UserDetailInfoActivity.this);
                topExpand();
            } else if (state == State.COLLAPSED) {
                StatusBarHelper.setStatusBarLightMode(UserDetailInfoActivity.this);
                collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
                mCurrentAppBarState = AppBarStateChangeListener.State.COLLAPSED;
                topCollapsed();
            } else {
                collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.white_trans_70));
                setTitleParams(false);
                backIv.setImageResource(R.drawable.arrow_left_white);
                shareIv.setImageResource(R.mipmap.ic_homepage_share_white);
                tabDivider.setVisibility(View.GONE);
                userHeadImg.setVisibility(View.VISIBLE);
                mIvUserHeadToolbar.setVisibility(View.GONE);
                descLl.setVisibility(View.VISIBLE);

                // The follow and message buttons are swapped only on other users' pages; on the
                // user's own page updateUsetInfo hides all three.
                if(!mIsMyself){
                    mIvImToolbarBtn.setImageResource(R.mipmap.ic_homepage_mail_white);
                    mIvFocusBtn.setVisibility(View.VISIBLE);
                    mIvFocusToolbarBtn.setVisibility(View.GONE);
                }
            }
        }
    };
    
    private boolean mIsMyself = false;


    @Override
    protected void initContentView() {
        // Registration lasts until onDestroy, so communityAllEventProcess receives follow events
        // posted while other screens are on top.
        EventBus.getDefault().register(this);
        StatusBarHelper.setImmersible(this);
        StatusBarHelper.setStatusBarDarkMode(this);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTvNickNameToolbar = toolbar.findViewById(R.id.nickTv);
        backIv = toolbar.findViewById(R.id.backIv);
        shareIv = toolbar.findViewById(R.id.shareIv);
        tabDivider = findViewById(R.id.tabDivider);
        descLl = findViewById(R.id.descLl);
        // Back and share taps on the toolbar copies are routed through onClick by view id, the
        // same as the header copies wired later.
        toolbar.findViewById(R.id.backLl).setOnClickListener(this);
        toolbar.findViewById(R.id.shareLl).setOnClickListener(this);


        // The collapsing layout draws no title of its own; the toolbar's nickTv carries the title,
        // set by setTitleParams and setUpViewPager.
        collapsingToolbarLayout.setTitleEnabled(false);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        mAppBarLayout = findViewById(R.id.appBar);

        Intent intent = getIntent();

        // 通过 igallery scheme 打开时，从链接参数中读取 name 和 id
        if ("igallery".equals(intent.getScheme())) {
            Uri uri = intent.getData();
            name = uri.getQueryParameter("name");
            userId = uri.getQueryParameter("id");
            intent.getDataString();
            // A link that carries a name but no id is treated as a not-onboarded artist, so
            // getServerData looks the profile up by name; any other link leaves source at -1, to
            // be derived after loading.
            if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(name)) {
                source = TYPE_ARTIST_NOT_IN;
            }
        } else {
            // Launched through launch(): not-onboarded artists are looked up by name, so an empty
            // name shows an error and finishes; every other source is looked up by the uid extra.
            source = getIntent().getIntExtra("source", -1);
            name = getIntent().getStringExtra("name");
            if (source == TYPE_ARTIST_NOT_IN) {
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.data_error);
                    finish();
                }
            } else {
                userId = getIntent().getStringExtra("uid");
            }
        }

        // The base class title bar is hidden because this layout supplies its own collapsing
        // toolbar.
        topTitleView.setVisibility(View.GONE);
        shareLl = findViewById(R.id.shareLl);
        backLl = findViewById(R.id.backLl);
        viewPager = findViewById(com.common.R.id.viewpager);
        userBgImg = findViewById(R.id.userBgImg);
        userHeadImg = findViewById(R.id.userHeadImg);
        mIvUserHeadToolbar = findViewById(R.id.iv_user_head_toolbar);
        mTvIdentify = findViewById(R.id.tv_identify);
        nickNameTv = findViewById(R.id.nickNameTv);
        followNumTv = findViewById(R.id.tv_follow_num);
        fansNumTv = findViewById(R.id.tv_fans_num);
        tabStrip = findView(R.id.rank_tab_topline);
        mIvFocusBtn = findViewById(R.id.iv_focus_btn);
        mIvFocusToolbarBtn = findViewById(R.id.iv_focus_toolbar_btn);
        mIvImToolbarBtn = findViewById(R.id.iv_im_toolbar_btn);


        backLl.setOnClickListener(this);
        userHeadImg.setOnClickListener(this);
        mIvUserHeadToolbar.setOnClickListener(this);

        // A default avatar with a white circular border is shown until updateUsetInfo loads the
        // real one with the same transform.
        CommonImageLoader.getLoader(null).load(R.mipmap.default_user_img).displayCustomStyleImage(userHeadImg, new GlideCircleBorderTransform(getResources().getDimensionPixelSize(R.dimen.space6), getResources().getColor(R.color.white)), false);

        // Set before the load so that the onResume which follows creation does not start a second
        // load.
        isFirst = true;

        getServerData(false);
    }

    /**
     * Fully expanded look: centred white default title, white back and share icons, tab divider,
     * large avatar and description shown, small toolbar avatar hidden; on other users' pages the
     * large follow button replaces the toolbar one.
     */
    private void topExpand() {
        setTitleParams(false);
        backIv.setImageResource(R.drawable.arrow_left_white);
        shareIv.setImageResource(R.mipmap.ic_homepage_share_white);
        tabDivider.setVisibility(View.VISIBLE);
        userHeadImg.setVisibility(View.VISIBLE);
        mIvUserHeadToolbar.setVisibility(View.GONE);
        descLl.setVisibility(View.VISIBLE);

        if(!mIsMyself){
            mIvImToolbarBtn.setImageResource(R.mipmap.ic_homepage_mail_white);
            mIvFocusBtn.setVisibility(View.VISIBLE);
            mIvFocusToolbarBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Collapsed look, the reverse of topExpand: dark title showing the nickname, dark icons, small
     * toolbar avatar instead of the large one, no description, and on other users' pages the
     * toolbar follow button instead of the large one.
     */
    private void topCollapsed() {
        setTitleParams(true);
        backIv.setImageResource(R.mipmap.back_black_icon);
        shareIv.setImageResource(R.mipmap.ic_homepage_share_black);
        tabDivider.setVisibility(View.GONE);
        userHeadImg.setVisibility(View.GONE);
        mIvUserHeadToolbar.setVisibility(View.VISIBLE);
        descLl.setVisibility(View.GONE);

        if(!mIsMyself){
            mIvImToolbarBtn.setImageResource(R.mipmap.ic_homepage_mail_black);
            mIvFocusBtn.setVisibility(View.GONE);
            mIvFocusToolbarBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleParams(boolean isCollapsed) {
        // The nickname is shown only when collapsed and the profile has loaded; otherwise the
        // default page title is shown.
        mTvNickNameToolbar.setText(isCollapsed ? user != null? user.getNike() : getString(R.string.user_detail_title) : getString(R.string.user_detail_title));
        mTvNickNameToolbar.setTextColor(isCollapsed ? getResources().getColor(R.color.color_333333) : getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mTvNickNameToolbar.getLayoutParams();
        if(isCollapsed){
            // When collapsed the title sits between the toolbar avatar and the toolbar follow
            // button and is no longer centred.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_focus_toolbar_btn);
            layoutParams.addRule(RelativeLayout.START_OF, R.id.iv_focus_toolbar_btn);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_user_head_toolbar);
            layoutParams.addRule(RelativeLayout.END_OF, R.id.iv_user_head_toolbar);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF);
            layoutParams.addRule(RelativeLayout.START_OF);
            layoutParams.addRule(RelativeLayout.RIGHT_OF);
            layoutParams.addRule(RelativeLayout.END_OF);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }

        // Assigning the mutated params back makes the view lay itself out again so the changed
        // rules take effect.
        mTvNickNameToolbar.setLayoutParams(layoutParams);

    }

    @Override
    public String getTrackingTitle() {
        return getString(R.string.user_detail_title);
    }

    /**
     * Builds the tabs once the kind of user is known; with source still -1 it does nothing and the
     * page has no tabs. It expects user to be loaded, since the collapsed title reads its
     * nickname.
     */
    private void setUpViewPager() {
        if (source == -1)
            return;

        // Uses the stored app bar state because the listener only retitles the toolbar when the
        // state changes, which may have happened before the profile arrived.
        mTvNickNameToolbar.setText(mCurrentAppBarState == AppBarStateChangeListener.State.COLLAPSED ? user.getNike() : getString(R.string.user_detail_title));
        mTvNickNameToolbar.setTextColor(mCurrentAppBarState == AppBarStateChangeListener.State.COLLAPSED ? getResources().getColor(R.color.color_333333) : getResources().getColor(R.color.white));

        PageTabAdapter adapter = new PageTabAdapter(getSupportFragmentManager());
        adapter.setFragments(createNewFragments());
        viewPager.setAdapter(adapter);
        // An off-screen limit equal to the tab count keeps every tab's fragment alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(tabNames.size());
        viewPager.addOnPageChangeListener(this);
        tabStrip.setSelectedTabTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        // Taps on the tab strip move the pager; setViewPager links them the other way so swipes
        // move the strip's indicator.
        tabStrip.setOnTabPageSelected(new PagerSlidingTabStripMineCommon.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    /**
     * State pager adapter over a list given once through setFragments. getItemPosition returns
     * POSITION_NONE so that notifyDataSetChanged makes the pager drop and recreate every page
     * rather than keep fragments from an earlier list.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> mFragments) {
            // A null or empty list is ignored and the previous list (at first an empty one, giving
            // zero pages) is kept.
            if (mFragments != null && mFragments.size() > 0) {
                this.mFragments = mFragments;
                notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of tabNames get an empty title instead of an index error.
            return position >= tabNames.size() ? "" : tabNames.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Tab order: works when the works count is not "0", drawings for any of the five known
     * sources, video when getIfHaveVideo is "1", dynamics for every known source except
     * not-onboarded artists when getIfHaveTopic is "1", about unconditionally, and special topics
     * for onboarded artists and organizations when getIsSpecial is "1". Example: an authenticated
     * personal user with works, video and topics gets works, drawings, video, dynamics, about, and
     * drawFragmentPos becomes 1.
     */
    private List<Fragment> createNewFragments() {
        tabNames = new ArrayList<>();
        List<Fragment> mFragmentsCreate = new ArrayList<>();
        if(user != null && !"0".equals(user.getWorksNum())) {
            // Not-onboarded artists may have no usable id, so their works tab is also given source
            // and name.
            if (source == TYPE_ARTIST_NOT_IN) {
                mFragmentsCreate.add(IGalleryUserWorksFragment.newInstance(userId, source, name));
            } else {
                mFragmentsCreate.add(IGalleryUserWorksFragment.newInstance(userId));
            }
            tabNames.add(getString(R.string.product_txt));
        }

        if (source == TYPE_ARTIST_IN || source == TYPE_ARTIST_NOT_IN || source == TYPE_USER_ORGANIZATION || source == TYPE_USER_AUTHENTICATED || source == TYPE_USER_UNAUTHENTICATED) {
            // Not-onboarded artists and personal users get the name passed to the drawing list as
            // well; onboarded artists and organizations get id and source only.
            if (source == TYPE_ARTIST_NOT_IN || source == TYPE_USER_AUTHENTICATED || source == TYPE_USER_UNAUTHENTICATED) {
                drawFragmentPos = mFragmentsCreate.size();
                mFragmentsCreate.add(NormalUserDrawListFragment.newInstance(userId, source, name));
            } else {
                drawFragmentPos = mFragmentsCreate.size();
                mFragmentsCreate.add(NormalUserDrawListFragment.newInstance(userId, source));
            }
            tabNames.add(getString(R.string.draw_text));
        }

        if("1".equals(user.getIfHaveVideo())){
            mFragmentsCreate.add(UserVideoFragment.newInstance(userId));
            tabNames.add(getString(R.string.user_detail_tab_video));
        }

        if ((source == TYPE_ARTIST_IN || source == TYPE_USER_ORGANIZATION || source == TYPE_USER_AUTHENTICATED || source == TYPE_USER_UNAUTHENTICATED) && "1".equals(user.getIfHaveTopic())) {
            topicFragment = FragmentUserInfoTopicList.newInstance(userId);
            mFragmentsCreate.add(topicFragment);
            tabNames.add(getString(R.string.dynamic_text));
        }

        // The about tab is added without condition, so the list handed to setFragments is never
        // empty.
        mFragmentsCreate.add(IGalleryUserDescFragment.newInstance(userId, source));
        tabNames.add(getString(R.string.about_text));
        if ((source == TYPE_ARTIST_IN || source == TYPE_USER_ORGANIZATION) && user != null && "1".equals(user.getIsSpecial())) {
            mFragmentsCreate.add(IGalleryUserTopicFragment.newInstance(userId));
            tabNames.add(getString(R.string.article_topic));
        }
        return mFragmentsCreate;
    }


    /**
     * Runs once per first load: wires the count and button listeners, adjusts the layout for the
     * user's own page, picks the identity badge and sets both follow icons from isFollow.
     */
    private void setUI() {

        findViewById(R.id.ll_fans_num).setOnClickListener(this);
        findViewById(R.id.ll_follow_num).setOnClickListener(this);
        mIvFocusBtn.setOnClickListener(this);
        mIvFocusToolbarBtn.setOnClickListener(this);
        shareLl.setOnClickListener(this);
        // Compares account ids directly because mIsMyself is only recomputed after this method
        // returns.
        if (UserInfoUtil.getInstance().getAccountid().equals(userId)) {
            // 设置viewPager的底部隐藏，就不被按钮遮住一部分了
            viewPager.setPadding(0, 0, 0, 0);
            ((RelativeLayout.LayoutParams) coordinatorLayout.getLayoutParams()).bottomMargin = 0;
        } else {
            if (source == TYPE_ARTIST_NOT_IN) {
                //去掉私信按钮
                mIvImToolbarBtn.setVisibility(View.GONE);
            } else {
                mIvImToolbarBtn.setVisibility(View.VISIBLE);
                mIvImToolbarBtn.setOnClickListener(this);
            }
        }

        // The badge comes from getAuthens, and for "2" further from getUserType, which splits it
        // into artist, organization or general authenticated.
        if ("1".equals(user.getAuthens())) {
            // 未认证
            setIdentifyView(0, R.mipmap.img_me_uncertification, R.string.user_identity_state_null_txt);
        } else if ("3".equals(user.getAuthens())) {
            // 待审核
            setIdentifyView(0, R.mipmap.img_me_ing, R.string.waitfor_authentication_txt);
        } else if ("2".equals(user.getAuthens())) {
            if ("艺术家".equals(user.getUserType())) {
                setIdentifyView(0, R.mipmap.img_me_artist, R.string.user_type_artist);
            } else if ("机构".equals(user.getUserType())) {
                // 机构
                setIdentifyView(0, R.mipmap.img_me_organization, R.string.user_identity_state_organization);
            } else {
                //已认证
                setIdentifyView(0, R.mipmap.img_me_certification, R.string.user_type_authenticated);
            }
        } else if ("4".equals(user.getAuthens())) {
            // 认证失败
            setIdentifyView(0, R.mipmap.img_me_fail, R.string.user_identity_state_fail_txt);
        } else {
            // Any other getAuthens value hides the badge; setIdentifyView returns before using the
            // -1 ids, so they are never looked up.
            setIdentifyView(View.GONE, -1, -1);
        }

        // Both follow icons mirror isFollow, which updateUsetInfo has just derived from the
        // attention state.
        if (isFollow) {
            mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_attention);
            mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_attention);
        } else {
            mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_unattention);
            mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_unattention);
        }
    }

    /**
     * A GONE call only hides the view. For a visible badge the icon's bounds are set to its
     * minimum size first, because setCompoundDrawables draws with whatever bounds the drawable
     * already has.
     */
    private void setIdentifyView(int visibility, int iconId, int stringId) {
        mTvIdentify.setVisibility(visibility);
        if (visibility == View.GONE) {
            return;
        }
        Drawable drawable = getResources().getDrawable(iconId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvIdentify.setCompoundDrawables(drawable, null, null, null);
        mTvIdentify.setText(stringId);
    }

    @Override
    protected void setContentListener() {
    }

    /**
     * The base class handles the tap first, then this switch dispatches by view id; ids not listed
     * fall through to the default and do nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shareLl:
                // Sharing needs a loaded profile and does nothing before that. Title and content
                // depend on source, with organizations and artists using detailInfo when present;
                // type 1003 and call-by type "5" for not-onboarded artists or "4" otherwise are
                // passed as they are.
                if (user != null) {
                    IGalleryShareBean igalleryShareBean = new IGalleryShareBean();
                    // The circle option is offered only to a signed-in viewer.
                    if (UserInfoUtil.getInstance().isLogin()){
                        igalleryShareBean.setShowCircle(true);
                    }
                    igalleryShareBean.setId(user.getuId());
                    igalleryShareBean.setWebUrl(user.getShareUrl());
                    igalleryShareBean.setImageUrl(user.getImage());
                    if (source == TYPE_USER_AUTHENTICATED || source == TYPE_USER_UNAUTHENTICATED) {
                        igalleryShareBean.setTitle(user.getNike());
                        igalleryShareBean.setFriendsCircleTitle(getString(R.string.share_normal_user_title, user.getNike()));
                        igalleryShareBean.setContent(getStringById(R.string.share_normal_user_desc));
                    } else if (source == TYPE_USER_ORGANIZATION) {
                        igalleryShareBean.setTitle(user.getNike());
                        igalleryShareBean.setFriendsCircleTitle(getString(R.string.share_artist_org_title, user.getNike()));
                        igalleryShareBean.setContent(TextUtils.isEmpty(detailInfo) ? getStringById(R.string.share_artist_org_desc) : detailInfo);
                    } else if (source == TYPE_ARTIST_IN || source == TYPE_ARTIST_NOT_IN) {
                        igalleryShareBean.setTitle(user.getNike());
                        igalleryShareBean.setContent(TextUtils.isEmpty(detailInfo) ? getStringById(R.string.share_artist_desc) : detailInfo);
                        igalleryShareBean.setFriendsCircleTitle(getString(R.string.share_artist_title, user.getNike()));
                    }
                    igalleryShareBean.setUserName(user.getNike());
                    igalleryShareBean.setType(1003);
                    if (source == TYPE_ARTIST_NOT_IN) {
                        igalleryShareBean.setShareCallByType("5");
                    } else {
                        igalleryShareBean.setShareCallByType("4");
                    }

                    igalleryShareBean.setShowFirstLine(true);
                    igalleryShareBean.setCircleTitle(user.getNike());
                    // The card description fills the resource's two placeholders with getFocusNums
                    // first and getFollowNums second.
                    igalleryShareBean.setCircleDesc(
                            getString(
                                    R.string.recomend_list_fans_products,
                                    user.getFocusNums(), user.getFollowNums()));
                    igalleryShareBean.setUserType(user.getUserType());

                    ThirdShareActivity.launch(mActivity, igalleryShareBean);
                }
                break;
            case R.id.backLl:
                finish();
                break;
            case R.id.userHeadImg:
            case R.id.iv_user_head_toolbar:
                // Avatar taps open the profile editor only when the page belongs to the signed-in
                // account; its return under REQUEST_CODE triggers a refresh.
                if (user != null) {
                    if (user.getuId() != null) {
                        if (user.getuId().equals(UserInfoUtil.getInstance().getAccountid())) {
                            UserDataInfoActivity.startActivityForResult(UserDetailInfoActivity.this, REQUEST_CODE);
                        }
                    }
                }
                break;
            case R.id.iv_focus_btn:
            case R.id.iv_focus_toolbar_btn:
                // Following and messaging require sign-in; when needLogin returns true the tap
                // ends here.
                if (needLogin()) {
                    return;
                }
                followArtLib();
                break;
            case R.id.iv_im_toolbar_btn:
                if (needLogin()) {
                    return;
                }
                // Chat needs a loaded profile with a non-empty uid; otherwise an error toast is
                // shown.
                if (user == null || TextUtils.isEmpty(user.getuId())) {
                    showToast(getString(R.string.im_params_error));
                    return;
                }
                ChatActivity.startActivity(mActivity, user.getuId(), user.getNike());
                break;
            case R.id.ll_follow_num:
                // The follow list is opened only for users other than not-onboarded artists; the
                // fans list opens for all, with "1" passed for those artists and an empty string
                // otherwise.
                if (source != TYPE_ARTIST_NOT_IN) {
                    MyAttentionnewActivity.launch(this, user.getuId(), mIsMyself);
                }
                break;
            case R.id.ll_fans_num:
                if (source == TYPE_ARTIST_NOT_IN) {
                    AttentionMeActivity.launch(this, user.getuId(), "1", mIsMyself);
                } else {
                    AttentionMeActivity.launch(this, user.getuId(), "", mIsMyself);
                }
                break;
            case R.id.userBgImg:
                // The cover listener is attached only after the first load, and the picker opens
                // only on the user's own page.
                if(mIsMyself) {
                    selectPicFromSdcard();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by a fragment through DetailFace; the text is used only when sharing.
     */
    @Override
    public void showDetail(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * Not-onboarded artists are fetched by name, everyone else by userId together with the
     * viewer's account id. A first load (isRefresh false) shows a non-cancelable dialog and builds
     * the whole page; a refresh updates text only. Each callback returns early once the activity
     * is finishing.
     */
    private void getServerData(boolean isRefresh) {
        if (source == TYPE_ARTIST_NOT_IN) {
            getUnInArtistInfo(isRefresh);
        } else {
            if(!isRefresh) {
                showDialogNotCanDismiss("");
            }
            GetArtistInfoRequestApi requestApi = new GetArtistInfoRequestApi(userId, UserInfoUtil.getInstance().getAccountid());
            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
                @Override
                public void onSuccess(GalleryBaseModel<UserNewInfo> response, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    if(!isRefresh) {
                        hideDialog();
                    }
                    user = response.getData().getMember();
                    // The member is stamped with the page's userId so share, chat and follow,
                    // which all read user.getuId(), use the id the page was opened with.
                    user.setuId(userId);
                    updateUsetInfo(isRefresh);
                }

                @Override
                public void onError(Throwable e) {
                    if (isFinishing()) {
                        return;
                    }
                    handleException(e);

                }

                @Override
                public void onFailed(GalleryBaseModel<UserNewInfo> response, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    hideDialog();
                }
            });
        }
    }

    // ============未入驻的艺术家用户信息======================
    private void getUnInArtistInfo(final boolean isResfresh) {
        GetUnInArtistInfoApi requestApi = new GetUnInArtistInfoApi(name);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<UserNewInfo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserNewInfo> response, String msg) {
                if (isFinishing()) {
                    return;
                }
                UserNewInfo userNewInfo = response.getData();
                user = userNewInfo.getMember();
                // The page id is taken from the server, so later mIsMyself checks and focus_change
                // matching compare against it.
                userId = user.getuId();
                updateUsetInfo(isResfresh);
                if (!isResfresh) {
                    setUpViewPager();
                    hideDialog();
                }

            }

            @Override
            public void onError(Throwable e) {
                if (isFinishing()) {
                    return;
                }
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<UserNewInfo> response, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), UserDetailInfoActivity.this);
            }
        });
    }

    /**
     * Derives source when it is -1: "个人" gives authenticated or unauthenticated by whether
     * getAuthens is "2", "机构" gives organization, "艺术馆" gives onboarded artist, and "艺术家" gives
     * onboarded when getAuthens is "2" and not-onboarded otherwise. Example: "艺术家" with getAuthens
     * "3" becomes TYPE_ARTIST_NOT_IN. Any other type leaves -1, and setUpViewPager then builds no
     * tabs.
     */
    private void updateUsetInfo(boolean isResfresh) {
        if (user == null) {
            return;
        }
        if (source == -1) {

            if ("个人".equals(user.getUserType())) {
                if ("2".equals(user.getAuthens())) {
                    //认证
                    source = TYPE_USER_AUTHENTICATED;
                } else {
                    //未认证
                    source = TYPE_USER_UNAUTHENTICATED;
                }
            } else if ("机构".equals(user.getUserType())) {
                source = TYPE_USER_ORGANIZATION;
            } else if ("艺术馆".equals(user.getUserType())) {
                source = TYPE_ARTIST_IN;
            } else if ("艺术家".equals(user.getUserType())) {
                if ("2".equals(user.getAuthens())) {
                    //认证
                    source = TYPE_ARTIST_IN;
                } else {
                    source = TYPE_ARTIST_NOT_IN;
                }

            }

        }

        // Attention state "0" means followed; any other value, null included, means not followed.
        // notifyFocus writes the same encoding into AttentionBean.
        isFollow = "0".equals(user.getAttentionState());
        // Tabs, listeners and images are set only on a first load, so refreshes do not recreate
        // the fragments.
        if (!isResfresh) {
            setUpViewPager();
            setUI();
            CommonImageLoader.getLoader(this).placeholder(R.mipmap.default_user_img).error(R.mipmap.default_user_img).load(user.getImage()).displayCustomStyleImage(userHeadImg, new GlideCircleBorderTransform(getResources().getDimensionPixelSize(R.dimen.space6), getResources().getColor(R.color.white)), true);
            CommonImageLoader.getLoader(this).placeholder(R.mipmap.bg_homepage).error(R.mipmap.bg_homepage).load(user.getCoverImage()).display(userBgImg);

            userBgImg.setOnClickListener(this);
            ImageLoaderV4.getInstance().displayCircleImage(this, user.getImage(), mIvUserHeadToolbar, R.mipmap.default_user_img);
        }
        nickNameTv.setText(user.getNike());
        // fansNumTv is fed by getFollowNums and followNumTv by getFocusNums; the follow handlers
        // adjust getFollowNums and write it to fansNumTv, keeping this pairing.
        fansNumTv.setText(user.getFollowNums());
        followNumTv.setText(user.getFocusNums());

        // Recomputed on every load; on the user's own page both follow buttons and the message
        // button are hidden.
        mIsMyself = CommonUtils.isSameString(UserInfoUtil.getInstance().getAccountid(), userId);
        if(mIsMyself){
            mIvFocusBtn.setVisibility(View.GONE);
            mIvFocusToolbarBtn.setVisibility(View.GONE);
            mIvImToolbarBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Extras are read by initContentView, or by onNewIntent when REORDER_TO_FRONT brings an
     * existing instance forward instead of creating a new one.
     */
    public static void launch(Context context, String uid, int source, String name) {
        Intent intent = new Intent();
        intent.setClass(context, UserDetailInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("source", source);
        intent.putExtra("name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    /**
     * The listener is added here and removed in onPause, so it is never attached twice. Every
     * resume except the first after creation or a new intent reloads as a refresh, e.g. returning
     * from chat updates the counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener);
        }

        if (!isFirst) {
            getServerData(true);
        }
        isFirst = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    // ================== 关注或取消关注 ========================
    private void followArtLib() {


        //未入驻的艺术家关注
        if (source == TYPE_ARTIST_NOT_IN) {
            followUnInArtist();
            return;
        }
        // u_id:被关注人的uid
        // uid:关注人的uid
        if (null != user) {
            FollowOrNotArtLibRequestApi requestApi = new FollowOrNotArtLibRequestApi(user.getuId(), UserInfoUtil.getInstance().getAccountid(), isFollow ? "1" : "0");
            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryDetailsBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<ArtGalleryDetailsBean> response, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    CommunityEventBusBean bean = new CommunityEventBusBean();
                    bean.setTagTxt("focus_change");
                    // View type 0 lets notifyFocus also update the topic tab.
                    bean.setViewType(0);
                    if (isFollow) {
                        bean.setBaseTag("0");
                    } else {
                        bean.setBaseTag("1");
                    }
                    bean.setContentId(userId);
                    EventBus.getDefault().post(bean);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(e.getMessage());
                    HandleExceptionUtil.handleException(e, mActivity);
                }

                @Override
                public void onFailed(GalleryBaseModel<ArtGalleryDetailsBean> response, String errorMsg) {
                    HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
                }
            });
        }
    }


    /**
     * 关注未入驻的艺术家
     */
    private void followUnInArtist() {
        if (user != null) {
            String id = user.getuId();
            if (TextUtils.isEmpty(id)) {
                id = user.getId();
            }
            FocusArtistApi requestApi = new FocusArtistApi(id, isFollow ? "1" : "0");
            HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MyFansBean>>() {
                @Override
                public void onSuccess(GalleryBaseModel<MyFansBean> response, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    isFollow = !isFollow;
                    if (isFollow) {
                        mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_attention);
                        mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_attention);
                    } else {
                        mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_unattention);
                        mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_unattention);
                    }

                    // An empty count counts as "0" and the value must parse as a decimal integer.
                    // Unfollowing never goes below zero: "0" becomes -1 and is clamped back to 0.
                    String followNums = user.getFollowNums();
                    if (TextUtils.isEmpty(followNums)) {
                        followNums = "0";
                    }
                    int i = Integer.parseInt(followNums);
                    if (isFollow) {
                        i++;
                    } else {
                        i--;
                        i = i < 0 ? 0 : i;
                    }
                    user.setFollowNums(i + "");
                    fansNumTv.setText(user.getFollowNums());
                }

                @Override
                public void onError(Throwable e) {
                    HandleExceptionUtil.handleException(e, UserDetailInfoActivity.this);
                }

                @Override
                public void onFailed(GalleryBaseModel<MyFansBean> response, String errorMsg) {
                    HandleExceptionUtil.handleException(response.getResHeader(), UserDetailInfoActivity.this);
                }
            });
        }
    }


    /**
     * Returns the loaded nickname, or an empty string before the profile has loaded.
     */
    public String getName() {
        if (user != null) {
            return user.getNike();
        } else {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE reloads as a refresh whatever the result; code 7, the code the cover picker
        // is started with, uploads the picked file from the "userPhoto" extra; other codes go to
        // the base class.
        if (requestCode == REQUEST_CODE) {
            getServerData(true);
        } else if (requestCode == 7) {
            if (data != null) {
                String photoPath = data.getStringExtra("userPhoto");
                uploadImgStep1(photoPath);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean eventBean) {
        if (eventBean == null) {
            return;
        }
        // Requiring a loaded user also keeps notifyFocus from reading a null profile.
        if ("focus_change".equals(eventBean.getTagTxt()) && user != null && TextUtils.equals(userId, eventBean.getContentId())) {
            // A focus_change event updates this page, including ones posted by other screens,
            // only when its content id is this page's user and the user has loaded.
            notifyFocus(eventBean.getBaseTag(), eventBean.getViewType());
        }
    }

    /**
     * An empty baseTag toggles the state; otherwise "1" means followed. The new state is broadcast
     * to attention lists, shown on both icons, passed to the topic tab unless viewType is 1, and
     * applied to the fan count. Example: followed with count "10" and an empty tag becomes
     * unfollowed with count "9".
     */
    private void notifyFocus(String baseTag, int viewType) {
        if (TextUtils.isEmpty(baseTag)) {
            // 没有关注状态的，直接取反
            isFollow = !isFollow;
        } else {
            isFollow = "1".equals(baseTag);
        }
        AttentionBean attentionBean = new AttentionBean();
        attentionBean.setBaseTag("refresh_attention_list");
        attentionBean.setAttenid(user.getuId());
        attentionBean.setAttentionImgUrl(user.getImage());
        attentionBean.setNike(user.getNike());
        // Attention state uses "0" for followed and "1" for not followed, the encoding
        // updateUsetInfo reads.
        attentionBean.setAttentionState(isFollow ? "0" : "1");
        EventBus.getDefault().post(attentionBean);

        if (isFollow) {
            mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_attention);
            mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_attention);
            if (topicFragment != null && viewType != 1) {
                topicFragment.resetFocusStatus("1");
            }
        } else {
            mIvFocusBtn.setImageResource(R.mipmap.ic_homepage_unattention);
            mIvFocusToolbarBtn.setImageResource(R.mipmap.ic_homepage_unattention);
            if (topicFragment != null && viewType != 1) {
                topicFragment.resetFocusStatus("0");
            }
        }

        String followNums = user.getFollowNums();
        if (TextUtils.isEmpty(followNums)) {
            followNums = "0";
        }
        // Same clamped counter as followUnInArtist: following adds one, unfollowing subtracts one
        // but not below zero.
        int i = Integer.parseInt(followNums);
        if (isFollow) {
            i++;
        } else {
            i--;
            i = i < 0 ? 0 : i;
        }
        user.setFollowNums(i + "");
        fansNumTv.setText(user.getFollowNums());

        FocusEventBusBean focusEventBean = new FocusEventBusBean();
        focusEventBean.setId(user.getuId());
        focusEventBean.setFocus(isFollow);
        // The broadcast tag is chosen by user type: organizations, art museums, and a general
        // artist tag for every other type.
        if ("机构".equals(user.getUserType())) {
            focusEventBean.setBaseTag("tag_art_org_collection");
        } else if ("艺术馆".equals(user.getUserType())) {
            focusEventBean.setBaseTag("tag_musuem_collection");
        } else {
            focusEventBean.setBaseTag("tag_home_discovery_refresh_artist_collection");
        }
        EventBus.getDefault().post(focusEventBean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppBarLayout != null) {
            // Pairs with the add in onResume, so a paused activity does not react to app bar
            // movement.
            mAppBarLayout.removeOnOffsetChangedListener(mAppBarStateChangeListener);
        }

    }

    /**
     * Index of the tab currently shown in the pager.
     */
    public int getCurPos() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_detail_info;
    }

    /**
     * Reuses this instance for the profile in the new intent. isFirst is reset because this method
     * starts its own first load, which rebuilds the tabs; the next onResume then skips its
     * refresh. Only extras are read here, not an igallery link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFirst = true;
        // The flag marks an instance brought forward by launch(), which finish later uses to bring
        // the task to the front.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) > 0) {
            mIsRestoredToTop = true;
        }
        if (intent == null) {
            finish();
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        //保持透明
        SystemStatusManager tintManager = new SystemStatusManager(this);
        // Keeps the status bar translucent after the switch, so the header still draws under it.
        tintManager.setTranslucentStatus(0);

        source = intent.getIntExtra("source", -1);
        name = intent.getStringExtra("name");
        if (source == TYPE_ARTIST_NOT_IN) {
            if (TextUtils.isEmpty(name)) {
                showToast(R.string.data_error);
                finish();
            }
        } else {
            userId = intent.getStringExtra("uid");
        }

        getServerData(false);

    }
    @Override
    public void finish() {
        super.finish();
        // After finishing an instance that was reordered to the front and is not the task root,
        // the task is moved to the front so the user stays in it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }

    }


    /**
     * 6.0加入动态权限判断
     */
    private boolean isAuthFlag = false;
    /**
     * On Android 6.0 and later the picker opens only once storage read permission is held. With a
     * rationale due, a dialog offering the app's settings screen is shown instead; otherwise the
     * permission is requested with code 7 and onRequestPermissionsResult opens the picker. Earlier
     * versions, or a held permission, open the crop picker at once.
     */
    private void selectPicFromSdcard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int checkCallPhonePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //判断是否需要向用户解释为什么需要申请该权限
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package",getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create()
                            .show();
                    return;
                }

                //请求权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 7);
                return;
            }
        }
        SelectPictureCropActivity.startActivityForResult(this, 7, "upate_user_bg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 7 with storage read as the first permission is handled. A grant opens the
        // picker unless isAuthFlag is set, then clears the flag; a denial shows an explanation
        // dialog.
        if (requestCode == 7 && permissions.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0].toString())) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(!isAuthFlag) {
                    SelectPictureCropActivity.startActivityForResult(this, 7, "upate_user_bg");
                }
                isAuthFlag = false;
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.check_sdcard_permission_failed_txt)
                        .setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(R.string.jpush_cancel_txt, null)
                        .create()
                        .show();
            }
        }
    }


    // ===================================背景图片上传===================================
    private void uploadImgStep1(String filePath) {
        // An empty path from the picker ends the upload before anything is shown.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File f = null;
        try {
            f = new File(filePath);
            // Recompresses the picked image to JPEG, at most 1080 px wide and quality 75, into the
            // public Pictures directory; the upload uses that copy.
            f = new Compressor(this)
                    .setMaxWidth(1080)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToFile(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String finalPath = f.getAbsolutePath();
        // The local file is shown as the cover at once; the non-cancelable dialog stays up until
        // step two fails or submitBg finishes.
        CommonImageLoader.getLoader(this).error(R.mipmap.bg_homepage).load(finalPath).displayLocal(userBgImg);
        showDialogNotCanDismiss(getString(R.string.upload_showDialog_txt));
        // Asks for a temporary upload token for the signed-in account; the "5" argument is passed
        // as it is.
        AliYunOssAuthRequestApi requestApi = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "5");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> response, String msg) {
                if (response.getData() != null) {
                    AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken = response.getData().getImageToken();
                    uploadImgStep2(finalPath, mAliOssImageToken);
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> response, String errorMsg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), UserDetailInfoActivity.this);
            }
        });
    }

    private void uploadImgStep2(String filePath, AliOSSImageTokenBean.AliOssImageToken mAliOssImageToken) {
        // The extension runs from the last dot to the end, dot included; for "/x/abc.jpg" it is
        // ".jpg", giving a key like "user/" plus 32 hex characters plus ".jpg".
        String fileType = filePath.substring(filePath.lastIndexOf("."), filePath.length());
        String fileame = UUID.randomUUID().toString().trim().replaceAll("-", "") + fileType;
        File f = new File(filePath);
        // Uses the temporary key id, secret and security token from the token request instead of
        // fixed credentials.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mAliOssImageToken.getAccessKeyId(), mAliOssImageToken.getAccessKeySecret(), mAliOssImageToken.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(mActivity, mAliOssImageToken.getEndpoint(), credentialProvider, conf);
        Logger.YMM().e("oss_upload", "fileame=" + fileame + "---f.getAbsolutePath()=" + f.getAbsolutePath());

        // 构造上传请求
        ObjectMetadata metadata = new ObjectMetadata();
        // Requests server-side AES256 encryption of the stored object.
        metadata.setServerSideEncryption("AES256");
        PutObjectRequest put = new PutObjectRequest(mAliOssImageToken.getBucketName(), "user/" + fileame, f.getAbsolutePath(), metadata);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                //会在各种状态中调用
            }
        });
        // Completion callbacks are moved onto the UI thread with runOnUiThread before they touch
        // the dialog or start submitBg.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //上传成功
                final String fileame = mAliOssImageToken.getCdn() + "/" + request.getObjectKey();
                Logger.YMM().e("oss_upload", "imageUrl=" + fileame);
                //更新背景
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitBg(fileame);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                //上传失败
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });
                // Any failure shows the generic upload error; a client-side exception adds the
                // network error message.
                showToast(R.string.upload_fail_txt);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    showToast(R.string.public_loading_net_errtxt);
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the uploaded address on the signed-in account's profile, passing it as the last
     * request argument with the two middle ones null. The local preview stays, so nothing is
     * reloaded; each outcome hides the upload dialog.
     */
    private void submitBg(String fileame) {
        UpDateUserInfoRequestApi requestApi = new UpDateUserInfoRequestApi(UserInfoUtil.getInstance().getAccountid(), null, null, fileame);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGalleryPublicDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryPublicDataBean> response, String msg) {
                showToast(R.string.upload_bg_success_txt);
                hideDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                showToast(R.string.upload_bg_fail_txt);
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryPublicDataBean> response, String errorMsg) {
                hideDialog();
                HandleExceptionUtil.handleException(response.getResHeader(), mActivity);
            }
        });
    }

}
