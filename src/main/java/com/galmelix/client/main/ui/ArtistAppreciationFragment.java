/*
 * Builds the art-appreciation feed. initContentView reads the channel tag from the arguments, sets
 * up a refreshable vertical list that maps each row class to an item view, and fetches the data
 * once. setData turns the response into mItemList in a fixed order: an artists row first (only for
 * channel "4"), then draw, product, special and video rows, each dropped when its list is empty or
 * its first id is blank. formartJumpDrawDetailData stores in model the ids that drawItemClick
 * later passes to the detail screen, and pulling to refresh repeats the whole fetch.
 */
package com.galmelix.client.main.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetAppreciationApi;
import com.galmelix.client.main.adapter.multiitem.ArtistRecommendItemView;
import com.galmelix.client.main.adapter.multiitem.HomeArtDrawingSheetItemView;
import com.galmelix.client.main.adapter.multiitem.HomeHorizontalProductItemView;
import com.galmelix.client.main.adapter.multiitem.HomeSubjectItemView;
import com.galmelix.client.main.adapter.multiitem.HomeVideoItemView;
import com.galmelix.client.main.model.ArtAppreciationArtistBean;
import com.galmelix.client.main.model.ArtAppreciationDrawBean;
import com.galmelix.client.main.model.ArtAppreciationProductBean;
import com.galmelix.client.main.model.ArtisticAppreciationDataBean;
import com.galmelix.client.main.model.HomeArtistListDataBean;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.main.model.VideoModel;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.recommendhis.ui.FeedDecoration;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 艺术鉴赏
 */
public class ArtistAppreciationFragment extends IGalleryBaseFragment implements RefreshLoadRecyclerView.OnRefreshListener, LoadMoreWrapper2.OnLoadMoreListener, DrawClick {
    /**
     * Bound in initContentView from the fragment_home_mall layout, so it is null before that.
     */
    RefreshLoadRecyclerView mRefreshRecyclerView;
    /**
     * Rows handed to mAdapter; setData clears and refills this list on every load, so a refresh
     * replaces rows instead of appending to them.
     */
    private List<BaseModel> mItemList = new ArrayList<>();
    //适配器
    private MultiTypeAdapter mAdapter;
    /**
     * Replaced by the "tag" argument whenever arguments exist, which can leave it null if no tag
     * was put; loadData then falls back to "4".
     */
    private String type = "3";//3:古典艺术 4:现代艺术
    /**
     * Draw ids for the detail screen, rebuilt only when a draw row is added; it stays null until a
     * load produces one.
     */
    private HomeArtListModel model;

    /**
     * Stores the channel under the "tag" key, the key initContentView reads back into type.
     */
    public static ArtistAppreciationFragment newInstance(final String tag) {
        ArtistAppreciationFragment fragment = new ArtistAppreciationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initContentView() {
        mRefreshRecyclerView = (RefreshLoadRecyclerView) rootView.findViewById(R.id.home_mall_recycler_view);
        if (this.getArguments() != null) {
            type = getArguments().getString("tag");
        }

        // Order matters: the adapter and its item views are created, with the current type, before
        // loadData can add any rows.
        initMultiAdapter();
        loadData();
    }


    private void initMultiAdapter() {
        FeedDecoration decoration = new FeedDecoration(getActivity());
        decoration.setDrawHeaderFooter(false);
        decoration.setDrawLastItem(false);

        mRefreshRecyclerView.addItemDecoration(decoration);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MultiTypeAdapter();
        // Each class registered here is one that setData adds as a row; the item views get type at
        // creation, so they keep the channel read in initContentView.
        mAdapter.register(VideoModel.class, new HomeVideoItemView(getActivity(), type));
        mAdapter.register(ArtAppreciationArtistBean.class, new ArtistRecommendItemView(getActivity(), type));
        mAdapter.register(HomeDailySelectionDataBean.HomeDailySelectionItemData.class, new HomeSubjectItemView(getActivity(), type));
        // Only the draw row gets this fragment as its DrawClick, which routes taps to
        // drawItemClick.
        mAdapter.register(ArtAppreciationDrawBean.class, new HomeArtDrawingSheetItemView(getActivity(), type, this));
        mAdapter.register(ArtAppreciationProductBean.class, new HomeHorizontalProductItemView(getActivity(), type));
        mRefreshRecyclerView.setHasFixedSize(true);
        mRefreshRecyclerView.setAdapter(mAdapter);
        mRefreshRecyclerView.setRefreshCreator(new DefaultRefreshCreator());
        mRefreshRecyclerView.setOnRefreshListener(this);
        // With load-more turned off, the whole feed comes from a single request per load.
        mRefreshRecyclerView.setLoadMoreEnble(false);
        mAdapter.setItems(mItemList);
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        ((IGalleryBaseActivity) getActivity()).showDialog();
        // After this step a request is always sent with a channel, "4" when the tag was missing.
        if (CommonUtils.isEmpty(type)) {//防止null
            type = "4";
        }
        ArtGetAppreciationApi api = new ArtGetAppreciationApi(type);
        // Each of the three outcomes hides the progress dialog shown above, but only while the
        // fragment is still attached.
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtisticAppreciationDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtisticAppreciationDataBean> request, String msg) {
                // A response can arrive after the fragment has left its activity; returning here
                // keeps the code from casting and using a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Rows are built before the dialog is hidden; the response body is passed straight
                // on, so setData reads it without a null check.
                setData(request.getData());
                ((IGalleryBaseActivity) getActivity()).hideDialog();

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() == null) {
                    return;
                }
                handleException(e);
                ((IGalleryBaseActivity) getActivity()).hideDialog();

            }

            @Override
            public void onFailed(GalleryBaseModel<ArtisticAppreciationDataBean> request, String msg) {
                if (getActivity() == null) {
                    return;
                }
                // A failed response is handled from its header, while onError receives the thrown
                // exception instead.
                HandleExceptionUtil.handleException(request.getResHeader(), getContext());
                ((IGalleryBaseActivity) getActivity()).hideDialog();

            }
        });
    }

    private void setData(ArtisticAppreciationDataBean data) {
        // Clearing first keeps a refresh from adding a second copy of every row.
        mItemList.clear();
        // Adding the artists row before setCommonData puts it at the top of the feed for channel
        // "4"; other channels never show it.
        if ("4".equals(type)) {
            setModelArt(data);
        }
        setCommonData(data);

    }

    private void setCommonData(ArtisticAppreciationDataBean data) {
        //图画
        if (data.getDrawLists() != null && data.getDrawLists().size() > 0) {
            //数据有问题时过滤掉
            if (!TextUtils.isEmpty(data.getDrawLists().get(0).getDrawlistId())) {
                ArtAppreciationDrawBean artistRecommendData = new ArtAppreciationDrawBean();
                // At most three draws are shown: with five draws, subList(0, 3) keeps indexes 0 to
                // 2, while two draws are used as they are.
                if (data.getDrawLists().size() > 3) {
                    artistRecommendData.setDraws(data.getDrawLists().subList(0, 3));
                } else {
                    artistRecommendData.setDraws(data.getDrawLists());
                }

                // The click model is built from the same trimmed list the row displays.
                formartJumpDrawDetailData(artistRecommendData);
                mItemList.add(artistRecommendData);
            }

        }
        //艺术品
        if (data.getProducts() != null && data.getProducts().size() > 0) {
            //数据有问题时过滤掉

            if (!TextUtils.isEmpty(data.getProducts().get(0).getId())) {
                ArtAppreciationProductBean artistRecommendData = new ArtAppreciationProductBean();
                // Unlike draws, products are passed in full with no three-item cap.
                artistRecommendData.setDraws(data.getProducts());
                mItemList.add(artistRecommendData);
            }

        }
        //专栏
        if (data.getSpecial() != null) {
            //数据有问题时过滤掉
            if (!TextUtils.isEmpty(data.getSpecial().getId())) {
                // The special and video objects become rows directly, without a wrapper bean.
                mItemList.add(data.getSpecial());
            }

        }

        //视频
        if (data.getVideo() != null) {
            //数据有问题时过滤掉
            if (!TextUtils.isEmpty(data.getVideo().getId())) {
                mItemList.add(data.getVideo());
            }

        }
        // The list is notified once, after every row for this load is in place.
        mRefreshRecyclerView.notifyDataSetChanged();

    }


    /**
     * 现代艺术
     *
     * @param data
     */
    private void setModelArt(ArtisticAppreciationDataBean data) {
        // As with the other rows, only the first artist's id is checked before the whole list is
        // used.
        if (data.getArtists() != null && data.getArtists().size() > 0) {
            //艺术家
            //数据有问题时过滤掉
            if (!TextUtils.isEmpty(data.getArtists().get(0).getId())) {
                ArtAppreciationArtistBean artistData = new ArtAppreciationArtistBean();
                artistData.setArtists(data.getArtists());
                mItemList.add(artistData);
            }

        }
    }

    private void formartJumpDrawDetailData(ArtAppreciationDrawBean data) {
        // A new model replaces the earlier one each time a draw row is built.
        model = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        for (int i = 0; i < data.getDraws().size(); i++) {
            //跳过绘本
            if (!"1".equals(data.getDraws().get(i).getIfPictureBook())) {
                HomeArtsListItemBean bean = new HomeArtsListItemBean<>();
                // Each entry is tagged "draw" and carries only the draw id.
                bean.setType("draw");
                bean.setId(data.getDraws().get(i).getDrawlistId());
                list.add(bean);
            }
        }
        model.setList(list);
    }

    /**
     * 首页点击图画详情
     *
     * @param position
     */
    @Override
    public void drawItemClick(String id, int position) {
        // Passes the clicked position and the model built in formartJumpDrawDetailData to the
        // detail screen.
        ArtBaseDetailActivity.launch(getContext(), 56, true, position, model);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_mall;
    }


    @Override
    public void onRefresh() {
        // A pull to refresh repeats the full load, including the progress dialog.
        loadData();
    }


    @Override
    public void onLoadMoreRequested() {

    }

}
