/*
 * Shows items recommended for a recommendId in a two-column staggered grid and loads them from the
 * server ten at a time. launch passes recommendId and type as extras; initContentView reads them
 * through initData, wires pull-to-refresh and load-more to getServerData, and builds the grid.
 * Each successful page is added to the shared guessYouLikeBeanList and advances pagerNum, while a
 * refresh resets pagerNum to 1 so the next page replaces the list. Clicks turn the loaded items
 * into a list model and open the detail screen at the clicked position. type chooses both the
 * request and the grid spacing.
 */
package com.galmelix.client.ui.thirdShareProcess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeActivity extends IGalleryBaseActivity implements ProductClick, DrawClick {

    /**
     * The next page to request, starting at 1. It rises only after a non-empty page arrives, so an
     * empty or failed load asks for the same page again next time.
     */
    private int pagerNum = 1;
    private final int pagerSize = 10;
    private RecyclerView recyclerView;
    private GuessYouLikeRecyclerViewAdapter guessYouLikeRecyclerViewAdapter;
    /**
     * Passed to the adapter in setData; getServerData fills this same list and then notifies the
     * adapter.
     */
    private List<GuessYouLikeBean> guessYouLikeBeanList = new ArrayList<>();
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private String recommendId;
    /**
     * 1001 requests products and any other value requests albums in GuessYouLikeApi; 1001 and 1006
     * also choose the grid spacing.
     */
    private int type;
    private Context mContext;


    /**
     * Starting the screen through this method puts in the extras that initData reads; if type is
     * missing, it reads as 0.
     */
    public static void launch(final Context context, String recommendId, int type) {
        Intent intent = new Intent();
        intent.setClass(context, GuessYouLikeActivity.class);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guess_you_like;
    }

    @Override
    protected void initContentView() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        int h = outMetrics.heightPixels;
        int min = Math.min(w, h);

        // Runs first so that type and recommendId are set before the first request and before the
        // adapter's setData.
        initData();
        tvTitle.setText(getString(R.string.favorite));//我的收藏

        twinklingRefreshLayout = (TwinklingRefreshLayout) findView(R.id.refreshLayout);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {  // 下拉刷新
                // Resetting to 1 makes the next successful response clear the list instead of
                // appending to it.
                pagerNum = 1;
                getServerData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) { // 上拉加载更多
                getServerData();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Two columns, and items can have different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        getServerData();
        recyclerView.addItemDecoration(new MyItemDecoration());
        guessYouLikeRecyclerViewAdapter = new GuessYouLikeRecyclerViewAdapter(this, this);
        guessYouLikeRecyclerViewAdapter.setData(type, guessYouLikeBeanList);
        recyclerView.setAdapter(guessYouLikeRecyclerViewAdapter);

    }

    private void getServerData() {
        // The request captures type, recommendId and the current pagerNum, so later changes don't
        // affect a request already sent.
        GuessYouLikeApi guessYouLikeProductApi = new GuessYouLikeApi(type, recommendId, pagerNum, pagerSize);
        HttpEngine.getInstance().doHttpRequest(guessYouLikeProductApi, new HttpRequestListener<GalleryBaseModel<List<GuessYouLikeBean>>>() {
            @Override
            public void onSuccess(GalleryBaseModel<List<GuessYouLikeBean>> listGalleryBaseModel, String msg) {
                List<GuessYouLikeBean> list = listGalleryBaseModel.getData();
                // An empty or missing page shows the footer and leaves both pagerNum and the list
                // unchanged.
                if (list == null || list.size() == 0) {
                    guessYouLikeRecyclerViewAdapter.setShowFooter(true);
                    return;
                }
                // Page 1 replaces the list, whether it came from the first load or a refresh;
                // later pages append. Example: after pages 1 and 2 hold 20 items, a refresh sets
                // pagerNum to 1, and the next response clears them, leaving 10 items with pagerNum
                // at 2.
                if (pagerNum == 1) {
                    guessYouLikeBeanList.clear();
                    guessYouLikeRecyclerViewAdapter.setShowFooter(false);
                }
                pagerNum++;
                guessYouLikeBeanList.addAll(list);
                guessYouLikeRecyclerViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<List<GuessYouLikeBean>> listGalleryBaseModel, String msg) {
                // mContext is this activity, assigned in initData.
                HandleExceptionUtil.handleException(listGalleryBaseModel.getResHeader(), mContext);
            }


            @Override
            public void onAfter() {
                // Stops both the refresh and the load-more animations, whichever one started this
                // request.
                twinklingRefreshLayout.finishRefreshing();
                twinklingRefreshLayout.finishLoadmore();
            }

        });
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        recommendId = intent.getStringExtra("recommendId");
        type = intent.getIntExtra("type", 0);
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Every loaded item becomes a product entry carrying its recommendId, so pos from the adapter
     * indexes the new list directly.
     */
    @Override
    public void itemClick(String id, int pos) {
        StringBuffer stringBuffer = new StringBuffer();
        // The key for the detail screen joins type and recommendId with an underscore; for
        // example, 1001 and "42" give "1001_42".
        stringBuffer.append(type).append("_").append(recommendId);
        HomeArtListModel artistMainDetailModel = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeanList = new ArrayList<>();
        for (int i = 0; i < guessYouLikeBeanList.size(); i++) {
            if (i >= guessYouLikeBeanList.size()) {
                break;
            }
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("product");
            homeArtsListItemBean.setId(guessYouLikeBeanList.get(i).getRecommendId());
            homeArtsListItemBeanList.add(homeArtsListItemBean);
        }
        artistMainDetailModel.setList(homeArtsListItemBeanList);
        int position = pos;
        ArtBaseDetailActivity.launch(GuessYouLikeActivity.this, stringBuffer.toString(), 62, 1, 10, true, position, artistMainDetailModel);
    }

    @Override
    public void drawItemClick(String id, int pos) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(type).append("_").append(recommendId);
        HomeArtListModel artistMainDetailModel = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeanList = new ArrayList<>();
        int position = pos;
        for (int i = 0; i < guessYouLikeBeanList.size(); i++) {
            if ("1".equals(guessYouLikeBeanList.get(i).getIfPictureBook())) {
                continue;
            } else if (pos == i) {
                position = homeArtsListItemBeanList.size();
            }
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("draw");
            homeArtsListItemBean.setId(guessYouLikeBeanList.get(i).getRecommendId());
            homeArtsListItemBeanList.add(homeArtsListItemBean);
        }
        artistMainDetailModel.setList(homeArtsListItemBeanList);
        ArtBaseDetailActivity.launch(GuessYouLikeActivity.this, stringBuffer.toString(), 62, 1, 10, true, position, artistMainDetailModel);

    }

    /**
     * 瀑布流间隔
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int space;
            final int verSpace;
            // 1001 and 1006 take sizes from dimension resources; any other type uses 10 raw pixels
            // for both gaps.
            if (type == 1001) {
                space = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
                verSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space5);
            } else if (type == 1006) {
                space = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
                verSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
            } else {
                space = 10;
                verSpace = 10;
            }
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // These casts hold because initContentView installs a StaggeredGridLayoutManager,
            // whose children carry its LayoutParams.
            final int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            final int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            final int position = parent.getChildAdapterPosition(view);
            final RecyclerView.Adapter adapter = parent.getAdapter();
            final int and = adapter.getItemCount();
            // The left column gets the wide gap on its outer edge and the narrow one toward the
            // middle, and the right column mirrors it. The outer edges therefore get space, and
            // the gap between columns is 2 × verSpace.
            if (spanIndex == 0) {
                outRect.left = space;
                outRect.right = verSpace;
            } else {
                outRect.left = verSpace;
                outRect.right = space;
            }
            // Top and bottom both get verSpace, so vertically adjacent items are 2 × verSpace
            // apart.
            outRect.top = verSpace;
            outRect.bottom = verSpace;
        }
    }
}
