/*
 * Shows the same paged comment grid as MyCommentActivity, hosted in a fragment. Paging follows the
 * same rules: pageNum and lastTimeDate are shared, emptyIndicator picks footer or empty text, and
 * startRefresh triggers the first load. Here both refresh indicators are closed in onAfter instead
 * of in each callback, the host activity is used as context, and the title double-tap is absent.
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
import com.galmelix.client.httpApi.message.GetMyCommentListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class MyCommentFragment extends IGalleryBaseFragment {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private comentMsgListAdapter mcomentMsgListAdapter;
    /**
     * Overwritten by each response, so it holds only the last page received.
     */
    private ArrayList<CommentMeMsgBean> mCommentMeMsglist = new ArrayList();
    /**
     * Only advanced after a page with items, so an empty load-more repeats the same page number
     * next time.
     */
    private int pageNum = 1;
    private TextView errorTv;
    /**
     * True until some page has items; it decides whether an empty load-more shows the end footer.
     */
    private boolean emptyIndicator = true;
    /**
     * The host activity, cast in initContentView; the fragment must sit in an IGalleryBaseActivity
     * or that cast throws ClassCastException.
     */
    private IGalleryBaseActivity mActivity;
    /**
     * Null before the first response, then replaced from each response and sent with the next
     * request.
     */
    private String lastTimeDate ;

    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }

    @Override
    protected void initContentView() {
        // Cast first because every later call here uses mActivity as the context.
        mActivity = (IGalleryBaseActivity) getActivity();
        mTwinklingRefreshLayout = (TwinklingRefreshLayout)rootView.findViewById(R.id.three_list_layout);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        errorTv = (TextView)rootView.findViewById(R.id.error_view_tv);


        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        // One dp is converted to pixels with the host activity as context.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(mActivity, 1), getResources().getColor(R.color.c2)));
        mcomentMsgListAdapter = new comentMsgListAdapter(mActivity);
        mRecyclerView.setAdapter(mcomentMsgListAdapter);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes a load-more indicator, then resets paging before reloading from page 1.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network the request is skipped and the load-more indicator is closed
                // immediately.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();
    }

    /**
     * Trace: a load-more on page 3 that returns items appends them and sets pageNum to 4. If it
     * returns none after earlier data, only the footer is added. The constant arguments "1" and
     * "10" are sent unchanged.
     */
    private void getServerData(final boolean isRefresh) {
        GetMyCommentListRequestApi getMyCommentListRequestApi = new GetMyCommentListRequestApi("1" , pageNum +"", "10" , lastTimeDate);
        HttpEngine.getInstance().doHttpRequest(getMyCommentListRequestApi, new HttpRequestListener<GalleryBaseModel<CommentMeMsglist>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentMeMsglist> responseInfo, String message) {
                mCommentMeMsglist = (ArrayList)responseInfo.getData().getMsgs();
                lastTimeDate = responseInfo.getData().getLastTimeDate();
                if (mCommentMeMsglist != null && mCommentMeMsglist.size() > 0) {
                    // Removes an end footer left by an earlier empty load-more when new items
                    // arrive.
                    if (mcomentMsgListAdapter.getFooterAddedState()) {
                        mcomentMsgListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    pageNum++;
                    if (isRefresh) {
                        mcomentMsgListAdapter.setItemList(mCommentMeMsglist);
                    } else {
                        mcomentMsgListAdapter.addItems(mCommentMeMsglist);
                    }
                } else {
                    if (!isRefresh) {
                        if (!emptyIndicator) {
                            mcomentMsgListAdapter.addFooter(true);
                        }
                    } else {
                        // An empty refresh resets emptyIndicator, empties the adapter and shows
                        // the no-data text.
                        emptyIndicator = true;
                        mcomentMsgListAdapter.clearList();
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    }
                }
            }

            @Override
            public void onError(Throwable errorInfo) {
                handleException(errorInfo);
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentMeMsglist> data, String errorMsg) {
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                // Closes both indicators here for every outcome, since success, error and failure
                // handlers above leave them running.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }
}
