/*
 * Builds the home recommendation screen: an auto-playing image banner above a sticky two-tab
 * pager, wrapped in a pull-to-refresh layout. Banners are first shown from dao's cache, then
 * refetched over the network when the user pulls down. A pull-down also broadcasts a refresh
 * action chosen by the tab last selected (tracked in currentPage), so the child fragment can
 * reload itself. The banner's timer is stopped in onPause and restarted in onResume.
 */
package com.galmelix.client.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.BannerAdapter;
import com.galmelix.client.adapter.TabPageIndicatorAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.UserBanner;
import com.galmelix.client.util.ParallaxTransformer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.bannerfor.bean.ADInfo;
import com.ixnezo.ui.lbanners.LMBanners;
import com.ixnezo.util.LogOut;
import com.stickynavlistview.view.PullToRefreshStickNavLayout;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐主Fragment
 */
@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment {

    private static HomeFragment instance = null;

    private LMBanners banner;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabPageIndicatorAdapter adapter;
    private PullToRefreshStickNavLayout refreshLayout;

    /**
     * Replaced wholesale by showBanners with whichever list, cached or fetched, was shown most
     * recently.
     */
    private List<UserBanner> banners = new ArrayList<>();
    private List<Fragment> fragments;

    /**
     * Index of the last selected tab, updated by the indicator's listener; it starts at 0,
     * matching the initial setCurrentItem(0), so a pull before any swipe refreshes the
     * recommendation tab.
     */
    private int currentPage;

    public static HomeFragment newInstance() {
        instance = new HomeFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(
                getActivity().getApplicationContext(),
                R.style.StyledIndicators
        ));
        return themedInflater.inflate(R.layout.fragment_home_legacy,null,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = (PullToRefreshStickNavLayout) view.findViewById(R.id.refre_parent_view);

        tabIndicator = (TabPageIndicator) view.findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        banner=(LMBanners) view.findViewById(R.id.id_stickynavlayout_topview);
        // Banner configuration must happen before showBanners sets its adapter, which initTabs can
        // trigger through loadCachedBanners.
        banner.setAutoPlay(true);
        banner.setVertical(false);
        banner.setScrollDurtion(222);
        // 设置指示器
        banner.setSelectIndicatorRes(R.drawable.page_indicator_select);
        banner.setUnSelectUnIndicatorRes(R.drawable.page_indicator_unselect);
        banner.setIndicatorWidth(5);

        // The parallax transformer is given R.id.id_image, the child view inside each banner page
        // that it moves.
        banner.setHoriZontalCustomTransformer(new ParallaxTransformer(R.id.id_image));

        //轮播图图片切换时间间隔
        banner.setDurtion(2000);

        banner.hideIndicatorLayout();
        banner.showIndicatorLayout();

        banner.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_RIGHT);
        initTabs();
    }
    private final static String[] tabTitles ={"艺术精选","我的点赞"};
    private void initTabs(){
        // Index 0 is the recommendation tab and index 1 the attention tab; the refresh broadcast
        // in onPullDownToRefresh relies on this order.
        fragments = new ArrayList<>();
        fragments.add(RecommendFragment.newInstance());
        fragments.add(AttentionFragment.newInstance());

        adapter = new TabPageIndicatorAdapter(fragments,getChildFragmentManager(),tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0,false);
        // With only two pages, a limit of 2 keeps the other tab alive whichever is shown.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager, 0);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Recorded so a later pull-down knows which tab's refresh action to broadcast.
                currentPage = arg0;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //加载轮播图缓存数据
        loadCachedBanners();

        //下拉刷新
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH enables pulls in both directions; the pull-down reloads data while the pull-up
        // just ends the gesture.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                // 延时200毫秒后重新加载轮播图
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBanners();
                    }
                }, 200);

                //发送广播刷新
                if (currentPage == 0) {
                    // Only the visible tab is told to refresh: page 0 gets the recommend action,
                    // page 1 the attention action, and any other value sends nothing.
                    Intent intent = new Intent(ACTION_REFRESH_RECOMMEND);
                    getActivity().sendBroadcast(intent);
                } else if (currentPage == 1) {
                    Intent intent = new Intent(ACTION_REFRESH_ATTENTION);
                    getActivity().sendBroadcast(intent);
                }

                // Re-selects the current tab on the indicator so it stays in step with the pager
                // after the refresh.
                tabIndicator.setCurrentItem(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Completion is posted rather than called inline so the layout leaves the
                // refreshing state after the current callback returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.onRefreshComplete();
                    }
                });
            }
        });

    }
    private void loadBanners(){
        // dao.getBanner reports its result through finish; start does nothing here.
        dao.getBanner(new RequestCallBack<List<UserBanner>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<UserBanner>> netRes) {
                // The refresh spinner is ended on every response, success or failure, so a failed
                // request never leaves the layout stuck refreshing.
                refreshLayout.onRefreshComplete();
                // A failed or empty response leaves the banners already on screen in place.
                if (netRes.netMsg.success && netRes.content != null) {
                    showBanners(netRes.content);
                }
            }
        });
    }
    private List<ImageView> bannerViews = new ArrayList<>();
    private List<ADInfo> adInfos = new ArrayList<>();
    private void showBanners(final List<UserBanner> banners) {
        for(int i=0;i<banners.size();i++){
        }
        // Keeps a reference to the caller's list; the banner adapter below is given this same
        // list.
        this.banners = banners;
        LogOut.d(" networkImages 的个数 ", " " + this.banners.size());
        // A new BannerAdapter is set on every call, so a refresh rebuilds all banner pages from
        // the latest list.
        banner.setAdapter(new BannerAdapter(getContext()), this.banners);
        banner.setCanLoop(true);
    }

    private void loadCachedBanners(){
        // The cache read happens synchronously during view setup; a null result skips showing and
        // leaves the banner empty until a pull-down fetches data.
        List<UserBanner> banners = dao.getCacheBanner();
        if(banners!=null){
            showBanners(banners);
        }
    }

    /**
     * Child tabs can register receivers for these actions; for example ACTION_REFRESH_RECOMMEND is
     * the base string with ".recommend" appended, and ACTION_REFRESH_ALL is the bare base string.
     */
    public static final String ACTION_REFRESH = "com.galmelix.client.ui.fragment.HomeFragment.REFRESH";
    public static final String ACTION_REFRESH_ALL = ACTION_REFRESH;
    public static final String ACTION_REFRESH_RECOMMEND = ACTION_REFRESH + ".recommend";
    public static final String ACTION_REFRESH_ATTENTION = ACTION_REFRESH + ".attention";

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the auto-play timer while paused keeps the banner from scrolling when the
        // fragment is not in the foreground; onResume restarts it.
        banner.stopImageTimerTask();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the auto-play started by setAutoPlay, pairing with the stop in onPause.
        banner.startImageTimerTask();
    }
}
