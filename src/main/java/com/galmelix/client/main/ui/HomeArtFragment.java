/*
 * Builds a scrollable home art feed from six independent network requests: banner and menu,
 * drawing list with special and activity sections, artist, organization, museum, and latest online
 * products. Each response is wrapped in a section model and merged into the shared list mRecList,
 * which is re-sorted after every merge and drawn by a multi-type adapter that chooses an item view
 * by model class. A refresh resets errorCount and sets needClear, so the first section to arrive
 * clears the old feed and later sections are appended. Only the latest products section pages,
 * using mCurrentPage and the time value from the previous response. Event bus messages reload the
 * artist, organization or museum section in place, and the product and drawing click callbacks
 * open the detail screen.
 */
package com.galmelix.client.main.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseLazyLoadFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.model.MixBaseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetRecommendMuseumApi;
import com.galmelix.client.httpApi.art.art.GetLatestOnlineProductsApi;
import com.galmelix.client.httpApi.art.user.GetArtistApi;
import com.galmelix.client.httpApi.home.HomeGetArtDrawSpecialActivityApi;
import com.galmelix.client.httpApi.home.HomeGetArtIconAndBannerApi;
import com.galmelix.client.httpApi.home.HomeGetArtOrgApi;
import com.galmelix.client.main.adapter.multiitem.HomeArtDrawingSheetItemView;
import com.galmelix.client.main.adapter.multiitem.MenuItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtActiveItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtArtistItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtBannerItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtMuseumItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtOrgItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtProductItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtSubjectItemView;
import com.galmelix.client.main.model.ArtAppreciationDrawBean;
import com.galmelix.client.main.model.ArtBannerMenuDataBean;
import com.galmelix.client.main.model.ArtDrawSpecialActivityListDataBean;
import com.galmelix.client.main.model.HomeArtOrgListDataBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.MenuIconListBean;
import com.galmelix.client.main.model.RecommendMuseumListDataBean;
import com.galmelix.client.main.model.art.ArtActiveModel;
import com.galmelix.client.main.model.art.ArtArtistListModel;
import com.galmelix.client.main.model.art.ArtBannerModel;
import com.galmelix.client.main.model.art.ArtOrgListModel;
import com.galmelix.client.main.model.art.ArtSpecialModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeArtFragment extends BaseLazyLoadFragment implements RefreshLoadRecyclerView.OnRefreshListener, MyDoubleClickCallBack, LoadMoreWrapper2.OnLoadMoreListener, ProductClick, DrawClick {

    /**
     * Also stored under the "tag" key of the arguments Bundle built by newInstance.
     */
    public final static String TAG = HomeArtFragment.class.getSimpleName();
    private RefreshLoadRecyclerView recyclerView;
    /**
     * The one list passed to adapter.setItems; sections are added to it, replaced in it or cleared
     * from it, but the field is never reassigned.
     */
    private List<MixBaseModel> mRecList = new ArrayList<>();
    /**
     * Page index for the latest products request. A refresh resets it to 0, and only a non-empty
     * page increments it, so after a refresh whose page 0 has works it is 1 and the next load-more
     * asks for page "1".
     */
    private int mCurrentPage = 0;
    /**
     * Value taken from the last non-empty latest products response and sent back with the next
     * request; it starts empty and a refresh does not reset it.
     */
    private String time = "";
    /**
     * Set by getData so that the first merge of a refresh clears the old feed; formartData resets
     * it, so the refresh's later sections append instead of wiping earlier ones.
     */
    private boolean needClear;
    /**
     * Reset only by getData, so failures from load-more and from event-driven reloads also add to
     * it.
     */
    private int errorCount = 0;

    private MultiTypeAdapter adapter;
    /**
     * Creates the fragment with its TAG in the arguments; the feed itself is loaded later, when
     * initView runs.
     */
    public static HomeArtFragment newInstance() {
        HomeArtFragment fragment = new HomeArtFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_art;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so homeAllEventProcess receives events
        // only while the fragment exists.
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.home_art_recycler_view);
        initMultiAdapter();
        // Loading starts as soon as the view exists, because lazyLoadData is empty.
        onRefresh();
    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * Sets up a vertical list with pull-to-refresh and load-more callbacks pointing back at this
     * fragment, then binds the still-empty mRecList.
     */
    private void initMultiAdapter() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new MultiTypeAdapter();

        // Each model class maps to one item view, so every section type added to mRecList must be
        // registered here.
        adapter.register(ArtBannerModel.class, new HomeArtBannerItemView(getActivity()));
        adapter.register(MenuIconListBean.class, new MenuItemView(getActivity()));
        // The fragment is passed as the DrawClick listener, so taps on drawings arrive in
        // drawItemClick.
        adapter.register(ArtAppreciationDrawBean.class, new HomeArtDrawingSheetItemView(getActivity(), "2", this));
        adapter.register(ArtSpecialModel.class, new HomeArtSubjectItemView(getActivity(), "2"));
        adapter.register(ArtActiveModel.class, new HomeArtActiveItemView(getActivity(), "2"));
        adapter.register(ArtArtistListModel.class, new HomeArtArtistItemView(getActivity(), "2"));
        adapter.register(ArtOrgListModel.class, new HomeArtOrgItemView(getActivity(), "2"));
        adapter.register(RecommendMuseumListDataBean.class, new HomeArtMuseumItemView(getActivity(), "2"));
        // Latest product items use this class, and the fragment is their ProductClick listener, so
        // taps arrive in itemClick.
        adapter.register(HomeLstRecommendDetailBean.class, new HomeArtProductItemView(getActivity(), "2", this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnble(true);
        recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreLayoutId(R.layout.recycler_view_more_with_bottom_space);
        adapter.setItems(mRecList);
        adapter.notifyDataSetChanged();

    }

    /**
     * Fires all six section requests at once, with no ordering between their replies; the sort
     * inside formartData puts the sections in order.
     */
    private void getData() {
        // Must be set before any reply can arrive, or the first merged section would be appended
        // to the old feed.
        needClear = true;
        errorCount = 0;

        getBanner(true);
        getDrawSpecialActivity(true);
        getArtist(true);
        getOrgData(true);
        getMuseum(true);
        getLatestOnlineData(true);
    }

    /**
     * Requests one page of latest products; ifRefresh true starts again from page 0, and false
     * asks for the next page during load-more.
     */
    private void getLatestOnlineData(final boolean ifRefresh) {
        if (ifRefresh) {
            mCurrentPage = 0;
            // Re-enables load-more, which an earlier empty page may have turned off in
            // setLatestOnlineData.
            recyclerView.setLoadMoreEnble(true);
        }
        // Page number and page size are sent as strings. For example, the first refresh sends page
        // "0", size "10" and whatever time the last non-empty response left.
        GetLatestOnlineProductsApi api = new GetLatestOnlineProductsApi(mCurrentPage + "", 10 + "", time, "2");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HomeLatestOnlineDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeLatestOnlineDataBean> model, String str) {
                // Shows the content area once this section replies, whether or not the page
                // contains any works.
                mPublicLayout.setContentVisible();
                HomeLatestOnlineDataBean dataBean = model.getData();
                setLatestOnlineData(dataBean, ifRefresh);
                // Both indicators are checked, because the same callback serves pull-to-refresh
                // and load-more.
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Counted toward the six failures after which dealError may show the empty view.
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeLatestOnlineDataBean> model, String str) {
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }
        });
    }

    /**
     * Counts failures of any section request since the last getData. The empty view is shown only
     * once the count reaches 6 and nothing at all has loaded; any other failure hides an empty
     * view left from before. It is synchronized on the fragment like formartData, so count and
     * list updates do not interleave with each other.
     */
    private synchronized void dealError() {
        errorCount++;
        if (errorCount >= 6 && mRecList.size() == 0) {
            recyclerView.setEmpty(true);
            recyclerView.notifyDataSetChanged();
        } else {
            if (recyclerView.isEmpty()) {
                recyclerView.setEmpty(false);
            }
        }
    }

    /**
     * Merges section models into mRecList. It is synchronized like dealError, so a clear, addAll
     * and sort from one reply never interleave with another reply.
     */
    private synchronized void formartData(boolean ifRefresh, List<MixBaseModel> list) {
        // Clears only on the first refresh merge, so old content stays visible until new data
        // arrives. A load-more or in-place reload never clears.
        if (ifRefresh && needClear) {
            mRecList.clear();
            needClear = false;
        }
        mRecList.addAll(list);
        // Sorts with MixBaseModel's natural ordering after every merge, so sections that reply in
        // any order end up in the same places. Each section sets its priority before merging:
        // banner 1, menu 2, drawing list 3, special 4, activity 5, artist 8, organization 9,
        // museum 10.
        Collections.sort(mRecList);

        // On a refresh, a non-empty list removes any empty view left by an earlier failed load.
        if (ifRefresh) {
            if (mRecList.size() > 0) {
                if (recyclerView.isEmpty()) {
                    recyclerView.setEmpty(false);
                }
            } else {
                recyclerView.setEmpty(true);
                recyclerView.notifyDataSetChanged();
            }
        }

        // Both the list view and its adapter are notified after every merge, even when the empty
        // state did not change.
        recyclerView.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * A page counts as non-empty only when the bean and its work list exist and the list has at
     * least one item. Such a page updates time, advances mCurrentPage and merges its works.
     */
    private void setLatestOnlineData(HomeLatestOnlineDataBean dataBean, boolean ifRefresh) {
        if (dataBean != null && dataBean.getLstWork() != null && dataBean.getLstWork().size() > 0) {
            time = dataBean.getTime();
            if (ifRefresh) {
                // Only the first work of a refreshed page is flagged, so the divider appears once,
                // where the products begin.
                dataBean.getLstWork().get(0).setArtNeedDivider(true);
            }
            mCurrentPage++;
            List<MixBaseModel> list = new ArrayList<>();
            list.addAll(dataBean.getLstWork());
            formartData(ifRefresh, list);
        } else {
            // No works means paging stops. A load-more also shows the no-more-data state, while an
            // empty refresh only turns load-more off.
            recyclerView.setLoadMoreEnble(false);
            if (!ifRefresh) {
                recyclerView.setNoMoreData(true);
            }
        }
    }

    /**
     * One reply carries up to three sections. Each is added only when its list exists, is
     * non-empty and its first entry has a non-empty id, and each is merged on its own with
     * formartData.
     */
    private void getDrawSpecialActivity(final boolean ifRefresh) {
        HomeGetArtDrawSpecialActivityApi api = new HomeGetArtDrawSpecialActivityApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtDrawSpecialActivityListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtDrawSpecialActivityListDataBean> model, String str) {
                mPublicLayout.setContentVisible();
                ArtDrawSpecialActivityListDataBean dataBean = model.getData();
                // With null data nothing is merged and errorCount stays the same, so this reply
                // counts neither as content nor as a failure.
                if (dataBean == null) {
                    return;
                }
                //画单
                if (dataBean.getDrawlists() != null && dataBean.getDrawlists().size() > 0 && !TextUtils.isEmpty(dataBean.getDrawlists().get(0).getDrawlistId())) {
                    ArtAppreciationDrawBean drawBean = new ArtAppreciationDrawBean();
                    drawBean.setDraws(dataBean.getDrawlists());
                    // Rebuilds the model that drawItemClick passes on, replacing the one from any
                    // earlier drawing-list section. It reads the draws, so it runs after setDraws.
                    formartJumpDrawDetailData(drawBean);
                    drawBean.setPriority(3);
                    List<MixBaseModel> mixBaseModels = new ArrayList<>();
                    mixBaseModels.add(drawBean);
                    // The three sections are merged one at a time, so each call sorts the list
                    // again.
                    formartData(ifRefresh, mixBaseModels);
                }

                //专题
                if (dataBean.getSpecialList() != null && dataBean.getSpecialList().size() > 0 && !TextUtils.isEmpty(dataBean.getSpecialList().get(0).getId())) {
                    ArtSpecialModel specialBean = new ArtSpecialModel();
                    specialBean.setSpecialList(dataBean.getSpecialList());
                    specialBean.setPriority(4);
                    List<MixBaseModel> mixBaseModels = new ArrayList<>();
                    mixBaseModels.add(specialBean);
                    formartData(ifRefresh, mixBaseModels);
                }

                //活动
                if (dataBean.getActivityList() != null && dataBean.getActivityList().size() > 0 && !TextUtils.isEmpty(dataBean.getActivityList().get(0).getId())) {
                    ArtActiveModel artActiveBean = new ArtActiveModel();
                    artActiveBean.setActivityList(dataBean.getActivityList());
                    artActiveBean.setPriority(5);
                    List<MixBaseModel> mixBaseModels = new ArrayList<>();
                    mixBaseModels.add(artActiveBean);
                    formartData(ifRefresh, mixBaseModels);
                }
            }

            @Override
            public void onError(Throwable e) {
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtDrawSpecialActivityListDataBean> model, String str) {
                dealError();
            }
        });
    }

    /**
     * Loads the artist section. ifRefresh true merges it as part of a refresh; false comes from
     * the event bus and replaces the existing artist section where it stands.
     */
    public void getArtist(final boolean ifRefresh) {
        GetArtistApi api = new GetArtistApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HomeArtistListDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<HomeArtistListDataBean> model, String str) {
                // The indicators are stopped before the data is checked, so a reply with no
                // artists still ends the refresh spinner.
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                HomeArtistListDataBean artistListBean = model.getData();
                // An empty or id-less reply leaves any existing artist section in place; nothing
                // is ever removed here.
                if (artistListBean != null && artistListBean.getMemberList() != null && artistListBean.getMemberList().size() > 0 && !TextUtils.isEmpty(artistListBean.getMemberList().get(0).getId())) {
                    ArtArtistListModel artArtistListModel = new ArtArtistListModel();
                    artArtistListModel.setMemberList(artistListBean.getMemberList());
                    artArtistListModel.setPriority(8);

                    // An in-place reload looks for the first ArtArtistListModel by class and
                    // overwrites it. Its priority is still 8, so the order holds without a sort.
                    // If no artist section is in the list, the reloaded model is dropped.
                    if (!ifRefresh) {
                        int index = -1;
                        for (int i = 0; i < mRecList.size(); i++) {
                            if (mRecList.get(i) instanceof ArtArtistListModel) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            mRecList.set(index, artArtistListModel);
                            recyclerView.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        List<MixBaseModel> mixBaseModels = new ArrayList<>();
                        mixBaseModels.add(artArtistListModel);
                        formartData(ifRefresh, mixBaseModels);
                    }
                }
            }


            @Override
            public void onError(Throwable e) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                dealError();
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeArtistListDataBean> model, String str) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                dealError();
            }
        });
    }


    /**
     * Same flow as getArtist for the organization section, with priority 9 and ArtOrgListModel as
     * the class matched on in-place reloads.
     */
    public void getOrgData(final boolean ifRefresh) {
        HomeGetArtOrgApi api = new HomeGetArtOrgApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HomeArtOrgListDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<HomeArtOrgListDataBean> model, String str) {
                HomeArtOrgListDataBean artistListBean = model.getData();
                if (artistListBean != null && artistListBean.getMemberList() != null && artistListBean.getMemberList().size() > 0 && !TextUtils.isEmpty(artistListBean.getMemberList().get(0).getId())) {
                    ArtOrgListModel orgListDataBean = new ArtOrgListModel();
                    orgListDataBean.setMemberList(artistListBean.getMemberList());
                    orgListDataBean.setPriority(9);

                    // In-place reload: replaces the first ArtOrgListModel found, and does nothing
                    // if the list has none.
                    if (!ifRefresh) {
                        int index = -1;
                        for (int i = 0; i < mRecList.size(); i++) {
                            if (mRecList.get(i) instanceof ArtOrgListModel) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            mRecList.set(index, orgListDataBean);
                            recyclerView.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        List<MixBaseModel> mixBaseModels = new ArrayList<>();
                        mixBaseModels.add(orgListDataBean);
                        formartData(ifRefresh, mixBaseModels);
                    }
                }

                // Here the indicators are stopped after the merge, unlike getArtist and getMuseum,
                // which stop them first.
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }


            @Override
            public void onError(Throwable e) {
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeArtOrgListDataBean> model, String str) {
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }
        });
    }

    /**
     * Loads the museum section. The response bean is put into the list itself, with priority 10,
     * rather than copied into a separate section model.
     */
    public void getMuseum(final boolean ifRefresh) {
        // The API is built with two empty strings for every call, whether refreshing or reloading.
        ArtGetRecommendMuseumApi api = new ArtGetRecommendMuseumApi("", "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<RecommendMuseumListDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<RecommendMuseumListDataBean> model, String str) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                RecommendMuseumListDataBean artMuseumListModel = model.getData();
                if (artMuseumListModel != null && artMuseumListModel.getMemberList() != null && artMuseumListModel.getMemberList().size() > 0 && !TextUtils.isEmpty(artMuseumListModel.getMemberList().get(0).getId())) {
                    // Priority is set on the response object itself, so
                    // RecommendMuseumListDataBean needs its own registration in initMultiAdapter.
                    artMuseumListModel.setPriority(10);

                    // In-place reload matches on RecommendMuseumListDataBean, the same class that
                    // was inserted during refresh.
                    if (!ifRefresh) {
                        int index = -1;
                        for (int i = 0; i < mRecList.size(); i++) {
                            if (mRecList.get(i) instanceof RecommendMuseumListDataBean) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            mRecList.set(index, artMuseumListModel);
                            recyclerView.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        List<MixBaseModel> mixBaseModels = new ArrayList<>();
                        mixBaseModels.add(artMuseumListModel);
                        formartData(ifRefresh, mixBaseModels);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                dealError();
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendMuseumListDataBean> model, String str) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                dealError();
            }
        });
    }

    /**
     * Loads the top banner (priority 1) and the icon menu (priority 2) from one reply. Each is
     * added whenever its list is non-null, even when the list is empty, unlike the other sections.
     */
    public void getBanner(final boolean ifRefresh) {
        HomeGetArtIconAndBannerApi api = new HomeGetArtIconAndBannerApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtBannerMenuDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtBannerMenuDataBean> model, String str) {
                if (model.getData() != null) {
                    ArtBannerMenuDataBean dataBean = model.getData();
                    // The data was already checked for null just above, so only the banner list
                    // decides whether this section is added.
                    if (dataBean != null && dataBean.getBanner() != null) {
                        ArtBannerModel bannerBean = new ArtBannerModel();
                        bannerBean.setBanner(dataBean.getBanner());
                        bannerBean.setPriority(1);
                        List<MixBaseModel> mixBaseModels = new ArrayList<>();
                        mixBaseModels.add(bannerBean);
                        // The banner is merged before the menu, so when this is the first reply of
                        // a refresh, the banner merge is the one that clears the old feed.
                        formartData(ifRefresh, mixBaseModels);
                    }
                    if (dataBean != null && dataBean.getIconList() != null) {
                        MenuIconListBean menuBean = new MenuIconListBean();
                        menuBean.setIconList(dataBean.getIconList());
                        menuBean.setPriority(2);
                        List<MixBaseModel> mixBaseModels = new ArrayList<>();
                        mixBaseModels.add(menuBean);
                        formartData(ifRefresh, mixBaseModels);
                    }
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }


            @Override
            public void onError(Throwable e) {
                // Failures here count the same as any other section toward the empty-view
                // threshold.
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtBannerMenuDataBean> model, String str) {
                dealError();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the in-place reloads below start from the UI thread. Tags not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean focusEventBusBean) {
        if (focusEventBusBean == null) {
            return;
        }
        if ("tag_home_discovery_refresh_artist_collection".equals(focusEventBusBean.getBaseTag())) {
            // false means replace in place: no clearing, no needClear change and no paging reset.
            getArtist(false);
        } else if ("tag_art_org_collection".equals(focusEventBusBean.getBaseTag())) {
            getOrgData(false);
        } else if ("tag_musuem_collection".equals(focusEventBusBean.getBaseTag())) {
            getMuseum(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after the superclass call, which matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Load-more is ignored while mCurrentPage is 0, meaning before any page of products has loaded
     * since the last refresh. After page 0 loads, mCurrentPage is 1 and the request asks for page
     * "1".
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCurrentPage != 0) {
            getLatestOnlineData(false);
        }
    }

    /**
     * Both pull-to-refresh and initView come here, so a manual refresh reloads all six sections,
     * not only the products.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Scrolls back to the top. The null check covers a double-click before initView has found the
     * list.
     */
    @Override
    public void onDoubleClick() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Opens the detail screen for the tapped product position with fixed arguments; tabFrom is not
     * used.
     */
    @Override
    public void itemClick(String tabFrom, int position) {
        //商品
        ArtBaseDetailActivity.launch(getContext(), "2", 20, 0, 10, true, position, null);
    }

    /**
     * Written by formartJumpDrawDetailData each time a drawing-list section is merged, and read by
     * drawItemClick; it is null until the first such section arrives.
     */
    private HomeArtListModel model;

    /**
     * Builds the list that the detail screen gets on a drawing tap, with type "draw" and the
     * drawlist id for each entry. For example, draws with ifPictureBook values "0", "1" and null
     * give a two-item list made from the first and third draws.
     */
    private void formartJumpDrawDetailData(ArtAppreciationDrawBean bean) {
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
        // Reads getDraws on every pass, so the bean must already hold its draws when this runs.
        for (int i = 0; i < bean.getDraws().size(); i++) {
            if (!"1".equals(bean.getDraws().get(i).getIfPictureBook())) {//不包含绘本就跳转到详情页
                HomeArtsListItemBean item = new HomeArtsListItemBean();
                item.setType("draw");
                item.setId(bean.getDraws().get(i).getDrawlistId());
                homeArtsListItemBeans.add(item);
            }
        }
        // The list is set even when it is empty, for example when every draw has ifPictureBook
        // "1", so model is never left half-built.
        model.setList(homeArtsListItemBeans);
    }

    /**
     * Passes the tapped position together with the model from the most recently merged
     * drawing-list section; tabFrom is not used.
     */
    @Override
    public void drawItemClick(String tabFrom, int position) {
        ArtBaseDetailActivity.launch(getContext(), 56, true, position, model);
    }

}
