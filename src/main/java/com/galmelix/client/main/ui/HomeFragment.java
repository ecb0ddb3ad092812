/*
 * Shows a vertically paged feed of recommendation items loaded page by page through HomeViewModel,
 * ten per request. setUpData first registers an observer on the view model's list LiveData, then
 * uses a one-time JSON cache from LocalDao if present, else requests page 1. handleSuccess fills
 * the shared list, rebuilding the adapter on page 1 and notifying it otherwise. pageChangeListener
 * calls loadNext near the end of the list, and loadNext is gated by hasMore, isLoadingNextPage and
 * the toBtLoadingNextPage/curShowPage pair. Swipe refresh, the login event and the reload event
 * reset pageNum to 1, and each shown or hidden item is recorded through SaveInfoToLocal.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.eventbean.ArtProductChangeEventBean;
import com.galmelix.client.bean.eventbean.HomePageBindEvent;
import com.galmelix.client.bean.eventbean.HomePageReloadEventBus;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.newbean.PointsPopUpBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.FragmentHomeBinding;
import com.galmelix.client.discovery.view.DiscoveryFragment;
import com.galmelix.client.main.adapter.VerticalPagerAdapter;
import com.galmelix.client.main.listener.RefreshTouchListener;
import com.galmelix.client.main.logic.FlashIntentUtils;
import com.galmelix.client.main.model.HomeRecommendListModel;
import com.galmelix.client.main.model.HomeRecommendModel;
import com.galmelix.client.main.view.NoviceGuidanceDialog;
import com.galmelix.client.main.view.VerticalViewPager;
import com.galmelix.client.main.viewmodel.HomeViewModel;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.stats.SaveInfoToLocal;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.fragment.CommunityFragment;
import com.galmelix.client.ui.fragment.MyFragmentNew;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.trackingsdk.beans.track.FragmentTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements RefreshTouchListener, NoviceGuidanceDialog.OnMoreFunctionListener, View.OnClickListener, VerticalViewPager.OnAdapterChangeListener, ITrackingActivity {

    public final static String TAG = "HomeFragment";

    private FragmentManager fragmentManager;
    private List<HomeRecommendModel> list;
    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;


    public final int IDLE = -1;
    public final int LOADING = 2;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, login and reload, and is
     * incremented only in handleSuccess after a page that returns data.
     */
    private int pageNum = 1;
    /**
     * Set false when a page comes back with no data. Set true again on any page that returns data
     * and on any failure.
     */
    private boolean hasMore = true;//判断是否还有更多数据

    /**
     * Last selected position, -1 until the first selection. onPageSelected compares against it to
     * count moves toward higher positions.
     */
    private int curPos = -1;
    private VerticalPagerAdapter adapter;
    /**
     * With more than 3 items, selecting any of the last 3 positions triggers loadNext. For
     * example, with 10 items that is positions 7, 8 and 9.
     */
    private static final int LOAD_DISTANCE = 3;

    /**
     * Set by loadNext and cleared in the observer's onAfter, so only one paging request is in
     * flight at a time.
     */
    private boolean isLoadingNextPage = false;
    /**
     * Set to the incremented pageNum after a page with data. loadNext runs only while it equals
     * curShowPage + 1. At start both are 1, so paging is blocked until the first success. After
     * page 1 succeeds, curShowPage is 1 and this is 2, so paging is allowed.
     */
    private int toBtLoadingNextPage = 1;
    private int curShowPage = 1;//当前显示数据（最后一屏）


    /**
     * Stores TAG under the "tag" argument.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Previously selected position, used to emit its disappear record and to compute the scroll
     * direction.
     */
    private int prePos = 0;

    VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // When settled on the last item with both offsets zero, the next page is requested.
            // The size check skips lists of 0 or 1 items.
            if (list.size() > 1) {
                if (position == list.size() - 1 && positionOffset == positionOffsetPixels && positionOffset == 0) {
                    loadNext();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // For logged-in users, each selection above curPos counts as one browsed item. The
            // event is posted only when the count is exactly 3, and nothing in this class resets
            // the count. Starting from curPos -1, selections 0, 1 and 2 reach 3.
            if (UserInfoUtil.getInstance().isLogin()) {
                if (position > curPos) {
                    browseImgNum++;
                }
                if (browseImgNum == 3) {
                    EventBus.getDefault().post(new HomePageBindEvent(browseImgNum));
                }
            }
            curPos = position;
            // Pull-to-refresh is enabled only on the first item. With a single item, selecting it
            // asks for more. Lists of 3 or fewer items ask on every selection, and loadNext's
            // gates drop the extra calls.
            if (position == 0) {
                binding.refresh.setEnabled(true);
                if (list.size() == 1) {
                    loadNext();
                }
            } else {
                binding.refresh.setEnabled(false);
                if (list.size() > 3) {
                    if (position >= list.size() - LOAD_DISTANCE) {
                        loadNext();
                    }
                } else {
                    loadNext();
                }
            }

            // Positive when moving to a lower index, negative when moving to a higher one, 0 on
            // reselect. For example, prePos 4 and position 5 give -1.
            int direct = prePos - position;
            // Reselecting the same position records only a show. Otherwise the old item gets a
            // disappear record before the new item gets a show.
            if (prePos == position) {
                saveLocalInfo(position, false);
            } else {
                saveLocalInfo(prePos, true);
                saveLocalInfo(position, false);
                prePos = position;
            }
            // Broadcasts the new position and direction with show type "home".
            ArtProductChangeEventBean bean = new ArtProductChangeEventBean();
            bean.setCurPos(position);
            bean.setDirect(direct);
            bean.setShowType("home");
            EventBus.getDefault().post(bean);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        Logger.HT().e(TAG+ "   bindView");
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        return binding.getRoot();
    }

    @Override
    protected void setUpView() {
        Logger.HT().e(TAG+ "   setUpView");
        // Registered here and unregistered in onDestroyView, so the subscriptions match the view's
        // lifetime.
        EventBus.getDefault().register(this);

        binding.btnRetry.setOnClickListener(this);
        // On refresh, the time is saved under the sign key or the task key for this account. The
        // sign switch is checked first, and only one key is written. Then page 1 is reloaded.
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (getMContext() instanceof IndexActivity) {
                    PointsPopUpBean bean = ((IndexActivity) getMContext()).getPointsPopUpBean();
                    if (bean != null) {
                        if (bean.getSignSwitch() == 1) {
                            LocalDao.getInstance().saveLong("SP_SETTINGS", "KEY_SWITCH_SIGN" + UserInfoUtil.getInstance().getAccountid(), System.currentTimeMillis());
                        } else if (bean.getTaskSwitch() == 1) {
                            LocalDao.getInstance().saveLong("SP_SETTINGS", "KEY_SWITCH_TASK" + UserInfoUtil.getInstance().getAccountid(), System.currentTimeMillis());
                        }
                    }
                }
                loadData(true);
            }
        });
        // The child fragment manager hosts the adapter's page fragments.
        fragmentManager = getChildFragmentManager();
        // initViewPager creates the list that the page listener and handleSuccess both read, so it
        // must run before any data arrives.
        initViewPager();
        initGuideDialog();
    }

    @Override
    protected void setUpData() {
        Logger.HT().e(TAG+ "   setUpData");
        // The observer is registered before loading so that network results reach handleSuccess or
        // handChannelFail.
        observeData();
        loadDataFromLocal();
    }

    private void loadDataFromLocal() {
        String homeTemp = "";
        // The cache key is chosen by login state, where an empty account id means logged out.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {//未登录
            homeTemp = LocalDao.getInstance().getString("home_temp", "home_temp_logout", "");
        } else {//已登录
            homeTemp = LocalDao.getInstance().getString("home_temp", "home_temp_login", "");
        }
        Logger.HT().e("loadDataFromLocal:" + homeTemp);
        if (TextUtils.isEmpty(homeTemp)) {//为空直接，从网络获取
            loadData(true);
        } else {
            // A non-empty cached model goes through handleSuccess as page 1, which advances
            // pageNum to 2, so the next network request fetches page 2.
            HomeRecommendListModel model = new Gson().fromJson(homeTemp, HomeRecommendListModel.class);
            if (model != null && model.getData() != null && model.getData().size() > 0) {
                handleSuccess(model);
            } else {
                loadData(true);
            }
        }
        // Both cache entries are removed whichever one was read, so the cache is used at most
        // once.
        LocalDao.getInstance().remove("home_temp","home_temp_login");
        LocalDao.getInstance().remove("home_temp","home_temp_logout");
    }

    /**
     * 判断是否显示新手指引
     */
    public void initGuideDialog() {
        // The guide dialog shows when the flag is true or was never stored.
        boolean isHomeGuideShow = LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", true);
        if (isHomeGuideShow) {
            NoviceGuidanceDialog noviceGuidanceDialog = new NoviceGuidanceDialog(getActivity(), 1);
            noviceGuidanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LocalDao.getInstance().remove("preference_first_novice_guidance", "home_guide_show");
                }
            });
            noviceGuidanceDialog.show();
        }

    }

    private void initViewPager() {
        list = new ArrayList<>();
        // Keeps two pages on each side of the current one alive.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.viewpager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Records nothing unless the list is non-empty, the position is in range and the host is
     * IndexActivity with tab 0 selected. Type "1" records the product id, type "2" the album id,
     * and any other type records empty id and type.
     */
    private void saveLocalInfo(int currentPosition, boolean disappear) {
        if (null != list && list.size() != 0) {
            if (currentPosition < list.size() && getMContext() instanceof IndexActivity) {//判断是否在首页
                if (((IndexActivity) getMContext()).getCurrentItemIndex() == 0) {
                    String id = "";
                    String type = "";
                    HomeRecommendModel model = list.get(currentPosition);
                    if ("1".equals(model.getType())) {
                        id = model.getProductResponseBean().getId();
                        type = "1";
                    } else if ("2".equals(model.getType())) {
                        id = model.getAlbumResponseBean().getId();
                        type = "2";
                    }
                    SaveInfoToLocal.saveNormalInfo(disappear ? "disappear" : "show", id, type);
                }
            }
        }
    }

    private void loadNext() {
        // All three gates must pass: more data exists, no paging request is running, and the last
        // success was the page shown.
        if (hasMore && !isLoadingNextPage && toBtLoadingNextPage - curShowPage == 1) {
            isLoadingNextPage = true;
            loadData(false);
        }
    }

    /**
     * Falls back to the device id when no account id is set, and sends it as both id arguments.
     * The refresh record is "pageload" for page 1 and "pageupdate" otherwise. isFirst is true for
     * reloads and false for paging.
     */
    private void loadData(boolean isFirst) {
        String deviceId = AppUtils.generateDeviceId(getContext());
        String accountId = deviceId;
        if (!CommonUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            accountId = UserInfoUtil.getInstance().getAccountid();
        }
        String actionSource = "pageload";
        if (pageNum != 1) {
            actionSource = "pageupdate";
        }
        SaveInfoToLocal.saveRefreshInfo(actionSource, String.valueOf(pageNum));
        homeViewModel.getArtsList(accountId, accountId, pageNum, 10, isFirst);
    }

    private void observeData() {
        homeViewModel.getListDataObserve().observe(this, new BaseObserver<HomeRecommendListModel>() {

            @Override
            public void onError(Throwable e) {
                handChannelFail();
            }

            @Override
            public void onAfter() {
                // Stops the refresh spinner and clears the paging flag after each result,
                // including failures.
                binding.refresh.setRefreshing(false);
                isLoadingNextPage = false;
            }

            @Override
            public void OnSuccessWithData(HomeRecommendListModel homeRecommendListModel) {
                handleSuccess(homeRecommendListModel);
            }

            @Override
            public void OnFail(HomeRecommendListModel homeRecommendListModel) {
                // A failure response only passes its header to HandleExceptionUtil, and the list
                // is left as it was.
                HandleExceptionUtil.handleException(homeRecommendListModel.getHeader(), getContext());
            }

            @Override
            public void OnSuccessNoData() {

            }

            @Override
            public void onBefore() {

            }
        });
    }

    /**
     * Page 1 first records a disappear for the old item 0, empties the list and tells the old
     * adapter. Items carrying neither an album nor a product are dropped. curShowPage takes
     * pageNum before the increment. A page whose items are all dropped still advances pageNum.
     */
    private void handleSuccess(HomeRecommendListModel homeRecommendListModel) {

        if (getActivity() != null && getActivity() instanceof IndexActivity) {
            ((IndexActivity) getActivity()).hideBottom(View.VISIBLE);
        }
        binding.refresh.setVisibility(View.VISIBLE);
        binding.errorLl.setVisibility(View.GONE);
        if (pageNum == 1) {
            saveLocalInfo(0, true);
            list.clear();
            FlashIntentUtils.getInstance().clean();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        curShowPage = pageNum;
        if (homeRecommendListModel.getData() != null && homeRecommendListModel.getData().size() > 0) {
            hasMore = true;
            for (HomeRecommendModel listBean : homeRecommendListModel.getData()) {
                if (listBean.getAlbumResponseBean() != null || listBean.getProductResponseBean() != null) {
                    list.add(listBean);
                }
            }
            if (pageNum == 1) {
                saveLocalInfo(0, false);
                adapter = new VerticalPagerAdapter(fragmentManager, list);
                binding.viewpager.setAdapter(adapter);
                // Runs the selection logic for item 0 by hand: show record, refresh enabled,
                // browse count. Its loadNext sees the old toBtLoadingNextPage, so no extra page is
                // requested here on the first load.
                pageChangeListener.onPageSelected(0);
            } else {
                adapter.notifyDataSetChanged();
            }
            toBtLoadingNextPage = ++pageNum;
        } else {
            // An empty page leaves pageNum unchanged and stops further paging until a refresh or a
            // failure sets hasMore again.
            hasMore = false;
        }
        if (!homeRecommendListModel.isRefresh()) {
            isLoadingNextPage = false;
        }

    }

    @Override
    public void enable(boolean isRefresh) {
        if (isRefresh) {
            if (curPos == 0) {
                binding.refresh.setEnabled(true);
            } else {
                binding.refresh.setEnabled(false);
            }
        } else {
            binding.refresh.setEnabled(false);
        }
    }

    @Override
    public void changedFragmentToMe() {
        // Switches the host to tab 3.
        if (getActivity() != null && getActivity() instanceof IndexActivity) {
            ((IndexActivity) getActivity()).changeTab(3);
        }
    }

    /**
     * 首页加载失败,更新UI
     */
    private void handChannelFail() {
        // Resets hasMore so paging can retry. If items are already shown, only a toast appears.
        // Otherwise the error layout replaces the feed, and the bottom bar is hidden only when the
        // home tab is selected.
        hasMore = true;
        if (null != adapter && adapter.getCount() != 0) {
            showToast(R.string.home_time_out_desc_tips);
        } else {
            binding.refresh.setVisibility(View.GONE);
            binding.errorLl.setVisibility(View.VISIBLE);
            if (getActivity() != null && getActivity() instanceof IndexActivity && ((IndexActivity) getActivity()).getCurrentItemIndex() == 0) {
                ((IndexActivity) getActivity()).hideBottom(View.GONE);
            }
            binding.tipsTitleTv.setText(R.string.home_time_out_tips);
            binding.tipsDescTv.setText(R.string.home_time_out_desc_tips);
        }
    }

    @Override
    public void onClick(View v) {
        // Retry warns when on mobile data but loads anyway. Without a network it only shows a
        // toast.
        if (v == binding.btnRetry) {
            if (NetUtil.isNetworkAvailable(getContext())) {
                if (NetUtil.isMobile(getContext())) {
                    showToast(getString(R.string.unwifi_tips));
                }
                loadData(true);
            } else {
                showToast(getString(R.string.net_work_unavilabled));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus eventBean) {
        // Both event handlers jump to the first item and reload from page 1.
        pageNum = 1;
        binding.viewpager.setCurrentItem(0);
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadBus(HomePageReloadEventBus eventBus) {
        pageNum = 1;
        binding.viewpager.setCurrentItem(0);
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.HT().e("HomeFragment ---  onResume" +  "   onAttachFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Logger.YMM().e("launchTest","HomeFragment   onAttachFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Logger.YMM().e("launchTest","HomeFragment   onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.YMM().e("launchTest","HomeFragment   onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the visibility tracking as soon as the activity exists.
        setUserVisibleHint(true);

        Logger.YMM().e("launchTest","HomeFragment   onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.YMM().e("launchTest", "HomeFragment   onStart");
    }

    @Override
    public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // A new adapter always returns to the top with refresh enabled.
        binding.viewpager.setCurrentItem(0);
        binding.refresh.setEnabled(true);
    }


    public int getCurPos() {
        // Returns -1 until an item has been selected.
        return curPos;
    }

    @Override
    public void popMeMenuUp() {

    }

    /**
     * Non-null only between a visible call and the next hidden call.
     */
    private FragmentTrackingBean fragmentTrackingBean;
    private int browseImgNum = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Outside IndexActivity it returns without calling super, so nothing is tracked.
        if (getActivity() == null || !(getActivity() instanceof IndexActivity)) {
            return;
        }
        // Repeated visible calls while a record exists change nothing, so the duration runs from
        // the first visible call to the next hidden one. The previous page name comes from the
        // host's previous tab index 0 to 3, and any other index leaves it empty. The index is then
        // set to 0.
        if (fragmentTrackingBean == null && isVisibleToUser) {
            fragmentTrackingBean = new FragmentTrackingBean();
            fragmentTrackingBean.setaCurrentPage(IndexActivity.class.getSimpleName() + "$" + getClass().getSimpleName());
            fragmentTrackingBean.setTitle(getTrackingTitle());
            fragmentTrackingBean.duration.start();
            fragmentTrackingBean.setaActionDate(System.currentTimeMillis());

            int preItemIndex = ((IndexActivity) getActivity()).getPreItemIndex();
            String preValue = "";
            switch (preItemIndex) {
                case 0:
                    preValue = HomeFragment.class.getSimpleName();
                    break;
                case 1:
                    preValue = DiscoveryFragment.class.getSimpleName();
                    break;
                case 2:
                    preValue = CommunityFragment.class.getSimpleName();
                    break;
                case 3:
                    preValue = MyFragmentNew.class.getSimpleName();
                    break;
            }
            fragmentTrackingBean.setaPrePage(preValue);
            ((IndexActivity) getActivity()).setPreItemIndex(0);
            fragmentTrackingBean.duration.resume();
        } else if (fragmentTrackingBean != null && !isVisibleToUser) {
            // On hiding, the end time is stamped and the duration stopped. A clone of the record
            // is sent, and the field is cleared for the next visible call.
            fragmentTrackingBean.setaRepartureTime(System.currentTimeMillis());
            fragmentTrackingBean.duration.stop();
            FragmentTrackingBean fragmentTrackingBeanNew = null;
            try {
                fragmentTrackingBeanNew = CommonUtils.clone(fragmentTrackingBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.BJH().d("home 22222 ");
            BoeTracking.trackEvent(fragmentTrackingBeanNew);
            fragmentTrackingBean = null;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getTrackingTitle() {
        // Title attached to the tracking record.
        return "首页";
    }
}
