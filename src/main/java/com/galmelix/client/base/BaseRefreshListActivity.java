/*
 * Base list activity with pull-to-refresh paging, like the grid version but with a header hook and
 * a no-data case. bindViews wires the list and its empty view, then calls setupHeader. Pull-down
 * resets pageNum to 1 before loadData. handleResult replaces or appends adapter rows and keeps
 * pull-up on only after a full page of 10.
 */
package com.galmelix.client.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;

import java.util.List;

@SuppressLint("InflateParams")
public abstract class BaseRefreshListActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {

	protected PullToRefreshListView refreshListView;

	protected int pageNum = 1;

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.include_listview_refresh, null);
	}

	@Override
	protected void bindViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_refresh);
		refreshListView.setOnRefreshListener(this);
		View emptyView = findViewById(R.id.layoutEmpty);
		refreshListView.setEmptyView(emptyView);
		setupHeader();
	}

	/** Hook for a header above the list (called once the list is bound). */
	protected void setupHeader() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// do pull down
		pageNum = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// do pull up
		loadData();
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
			List list) {
		refreshListView.onRefreshComplete();
		if (result.netMsg.success) {
			if (pageNum == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			// A full page of 10 advances pageNum and keeps both pull directions. For example, 10
			// rows on page 1 make pageNum 2, while 3 rows keep it at 1 and turn pull-up off.
			if (list != null && list.size() == 10) {
				refreshListView.setMode(Mode.BOTH);
				pageNum++;
			} else {
				refreshListView.setMode(Mode.PULL_FROM_START);
			}
		} else if ("200".equals(result.netMsg.error_code)) {
			//No data
			if (pageNum == 1) {
				// An unsuccessful response with error code "200" counts as no data. null goes to
				// setData on page 1 or to addData on later pages, and pull-up is turned off so no
				// further page is asked for.
				adapter.setData(null);
			} else {
				adapter.addData(null);
			}
			refreshListView.setMode(Mode.PULL_FROM_START);
		}
	}

	/**
	 * 请求数据
	 */
	protected abstract void loadData();

	/**
	 * 加载更多数据
	 */
	protected abstract void loadMore();

}
