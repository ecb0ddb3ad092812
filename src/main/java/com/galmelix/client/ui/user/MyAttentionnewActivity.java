/*
 * Lists the accounts a user follows, either the logged-in user or another user passed as "uId", in
 * a paged two-column grid. The launch methods put the user id and the "isS" flag into an intent
 * with FLAG_ACTIVITY_REORDER_TO_FRONT. initContentView, or onNewIntent for a reused instance,
 * reads them, sets the title, builds the adapter and starts a refresh. getServerData fetches one
 * page at a time: a refresh resets pageNum to 1 and replaces the list, load more appends to it,
 * and pageNum advances only after a non-empty page. mIsRestoredToTop records that an existing
 * instance was brought forward, which finish uses to bring the task to the front.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyFansListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.bean.newbean.MyFansListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetAttentionListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class MyAttentionnewActivity extends IGalleryBaseActivity {
    private RecyclerView mRecyclerView;
    private MyFansListAdapter mMyFansListAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private ArrayList<MyFansBean> mItemList;
    private TextView errorTv;
    /**
     * True while no rows are shown; it stops the end-of-list footer from being added when a load
     * more comes back empty on an empty list.
     */
    private boolean emptyIndicator = true;
    /**
     * Set in onNewIntent when the incoming intent carries the reorder-to-front flag; read only in
     * finish.
     */
    private boolean mIsRestoredToTop;
    private String uId;
    private boolean isSelf=false;
    /**
     * Next page to request, counted from 1; after two successful pages of 10 it is 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * No uId is put, so initContentView falls back to the logged-in account; isSelf is handed to
     * the adapter.
     */
    public static void launch(Activity activity,boolean  isSelf) {
        Intent intent = new Intent(activity, MyAttentionnewActivity.class);
        intent.putExtra("isS",isSelf);
        // Reorder-to-front reuses an instance already in the task, so a second launch arrives
        // through onNewIntent rather than initContentView.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Opens the list for the given user id; a null or empty id falls back to the logged-in
     * account.
     */
    public static void launch(Context context, String uId,boolean isSelf) {
        Intent intent = new Intent(context, MyAttentionnewActivity.class);
        intent.putExtra("uId", uId);
        intent.putExtra("isS",isSelf);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void startActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AttentionMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.MyAttention);
        uId = getIntent().getStringExtra("uId");
        isSelf = getIntent().getBooleanExtra("isS",false);
        // An empty uId means the current user; any other id switches the title to focus_txt.
        if (TextUtils.isEmpty(uId)) {
            uId = UserInfoUtil.getInstance().getAccountid();
        }
        if (!uId.equals(UserInfoUtil.getInstance().getAccountid())) {
            tvTitle.setText(R.string.focus_txt);
        }
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.rf_refresh_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        errorTv = rootView.findViewById(R.id.data_exception_tv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mMyFansListAdapter = new MyFansListAdapter(mActivity,isSelf);
        mRecyclerView.setAdapter(mMyFansListAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // A refresh restarts at page 1, and getServerData(true) replaces the adapter's
                // items instead of appending.
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load more checks connectivity first; without a network it shows a toast and
                // stops the indicator, leaving pageNum unchanged.
                if(NetUtil.isNetworkAvailable(MyAttentionnewActivity.this)) {
                    getServerData(false);
                }else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // Fires onRefresh in code, so the first page loads through the same path as a manual pull.
        mTwinklingRefreshLayout.startRefresh();
    }

    /**
     * refresh true replaces the adapter's list and false appends to it; pageNum and pageSize are
     * sent as strings, e.g. "1" and "10".
     */
    private void getServerData(boolean refresh) {
        GetAttentionListRequestApi mGetAttentionListRequestApi = new GetAttentionListRequestApi(uId,pageNum+"",pageSize+"");
        HttpEngine.getInstance().doHttpRequest(mGetAttentionListRequestApi, new HttpRequestListener<GalleryBaseModel<MyFansListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFansListBean> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                MyFansListBean data = model.getData();
                // A null data object gives a null list, which falls through to the no-more-data
                // branch.
                mItemList = data == null ? null : (ArrayList<MyFansBean>) data.getMyAttentionBean();
                // A page counts as content only when it is non-empty and the server set no msg1
                // text in the data.
                if (mItemList != null && mItemList.size() > 0 && model.getData().getMsg1() == null) {
                    // Removes an end-of-list footer left by an earlier empty load more before new
                    // rows are added.
                    if (mMyFansListAdapter.getFooterAddedState()) {
                        mMyFansListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Advances only on a non-empty page, so an empty load more on page 3 leaves
                    // pageNum at 3 and the next attempt asks for page 3 again.
                    pageNum++;
                    if(refresh)
                        mMyFansListAdapter.setItemList(mItemList);
                    else
                        mMyFansListAdapter.addItems(mItemList);
                } else if(data != null && data.getMsg1() != null && refresh) {
                    errorTv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setText(model.getData().getMsg1());
                    mMyFansListAdapter.clearList();
                    mMyFansListAdapter.notifyDataSetChanged();
                } else {//没有数据了
                    // An empty load more after real rows adds an end-of-list footer; an empty
                    // refresh shows the "no data" text and sets emptyIndicator again.
                    if (!refresh) {
                        if (!emptyIndicator) {
                            mMyFansListAdapter.addFooter(true);
                        }
                    } else {
                        emptyIndicator = true;
                        errorTv.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setText(R.string.public_loading_data_null);
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Errors and failures keep the current rows and pageNum; only the message and the
                // indicators change.
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(e.getMessage());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyFansListBean> model, String message) {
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

    /**
     * A relaunch through reorder-to-front delivers new extras here. The adapter is rebuilt because
     * isSelf may differ, and startRefresh reloads page 1 for the new uId.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            mIsRestoredToTop = true;
        }
        if (intent == null) {
            finish();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        uId = intent.getStringExtra("uId");
        isSelf = intent.getBooleanExtra("isS",false);
        if (TextUtils.isEmpty(uId)) {
            uId = UserInfoUtil.getInstance().getAccountid();
        }
        if (!uId.equals(UserInfoUtil.getInstance().getAccountid())) {
            tvTitle.setText(R.string.focus_txt);
        } else {
            tvTitle.setText(R.string.MyAttention);
        }
        mMyFansListAdapter = new MyFansListAdapter(mActivity,isSelf);
        mRecyclerView.setAdapter(mMyFansListAdapter);
        mMyFansListAdapter.clearList();
        mMyFansListAdapter.notifyDataSetChanged();
        mTwinklingRefreshLayout.startRefresh();
    }
    /**
     * After finishing, on API 19 and above, if this instance was brought forward by reorder and is
     * not the task root, its task is moved to the front.
     */
    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain rf_refresh_list, recyclerview and data_exception_tv, since
        // initContentView looks up those ids.
        return R.layout.myfanslist_recycler_layout;
    }

}
