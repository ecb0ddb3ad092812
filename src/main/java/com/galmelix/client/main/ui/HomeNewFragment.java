/*
 * Home screen that fetches the channel list, builds one tab fragment per channel and connects them
 * to a swipeable pager and tab strip, or shows a retry panel when nothing has loaded. After a
 * success, mChannelListData and mFragments must stay index-aligned, because the adapter, the page
 * listener and the default-channel lookup all index both lists with the same position. Separately,
 * it fetches a popup ad and decides whether to show it from a validity window and the id, update
 * time, validity type and last-shown time stored in LocalDao. When IndexActivity reports an update
 * dialog showing, the ad is deferred until judgeShow is called.
 */
package com.galmelix.client.main.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseLazyLoadFragment;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.HomePopBean;
import com.galmelix.client.bean.newbean.IGalleryHomeDataBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.HomeGetChannelListApi;
import com.galmelix.client.httpApi.home.HomeGetPopPicApi;
import com.galmelix.client.listener.CommonClickLis;
import com.galmelix.client.main.logic.HomeTabFactory;
import com.galmelix.client.main.model.HomeChannelListDataBean;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.ui.market.MarketSearchActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Des  : 首页
 */
public class HomeNewFragment extends IGalleryBaseFragment implements BaseLazyLoadFragment.CurrentTabChangeListener, View.OnClickListener {

    /**
     * Stored under the "tag" argument by newInstance.
     */
    public static final String TAG = HomeNewFragment.class.getSimpleName();

    /**
     * Builds the fragment and attaches a Bundle whose "tag" entry holds TAG.
     */
    public static HomeNewFragment newInstance() {
        HomeNewFragment fragment = new HomeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set when a due ad is held back by the update dialog, cleared in showBigAdDialog, and read by
     * judgeShow.
     */
    private boolean popIsWatiting = false;
    /**
     * Popup ad from the last successful getPopPic call; null until then, and every ad path checks
     * or relies on it being set.
     */
    private HomePopBean homePopBean;

    private HackyViewPager mViewPager;
    private PagerSlidingTabStrip2 mTapStrip;
    private View leftTransView, rightTransView;
    private List<Fragment> mFragments;
    /**
     * Indices whose tab fragments were already given setUserVisibleHint(true), so each neighbour
     * is preloaded at most once. It is replaced by a new set whenever the fragments are rebuilt.
     */
    private Set<Integer> preloadFragmentIndexCache = new HashSet<>();

    /**
     * Only replaced when a response carries a non-empty list, so a later empty response keeps the
     * previous channels.
     */
    private ArrayList<HomeChannelListDataBean.HomeChannelItemBean> mChannelListData = new ArrayList<>();

    private LinearLayout noNetLl;
    private LinearLayout topBar;
    private TextView tipsTitleTv, tipsDescTv;
    /**
     * Per-instance guard so the repeat-ad checks for an already-stored ad pass only once; later
     * calls return early.
     */
    private boolean adShowFlag = false;

    /**
     * The "big_pic"/"show" flag is read with default true and then always saved as true. A false
     * value stored elsewhere therefore suppresses the popup fetch for one entry only.
     */
    @Override
    protected void initContentView() {
        initTopBar();
        getChannelList();
        boolean isActive = LocalDao.getInstance().getBoolean("big_pic", "show", true);
        if (isActive) {
            getPopPic();
        }
        LocalDao.getInstance().saveBoolean("big_pic", "show", true);
    }

    private void initTopBar() {
        topBar = rootView.findViewById(R.id.topBar);
        rootView.findViewById(R.id.home_new_search).setOnClickListener(this);
        rootView.findViewById(R.id.home_new_device).setOnClickListener(this);
        mViewPager = rootView.findViewById(R.id.home_new_view_pager);
        mTapStrip = rootView.findViewById(R.id.home_new_tab_strip);
        leftTransView = rootView.findViewById(R.id.leftTransView);
        rightTransView = rootView.findViewById(R.id.rightTransView);
        noNetLl = rootView.findViewById(R.id.noNetLl);
        tipsTitleTv = rootView.findViewById(R.id.tipsTitleTv);
        tipsDescTv = rootView.findViewById(R.id.tipsDescTv);
        rootView.findViewById(R.id.btnRetry).setOnClickListener(this);
    }

    /**
     * Does nothing when the response or its channel list is null or empty, leaving mFragments as
     * it was, which may be null on a first load.
     */
    private void initHomeFragments(HomeChannelListDataBean homeChannelBean) {

        if (homeChannelBean != null && CommonUtils.notEmpty(homeChannelBean.getChannels())) {
            if (getActivity() != null && getActivity() instanceof IndexActivity) {
                ((IndexActivity) getActivity()).hideBottom(View.VISIBLE);
            }
            topBar.setVisibility(View.VISIBLE);

            preloadFragmentIndexCache = new HashSet<>(homeChannelBean.getChannels().size());
            mFragments = new ArrayList<>(homeChannelBean.getChannels().size());
            for (int i = 0; i < homeChannelBean.getChannels().size(); i++) {
                mFragments.add(HomeTabFactory.getTabFragment(homeChannelBean.getChannels().get(i).getTitle()));
                // Only the channel with this exact title receives this fragment as its tab-change
                // listener, which lets it call setCurrentTab.
                if ("推荐".equals(homeChannelBean.getChannels().get(i).getTitle())) {
                    ((BaseLazyLoadFragment) mFragments.get(i)).setCurrentTabChangedListener(this);
                }
            }
        }
    }

    /**
     * Runs after every successful channel response, even an empty one, so it always hides the
     * no-network panel and installs a new adapter.
     */
    private void initViewPager() {
        noNetLl.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        HomeNewPageAdapter pageAdapter = new HomeNewPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        // A limit equal to the channel count keeps every tab page attached once it is created, so
        // tabs are not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(CommonUtils.notEmpty(mChannelListData) ? mChannelListData.size() : 0);
        // Pages 0 and 1 are marked as preloaded without a call, so the neighbour logic below never
        // re-hints them.
        preloadFragmentIndexCache.add(0);
        preloadFragmentIndexCache.add(1);
        mTapStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Edge fades follow the position: with 5 channels, page 0 hides the left view,
                // page 4 hides the right, and page 2 shows both. With a single channel, page 0
                // takes the first branch.
                if (position == 0) {
                    leftTransView.setVisibility(View.GONE);
                    rightTransView.setVisibility(View.VISIBLE);
                } else if (position == (mChannelListData.size() - 1)) {
                    rightTransView.setVisibility(View.GONE);
                    leftTransView.setVisibility(View.VISIBLE);
                } else {
                    rightTransView.setVisibility(View.VISIBLE);
                    leftTransView.setVisibility(View.VISIBLE);
                }
                // Preloads the pages on each side of the selection. Example: selecting 3 of 6
                // hints pages 2 and 4 unless they are already cached; index bounds keep page 0 and
                // the last page from reaching outside the list.
                int prePreLoadIndex = position - 1;
                int nextPreLoadIndex = position + 1;
                if (prePreLoadIndex >= 0 && !preloadFragmentIndexCache.contains(prePreLoadIndex)) {
                    preloadFragmentIndexCache.add(prePreLoadIndex);
                    mFragments.get(prePreLoadIndex).setUserVisibleHint(true);
                }
                if (nextPreLoadIndex <= (mChannelListData.size() - 1) && !preloadFragmentIndexCache.contains(nextPreLoadIndex)) {
                    preloadFragmentIndexCache.add(nextPreLoadIndex);
                    mFragments.get(nextPreLoadIndex).setUserVisibleHint(true);
                }
                // Every tab fragment must implement MyDoubleClickCallBack, or this cast throws
                // when its page is selected.
                mTapStrip.setDoubleClickCallBack((MyDoubleClickCallBack) mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTapStrip.setIsNeedScroolAnim(false);
        // Links the strip to the pager after its page listener is set; the styling calls that
        // follow only change the strip's look.
        mTapStrip.setViewPager(mViewPager);
        mTapStrip.setDividerColorResource(R.color.transparent);
        mTapStrip.setDividerPadding(20);
        mTapStrip.setIndicatorHeight(6);
        mTapStrip.setIndicatorColorResource(R.color.charge_text_color);
        mTapStrip.setShouldExpand(false);
        mTapStrip.setNeedUnderLine(false);
        mTapStrip.setUnderlineColorResource(R.color.transparent);
        mTapStrip.setIndicatorDrawRoundRadius(6);
        mTapStrip.setTabPaddingLeftRight(DensityUtil.dp2px(getContext(), 15.0F));
        mTapStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.font32));
        mTapStrip.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font48));
        mTapStrip.setSelectedTabTextColorResource(R.color.main_tab_select_color);
        mTapStrip.setUnselectedTabTextColorResource(R.color.main_tab_un_select_color);
        mTapStrip.setSelectedBold(true);
        // Must run after the adapter is set so that setCurrentItem has pages to select.
        setDefaultChannel();
    }

    /**
     * The loop has no break, so if several channels are flagged default, the last one ends up
     * current and owns the double-click callback.
     */
    private void setDefaultChannel() {
        if (CommonUtils.notEmpty(mChannelListData)) {
            for (int i = 0; i < mChannelListData.size(); i++) {
                if (mChannelListData.get(i).isDefault()) {
                    mViewPager.setCurrentItem(i);
                    mTapStrip.setDoubleClickCallBack((MyDoubleClickCallBack) mFragments.get(i));
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragments from mFragments instead of creating them. Titles and count
     * come from mChannelListData, so both lists must have the same length.
     */
    private class HomeNewPageAdapter extends FragmentStatePagerAdapter {
        HomeNewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CommonUtils.notEmpty(mChannelListData)
                    ? mChannelListData.get(position).getTitle()
                    : "";
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null while no fragments exist; the count is 0 in the usual no-data case.
            return CommonUtils.notEmpty(mFragments)
                    ? mFragments.get(position)
                    : null;

        }

        @Override
        public int getCount() {
            return CommonUtils.notEmpty(mChannelListData)
                    ? mChannelListData.size()
                    : 0;
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void onClick(View v) {
        // Dispatches the search icon, device icon and retry button; other ids go to the base
        // class.
        switch (v.getId()) {
            case R.id.home_new_search:
                if (mChannelListData != null && mChannelListData.size() > mViewPager.getCurrentItem()) {
                    // When the current channel's id equals 17, the market search opens with an
                    // empty string. Otherwise, or when the current index is outside the list, the
                    // general search opens.
                    if (mChannelListData.get(mViewPager.getCurrentItem()).getChannel() == Integer.parseInt("17")) {
                        MarketSearchActivity.launch(getActivity(), "");
                    } else {
                        IGallerySearchExceptCommunityActivity.launch(getActivity());
                    }
                } else {
                    IGallerySearchExceptCommunityActivity.launch(getActivity());
                }
                break;
            case R.id.home_new_device:
                // Assumes the host is IndexActivity; when needLogin returns true, the device list
                // is not opened.
                if (((IndexActivity) getActivity()).needLogin()) {
                    return;
                }
                MyIGalleryListActivity.launch(getActivity());
                break;
            case R.id.btnRetry:
                // Retry repeats the whole channel request; success rebuilds fragments and adapter.
                getChannelList();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * 处理频道列表接口调用失败的情况
     */
    private void handChannelFail() {

        // The failure UI only appears when no channels were ever loaded; after an earlier success,
        // a failed retry leaves the existing tabs untouched.
        if (mChannelListData == null || mChannelListData.size() == 0) {
            mViewPager.setVisibility(View.GONE);
            noNetLl.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            if (getActivity() != null && getActivity() instanceof IndexActivity) {
                ((IndexActivity) getActivity()).hideBottom(View.GONE);
            }
            // With a network present, the failure is shown as a timeout; without one, as no
            // network.
            if (NetUtil.isNetworkAvailable(getContext())) {
                tipsTitleTv.setText(R.string.home_time_out_tips);
                tipsDescTv.setText(R.string.home_time_out_desc_tips);
            } else {
                tipsTitleTv.setText(R.string.home_no_net_tips);
                tipsDescTv.setText(R.string.home_no_net_desc_tips);
            }
        }
    }

    /**
     * 获取home Tab 标题名称
     */
    private void getChannelList() {
        HomeGetChannelListApi channelApi = new HomeGetChannelListApi();
        // Success and failure share no state beyond mChannelListData, which onSuccess updates
        // before building fragments and pager in that order.
        HttpEngine.getInstance().doHttpRequest(channelApi, new HttpRequestListener<GalleryBaseModel<HomeChannelListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeChannelListDataBean> baseModel, String message) {
                if (baseModel.getData() != null && CommonUtils.notEmpty(baseModel.getData().getChannels())) {
                    mChannelListData = baseModel.getData().getChannels();
                }
                initHomeFragments(baseModel.getData());
                initViewPager();
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeChannelListDataBean> baseModel, String message) {
                handChannelFail();
            }

            @Override
            public void onError(Throwable e) {
                handChannelFail();
            }
        });
    }

    /* ============================广告图弹窗 ============================*/

    /**
     * 获取保存home弹窗广告
     */
    private void getPopPic() {
        HomeGetPopPicApi popPicApi = new HomeGetPopPicApi();
        HttpEngine.getInstance().doHttpRequest(popPicApi, new HttpRequestListener<GalleryBaseModel<IGalleryHomeDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryHomeDataBean> baseModel, String message) {
                // A missing data object leaves homePopBean unchanged and shows nothing; onFailed
                // and onError ignore the result.
                IGalleryHomeDataBean data = baseModel.getData();
                if (data != null) {
                    homePopBean = data.getPopPicture();
                    initBigAd();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryHomeDataBean> baseModel, String message) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 展示弹窗广告方法
     */
    private void initBigAd() {
        // Decides between showing now, deferring, or skipping, based on the stored record written
        // by showBigAdDialog.
        if (homePopBean == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Both bounds are parsed as epoch milliseconds and are inclusive. Example: start 1000 and
        // end 2000 with now at 2500 returns. If either string is empty, no window check is made.
        if (!TextUtils.isEmpty(homePopBean.getDateValidStart()) && !TextUtils.isEmpty(homePopBean.getDateValidEnd())) {

            long endMillis = Long.parseLong(homePopBean.getDateValidEnd());
            long startMillis = Long.parseLong(homePopBean.getDateValidStart());
            if (nowTime < startMillis || nowTime > endMillis) {
                return;
            }
        }
        String localImgId = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_id", "");
        String nowDate = DateUtil.getNowDateShort();

        // A new ad id is loaded and shown at once, without the update-dialog check below.
        if (!localImgId.equals(homePopBean.getId())) {
            CommonImageLoader.getLoader(getContext()).load(homePopBean.getImage())
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                        @Override
                        public void onLoadFinish(Bitmap bitmap) {
                            showBigAdDialog(bitmap);
                        }
                    });
        } else {
            String localImgUpdateTime = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_ut", "");
            // The frequency rules apply only when the stored update time matches. A changed update
            // time skips them and goes straight to showing.
            if (localImgUpdateTime.equals(homePopBean.getDateUpdated())) {
                if (adShowFlag) {
                    return;
                } else {
                    adShowFlag = true;
                }
                // Type "3" allows a repeat only after seven days. The stored start time plus 7
                // days of month overflow into the next month through Calendar, e.g. the 28th of
                // January becomes the 4th of February.
                if ("3".equals(homePopBean.getValidType())) {
                    String localStartTime = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_st", "");
                    Date dd = new Date((Long.parseLong(localStartTime)));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dd);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 7);
                    if (nowTime <= calendar.getTimeInMillis()) {
                        return;
                    }

                } else if ("2".equals(homePopBean.getValidType())) {
                    DateUtil.getNowDateShort();
                    // Type "2" limits showing to once per calendar day by comparing yyyy-MM-dd
                    // strings of the stored start time and today; an empty stored time allows
                    // showing.
                    String localStartTime = LocalDao.getInstance().getString("sava_pop_id", "sava_pop_st", "");

                    if (!TextUtils.isEmpty(localStartTime)) {
                        long tl = Long.parseLong(localStartTime);
                        Date ld = new Date(tl);
                        String lds = DateUtil.dateToString(ld, "yyyy-MM-dd");
                        if (nowDate.equals(lds)) {
                            return;
                        }
                    }
                }
            }
            // While the host's update dialog is visible, the ad is only flagged, and judgeShow
            // later loads and shows it.
            if (((IndexActivity) getActivity()).isUpdateShowing()) {
                popIsWatiting = true;
            } else {
                CommonImageLoader.getLoader(getContext()).placeholder(R.drawable.default_bg_cdb3dd)
                        .load(homePopBean.getImage()).GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                    @Override
                    public void onLoadFinish(Bitmap bitmap) {
                        showBigAdDialog(bitmap);
                    }
                });
            }
        }
    }


    /**
     * 展示图片弹窗广告方法
     */
    protected void showBigAdDialog(Bitmap bitmap) {
        // The id, update time, validity type and current time stored here are exactly the values
        // initBigAd compares on the next call, so this write drives all repeat suppression.
        popIsWatiting = false;
        LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_id", homePopBean.getId());
        LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_ut", homePopBean.getDateUpdated());
        LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_showt", homePopBean.getValidType());
        LocalDao.getInstance().saveString("sava_pop_id", "sava_pop_st", String.valueOf(System.currentTimeMillis()));
        View adlayout = LayoutInflater.from(getActivity()).inflate(
                R.layout.ad_dialog_layout, null);
        ImageView bigAdImgView = adlayout.findViewById(R.id.big_ad_img);
        ImageView closeView = adlayout.findViewById(R.id.big_ad_close);
        // The dialog is built per call with the CustomDialogAd style and no title bar.
        final Dialog tipDialog = new Dialog(getActivity(), R.style.CustomDialogAd);
        tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipDialog.setContentView(adlayout);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        bigAdImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image closes the dialog and then hands the ad's link type, link id
                // and title to CommonClickLis for navigation.
                tipDialog.dismiss();
                long start = System.currentTimeMillis();
                while (System.currentTimeMillis() - start <= 600) {
                }
                CommonClickLis.onClick(getActivity(), homePopBean.getLinkType(), homePopBean.getLinkId(), homePopBean.getTitle());
            }
        });

        // Centres the dialog and makes its background transparent so only the ad layout is
        // visible.
        Window window = tipDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        bigAdImgView.setImageBitmap(bitmap);
        tipDialog.show();

    }

    @Override
    public void setCurrentTab(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }

    }

    public void judgeShow() {
        // Relies on homePopBean being set, which holds because popIsWatiting is only raised after
        // initBigAd checks it for null.
        if (popIsWatiting) {
            CommonImageLoader.getLoader(getContext()).placeholder(R.drawable.default_bg_cdb3dd)
                    .load(homePopBean.getImage()).GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
                @Override
                public void onLoadFinish(Bitmap bitmap) {
                    showBigAdDialog(bitmap);
                }
            });
        }
    }
}
