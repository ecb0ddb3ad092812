/*
 * Shows recommendation history as a two-column staggered grid, paged and grouped by date, where
 * date headers and works share one untyped list. initContentView calls initView and then initData.
 * initData attaches the observer and loads page 1. Each request carries pageNum, pageSize and
 * mLastGroupName. On success the observer appends appendList entries, then for each group adds a
 * RecmomendDateBean header (skipped when its date repeats the previous group's), followed by the
 * group's works. The adapter is then told about only the new range. itemClick builds a list of
 * work ids alone and finds the tapped work's index in it.
 */
package com.galmelix.client.recommendhis.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.recommendhis.adapter.RecommendHisNewAdapter;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.viewmodel.RecommendHisViewModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendHisNewActivity extends IGalleryBaseActivity implements ProductClick {

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private RecommendHisNewAdapter recommendHisAdapter;
    private RecommendHisViewModel recommendHisViewModel;
    private int pageNum = 1;
    private String pageSize = "20";
    /**
     * Holds RecmomendDateBean headers, LstWorkBean works and appendList entries in display order.
     * After each success it is copied into the adapter's item list.
     */
    private ArrayList dataList = new ArrayList();
    /**
     * Date of the most recently added group. It starts empty, is cleared on refresh and is sent
     * with each request. It is compared with the next group's date so that a day split across two
     * pages gets only one header.
     */
    private String mLastGroupName = "";


    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendHisNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        // initView must run first, because initData uses the view model and refreshLayout that
        // initView sets.
        initView();
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recommendhis_new;
    }


    @Override
    protected void setContentListener() {

    }

    public void initView() {
        // tvTitle and action_bar_line come from the base activity. The line under the action bar
        // is hidden here.
        tvTitle.setText(getString(R.string.RecommendHistory));
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        action_bar_line.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getDataFromServer(false);
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The space6 gap is split between the two columns, and full-span items get no offset.
        StageGridSpaceItemDecoration stageGridSpaceItemDecoration = new StageGridSpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.space6), getResources().getColor(R.color.white), 2);
        recyclerView.addItemDecoration(stageGridSpaceItemDecoration);
        recommendHisAdapter = new RecommendHisNewAdapter(RecommendHisNewActivity.this, RecommendHisNewActivity.this);
        recyclerView.setAdapter(recommendHisAdapter);
        // Scoped to this activity, so the same instance is returned for this owner.
        recommendHisViewModel = ViewModelProviders.of(RecommendHisNewActivity.this).get(RecommendHisViewModel.class);
    }

    public void initData() {
        recommendHisViewModel.getObserve().observe(RecommendHisNewActivity.this, new BaseObserver<RecommendHisBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Throwable error) {
                // Both indicators are stopped because the same observer handles refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(error, RecommendHisNewActivity.this);
            }

            @Override
            public void OnFail(RecommendHisBean data) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(data.getHeader(), RecommendHisNewActivity.this);
            }

            @Override
            public void onAfter() {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void OnSuccessWithData(RecommendHisBean data) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (recommendHisAdapter.getFooterAddedState()) {
                    recommendHisAdapter.addFooter(false);
                }
                // Size before appending. A value of 0 means the first page after a refresh, since
                // dataList was cleared; this decides between replacing the list and inserting a
                // range below.
                int startPosition = dataList.size();
                if (data.getAppendList() != null) {
                    // appendList entries are placed ahead of this page's groups.
                    dataList.addAll(data.getAppendList());
                }
                // 有数据
                if (data.getGroupList().size() > 0) {
                    for (RecommendHisBean.LsGroupBean lsGroupBean : data.getGroupList()) {
                        //当前推荐历史第一组的组名（日期）是否跟上一页最后一组的组名一致，一致则不需要显示下面的title
                        if (!mLastGroupName.equals(lsGroupBean.getDate())) {
                            RecmomendDateBean recmomendDateBean = new RecmomendDateBean();
                            recmomendDateBean.setDate(lsGroupBean.getDate());
                            recmomendDateBean.setTitle(lsGroupBean.getTitle());
                            recmomendDateBean.setDayOfWeek(lsGroupBean.getDayOfWeek());
                            dataList.add(recmomendDateBean);
                        }
                        // Updated even when no header was added. For example, if page 1 ends with
                        // group D and page 2 starts with D, page 2's works follow directly under
                        // page 1's D header.
                        mLastGroupName = lsGroupBean.getDate();
                        if (lsGroupBean.getList() != null) {
                            dataList.addAll(lsGroupBean.getList());
                        }
                    }
                }
                if (startPosition == 0) {
                    // The first page hands over the whole list.
                    recommendHisAdapter.setItemList(dataList);
                } else {
                    // The adapter's list is refilled with all of dataList, and only the tail is
                    // announced. For example, startPosition 25 and a size of 47 give itemCount 22,
                    // so positions 25 to 46 are inserted and existing rows are not rebound.
                    recommendHisAdapter.getItemList().clear();
                    recommendHisAdapter.getItemList().addAll(dataList);
                    int itemCount = dataList.size() - startPosition;
                    recommendHisAdapter.notifyItemRangeInserted(startPosition, itemCount);
                }
                // Advanced only on data, so a failed load-more retries the same page.
                pageNum++;
            }

            @Override
            public void OnSuccessNoData() {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // An empty first page clears old items. An empty later page only adds the end
                // footer.
                if (pageNum == 1) {
                    recommendHisAdapter.clearList();
                }
                recommendHisAdapter.addFooter(true);
            }
        });
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            // Clearing the date along with the page means the first group after a refresh always
            // gets a header.
            mLastGroupName = "";
            dataList.clear();
        }
        recommendHisViewModel.getNewOfficialPushHistoricalRecord(String.valueOf(pageNum), pageSize, mLastGroupName);
    }

    @Override
    public void itemClick(String productId, int position) {
        HomeArtListModel artListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
        // Only LstWorkBean items are collected, so headers are skipped and indexes in this list
        // differ from adapter positions.
        for (int i = 0; i < recommendHisAdapter.getItemList().size(); i++) {
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("product");
            Object object = recommendHisAdapter.getItemList().get(i);
            if (object instanceof RecommendHisBean.LstWorkBean) {
                homeArtsListItemBean.setId(((RecommendHisBean.LstWorkBean) object).getId());
                homeArtsListItemBeans.add(homeArtsListItemBean);
            }
        }
        // The index is recomputed by matching productId. For example, with adapter items [header,
        // w1, w2, header, w3], tapping w3 (position 4) gives 2. If no id matches, the result
        // equals the list size.
        int currentPosition = 0;
        for (HomeArtsListItemBean homeArtsListItemBean : homeArtsListItemBeans) {
            if (homeArtsListItemBean.getId().equals(productId)) {
                break;
            } else {
                currentPosition++;
            }
        }
        artListModel.setList(homeArtsListItemBeans);
        ArtBaseDetailActivity.launch(RecommendHisNewActivity.this, mLastGroupName, 22, 1, 20, true, currentPosition, artListModel);
    }
}
