/*
 * Shows goods search results for a keyword in a two-column grid with pull-to-refresh and
 * load-more. When the first page is empty or fails, it shows a hot-goods recommendation grid
 * instead. The keyword comes from the fragment arguments, from onRefresh, or from a search event
 * on the EventBus, and each of these paths ends in getSearchData. getSearchData advances
 * pageNumber only after a non-empty page and tags each request with a sequence number, so only the
 * newest request's callbacks touch the views. getGoodsRecommendData fills a second adapter inside
 * the extra layout, and the EventBus registration made in initContentView is released in
 * onDestroy.
 */
package com.galmelix.client.ui.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IGallerySearchEventBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.hot.GetHotGoodsRecommendListRequestApi;
import com.galmelix.client.httpApi.search.CommunitySearchRequestApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.market.MarketDividerGridItemDecoration;
import com.galmelix.client.ui.market.adapter.MarketHomeListAdapter;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：搜索的商品页面
 */
public class SearchGoodsResultFragment extends IGalleryBaseFragment {
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private TextView mTvException;
    /**
     * Holds the recommendation title and grid; it is visible only after recommendations load and
     * is hidden again once search results exist.
     */
    private LinearLayout mLlExtraLayout;
    private View mExtraDivider;
    private TextView mTvExtraTitle;
    private TextView mTvHotRecommendUpdateBtn;
    private EasyRecyclerView mRvHotGoodsRecommend;

    private MarketHomeListAdapter listAdapter;
    /**
     * A separate adapter, so the recommendation list never mixes with search results in
     * listAdapter.
     */
    private MarketHomeListAdapter mHotGoodsRecommendAdapter;
    /**
     * Zero-based index of the next page to request; while it is 0, the next non-empty response
     * replaces the list instead of appending.
     */
    private int pageNumber = 0;
    private String searchKey;
    /**
     * Incremented for every search request; callbacks compare their captured copy against it to
     * drop responses from superseded requests.
     */
    private int searchRequestSeq;

    /**
     * The keyword is stored under "keyWord", the same key initView reads back, so the two strings
     * must stay equal.
     */
    public static SearchGoodsResultFragment newInstance(String keyWord) {
        SearchGoodsResultFragment fragment = new SearchGoodsResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContentView() {
        // Registration comes first so search events reach searchProductsProcess; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Hides the title bar supplied by the base fragment, because this page has no title of its
        // own.
        topTitleView.setVisibility(View.GONE);
        searchKey = getArguments().getString("keyWord");
        recyclerview = rootView.findViewById(R.id.public_recycler_Rv);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.public_recycler_twinklingRefreshLayout);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // One divider instance is shared by both grids; its widths are given in dip and converted
        // to pixels for the current screen.
        MarketDividerGridItemDecoration divider = new MarketDividerGridItemDecoration(getContext(), getResources().getColor(R.color.color_f2f3f5), ScreenUtil.dip2px
                (getContext(), 2.0F), ScreenUtil.dip2px(getContext(), 1.0F));
        recyclerview.addItemDecoration(divider);
        listAdapter = new MarketHomeListAdapter(getContext());
        recyclerview.setAdapter(listAdapter);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any load-more still running and resets the page, so the response replaces
                // the list rather than appending to it.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 0;
                getSearchData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Unlike refresh, load-more checks the network first; without a connection its
                // indicator is closed at once instead of waiting for a request that is never sent.
                mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getSearchData();
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        mTvException = rootView.findViewById(R.id.data_exception_tv);
        // The empty-state text stays hidden until a first-page request comes back empty or fails.
        mTvException.setVisibility(View.GONE);
        mTvException.setText(R.string.search_no_product_tips);

        mLlExtraLayout = rootView.findViewById(R.id.ll_extra_layout);
        mLlExtraLayout.setBackgroundColor(getResources().getColor(R.color.color_f2f3f5));
        mExtraDivider = rootView.findViewById(R.id.view_extra_divider);
        // The divider and the update button are hidden, so the extra layout shows only its title
        // and the recommendation grid.
        mExtraDivider.setVisibility(View.GONE);
        mTvExtraTitle = rootView.findViewById(R.id.tv_extra_title);
        mTvExtraTitle.setText(R.string.search_goods_recommend);
        mTvHotRecommendUpdateBtn = rootView.findViewById(R.id
                .tv_hot_member_recommend_update);
        mTvHotRecommendUpdateBtn.setVisibility(View.GONE);
        mRvHotGoodsRecommend = rootView.findViewById(R.id.rv_market_product_recommend);
        mHotGoodsRecommendAdapter = new MarketHomeListAdapter(getContext());
        mRvHotGoodsRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mRvHotGoodsRecommend.getRecyclerView().setHasFixedSize(true);
        mRvHotGoodsRecommend.setBackgroundColor(getResources().getColor(R.color.color_f2f3f5));
        mRvHotGoodsRecommend.addItemDecoration(divider);
        mRvHotGoodsRecommend.setAdapterWithProgress(mHotGoodsRecommendAdapter);
        mRvHotGoodsRecommend.setVisibility(View.VISIBLE);
        // Pulling the recommendation grid re-requests recommendations only and leaves the search
        // results untouched.
        mRvHotGoodsRecommend.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                getGoodsRecommendData();
            }
        });
    }

    /**
     * 获得搜索数据
     */
    public void getSearchData() {
        // Reads searchKey and pageNumber at call time, so callers must set both before calling.
        CommunitySearchRequestApi api = new CommunitySearchRequestApi(UserInfoUtil.getInstance().getAccountid(), "6", searchKey, pageNumber + "", "20", "");
        // For example, a search for one keyword takes sequence 1, and a newer search then takes 2.
        // When the first response arrives late it sees 1 != 2 and is ignored.
        final int requestSeq = ++searchRequestSeq;
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String message) {
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                IGallerySearchDataBean resbean = model.getData();
                if (resbean != null && resbean.getLstGood() != null
                        && resbean.getLstGood().size() > 0) {
                    ArrayList<BaseResponseModel> list = new ArrayList<>();
                    for (int index = 0; index < resbean.getLstGood().size(); index++) {
                        MarketHomeGoodsBean goodsBean = resbean.getLstGood().get(index);
                        // Every item gets view type 2, the same type the recommendation list
                        // assigns, so both grids render goods the same way.
                        goodsBean.setViewType(2);
                        list.add(goodsBean);
                    }
                    mPublicLayout.setContentVisible();
                    // On the first page, the grid is made visible and cleared before items are
                    // added. For example, the response for page 0 replaces the list and sets
                    // pageNumber to 1, and the next load-more then requests page 1 and appends.
                    if (pageNumber == 0) {
                        setResultVisible(View.VISIBLE);
                        listAdapter.clearList();
                    }
                    listAdapter.addItems(list);
                    pageNumber = pageNumber + 1;
                    // Once results exist, the recommendations and the empty text are hidden and
                    // the refresh layout is shown again, undoing an earlier empty state.
                    mLlExtraLayout.setVisibility(View.GONE);
                    mTvException.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty first page switches to the empty state and fetches recommendations.
                    // An empty later page only adds a footer and leaves pageNumber unchanged, so
                    // another load-more asks for the same page.
                    if (pageNumber == 0) {
                        listAdapter.clearList();
                        mTvException.setVisibility(View.VISIBLE);
                        mTwinklingRefreshLayout.setVisibility(View.GONE);
                        getGoodsRecommendData();
                    } else {
                        listAdapter.addFooter(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                // The error is reported on every page, but the empty-state switch applies only
                // when nothing has been loaded yet.
                HandleExceptionUtil.handleException(e, getContext());
                if (pageNumber == 0) {
                    mTvException.setVisibility(View.VISIBLE);
                    mTwinklingRefreshLayout.setVisibility(View.GONE);
                    getGoodsRecommendData();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String message) {
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                HandleExceptionUtil.handleException(model.getResHeader(), getContext());
                // A failed response on the first page shows the empty state and recommendations.
                // A later page keeps the loaded results visible.
                if (pageNumber == 0) {
                    mTvException.setVisibility(View.VISIBLE);
                    mTwinklingRefreshLayout.setVisibility(View.GONE);
                    getGoodsRecommendData();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A stale request must not close the indicators, because a newer request may still
                // own the running refresh or load-more.
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 获得商品推荐
     */
    private void getGoodsRecommendData() {
        GetHotGoodsRecommendListRequestApi api = new GetHotGoodsRecommendListRequestApi();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String message) {
                // A null activity means the fragment is no longer attached, so the views are left
                // alone.
                if (getActivity() == null) {
                    return;
                }
                IGallerySearchDataBean resbean = model.getData();
                if (resbean != null && resbean.getLstHotGoods() != null
                        && resbean.getLstHotGoods().size() > 0) {
                    ArrayList<BaseResponseModel> list = new ArrayList<>();
                    for (int index = 0; index < resbean.getLstHotGoods().size(); index++) {
                        MarketHomeGoodsBean goodsBean = resbean.getLstHotGoods().get(index);
                        goodsBean.setViewType(2);
                        list.add(goodsBean);
                    }
                    mLlExtraLayout.setVisibility(View.VISIBLE);
                    // The list is cleared before adding, so repeated fetches, including a pull on
                    // the recommendation grid, replace the items instead of duplicating them.
                    mHotGoodsRecommendAdapter.clearList();
                    mHotGoodsRecommendAdapter.addItems(list);
                } else {
                    // With no hot goods, the whole extra layout is hidden rather than left showing
                    // an empty grid under its title.
                    mHotGoodsRecommendAdapter.clearList();
                    mLlExtraLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The layout is hidden before the attachment check, so it is hidden even when no
                // error is reported.
                mLlExtraLayout.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                HandleExceptionUtil.handleException(e, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> model, String message) {
                mLlExtraLayout.setVisibility(View.GONE);
                HandleExceptionUtil.handleException(model.getResHeader(), getActivity());
            }
        });
    }

    /**
     * Toggles only the result grid; the refresh layout around it is handled separately in
     * getSearchData.
     */
    public void setResultVisible(int visibility) {
        recyclerview.setVisibility(visibility);
    }

    /**
     * Lets a caller show or hide the recommendation block independently of the search flow.
     */
    public void setRecommendVisible(int visibility) {
        mLlExtraLayout.setVisibility(visibility);
    }

    @Override
    public void onRefresh(String keyword) {
        searchKey = keyword;
        if (mTwinklingRefreshLayout != null) {
            mTwinklingRefreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchProductsProcess(IGallerySearchEventBean iGallerySearchEventBean) {
        if (iGallerySearchEventBean != null) {
            searchKey = iGallerySearchEventBean.getKeyWord();
            pageNumber = 0;
            listAdapter.clearList();
            getSearchData();
        }
    }

    @Override
    protected int getContentViewId() {
        // This layout must provide every view id that initView looks up.
        return R.layout.igallery_public_recycler_layout;
    }
}
