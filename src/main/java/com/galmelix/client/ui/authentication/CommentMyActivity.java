/*
 * Shows a paged two-column list of comment messages, fetched 10 per page with a fixed type "2" and
 * a lastTimeData value taken from the previous response. Pull-to-refresh resets pageNum to 1 and
 * replaces the rows. Load-more requests the next page and appends it. The first load is started
 * from onResume, which refreshes only while the adapter has no rows. getServerData shares pageNum,
 * lastTimeData and emptyIndicator across calls.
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
import com.galmelix.client.httpApi.message.GetCommentMeMsgListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class CommentMyActivity extends IGalleryBaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a page with
     * rows, so an empty or failed load-more repeats the same page.
     */
    private int pageNum = 1;

    private comentMsgListAdapter mcomentMsgListAdapter;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    private ArrayList<CommentMeMsgBean> mCommentMeMsglist = new ArrayList<>();
    /**
     * Is null until the first success and is then overwritten by every successful response, even
     * an empty one. A refresh does not clear it, so it sends the value from the last response.
     */
    private String lastTimeData;

    private TextView errorTv;

    /**
     * Is false once rows have loaded and true again after an empty refresh. It decides whether an
     * empty load-more adds an end footer.
     */
    private boolean emptyIndicator = true;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CommentMyActivity.class));
    }

    protected void getNetData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.label_commet_me);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id
                .id_recycler_class_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.importantMsgProjectList);
        errorTv = findViewById(R.id.error_view_tv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mcomentMsgListAdapter = new comentMsgListAdapter(mActivity);
        mRecyclerView.setAdapter(mcomentMsgListAdapter);
        // Turns on load-more explicitly and disables overscroll, so the layout scrolls only for
        // refresh and load-more gestures.
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more before restarting from page 1, so only the refresh
                // indicator stays active.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum=1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks the network; without a connection it shows a toast and
                // stops the indicator without sending a request.
                if (NetUtil.isNetworkAvailable(CommentMyActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Double-tapping the title scrolls back to the top; a single tap does nothing.
        tvTitle.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        }));
    }

    /**
     * 获取我的消息
     */
    private void getServerData(final boolean isRefresh) {
        // Sends the fixed "2", the current page, a page size of "10" and the cursor from the last
        // response.
        GetCommentMeMsgListRequestApi getCommentMeMsgListRequestApi = new GetCommentMeMsgListRequestApi("2", pageNum + "", "10", lastTimeData);

        HttpEngine.getInstance().doHttpRequest(getCommentMeMsgListRequestApi, new HttpRequestListener<GalleryBaseModel<CommentMeMsglist>>() {
            @Override
            public void onSuccess(GalleryBaseModel<CommentMeMsglist> data, String tag) {
                // Both indicators are finished because this callback serves both refresh and
                // load-more requests.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mCommentMeMsglist = (ArrayList<CommentMeMsgBean>) data.getData().getMsgs();
                // The cursor is stored before the emptiness check, so even an empty reply moves it
                // forward.
                lastTimeData = data.getData().getLastTimeDate();
                if (mCommentMeMsglist != null && mCommentMeMsglist.size() > 0) {
                    if (mcomentMsgListAdapter.getFooterAddedState()) {
                        mcomentMsgListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    // Example: a refresh returning 10 rows calls setItemList and sets pageNum to
                    // 2. The next load-more asks for page 2 and appends with addItems.
                    pageNum++;
                    if (isRefresh) {
                        mcomentMsgListAdapter.setItemList(mCommentMeMsglist);
                    } else {
                        mcomentMsgListAdapter.addItems(mCommentMeMsglist);
                    }
                } else {
                    // An empty load-more adds an end footer only when rows exist. An empty refresh
                    // clears the adapter's rows and shows the empty text.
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
            public void onError(Throwable e) {
                // The indicators are stopped and the error goes to the base handler; pageNum and
                // the cursor stay unchanged.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<CommentMeMsglist> data, String tag) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The server's response header is passed to the shared handler with this activity
                // as context.
                HandleExceptionUtil.handleException(data.getResHeader(), CommentMyActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when the adapter is missing or has no rows. Returning to a filled list
        // keeps it, while an empty list, including on first display, loads page 1.
        if (mcomentMsgListAdapter == null || mcomentMsgListAdapter.getItemList().size() == 0) {
            mTwinklingRefreshLayout.startRefresh();
        }
    }

    protected void setActionBarDetail() {

    }

    protected void initData() {

    }

    @Override
    protected void setContentListener() {

    }

}
