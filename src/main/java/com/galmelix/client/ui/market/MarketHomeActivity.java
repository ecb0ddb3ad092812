/*
 * Shows the market home page: a two-column grid of categories, each with a title row, an optional
 * sub-category row and its goods. initContentView sets up the title bar, the grid, its divider and
 * the adapter, enables pull-to-refresh only and loads data at once. loadHomeData shows a progress
 * dialog, and on success flattens the categories into one list whose items carry a view type (1
 * title, 3 sub-category row, 2 goods) for the adapter. The list replaces the adapter's content, or
 * the empty page is shown when nothing is left.
 */
package com.galmelix.client.ui.market;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.CommonInfoAlertBean;
import com.galmelix.client.bean.newbean.IGalleryMarketHomeVo;
import com.galmelix.client.bean.newbean.MarketSubCategoryListBean;
import com.galmelix.client.response.IGalleryMarketHomeResponse;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.adapter.MarketHomeListAdapter;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.GalleryApi;
import unnamed.MarketCategoryBean;

public class MarketHomeActivity extends IGalleryBaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private MarketHomeListAdapter adapter;



    public static void start(Context mContext) {
        Intent starter = new Intent();
        starter.setClass(mContext, MarketHomeActivity.class);
        mContext.startActivity(starter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_home;
    }

    @Override
    protected void initContentView() {
        // initTitleBar also looks up the refresh layout and grid; the two lines below assign them
        // again from rootView.
        initTitleBar();

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Divider in colour c2 with 2 dp spacing in both directions.
        MarketDividerGridItemDecoration itemDecoration = new MarketDividerGridItemDecoration(this, getResources().getColor(R.color.c2), DensityUtils.dipToPx(2), DensityUtils.dipToPx(2));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MarketHomeListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is enabled, because the whole page arrives in one request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableOverScroll(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout tlRefresh) {
                refreshLayout.finishLoadmore();
                loadHomeData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout tlRefresh) {
            }
        });

        // The first load runs without the refresh indicator; progress is shown by the dialog
        // opened in onBefore.
        loadHomeData();
    }


    private void initTitleBar() {
        tvTitle.setText(R.string.market_title_string);
        btnRight.setImageResource(R.mipmap.a_search);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        topTitleView.setBackgroundColor(getResources().getColor(R.color.c2));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens search with an empty keyword.
        if (v == btnRight) {
            //搜索
            MarketSearchActivity.launch(this, "");
        }
    }

    @Override
    protected void setContentListener() {

    }



    private void loadHomeData() {
        GalleryApi.getInstance().getMarketHome(new GenericsCallback<IGalleryMarketHomeResponse>(new JsonGenericsSerializator()) {

                    @Override
                    public void onBefore(Request request, int id) {
                        // A progress dialog opens before every request and is closed in onAfter.
                        showDialogNotCanDismiss("");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handleException(e);
                    }

                    @Override
                    public void onResponse(IGalleryMarketHomeResponse response, int id) {
                        onMarketResponse(response, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        // onAfter runs after success or error, so the dialog and refresh indicator
                        // always close.
                        hideDialog();
                        refreshLayout.finishRefreshing();
                    }

                    public void onMarketResponse(IGalleryMarketHomeResponse response, int id) {
                        IGalleryMarketHomeVo dataBean = response.getBody();
                        if (dataBean != null && dataBean.getGoodsAllList().size() != 0) {
                            //列表项类型：1 标题，3 子分类，2 商品
                            ArrayList dataList = new ArrayList<>();
                            ArrayList<MarketCategoryBean> goodsList = dataBean.getGoodsAllList();
                            // Categories without goods are skipped entirely, title included; e.g.
                            // A with 3 goods and 2 children plus B with no goods gives title A,
                            // one sub-category row and 3 goods: 5 items.
                            for(int i=0;i<goodsList.size();i++) {
                                MarketCategoryBean categoryBean = goodsList.get(i);

                                CommonInfoAlertBean title = new CommonInfoAlertBean();
                                title.setName(categoryBean.getParentTitle());
                                // The parent id is stored on the title item as its jump target.
                                title.setRightJumpId(categoryBean.getParentId());
                                title.setViewType(1);

                                if(categoryBean.getGoodsList() != null && categoryBean.getGoodsList().size() > 0){
                                    dataList.add(title);

                                    if(categoryBean.getChildTypeList() != null && categoryBean.getChildTypeList().size() > 0) {
                                        MarketSubCategoryListBean categoryListBean = new MarketSubCategoryListBean();
                                        // All child types go into one row item rather than one
                                        // item each.
                                        categoryListBean.setViewType(3);
                                        categoryListBean.setSubCategoryBeanList(categoryBean.getChildTypeList());
                                        dataList.add(categoryListBean);
                                    }

                                    if(categoryBean.getGoodsList() != null && categoryBean.getGoodsList().size() > 0) {
                                        for(MarketHomeGoodsBean goodsBean:categoryBean.getGoodsList()){
                                            // The view type is written into each goods bean itself
                                            // before the list is added.
                                            goodsBean.setViewType(2);
                                        }
                                        dataList.addAll(categoryBean.getGoodsList());
                                    }
                                }
                            }

                            // The adapter's old items are cleared before the new list is added.
                            adapter.clearData();
                            adapter.addData(dataList);
                            // If every category was skipped, the adapter ends up empty and the
                            // empty page is shown.
                            if (adapter.getItemCount() == 0) {
                                mPublicLayout.dataNull(true);
                            }

                        } else {
                            mPublicLayout.dataNull(true);
                        }
                    }
                }

        );
    }


}
