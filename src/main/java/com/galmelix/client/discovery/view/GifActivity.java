/*
 * Lists GIF products in a two-column staggered grid with pull-to-refresh and paging.
 * initContentView sets the title from the launch intent, wires up the refresh layout and the grid,
 * then loads page 1. A non-empty reply for page 1 replaces the shared dataList, and a later page
 * extends it; either way pageNumber advances. Refresh resets pageNumber to 1 so the next reply
 * replaces the list. A reply whose page no longer matches pageNumber is dropped. A tap opens the
 * detail screen with every loaded id and the tapped position.
 */
package com.galmelix.client.discovery.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.discovery.adapter.GifRecyclerViewAdapter;
import com.galmelix.client.discovery.bean.GifBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.discovery.GetGifListApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class GifActivity extends IGalleryBaseActivity implements ProductClick{
private TwinklingRefreshLayout refreshLayout;
    private TextView noDataText;
    private RecyclerView recyclerView;
    private GifRecyclerViewAdapter gifRecyclerViewAdapter;
    /**
     * Advances only when a page returns items.
     */
    private int pageNumber = 1;// 当前第几页
    private final int pageSize = 20;// 每页数量
    /**
     * Items shown by the adapter: the page 1 reply list replaces it, and later pages are appended
     * to it.
     */
    private List<GifBean.DataListBean> dataList = new ArrayList<>();

    public static void launch(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, GifActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gif;
    }

    @Override
    protected void initContentView() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        refreshLayout = findViewById(R.id.refreshLayout);
        noDataText = rootView.findViewById(R.id.noDataText);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
               // The list is not cleared here; the page 1 reply replaces it, so the old items stay
               // visible until then.
               pageNumber = 1;
                getServerData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishRefreshing();
                getServerData();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space10), 0));
        gifRecyclerViewAdapter = new GifRecyclerViewAdapter(this);
        recyclerView.setAdapter(gifRecyclerViewAdapter);
        getServerData();
    }
    private void getServerData() {
        // If a refresh or another success changes pageNumber before this reply arrives, the reply
        // is discarded. For example, page 3 is requested, a refresh sets pageNumber to 1, and the
        // page 3 reply is then ignored.
        final int requestPage = pageNumber;
        GetGifListApi getGifListApi = new GetGifListApi(pageNumber, pageSize);
        HttpEngine.getInstance().doHttpRequest(getGifListApi, new HttpRequestListener<GalleryBaseModel<GifBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<GifBean> galleryBaseModel, String message) {
                if (requestPage != pageNumber) {
                    return;
                }
                // A missing data body is handled the same way as an empty page.
                List<GifBean.DataListBean> dataListBeans = galleryBaseModel.getData() == null ? null : galleryBaseModel.getData().getDataList();
                if (dataListBeans != null && dataListBeans.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (pageNumber == 1) {
                        // Page 1 takes the reply's own list as dataList, so later pages are
                        // appended into that list.
                        dataList = dataListBeans;
                        gifRecyclerViewAdapter.setShowFooter(false);  // 脚布局不显示
                    } else {
                        dataList.addAll(galleryBaseModel.getData().getDataList());
                    }
                    gifRecyclerViewAdapter.setData(dataList);
                    // Advances only when items arrive, so an empty later page is requested again
                    // on the next load more.
                    pageNumber++;
                }else {
                    // An empty first page shows the no-data text in place of the grid. An empty
                    // later page keeps the loaded items and shows the footer.
                    if (pageNumber == 1) {
                        gifRecyclerViewAdapter.setShowFooter(false);  // 脚布局不显示
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        gifRecyclerViewAdapter.setShowFooter(true); // 显示脚布局
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors go to the inherited handler, while failed responses pass only their
                // header to HandleExceptionUtil.
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<GifBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
               refreshLayout.finishRefreshing();
               refreshLayout.finishLoadmore();
            }
        });
    }


    @Override
    protected void setContentListener() {

    }

    @Override
    public void itemClick(String url, int position) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        // Every loaded id goes to the detail screen in list order. The tapped position is passed
        // unchanged because this list has no header row.
        for (int i = 0; i < dataList.size(); i++){
            HomeArtsListItemBean artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setType("product");
            artsListItemBean.setId(dataList.get(i).getId());
            list.add(artsListItemBean);
        }
        homeArtListModel.setList(list);
        ArtBaseDetailActivity.launch(this, "", 18, 1, pageSize, true, position, homeArtListModel);
    }
}
