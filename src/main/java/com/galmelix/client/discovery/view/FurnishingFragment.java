/*
 * Shows one furnishing category's products in a two-column staggered grid with pull-to-refresh and
 * paging, plus an optional banner as the first row. The category id and title come from the
 * fragment arguments. The product request and the banner request run independently, and both write
 * to the shared productList. Refresh bumps requestSerial, resets the page and clears the list
 * before fetching both again; load more requests only the next product page. headerCount records
 * whether a banner row sits at the front, and both the click handler and MySpaceItemDecoration use
 * it to skip that row.
 */
package com.galmelix.client.discovery.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.discovery.adapter.FurnishingRecyclerViewAdapter;
import com.galmelix.client.discovery.bean.FurnishingBean;
import com.galmelix.client.discovery.bean.RenovationStyleHeaderBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.discovery.GetFurnishingListApi;
import com.galmelix.client.httpApi.discovery.RenovationStyleBannerApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class FurnishingFragment extends IGalleryBaseFragment implements ProductClick{
    private FragmentActivity mActivity;
    private TwinklingRefreshLayout refreshLayout;
    private TextView noDataText;
    private RecyclerView recyclerView;
    /**
     * Next product page to request; starts at 1 and advances only when a page returns items.
     */
    private int pageNum = 1;
    /**
     * Sent with each product request and also passed on to the detail screen.
     */
    private int pageSize = 20;
    /**
     * Category id taken from the arguments and sent with both requests; it stays 0 when no
     * arguments are set.
     */
    private int id;
    private String title;
    private FurnishingRecyclerViewAdapter furnishingRecyclerViewAdapter;
    /**
     * Holds the optional banner entry at index 0, followed by products in page order; the adapter
     * receives this list through setData.
     */
    private List<FurnishingBean.ProductListBean> productList = new ArrayList<>();
    /**
     * 1 while a banner entry sits at the front of productList, otherwise 0.
     */
    private int headerCount; // 头部数量
    private MySpaceItemDecoration mySpaceItemDecoration;
    /**
     * The header count the decoration was last configured with, so the decoration is re-registered
     * only when the count changes.
     */
    private int lastHeaderCount; // 上次的头部数量
    /**
     * Id of the last banner received; 0 until one arrives, and sent with the next banner request.
     */
    private int renovationStyleBannerId;
    /**
     * Advanced on each refresh so that product pages requested before it are not applied.
     */
    private int requestSerial;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_rurnishing;
    }

    @Override
    protected void initContentView() {
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
        }
        getServerData();
        getHeaderData();

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        noDataText = rootView.findViewById(R.id.noDataText);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                requestSerial++;
                pageNum = 1;
                // Clearing also drops the old banner entry; the banner request below puts a fresh
                // one at index 0 if a banner comes back.
                productList.clear();
                getServerData();
                getHeaderData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Only the product list is paged; the banner is not fetched again on load more.
                refreshLayout.finishRefreshing();
                getServerData();
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Starts with a header count of 0, so every item gets spacing until a banner arrives.
        mySpaceItemDecoration = new MySpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space10), 0);
        recyclerView.addItemDecoration(mySpaceItemDecoration);
        furnishingRecyclerViewAdapter = new FurnishingRecyclerViewAdapter(this);
        recyclerView.setAdapter(furnishingRecyclerViewAdapter);
    }


    private void getServerData() {
        // If a refresh happens while this request is in flight, the reply is ignored. For example,
        // page 3 is requested under serial 0, a refresh raises the serial to 1, and the page 3
        // result is then discarded.
        final int serial = requestSerial;
        GetFurnishingListApi getFurnishingListApi = new GetFurnishingListApi(pageNum, pageSize, id );
        HttpEngine.getInstance().doHttpRequest(getFurnishingListApi, new HttpRequestListener<GalleryBaseModel<FurnishingBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FurnishingBean> galleryBaseModel, String message) {
                if (serial != requestSerial) {
                    return;
                }
                FurnishingBean furnishingBean = galleryBaseModel.getData();
                if (furnishingBean != null && furnishingBean.getProductList() != null && furnishingBean.getProductList().size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The footer is hidden on the first page; later non-empty pages leave it as it
                    // was.
                    if (pageNum == 1) {
                        furnishingRecyclerViewAdapter.setShowFooter(false);
                    }
                    productList.addAll(furnishingBean.getProductList());
                    furnishingRecyclerViewAdapter.setData(productList);
                    // The page counter advances only after items arrive, so an empty page is asked
                    // for again on the next load more.
                    pageNum++;
                }else if (furnishingBean == null || furnishingBean.getProductList() == null || furnishingBean.getProductList().size() == 0) {
                    // An empty first page means the category has nothing, so the no-data text
                    // replaces the grid. An empty later page keeps the loaded items and only shows
                    // the footer.
                    if (pageNum == 1) {
                        furnishingRecyclerViewAdapter.setShowFooter(false);
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        furnishingRecyclerViewAdapter.setShowFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                HandleExceptionUtil.handleException(throwable, mActivity);
            }

            @Override
            public void onFailed(GalleryBaseModel<FurnishingBean> galleryBaseModel, String message) {
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), mActivity);
            }

            @Override
            public void onAfter() {
                // Stops both indicators, whichever gesture started this request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }
    private void getHeaderData() {
        RenovationStyleBannerApi renovationStyleBannerApi = new RenovationStyleBannerApi(id, renovationStyleBannerId );
        HttpEngine.getInstance().doHttpRequest(renovationStyleBannerApi, new HttpRequestListener<GalleryBaseModel<RenovationStyleHeaderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RenovationStyleHeaderBean> renovationStyleHeaderBeanGalleryBaseModel, String message) {
                RenovationStyleHeaderBean headerBean = renovationStyleHeaderBeanGalleryBaseModel.getData();
                // Missing data or an empty image url counts as no banner, so no header row is
                // added.
                if (headerBean == null || TextUtils.isEmpty(headerBean.getUrl())) {
                    headerCount = 0;
                }else {
                    // Keeps this banner's id for the next banner request.
                    renovationStyleBannerId = headerBean.getId();
                    FurnishingBean.ProductListBean productListBean = new FurnishingBean.ProductListBean();
                    productListBean.setViewType(FurnishingRecyclerViewAdapter.HEADER);
                    productListBean.setRenovationStyleHeaderBean(headerBean);
                    productListBean.setTitle(title);
                    // The banner goes in front of any products already in the list, as a
                    // HEADER-typed entry that carries the category title.
                    productList.add(0, productListBean);
                    furnishingRecyclerViewAdapter.notifyDataSetChanged();
                    headerCount = 1;
                }

                // The decoration is removed and re-added only when the header count changes. This
                // makes RecyclerView recompute item offsets with the new count, while a single
                // instance stays registered.
                if (headerCount != lastHeaderCount) {
                    lastHeaderCount = headerCount;
                    recyclerView.removeItemDecoration(mySpaceItemDecoration);
                    mySpaceItemDecoration.setCount(headerCount);
                    recyclerView.addItemDecoration(mySpaceItemDecoration);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed banner request resets the decoration to no header, so every item gets
                // spacing again.
                headerCount = 0;
                lastHeaderCount = headerCount;
                recyclerView.removeItemDecoration(mySpaceItemDecoration);
                mySpaceItemDecoration.setCount(headerCount);
                recyclerView.addItemDecoration(mySpaceItemDecoration);
                HandleExceptionUtil.handleException(throwable, mActivity);
            }

            @Override
            public void onFailed(GalleryBaseModel<RenovationStyleHeaderBean> renovationStyleHeaderBeanGalleryBaseModel, String message) {
                headerCount = 0;
                lastHeaderCount = headerCount;
                recyclerView.removeItemDecoration(mySpaceItemDecoration);
                mySpaceItemDecoration.setCount(headerCount);
                recyclerView.addItemDecoration(mySpaceItemDecoration);
                HandleExceptionUtil.handleException(renovationStyleHeaderBeanGalleryBaseModel.getResHeader(), mActivity);
            }
        });
    }

    @Override
    public void itemClick(String url, int position) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> list = new ArrayList<>();
        // Builds the id list for the detail screen from products only, starting after the banner
        // entry when one is present.
        for (int i = headerCount; i < productList.size(); i++){
            HomeArtsListItemBean artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setType("product");
            artsListItemBean.setId(productList.get(i).getId());
            list.add(artsListItemBean);
        }
        homeArtListModel.setList(list);
        // The adapter position is shifted by headerCount to index the products-only list: with a
        // banner, tapping position 3 opens index 2.
        ArtBaseDetailActivity.launch(getContext(), String.valueOf(id), 17, 1, pageSize, true, position - headerCount, homeArtListModel);
    }
    //  修改间距，去掉头部间距
    public class MySpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Total gap in pixels between neighbouring items; each side of an item gets half of it.
         */
        private int space;
        /**
         * Number of leading header rows that get no offsets.
         */
        private int count;
        /**
         * Takes effect only when item offsets are next computed; getHeaderData re-adds the
         * decoration to force that.
         */
        public void setCount(int count) {
            this.count = count;
        }
        public MySpaceItemDecoration(int space, int count) {
            this.space = space;
            if (count < 0) {
                throw new RuntimeException("Invalid head view count");
            }
            this.count = count;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Defaults to 0, so a view under any other layout manager is treated as the left
            // column.
            int spanIndex = 0;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {// 如果是瀑布流的布局管理
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = params.getSpanIndex();
            } else if (layoutParams instanceof GridLayoutManager.LayoutParams) {// 如果是网格布局管理
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanIndex = params.getSpanIndex();
            }

            // With space 10, a left-column item gets right 5 and a right-column item gets left 5,
            // making a 10-pixel gap between columns. Top and bottom of 5 each make 10 between
            // rows. Any span index other than 0 counts as the right column, which fits the
            // two-column grid used here.
            if (count == 0) { // 没有头部则全部需要间距
                if (spanIndex == 0) {  // 左边
                    outRect.right = space / 2;
                } else { // 右边
                    outRect.left = space / 2;
                }
                outRect.bottom =  space / 2;
                outRect.top = space / 2;
            } else if (parent.getChildAdapterPosition(view) >= count) { // 使其他位置的item具有间距
                if (spanIndex == 0) {  // 左边
                    outRect.right = space / 2;
                } else { // 右边
                    outRect.left = space / 2;
                }
                outRect.bottom =  space / 2;
                outRect.top = space / 2;
            }



        }
    }
}
