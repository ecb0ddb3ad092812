/*
 * Shows a paged, two-column staggered list of daily pictures grouped under year/month headers, and
 * opens a detail screen for a tapped picture. initContentView builds the views and then loads page
 * one; pull-to-refresh reloads from page one and load-more fetches the next page. Each response is
 * merged into dataList, which mixes date-header beans and picture beans, and the adapter's list is
 * rebuilt from it. pageNum and mLastGroupName carry paging state between requests and are reset
 * together on refresh. Tapping a picture builds an id-only list from the adapter's picture items
 * and hands it, with the tapped index, to the detail activity.
 */
package com.galmelix.client.discovery.everydaypic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.discovery.everydaypic.adapter.RecommendDailyAdapter;
import com.galmelix.client.discovery.everydaypic.api.RecommendDailyListApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.recommendhis.ui.StageGridSpaceItemDecoration;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EveryDayListActivity extends IGalleryBaseActivity implements ProductClick {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh and is advanced only after a
     * response that carries data.
     */
    private int pageNum = 1;
    /**
     * Sent as a string because the request object takes string parameters, the same way pageNum is
     * converted with String.valueOf.
     */
    private String pageSize = "20";
    private RecommendDailyAdapter recommendHisAdapter;
    /**
     * Raw list holding both RecmomendDateBean headers and each group's picture entries in display
     * order; the adapter's list is rebuilt from it after every merge.
     */
    private ArrayList dataList = new ArrayList();
    /**
     * Title of the last group seen. It is sent with the next request and compared with incoming
     * group titles, so a group that continues on the next page does not get a second header; empty
     * means no group seen yet.
     */
    private String mLastGroupName = "";
    /**
     * Shown instead of the list when the first page returns no data.
     */
    private TextView nullTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recommendhis_new;
    }

    @Override
    protected void initContentView() {
        initView();
        // Passing true resets paging, so the first load starts at page 1 with an empty list.
        getDataFromServer(true);
    }

    /**
     * initView reads the title extra back, and an empty or missing title falls back to the daily
     * picture string.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, EveryDayListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }

    public void initView() {
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)) {
            tvTitle.setText(getString(R.string.daily_picture));
        }else {
            tvTitle.setText(title);
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        nullTv = findViewById(R.id.nullTv);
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

        // Two columns scrolling vertically; the 2 passed to the decoration below matches this
        // column count.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        StageGridSpaceItemDecoration stageGridSpaceItemDecoration =
                new StageGridSpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.space6), getResources().getColor(R.color.white), 2);
        recyclerView.addItemDecoration(stageGridSpaceItemDecoration);


        //每日一画
        recommendHisAdapter = new RecommendDailyAdapter(this, this);
        // The adapter gets this activity both as context and as the ProductClick listener, so taps
        // arrive in itemClick.
        recyclerView.setAdapter(recommendHisAdapter);
    }

    @Override
    public void itemClick(String name, int type) {
        HomeArtListModel datas = new HomeArtListModel();
        List<HomeArtsListItemBean> productList = new ArrayList<>();
        // Only picture entries are copied, as id-only beans typed "product". Date headers are
        // skipped, so indices here differ from adapter positions.
        for(int i = 0; i < recommendHisAdapter.getItemList().size(); i++){
            HomeArtsListItemBean artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setType("product");
            if(recommendHisAdapter.getItemList().get(i) instanceof RecommendHisBean.LstWorkBean){
                RecommendHisBean.LstWorkBean res = (RecommendHisBean.LstWorkBean) recommendHisAdapter.getItemList().get(i);
                artsListItemBean.setId(res.getId());
                productList.add(artsListItemBean);
            }
        }
        int postion = 0;//默认0 从列表的第0个位置开始显示
        Iterator<HomeArtsListItemBean> iterator = productList.iterator();

        // Counts the entries before the first id equal to name. For ids a, b, c and name b, a
        // fails the test so postion becomes 1, then b matches and the loop stops at 1. If no id
        // matches, postion ends equal to the list size.
        while (iterator.hasNext() && !iterator.next().getId().equals(name)) {
            postion++;
        }

        datas.setList(productList);

        Logger.BJH().e("每日一画---" + mLastGroupName + "----PRODUCT_OFFICIAL_PUSH_HISTORY_LIST----" + "72"+"----pos----"+postion+"----model----"+datas+"----");
        // The detail screen receives the full id list and starts at the tapped entry's index.
        ArtBaseDetailActivity.launch(EveryDayListActivity.this,"",72,1,20,true,postion,datas);
    }

    private void getDataFromServer(final boolean isRefresh) {
        // A refresh drops all paging state, so the request asks for page 1 with no previous group.
        if (isRefresh) {
            pageNum = 1;
            mLastGroupName = "";
            dataList.clear();
        }
        RecommendDailyListApi api = new RecommendDailyListApi(String.valueOf(pageNum), pageSize, mLastGroupName);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<RecommendHisBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecommendHisBean> t, String message) {
                RecommendHisBean recommendHisBean = t.getData();
                // A response counts as data when either list is present, even if that list is
                // empty.
                if (null != recommendHisBean && (null != recommendHisBean.getAppendList() ||
                        null != recommendHisBean.getGroupList())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    nullTv.setVisibility(View.GONE);
                    // A footer left from an earlier empty page is removed before new items arrive.
                    if (recommendHisAdapter.getFooterAddedState()) {
                        recommendHisAdapter.addFooter(false);
                    }
                    // Size before merging; it marks where the newly added items begin.
                    int totalItems = dataList.size();
                    if (null != recommendHisBean.getAppendList()) {
                        dataList.addAll(recommendHisBean.getAppendList());
                    }

                    if (null != recommendHisBean.getGroupList() && recommendHisBean.getGroupList().size() > 0) {
                        for (RecommendHisBean.LsGroupBean lsGroupBean : recommendHisBean.getGroupList()) {
                            // A header is added only when the title changes from the previous
                            // group, which also holds across pages through mLastGroupName.
                            if (!mLastGroupName.equals(lsGroupBean.getTitle())) {
                                RecmomendDateBean recmomendDateBean = new RecmomendDateBean();
                                // Header text comes from the group title. A 7-character title such
                                // as 2021年05 yields 2021 and 05, and any other length leaves the
                                // header bean without a year or month.
                                String[] dates = getMonth(lsGroupBean.getTitle());
                                if (dates.length != 0) {
                                    recmomendDateBean.setYear(dates[0] + "年");
                                    recmomendDateBean.setMonth(dates[1]);
                                }
                                dataList.add(recmomendDateBean);
                            }
                            mLastGroupName = lsGroupBean.getTitle();
                            if (null != lsGroupBean.getList())
                                dataList.addAll(lsGroupBean.getList());
                        }
                    }


                    // On the first merge the adapter is handed dataList directly. Later merges
                    // copy dataList into the adapter's list and announce only the added range, so
                    // 20 old items and 25 now gives notifyItemRangeInserted(20, 5).
                    if (totalItems == 0) {
                        recommendHisAdapter.setItemList(dataList);
                    } else {
                        recommendHisAdapter.getItemList().clear();
                        recommendHisAdapter.getItemList().addAll(dataList);
                        int currentItems = dataList.size() - totalItems;
                        recommendHisAdapter.notifyItemRangeInserted(totalItems, currentItems);
                    }
                    pageNum++;
                } else {
                    // No data on page 1 means there is nothing to show, so the empty text replaces
                    // the list. On a later page the list stays and a footer is added.
                    if (pageNum == 1) {
                        recommendHisAdapter.clearList();
                        refreshLayout.setVisibility(View.GONE);
                        nullTv.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        nullTv.setVisibility(View.GONE);
                        recommendHisAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendHisBean> t,String message) {
                HandleExceptionUtil.handleException(t.getResHeader(), EveryDayListActivity.this);
            }

            @Override
            public void onAfter() {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private String[] getMonth(String title) {
        // Only 7-character titles are split on the year character; other lengths give an empty
        // array, which the caller checks before indexing.
        if (title.length() == 7) {
            return title.split("年");
        } else {
            return new String[]{};
        }
    }
}
