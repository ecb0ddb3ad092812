/*
 * Shows a paged two-column grid of artist entries, loaded ten at a time from
 * GetArtistListDataRequestApi, with pull-to-refresh and load-more from a TwinklingRefreshLayout.
 * Both gestures go through getServerData, whose success callback passes the payload to
 * setAdapterData. That method turns the payload into adapter rows and advances pageNum, the page
 * counter that both paths share and that refresh resets. The "type" argument picks which list the
 * request asks for. The fragment also listens on EventBus for follow changes and patches the
 * matching row in place, registering in initContentView and unregistering in onDestroy.
 */
package com.galmelix.client.discovery.view;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.IGalleryArtistAdapter;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtistListDataRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtArtistFragment extends IGalleryBaseFragment implements ProductClickWithIds {

    /**
     * Value for the "type" argument that makes the request's first flag true; ARTIST_AUTH_TAG or
     * any other value makes it false.
     */
    public static final int  ARTIST_TAG=1;    //艺术家
    public static final int  ARTIST_AUTH_TAG=2;    //机构


    private TwinklingRefreshLayout mTwinklingRefreshLayout;// 下拉刷新上拉加载更多的布局
    private RecyclerView mRecyclerView;
    private IGalleryArtistAdapter mIGalleryArtistAdapter;

    /**
     * Scratch list that setAdapterData clears at the start of every call, so it holds only the
     * rows built from the latest response.
     */
    private ArrayList<IGalleryArtistAdapterBean> mGalleryArtistList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. Refresh resets it to 1, and it is raised only after a
     * page that produced at least one row, so an empty or failed response leaves the same page to
     * be asked for again.
     */
    private int pageNum=1;
    /**
     * Stays 0 when no arguments are set, which sends false in the request, the same as
     * ARTIST_AUTH_TAG.
     */
    private int type;

    @Override
    protected void initContentView() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            type = arguments.getInt("type");
        }
        // Paired with the unregister in onDestroy; without this call the subscriber method below
        // receives no events.
        EventBus.getDefault().register(this);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);

        // 设置布局排列管理器 网格布局
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2,RecyclerView.VERTICAL,false);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mIGalleryArtistAdapter = new IGalleryArtistAdapter(getActivity(),this);
        mRecyclerView.setAdapter(mIGalleryArtistAdapter);

        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more indicator before the list restarts from page 1.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum=1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // When offline, load-more sends no request: it shows a toast and closes the
                // indicator, leaving pageNum unchanged.
                if(NetUtil.isNetworkAvailable(getContext())){
                    getServerData(false);
                }else{
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Triggers onRefresh, which makes the first request for page 1.
        mTwinklingRefreshLayout.startRefresh();

        // The shared load layout's retry action goes through the same refresh path, so a retry
        // after an error or empty state also restarts from page 1.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });

    }

    private void getServerData(boolean refresh) {
        // Page size is fixed at "10". The refresh argument is not read here; the page to fetch
        // comes only from pageNum.
        GetArtistListDataRequestApi api = new GetArtistListDataRequestApi(type==ARTIST_TAG?true:false, UserInfoUtil.getInstance().getAccountid(), pageNum+"", "10");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryArtistBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryArtistBean> galleryBaseModel, String message) {
                // Both indicators are closed, whichever gesture started the request.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                IGalleryArtistBean data = galleryBaseModel.getData();
                // A null payload shows the empty state on page 1 and the end-of-list footer on later pages.
                if(data==null){
                    if(pageNum==1){
                        mPublicLayout.dataNull(true);
                    }else{
                        mIGalleryArtistAdapter.addFooter(true);
                    }
                }else{
                    setAdapterData(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Error and failure both show the error state and close both indicators without
                // touching pageNum, so the next attempt asks for the same page.
                mPublicLayout.dataError(  false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryArtistBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException( galleryBaseModel.getResHeader(),getActivity());
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });

    }

    /**
     * On page 1 a non-empty artist list becomes one TYPE_ARTIST_TOP_LIST row, and each member then
     * becomes its own TYPE_ARTIST_LATEST_PRODUT_LIST row. For example, page 1 with 3 artists and 4
     * members gives 5 rows that replace the adapter contents, and pageNum becomes 2; page 2 with 4
     * members then appends 4 rows, and pageNum becomes 3.
     */
    private void setAdapterData(IGalleryArtistBean data) {
        mGalleryArtistList.clear();
        if(pageNum==1){
            List<ArtistBean> artistList = data.getArtistList();
            if(artistList!=null&&artistList.size()>0){
                IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_TOP_LIST);
                iGalleryArtistAdapterBean.setArtistList(artistList);
                mGalleryArtistList.add(iGalleryArtistAdapterBean);
            }
        }


        List<IGalleryArtistMemberBean> memberList = data.getMemberList();
        if(memberList!=null&&memberList.size()>0){
            for (IGalleryArtistMemberBean iGalleryArtistMemberBean : memberList) {
                IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST);
                iGalleryArtistAdapterBean.setIGalleryArtistMemberBean(iGalleryArtistMemberBean);
                mGalleryArtistList.add(iGalleryArtistAdapterBean);
            }
        }


        if(mGalleryArtistList.size()>0){
            // Removes an end-of-list footer left by an earlier empty page before the new rows are
            // shown.
            if (mIGalleryArtistAdapter.getFooterAddedState()){
                mIGalleryArtistAdapter.addFooter(false);
            }
            mPublicLayout.setContentVisible();

            if(pageNum==1){
                mIGalleryArtistAdapter.setItemList(mGalleryArtistList);
            }else{
                mIGalleryArtistAdapter.addItems(mGalleryArtistList);
            }
            pageNum++;
        }else{
            // With nothing to show, page 1 replaces the list with the empty state, while later
            // pages add the end-of-list footer; in both cases pageNum stays the same.
            if(pageNum==1){
                mPublicLayout.dataNull(true);
            }else{
                mIGalleryArtistAdapter.addFooter( true);
                Log.e("IgalleryArtist","没有更多内容了");
            }
        }

    }

    /**
     * Runs on the main thread because it changes adapter items and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(CommunityEventBusBean communityEventBusBean) {
        if (communityEventBusBean != null) {
            if ("focus_change".equals(communityEventBusBean.getTagTxt())) {
                // 关注/取消关注
                if (mIGalleryArtistAdapter != null && mIGalleryArtistAdapter.getItemCount()>0) {
                    for (int i = 0; i < mIGalleryArtistAdapter.getItemCount(); i++) {
                        // Only member rows carry an IGalleryArtistMemberBean, so the top artist
                        // row is skipped.
                        if(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST ==mIGalleryArtistAdapter.getItem(i).getType()){
                            IGalleryArtistMemberBean iGalleryArtistMemberBean = mIGalleryArtistAdapter.getItem(i).getIGalleryArtistMemberBean();
                            if (iGalleryArtistMemberBean!=null&&iGalleryArtistMemberBean.getId().equals(communityEventBusBean.getContentId())) {
                                // Base tag "1" sets the attention state to 0, and any other tag
                                // sets it to 1. The scan stops at the first member whose id
                                // matches the event's content id.
                                if ("1".equals(communityEventBusBean.getBaseTag())) {
                                    iGalleryArtistMemberBean.setAttentionState(0);
                                } else {
                                    iGalleryArtistMemberBean.setAttentionState(1);
                                }
                                break;
                            }
                        }
                    }
                }
                // Redraws every row, since the position of the changed row is not kept.
                mIGalleryArtistAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void itemClick(String tagTxt, int errPos, HomeArtListModel bean) {
        // Opens the detail screen with the clicked item and its position, passing 16 and true
        // unchanged.
        ArtBaseDetailActivity.launch(getContext(),16,true,errPos,bean);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_artist_layout;
    }
}
