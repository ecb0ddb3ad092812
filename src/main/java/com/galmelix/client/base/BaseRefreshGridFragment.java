/*
 * Base grid fragment with pull-to-refresh paging and a delayed first load. The first page is
 * requested 400 ms after the fragment becomes visible. The same happens on each later visibility
 * until a load succeeds, since only a successful handle method sets isDataLoaded. Pull-down and
 * reload reset pageNum to 1. The two handle methods replace or append data, attach the empty view
 * once the adapter is empty, and keep pull-up only after a full page.
 */
package com.galmelix.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;

import java.util.List;

public abstract class BaseRefreshGridFragment extends BaseFragment implements
		OnRefreshListener2<GridView> {
	
	protected PullToRefreshGridView refreshGridView;
	
	protected int pageNum = 1;

	protected boolean isDataLoaded;
	
	private View emptyView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pub_gridview_refresh, container,
				false);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// do pull down
		pageNum = 1;
		loadData();
	}
	
	/**
	 * 刷新数据
	 */
	public void reload() {
		pageNum = 1;
		loadData();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each visible hint before the first success posts its own delayed loadData, on a Handler
		// bound to the calling thread's looper.
		if (isVisibleToUser && !isDataLoaded) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 400);
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// do pull up
		loadData();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		View topView = createTopView();
		// The top view goes into frameTop above the grid; a null one leaves that frame empty.
		if (topView != null) {
			((ViewGroup) view.findViewById(R.id.frameTop)).addView(topView);
		}
		
		refreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.gridview_refresh);
		refreshGridView.setOnRefreshListener(this);
		// Kept but not attached here. A handle method attaches it only after a successful load
		// leaves the adapter empty, so no empty view shows before the first response.
		emptyView = view.findViewById(R.id.layoutEmpty);
		// Called last, so refreshGridView is already assigned when subclasses set up adapters and
		// views.
		initViews();
	}
	
	/**
	 * 处理请求返回结果
	 * 
	 * @param result
	 *            请求返回的结果
	 * @param adapter
	 *            appadapter
	 * @param list
	 *            列表数据
	 */
	@SuppressWarnings("rawtypes")
	protected void handleResult(NetResponse result, BaseSimpleAdapter adapter,
	                            List list) {
		refreshGridView.onRefreshComplete();
		if (result.netMsg.success) {
			isDataLoaded = true;
			if (pageNum == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			if (adapter.getCount() == 0) {
				refreshGridView.setEmptyView(emptyView);
			}
			if (list != null && list.size() == 10) {
				refreshGridView.setMode(Mode.BOTH);
				pageNum++;
			} else {
				refreshGridView.setMode(Mode.PULL_FROM_START);
			}
		}
	}
	
	/**
	 * 处理请求返回结果
	 *
	 * @param result
	 *            请求返回的结果
	 * @param adapter
	 *            appadapter
	 * @param list
	 *            列表数据
     * @param pageSize
     *         每页的数据
	 */
	@SuppressWarnings("rawtypes")
	protected void handleResultWithPageSize(NetResponse result, BaseSimpleAdapter adapter,
									List list , int pageSize) throws NullPointerException{
		// A NullPointerException while closing the refresh indicator is printed instead of ending
		// the method, so the adapter update still runs.
		try {
			refreshGridView.onRefreshComplete();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (result.netMsg.success) {
			isDataLoaded = true;
			if (pageNum == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			if (adapter.getCount() == 0) {
				refreshGridView.setEmptyView(emptyView);
			}
			// Same rule as handleResult, but with the caller's page size. With pageSize 20, a page
			// of 20 rows keeps pull-up and advances pageNum, while 19 rows turns pull-up off.
			if (list != null && list.size() == pageSize) {
				refreshGridView.setMode(Mode.BOTH);
				pageNum++;
			} else {
				refreshGridView.setMode(Mode.PULL_FROM_START);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected abstract void initViews();
	
	protected abstract View createTopView();
	
	protected abstract void loadData();
	
	protected abstract void loadMore();

	/** Set by a subclass whose initViews loads the first page itself; otherwise the first visible hint does. */
	protected boolean autoLoad;
}
