/*
 * Base grid activity with pull-to-refresh paging. It supplies the content layout and wiring that
 * BaseActivity asks for, and resets pageNum to 1 on pull-down. Requests are left to loadData,
 * which must read pageNum. handleResult then replaces or appends adapter data and decides whether
 * pull-up stays enabled.
 */
package com.galmelix.client.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.GridView;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;

import java.util.List;

@SuppressLint("InflateParams")
public abstract class BaseRefreshGridActivity extends BaseActivity implements
		OnRefreshListener2<GridView>{

	protected PullToRefreshGridView refreshGridView;

	protected int pageNum = 1;

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.include_gridview_refresh, null);
	}

	@Override
	protected void bindViews() {
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.gridview_refresh);
		refreshGridView.setOnRefreshListener(this);
		// The grid shows this view whenever its adapter holds no rows.
		View emptyView = findViewById(R.id.layoutEmpty);
		refreshGridView.setEmptyView(emptyView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// do pull down
		pageNum = 1;
		loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// do pull up
		loadData();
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
	protected void handleResult(NetResponse result, BaseSimpleAdapter adapter,
			List list) {
		// Closes the refresh indicator first, so it stops even when the request failed; a failure
		// leaves data and pageNum unchanged.
		refreshGridView.onRefreshComplete();
		if (result.netMsg.success) {
			if (pageNum == 1) {
				adapter.setData(list);
			} else {
				adapter.addData(list);
			}
			// Exactly 10 rows means another page may exist, so both pull directions stay on and
			// pageNum advances. For example, page 1 with 10 rows makes pageNum 2, then page 2 with
			// 4 rows turns pull-up off and keeps pageNum at 2.
			if (list != null && list.size() == 10) {
				refreshGridView.setMode(Mode.BOTH);
				pageNum++;
			} else {
				refreshGridView.setMode(Mode.PULL_FROM_START);
			}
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
