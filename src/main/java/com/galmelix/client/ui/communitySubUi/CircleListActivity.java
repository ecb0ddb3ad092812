/*
 * Shows a two-column grid of circles filtered by the "type" extra. Pages are fetched through the
 * refresh layout: pull to refresh resets the cursor and page, and load more asks for the next
 * page. getServerData either replaces or appends items in the adapter, depending on the request
 * kind. It also switches between the content, empty and error states, and finishes both refresh
 * animations on each result.
 */
package com.galmelix.client.ui.communitySubUi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryCircleListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.GetFilterCircleListApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.circle.model.IGalleryCircleItemBean;
import com.galmelix.client.ui.circle.model.IGalleryCircleListDataBean;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class CircleListActivity extends IGalleryBaseActivity {
    private IGalleryCircleListAdapter mIGalleryCommunityListAdapter;
    private ArrayList<IGalleryCircleItemBean> mItemList;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Counts only pages that returned items, so an empty load more asks for the same page again
     * next time.
     */
    private int pageNumber = 0;
    /**
     * Server cursor for the next page; it is cleared on refresh and kept when a reply leaves it
     * blank.
     */
    private String lastTimeDate;
    private String type;
    // 判断第一页是否有数据
    private boolean emptyIndicator = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_filter_circle_list_layout;
    }

    @Override
    protected void initContentView() {
        type = getIntent().getStringExtra("type");
        tvTitle.setText(R.string.topic_communication_area);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.color_f9f9f9)));
        mIGalleryCommunityListAdapter = new IGalleryCircleListAdapter(this, 2);
        mRecyclerView.setAdapter(mIGalleryCommunityListAdapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Stops a load more still running so the two requests do not overlap.
                mTwinklingRefreshLayout.finishLoadmore();
                lastTimeDate = "";
                pageNumber = 0;
                getServerData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Stops a refresh still running before paging on.
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network no request is sent, and the load more animation is closed
                // here.
                if (NetUtil.isNetworkAvailable(CircleListActivity.this)) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });

        // The retry action on the error or empty screen reloads through the same refresh path as a
        // pull.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                mTwinklingRefreshLayout.startRefresh();
            }
        });

        // The first load starts as a refresh on the layout, not as a direct call to getServerData.
        mTwinklingRefreshLayout.startRefresh();
    }

    @Override
    protected void setContentListener() {

    }

    private void getServerData(final boolean isRefresh) {
        // Asks for 10 items per page, passing the type, the cursor and the page index as strings.
        GetFilterCircleListApi api = new GetFilterCircleListApi(type, lastTimeDate, String.valueOf(10), String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryCircleListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryCircleListDataBean> response, String tag) {
                hideDialog();
                IGalleryCircleListDataBean data = response.getData();
                if (null != data) {
                    // A blank cursor in the reply keeps the previous one.
                    if (!TextUtils.isEmpty(data.getLastTimeDate())) {
                        lastTimeDate = data.getLastTimeDate();
                    }

                    // The cast throws ClassCastException if the data holds some other List type.
                    mItemList = (ArrayList<IGalleryCircleItemBean>) data.getCircles();
                    if (mItemList != null && mItemList.size() > 0) {
                        // Removes the end footer once new items arrive, so it cannot sit above
                        // them.
                        if (mIGalleryCommunityListAdapter.getFooterAddedState()) {
                            mIGalleryCommunityListAdapter.addFooter(false);
                        }
                        // After a refresh that returns items the counter becomes 1, so the next
                        // load more asks for page 1.
                        pageNumber++;
                        if (isRefresh) {
                            mIGalleryCommunityListAdapter.setItemList(mItemList);
                        } else {
                            mIGalleryCommunityListAdapter.addItems(mItemList);
                        }
                        emptyIndicator = false;
                        mPublicLayout.setContentVisible();
                    } else {
                        // An empty refresh shows the no-circle screen. An empty load more only
                        // adds the end footer when the first page had items.
                        if (isRefresh) {
                            emptyIndicator = true;
                            mPublicLayout.dataNullWithImg(R.mipmap.no_circle_icon,getResources().getString(R.string.no_focus_circle_tips));
                        } else {
                            if (!emptyIndicator) {
                                mIGalleryCommunityListAdapter.addFooter(true);
                            }
                        }
                    }
                }
                // Both animations are closed on success, whichever request started them, even when
                // data is null.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryCircleListDataBean> response, String tag) {
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The list and its state stay as they were; only the response header is handled.
                HandleExceptionUtil.handleException(response.getResHeader(), CircleListActivity.this);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                // The error screen replaces the list only on refresh; a failed load more keeps the
                // items already shown.
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                }
                hideDialog();
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Starts the screen with the filter type that initContentView reads back from the same "type"
     * extra.
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, CircleListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
