/*
 * Lists the goods of one category as a two-column grid, loading ten items per request from page 0,
 * with pull-to-refresh and load-more. initData reads the id and level arguments, which
 * MarketCategoryListActivity2 puts in each page's Bundle, and getDataFromServer sends them with
 * pageNum and queryTime. A refresh increments refreshGeneration, and each request keeps the value
 * current when it was sent. A success that arrives after a newer refresh is therefore dropped
 * instead of mixing old pages into the restarted list.
 */
package com.galmelix.client.ui.market;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryMarketCategoryVo;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.mall.GetGoodsListByCategoryApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.market.adapter.MarketHomeListAdapter;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.hzx.pesdk.R;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class MarketCategoryListFragment extends IGalleryBaseFragment {

    private MarketHomeListAdapter listAdapter;
    /**
     * Next page to request, starting at 0; only a non-empty, current success advances it.
     */
    private int pageNum = 0;
    /**
     * Counts refreshes; getDataFromServer captures it for each request so onSuccess can tell
     * whether a refresh happened while the request was pending.
     */
    private int refreshGeneration = 0;
    /**
     * Starts null, so the first request sends null. A refresh sets it to the empty string, and
     * each response with a non-empty value replaces it.
     */
    private String queryTime;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String id,level;

    @Override
    protected void initContentView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(com.galmelix.client.R.id.twinklingRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Ends any load-more in progress, then restarts at page 0; raising the generation
                // makes pending successes return early.
                refreshLayout.finishLoadmore();
                pageNum = 0;
                refreshGeneration++;
                queryTime = "";
                getDataFromServer();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
                // Offline no request is made, so no callback will end the load-more state and it
                // is ended here.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getDataFromServer();
                } else {
                    showToast(com.galmelix.client.R.string.public_loading_net_null_errtxt);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        //设置GridLayout的格式
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        MarketDividerGridItemDecoration decoration = new MarketDividerGridItemDecoration(getContext(),
                this.getResources().getColor(android.R.color.transparent),
                0.0F, 0.0F);
        decoration.setDrawBorderTopAndBottom(false);
        decoration.setDrawBorderLeftAndRight(false);
        recyclerView.addItemDecoration(decoration);
        listAdapter = new MarketHomeListAdapter(getContext());
        recyclerView.setAdapter(listAdapter);
        // initData must run before the first request so that id and level are set when the request
        // is built.
        initData();
        getDataFromServer();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id");
            level = bundle.getString("level");
        }
    }

    private void getDataFromServer() {
        // Example: a load-more sent at generation 0 returns after a refresh raised it to 1. Since
        // 0 != 1, that page is not appended, and pageNum stays 0 for the refresh's own response.
        final int requestGeneration = refreshGeneration;
        GetGoodsListByCategoryApi getGoodsListByCategoryApi
                = new GetGoodsListByCategoryApi(level, id, String.valueOf(pageNum), String.valueOf(10), queryTime);
        HttpEngine.getInstance().doHttpRequest(getGoodsListByCategoryApi, new HttpRequestListener<GalleryBaseModel<IGalleryMarketCategoryVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryMarketCategoryVo> response, String msg) {
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                IGalleryMarketCategoryVo resp = response.getData();
                // An empty queryTime keeps the previous value.
                if (!TextUtils.isEmpty(resp.getQueryTime())) {
                    queryTime = resp.getQueryTime();
                }
                // With no goods, page 0 shows the empty state and later pages only show a toast;
                // pageNum does not change.
                if (resp.getLstGoods().size() == 0) {
                    if (pageNum == 0) {
                        mPublicLayout.dataNull(true);
                    } else {
                        ToastUtils.showToast(com.galmelix.client.R.string.no_more_tips);
                    }
                } else {
                    ArrayList list = new ArrayList<>();
                    ArrayList<MarketHomeGoodsBean> lstGoods = resp.getLstGoods();
                    for (int i = 0; i < lstGoods.size(); i++) {
                        lstGoods.get(i).setViewType(2);
                    }
                    list.addAll(lstGoods);
                    // Page 0 replaces the list. After a refresh, for example, the first response
                    // clears the old items and moves pageNum to 1, and later pages append.
                    if (pageNum == 0) {
                        listAdapter.clearList();
                    }
                    pageNum++;
                    listAdapter.addItems(list);
                }
            }

            @Override
            public void onError(Throwable error) {
                // onError and onFailed do not compare generations; they end both indicators and
                // report the problem.
                handleException(error);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryMarketCategoryVo> response, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(response.getResHeader(), getContext());
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return com.galmelix.client.R.layout.fragment_market_category_list;
    }
}
