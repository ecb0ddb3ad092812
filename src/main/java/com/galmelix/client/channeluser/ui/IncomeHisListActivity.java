/*
 * Shows the signed-in channel user's withdrawal history as a paged list. initContentView finds the
 * views, attaches the adapter, asks for the first page and then registers for login events.
 * Pull-to-refresh starts again from page 1, and load-more asks for the next page. pageNum and
 * dataList are shared between requests: pageNum starts at 1 and goes up only after a non-empty
 * page arrives, so an empty page leaves it unchanged and the next load-more asks for the same page
 * again.
 */
package com.galmelix.client.channeluser.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.channeluser.adapter.ChannelIncomeHisAdapter;
import com.galmelix.client.channeluser.bean.HistorysList;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.channeluser.WithdrawalHistoryApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 渠道用户提现历史列表
 */

public class IncomeHisListActivity extends IGalleryBaseActivity {

    /**
     * Fixed value sent as the first argument of every WithdrawalHistoryApi request; nothing here
     * changes it.
     */
    private String from = "2";
    /**
     * Next page to request, counted from 1; reset to 1 on refresh and incremented only after a
     * non-empty page.
     */
    private int pageNum = 1;
    private String pageSize = "10";
    private ChannelIncomeHisAdapter channelIncomeHisAdapter;
    /**
     * Rows handed to the adapter: emptied on refresh, replaced by the list object of the first
     * page, extended by later pages.
     */
    private ArrayList<HistorysList.HistorysBean> dataList;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private TextView nullTv;

    public IncomeHisListActivity() {
        dataList = new ArrayList<>();
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,IncomeHisListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {

        tvTitle.setText(R.string.channelUser_pickHis);
        twinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshlayout);
        // This view id comes from the com.galmelix.hzx.pesdk R class, not the app's own R.
        recyclerView = (RecyclerView) rootView.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        nullTv = (TextView) rootView.findViewById(R.id.nullTv);
        initRecyclerView();
        // Passing false still fetches the first page, because pageNum starts at 1 and the list is
        // empty.
        getWithdrawalHistory(false);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        channelIncomeHisAdapter = new ChannelIncomeHisAdapter();
        recyclerView.setAdapter(channelIncomeHisAdapter);
    }

    @Override
    protected void setContentListener() {

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh clears the list and starts again from page 1.
                getWithdrawalHistory(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps the list and asks for the current pageNum.
                getWithdrawalHistory(false);
            }
        });

    }

    /**
     * 获取提现历史记录信息
     */
    public void getWithdrawalHistory(boolean refesh){
        // With no network nothing is sent, and both indicators are stopped so neither keeps
        // spinning.
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, R.string.home_no_net_tips, Toast.LENGTH_SHORT).show();
            twinklingRefreshLayout.finishRefreshing();
            twinklingRefreshLayout.finishLoadmore();
            return;
        }
        // Paging restarts and the list is emptied before the request; the first page that comes
        // back then takes its place.
        if(refesh){
            pageNum=1;
            dataList.clear();
        }
        WithdrawalHistoryApi api = new WithdrawalHistoryApi(from,""+pageNum, pageSize);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HistorysList>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HistorysList> model, String rawResult) {
                ArrayList<HistorysList.HistorysBean> historys = model.getData().getHistorys();
                if(historys!=null&&historys.size()>0){
                    nullTv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Example with pages of 10: page 1 replaces the list and pageNum becomes 2,
                    // then page 2 appends to give 20 rows and pageNum becomes 3.
                    if(pageNum==1){
                        dataList = historys;
                        channelIncomeHisAdapter.setShowFooter(false);
                    }else{
                        dataList.addAll(model.getData().getHistorys());
                    }
                    channelIncomeHisAdapter.setData(dataList);
                    pageNum++;
                }else{
                    // An empty first page shows the empty-state text instead of the list; an empty
                    // later page only shows the adapter footer and keeps pageNum.
                    if(pageNum==1){
                        channelIncomeHisAdapter.setShowFooter(false);
                        nullTv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        channelIncomeHisAdapter.setShowFooter(true);
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                handleException(e);
            }
            @Override
            public void onFailed(GalleryBaseModel<HistorysList> model, String message) {
                // Server-reported failures are handled from the response header.
                HandleExceptionUtil.handleException(model.getResHeader(), IncomeHisListActivity.this.mActivity);
            }

            @Override
            public void onAfter() {
                // Both indicators are stopped, since this listener serves refresh and load-more
                // alike.
                twinklingRefreshLayout.finishLoadmore();
                twinklingRefreshLayout.finishRefreshing();
            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_channel_income_his_list;
    }


    /**
     * 处理消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEventBus loginEventBus) {
        // Reloads from page 1 only when an account id is present after the login change.
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            getWithdrawalHistory(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
