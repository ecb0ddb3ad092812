/*
 * Shows a paged two-column list of fans for one user, fetched from the server with pull-to-refresh
 * and load-more. The launch helpers put the extras uId, type and isS on an intent with
 * FLAG_ACTIVITY_REORDER_TO_FRONT. initContentView reads those extras, builds the adapter and
 * starts a refresh, and the refresh listener then calls getServerData. The page counter pageNum is
 * shared across calls: a refresh resets it to 1 and each page that returns items advances it. When
 * a running instance is brought forward again, onNewIntent re-reads the extras, swaps in a fresh
 * adapter and reloads; finish then uses the reorder mark it sets.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyAttentionListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.MyFansBean;
import com.galmelix.client.bean.newbean.MyFansListBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.user.GetFansListRequestApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 关注我的
 */

public class AttentionMeActivity extends IGalleryBaseActivity {

    /**
     * User whose fans are listed; when the extra is missing or empty, the current account id is
     * used instead.
     */
    private String uId;
    /**
     * getStringExtra returns null when the extra is absent, so this initial value is overwritten;
     * TextUtils.isEmpty treats null and "" alike when choosing the request form.
     */
    private String type="";
    /**
     * Next page to request, counted from 1; only a successful page that contains items advances
     * it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private RecyclerView mRecyclerView;
    private MyAttentionListAdapter mMyAttentionListAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Stays true until some page has shown items; a load-more that returns nothing adds the
     * end-of-list footer only once it is false.
     */
    private boolean emptyIndicator=true;
    private TextView errorTv;
    /**
     * Holds only the most recent page; every successful response replaces it.
     */
    private ArrayList<MyFansBean> mItemList;
    private boolean isSelf;
    /**
     * Set when a new intent arrives with FLAG_ACTIVITY_REORDER_TO_FRONT; finish reads it to decide
     * whether to pull the task forward.
     */
    private boolean mIsRestoredToTop;

    /**
     * No uId or type is passed here, so initContentView falls back to the current account and to
     * the empty-type request form.
     */
    public static void launch(Activity activity, boolean isS) {
        Intent intent = new Intent(activity, AttentionMeActivity.class);
        intent.putExtra("isS",isS);
        // With this flag an existing instance is moved to the front instead of a new one being
        // created, and the new extras reach it through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * isS is not set here, so the screen reads it as false.
     */
    public static void launch(Context context,String uId) {
        Intent intent = new Intent(context, AttentionMeActivity.class);
        intent.putExtra("uId",uId);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void launch(Context context,String uId,String type, boolean isS) {
        Intent intent = new Intent(context, AttentionMeActivity.class);
        intent.putExtra("uId",uId);
        intent.putExtra("type",type);
        intent.putExtra("isS",isS);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so the list shows the current account with isSelf false.
     */
    public static void startActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AttentionMeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }
    @Override
    protected void initContentView() {
        // Default title; it is replaced below whenever the listed user is not the current account.
        tvTitle.setText(R.string.AttentionMe);
        //获取当前用户uid
        uId = getIntent().getStringExtra("uId");
        //获取粉丝类型
        type = getIntent().getStringExtra("type");
        //获取是自己还是别人（true为自己，false为别人）
        isSelf = getIntent().getBooleanExtra("isS", false);
        //判断用户id是否为空，为空就拿自己的
        if (TextUtils.isEmpty(uId)) {
            uId = UserInfoUtil.getInstance().getAccountid();
        }
        // The id is compared with the current account here, after the fallback above has run.
        if (!uId.equals(UserInfoUtil.getInstance().getAccountid())) {
            tvTitle.setText(R.string.fans_txt);
        }
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        errorTv = rootView.findViewById(R.id.data_exception_tv);
        //recyclerView布局管理
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //ItemDecoration控制recyclerView的间距
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, RecyclerView.VERTICAL, ScreenUtil.dip2px(this, 5), getResources().getColor(R.color.color_f9f9f9)));
        // The adapter receives isSelf when it is built, which is why onNewIntent creates a new
        // adapter rather than reusing this one.
        mMyAttentionListAdapter = new MyAttentionListAdapter(mActivity, isSelf);
        mRecyclerView.setAdapter(mMyAttentionListAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any running load-more is closed before the list restarts at page 1, so only one
                // indicator stays active.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more checks the network first and stops its own indicator when offline;
                // refresh makes no such check.
                if (NetUtil.isNetworkAvailable(AttentionMeActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Starts the first load through the refresh listener above.
        mTwinklingRefreshLayout.startRefresh();
    }
    //获取数据
    private void getServerData(final boolean isRefresh) {
        GetFansListRequestApi requestApi = null;
        // An empty type sends uId as the second constructor argument; any other type sends it as
        // the first, with null in the other slot.
        if(TextUtils.isEmpty(type)){
            requestApi = new GetFansListRequestApi(null, uId, pageNum + "", pageSize + "");
        }else {
            requestApi = new GetFansListRequestApi(uId, null, pageNum + "", pageSize + "");
        }
        HttpEngine.getInstance().doHttpRequest(requestApi, new HttpRequestListener<GalleryBaseModel<MyFansListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFansListBean> data, String msg) {
                // Both indicators are stopped on every outcome, because the callback cannot tell
                // which one is running.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mItemList = (ArrayList<MyFansBean>) data.getData().getFansMemberList();
                // A page counts as data only if it is non-empty and msg2 is null; a msg2 value
                // overrides any items that arrive with it.
                if (mItemList != null && mItemList.size() > 0 && data.getData().getMsg2()==null) {
                    // Removes the end-of-list footer, if one is showing, before new items arrive.
                    if (mMyAttentionListAdapter.getFooterAddedState()) {
                        mMyAttentionListAdapter.addFooter(false);
                    }
                    emptyIndicator = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Advancing only here means an empty load-more asks for the same page again
                    // next time.
                    pageNum++;
                    if (isRefresh) {
                        mMyAttentionListAdapter.setItemList(mItemList);
                    } else {
                        mMyAttentionListAdapter.addItems(mItemList);
                    }
                }else if(data.getData().getMsg2() != null && isRefresh){
                    //有msg2字段，且为刷新的
                    errorTv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setText(data.getData().getMsg2());
                }else if(!isRefresh) {
                    // Only adds the footer when earlier pages have shown data; with an empty list,
                    // a footer would be the only row.
                    if (!emptyIndicator) {
                        mMyAttentionListAdapter.addFooter(true);
                    }
                } else {
                    // A refresh with no items and no msg2 marks the list empty and shows the
                    // standard no-data text.
                    emptyIndicator = true;
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(R.string.public_loading_data_null);
                }
            }
            @Override
            public void onError(Throwable e) {
                // Shows the exception message but leaves the list's visibility unchanged.
                handleException(e);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(e.getMessage());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<MyFansListBean> data, String msg) {
                // The response header is passed to the shared handler before the server message is
                // shown.
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(data.getMsg());
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.myfanslist_recycler_layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            mIsRestoredToTop = true;
        }
        if(intent == null) {
            finish();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Extras missing from the new intent become null here, so stale values from the previous
        // intent do not carry over.
        uId = intent.getStringExtra("uId");
        type = intent.getStringExtra("type");
        // Clears the old adapter before it is replaced below.
        mMyAttentionListAdapter.clearList();
        mMyAttentionListAdapter.notifyDataSetChanged();
        isSelf = intent.getBooleanExtra("isS", false);
        mMyAttentionListAdapter = new MyAttentionListAdapter(mActivity, isSelf);
        mRecyclerView.setAdapter(mMyAttentionListAdapter);
        if (TextUtils.isEmpty(uId)) {
            uId = UserInfoUtil.getInstance().getAccountid();
        }
        if (!uId.equals(UserInfoUtil.getInstance().getAccountid())) {
            tvTitle.setText(R.string.fans_txt);
        } else {
            tvTitle.setText(R.string.AttentionMe);
        }
        // Resets paging so the refresh starts again from page 1.
        pageNum = 1;
        mTwinklingRefreshLayout.startRefresh();

    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isTaskRoot() && mIsRestoredToTop ) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }
}
