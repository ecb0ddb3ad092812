/*
 * Shows a paged recommendation feed. lazyLoadData asks for page 1, and loadData picks the user id
 * and page for each request. Every callback ends in setData, which stops the spinner, clears rows
 * on a refresh, adds a leading title row and retypes the first item on page 1, appends rows to
 * mRecList and advances mCurrentPage. The load-more listener is attached once a first page has
 * arrived, and an empty load-more page ends paging. Pull-to-refresh restarts from page 1, and a
 * double tap scrolls to the top.
 */
package com.galmelix.client.main.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseLazyLoadFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.HomeGetRecpageDataApi;
import com.galmelix.client.main.adapter.multiitem.HomeRecItemView;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.recommendhis.ui.FeedDecoration;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.DefaultRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;

public class HomeRecommendFragment extends BaseLazyLoadFragment implements RefreshLoadRecyclerView.OnRefreshListener, MyDoubleClickCallBack, LoadMoreWrapper2.OnLoadMoreListener {

    /**
     * Assigned by HomeRecommendFragment_ViewBinding when the view is bound.
     */
    @BindView(R.id.home_new_recommend_recycler_view)
    RefreshLoadRecyclerView mRecyclerView;

    private MultiTypeAdapter mAdapter;
    /**
     * Next page to request on load-more; it starts at 1 and grows by one after each non-empty
     * page.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list of the adapter, filled in place by setData.
     */
    private ArrayList<HomeRecDataBean.HomeRecMultiTypeItemData> mRecList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_new_recommend;
    }

    @Override
    protected void initView() {
        // Only sets up the list; the first request comes from lazyLoadData.
        initMultiAdapter();
    }

    @Override
    protected void lazyLoadData() {
        loadData(true);
    }

    private void initMultiAdapter() {

        FeedDecoration feedDecoration;
        if (getActivity() == null) {
            feedDecoration = new FeedDecoration(getResources().getColor(R.color.standard_line),
                    getResources().getDimensionPixelOffset(R.dimen.space1));
        } else {
            feedDecoration = new FeedDecoration(getActivity());
        }
        feedDecoration.setDrawHeaderFooter(false);
        feedDecoration.setDrawLastItem(false);
        // Adds the divider only when the list has none, so a second setup does not draw two.
        if (mRecyclerView.getItemDecorationCount() <= 0) {
            mRecyclerView.addItemDecoration(feedDecoration);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(HomeRecDataBean.HomeRecMultiTypeItemData.class, new HomeRecItemView(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshCreator(new DefaultRefreshCreator());
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLoadMoreLayoutId(R.layout.recycler_view_more_with_bottom_space);

        mAdapter.setItems(mRecList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A refresh asks for page 1 and turns load-more back on; paging restarts once page 1 arrives.
     */
    private void loadData(final boolean isRefresh) {

        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.setLoadMoreEnble(true);
            }
        }

        // The device id serves as the user id when no account id is stored.
        String deviceId = AppUtils.generateDeviceId(getContext());
        String userId = deviceId;

        if(!CommonUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            userId = UserInfoUtil.getInstance().getAccountid();
        }

        // A refresh always sends page "1"; load-more sends mCurrentPage, for example "3" after two
        // pages.
        HomeGetRecpageDataApi api = new HomeGetRecpageDataApi(userId, String.valueOf(isRefresh ? 1 : mCurrentPage));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<HomeRecDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<HomeRecDataBean> data, String msg) {
                setData(data.getData(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                // Errors still go through setData with null so the spinner stops.
                handleException(e);
                setData(null, isRefresh);
            }

            @Override
            public void onFailed(GalleryBaseModel<HomeRecDataBean> data, String msg) {
                HandleExceptionUtil.handleException(data.getResHeader(), getContext());
                setData(null, isRefresh);
            }
        });
    }

    /**
     * Worked case: a refresh returning 10 items sets the page to 1, clears the rows and retypes
     * the first item. It then inserts the title row to make 11 rows, moves the page to 2 and
     * attaches load-more. A load-more of 10 then appends 10 rows and moves the page to 3. An empty
     * load-more disables paging and shows no more data.
     */
    private void setData(HomeRecDataBean data, boolean isRefresh) {
        if (mRecyclerView == null) {
            return;
        }

        // Stops only the indicator that matches this request.
        if (isRefresh) {
            mRecyclerView.stopRefresh();
        } else {
            mRecyclerView.stopLoad();
        }

        if (data != null && CommonUtils.notEmpty(data.getList())) {
            if (isRefresh) {
                mCurrentPage = 1;
                mRecList.clear();
                dealFirstPageData(data);
            }

            // The page number goes up only after a non-empty result, so a failed refresh leaves it
            // where it was.
            if (mCurrentPage == 1) {
                ArrayList<HomeRecDataBean.HomeRecMultiTypeItemData> data_list = data.getList();
                HomeRecDataBean.HomeRecMultiTypeItemData titleDataBean = new HomeRecDataBean.HomeRecMultiTypeItemData();
                titleDataBean.setType(7);
                // The title row goes into the response list before addAll, so it lands above the
                // page's items.
                data_list.add(0, titleDataBean);
            }

            mRecList.addAll(data.getList());
            mRecyclerView.notifyDataSetChanged();

            mCurrentPage++;

            // Page 2 is reached only right after a first page arrives, so the listener is set at
            // that point.
            if (mCurrentPage == 2) {
                mRecyclerView.setOnLoadMoreListener(this);
            }
        } else {
            // An empty refresh keeps the current rows and leaves load-more as it is.
            if (!isRefresh) {
                mRecyclerView.setLoadMoreEnble(false);
                mRecyclerView.setNoMoreData(true);
            }
        }
    }

    /**
     * Only the first item is examined: if its type is 1 it becomes 6, so types 1, 1, 3 become 6,
     * 1, 3.
     */
    private void dealFirstPageData(HomeRecDataBean data) {
        if (data == null || !CommonUtils.notEmpty(data.getList())) {
            return;
        }
        for (int i = 0; i < data.getList().size(); i++) {
            if (i == 0) {
                if (data.getList().get(i).getType() == 1) {
                    data.getList().get(i).setType(6);
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    @Override
    public void onDoubleClick() {
        if (mRecyclerView != null){
            mRecyclerView.scrollToPosition(0);
        }
    }
}
