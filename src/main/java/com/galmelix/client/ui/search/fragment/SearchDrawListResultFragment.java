/*
 * Shows drawing-list search results in a two-column grid with pull-to-refresh, load-more driven by
 * the adapter's more footer, and no-more and error footers. Every request goes through
 * getServerData with type argument "7" and page size "20". A refresh resets pageNumber to 0 and
 * bumps requestGeneration, so a success reply from an earlier generation is ignored. A refresh can
 * come from a pull, an error-footer tap, a public-layout retry, onRefresh(String) or an
 * IGallerySearchEventBean event. setAdapterData replaces the list on refresh, appends otherwise,
 * and moves the page forward after each non-empty page. Tapping an item opens either a
 * picture-book detail or an art-detail pager built from the non-picture-book items.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.drawinglist.adapter.DrawingListSortResultViewHolder;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingListSortItemDecoration;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索父页面-绘单
 *
 */

public class SearchDrawListResultFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, MyDoubleClickCallBack{
    private String keyWord;
    /**
     * Zero-based page index for the next request. It is incremented only when a page comes back
     * non-empty.
     */
    private int pageNumber;

    /**
     * Goes up with each refresh request; replies from an older generation are dropped.
     */
    private int requestGeneration = 0;
    private RecyclerArrayAdapter<DrawingListBean> mSortResultAdapter;
    private EasyRecyclerView mRecyclerView;
    private String queryTime;
    private String typeId, label;
    private boolean mIsRestoredToTop;

    /**
     * Only the keyword is stored; initContentView reads it back.
     */
    public static SearchDrawListResultFragment newInstance(String keyWord){
        SearchDrawListResultFragment fragment=new SearchDrawListResultFragment();
        Bundle bundle=new Bundle();
        bundle.putString("keyWord",keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentView() {
        // Registers for IGallerySearchEventBean events, which restart the search; onDestroy
        // unregisters. initContentView itself sends no request, so the first load comes from
        // onRefresh(String) or such an event.
        EventBus.getDefault().register(this);
        keyWord=getArguments().getString("keyWord");
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.mRecyclerView_result);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        DrawingListSortItemDecoration itemDecoration = new DrawingListSortItemDecoration(getResources().getDimensionPixelSize(R.dimen.space5), getActivity());
        mRecyclerView.addItemDecoration(itemDecoration);
        initAdapter();
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mSortResultAdapter);
        // Pull-to-refresh on the recycler reaches the no-argument onRefresh below.
        mRecyclerView.setRefreshListener(this);

        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                // Retry from the public layout reloads from page 0 with the current keyword.
                onRefresh();
            }
        });
    }


    /**
     * 初始化绘单搜索结果适配器
     */
    private void initAdapter() {
        // These layouts are the ones shown by showEmpty and showError in the request callbacks.
        mRecyclerView.setEmptyView(R.layout.recycler_view_no_data);
        mRecyclerView.setErrorView(R.layout.recycler_view_error);
        mSortResultAdapter = new RecyclerArrayAdapter<DrawingListBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DrawingListSortResultViewHolder(parent, getActivity());
            }
        };
        mSortResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items with an empty drawlist id do nothing. Items whose ifPictureBook is "1"
                // open the picture-book detail; any other item opens the art-detail pager.
                if (mSortResultAdapter != null && CommonUtils.notEmpty(mSortResultAdapter.getItem(position).getDrawlistId())) {
                    if("1".equals(mSortResultAdapter.getItem(position).getIfPictureBook())){
                        PicStoryDetailsActivity.launch(getActivity(),mSortResultAdapter.getItem(position).getDrawlistId());
                    }else {
                        HomeArtListModel artModel = new HomeArtListModel();
                        List<HomeArtsListItemBean> list = new ArrayList<>();
                        // mPos converts the adapter position into an index within the filtered
                        // list. Example: items [book A, B, C] with C tapped at position 2 give
                        // list [B, C] and mPos 1.
                        int mPos = position;
                        for (int i = 0; i < mSortResultAdapter.getAllData().size() && i < mSortResultAdapter.getAllData().size(); i++) {
                            if (!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                if (position == i) {
                                    mPos = list.size();
                                }
                                HomeArtsListItemBean<DrawingListBean> artVo = new HomeArtsListItemBean();
                                artVo.setType("draw");
                                artVo.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                list.add(artVo);
                            }
                        }
                        artModel.setList(list);

                        // The pager receives the filtered list and mPos, so it opens at the tapped
                        // item.
                        ArtBaseDetailActivity.launch(getContext(), keyWord, 57, 0, 20, false, mPos, artModel);
                    }

                }
            }
        });

        // When the more footer comes into view, onMoreShow is called on this fragment to load the
        // next page.
        mSortResultAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mSortResultAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space,
                new RecyclerArrayAdapter.OnNoMoreListener() {
                    @Override
                    public void onNoMoreShow() {

                    }

                    @Override
                    public void onNoMoreClick() {
                        // Tapping the no-more footer resumes load-more, so another page is tried.
                        mSortResultAdapter.resumeMore();
                    }
                });
        mSortResultAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer restarts the search from page 0.
                onRefresh();
            }
        });
    }

    /**
     * 获取服务器数据
     */
    private void getServerData(final boolean isRefresh){
        // Only refreshes bump the generation. A load-more captures the current value, so its
        // success reply is also dropped if a refresh starts before it arrives.
        if (isRefresh) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // The recycler is shown before the reply so an earlier empty or error view does not stay
        // on screen.
        mRecyclerView.showRecycler();
        CommunitySearchRequestApi requestApi=new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(),"7",
                keyWord, pageNumber+"", "20", "");
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> response, String msg) {
                // Replies that arrive after the fragment has left its activity are dropped before
                // any view is touched.
                if (getActivity() == null) {
                    return;
                }
                if (generation != requestGeneration) return;
                IGallerySearchDataBean bean = response.getData();
                setAdapterData(bean.getLstDrawList(), isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(throwable, getActivity());
                // A failed refresh shows the error view and the public layout's error state. A
                // failed load-more only pauses load-more and keeps the items already loaded.
                if(isRefresh){
                    mRecyclerView.showError();
                    mPublicLayout.dataNull(false);
                } else {
                    mSortResultAdapter.pauseMore();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> response, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
                if(isRefresh){
                    mRecyclerView.showError();
                    mPublicLayout.dataNull(false);
                } else {
                    mSortResultAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * 设置绘单搜索结果数据
     */
    private void setAdapterData(List<DrawingListBean> listVosPager, boolean isRefresh) {
        // A non-empty page moves pageNumber forward and clears the list first on refresh. Example:
        // a refresh returns 20 items, pageNumber goes from 0 to 1, and the next onMoreShow
        // requests "1". An empty refresh shows the empty view; an empty load-more stops load-more
        // and shows the no-more footer.
        if (CommonUtils.notEmpty(listVosPager)) {
            pageNumber++;
            if (isRefresh) {
                mSortResultAdapter.clear();
            }
            mSortResultAdapter.addAll(listVosPager);
            mRecyclerView.showRecycler();
            mPublicLayout.setContentVisible();
        } else {
            if(isRefresh){
                mRecyclerView.showEmpty();
                mPublicLayout.dataNull(false);
            }else{
                mRecyclerView.showRecycler();
                mSortResultAdapter.stopMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMoreShow() {
        // Loads the next page only when the network is available; otherwise it shows a toast and
        // sends no request.
        if (NetUtil.isNetworkAvailable(getContext())) {
            getServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh(String keyword){
        // Takes a new keyword from the host and restarts at page 0. The request is sent only once
        // initContentView has set mRecyclerView, so an earlier call just stores the keyword.
        queryTime = "";
        pageNumber = 0;
        keyWord = keyword;
        if (null != mRecyclerView) {
            getServerData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchWorkProcess(IGallerySearchEventBean bean) {
        // A search event adopts its keyword, clears the current results at once, then reloads from
        // page 0.
        if (bean != null ) {
            keyWord = bean.getKeyWord();
            pageNumber = 0;
            mSortResultAdapter.clear();
            getServerData(true);
        }
    }
    /** PullRefreshListener **/

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current keyword and restarts from page 0.
        queryTime = "";
        pageNumber = 0;
        getServerData(true);
    }

    @Override
    public void onDoubleClick() {
        // A double-click scrolls the results back to the first item.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.search_drawlist_result_fragment;
    }
}
