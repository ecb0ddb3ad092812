/*
 * Lists the user's comments in a two-column grid with pull-to-refresh and load-more paging.
 * pageNum and lastTimeDate are shared between both gestures. Refresh resets only pageNum to 1,
 * while lastTimeDate from the last response is sent on every request. The startRefresh call at the
 * end of initContentView triggers the first load through the refresh listener. getServerData
 * either replaces the list or appends to it, and uses emptyIndicator to choose between an end
 * footer and the empty-state text.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.comentMsgListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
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
public class MyCommentActivity extends IGalleryBaseActivity {

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private comentMsgListAdapter mcomentMsgListAdapter;
    /**
     * Replaced by each response's list, so it holds only the most recent page, not everything
     * shown.
     */
    private ArrayList<CommentMeMsgBean> mCommentMeMsglist = new ArrayList();
    /**
     * The next page to request. It is incremented only after a non-empty page, so an empty
     * load-more asks for the same page again next time.
     */
    private int pageNum = 1;
    private TextView errorTv;
    /**
     * Stays true until a page with items arrives. An empty load-more adds the end footer only when
     * this is false.
     */
    private boolean emptyIndicator = true;
    /**
     * Null on the first request; afterwards copied from each response and sent back with the next
     * one.
     */
    private String lastTimeDate ;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCommentActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_my_comment);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout)findViewById(R.id.three_list_layout);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        errorTv = (TextView)findViewById(R.id.error_view_tv);

        // The divider is given LinearLayoutManager.VERTICAL and a 1dp height converted to pixels,
        // even though the grid has two spans.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mcomentMsgListAdapter = new comentMsgListAdapter(mActivity);
        mRecyclerView.setAdapter(mcomentMsgListAdapter);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any running load-more indicator first so only one indicator is active.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Without a network no request is made; the toast appears and the load-more
                // indicator is closed at once.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(MyCommentActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // A double tap on the title scrolls back to the first item; a single tap is ignored.
        tvTitle.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            @Override
            public void doubleClick() {
                if(mRecyclerView != null){
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }));
        // Starts the first load through the onRefresh listener set above.
        mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Trace: a refresh with pageNum 1 returns items, so setItemList runs and pageNum becomes 2. A
     * later load-more that returns nothing adds the footer because emptyIndicator is now false,
     * and pageNum stays 2. The constant arguments "1" and "10" are sent unchanged.
     */
    private void getServerData(final boolean isRefresh) {
        GetMyCommentListRequestApi getMyCommentListRequestApi = new GetMyCommentListRequestApi("1" , pageNum +"", "10" , lastTimeDate);
        HttpEngine.getInstance().doHttpRequest(getMyCommentListRequestApi, new HttpRequestListener<GalleryBaseModel<CommentMeMsglist>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentMeMsglist> responseInfo, String message) {
                // Both indicators are finished because this callback serves both refresh and
                // load-more.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mCommentMeMsglist = (ArrayList)responseInfo.getData().getMsgs();
                lastTimeDate = responseInfo.getData().getLastTimeDate();
                if (mCommentMeMsglist != null && mCommentMeMsglist.size() > 0) {
                    // Removes an end footer shown earlier once new items arrive.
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
                    // An empty refresh clears the list and shows the empty text. An empty
                    // load-more on a list that never had items adds nothing.
                    if (!isRefresh) {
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
            public void onError(Throwable errorInfo) {
                // Both indicators are closed before the error is handed to the base class handler.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(errorInfo);
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentMeMsglist> data, String errorMsg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(data.getResHeader(), MyCommentActivity.this);
            }
        });
    }
}
