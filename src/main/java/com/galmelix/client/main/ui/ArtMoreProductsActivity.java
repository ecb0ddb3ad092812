/*
 * Shows one channel's art products in a two-column staggered grid and pages through them from the
 * server, with pull-to-refresh and load-more. initContentView picks the title from the channel,
 * wires the list and refresh callbacks, and starts the first load. getServerData sends "art_ai" to
 * getAIList and every other channel to getArtDefault. Both request paths share pageNumber,
 * emptyIndicatorArt, mProductList and the adapter: a non-empty page advances pageNumber and either
 * replaces or appends items, while an empty page shows a message on page one or an end footer
 * later. Tapping an item opens the detail screen with the ids of all loaded items.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.ArtGalleryLibsAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.SpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetAIApi;
import com.galmelix.client.httpApi.art.art.ArtGetMoreProductApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is built with this activity as its ProductClick, so taps on grid items arrive in
 * itemClick below.
 */
public class ArtMoreProductsActivity extends IGalleryBaseActivity implements ProductClick {
    private DrawerLayout mDrawerLayout;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArtGalleryLibsAdapter mArtGalleryLibsAdapter;
    private boolean emptyIndicatorMore = true;
    /**
     * Starts true and becomes false once any non-empty page has loaded; the end-of-list footer is
     * only added while it is false.
     */
    private boolean emptyIndicatorArt = true;
    /**
     * One-based number of the next page to request, raised after each non-empty page and reset to
     * 1 on pull-to-refresh; after two successful loads it is 3.
     */
    private int pageNumber = 1;
    private TextView errorTv;
    private String mTitle;
    private String channel;
    /**
     * Holds only the most recent page from the server and is overwritten by each successful
     * response; the adapter keeps the full list.
     */
    private ArrayList<ArtGalleryProductBean> mProductList;

    /**
     * Channel value that selects the AI endpoint in getServerData and the AI launch arguments in
     * itemClick.
     */
    public static final String CHANNEL_SOURCE_ART_AI = "art_ai";

    /**
     * Both extras are read back in initContentView, and the title extra is only used when the
     * channel is neither "3" nor "4".
     */
    public static void launch(Context context, String channel, String title) {
        Intent intent = new Intent(context, ArtMoreProductsActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_gallery_lib_layout;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        channel = getIntent().getStringExtra("channel");
        // Channels "3" and "4" take their title from string resources and ignore any title passed
        // to launch.
        if ("3".equals(channel)) {
            mTitle = getString(R.string.classic_art_title);
        } else if ("4".equals(channel)) {
            mTitle = getString(R.string.morden_art_title);
        } else {
            mTitle = getIntent().getStringExtra("title");
        }

        tvTitle = findViewById(com.galmelix.e2.R.id.action_bar_title);

        // A null or empty title leaves the action bar text as the layout set it.
        if (!TextUtils.isEmpty(mTitle))
            tvTitle.setText(mTitle);

        errorTv = findViewById(R.id.error_view_tv);
        btnLeft.setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so the drawer in the shared layout cannot be swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTwinklingRefreshLayout = findViewById(R.id.pic_frame_twinklingRefreshLayout);
        mRecyclerView = findViewById(R.id.pic_frame_recyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, span assignments and item decorations are recomputed so
                // the staggered columns are re-balanced and spacing is redrawn after items moved
                // between columns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                                .invalidateSpanAssignments();
                        recyclerView.invalidateItemDecorations();
                    }
                }
            }
        });
        // Two columns laid out vertically; each item's height decides its column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(
                new SpaceItemDecoration(
                        getResources().getDimensionPixelSize(
                                R.dimen.space10), 0));
        mArtGalleryLibsAdapter = new ArtGalleryLibsAdapter(mActivity, this);
        mRecyclerView.setAdapter(mArtGalleryLibsAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Any refresh still running is ended before paging on. Without a network, the
                // load-more spinner is stopped at once and pageNumber stays unchanged, so the next
                // attempt asks for the same page.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(ArtMoreProductsActivity.this)) {
                    getServerData(false);
                } else {
                    ArtMoreProductsActivity.this.showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                // Reset before the request so page 1 is fetched and, because isRefresh is true,
                // replaces the whole list.
                pageNumber = 1;
                getServerData(true);
            }
        });
        // The first load counts as a refresh of page 1.
        getServerData(true);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other views routed here are ignored.
        if (v == btnLeft)//左边按钮
        {
            finish();
        }
    }

    private void getServerData(boolean isRefresh) {
        // The AI path calls showDialog again inside getAIList.
        showDialog();

        if (CHANNEL_SOURCE_ART_AI.equals(channel)) {
            getAIList(isRefresh);
        } else {
            getArtDefault(isRefresh);
        }
    }


    private void getArtDefault(final boolean isRefresh) {
        // Default channels ask for 10 items per page; for example, the third load requests page
        // "3" with size "10".
        ArtGetMoreProductApi mApi = new ArtGetMoreProductApi(channel, String.valueOf(pageNumber),
                String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // Each outcome of the request hides the dialog and ends both the refresh and
                // load-more indicators, so no spinner is left running.
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                mProductList = (ArrayList<ArtGalleryProductBean>) model.getData().getProducts();
                // A null or empty product list is treated as having no data, not as an error.
                if (mProductList != null && mProductList.size() > 0) {
                    // A later page arrived, so any end-of-list footer added earlier is removed
                    // before items are shown.
                    if (mArtGalleryLibsAdapter.getFooterAddedState()) {
                        mArtGalleryLibsAdapter.addFooter(false);
                    }
                    emptyIndicatorArt = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Only advanced on a non-empty page; for example, page 1 with 10 items leaves
                    // pageNumber at 2 for the next load-more.
                    pageNumber++;
                    // A refresh replaces the items and jumps to the top, while a load-more appends
                    // below the existing items.
                    if (isRefresh) {
                        mArtGalleryLibsAdapter.setItemList(mProductList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mArtGalleryLibsAdapter.addItems(mProductList);
                    }
                } else {
                    // An empty first page hides the grid and shows the "no data" text. An empty
                    // later page adds a footer marking the end of the list and leaves the grid as
                    // it is.
                    if (pageNumber == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    } else {
                        if (!emptyIndicatorArt) {
                            mArtGalleryLibsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The exception message is shown in the error text, but the grid's visibility is
                // not changed.
                handleException(e);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(e.getMessage());
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // The response header goes to the shared handler; the list and pageNumber are left
                // as they were.
                HandleExceptionUtil.handleException(model.getResHeader(), ArtMoreProductsActivity.this);
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    private void getAIList(final boolean isRefresh) {
        // The AI list uses a page size of 20, twice the default channels' 10.
        ArtGetAIApi myArtListApi = new ArtGetAIApi(String.valueOf(pageNumber), "20");
        showDialog();
        HttpEngine.getInstance().doHttpRequest(myArtListApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> myArtDataBeanGalleryBaseModel, String msg) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // AI items come from getAiAreaList instead of getProducts; the rest of the
                // handling matches getArtDefault.
                mProductList = (ArrayList<ArtGalleryProductBean>) myArtDataBeanGalleryBaseModel.getData().getAiAreaList();
                if (mProductList != null && mProductList.size() > 0) {
                    if (mArtGalleryLibsAdapter.getFooterAddedState()) {
                        mArtGalleryLibsAdapter.addFooter(false);
                    }
                    emptyIndicatorArt = false;
                    errorTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    pageNumber++;
                    if (isRefresh) {
                        mArtGalleryLibsAdapter.setItemList(mProductList);
                        mRecyclerView.scrollToPosition(0);
                    } else {
                        mArtGalleryLibsAdapter.addItems(mProductList);
                    }
                } else {
                    // An empty first page shows the "no data" text, and an empty later page adds
                    // the end footer once at least one page has loaded.
                    if (pageNumber == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        errorTv.setVisibility(View.VISIBLE);
                        errorTv.setText(R.string.public_loading_data_null);
                    } else {
                        if (!emptyIndicatorArt) {
                            mArtGalleryLibsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the indicators are stopped before the exception is handled and its
                // message is shown.
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                handleException(e);
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText(e.getMessage());
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> model, String msg) {
                // On failure the indicators are stopped first, then the response header is passed
                // to the shared handler.
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(model.getResHeader(), ArtMoreProductsActivity.this);
            }
        });
    }

    @Override
    public void itemClick(String id, int position) {
        // Both branches build the same ordered list of product ids from every item loaded so far,
        // so position indexes the tapped item in that list. The AI branch passes an empty channel
        // with 12, 1, 20, and the other branch passes the channel with 11, 1, 10.
        if (CHANNEL_SOURCE_ART_AI.equals(channel)) {
            HomeArtListModel homeArtListModel = new HomeArtListModel();
            List<HomeArtsListItemBean> mList = new ArrayList<>();
            // Iterates the adapter's full item list, not just mProductList, so every page loaded
            // so far can be reached from the detail screen.
            for (int i = 0; i < mArtGalleryLibsAdapter.getItemList().size(); i++) {
                HomeArtsListItemBean aBean = new HomeArtsListItemBean();
                aBean.setType("product");
                aBean.setId(mArtGalleryLibsAdapter.getItem(i).getAgProductId());
                mList.add(aBean);
            }
            homeArtListModel.setList(mList);
            ArtBaseDetailActivity.launch(ArtMoreProductsActivity.this, "", 12, 1, 20, true, position, homeArtListModel);
        } else {
            HomeArtListModel homeArtListModel = new HomeArtListModel();
            List<HomeArtsListItemBean> mList = new ArrayList<>();
            // Same id collection as the AI branch; only the launch arguments differ.
            for (int i = 0; i < mArtGalleryLibsAdapter.getItemList().size(); i++) {
                HomeArtsListItemBean aBean = new HomeArtsListItemBean();
                aBean.setType("product");
                aBean.setId(mArtGalleryLibsAdapter.getItem(i).getAgProductId());
                mList.add(aBean);
            }
            homeArtListModel.setList(mList);
            ArtBaseDetailActivity.launch(ArtMoreProductsActivity.this, channel, 11, 1, 10, true, position, homeArtListModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
