/*
 * Shows the artworks that match one filter in a two-column staggered grid, loaded page by page.
 * initContentView reads the IGalleryFilterBean passed by start, turns its typeId into the
 * queryType string and takes its filterId. Pull-to-refresh resets queryTime and pageIndex before
 * loadWorks, and load-more calls loadWorks with the current values. Each response stores the
 * queryTime sent by the server and advances pageIndex when it has rows, so the refresh listener
 * and the network callback share these two fields.
 */
package com.galmelix.client.ui.findSubUi;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryFilterWorksListAdpter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.response.ArtGalleryLibDataResponse;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;

import unnamed.GalleryApi;

//作品库筛选结果页面
public class FindFilterWorksListActivity extends IGalleryBaseActivity {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IGalleryFilterWorksListAdpter worksAdapter;
    /**
     * Replaced by each response's list; the adapter holds the rows gathered so far.
     */
    private ArrayList<ArtGalleryProductBean> works = new ArrayList<>();
    private IGalleryFilterBean filterBean;
    /**
     * Overwritten in initContentView before the first request.
     */
    private String queryType = "classType";
    private String filterId = "";
    /**
     * Empty for the first page; each later request sends back the queryTime from the last
     * response.
     */
    private String queryTime = "";
    /**
     * Zero-based page number. It only grows when a page returns rows, so an empty page is asked
     * for again at the same index next time.
     */
    private int pageIndex = 0;

    public static void start(Activity fromActivity, IGalleryFilterBean filterBean) {
        Intent intent = new Intent(fromActivity, FindFilterWorksListActivity.class);
        // Sent as a Serializable extra and read back with getSerializableExtra in initContentView.
        intent.putExtra("IGalleryFilterBean", filterBean);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_filter_works_list_layout;
    }

    @Override
    protected void initContentView() {
        filterBean = (IGalleryFilterBean)getIntent().getSerializableExtra("IGalleryFilterBean");
        // typeId "1" maps to "classType", "2" to "years", "3" to "theme", and any other value to
        // "label".
        if (filterBean.getTypeId().equals("1")) {
            queryType = "classType";
        } else if (filterBean.getTypeId().equals("2")) {
            queryType = "years";
        } else if (filterBean.getTypeId().equals("3")) {
            queryType = "theme";
        } else {
            queryType = "label";
        }
        filterId = filterBean.getFilterId();
        if (filterBean != null) {
            //标题
            tvTitle.setText(filterBean.getFilterTitle());
        }
        // The right text button is hidden, and onClick does nothing for btnRight.
        btnRightText.setText(R.string.frame_model_vh);
        btnRightText.setVisibility(View.GONE);
        btnRightText.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // Two vertical columns; items of different heights stagger.
        StaggeredGridLayoutManager mgr = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mgr);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity,LinearLayoutManager.VERTICAL, DensityUtils.dipToPx(1), getResources().getColor(R.color.color_f9f9f9)));
        worksAdapter = new IGalleryFilterWorksListAdpter(mActivity);
        recyclerView.setAdapter(worksAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh ends any load-more and clears queryTime and pageIndex, so the request
                // starts again at page 0.
                FindFilterWorksListActivity.this.refreshLayout.finishLoadmore();
                //搜索状态更新
                FindFilterWorksListActivity.this.queryTime = "";
                FindFilterWorksListActivity.this.pageIndex = 0;
                //搜索中作品
                loadWorks(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                FindFilterWorksListActivity.this.refreshLayout.finishRefreshing();
                // When offline, load-more shows a toast and closes its indicator without sending a
                // request.
                if(NetworkUtils.isNetworkAvailable()) {
                    loadWorks(false);
                } else {
                    FindFilterWorksListActivity.this.showToast(R.string.public_loading_net_null_errtxt);
                    FindFilterWorksListActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });
        refreshLayout.startRefresh();
        // The load layout's retry action goes through startRefresh, so it takes the same reset
        // path as a pull.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View view) {
        if (view == btnRight) {
        } else if (view == btnLeft) {
            finish();
        }
    }

    //作品搜索
    private void loadWorks(boolean isRefresh) {
        // Asks for pages of 10 items.
        GalleryApi.getInstance().getFilterWorkList(queryType, filterId, queryTime, pageIndex, 10, new GenericsCallback<ArtGalleryLibDataResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                FindFilterWorksListActivity.this.handleException(e);
                // A failed load-more only reports the error, and the rows already shown stay.
                if (isRefresh) {
                    FindFilterWorksListActivity.this.mPublicLayout.dataError(false);
                }
            }

            @Override
            public void onResponse(ArtGalleryLibDataResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            public void handleResponse(ArtGalleryLibDataResponse response, int id) {
                ArtGalleryLibDataBean bean = response.getBody();
                // A missing body on load-more returns without changing the list.
                if (bean == null) {
                    if (isRefresh) {
                        FindFilterWorksListActivity.this.mPublicLayout.dataNull(true);
                    }
                    return;
                }
                works = (ArrayList<ArtGalleryProductBean>)bean.getLstWork();
                // queryTime is stored even when the page has no rows.
                queryTime = bean.getQueryTime();
                FindFilterWorksListActivity.this.mPublicLayout.setContentVisible();
                if(works != null && works.size() > 0) {
                    // Example: a refresh returns 10 rows, pageIndex goes from 0 to 1 and setData
                    // replaces the list. A load-more returns 10, pageIndex goes to 2 and addData
                    // appends them. An empty load-more leaves pageIndex at 2 and the list
                    // unchanged.
                    pageIndex ++;
                    if (isRefresh) {
                        worksAdapter.setData(works);
                    } else {
                        worksAdapter.addData(works);
                    }
                }else {
                    // An empty page on load-more leaves the current rows as they are.
                    if (isRefresh) {
                        FindFilterWorksListActivity.this.mPublicLayout.dataNull(true);
                    }
                }
            }
        });
    }
}
