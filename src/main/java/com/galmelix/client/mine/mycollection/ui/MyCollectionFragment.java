/*
 * Shows the signed-in user's collected items in a two-column staggered grid, either drawing lists
 * (type 0) or works (type 1), chosen from the fragment arguments. Pull-to-refresh and load-more
 * both go through getColServerData, which asks GetCollectedWorksApi for one page of 20 using the
 * current type, search key and pageNumber. setAdapterData then replaces or appends adapter items,
 * advances pageNumber and switches between the grid and an empty-message view. EventBus events,
 * the search setters and refreshData reset pageNumber to 0 and refetch, and item clicks open
 * ArtBaseDetailActivity at the clicked item's place in a filtered id list.
 */
package com.galmelix.client.mine.mycollection.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryWorkBean;
import com.galmelix.client.bean.newbean.MycreatDrawInfo;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.record.GetMyFavouriteApi;
import com.galmelix.client.httpApi.work.GetCollectedWorksApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mycollection.adapter.MyCollectDarwListAdpter;
import com.galmelix.client.mine.mycollection.adapter.MyCollectListAdpter;
import com.galmelix.client.mine.mycollection.model.MyCollectionDataBean;
import com.galmelix.client.mine.mycollection.model.MyFavouriteListDataBean;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment listing collected drawing lists or works; it also serves as the double-click callback
 * that scrolls to the top, and as the click callback for both adapters.
 */
public class MyCollectionFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, ProductClick, DrawClick {
    /**
     * 作品列表的适配器
     */
    private MyCollectListAdpter mMyCollectListAdpter;

    /**
     * 画单列表数据
     */
    private ArrayList<DrawingListBean> mDrawingListBean;

    /**
     * 画单列表的适配器
     */
    private MyCollectDarwListAdpter mMyCollectDarwListAdpter;

    /**
     * 作品列表数据
     */
    private ArrayList<ArtGalleryProductBean> mProductList;

    /**
     * 列表是否为空，true接口返回无数据，false接口返回有数据，默认true
     */
    private boolean emptyIndicator = true;
    /**
     * 0是画单列表，1是作品列表
     */
    private int type = 0;
    /**
     * Handed to both adapters when they are constructed in initContentView.
     */
    private boolean isClickOK = false;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    private TextView errorTv;
    /**
     * Sent with every collection request; setSearchKey replaces it, and setSearchStatus(true)
     * clears it to an empty string.
     */
    private String searchKey = "";
    /**
     * Sent unchanged with every collection request; nothing in this class assigns it after
     * initialisation.
     */
    private String queryTime = "";
    /**
     * Zero-based page index sent to the server. It is incremented only when a page comes back with
     * items, so an empty load-more leaves it unchanged and the next load-more asks for the same
     * page again.
     */
    private int pageNumber = 0;

    /**
     * 是否是搜索状态
     */
    private boolean searchStatus = false;

    /**
     * @param mType   0画单列表，1作品列表
     */
    public static MyCollectionFragment newInstance(int mType, String searchKey) {

        MyCollectionFragment fragment = new MyCollectionFragment();
        if (mType == 0) {
            mType = 0;
        } else if (mType == 1) {
            mType = 1;
        }
        // Type and search key travel in the arguments Bundle so they survive fragment recreation;
        // initContentView reads them back under the same keys "type" and "searchKey".
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentView() {
        // Registered here and unregistered in onDestroy; between the two, the three
        // worksDetailsEventProcess overloads receive events on the main thread.
        EventBus.getDefault().register(this);
        errorTv = rootView.findViewById(R.id.error_view_tv);
        // Requires the fragment to have been created through newInstance, because getArguments()
        // must be non-null here; a missing "type" falls back to 0, the drawing-list mode.
        type = getArguments().getInt("type", 0);
        searchKey = getArguments().getString("searchKey", "");
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.collection_recycler_view);
        // Two vertical columns of items with varying heights.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), RecyclerView.VERTICAL, ScreenUtil.dip2px(getContext(), 9), getResources().getColor(R.color.white)));
        // Both adapters are always built, so getpreNums and the click handlers can call either one
        // without a null check; only the adapter matching type ends up attached to the grid.
        mMyCollectDarwListAdpter = new MyCollectDarwListAdpter(getActivity(), isClickOK, type, this);
        mMyCollectListAdpter = new MyCollectListAdpter(getActivity(), isClickOK, type, this);
        mRecyclerView.setAdapter(mMyCollectListAdpter);
        if (type == 0) {
            mRecyclerView.setAdapter(mMyCollectDarwListAdpter);
        } else {
            mRecyclerView.setAdapter(mMyCollectListAdpter);
        }
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh ends any load-more still in progress and restarts from page 0, so
                // setAdapterData replaces the list instead of appending to it.
                mTwinklingRefreshLayout.finishLoadmore();
                MyCollectionFragment.this.pageNumber = 0;
                getColServerData(true);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more checks the network before requesting and otherwise only shows a toast;
                // refresh performs no such check.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getColServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Shows the refresh header and fires onRefresh, which makes the first page load go through
        // the refresh path.
        mTwinklingRefreshLayout.startRefresh();
    }

    private void getFavServerData(boolean isRefresh) {
        // Builds a favourites request for the current account with page pageNumber and page size
        // "20" and passes it to HttpEngine.
        GetMyFavouriteApi getMyFavouriteApi = new GetMyFavouriteApi(UserInfoUtil.getInstance().getAccountid(),pageNumber + "", "20");
        HttpEngine.getInstance().doHttpRequest(getMyFavouriteApi, new HttpRequestListener<GalleryBaseModel<MyFavouriteListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFavouriteListDataBean> response, String url) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<MyFavouriteListDataBean> rspData, String url) {

            }
        });
    }

    private void getColServerData(boolean isRefresh) {
        // Page and size are sent as strings. For example, after two non-empty pages pageNumber is
        // 2, so this asks for page "2" with size "20".
        GetCollectedWorksApi mCollectListRequest = new GetCollectedWorksApi(type,UserInfoUtil.getInstance().getAccountid(), searchKey,queryTime,pageNumber + "", "20");
        HttpEngine.getInstance().doHttpRequest(mCollectListRequest, new HttpRequestListener<GalleryBaseModel<MyCollectionDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyCollectionDataBean> response, String url) {
                // Both indicators are finished on every outcome, because the request may have come
                // from either a refresh or a load-more.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                setAdapterData(response.getData(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyCollectionDataBean> rspData, String url) {
                // The server's response header is passed to HandleExceptionUtil together with the
                // host activity.
                HandleExceptionUtil.handleException(rspData.getResHeader(), getActivity());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Branches on type. The casts require the bean's lists to be ArrayList instances or null. A
     * non-empty page advances pageNumber. On a refresh it replaces the items; on a load-more it
     * appends them. Trace: a refresh returns 20 drawing lists, so setItemList runs and pageNumber
     * goes from 0 to 1. A later load-more returns none, so pageNumber stays 1 and addFooter(true)
     * is called, because emptyIndicator is false.
     */
    private void setAdapterData(MyCollectionDataBean rspData, boolean isRefresh) {
        if (type == 0) { //画单
            mDrawingListBean = (ArrayList<DrawingListBean>) rspData.getLstDrawlist();
            if (mDrawingListBean != null && mDrawingListBean.size() > 0) {
                // A footer state left over from an earlier empty load-more is turned off with
                // addFooter(false) before new items are shown.
                if (mMyCollectDarwListAdpter.getFooterAddedState()) {
                    mMyCollectDarwListAdpter.addFooter(false);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyIndicator = false;
                errorTv.setVisibility(View.GONE);
                pageNumber++;
                if (isRefresh) {
                    mMyCollectDarwListAdpter.setItemList(mDrawingListBean);
                } else {
                    mMyCollectDarwListAdpter.addItems(mDrawingListBean);
                }
            } else {
                // With an empty result, a load-more adds the footer only if the list already held
                // data. An empty refresh hides the grid, clears the adapter and shows errorTv,
                // with a search-specific message when searchStatus is set.
                if (!isRefresh) {
                    if (!emptyIndicator) {
                        mMyCollectDarwListAdpter.addFooter(true);
                    }
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    emptyIndicator = true;
                    mMyCollectDarwListAdpter.clearList();
                    if(searchStatus){
                        errorTv.setText(R.string.public_loading_data_null);
                    }else{
                        errorTv.setText(R.string.mycollect_drawlist_content_null);
                    }
                }
            }
        } else if (type == 1) {//作品
            mProductList = (ArrayList<ArtGalleryProductBean>) rspData.getLstWork();
            if (mProductList != null && mProductList.size() > 0) {
                if (mMyCollectListAdpter.getFooterAddedState()) {
                    mMyCollectListAdpter.addFooter(false);
                }
                emptyIndicator = false;
                errorTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                pageNumber++;
                if (isRefresh) {
                    mMyCollectListAdpter.setItemList(mProductList);
                } else {
                    mMyCollectListAdpter.addItems(mProductList);
                }
            } else {
                // Same empty-result handling as the drawing-list branch, but with the works
                // adapter and the works empty message.
                if (!isRefresh) {
                    if (!emptyIndicator) {
                        mMyCollectListAdpter.addFooter(true);
                    }

                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    mMyCollectListAdpter.clearList();
                    emptyIndicator = true;
                    if(searchStatus){
                        errorTv.setText(R.string.public_loading_data_null);
                    }else{
                        errorTv.setText(R.string.no_cllect_txt);
                    }
                }
            }
        }
    }

    /**
     * An empty or null key turns search mode off. Any call refetches page 0, replacing the current
     * list.
     */
    public void setSearchKey(String searchKey){
        this.searchKey = searchKey;
        searchStatus = !TextUtils.isEmpty(searchKey);
        pageNumber = 0;
        getColServerData(true);
    }

    /**
     * Passing true clears the key and reloads everything from page 0. Passing false only updates
     * the flag, which picks the message shown after the next empty refresh.
     */
    public void setSearchStatus(boolean  searchStatus){
        this.searchStatus = searchStatus;
        if(searchStatus){
            this.searchKey = "";
            pageNumber = 0;
            getColServerData(true);
        }
    }

    /**
     * 修改审核状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(IGalleryWorkBean productBean) {
        // Acts only in works mode on the "edit_update_tag" tag. It marks the first item whose
        // product id matches with examine "2", redraws the list and stops at that first match.
        if (null != productBean && "edit_update_tag".equals(productBean.getBaseTag()) && type == 1) {
            String pdId = productBean.getWorksId();
            if (!TextUtils.isEmpty(pdId)) {
                for (int i = 0; i < mMyCollectListAdpter.getItemCount(); i++) {
                    ArtGalleryProductBean bean = mMyCollectListAdpter.getItem(i);
                    if (pdId.equals(bean.getAgProductId())) {
                        bean.setExamine("2");
                        mMyCollectListAdpter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 收藏的画单变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(MycreatDrawInfo info) {
        // Reloads page 0 only while showing drawing lists, and only for the
        // "my_collected_drawlist_change" tag with drawlisttype 3.
        if (info != null && "my_collected_drawlist_change".equals(info.getBaseTag()) && info.getDrawlisttype() == 3 && type == 0) {
            MyCollectionFragment.this.pageNumber = 0;
            getColServerData(true);
        }
    }

    //更新收藏列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(ArtGalleryProductBean info) {
        // Reloads page 0 only while showing works, and only for the "my_Collectionlist_change"
        // tag.
        if (info != null && "my_Collectionlist_change".equals(info.getBaseTag()) && 1 == type) {
            MyCollectionFragment.this.pageNumber = 0;
            getColServerData(true);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so no events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the item count of the adapter for the current type, or 0 if that adapter has not
     * been created yet because initContentView has not run.
     */
    public int getpreNums() {
        if (type == 0) {
            if (mMyCollectDarwListAdpter != null) {
                return mMyCollectDarwListAdpter.getItemList().size() > 0 ? mMyCollectDarwListAdpter.getItemList().size() : 0;
            }
        } else {
            if (mMyCollectListAdpter != null) {
                return mMyCollectListAdpter.getItemList().size() > 0 ? mMyCollectListAdpter.getItemList().size() : 0;
            }
        }
        return 0;
    }

    public void refreshData() {
        pageNumber = 0;
        getColServerData(true);
    }

    @Override
    public void onDoubleClick() {
        // The check covers calls that arrive before initContentView has found the view.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void itemClick(final String id, int position) {
        // The key has the form type, underscore, search key, for example "1_oil".
        StringBuffer searchKeyBuilder = new StringBuffer();
        searchKeyBuilder.append(String.valueOf(type)).append("_").append(searchKey);
        HomeArtListModel listModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        int currentPosition = position;
        // Items whose stock is "1" are skipped, and the clicked position is remapped to its index
        // in the filtered list. For example, with items a (stock "0"), b (stock "1") and c (stock
        // "0"), clicking position 2 gives currentPosition 1. If the clicked item is itself
        // skipped, the raw position is kept.
        for (int i = 0; i < mMyCollectListAdpter.getItemList().size(); i++) {
            if (!"1".equals(mMyCollectListAdpter.getItem(i).getStock())){
                if (position == i)
                    currentPosition = list.size();
                HomeArtsListItemBean bean = new HomeArtsListItemBean();
                bean.setType("product");
                bean.setId(mMyCollectListAdpter.getItem(i).getAgProductId());
                list.add(bean);
            }
        }
        listModel.setList(list);
        // Opens the detail screen with the type-and-search key and the remapped position.
        ArtBaseDetailActivity.launch(getContext(), searchKeyBuilder.toString(), 4, 0, 20, true, currentPosition, null);

    }

    @Override
    public void drawItemClick(String worksId, int position) {
        StringBuffer searchKeyBuilder = new StringBuffer();
        searchKeyBuilder.append(String.valueOf(type)).append("_").append(searchKey);
        HomeArtListModel listModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        int currentPosition = position;
        // Same remapping as itemClick, but it skips drawing lists whose ifPictureBook is "1" and
        // uses drawlist ids with the "draw" type.
        for (int i = 0; i < mMyCollectDarwListAdpter.getItemList().size(); i++) {
            if (!"1".equals(mMyCollectDarwListAdpter.getItem(i).getIfPictureBook())){
                if (position == i)
                    currentPosition = list.size();
                HomeArtsListItemBean bean = new HomeArtsListItemBean();
                bean.setType("draw");
                bean.setId(mMyCollectDarwListAdpter.getItem(i).getDrawlistId());
                list.add(bean);
            }
        }
        listModel.setList(list);
        // Unlike itemClick, this passes the filtered id list to the detail screen along with the
        // remapped position.
        ArtBaseDetailActivity.launch(getContext(), searchKeyBuilder.toString(), 59, 0, 20, true, currentPosition, listModel);
    }
}
