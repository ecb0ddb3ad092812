/*
 * Shows one paged list of the user's orders in a two-column grid, fetched ten at a time through
 * GalleryApi for the type given at creation. Pull-to-refresh resets page to 1 and replaces the
 * list; load-more requests the current page and appends. Each non-empty response is also collected
 * in orders, which event bus messages then edit. A known tag changes the matching order's status
 * locally and redraws, while any other tag triggers a fresh reload. The fragment registers for
 * events when its views are built and unregisters in onDestroy.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.MyOrderListAdpter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.MyorderListBean;
import com.galmelix.client.bean.newbean.OrderListsBean;
import com.galmelix.client.response.MyOrderListResponse;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.GalleryApi;

/**
 * 我的订单列表
 */

public class MyOrderFrgmentActivity extends IGalleryBaseFragment {

	private RecyclerView recyclerView;
	private TwinklingRefreshLayout refreshLayout;
	private TextView emptyView;
	private MyOrderListAdpter adapter;
	/**
	 * Null until the first response arrives; after that it holds every order shown since the last
	 * refresh.
	 */
	private ArrayList<OrderListsBean> orders;
	private int type = 2;
	/**
	 * The next page to request, starting at 1. It advances only when a page returns items.
	 */
	private int page = 1;

	/**
	 * Maps index 0 to type 2 and index 1 to type 1. Other values pass through unchanged, so
	 * newInstance(3) stores 3.
	 */
	public static MyOrderFrgmentActivity newInstance(int type) {
		MyOrderFrgmentActivity f = new MyOrderFrgmentActivity();
		int tag = type;
		if (type == 0) {
			tag = 2;
		} else if (type == 1) {
			tag = 1;
		}
		Bundle b = new Bundle();
		b.putInt("type", tag);
		f.setArguments(b);
		return f;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_myorderlist;
	}

	@Override
	protected void initContentView() {
		// Registered before any data loads, so events can arrive while orders is still null.
		EventBus.getDefault().register(this);
		// Defaults to 2 when the argument is missing.
		type = getArguments().getInt("type", 2);
		emptyView = (TextView) rootView.findViewById(R.id.data_exception_tv);
		refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		rootView.findViewById(R.id.user_store_refresh_layout).setVisibility(View.GONE);
		GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mGridLayoutManager);
		recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), GridLayoutManager.VERTICAL, DensityUtils
				.dipToPx(5), getResources().getColor(R.color.c1)));
		adapter = new MyOrderListAdpter(getActivity(), type);
		recyclerView.setAdapter(adapter);
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(final TwinklingRefreshLayout layout) {
				refreshLayout.finishLoadmore();
				// Refresh always restarts from the first page.
				page = 1;
				loadOrders(true);
			}

			@Override
			public void onLoadMore(final TwinklingRefreshLayout layout) {
				refreshLayout.finishRefreshing();
				// When offline, load-more stops its own indicator here, because no request is made
				// and onAfter will not run.
				if (NetworkUtils.isNetworkAvailable()) {
					loadOrders(false);
				} else {
					showToast(R.string.public_loading_net_null_errtxt);
					refreshLayout.finishLoadmore();
				}
			}
		});
		refreshLayout.startRefresh();
	}

	/**
	 * Maps each known tag to a status code and updates the matching order locally without a
	 * request. For example, a cancelMoney event sets that order's status to "7". Both
	 * collect_done_repay and receiveGoodsSucc set "3". Any unlisted tag, including a null one,
	 * reloads from page 1.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addShareMembersProcess(OrderListsBean orderListsBean) {
		if (orderListsBean != null) {
			if ("cancelOrderUser".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "6");
			} else if ("collect_done_repay".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "3");
			} else if ("cancelMoney".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "7");
			} else if ("noAgreecancelMoney".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "1");
			} else if ("AgreecancelMoney".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "4");
			} else if ("sendGoodsSucc".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "2");
			} else if ("receiveGoodsSucc".equals(orderListsBean.getBaseTag())) {
				updateOrderStatus(orderListsBean, "3");
			}  else {
				page = 1;
				this.loadOrders(true);
			}
		}
	}

	/**
	 * Does nothing until orders is loaded. It sets the status on the shared bean objects, so
	 * orders itself changes, then gives the adapter a new list holding the same beans in the same
	 * order. The event's oId must be non-null for the comparison.
	 */
	private void updateOrderStatus(OrderListsBean reviseAddress, String status) {
		ArrayList<OrderListsBean> beans = new ArrayList<>();
		if (orders != null) {
			for (OrderListsBean bean : orders) {
				if (reviseAddress.getoId().equals(bean.getoId())) {
					bean.setStatus(status);
				}
				beans.add(bean);
			}
			adapter.setData(beans);
		}
	}

	/**
	 * Shows a list without the orders whose oId matches, leaving orders itself unchanged. orders
	 * must already be non-null here.
	 */
	private void removeOrder(OrderListsBean orderListsBean) {
		ArrayList<OrderListsBean> beans = new ArrayList<>();
		for (OrderListsBean bean : orders) {
			if (!orderListsBean.getoId().equals(bean.getoId())) {
				beans.add(bean);
			}
		}
		adapter.setData(beans);
	}

	private void loadOrders(final boolean flag) {
		// The type is sent as a string, and the page size is fixed at 10.
		GalleryApi.getInstance().getMyOrderList("" + type, page, 10, new GenericsCallback<MyOrderListResponse>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int id) {
				MyOrderFrgmentActivity.this.handleException(e);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText(e.getMessage());
			}

			@Override
			public void onResponse(MyOrderListResponse response, int id) {
				handleResponse(response, id);
			}

			// Runs after both success and error, so the indicators are always stopped.
			@Override
			public void onAfter(int id) {
				refreshLayout.finishLoadmore();
				refreshLayout.finishRefreshing();
			}

			public void handleResponse(MyOrderListResponse response, int id) {
				MyorderListBean body = response.getBody();
				// orders holds every page loaded since the last refresh; the event handlers later
				// edit this list.
				ArrayList<OrderListsBean> received = (ArrayList<OrderListsBean>) body.getOrders();
				// A refresh, or a load-more before any data has arrived, starts a fresh
				// collection.
				if (flag || orders == null) {
					orders = new ArrayList<>();
				}
				if (null != received && received.size() > 0) {
					orders.addAll(received);
					emptyView.setVisibility(View.GONE);
					// Advances only on a non-empty page. A refresh returning 10 items moves page
					// from 1 to 2, a later load-more of 10 moves it to 3, and an empty load-more
					// leaves it at 3.
					page = page + 1;
					if (flag) {
						adapter.setData(received);
					} else {
						adapter.addData(received);
					}
				} else {
					// An empty load-more keeps what is shown and tells the user there is no more
					// data. An empty refresh clears the list and shows the no-data text.
					if (!flag) {
						MyOrderFrgmentActivity.this.showToast(R.string.toast_no_more_data);
					}else {
						adapter.clearData();
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(R.string.public_loading_data_null);
					}
				}
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
