/*
 * Shows label groups as a three-column grid of group titles and label cells. With a non-empty
 * "channel" extra the labels come from ArtGetProductsByLabelApi for that channel; otherwise they
 * come from GetDrawLabelApi. Both responses go through the same success, empty and error handling
 * into updateDataView, which flattens each group into a title row followed by one row per
 * sub-label for LabelFilterAdapter. Loading is started once from initContentView through the
 * refresh layout's listener, and a double tap on the title bar scrolls back to the top.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.FindFilterProductClassBean;
import com.galmelix.client.bean.newbean.FindFilterProductClassListBean;
import com.galmelix.client.bean.newbean.FindFilterProductSubClassBean;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.drawinglist.adapter.LabelFilterAdapter;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetProductsByLabelApi;
import com.galmelix.client.httpApi.art.draw.GetDrawLabelApi;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class AllLabelSelectActitviy extends IGalleryBaseActivity {
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private LabelFilterAdapter mIGalleryFilterAdapter;
    /**
     * Set from the "channel" extra; a null or empty value selects the GetDrawLabelApi path in
     * getServerData.
     */
    private String channel;
    /**
     * Sent with the channel to ArtGetProductsByLabelApi; assigned only in initContentView.
     */
    private String entityType;
    /**
     * Flattened rows shown by the adapter, cleared and refilled on every successful non-empty
     * load.
     */
    private ArrayList<IGalleryFilterBean> mItemList = new ArrayList<>();

    /**
     * Starts without a channel extra, so the screen uses GetDrawLabelApi.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, AllLabelSelectActitviy.class));
    }

    public static void launch(Activity context, String channel) {
        Intent intent = new Intent(context, AllLabelSelectActitviy.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_label_select_actitviy;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        tvTitle.setText(getResources().getString(R.string.draw_filter_text));

        Intent intent = getIntent();
        if (intent != null) {
            channel = intent.getStringExtra("channel");
            // Fixed here whatever the extras hold, and read only by getDrawingListData.
            entityType = "1";
        }

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.art_allproduct_recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3, RecyclerView.VERTICAL, false));

        mIGalleryFilterAdapter = new LabelFilterAdapter(mActivity, 2);
        mRecyclerView.setAdapter(mIGalleryFilterAdapter);
        // Overscroll, pull-to-refresh and load-more gestures are all switched off, so loading is
        // started only from code.
        mTwinklingRefreshLayout.setEnableOverScroll(false);
        mTwinklingRefreshLayout.setEnableRefresh(false);
        mTwinklingRefreshLayout.setEnableLoadmore(false);

        findViewById(R.id.bottomEditRl).setVisibility(View.GONE);

        // onRefresh is the single entry point for loading; onLoadMore is left empty, matching the
        // disabled load-more.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Starts the initial load through the onRefresh listener set just above.
        mTwinklingRefreshLayout.startRefresh();

        // A double tap on the title bar jumps to the first row; a single tap is ignored.
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void doubleClick() {
                if (mRecyclerView != null)
                    mRecyclerView.scrollToPosition(0);
            }

            @Override
            public void oneClick() {

            }
        }));
    }

    /**
     * Chooses the data source: a non-empty channel delegates to getDrawingListData and returns,
     * and otherwise labels are fetched with GetDrawLabelApi. isRefresh is only passed along.
     */
    private void getServerData(final boolean isRefresh) {
        if (!TextUtils.isEmpty(channel)) {
            getDrawingListData(isRefresh);
            return;
        }
        GetDrawLabelApi api = new GetDrawLabelApi("two");

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FindFilterProductClassListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FindFilterProductClassListBean> model, String extra) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                FindFilterProductClassListBean data = model.getData();

                // A missing body or an empty group list shows the empty state; only a non-empty
                // list reaches updateDataView.
                if (data != null) {
                    List<FindFilterProductClassBean> list = data.getLstClass();
                    if (list != null && list.size() > 0) {
                        updateDataView(list);
                    } else {
                        mPublicLayout.dataNull(false);
                    }
                } else {

                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Exceptions from the request switch to the error state; onFailed below only
                // reports through HandleExceptionUtil and leaves the layout as it was.
                mPublicLayout.dataError(true);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<FindFilterProductClassListBean> model, String extra) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(model.getResHeader(), AllLabelSelectActitviy.this);
            }
        });
    }

    /**
     * Same handling as the request in getServerData, but fetches the label groups for channel and
     * entityType.
     */
    private void getDrawingListData(final boolean isRefresh) {
        ArtGetProductsByLabelApi api = new ArtGetProductsByLabelApi(channel, entityType);

        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FindFilterProductClassListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FindFilterProductClassListBean> model, String extra) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                FindFilterProductClassListBean data = model.getData();

                if (data != null) {
                    List<FindFilterProductClassBean> list = data.getLstClass();
                    if (list != null && list.size() > 0) {
                        updateDataView(list);
                    } else {
                        mPublicLayout.dataNull(false);
                    }
                } else {

                    mPublicLayout.dataNull(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                mPublicLayout.dataError(true);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<FindFilterProductClassListBean> model, String extra) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(model.getResHeader(), AllLabelSelectActitviy.this);
            }
        });
    }


    /**
     * Rebuilds mItemList from scratch. Each group with sub-labels contributes a TYPE_LABEL_TITLE
     * row followed by one TYPE_LABEL_LIST row per sub-label, while a group whose sub-label list
     * CommonUtils.isEmpty rejects is skipped entirely, title included. For example, groups A[a1,
     * a2] and B[] give A, a1, a2.
     */
    private void updateDataView(List<FindFilterProductClassBean> classBeanList) {
        mItemList.clear();
        for (FindFilterProductClassBean findFilterProductClassBean : classBeanList) {
            IGalleryFilterBean titleItem = new IGalleryFilterBean();
            titleItem.setType(AdapterDataTypeValues.TYPE_LABEL_TITLE);
            titleItem.setFilterTitle(findFilterProductClassBean.getTitle());
            titleItem.setFilterId(findFilterProductClassBean.getId());
            List<FindFilterProductSubClassBean> subClassList = findFilterProductClassBean.getLstSubClass();
            // The title is built before this check but added only after it, so a group without
            // sub-labels leaves no heading behind.
            if (CommonUtils.isEmpty(subClassList)) {
                continue;
            }
            mItemList.add(titleItem);
            for (FindFilterProductSubClassBean findFilterProductSubClassBean : subClassList) {
                IGalleryFilterBean listItem = new IGalleryFilterBean();
                listItem.setType(AdapterDataTypeValues.TYPE_LABEL_LIST);
                // Sub-labels carry their text as filterName, while group rows use filterTitle;
                // both carry the server id as filterId.
                listItem.setFilterName(findFilterProductSubClassBean.getTitle());
                listItem.setFilterId(findFilterProductSubClassBean.getId());
                mItemList.add(listItem);
            }
        }
        // Passes mItemList itself to the adapter, the same instance on every load.
        mIGalleryFilterAdapter.setItemList(mItemList);
    }
}
