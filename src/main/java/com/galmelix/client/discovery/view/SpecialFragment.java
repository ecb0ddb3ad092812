package com.galmelix.client.discovery.view;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.SpecialMoreAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryFindSpecial;
import com.galmelix.client.bean.newbean.IGalleryFindSpecialListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.GetFindSpecialListDataRequestApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

/**
 * Shows the paged list of topics in a six-column grid, with pull-to-refresh and load-more. Both
 * gestures go through getServerData, which passes isRefresh to onSuccess to choose between
 * replacing and appending items. pageNum and emptyIndicator carry state across requests: pageNum
 * picks the next page, and emptyIndicator records whether any items are on screen.
 */
public class SpecialFragment extends IGalleryBaseFragment {
    private SpecialMoreAdapter mSpecialMoreAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArrayList<IGalleryFindSpecial> mItemList;
    private Activity mActivity;

    /**
     * Stays true until a page with items arrives and becomes true again after an empty refresh.
     * While it is true, an empty load-more adds no end-of-list footer.
     */
    private boolean emptyIndicator = true;
    private int pageNum = 1;


    @Override
    protected void initContentView() {
        mActivity = getActivity();
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Six spans per row; the adapter decides how many spans each item takes.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,
                6, RecyclerView.VERTICAL, false));
        mSpecialMoreAdapter = new SpecialMoreAdapter(mActivity);
        mRecyclerView.setAdapter(mSpecialMoreAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh cancels any pending load-more and restarts paging from 1.
                SpecialFragment.this.mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                SpecialFragment.this.mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks connectivity before asking; a refresh goes straight to the
                // request.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    SpecialFragment.this.mTwinklingRefreshLayout.finishLoadmore();
                }

            }

        });
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });
        // Set up after the listener and retry hook are in place, so this first refresh already
        // runs the full load path for page 1.
        mTwinklingRefreshLayout.startRefresh();
    }

    private void getServerData(final boolean isRefresh) {
        // Requests ten topics for the current page with an empty first argument; page and size are
        // sent as strings.
        GetFindSpecialListDataRequestApi mApi = new GetFindSpecialListDataRequestApi("", pageNum + "", "10");

        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<IGalleryFindSpecialListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryFindSpecialListBean> response, String errorcode) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mItemList = (ArrayList<IGalleryFindSpecial>) response.getData().getList();

                if (mItemList != null && mItemList.size() > 0) {
                    mPublicLayout.setContentVisible();
                    if (mSpecialMoreAdapter.getFooterAddedState()) {
                        mSpecialMoreAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    // pageNum advances only on a non-empty page. For example, a refresh returning
                    // 10 items leaves pageNum at 2 and replaces the list; a later empty load-more
                    // adds the footer and leaves pageNum at 2.
                    pageNum++;
                    if (isRefresh) {
                        mSpecialMoreAdapter.setItemList(mItemList);
                    } else {
                        mSpecialMoreAdapter.addItems(mItemList);
                    }
                } else {
                    // An empty refresh clears what was shown and switches to the empty state. An
                    // empty load-more only marks the end of the list.
                    if (isRefresh) {
                        mSpecialMoreAdapter.clearList();
                        mSpecialMoreAdapter.notifyDataSetChanged();
                        emptyIndicator = true;
                        mPublicLayout.dataNull(true);
                    } else {
                        if (!emptyIndicator) {
                            mSpecialMoreAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                handleException(ex);
                // The error layout covers the screen only for a refresh, so a failed load-more
                // keeps the items already loaded.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryFindSpecialListBean> data, String errorCode) {
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
                // As in onError, a failed load-more leaves the current list visible and only
                // closes the spinners.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.find_special_more_layout;
    }
}
