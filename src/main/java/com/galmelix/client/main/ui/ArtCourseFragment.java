/*
 * Shows a paged list of art course videos for one label id taken from the fragment arguments, with
 * pull-to-refresh and load-more at the end of the list. initContentView reads the arguments, wires
 * the list and adapter, then starts a first refresh. A refresh and the load-more callback both go
 * through loadData, which requests ten items for page mCurrentPageNum. Each successful response
 * goes to setData, which clears the list on refresh, appends the page and advances the page
 * counter. Errors show the full-page error on refresh, or only pause load-more otherwise.
 */
package com.galmelix.client.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetArtCourseVideoListByLabelApi;
import com.galmelix.client.main.adapter.ArtCourseViewHolder;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

/**
 * 功能描述：艺术课程主页面
 */
public class ArtCourseFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {
    private EasyRecyclerView mActivityListFRV;

    /**
     * Next page to request, starting at 1. Every refresh resets it, and only setData advances it,
     * after a page that brings items. A failed page keeps the same number, so the next load-more
     * asks for that page again.
     */
    private int mCurrentPageNum = 1;
    private RecyclerArrayAdapter<ArtCourseBean> mAdapter;
    /**
     * Label id from the arguments. It decides which branch loadData takes and is handed to the
     * detail screen when an item is tapped.
     */
    private String id;

    @Override
    protected void initContentView() {
        // initData must run first because it fills id and the title before onRefresh below sends
        // the first request.
        initData();
        mActivityListFRV = (EasyRecyclerView) rootView.findViewById(R.id.more_activity_recycler_view);
        mActivityListFRV.setEmptyView(R.layout.item_empty_layout);
        mActivityListFRV.setRefreshListener(this);
        mActivityListFRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        initAdapter();
        mActivityListFRV.getRecyclerView().setHasFixedSize(true);
        mActivityListFRV.setAdapterWithProgress(mAdapter);
        // Retry from the public load layout's error state reloads from page 1.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                onRefresh();
            }
        });
        // The first load takes the same path as a pull-down refresh.
        onRefresh();

    }

    private void initAdapter() {
        mAdapter = new RecyclerArrayAdapter<ArtCourseBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ArtCourseViewHolder(parent, getContext());
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (mAdapter != null && CommonUtils.notEmpty(mAdapter.getAllData())){
                    // Passes the whole loaded list and the tapped position to the detail screen,
                    // with 1 and 10, the same values as the first page number and the page size
                    // used for requests here.
                    ArtBaseDetailActivity.launchVideoArtCourse(getContext(),id,mAdapter.getAllData(),position,1,10);
                }
            }
        });
        // Footer shown at the end of the list. Reaching it calls onMoreShow on this fragment,
        // which is passed here as the listener.
        mAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer turns load-more back on, so a later page can still be
                // fetched.
                mAdapter.resumeMore();
            }
        });

        mAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from page 1 instead of retrying only the page
                // that failed.
                onRefresh();
            }
        });
    }

    /**
     * 初始化参数
     */
    private void initData(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            id = bundle.getString("id");
            String title = bundle.getString("title");
            tvTitle.setText(title);
        }
    }


    /**
     * 分类下的视频列表
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // A refresh restarts at page 1, while load-more keeps the current page number.
        if (isRefresh) {
            mCurrentPageNum = 1;
        }
        // With an id, the work goes to getMoreVideoList. Otherwise the label request below is sent
        // with the empty or null id, and its data list is used as returned.
        if(!TextUtils.isEmpty(id)){
            getMoreVideoList(isRefresh);
        }else {
            GetArtCourseVideoListByLabelApi getArtCourseVideoListApi = new GetArtCourseVideoListByLabelApi(id,String.valueOf(mCurrentPageNum), String.valueOf(10));
            HttpEngine.getInstance().doHttpRequest(getArtCourseVideoListApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

                @Override
                public void onSuccess(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                    mPublicLayout.setContentVisible();
                    ArtCourseDataList articleDataList = response.getData();
                    setData(articleDataList, isRefresh);
                }

                @Override
                public void onError(Throwable throwable) {
                    handleException(throwable, false);

                    // A failed refresh replaces the whole page with the error layout. A failed
                    // later page only pauses the load-more footer, so items already shown stay in
                    // place.
                    if (isRefresh) {
                        mPublicLayout.dataError(false);
                    } else {
                        mAdapter.pauseMore();
                    }

                }

                @Override
                public void onFailed(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                    // The server answered with a failure, so its response header goes to the
                    // shared handler before the same refresh or load-more split as onError.
                    HandleExceptionUtil.handleException(response.getResHeader(), getContext());
                    if (isRefresh) {
                        mPublicLayout.dataError(false);
                    } else {
                        mAdapter.pauseMore();
                    }
                }
            });
        }

    }

    /**
     *更多分类列表获取视频
     * @param isRefresh
     */
    private void getMoreVideoList(boolean isRefresh){
        if (isRefresh) {
            mCurrentPageNum = 1;
        }
        GetArtCourseVideoListByLabelApi getArtCourseVideoListApi = new GetArtCourseVideoListByLabelApi(id,String.valueOf(mCurrentPageNum), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getArtCourseVideoListApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                mPublicLayout.setContentVisible();
                ArtCourseDataList data = response.getData();
                // This response carries its items under videos. Copying them into the data list
                // lets setData read the list the same way for both requests. If videos is null,
                // the data list is left as returned.
                if(data != null && data.getVideos() != null) {
                    data.setDataList(data.getVideos());
                }
                setData(data, isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable, false);
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                } else {
                    mAdapter.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                HandleExceptionUtil.handleException(response.getResHeader(),getContext());
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                } else {
                    mAdapter.pauseMore();
                }
            }
        });
    }
    private void setData(ArtCourseDataList articleDataList, boolean isRefresh) {
        // A null or empty page is treated as the end of the data. On refresh the empty view shows;
        // on load-more stopMore switches the footer to the no-more layout.
        if (articleDataList != null && CommonUtils.notEmpty(articleDataList.getDataList())) {
            if (isRefresh) {
                // Old items are cleared only once a non-empty first page has arrived, so a failed
                // refresh leaves them in the adapter.
                mAdapter.clear();
                mActivityListFRV.showRecycler();
            }
            // The counter advances only after a non-empty page. For example, a refresh sets it to
            // 1, the page-1 result makes it 2, and the next load-more then asks for page 2.
            mCurrentPageNum = mCurrentPageNum + 1;
            mAdapter.addAll(articleDataList.getDataList());
        } else {
            if (isRefresh) {
                mActivityListFRV.showEmpty();
            } else {
                mActivityListFRV.showRecycler();
                if (mAdapter != null)
                    mAdapter.stopMore();
            }
        }
    }
    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onMoreShow() {
        // Checks the network before asking for the next page. Without a network the footer is
        // paused rather than stopped, so loading more can resume later.
        if (NetUtil.isNetworkAvailable(getContext()))
            loadData(false);
        else {
            showToast(R.string.public_loading_net_null_errtxt);
            if (mAdapter != null)
                mAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_activity;
    }
}
