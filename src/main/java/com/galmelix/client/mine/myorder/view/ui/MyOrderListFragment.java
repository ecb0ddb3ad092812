/*
 * Shows one paged list of orders for the type given to newInstance, filtered by a category string.
 * getServerData sets the page number and asks MyOrderViewModel for data, and the observer fills
 * the adapter, advancing pageSize after each non-empty page. Pull-to-refresh reloads from page 1
 * and load-more asks for the next page. EventBus subscriptions let other screens change row
 * statuses in place, force a reload, or switch the category. Registration happens in setUpData and
 * is undone in onDestroy.
 */
package com.galmelix.client.mine.myorder.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.bean.eventbean.OrderBusBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.FragmentMyorderlistMvvmBinding;
import com.galmelix.client.mine.myattentionmvvm.view.callback.BaseObserver;
import com.galmelix.client.mine.myorder.eventbean.MyOrderSearchEvent;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.mine.myorder.view.adapter.MyOrderListAdpter;
import com.galmelix.client.mine.myorder.viewmodel.MyOrderViewModel;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderListFragment extends BaseFragment implements MyDoubleClickCallBack {

    private FragmentMyorderlistMvvmBinding binding;

    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView errorTv;

    private MyOrderListAdpter mMyOrderListAdpter;

    private MyOrderViewModel myOrderViewModel;

    private int type;
    /**
     * The next page number to request, starting at 1: reset to 1 on every refresh and incremented
     * after each page of results arrives.
     */
    private int pageSize = 1;

    public static MyOrderListFragment newInstance(int orderType) {

        Bundle args = new Bundle();
        args.putInt("type", orderType);
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View bindView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myorderlist_mvvm, container, false);
        return binding.getRoot();
    }

    /**
     * Category filter sent with each request, as the decimal string of the popup index chosen in
     * the hosting activity, for example "3"; "0" by default.
     */
    private String searchType = "0";

    @Override
    protected void setUpView() {
        mTwinklingRefreshLayout = binding.refreshLayout;
        mRecyclerView = binding.recyclerview;
        errorTv = binding.dataExceptionTv;
        // Two-column vertical grid, with 5dp dividers in colour c1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), RecyclerView.VERTICAL, ScreenUtil.dip2px(getContext(), 5), getResources().getColor(R.color.c1)));
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull refresh ends any load-more still running and restarts from page 1.
                mTwinklingRefreshLayout.finishLoadmore();
                getServerData(true, searchType);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // The network is checked only before load-more; without it the toast is shown and
                // the load-more spinner is stopped at once.
                if (!NetUtil.isNetworkAvailable(getContext())) {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                } else {
                    getServerData(false, searchType);
                }
            }
        });
    }

    @Override
    protected void setUpData() {
        EventBus.getDefault().register(this);
        // When no "type" argument was given, the type defaults to 2.
        type = getArguments().getInt("type", 2);
        searchType = LocalDao.getInstance().getInt("MyOrderListActivity", "MyOrderListActivitySelect", 0) + "";
        mMyOrderListAdpter = new MyOrderListAdpter(getActivity(), type);
        mRecyclerView.setAdapter(mMyOrderListAdpter);

        // Scoped to this fragment, so each page of the pager has its own view model and its own
        // results.
        myOrderViewModel = ViewModelProviders.of(this).get(MyOrderViewModel.class);
        observerViewModel();
        // Starting the refresh calls onRefresh, which loads page 1; the adapter and observer must
        // already be in place, as they are here.
        mTwinklingRefreshLayout.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addShareMembersProcess(OrderListsBean item) {
        if (item == null) {
            return;
        }
        if ("cancelOrderUser".equals(item.getBaseTag())) {//取消订单
            reforderlist(item, "6");

        } else if ("collect_done_repay".equals(item.getBaseTag())) {//已收货还款
            reforderlist(item, "3");

        } else if ("cancelMoney".equals(item.getBaseTag())) {
            reforderlist(item, "7");

        }else if ("noAgreecancelMoney".equals(item.getBaseTag())) {
            reforderlist(item, "1");

        }else if ("AgreecancelMoney".equals(item.getBaseTag())) {//同意退款
            reforderlist(item, "4");

        } else if("sendGoodsSucc".equals(item.getBaseTag())) {//发货成功
            reforderlist(item, "2");
        }else if("receiveGoodsSucc".equals(item.getBaseTag())) {//收货成功

            reforderlist(item, "3");

        } else {//刷新列表
            getServerData(true, searchType);
        }
    }

    /**
     * Every row with a matching id is updated, not just the first; the event's id is the receiver
     * of equals, so it must be non-null.
     */
    private void reforderlist(OrderListsBean item, String status) {
        if (mMyOrderListAdpter.getItemList() == null) {
            return;
        }
        //在全部数据中找到id一致的订单并更新状态
        for (OrderListsBean bean : mMyOrderListAdpter.getItemList()) {
            if (item.getoId().equals(bean.getoId())) {
                bean.setStatus(status);
            }
        }
        //刷新适配器
        mMyOrderListAdpter.notifyDataSetChanged();
    }

    private void observerViewModel() {
        myOrderViewModel.getObserve().observe(this, new BaseObserver<MyOrderListBean>() {
            @Override
            public void OnSuccessWithData(MyOrderListBean myOrderListBean) {
                // Restores the list if an earlier empty result had replaced it with the error
                // text.
                if (mRecyclerView.getVisibility() != View.VISIBLE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    errorTv.setVisibility(View.GONE);
                }
                // Page 1 marks a fresh load, so old rows are cleared before the new ones are
                // appended.
                if (pageSize == 1) {
                    mMyOrderListAdpter.clearList();
                }
                mMyOrderListAdpter.addItems((ArrayList<OrderListsBean>) myOrderListBean.getOrders());
                mMyOrderListAdpter.addFooter(false);
                // After page 1 arrives pageSize becomes 2, so the next load-more asks for page 2.
                pageSize++;
                mMyOrderListAdpter.notifyDataSetChanged();
            }

            @Override
            public void OnSuccessNoData() {
                // An empty page means there are no more rows: if nothing is listed at all the
                // no_data text replaces the list, otherwise the footer is added with true.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
                if (pageSize == 1) {
                    mMyOrderListAdpter.clearList();
                }
                if (mMyOrderListAdpter.getItemList() == null || mMyOrderListAdpter.getItemList().size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText(R.string.no_data);
                } else {
                    mMyOrderListAdpter.addFooter(true);
                    mMyOrderListAdpter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFail(MyOrderListBean myOrderListBean) {
                // A server-reported failure is passed on through the response header; a thrown
                // error below goes to the same handler.
                HandleExceptionUtil.handleException(myOrderListBean.getHeader(), getContext());
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, getContext());
            }

            @Override
            public void onAfter() {
                // Runs after each request and stops both the refresh and load-more spinners.
                mTwinklingRefreshLayout.finishRefreshing();
                mTwinklingRefreshLayout.finishLoadmore();
            }

        });
    }

    /**
     * A refresh resets to page 1; a load-more keeps the current pageSize, which the observer has
     * already advanced.
     */
    private void getServerData(boolean isRefresh, String searchType) {
        if (isRefresh) {
            pageSize = 1;
        }
        myOrderViewModel.getOrderList(type, pageSize, searchType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(OrderBusBean item) {
        if (item == null) {
            return;
        }
        // Only the "continue" tag is handled: it shows the refreshing dialog on the host activity
        // and reloads from page 1.
        if ("continue".equals(item.getBaseTag())) {
            pageSize = 1;
            getActivity().showDialog(R.string.Order_refreshing_txt);
            getServerData(true, searchType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in setUpData, so no further events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDoubleClick() {
        // mRecyclerView is null until setUpView has run, so a double click before then does
        // nothing.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchOrder(MyOrderSearchEvent event) {
        if (event == null) {
            return;
        }
        searchType = event.getSearchType();
        pageSize = 1;

        getActivity().showDialog(R.string.Order_refreshing_txt);
        getServerData(true, searchType);
    }
}
