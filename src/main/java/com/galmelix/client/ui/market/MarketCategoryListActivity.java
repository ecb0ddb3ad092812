/*
 * Shows one goods category as a two-column grid that loads ten items per request, with
 * pull-to-refresh and load-more. launch puts the title, id and type into the Intent, and initViews
 * reads them back and picks the first page number. Every later step branches on whether the id
 * equals POINTS_GOODS_CATE. getServerData sends either the points goods request or the category
 * request. Its success callback clears the adapter on the first page, appends the items and
 * advances pageNum. A refresh resets pageNum, start and queryTime before requesting again, while
 * load-more reuses the current values.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryMarketCategoryVo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.home.HomeGetPointGoodsListApi;
import com.galmelix.client.httpApi.mall.GetGoodsListByCategoryApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.market.adapter.MarketHomeListAdapter;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class MarketCategoryListActivity extends IGalleryBaseActivity {

    private MarketHomeListAdapter listAdapter;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Page number sent with the next request. It goes up only after a non-empty page arrives, so
     * an error, a failure or an empty page asks for the same page again next time.
     */
    private int pageNum = 0;
    /**
     * Value taken from the last response that carried a non-empty one and sent with later category
     * requests; a refresh clears it to the empty string so the list starts over.
     */
    private String queryTime = "";
    private String cateId, type;
    /**
     * First page number for the current category: 1 for the points id and 0 otherwise. pageNum ==
     * start marks a response as the first page.
     */
    private int start = 0;
    public static final String POINTS_GOODS_CATE = "POINTS_GOODS_CATE";// 积分商城ID

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_home;
    }

    @Override
    protected void initContentView() {
        // initViews must run first, because it sets cateId, which the adapter constructor and
        // getServerData read, and assigns the views used below.
        initViews();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        MarketDividerGridItemDecoration decoration = new MarketDividerGridItemDecoration(this,
                this.getResources().getColor(android.R.color.transparent),
                ScreenUtil.dip2px(this, 0), ScreenUtil.dip2px(this, 0));
        decoration.setDrawBorderTopAndBottom(false);
        decoration.setDrawBorderLeftAndRight(false);
        mRecyclerView.addItemDecoration(decoration);
        listAdapter = new MarketHomeListAdapter(this, cateId);
        mRecyclerView.setAdapter(listAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more in progress before refreshing, just as onLoadMore ends
                // refreshing, so only one indicator is active.
                mTwinklingRefreshLayout.finishLoadmore();
                // Resets paging to the first page of this category: for the points id pageNum and
                // start both become 1, otherwise both become 0, so the next success clears the
                // adapter.
                if (POINTS_GOODS_CATE.equals(cateId)) {
                    pageNum = 1;
                    start = 1;
                } else {
                    pageNum = 0;
                    start = 0;
                }
                queryTime = "";
                getServerData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network no request is sent, so no callback will end the load-more
                // state and it is ended here instead.
                if (NetUtil.isNetworkAvailable(MarketCategoryListActivity.this)) {
                    getServerData();
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        // Initial load: with the points id this asks for page 1, otherwise for page 0.
        getServerData();
    }

    private void initViews() {
        String title = getIntent().getStringExtra("title");
        cateId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        if (POINTS_GOODS_CATE.equals(cateId)) {
            pageNum = 1;
            start = 1;
        } else {
            pageNum = 0;
        }

        tvTitle.setText(title);
        btnRight.setVisibility(View.GONE);
        mTwinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        action_bar_line.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 获取服务端数据
     */
    private void getServerData() {
        // The dialog shown here is hidden in each of the three callbacks below.
        showDialogNotCanDismiss("");
        IGalleryBaseApi api = null;
        if (POINTS_GOODS_CATE.equals(cateId)) {
            // The points list takes only the page number and a page size of 10; type and queryTime
            // are not sent.
            api = new HomeGetPointGoodsListApi(String.valueOf(pageNum), String.valueOf(10));
        } else {
            api = new GetGoodsListByCategoryApi(type, cateId, String.valueOf(pageNum), String.valueOf(10), queryTime);
        }
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryMarketCategoryVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryMarketCategoryVo> response, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                IGalleryMarketCategoryVo resp = response.getData();
                // Keeps the previous queryTime when the response has none, so a later page still
                // sends the last known value.
                if (resp != null && !TextUtils.isEmpty(resp.getQueryTime())) {
                    queryTime = resp.getQueryTime();
                }
                // An absent or empty result on the first page shows the empty-state layout, and on
                // a later page it only shows a toast that there is nothing more. pageNum is left
                // unchanged either way.
                if (resp == null || resp.getLstGoods().size() == 0) {
                    if (pageNum == start) {
                        mPublicLayout.dataNull(true);
                    } else {
                        ToastUtils.showToast(R.string.no_more_tips);
                    }
                } else {
                    ArrayList list = new ArrayList<>();
                    ArrayList<MarketHomeGoodsBean> lstGoods = resp.getLstGoods();
                    for (int i = 0; i < lstGoods.size(); i++) {
                        // Every item is tagged with view type 2 before it reaches the adapter.
                        lstGoods.get(i).setViewType(2);
                    }
                    list.addAll(lstGoods);
                    // Example for the points id: start is 1, so the first response arrives with
                    // pageNum 1. The list is cleared and pageNum becomes 2, and the next load-more
                    // sends page 2 and appends.
                    if (pageNum == start) {
                        listAdapter.clearList();
                    }
                    pageNum++;
                    listAdapter.addItems(list);
                }
            }

            @Override
            public void onError(Throwable error) {
                hideDialog();
                handleException(error);
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryMarketCategoryVo> response, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                // The failure path passes the response header to the shared handler, while onError
                // passes the throwable to the base class.
                HandleExceptionUtil.handleException(response.getResHeader(), MarketCategoryListActivity.this);
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Starts this screen; initViews reads the three extras back under the same keys.
     */
    public static void launch(Context context, String title, String id, String type) {
        Intent intent = new Intent();
        intent.setClass(context, MarketCategoryListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btnRight is set to GONE in initViews; when it is clicked, this opens the search screen
        // with an empty string.
        if (v == btnRight) {
            MarketSearchActivity.launch(MarketCategoryListActivity.this, "");
        }
    }
}
