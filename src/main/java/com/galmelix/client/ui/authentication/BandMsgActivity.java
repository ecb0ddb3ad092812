/*
 * Shows a paged two-column list of messages fetched through GetBindMsgListRequestApi for the
 * logged-in account, 10 per page. Pull-to-refresh, onRestart and a matching activity result reset
 * pageNum to 1 and replace the list. Load-more requests the next page and appends it. Every
 * request goes through getServerData, which shares pageNum and emptyIndicator across calls. These
 * two fields decide which page comes next and whether an empty reply adds an end footer or shows
 * the empty text.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.BandMsgListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.BandMsgBean;
import com.galmelix.client.bean.newbean.BandMsglistbean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.message.GetBindMsgListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class BandMsgActivity extends IGalleryBaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * Next page to request, starting at 1. It is reset to 1 before each refresh and incremented
     * only after a page returns rows, so an empty or failed page is asked for again on the next
     * load-more.
     */
    private int pageNum = 1;

    private BandMsgListAdapter mSysMsgListAdapter;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;

    /**
     * Holds only the latest page from the server and is replaced on every success; it is then
     * passed to the adapter through setItemList or addItems.
     */
    private ArrayList<BandMsgBean> mBandMsgList = new ArrayList<>();

    /**
     * Is false once a page with rows has loaded and true again after an empty refresh. Starting
     * true means an empty load-more before any rows exist adds no end footer.
     */
    private boolean emptyIndicator = true;

    /**
     * Matched in onActivityResult; a result carrying this code and isRefresh=true reloads from
     * page 1.
     */
    private final int REQUESTCODE_SYS_MESS = 1;

    private TextView errorTv;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BandMsgActivity.class));
    }

    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), BandMsgActivity.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity discards the paging position and replaces the list with a
        // fresh first page.
        pageNum = 1;
        getServerData(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.message_list;
    }

    @Override
    protected void initContentView() {

        tvTitle.setText(R.string.label_band);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id
                .id_recycler_class_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.importantMsgProjectList);
        errorTv = findViewById(R.id.error_view_tv);
        // Rows are laid out two per line in a vertical grid, with a 1dp divider in color c2
        // between them.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));

        mSysMsgListAdapter = new BandMsgListAdapter(mActivity);
        mRecyclerView.setAdapter(mSysMsgListAdapter);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more before the reload, so only the refresh indicator
                // stays active.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {//上拉加载更多
                mTwinklingRefreshLayout.finishRefreshing();
                // Only load-more checks the network first; a refresh sends the request without
                // this check.
                if (NetUtil.isNetworkAvailable(BandMsgActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Starts a refresh from code, which runs onRefresh above and so makes the first
        // getServerData(true) call.
        mTwinklingRefreshLayout.startRefresh();

        // Double-tapping the title scrolls the list back to the top; a single tap does nothing.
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
     * Requests page pageNum with size "10". Each callback finishes both indicators, because the
     * caller may have been either a refresh or a load-more.
     */
    private void getServerData(final boolean isRefresh) {
        GetBindMsgListRequestApi api = new GetBindMsgListRequestApi(UserInfoUtil.getInstance().getAccountid(), pageNum + "", "10");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BandMsglistbean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<BandMsglistbean> data, String tag) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

                // A null list takes the empty branch below. Example: page 1 returns 10 rows, so
                // pageNum becomes 2. A load-more then gets 0 rows, emptyIndicator is false, a
                // footer is added and pageNum stays 2.
                mBandMsgList = (ArrayList<BandMsgBean>) data.getData().getMsgs();
                if (mBandMsgList != null && mBandMsgList.size() > 0) {
                    // Rows arrived, so any end footer left by an earlier empty load-more is
                    // removed.
                    if (mSysMsgListAdapter.getFooterAddedState()) {
                        mSysMsgListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    pageNum++;
                    if (isRefresh) {
                        mSysMsgListAdapter.setItemList(mBandMsgList);
                    } else {
                        mSysMsgListAdapter.addItems(mBandMsgList);
                    }
                } else {
                    // An empty load-more only marks the end of the list. An empty refresh clears
                    // the rows and shows the no-data text.
                    if (!isRefresh) {
                        if (!emptyIndicator) {
                            mSysMsgListAdapter.addFooter(true);
                        }
                    } else {
                        mSysMsgListAdapter.clearList();
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                        emptyIndicator = true;
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

            }

            @Override
            public void onFailed(GalleryBaseModel<BandMsglistbean> data, String tag) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The server's response header is passed on so the shared handler can react to the
                // failure code.
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the matching request code with a non-null result intent is checked; isRefresh
        // defaults to false.
        if (requestCode == REQUESTCODE_SYS_MESS && data != null) {
            if (data.getBooleanExtra("isRefresh", false)) {
                pageNum = 1;
                getServerData(true);
            }
        }
    }

    @Override
    protected void setContentListener() {

    }

}
