/*
 * Shows a paged list of comments addressed to the user inside a pull-to-refresh layout, loading
 * each page from the server through HttpEngine. Pull-to-refresh resets pageNum to 1 and replaces
 * the adapter contents, while load-more appends the next page; both go through getServerData,
 * which advances pageNum only when a page comes back non-empty. pageNum, emptyIndicator and
 * lastTimeData are shared between calls and carry state from one response into the next request.
 * onResume starts a refresh whenever the adapter holds no items, so the first load happens there.
 */
package com.galmelix.client.ui.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.comentMsgListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.CommentMeMsgBean;
import com.galmelix.client.bean.newbean.CommentMeMsglist;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.GetCommentMeMsgListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 评论我的
 */
public class CommentMyFragment extends IGalleryBaseFragment {

    private IGalleryBaseActivity mActivity;

    private ArrayList<CommentMeMsgBean> mCommentMeMsglist = new ArrayList<>();//评论我的列表

    private RecyclerView mRecyclerView;

    /**
     * Next page to request, 1-based; reset to 1 on refresh and incremented after each non-empty
     * page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageNum = 1;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * True while the list shows nothing; it decides whether an empty load-more response adds the
     * end-of-list footer.
     */
    private boolean emptyIndicator = true;

    private TextView errorTv;

    private comentMsgListAdapter mcomentMsgListAdapter;

    /**
     * Value taken from the previous response and sent with the next request; it starts null and is
     * not cleared by pull-to-refresh.
     */
    private String lastTimeData;


    @Override
    protected void initContentView() {
        mActivity = (IGalleryBaseActivity) getActivity();
        mTwinklingRefreshLayout = rootView.findViewById(R.id.twinklingRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        errorTv = rootView.findViewById(R.id.error_view_tv);

        // Two-column grid, while the divider below is built for a vertical list with a 1dp line in
        // color c2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));

        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(mActivity, 1), getResources().getColor(R.color.c2)));

        mcomentMsgListAdapter = new comentMsgListAdapter(mActivity);

        mRecyclerView.setAdapter(mcomentMsgListAdapter);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any running load-more indicator before resetting, so the two gestures do
                // not both show progress.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Connectivity is checked first; without a network no request is sent, so the
                // toast is shown and the load-more indicator is closed right here.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    getServerData(false);
                } else {
                    CommentMyFragment.this.showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    //请求服务器,获取详情数据
    private void getServerData(final boolean isfresh) {
        // The page number is sent as a string together with fixed arguments and lastTimeData.
        GetCommentMeMsgListRequestApi requestApi =
                new GetCommentMeMsgListRequestApi("2",pageNum + "","10",lastTimeData);
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<CommentMeMsglist>>() {

                    @Override
                    public void onSuccess(GalleryBaseModel<CommentMeMsglist> commonModel, String throwable) {
                        mCommentMeMsglist = (ArrayList<CommentMeMsgBean>)commonModel.getData().getMsgs();
                        lastTimeData = commonModel.getData().getLastTimeDate();
                        if (mCommentMeMsglist != null && mCommentMeMsglist.size() > 0) {
                            // A non-empty page means the end has not been reached, so any
                            // end-of-list footer shown earlier is removed.
                            if (mcomentMsgListAdapter.getFooterAddedState()) {
                                mcomentMsgListAdapter.addFooter(false);
                            }
                            emptyIndicator = false;
                            errorTv.setVisibility(View.GONE);
                            // pageNum advances only on data; an empty page leaves it unchanged, so
                            // the next load-more asks for the same page again.
                            ++pageNum;
                            if (isfresh) {
                                mcomentMsgListAdapter.setItemList(mCommentMeMsglist);
                            } else {
                                mcomentMsgListAdapter.addItems(mCommentMeMsglist);
                            }
                        } else {//没有更多数据
                            // Empty response on load-more shows the footer only if earlier items
                            // exist; on refresh the list is cleared and the empty-data text is
                            // shown instead.
                            if (!isfresh) {
                                if (!emptyIndicator) {
                                    mcomentMsgListAdapter.addFooter(true);
                                }
                            } else {
                                emptyIndicator = true;
                                mcomentMsgListAdapter.clearList();
                                errorTv.setVisibility(View.VISIBLE);
                                errorTv.setText(R.string.public_loading_data_null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommentMyFragment.this.handleException(e);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<CommentMeMsglist> commonModel, String b) {
                        HandleExceptionUtil.handleException(commonModel.getResHeader(), mActivity);
                    }

                    @Override
                    public void onAfter() {
                        // Both indicators are closed here rather than in each outcome handler.
                        mTwinklingRefreshLayout.finishLoadmore();
                        mTwinklingRefreshLayout.finishRefreshing();
                    }

                }

        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the fragment while the list is empty, which also covers the
        // first display.
        if (mcomentMsgListAdapter == null || mcomentMsgListAdapter.getItemList().size() == 0)
            mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }
}
