/*
 * Shows a paged two-column staggered grid of recommended works, with pull-to-refresh and pull-up
 * load-more, fetched through RecommendHisViewModel. initView builds the header, the refresh
 * listener, the grid, the adapter and the view model. initData then registers the observer before
 * asking for page 1, so the first result has a receiver. getDataFromServer sends every request and
 * resets paging on refresh. The observer appends each returned page to dataList, advances pageNum
 * and toggles the adapter's end footer. Tapping an item opens the detail screen with the ids of
 * all listed works.
 */
package com.galmelix.client.recommendhis.ui;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;
import com.galmelix.client.databinding.ActivityRecommendhisBinding;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.recommendhis.adapter.RecommendHisAdapter;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.viewmodel.RecommendHisViewModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendHisActivity extends BaseDataBindingActivity implements ProductClick {

    private ActivityRecommendhisBinding binding;
    private RecommendHisAdapter recommendHisAdapter;
    private RecommendHisViewModel recommendHisViewModel;
    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh and incremented only after
     * a page with data arrives, so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Sent as a string next to String.valueOf(pageNum) in each request.
     */
    private String pageSize = "20";
    /**
     * Works gathered across all loaded pages. The whole list is handed to the adapter on every
     * successful page.
     */
    private ArrayList<RecommendHisBean.LstWorkBean> dataList = new ArrayList<>();

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendHisActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void bindLayout() {
        // initView and every observer callback reach the header, refresh layout and recycler view
        // through this binding.
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_recommendhis);
    }

    @Override
    public void initView() {
        MvvmHeaderXmlBean mvvmHeaderXmlBean = new MvvmHeaderXmlBean();
        mvvmHeaderXmlBean.setTitle(getString(R.string.RecommendHistory));
        binding.header.setHeader(mvvmHeaderXmlBean);
        binding.header.setClickHandle(new HeaderClickHandle(this));
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down restarts from page 1. The pull-up below requests the current pageNum
                // and keeps what is already loaded.
                getDataFromServer(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getDataFromServer(false);
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space10), 0));
        // The activity fills both constructor arguments. It implements ProductClick, whose
        // itemClick is handled at the end of this class.
        recommendHisAdapter = new RecommendHisAdapter(RecommendHisActivity.this, RecommendHisActivity.this);
        binding.recyclerView.setAdapter(recommendHisAdapter);
        // Scoped to this activity, so the same instance is returned for this owner. initData
        // depends on it being set here.
        recommendHisViewModel = ViewModelProviders.of(RecommendHisActivity.this).get(RecommendHisViewModel.class);
    }

    @Override
    public void initData() {
        // Registered with this activity as owner. One observer serves refresh and load-more alike.
        recommendHisViewModel.getObserve().observe(RecommendHisActivity.this, new BaseObserver<RecommendHisBean>() {

            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Throwable error) {
                // Each end-of-request callback stops both the refresh and the load-more
                // indicators, because the observer cannot tell which gesture started the request.
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
                HandleExceptionUtil.handleException(error, RecommendHisActivity.this);
            }

            @Override
            public void OnFail(RecommendHisBean data) {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
                // A failed response hands its header, not a Throwable, to the shared error
                // handler.
                HandleExceptionUtil.handleException(data.getHeader(), RecommendHisActivity.this);
            }

            @Override
            public void onAfter() {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
            }

            @Override
            public void OnSuccessWithData(RecommendHisBean data) {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
                // A page with data removes any end footer, so the footer stays only while the
                // latest request came back empty.
                if (recommendHisAdapter.getFooterAddedState()) {
                    recommendHisAdapter.addFooter(false);
                }
                // Earlier pages are kept because dataList is only cleared by a refresh in
                // getDataFromServer.
                dataList.addAll(data.getLstWork());
                recommendHisAdapter.setItemList(dataList);
                // For example, after pages 1 and 2 load, pageNum is 3 and the next load-more asks
                // for page 3.
                pageNum++;
            }

            @Override
            public void OnSuccessNoData() {
                binding.refreshLayout.finishRefreshing();
                binding.refreshLayout.finishLoadmore();
                // An empty first page means the refresh found nothing, so old items are cleared.
                // An empty later page just adds the footer under the existing items.
                if (pageNum == 1) {
                    recommendHisAdapter.clearList();
                }
                recommendHisAdapter.addFooter(true);
            }
        });
        // Runs after the observer is attached, so the first page's result is delivered to it.
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            dataList.clear();
        }
        recommendHisViewModel.getOfficalPushHistoricalRecord(String.valueOf(pageNum), pageSize);
    }

    @Override
    public void itemClick(String productId, int position) {
        HomeArtListModel artListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
        // Builds one entry per adapter item, in adapter order, each typed "product". The tapped
        // position therefore indexes this list directly.
        for (int i = 0; i < recommendHisAdapter.getItemList().size(); i++) {
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("product");
            homeArtsListItemBean.setId(recommendHisAdapter.getItemList().get(i).getId());
            homeArtsListItemBeans.add(homeArtsListItemBean);
        }
        artListModel.setList(homeArtsListItemBeans);
        ArtBaseDetailActivity.launch(RecommendHisActivity.this, "", 22, 1, 20, true, position, artListModel);
    }
}
