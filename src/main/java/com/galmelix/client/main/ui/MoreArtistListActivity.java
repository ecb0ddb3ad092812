/*
 * Lists artists for the channel passed in the launch intent, in a two-column grid loaded ten at a
 * time. The refresh layout calls getServerData, and each reply goes through setAdapterData, which
 * rebuilds a shared staging list: on page 1 an optional top row of heritager artists, then one row
 * per artist from formartData with its product list padded to three entries. The page counter
 * decides whether the staging list replaces or extends the adapter contents. The public load
 * layout shows empty or error states, with a retry that restarts the refresh.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.adapter.newadapter.IGalleryArtistAdapter;
import com.galmelix.client.art.view.callback.ProductClickWithIds;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtistBean;
import com.galmelix.client.bean.newbean.ArtistProductBean;
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetArtMoreArtistApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreArtistListActivity extends IGalleryBaseActivity implements ProductClickWithIds {
    private RecyclerView mRecyclerView;
    private IGalleryArtistAdapter mIGalleryArtistAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private String channel;
    /**
     * Staging list rebuilt for each page before it is passed to the adapter.
     */
    private ArrayList<IGalleryArtistAdapterBean> mGalleryArtistList = new ArrayList<>();

    /**
     * Next page to request; reset to 1 by a refresh and advanced only after a page that produced
     * rows.
     */
    private int pageNumber = 1;

    /**
     * The channel selects which artists are requested; the title is shown as the screen title.
     */
    public static void launch(Context context, String channel, String title) {
        Intent intent = new Intent();
        intent.setClass(context, MoreArtistListActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_artist_list;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.recommended_photographer);
        channel = getIntent().getStringExtra("channel");
        String title = getIntent().getStringExtra("title");
        // The title from the intent replaces the resource title set just above.
        tvTitle.setText(title);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.product_list);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,
                2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mIGalleryArtistAdapter = new IGalleryArtistAdapter(mActivity, this);
        mRecyclerView.setAdapter(mIGalleryArtistAdapter);

        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Closes any running load-more, then restarts from page 1 so the adapter contents
                // are replaced.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Offline, no request is made, so the load-more indicator is closed here.
                if (NetUtil.isNetworkAvailable(mActivity))
                    getServerData(false);
                else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
        mTwinklingRefreshLayout.startRefresh();
        //暂无数据
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });
    }

    private void getServerData(boolean refresh) {
        // Requests page pageNumber with 10 artists for the stored channel; whether rows replace or
        // extend the list is decided later from pageNumber.
        GetArtMoreArtistApi getArtMoreArtistApi = new GetArtMoreArtistApi(channel, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(getArtMoreArtistApi, new HttpRequestListener<GalleryBaseModel<IGallerySearchDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGallerySearchDataBean> model, String s) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                IGallerySearchDataBean iGallerySearchDataBean = model.getData();
                // A reply without data shows the empty placeholder and leaves the adapter and page
                // counter unchanged.
                if (iGallerySearchDataBean == null) {
                    mPublicLayout.dataNull(true);
                    return;
                }
                setAdapterData(iGallerySearchDataBean);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGallerySearchDataBean> iGallerySearchDataBeanGalleryBaseModel, String s) {
                HandleExceptionUtil.handleException(iGallerySearchDataBeanGalleryBaseModel.getResHeader(), mActivity);
                // Failures and errors show the error placeholder and stop both indicators; the
                // page counter is unchanged, so the next attempt asks for the same page.
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * Turns one reply into adapter rows and updates the page counter.
     */
    private void setAdapterData(IGallerySearchDataBean artistBeanList) {
        // Each page starts from an empty staging list.
        mGalleryArtistList.clear();
        // Heritager artists form a single top row, only on page 1 and only when the reply lists at
        // least one.
        if (pageNumber ==1){
            List<ArtistBean> heritagerList = artistBeanList.getHeritagerList();
            if (!(heritagerList == null || heritagerList.size() <= 0)) {
                IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_TOP_LIST);
                iGalleryArtistAdapterBean.setArtistList(heritagerList);
                mGalleryArtistList.add(iGalleryArtistAdapterBean);
            }
        }
        formartData(artistBeanList.getArtists());
        // Rows remove the end-of-list footer, replace the adapter contents on page 1 or append
        // later, then advance the page; e.g. a first page with heritagers and 10 artists yields 11
        // rows and the next request is page 2.
        if (mGalleryArtistList.size() > 0) {
            if (mIGalleryArtistAdapter.getFooterAddedState())
                mIGalleryArtistAdapter.addFooter(false);
            mPublicLayout.setContentVisible();
            if (pageNumber == 1)
                mIGalleryArtistAdapter.setItemList(mGalleryArtistList);
            else
                mIGalleryArtistAdapter.addItems(mGalleryArtistList);
            pageNumber++;
        } else {
            // No rows on page 1 shows the empty placeholder; on a later page it adds the
            // end-of-list footer.
            if (pageNumber == 1) {
                mPublicLayout.dataNull(true);
            } else {
                mIGalleryArtistAdapter.addFooter(true);
                Log.e("IgalleryArtist", "没有更多内容了");
            }
        }
    }

    /**
     * Wraps each artist in a latest-products row and pads its product list with placeholder
     * products whose pId is an empty string until it has 3 entries.
     */
    private void formartData(List<IGalleryArtistMemberBean> iGalleryArtistMemberBeanList) {
        for (IGalleryArtistMemberBean iGalleryArtistMemberBean : iGalleryArtistMemberBeanList) {
            IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
            iGalleryArtistAdapterBean.setIGalleryArtistMemberBean(iGalleryArtistMemberBean);
            iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST);
            // Padding count is 3 for a null or empty list, else 3 minus the size, e.g. 1 product
            // gives 2 placeholders; 3 or more products give zero or a negative count, so the loop
            // adds none.
            int i = 3;
            if (iGalleryArtistMemberBean.getProductBeanList() == null || iGalleryArtistMemberBean.getProductBeanList().size() == 0) {
                i = 3;
            } else {
                i = 3 - iGalleryArtistMemberBean.getProductBeanList().size();
            }
            ArrayList<ArtistProductBean> productBeans = new ArrayList<>();
            for (int j = 0; j < i; j++) {
                ArtistProductBean artistProductBean = new ArtistProductBean();
                artistProductBean.setpId("");
                productBeans.add(artistProductBean);
            }
            // A null list is replaced by the placeholders; otherwise they are appended to the
            // artist's own list, changing the bean taken from the reply.
            if (iGalleryArtistMemberBean.getProductBeanList() == null) {
                iGalleryArtistMemberBean.setProductBeanList(productBeans);
            } else {
                iGalleryArtistMemberBean.getProductBeanList().addAll(productBeans);
            }
            mGalleryArtistList.add(iGalleryArtistAdapterBean);
        }
    }

    @Override
    public void itemClick(String pid, int position, HomeArtListModel homeArtListModel) {
        // Opens the detail screen with the clicked position and the model supplied by the adapter.
        ArtBaseDetailActivity.launch(this, 16, true, position, homeArtListModel);
    }
}
