/*
 * Shows a paged list of activities for one channel, loaded ten at a time from the server into an
 * ActiveListAdapter inside a pull-to-refresh layout. Pulling down resets pageNumber to 1 and
 * replaces the list; pulling up appends the next page. pageNumber advances only after a non-empty
 * page arrives. An empty first page shows a single placeholder row, and an empty later page adds a
 * footer. The fragment also listens on the EventBus for collect changes, updating matching rows,
 * and scrolls to the top on a double tap.
 */
package com.galmelix.client.ui.circle.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.community.model.eventbean.ActivityCollectedEventBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.topic.GetActivityListApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.circle.adapter.ActiveListAdapter;
import com.galmelix.client.ui.circle.model.CircleActiveModel;
import com.galmelix.client.ui.circle.model.CircleActiveVo;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiveListFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack {
    /**
     * Stored as the "tag" argument by newInstance.
     */
    public static final String TAG = "ActiveListFragment";

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;

    private ActiveListAdapter adapter;

    /**
     * Next page to request, starting at 1.
     */
    private int pageNumber = 1;
    private String queryTime;
    private TextView emptyTv;
    /**
     * 频道
     **/
    private String channel;

    /**
     * The channel is read back in initContentView; a fragment created without arguments uses an
     * empty channel.
     */
    public static ActiveListFragment newInstance(String channel) {
        ActiveListFragment instance = new ActiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putString("channel", channel);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    protected void initContentView() {
        // Registered here and unregistered in onDestroy, so collect events reach the list for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        if (null != getArguments()) {
            this.channel = getArguments().getString("channel");
        } else {
            this.channel = "";
        }

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.twinklingRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        emptyTv = (TextView) rootView.findViewById(R.id.data_exception_tv);

        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.twinklingRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a 2dp divider converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(), 2f), getResources().getColor(R.color.color_f9f9f9)));
        adapter = new ActiveListAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Stops any running load-more before a refresh, so only one indicator is active at
                // a time.
                mTwinklingRefreshLayout.finishLoadmore();
                pageNumber = 1;
                getServerData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Load-more is skipped with a toast when offline; refresh has no such check.
                if (NetUtil.isNetworkAvailable(getContext())) {
                    getServerData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }

        });
        // The initial load counts as a refresh and replaces the list.
        getServerData(true);
    }

    /**
     * 获取服务数据
     */
    private void getServerData(final boolean isFirstIn) {
        // Requests page pageNumber with a page size of 10; for example, after two non-empty pages
        // pageNumber is 3.
        GetActivityListApi api = new GetActivityListApi(channel, String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<CircleActiveVo>>() {

            @Override
            public void onSuccess(GalleryBaseModel<CircleActiveVo> result, String msg) {
                CircleActiveVo vo = result.getData();
                // A page counts as empty when the data is null, its list is null, or the list has
                // no items.
                if (null != vo && null != vo.getActivityList() && vo.getActivityList().size() != 0) {
                    // A refresh clears the old rows only once new ones arrive, so a non-empty
                    // reply replaces the list in one step.
                    if (isFirstIn) {
                        adapter.clearList();
                    }
                    adapter.addItems(vo.getActivityList());
                    pageNumber++;
                } else {
                    // Empty first page: everything is replaced by one TYPE_EMPTY placeholder
                    // model, which the adapter renders as the empty row.
                    if (isFirstIn) {
                        adapter.clearList();
                        CircleActiveModel model = new CircleActiveModel();
                        model.setViewType(ActiveListAdapter.TYPE_EMPTY);
                        adapter.addItem(model);
                    } else {
                        // Empty later page: adds the end-of-list footer unless the list is showing
                        // only the placeholder.
                        if (adapter.getItemCount() > 0 && adapter.getItemViewType(0) != ActiveListAdapter.TYPE_EMPTY) {
                            adapter.addFooter(true);
                        }
                    }
                }
                // Both indicators are stopped on every outcome, including error and failure.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onError(Throwable ex) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(ex, getActivity());
            }

            @Override
            public void onFailed(GalleryBaseModel<CircleActiveVo> result, String msg) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(result.getResHeader(), getActivity());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. For each item that is not the load-more row and whose id equals the
     * event's id, it sets the attention state to "0" when the event reports collected and to "1"
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MoreActivityListEventProcess(ActivityCollectedEventBean bean) {
        if (null != bean) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // 跳过上拉加载更多的ProgressBar类型
                if (10000 != adapter.getItemViewType(i)) {
                    CircleActiveModel m = adapter.getItem(i);
                    if (null != m.getId() && m.getId().equals(bean.getId())) {
                        if (bean.isCollect()) {
                            m.setAttentionState("0");
                        } else {
                            m.setAttentionState("1");
                        }
                    }
                }
            }
            // Redraws the whole list once after the loop, even when no item matched.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_active_list;
    }

    @Override
    public void onDoubleClick() {
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}
