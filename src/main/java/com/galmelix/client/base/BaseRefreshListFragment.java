/*
 * Base list fragment with pull-to-refresh paging, loading on visibility, and a top view hook.
 * onViewCreated adds createTopView's view above the list, attaches the empty view, then calls
 * initViews and initData. setUserVisibleHint requests data after 200 ms until a load has
 * succeeded. handleResult replaces or appends rows depending on pageNum, and measureListHeight can
 * size the list to the full height of its rows.
 */
package com.galmelix.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;

import java.util.List;

public abstract class BaseRefreshListFragment extends BaseFragment implements
		OnRefreshListener2<ListView> {
	
	protected PullToRefreshListView refreshListView;
	
	protected int pageNum = 1;

	protected boolean isDataLoaded;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pub_listview_refresh, container,
				false);
	}

	/**
	 * Builds and measures a new view for every adapter position at unspecified size, so the cost
	 * grows with the row count. It sums the heights and sets the list height to that sum plus one
	 * divider between each pair of rows. For example, three rows of 100 px with a 2 px divider
	 * give a height of 304, while the method returns 300, without dividers. With no adapter it
	 * returns 0 and leaves the layout alone.
	 */
	public int measureListHeight() {
		int totalHeight = 0;
		ListAdapter listAdapter = refreshListView.getRefreshableView().getAdapter();
		if (listAdapter != null) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, refreshListView.getRefreshableView());
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = refreshListView.getRefreshableView().getLayoutParams();
			params.height = totalHeight + refreshListView.getRefreshableView().getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
			refreshListView.getRefreshableView().setLayoutParams(params);
			refreshListView.getRefreshableView().requestLayout();
		}
		return totalHeight;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// do pull down
		pageNum = 1;
		loadData();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every visible hint until a successful handleResult sets isDataLoaded, so a
		// failed load is tried again the next time the page shows.
		if (isVisibleToUser && !isDataLoaded) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadData();
				}
			}, 200);
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// do pull up
		loadData();
	}
	
	/**
	 * 隐藏顶部菜单
	 */
	public void hideTopView() {
		// createTopView is called again here, so this hides the attached top view only if that
		// method returns the same instance each time.
		View top = createTopView();
		if (top != null && top.getVisibility() == View.VISIBLE) {
			top.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 显示顶部
	 */
	public void showTopView() {
		// Has the same requirement as hideTopView: createTopView must return the instance attached
		// in onViewCreated.
		View top = createTopView();
		if (top != null && top.getVisibility() != View.VISIBLE) {
			top.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		View topView = createTopView();
		if (topView != null) {
			((ViewGroup) view.findViewById(R.id.frameTop)).addView(topView);
		}
		
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_refresh);
		refreshListView.setOnRefreshListener(this);
		View emptyView = view.findViewById(R.id.layoutEmpty);
		refreshListView.setEmptyView(emptyView);
		// initViews runs before initData, and refreshListView is already assigned for both.
		initViews();
		initData();
	}
	
	/**
	 * 处理请求返回结果
	 * 
	 * @param result  请求返回的结果
	 * @param adapter appadapter
	 * @param list    列表数据
	 */
	@SuppressWarnings("rawtypes")
	protected void handleResult(NetResponse result, BaseSimpleAdapter adapter,
	                            List list) throws NullPointerException{
		refreshListView.onRefreshComplete();
		// A failed response only closes the indicator; isDataLoaded stays false, so the next
		// visible hint retries.
		if (result.netMsg.success) {
			isDataLoaded = true;
			if (pageNum == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			// Exactly 10 rows keep pull-up on and advance pageNum; fewer rows or a null list leave
			// only pull-down.
			if (list != null && list.size() == 10) {
				refreshListView.setMode(Mode.BOTH);
				pageNum++;
			} else {
				refreshListView.setMode(Mode.PULL_FROM_START);
			}
			if ("200".equals(result.netMsg.error_code)) {
				adapter.setData(list);
			}
		}
	}
	
	
	protected abstract void initViews();
	
	protected abstract View createTopView();
	
	/**
	 * 请求数据
	 */
	protected abstract void loadData();
	
	/**
	 * 加载更多数据
	 */
	protected abstract void loadMore();
	
}
