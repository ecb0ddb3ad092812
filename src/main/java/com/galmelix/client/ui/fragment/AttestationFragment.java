/*
 * Lists works of type "3" in a pull-to-refresh grid built on BaseRefreshGridFragment, which
 * supplies refreshGridView, pageNum and serverDao. initViews configures the grid, attaches a
 * CollectAdapter held in a static field and requests the first page. Pulling down resets to page 1
 * and clears the adapter, while pulling up requests pageNum again. Each response is handed to
 * handleResultWithPageSize together with a page size of 20.
 */
package com.galmelix.client.ui.fragment;

import android.view.View;
import android.widget.GridView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CollectAdapter;
import com.galmelix.client.base.BaseRefreshGridFragment;
import com.galmelix.client.bean.Collect;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

public class AttestationFragment extends BaseRefreshGridFragment {

	/**
	 * Static, so every instance shares the adapter of the most recently initialised fragment.
	 * onDestroy of the shared instance clears it for all of them.
	 */
	private static CollectAdapter adapter;
	private String categoryId = "2";
	private String sortType = "4";
	private String worksType = "3";
	private String pageSize = "20";
	private int columnCount = 2;
	
	public static AttestationFragment newInstance() {
		AttestationFragment fragment = new AttestationFragment();
		return fragment;
	}

	private static AttestationFragment instance;

	/**
	 * Lazily creates and caches a single fragment; calling newInstance on its own does not touch
	 * this cache.
	 */
	public static AttestationFragment getInstance() { return instance != null ? instance : (instance = newInstance()); }

	@Override
	protected View createTopView() {
		return null;
	}

	@Override
	protected void initViews() {
		refreshGridView.onRefreshComplete();
		refreshGridView.getRefreshableView().setVerticalSpacing((int) getResources().getDimension(R.dimen.db_5));
		refreshGridView.getRefreshableView().setHorizontalSpacing((int) getResources().getDimension(R.dimen.db_5));
		adapter = new CollectAdapter(getActivity(), columnCount);
		refreshGridView.getRefreshableView().setNumColumns(3);
		refreshGridView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// 下拉刷新
				pageNum = 1;
				refreshAdapter();
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadData();
			}
		});
		refreshGridView.setAdapter(adapter);
		loadMore();
		loadData();
	}
	
	/**
	 * These four getters read the static adapter, so they work only between initViews and the
	 * onDestroy of the cached instance, which sets it to null.
	 */
	public String getSortKey() {
		return adapter.getSortKey();
	}

	public String getFilterKey() {
		return adapter.getAttestationFilterKey();
	}
	
	public List<Collect> getDataList() {
		return adapter.getDataList();
	}
	
	public List<Collect> getSelectedItems() {
		return adapter.getSelectedItems();
	}

	@Override
	protected void loadData() {
		serverDao.getWorksList(pageNum, pageSize, worksType, new RequestCallBack<List<Collect>>() {
			@Override
			public void start() {

			}

			@Override
			public void finish(NetResponse<List<Collect>> response) {
				// The literal 20 matches pageSize, the number of items requested from the server.
				handleResultWithPageSize(response, adapter, response.content,
						20);
			}
		});
	}
	
	@Override
	protected void loadMore() {
		
	}
	
	public void refreshAdapter() { adapter.reset(); }

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshGridView.setAdapter(null);
		// Only the cached instance clears the shared statics, so destroying a fragment made
		// directly by newInstance leaves the cached fragment's adapter in place.
		if (instance == this) {
			adapter = null;
			instance = null;
		}
		System.gc();
	}

}
