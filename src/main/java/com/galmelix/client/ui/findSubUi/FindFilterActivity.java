/*
 * Loads the artwork filter categories once and shows them as one flat list in a grid.
 * initContentView builds the grid and adapter, turns off the pull gestures, and calls
 * startRefresh. Its onRefresh is the only caller of loadFilters, which requests the category list.
 * bindFilters then flattens the categories into rows: each category becomes a title row followed
 * by one row for each of its subclasses. Error and empty cases go to the inherited mPublicLayout,
 * and onAfter stops both indicators.
 */
package com.galmelix.client.ui.findSubUi;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.IGalleryFilterAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.FindFilterProductClassBean;
import com.galmelix.client.bean.newbean.FindFilterProductClassListBean;
import com.galmelix.client.bean.newbean.FindFilterProductSubClassBean;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.response.FindFilterProductClassListResponse;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import unnamed.GalleryApi;

//作品库筛选页面
public class FindFilterActivity extends IGalleryBaseActivity{
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IGalleryFilterAdapter filterAdapter;
    /**
     * Owned by this activity and rebuilt from scratch by each bindFilters call before it is handed
     * to the adapter.
     */
    private ArrayList<IGalleryFilterBean> filterBeans = new ArrayList<>();

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, FindFilterActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_filter_layout;
    }

    @Override
    protected void initContentView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // A vertical grid with twelve spans, created with no span-size lookup of its own.
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 12, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mgr);
        filterAdapter = new IGalleryFilterAdapter(mActivity);
        recyclerView.setAdapter(filterAdapter);
        // Over-scroll, pull-to-refresh and load-more are all turned off, so the user cannot
        // trigger a load by dragging.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any load-more indicator before the load starts, so only the refresh
                // indicator runs.
                FindFilterActivity.this.refreshLayout.finishLoadmore();
                //初始化
                loadFilters(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Because onRefresh is the only path to loadFilters, the first and only load depends on
        // this call reaching that listener.
        refreshLayout.startRefresh();
    }

    @Override
    protected void setContentListener() {
    }

    private void loadFilters(boolean isRefresh) {
        GalleryApi.getInstance().getFilterClassList(new GenericsCallback<FindFilterProductClassListResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error is reported, and the shared load layout then switches to its error
                // view.
                FindFilterActivity.this.handleException(e);
                FindFilterActivity.this.mPublicLayout.dataError(true);
            }

            @Override
            public void onResponse(FindFilterProductClassListResponse response, int id) {
                handleResponse(response,id);
            }

            @Override
            public void onAfter(int id) {
                // Stops both indicators no matter which of them was started.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            public void handleResponse(FindFilterProductClassListResponse response, int id) {
                // A missing body and a null or empty category list both lead to the same empty
                // view, and no rows are bound.
                FindFilterProductClassListBean bean = response.getBody();
                if (bean != null) {
                    List<FindFilterProductClassBean> filterList = bean.getLstClass();
                    if(filterList != null && filterList.size() > 0) {
                        bindFilters(filterList);
                    } else {
                        FindFilterActivity.this.mPublicLayout.dataNull(false);
                    }
                } else {
                    FindFilterActivity.this.mPublicLayout.dataNull(false);
                }
            }
        });
    }

    /**
     * 类型绑定
     */
    private void bindFilters(List<FindFilterProductClassBean> filterBeans) {
        // Example: category A (type 2) with subclasses x and y, then category B with a null
        // subclass list, gives the rows [title A, years x, years y, title B]. An empty subclass
        // list also leaves only the title.
        this.filterBeans.clear();
        for (FindFilterProductClassBean bean : filterBeans) {
            IGalleryFilterBean titleBean = new IGalleryFilterBean();
            titleBean.setType(AdapterDataTypeValues.TYPE_FILTER_TITLE_LIST);
            titleBean.setFilterTitle(bean.getTitle());
            // Title rows carry the category id in filterId and get no typeId.
            titleBean.setFilterId(bean.getId());
            this.filterBeans.add(titleBean);
            List<FindFilterProductSubClassBean> subBeans = bean.getLstSubClass();
            if (subBeans == null) {
                continue;
            }
            for (FindFilterProductSubClassBean subBean : subBeans) {
                IGalleryFilterBean filterBean = new IGalleryFilterBean();
                // Category type 1 gives image blocks, 2 gives year blocks, and any other value
                // gives text blocks.
                if (bean.getType() == 1) {
                    filterBean.setType(AdapterDataTypeValues.TYPE_FILTER_BLOCK_IV_LIST);
                } else if (bean.getType() == 2) {
                    filterBean.setType(AdapterDataTypeValues.TYPE_FILTER_BLOCK_YEARS_LIST);
                } else {
                    filterBean.setType(AdapterDataTypeValues.TYPE_FILTER_BLOCK_TXT_LIST);
                }
                // typeId holds the parent category id and filterId the subclass id.
                // FindFilterWorksListActivity maps typeId to its query type and sends filterId as
                // the filter value.
                filterBean.setTypeId(bean.getId());
                filterBean.setFilterName(subBean.getTitle());
                filterBean.setFilterId(subBean.getId());
                filterBean.setFilterUrl(subBean.getImage());
                this.filterBeans.add(filterBean);
            }
        }
        //数据绑定
        filterAdapter.setData(this.filterBeans);
    }
}
