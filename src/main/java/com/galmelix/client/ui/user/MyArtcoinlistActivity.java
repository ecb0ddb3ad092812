/*
 * Shows the logged-in account's art coin history as a two-column grid, fetched from the server
 * each time the pull-to-refresh layout refreshes. initContentView sets up the grid, adapter and
 * refresh listener, then calls startRefresh so the first load runs through the same onRefresh path
 * as a manual pull. getServerData sends a request built from the account id. On success it
 * replaces the adapter's list, or hides the list and shows errorTv when the server returns
 * nothing. Load more is turned off, so each refresh reloads the whole history rather than paging.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtaddListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtHistoryBean;
import com.galmelix.client.bean.newbean.ArtcoinHistoryDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.wallet.MyArtcoinsCheckHistoryRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.ComplaintActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class MyArtcoinlistActivity extends IGalleryBaseActivity {
    /**
     * Holds the list from the last server response; each successful response replaces it wholesale
     * rather than appending to it.
     */
    private ArrayList<ArtHistoryBean> mArtHistoryBean;
    private String pagecount;
    private ArtaddListAdapter mArtaddListAdapter;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private final int ORDER_INFO_UPDATE_SUCC = 1;
    private TextView errorTv;

    public MyArtcoinlistActivity(){
        // Starts as an empty list so the field is non-null before the first response arrives.
        mArtHistoryBean = new ArrayList<>();
        pagecount = "10";

    }

    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyArtcoinlistActivity.class));
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyArtcoinlistActivity.class));
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.record_myartcoin_title_txt);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout)findViewById(R.id.rf_refresh_list);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        errorTv = rootView.findViewById(R.id.error_view_tv);
        // Two-column vertical grid; the divider draws 1dp lines in color c2, with dip2px
        // converting 1dp to pixels for the screen density.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mArtaddListAdapter = new ArtaddListAdapter(mActivity);
        mRecyclerView.setAdapter(mArtaddListAdapter);
        // Only pull-down refresh is offered, so every request fetches the full history for the
        // account.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any pending load-more indicator before the refresh starts, so only one
                // indicator is active at a time.
                mTwinklingRefreshLayout.finishLoadmore();
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                if(NetUtil.isNetworkAvailable(MyArtcoinlistActivity.this)) {
                    getServerData(false);
                }else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Fires onRefresh in code, so the initial fetch and a manual pull share one path through
        // getServerData.
        mTwinklingRefreshLayout.startRefresh();
        // initData only calls getCacheData, whose body is empty here, so this step adds nothing to
        // the load.
        initData();
    }

    /**
     * Shows a dialog that can't be dismissed, then requests the history for the logged-in account
     * id and routes the three outcomes to the view; each of the three callbacks finishes both
     * refresh indicators.
     */
    private void getServerData(boolean bol) {
        showDialogNotCanDismiss("");
        MyArtcoinsCheckHistoryRequestApi mMyArtcoinsCheckHistoryRequestApi = new MyArtcoinsCheckHistoryRequestApi(UserInfoUtil.getInstance().getAccountid());
        HttpEngine.getInstance().doHttpRequest(mMyArtcoinsCheckHistoryRequestApi, new HttpRequestListener<GalleryBaseModel<ArtcoinHistoryDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtcoinHistoryDataBean> mData, String message) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();

                // A success response is expected to carry a data object; a null or empty coin list
                // inside it falls into the empty-state branch below.
                ArrayList<ArtHistoryBean> mData1 = mData.getData().getArtCoin();
                mArtHistoryBean = mData1;
                // The empty case hides the whole refresh layout, not just the grid, so only the
                // "no data" text is visible.
                if (mArtHistoryBean == null || mArtHistoryBean.size() <= 0) {
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(R.string.public_loading_data_null);
                    mTwinklingRefreshLayout.setVisibility(View.GONE);
                } else {
                    errorTv.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                    mArtaddListAdapter.setItemList(mArtHistoryBean);
                }
            }
            @Override
            public void onError(Throwable e) {
                handleException(e);
                errorTv.setVisibility(View.VISIBLE);
                // The text shown is the throwable's own message; the list keeps whatever it held
                // before.
                errorTv.setText(e.getMessage());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtcoinHistoryDataBean> model, String message) {
                hideDialog();
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(model.getMsg());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The response header goes to the app-wide handler after the server's message has
                // been shown.
                HandleExceptionUtil.handleException(model.getResHeader(), mActivity);
            }
        });
    }



    @Override
    protected void setContentListener() {

    }

    protected void initData() {

        getCacheData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Puts a complaint button on the right of the action bar that opens ComplaintActivity.
     */
    protected void setActionBarDetail() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.complaint_txt);
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintActivity.startActivity(mActivity);
            }
        });
    }

    protected void getCacheData() {

    }

    /**
     * The layout must contain rf_refresh_list, recyclerview and error_view_tv, since
     * initContentView looks up those ids.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_artcoin_list_layout;
    }

}
