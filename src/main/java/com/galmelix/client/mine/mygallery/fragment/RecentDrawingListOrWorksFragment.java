/*
 * Shows a user's recently viewed drawing lists or works in a two-column grid with pull-to-refresh
 * and load-more, paging through the recent-view record 20 items at a time. newInstance stores the
 * kind in the arguments, and initContentView reads it to pick the query kind, layout manager and
 * spacing, wire the refresh callbacks and start the first load. getServerData tags each returned
 * item with a view type, then either replaces the adapter list or appends to it. When a refresh
 * comes back empty, it shows a header item followed by recommended drawing lists or the latest
 * online works instead. The model field holds the ids of those recommendations, and the click
 * handlers open ArtBaseDetailActivity with either that model or a list rebuilt from the adapter.
 */
package com.galmelix.client.mine.mygallery.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.bean.newbean.RecentDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetLatestOnlineProductsApi;
import com.galmelix.client.httpApi.art.art.GetRecommendDrawsApi;
import com.galmelix.client.httpApi.home.record.GetMyRecentViewRecordApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.HomeLatestOnlineDataBean;
import com.galmelix.client.main.model.HomeRecommendListDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mygallery.ItemDecoration.RecentDrawingListFragmentDecoration;
import com.galmelix.client.mine.mygallery.ItemDecoration.RecentWorksFragmentDecoration;
import com.galmelix.client.mine.mygallery.adapter.RecentDrawingListOrWorksAdapter;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter click callback for works and drawing lists, and scrolls to the top on a
 * double click.
 */
public class RecentDrawingListOrWorksFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, ProductClick, DrawClick {
    private RecyclerView mRecyclerView;
    private int type = 8;// 8 画单列表 9 作品
    private int queryType = 1;// 1-画单，2-作品

    public static final int TYPE_DRAWING_LIST = 8;
    public static final int TYPE_WORKS = 9;

    private RecentDrawingListOrWorksAdapter mRecentAdapter;
    private TextView addTv;
    private boolean isClickOK = false;
    private TwinklingRefreshLayout recentRefreshLayout;
    /**
     * Holds the list from the latest server page, or the recommendation list built on an empty
     * refresh. It is replaced on each successful response, so earlier pages live only in the
     * adapter.
     */
    private List<DrawingProductDataBean> mDataList;

    private TextView errorTv;
    private LinearLayout infoLl;

    /**
     * Starts true and becomes false once any page has arrived. An empty load-more adds the footer
     * only when this is false, so a list that never had data gets no footer.
     */
    private boolean emptyIndicator = true;
    /**
     * Next page to request, starting at 1. It is advanced only after a non-empty page, so a failed
     * or empty load-more asks for the same page again.
     */
    private int pageNumber = 1;
    private ArrayList<DrawingProductDataBean> mProductList;
    /**
     * Ids of the currently shown recommendations, rebuilt by setLatestOnlineData or
     * setListContentData. It is passed to the detail screen when a clicked item is not a
     * recent-record item.
     */
    private HomeArtListModel model;

    /**
     * Maps 0 to TYPE_DRAWING_LIST and 1 to TYPE_WORKS; any other value is stored unchanged. For
     * example, 9 stays 9, and 5 stays 5 and is later treated as works.
     */
    public static RecentDrawingListOrWorksFragment newInstance(int type, boolean isClickOK) {
        RecentDrawingListOrWorksFragment recentDrawingListOrWorksFragment = new RecentDrawingListOrWorksFragment();
        if (type == 0) {
            type = TYPE_DRAWING_LIST;
        } else if (type == 1) {
            type = TYPE_WORKS;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("ClickOK", isClickOK);
        recentDrawingListOrWorksFragment.setArguments(bundle);

        return recentDrawingListOrWorksFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_recent_drawinglist_works;
    }

    @Override
    protected void initContentView() {
        mDataList = new ArrayList<>();
        // Any type other than TYPE_DRAWING_LIST, including an unmapped value, gets queryType 2 and
        // the staggered works layout.
        type = getArguments().getInt("type", TYPE_DRAWING_LIST);
        if (type == TYPE_DRAWING_LIST) {
            queryType = 1;
        } else {
            queryType = 2;
        }
        recentRefreshLayout = rootView.findViewById(R.id.recentRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recentRecyclerView);
        if (type == TYPE_DRAWING_LIST) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView.addItemDecoration(new RecentDrawingListFragmentDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.space5), getActivity().getResources().getDimensionPixelSize(R.dimen.space1)));
        } else {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            mRecyclerView.addItemDecoration(new RecentWorksFragmentDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.space10)));
        }
        mRecentAdapter = new RecentDrawingListOrWorksAdapter(getActivity(), this, this);
        mRecyclerView.setAdapter(mRecentAdapter);
        recentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes a running load-more before restarting from page 1, so the two indicators
                // are never open at once.
                recentRefreshLayout.finishLoadmore();
                pageNumber = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the current pageNumber and only requests when a network is
                // available. Otherwise it shows the offline toast and closes the load-more.
                recentRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    recentRefreshLayout.finishLoadmore();
                }
            }
        });

        // The first load runs right after the adapter and listeners exist, because getServerData
        // writes to both.
        refreshData();
    }

    private void getServerData(boolean isRefresh) {
        // Requests one page of 20 records of the current queryType for the logged-in account, at
        // the current pageNumber.
        GetMyRecentViewRecordApi workApi = new GetMyRecentViewRecordApi(UserInfoUtil.getInstance().getAccountid(), String.valueOf(queryType), String.valueOf(pageNumber), String.valueOf(20));
        HttpEngine.getInstance().doHttpRequest(workApi, new HttpRequestListener<GalleryBaseModel<RecentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecentDataBean> model, String flag) {
                // The response carries separate drawlist and productList fields; only the one
                // matching this fragment's type is read.
                if (type == TYPE_DRAWING_LIST) {
                    mDataList = model.getData().getDrawlist();
                } else {
                    mDataList = model.getData().getProductList();
                }

                if (mDataList != null && mDataList.size() > 0) {
                    // A footer left from an earlier end-of-list is turned off with
                    // addFooter(false) before new items are shown.
                    if (mRecentAdapter.getFooterAddedState()) {
                        mRecentAdapter.addFooter(false);
                    }
                    recentRefreshLayout.setEnableLoadmore(true);
                    // Each item is tagged with view type 1 for drawing lists or 2 for works, so
                    // the adapter can choose the item layout.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (type == TYPE_DRAWING_LIST) {
                            mDataList.get(i).setViewType(1);
                        } else {
                            mDataList.get(i).setViewType(2);
                        }
                    }

                    emptyIndicator = false;
                    pageNumber++;
                    // A refresh replaces the adapter contents, while load-more appends. For
                    // example, after two pages of 20, the adapter holds 40 items and pageNumber is
                    // 3.
                    if (isRefresh) {
                        mRecentAdapter.setItemList((ArrayList) mDataList);
                    } else {
                        mRecentAdapter.addItems((ArrayList) mDataList);
                    }
                } else {
                    // An empty load-more only marks the end with a footer. An empty refresh
                    // instead turns the screen into a recommendation list and disables load-more,
                    // which refreshData turns back on.
                    if (!isRefresh) {
                        if (!emptyIndicator) {
                            mRecentAdapter.addFooter(true);
                        }
                    } else {
                        if (type == TYPE_DRAWING_LIST) {
                            getRecommendDrawingList(isRefresh);
                        } else {
                            getRecommendWorks(isRefresh);
                        }
                        recentRefreshLayout.setEnableLoadmore(false);
                    }
                }

                // Both indicators are closed in every callback, so whichever gesture started the
                // request stops spinning.
                recentRefreshLayout.finishLoadmore();
                recentRefreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                recentRefreshLayout.finishLoadmore();
                recentRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<RecentDataBean> model, String flag) {
                // Server-side failures carry a response header that is handed to the shared
                // handler.
                HandleExceptionUtil.handleException(model.getResHeader(), getContext());
                recentRefreshLayout.finishLoadmore();
                recentRefreshLayout.finishRefreshing();
            }
        });
    }

    private void getRecommendWorks(boolean isRefresh) {
        // the server may have returned no list at all
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else if (isRefresh) {
            mDataList.clear();
        }

        // Adds a single item with view type 6 and shows it at once, before the network call
        // returns. The works then follow it.
        DrawingProductDataBean dataBean = new DrawingProductDataBean();
        dataBean.setViewType(6);
        mDataList.add(dataBean);
        mRecentAdapter.setItemList((ArrayList) mDataList);

        GetLatestOnlineProductsApi event = new GetLatestOnlineProductsApi("0", "8", "", "");
        HttpEngine.getInstance().doHttpRequest(event, new HttpRequestListener<GalleryBaseModel<HomeLatestOnlineDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                mPublicLayout.
                        setContentVisible();
                HomeLatestOnlineDataBean mLatestOnlineDataBean = model.getData();
                setLatestOnlineData(mLatestOnlineDataBean);
            }

            @Override
            public void onError(Throwable e) {
                // The false flag is passed through to handleException, and the header item stays
                // on screen.
                handleException(e, false);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeLatestOnlineDataBean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), getContext());
            }
        });
    }

    /**
     * Does nothing when the response has no works, leaving only the header item. Otherwise each
     * work is added to the model ids with type product, and appended to mDataList with view type 4
     * after the header.
     */
    private void setLatestOnlineData(HomeLatestOnlineDataBean mLatestOnlineDataBean) {
        if (mLatestOnlineDataBean != null && mLatestOnlineDataBean.getLstWork() != null && mLatestOnlineDataBean.getLstWork().size() > 0) {
            model = new HomeArtListModel();
            List<HomeArtsListItemBean> modelList = new ArrayList<>();
            List<HomeLstRecommendDetailBean> itemDataList = mLatestOnlineDataBean.getLstWork();
            for (int i = 0; i < itemDataList.size(); i++) {
                HomeArtsListItemBean listItemBean = new HomeArtsListItemBean<>();
                listItemBean.setId(itemDataList.get(i).getId());
                listItemBean.setType("product");
                modelList.add(listItemBean);

                DrawingProductDataBean dataBean = new DrawingProductDataBean();
                dataBean.setRecommendDetailBean(itemDataList.get(i));
                dataBean.setViewType(4);
                mDataList.add(dataBean);
            }
            model.setList(modelList);
            mRecentAdapter.setItemList((ArrayList) mDataList);
        }
    }

    /**
     * 推荐画单列表
     */
    private void getRecommendDrawingList(boolean isRefresh) {
        // the server may have returned no list at all
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else if (isRefresh) {
            mDataList.clear();
        }

        // Mirrors getRecommendWorks, but adds a view type 5 header for recommended drawing lists.
        DrawingProductDataBean dataBean = new DrawingProductDataBean();
        dataBean.setViewType(5);
        mDataList.add(dataBean);
        mRecentAdapter.setItemList((ArrayList) mDataList);

        GetRecommendDrawsApi event = new GetRecommendDrawsApi();
        HttpEngine.getInstance().doHttpRequest(event, new HttpRequestListener<GalleryBaseModel<HomeRecommendListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeRecommendListDataBean> model, String msg) {
                HomeRecommendListDataBean mRecommendListData = model.getData();
                setListContentData(mRecommendListData);
            }

            @Override
            public void onError(Throwable t) {
                // Both failure paths pass null, which leaves only the header item and shows no
                // error.
                setListContentData(null);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeRecommendListDataBean> model, String flag) {
                setListContentData(null);
            }
        });
    }

    /**
     * Each recommended drawing list adds its drawlist id to the model, still typed product, and is
     * appended with view type 3. An empty or missing drawlist changes nothing.
     */
    private void setListContentData(HomeRecommendListDataBean listData) {
        if (listData != null && CommonUtils.notEmpty(listData.getDrawlist())) {
            model = new HomeArtListModel();
            List<HomeArtsListItemBean> modelList = new ArrayList<>();
            List<HomeRecommendListDataBean.HomeRecommendItemData> itemDataList = listData.getDrawlist();
            for (int i = 0; i < itemDataList.size(); i++) {
                HomeArtsListItemBean listItemBean = new HomeArtsListItemBean<>();
                listItemBean.setId(itemDataList.get(i).getDrawlistId());
                listItemBean.setType("product");
                modelList.add(listItemBean);

                DrawingProductDataBean dataBean = new DrawingProductDataBean();
                dataBean.setRecommendItemData(itemDataList.get(i));
                dataBean.setViewType(3);
                mDataList.add(dataBean);

            }
            model.setList(modelList);
            mRecentAdapter.setItemList((ArrayList) mDataList);
        }
    }

    /**
     * Public entry for a full reload. It re-enables load-more because an earlier empty refresh may
     * have disabled it.
     */
    public void refreshData() {
        pageNumber = 1;
        recentRefreshLayout.setEnableLoadmore(true);
        getServerData(true);
    }

    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * A purchaseType that splits into several parts on underscore marks a recent-record item. For
     * that case, the ids are rebuilt from the adapter, skipping items whose stock is "1", and the
     * clicked position is remapped. Any other value opens the detail screen with the
     * recommendation model and the raw position.
     */
    @Override
    public void itemClick(String purchaseType, int position) {
        if (purchaseType.split("_").length > 1) {
            HomeArtListModel model = new HomeArtListModel();
            List<HomeArtsListItemBean> list = new ArrayList<>();
            int newPosition = position;
            for (int i = 0; i < mRecentAdapter.getItemList().size(); i++) {
                if (!"1".equals(mRecentAdapter.getItem(i).getStock())) {
                    // The clicked index is converted to its index among the kept items. For
                    // example, with stocks [0, 1, 0] and position 2, the list holds one item when
                    // i reaches 2, so newPosition becomes 1. If the clicked item itself is
                    // skipped, the original position is kept.
                    if (position == i) {
                        newPosition = list.size();
                    }
                    HomeArtsListItemBean listItemBean = new HomeArtsListItemBean<>();
                    listItemBean.setType("product");
                    listItemBean.setId(mRecentAdapter.getItem(i).getId());
                    list.add(listItemBean);
                }

            }
            model.setList(list);
            // queryType is passed as a string together with the rebuilt list. The page size of 20
            // matches the size used in getServerData.
            ArtBaseDetailActivity.launch(getContext(), String.valueOf(queryType), 5, 1, 20, true, newPosition, model);
        } else {
            ArtBaseDetailActivity.launch(getContext(), 16, true, position, this.model);
        }
    }

    @Override
    public void drawItemClick(String stock, int position) {
        // Works like itemClick, but the split is done on the stock argument and items whose
        // getIfPictureBook is "1" are skipped. Drawlist ids are collected with type draw.
        if (stock.split("_").length > 1) {
            HomeArtListModel model = new HomeArtListModel();
            List<HomeArtsListItemBean> list = new ArrayList<>();
            int newPosition = position;
            for (int i = 0; i < mRecentAdapter.getItemList().size(); i++) {
                if (!"1".equals(mRecentAdapter.getItem(i).getIfPictureBook())) {
                    //根据 画单集合列表item position 计算列表实际has  画单的 position
                    if (position == i) {
                        newPosition = list.size();
                    }
                    HomeArtsListItemBean listItemBean = new HomeArtsListItemBean<>();
                    listItemBean.setType("draw");
                    listItemBean.setId(mRecentAdapter.getItem(i).getDrawlistId());
                    list.add(listItemBean);
                }
            }
            // Launches with the remapped position. For example, with picture-book flags [1, 0, 0]
            // and position 2, the list has one entry when i reaches 2, so newPosition is 1.
            model.setList(list);
            //内容
            ArtBaseDetailActivity.launch(getContext(), String.valueOf(queryType), 60, 1, 20, true, newPosition, model);
        } else {
            //画单
            ArtBaseDetailActivity.launch(getContext(), 56, true, position, this.model);
        }
    }
}
