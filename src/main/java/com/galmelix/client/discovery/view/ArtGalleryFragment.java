/*
 * Shows a paged two-column grid of art museums from GetArtMuseumRequestApi, ten per request, with
 * pull-to-refresh and load-more from a TwinklingRefreshLayout. Refresh resets the paging state,
 * pageNumber and queryTime, and bumps refreshGeneration. Each request captures that generation, so
 * a success that arrives after a newer refresh is dropped. A non-empty page advances pageNumber
 * and stores the server's queryTime for the next request. On the first page it also hands the
 * response's artist list to the adapter.
 */
package com.galmelix.client.discovery.view;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtMuseumRequestApi;
import com.galmelix.client.response.ArtGalleryList;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

public class ArtGalleryFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;// 下拉刷新上拉加载更多的布局
    private RecyclerView mRecyclerView;
    private ArtGalleryAdapter mArtGalleryAdapter;
    /**
     * True until some page returns museums, and set back to true by an empty refresh; the
     * end-of-list footer is added only while it is false.
     */
    private boolean emptyIndicator = true;
    private ArrayList<ArtGalleryBean> mItemList = new ArrayList<>();
    /**
     * Sent with every request. Refresh clears it, and each non-empty page replaces it with the
     * server's query time.
     */
    private String queryTime = "";
    /**
     * Zero-based page index; it equals 1 only right after the first non-empty page of a refresh,
     * which is when the artist list is stored.
     */
    private int pageNumber = 0;
    /**
     * Counts refreshes so that stale success responses can be recognised.
     */
    private int refreshGeneration = 0;

    @Override
    protected void initContentView() {
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);

        // 设置布局排列管理器 网格布局
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2,RecyclerView.VERTICAL,false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mArtGalleryAdapter = new ArtGalleryAdapter(getActivity());
        mRecyclerView.setAdapter(mArtGalleryAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // Bumped before the reset, so any request still in flight from before this refresh
                // has its success ignored.
                refreshGeneration++;
                queryTime = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if(NetUtil.isNetworkAvailable(getActivity())){
                    getServerData(false);
                }else{
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();

        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });

    }

    private void getServerData(boolean isRefresh) {
        // Snapshot of the generation at the time the request was sent, compared in onSuccess.
        final int generation = refreshGeneration;
        GetArtMuseumRequestApi api = new GetArtMuseumRequestApi(pageNumber+"", this.queryTime, "10");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<ArtGalleryList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryList> galleryBaseModel, String message) {
                // For example, a load-more sent at generation 2 that returns after a refresh has
                // raised it to 3 is discarded, leaving the new first page untouched; the newer
                // response then closes the indicators.
                if (generation != refreshGeneration) {
                    return;
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                ArtGalleryList data = galleryBaseModel.getData();
                if(data.getMuseumList()!=null&&data.getMuseumList().size()>0){
                    if (mArtGalleryAdapter.getFooterAddedState()){
                        mArtGalleryAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    pageNumber ++;
                    queryTime = data.getQueryTime();
                    mPublicLayout.setContentVisible();
                    mItemList.clear();
                    mItemList.addAll(data.getMuseumList());
                    // On refresh, an empty ArtGalleryBean is inserted at position 0 ahead of the
                    // museums and the whole list replaces the adapter contents. On load-more, only
                    // the new museums are appended.
                    if(isRefresh){
                        mItemList.add(0,new ArtGalleryBean());
                        mArtGalleryAdapter.setItemList(mItemList);
                    }else{
                        mArtGalleryAdapter.addItems(mItemList);
                    }
                }else{
                    // An empty refresh shows the empty state. An empty load-more adds the footer
                    // only if earlier pages showed content, and leaves pageNumber and queryTime
                    // unchanged.
                    if(isRefresh){
                        emptyIndicator=true;
                        mPublicLayout.dataNull(true);
                    }else{
                        if (!emptyIndicator){
                            mArtGalleryAdapter.addFooter(  true);
                        }
                        Log.e("artGallery","true");
                    }
                }
                // For example, refresh sets pageNumber to 0 and a non-empty first page raises it
                // to 1, so the artist list is stored here. An empty first page leaves it at 0 and
                // skips this step.
                if (pageNumber == 1) {
                    //保存艺术家列表
                    if (data.getArtistList() != null && data.getArtistList().size()>0){
                        mArtGalleryAdapter.setArtList(data.getArtistList());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Errors and failures close both indicators without changing pageNumber or
                // queryTime.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryList> galleryBaseModel, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException( galleryBaseModel.getResHeader(),getActivity());
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_gallery_layout;
    }
}
