/*
 * Shows a two-column grid of intangible-heritage content for one category type, loaded page by
 * page from the server with pull-to-refresh and load-more. The launch intent carries the title and
 * type that initContentView reads, and the refresh listener drives getServerData. getServerData
 * hands a successful page to setAdapterData, which turns it into adapter rows. pageNum is shared
 * state: refresh resets it to 1, and setAdapterData both reads it to choose between replacing and
 * appending and advances it after a non-empty page.
 */
package com.galmelix.client.discovery.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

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
import com.galmelix.client.bean.newbean.IGalleryArtistAdapterBean;
import com.galmelix.client.bean.newbean.IGalleryArtistMemberBean;
import com.galmelix.client.discovery.bean.HeritagerBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.discovery.GetHeritagerApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 非遗文化
 */
public class HeritageActivity extends IGalleryBaseActivity implements ProductClickWithIds {
    private ArrayList<IGalleryArtistAdapterBean> mGalleryArtistList = new ArrayList<>();

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private IGalleryArtistAdapter mIGalleryArtistAdapter;

    private int pageNum = 1;
    private String type;

    /**
     * Puts the values into extras named "type", "id" and "title"; initContentView reads "title"
     * and "type" back by those exact keys, so the names must stay in step.
     */
    public static void launch(Context activity, String type, String categoryId, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, HeritageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", categoryId);
        intent.putExtra("title", title);

        activity.startActivity(intent);
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        tvTitle.setText(title);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Two columns per row; the adapter decides how each row type is laid out within this grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,
                2, RecyclerView.VERTICAL, false));
        mIGalleryArtistAdapter = new IGalleryArtistAdapter(mActivity, this);
        mRecyclerView.setAdapter(mIGalleryArtistAdapter);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh cancels any pending load-more and restarts from page 1, so the next
                // successful page replaces the list instead of appending to it.
                HeritageActivity.this.mTwinklingRefreshLayout.finishLoadmore();
                pageNum = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Closes any pending refresh. When offline, this shows a toast, closes the
                // load-more and sends no request.
                HeritageActivity.this.mTwinklingRefreshLayout.finishRefreshing();
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    HeritageActivity.this.mTwinklingRefreshLayout.finishLoadmore();
                }
            }

        });

        // Starting the refresh here runs the same onRefresh path as a user pull, so the first page
        // loads through pageNum = 1 like any later refresh.
        mTwinklingRefreshLayout.startRefresh();
        // The retry action on the shared empty or error layout restarts the same refresh flow.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                mTwinklingRefreshLayout.startRefresh();
            }
        });
    }

    /**
     * Both spinners are closed on every outcome: offline, success, error and failure. Without this
     * a failed page would leave the layout stuck in its loading state.
     */
    private void getServerData(final boolean isRefresh) {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(mActivity, R.string.net_work_unavilabled,
                    Toast.LENGTH_LONG).show();
            mTwinklingRefreshLayout.finishLoadmore();
            mTwinklingRefreshLayout.finishRefreshing();
            return;
        }
        // Requests ten items for the current pageNum and the category type from the launch intent;
        // the page number and size go as strings.
        GetHeritagerApi mApi = new GetHeritagerApi(UserInfoUtil.getInstance().getAccountid(), pageNum + "", "10",type);
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<HeritagerBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HeritagerBean> response, String errorcode) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HeritagerBean data = response.getData();
                // A missing data body shows the empty state on any page, not only the first.
                if (data == null) {
                    mPublicLayout.dataNull(true);
                    return;
                }
                setAdapterData(data);
            }

            @Override
            public void onError(Throwable ex) {
                handleException(ex);
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<HeritagerBean> data, String errorCode) {
                HandleExceptionUtil.handleException(data.getResHeader(), mActivity);
                mPublicLayout.dataError(false);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * mGalleryArtistList is a scratch buffer rebuilt on every call, so it holds only this page's
     * rows. For example, page 1 with 3 heritage holders and 10 members yields 11 rows: one
     * top-list row carrying all 3 holders, then 10 member rows.
     */
    private void setAdapterData(HeritagerBean response) {
        mGalleryArtistList.clear();
        //非遗传承人
        if (pageNum == 1) {
            List<ArtistBean> heritagerList = response.getHeritagerList();
            if (heritagerList != null && heritagerList.size() > 0) {
                IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_TOP_LIST);
                iGalleryArtistAdapterBean.setArtistList(heritagerList);
                mGalleryArtistList.add(iGalleryArtistAdapterBean);
            }
        }
        //非遗项目
        List<IGalleryArtistMemberBean> memberList = response.getMemberList();
        if (memberList != null && memberList.size() > 0) {
            for (IGalleryArtistMemberBean iGalleryArtistMemberBean : memberList) {
                IGalleryArtistAdapterBean iGalleryArtistAdapterBean = new IGalleryArtistAdapterBean();
                iGalleryArtistAdapterBean.setType(AdapterDataTypeValues.TYPE_ARTIST_LATEST_PRODUT_LIST);
                iGalleryArtistAdapterBean.setIGalleryArtistMemberBean(iGalleryArtistMemberBean);
                mGalleryArtistList.add(iGalleryArtistAdapterBean);
            }
        }
        if (mGalleryArtistList.size() > 0) {
            // A "no more" footer left by an earlier empty page is removed once new rows arrive.
            if (mIGalleryArtistAdapter.getFooterAddedState()) {
                mIGalleryArtistAdapter.addFooter(false);
            }
            mPublicLayout.setContentVisible();

            if (pageNum == 1) {
                mIGalleryArtistAdapter.setItemList(mGalleryArtistList);
            } else {
                mIGalleryArtistAdapter.addItems(mGalleryArtistList);
            }
            // pageNum advances only after rows were shown, so an empty page asks for the same page
            // again on the next load-more.
            pageNum++;
        } else {
            // An empty first page shows the empty state. An empty later page instead adds the
            // end-of-list footer and keeps the rows already shown.
            if (pageNum == 1) {
                mPublicLayout.dataNull(true);
            } else {
                mIGalleryArtistAdapter.addFooter(true);
                Log.e("IgalleryArtist", "没有更多内容了");
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_artist_layout;
    }

    @Override
    public void itemClick(String flag, int productId, HomeArtListModel currentData) {
        ArtBaseDetailActivity.launch(mActivity, 16, true, productId, currentData);
    }


}
