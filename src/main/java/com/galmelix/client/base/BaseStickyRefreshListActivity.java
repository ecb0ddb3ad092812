/*
 * Base activity for a pull-to-refresh list with sticky section headers. initView binds the list
 * from the inflated layout, registers this activity for both pull directions and installs the
 * subclass adapter. Pulling down clears refreshKey and then reloads, while pulling up reloads and
 * keeps refreshKey, so loadData sees a null key only on a pull-down.
 */
package com.galmelix.client.base;

import android.view.View;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import se.emilsjolander.stickylistheaders.MStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Description :带头部的下拉刷新的ListView的Activity抽象基类
 *
 */
public abstract class BaseStickyRefreshListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView> {

	protected MStickyListHeadersListView listView;
	protected String refreshKey;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		// Cleared before loadData so the pull-down load runs with no key; a pull-up keeps whatever
		// value the subclass stored.
		refreshKey = null;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		loadData();
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.include_listview_sticky_refresh, null);
	}

	@Override
	protected void initView() {
		// Depends on createContentView having inflated the layout that contains this id.
		listView = (MStickyListHeadersListView) findViewById(R.id.listview_refresh);
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setAdapter(createAdapter());
	}

	protected abstract StickyListHeadersAdapter createAdapter();

	protected abstract void loadData();// 加载数据

	protected abstract void loadMore();
}
