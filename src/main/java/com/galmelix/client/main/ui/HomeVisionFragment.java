/*
 * Shows one channel's home feed as a single vertical list: a few section cards followed by paged
 * latest works. A refresh first fetches the section data and rebuilds mRecList from it in
 * initData. It then always requests the first page of latest works, whether or not the section
 * request succeeded, and later pages are appended through load-more. mRecList is the adapter's own
 * backing list, so each change to it is followed by a notify on the recycler view. Product and
 * draw clicks open the detail screen with id lists built from this data, and follow events update
 * artist states in place.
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
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetPhotographyAndIllustrationApi;
import com.galmelix.client.httpApi.art.art.GetLatestOnlineProductsApi;
import com.galmelix.client.main.adapter.HomeArtistItemViewHolder;
import com.galmelix.client.main.adapter.multiitem.HomeArtDrawingSheetItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtActiveItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtArtistItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtBannerItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtProductItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtSubjectItemView;
import com.galmelix.client.main.adapter.multiitem.art.HomeArtVideoItemView;
import com.galmelix.client.main.model.ArtAppreciationDrawBean;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.VideoModel;
import com.galmelix.client.main.model.VisionPicBookDataBean;
import com.galmelix.client.main.model.art.ArtActiveModel;
import com.galmelix.client.main.model.art.ArtArtistListModel;
import com.galmelix.client.main.model.art.ArtBannerModel;
import com.galmelix.client.main.model.art.ArtSpecialModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VisionFragment
 */

public class HomeVisionFragment extends BaseLazyLoadFragment implements RefreshLoadRecyclerView.OnRefreshListener, MyDoubleClickCallBack, LoadMoreWrapper2.OnLoadMoreListener, ProductClick, DrawClick {

    public static final String TAG = HomeVisionFragment.class.getSimpleName();
    private static final String TAG_CHANNEL = "channel";
    private RefreshLoadRecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private String channel;
    /**
     * Section data from the last successful request, null before the first one. A failed section
     * request leaves it unchanged, so initData then rebuilds the sections from the last good
     * response.
     */
    private VisionPicBookDataBean visionData;
    /**
     * Handed to the adapter in initMultiAdapter. It holds the section rows first, then products
     * appended page by page, and it is cleared only by initData.
     */
    private List<BaseModel> mRecList = new ArrayList<>();
    /**
     * Number of latest-work pages loaded so far, and also the page number sent with the next
     * request. It is reset to 0 on refresh and raised only when a page brings items.
     */
    private int mCurrentPage = 0;
    /**
     * Sent with each latest-works request; this class only ever sets it to the empty string.
     */
    private String time = "";
    /**
     * Draw ids built by formartJumpDrawDetailData and used by drawItemClick. It stays null until a
     * draw section has been built, and it is not cleared when a later load has no draws.
     */
    private HomeArtListModel model;

    /**
     * The arguments carry the channel that initView reads back, so the fragment must be created
     * through this method or getArguments() returns null there.
     */
    public static HomeVisionFragment newInstance(String channel) {
        HomeVisionFragment fragment = new HomeVisionFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tag", TAG);
        arguments.putString(TAG_CHANNEL, channel);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_vision;
    }

    /**
     * Left empty because loading starts from initView instead.
     */
    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. homeAllEventProcess receives its events
        // on the main thread.
        EventBus.getDefault().register(this);
        channel = getArguments().getString(TAG_CHANNEL);
        recyclerView = rootView.findViewById(R.id.home_vision_recycler_view);
        time = "";
        initMultiAdapter();
        // The first load follows the same path as pull-to-refresh.
        getData(true);
    }

    /**
     * Each model class registered here maps to one item view, so every object added to mRecList
     * must be one of these classes. The draw and product views get this fragment as their click
     * callback, which leads to drawItemClick and itemClick.
     */
    private void initMultiAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(ArtBannerModel.class, new HomeArtBannerItemView(getActivity()));
        adapter.register(ArtAppreciationDrawBean.class, new HomeArtDrawingSheetItemView(getActivity(), channel, this));
        adapter.register(ArtSpecialModel.class, new HomeArtSubjectItemView(getActivity(), channel));
        adapter.register(ArtActiveModel.class, new HomeArtActiveItemView(getActivity(), channel));
        adapter.register(ArtCourseBean.class, new HomeArtVideoItemView(getActivity(), channel));
        adapter.register(ArtArtistListModel.class, new HomeArtArtistItemView(getActivity(), channel));
        adapter.register(HomeLstRecommendDetailBean.class, new HomeArtProductItemView(getActivity(), channel, this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnble(true);
        recyclerView.setRefreshCreator(new DefaultRefreshCreator());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreLayoutId(R.layout.recycler_view_more_with_bottom_space);
        // The adapter is given mRecList itself, so later edits to the list only need a notify to
        // show.
        adapter.setItems(mRecList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Clears the list first. With no section data it only notifies and leaves the list empty;
     * getLastedData later appends the latest works either way.
     */
    private void initData() {
        mRecList.clear();
        if (visionData == null) {
            recyclerView.notifyDataSetChanged();
            return;
        }
        // The list is rebuilt from scratch, so sections appear in this fixed order: banner, draw
        // list, special, activity, video, artists. Each section is added only when its data is
        // present and non-empty.
        //轮播
        if (visionData.getBanners() != null && visionData.getBanners().size() > 0) {
            ArtBannerModel artBannerModel = new ArtBannerModel();
            artBannerModel.setBanner(visionData.getBanners());
            mRecList.add(artBannerModel);
        }

        //图画榜
        if (visionData.getDrawListGroups() != null && visionData.getDrawListGroups().size() > 0 && visionData.getDrawListGroups().get(0).getDrawLists() != null && visionData.getDrawListGroups().get(0).getDrawLists().size() > 0) {
            ArtAppreciationDrawBean artAppreciationDrawBean = new ArtAppreciationDrawBean();
            artAppreciationDrawBean.setDraws(visionData.getDrawListGroups().get(0).getDrawLists());
            artAppreciationDrawBean.setJumpType(visionData.getLabels());
            artAppreciationDrawBean.setTitle(visionData.getDrawListGroups().get(0).getTitle());
            // Rebuilds the model field, so drawItemClick always uses the ids of the section just
            // added.
            formartJumpDrawDetailData(artAppreciationDrawBean);
            mRecList.add(artAppreciationDrawBean);
        }


        //专题
        if (visionData.getSpecialGroup() != null && visionData.getSpecialGroup().getSpecial() != null && !TextUtils.isEmpty(visionData.getSpecialGroup().getSpecial().getId())) {
            ArtSpecialModel specialModel = new ArtSpecialModel();
            ArrayList<HomeDailySelectionDataBean.HomeDailySelectionItemData> specials = new ArrayList<>();
            specials.add(visionData.getSpecialGroup().getSpecial());
            specialModel.setSpecialList(specials);
            specialModel.setTitle(visionData.getSpecialGroup().getTitle());
            mRecList.add(specialModel);
        }


        //活动
        if (visionData.getActivityGroup() != null && visionData.getActivityGroup().getActivity() != null && !TextUtils.isEmpty(visionData.getActivityGroup().getActivity().getId())) {
            ArtActiveModel artActiveModel = new ArtActiveModel();
            ArrayList<HomeDailySelectionDataBean.HomeActivityItemData> activitys = new ArrayList<>();
            activitys.add(visionData.getActivityGroup().getActivity());
            artActiveModel.setTitle(visionData.getActivityGroup().getTitle());
            artActiveModel.setActivityList(activitys);
            mRecList.add(artActiveModel);
        }


        //视频
        if (visionData.getVideoGroup() != null && visionData.getVideoGroup().getVideo() != null && !TextUtils.isEmpty(visionData.getVideoGroup().getVideo().getId())) {
            // The video is copied field by field into an ArtCourseBean, because that is the class
            // registered for the video item view.
            ArtCourseBean artCourseBean = new ArtCourseBean();
            VideoModel videoModel = visionData.getVideoGroup().getVideo();
            artCourseBean.setId(videoModel.getId());
            artCourseBean.setImage(videoModel.getCoverUrl());
            artCourseBean.setMemberImage(videoModel.getUserImg());
            artCourseBean.setMemberNike(videoModel.getUserName());

            artCourseBean.setVideoName(videoModel.getTitle());
            artCourseBean.setTitle(visionData.getVideoGroup().getTitle());
            mRecList.add(artCourseBean);
        }


        //艺术家
        if (visionData.getArtistGroups() != null && visionData.getArtistGroups().getArtists() != null && visionData.getArtistGroups().getArtists().size() > 0) {
            ArtArtistListModel artArtistItemView = new ArtArtistListModel();
            artArtistItemView.setMemberList(visionData.getArtistGroups().getArtists());
            artArtistItemView.setTitle(visionData.getArtistGroups().getTitle());
            mRecList.add(artArtistItemView);
        }
        recyclerView.notifyDataSetChanged();

    }


    /**
     * Ends any running refresh or load indicator before the latest-works request starts. The
     * spinner therefore stops once the sections are shown, not when the products arrive.
     */
    private void getLastedData(boolean isRefresh) {
        if (recyclerView.isRefreshing()) {
            recyclerView.stopRefresh();
        }
        if (recyclerView.isLoading()) {
            recyclerView.stopLoad();
        }
        getLatestOnlineData(isRefresh);
    }

    /**
     * 获取轮播图和活动数据
     */
    private void getData(boolean isRefresh) {
        // Every outcome runs initData and then getLastedData, so a failed section request still
        // leads to a product request. Only success replaces visionData and shows the content
        // layout.
        ArtGetPhotographyAndIllustrationApi api = new ArtGetPhotographyAndIllustrationApi(channel);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<VisionPicBookDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<VisionPicBookDataBean> baseModel, String msg) {
                mPublicLayout.setContentVisible();
                visionData = baseModel.getData();
                initData();
                getLastedData(isRefresh);
            }

            @Override
            public void onError(Throwable e1) {
                initData();
                getLastedData(isRefresh);
            }

            @Override
            public void onFailed(GalleryBaseModel<VisionPicBookDataBean> baseModel, String msg) {
                initData();
                getLastedData(isRefresh);
            }

        });
    }


    /**
     * 获取最新作品
     */
    private void getLatestOnlineData(boolean isRefresh) {
        // A refresh restarts paging from page 0, turns load-more back on after an earlier empty
        // page, and clears time.
        if (isRefresh) {
            mCurrentPage = 0;
            recyclerView.setLoadMoreEnble(true);
            time = "";
        }
        // The page number is mCurrentPage as text and the page size is fixed at 10.
        GetLatestOnlineProductsApi api = new GetLatestOnlineProductsApi(String.valueOf(mCurrentPage), String.valueOf(10), time, channel);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HomeLatestOnlineDataBean>>() {

            @Override
            public void onSuccess(GalleryBaseModel<HomeLatestOnlineDataBean> baseModel, String msg) {
                mPublicLayout.setContentVisible();
                HomeLatestOnlineDataBean latestOnlineData = baseModel.getData();
                // setLatestOnlineData chooses between appending items and showing the empty or
                // no-more states. The indicators are stopped only after that.
                setLatestOnlineData(latestOnlineData, isRefresh);
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onError(Throwable e1) {
                // On failure the empty view appears only when neither sections nor products are
                // listed; otherwise the existing rows stay as they are.
                if (mRecList.size() == 0) {
                    recyclerView.setEmpty(true);
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeLatestOnlineDataBean> baseModel, String msg) {
                if (mRecList.size() == 0) {
                    recyclerView.setEmpty(true);
                }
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
     * A non-empty page is appended and advances mCurrentPage; a null or empty page turns load-more
     * off. For example, on refresh with 3 section rows and no works, the list is not empty, so the
     * footer shows no more data instead of the empty view.
     */
    private void setLatestOnlineData(HomeLatestOnlineDataBean latestOnlineData, boolean isRefresh) {
        if (latestOnlineData != null && latestOnlineData.getLstWork() != null && latestOnlineData.getLstWork().size() > 0) {
            if (isRefresh) {
                if (recyclerView.isEmpty()) {
                    recyclerView.setEmpty(false);
                }
                // Only the first item of a refreshed first page gets this flag; appended pages
                // never set it.
                latestOnlineData.getLstWork().get(0).setArtNeedDivider(true);
            }

            mCurrentPage++;
            mRecList.addAll(latestOnlineData.getLstWork());
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerView.setLoadMoreEnble(false);
            if (isRefresh) {
                if (mRecList.size() == 0) {
                    recyclerView.setEmpty(true);
                    recyclerView.notifyDataSetChanged();
                } else {
                    recyclerView.setNoMoreData(true);
                }
            } else {
                recyclerView.setNoMoreData(true);
            }
        }
    }


    /**
     * Acts only on the two follow tags and ignores events sent from HomeArtistItemViewHolder. It
     * changes the matching artist inside visionData and then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean event) {
        if (event == null || (!"tag_art_org_collection".equals(event.getBaseTag()) && !"tag_home_discovery_refresh_artist_collection".equals(event.getBaseTag()))) {
            return;
        }
        if (event.getFromClass() == HomeArtistItemViewHolder.class) {//艺术家内部不需求刷新数据
            return;
        }
        String id = event.getId();
        if (visionData == null || visionData.getArtistGroups() == null || visionData.getArtistGroups().getArtists() == null) {
            return;
        }
        for (int i = 0; i < visionData.getArtistGroups().getArtists().size(); i++) {
            HomeArtistListDataBean.HomeArtListItemData homeArtistItem = visionData.getArtistGroups().getArtists().get(i);
            // Only the first artist whose id matches the event's id is changed, because the loop
            // breaks after it.
            if (id.equals(homeArtistItem.getId())) {
                // A focus event stores "0" and an unfocus event stores "1".
                if (event.isFocus()) {
                    homeArtistItem.setAttentionState("0");
                } else {
                    homeArtistItem.setAttentionState("1");
                }
                break;
            }
        }
        // Redraws even when no artist matched.
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * mCurrentPage stays 0 until a page with items arrives. Load-more therefore does nothing
     * before the first page or after a refresh that found no works.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mCurrentPage > 0) {
            getLatestOnlineData(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the sections and then the first page, which rebuilds the whole list.
        getData(true);
    }

    @Override
    public void onDoubleClick() {
        // Guards against calls that arrive before initView has found the view.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Keeps only draws whose picture-book flag is not "1", so the id list can be shorter than the
     * draws shown. For example, 5 draws with two marked "1" give 3 ids.
     */
    private void formartJumpDrawDetailData(ArtAppreciationDrawBean artAppreciationDrawBean) {
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> lst = new ArrayList<>();
        for (int i = 0; i < artAppreciationDrawBean.getDraws().size(); i++) {
            if (!"1".equals(artAppreciationDrawBean.getDraws().get(i).getIfPictureBook())) {
                HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
                homeArtsListItemBean.setType("draw");
                homeArtsListItemBean.setId(artAppreciationDrawBean.getDraws().get(i).getDrawlistId());
                lst.add(homeArtsListItemBean);
            }
        }
        model.setList(lst);
    }

    /**
     * For example, with 3 section rows and an index of 5, realIndex becomes 2 and the id list
     * holds the products from row 3 on. If no product is listed, checkIndex ends at the list size
     * and the id list is empty.
     */
    @Override
    public void itemClick(String id, int index) {
        int realIndex = index;
        int checkIndex = 0;
        // Counts the rows before the first product. Products are appended after all the sections,
        // so every row from that point on is cast to HomeLstRecommendDetailBean.
        for (BaseModel baseModel : mRecList) {
            if (baseModel instanceof HomeLstRecommendDetailBean) {
                realIndex = index - checkIndex;
                break;
            }
            ++checkIndex;
        }
        // A local list, separate from the model field that drawItemClick uses.
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> lst = new ArrayList<>();
        for (int i = checkIndex; i < mRecList.size(); i++) {
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("product");
            homeArtsListItemBean.setId(((HomeLstRecommendDetailBean) mRecList.get(i)).getId());
            lst.add(homeArtsListItemBean);
        }
        model.setList(lst);
        // Passes the channel, the clicked position among the products and the product id list to
        // the detail screen.
        ArtBaseDetailActivity.launch(getContext(), channel, 20, 0, 10, true, realIndex, model);
    }

    @Override
    public void drawItemClick(String id, int index) {
        // Uses the draw id list from the last built draw section and passes index through
        // unchanged.
        ArtBaseDetailActivity.launch(getContext(), 56, true, index, model);
    }

}
