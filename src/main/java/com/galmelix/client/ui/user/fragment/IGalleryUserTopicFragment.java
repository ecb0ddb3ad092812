/*
 * Lists a user's special topics page by page from GetUserSpecialListRequestApi in a
 * TopicRecyclerViewAdapter. initContentView reads the "uid" argument, sets up the list and its
 * footers, and starts through onRefresh; onMoreShow then appends later pages. pageNumber is the
 * shared paging state: it is reset to 1 on refresh and advanced after each non-empty page. An
 * empty or failed first page hides the list and shows a message in dataExceptionTv through
 * setTipView.
 */
package com.galmelix.client.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.ArtTopicListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetUserSpecialListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.user.adapter.TopicRecyclerViewAdapter;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.List;

public class IGalleryUserTopicFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    private String uid;
    private EasyRecyclerView topic_recyclerView;
    private TextView dataExceptionTv;
    private TopicRecyclerViewAdapter myAdapter;
    /**
     * One-based page number; it advances only after a non-empty page, so an empty or failed page
     * is asked for again.
     */
    private int pageNumber =1;
    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<ArtTopicListBean.ArtTopicBean> artTopicBeanList;

    /**
     * Stores the id under "uid", the key initContentView reads.
     */
    public static IGalleryUserTopicFragment newInstance(String param1) {
        IGalleryUserTopicFragment fragment = new IGalleryUserTopicFragment();
        Bundle args = new Bundle();
        args.putString("uid", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId(){
        return R.layout.fragment_igallery_usertopic;
    }

    @Override
    protected void initContentView() {
        uid = getArguments().getString("uid");
        topic_recyclerView = rootView.findViewById(R.id.topic_recyclerView);
        dataExceptionTv = rootView.findViewById(R.id.data_exception_tv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setReverseLayout(false);
        topic_recyclerView.setLayoutManager(manager);
        topic_recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(getContext(), 2.0F), getResources().getColor(R.color.color_f9f9f9)));
        initAdapter();
        topic_recyclerView.setAdapterWithProgress(myAdapter);
        topic_recyclerView.setRefreshListener(this);
        // Goes through onRefresh rather than getServerData so the first request always starts at
        // page 1.
        onRefresh();
    }

    /**
     * Requests page pageNumber with a size of "10" for uid, which has no fallback. isRefresh
     * decides whether rows replace or append, and whether a problem shows as a tip or pauses the
     * footer. The isAdded checks drop responses that arrive after the fragment has been detached.
     */
    private void getServerData(final boolean isRefresh) {
        GetUserSpecialListRequestApi getUserSpecialListRequestApi = new GetUserSpecialListRequestApi(uid, "" + pageNumber, "10");
        HttpEngine.getInstance().doHttpRequest(getUserSpecialListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtTopicListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtTopicListBean> result, String msg) {
                if (!isAdded()) {
                    return;
                }
                ArtTopicListBean artTopicListBean = result.getData();
                artTopicBeanList = artTopicListBean.getList();
                if(artTopicBeanList!=null&&artTopicBeanList.size()>0){
                    if (isRefresh) {
                        // Clearing first makes a refresh replace the old rows.
                        myAdapter.clear();
                        myAdapter.addAll(artTopicBeanList);
                    } else {
                        myAdapter.addAll(artTopicBeanList);
                    }
                    pageNumber ++;
                }else{
                    if(isRefresh){
                        // An empty first page hides the list and shows the no-data text instead.
                        setTipView(true,getString(R.string.public_loading_data_null));
                    }else {
                        // An empty later page ends paging by switching the footer to the no-more
                        // state.
                        if(myAdapter != null)
                            myAdapter.stopMore();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                // Errors are always reported; a refresh then shows the error text, and a load-more
                // pauses the footer so it can be retried.
                HandleExceptionUtil.handleException(throwable, getActivity());
                if (isRefresh) {
                    setTipView(true,getString(R.string.public_loading_date_errtxt));
                } else {
                    myAdapter.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtTopicListBean> result, String msg) {
                if (!isAdded()) {
                    return;
                }
                // The server's result header is reported, then handled like onError.
                HandleExceptionUtil.handleException(result.getResHeader(), getActivity());
                if (isRefresh) {
                    setTipView(true,getString(R.string.public_loading_date_errtxt));
                } else {
                    myAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * Shows either the message or the list, one at a time; the hide branch still sets the text.
     */
    private void setTipView(boolean isShow, String message){
        if (isShow){
            dataExceptionTv.setVisibility(View.VISIBLE);
            dataExceptionTv.setText(message);
            topic_recyclerView.setVisibility(View.GONE);
        }else {
            dataExceptionTv.setVisibility(View.GONE);
            dataExceptionTv.setText(message);
            topic_recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getServerData(true);
    }

    @Override
    public void onMoreShow() {
        // Loads only with a network; otherwise it shows a toast and pauses the footer.
        if (NetUtil.isNetworkAvailable(getContext())) {
            getServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            myAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * The more footer calls onMoreShow, tapping no-more resumes loading, and tapping the error
     * footer refreshes from page 1.
     */
    private void initAdapter() {
        myAdapter = new TopicRecyclerViewAdapter(getContext());
        myAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        myAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                myAdapter.resumeMore();
            }
        });
        myAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                onRefresh();
            }
        });
    }
}
