/*
 * Works like AttestationFragment's grid but for works of type "2". initViews resets pageNum to 1,
 * sets spacing and three columns, attaches a static CollectAdapter, and loads the first page only
 * when the base class's autoLoad flag is set. Pulling down resets paging and the adapter, and
 * pulling up requests the current pageNum. Responses go to handleResultWithPageSize with a page
 * size of 20.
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

public class CollectFragment extends BaseRefreshGridFragment {

	private static CollectFragment instance;
	
	private static CollectAdapter adapter;
	private String worksType = "2";
	private String sortType = "4";
	private String filterType = "3";
	private String pageSize = "20";
	private int gridColumns = 1;
	
	public static CollectFragment newInstance() {
		instance = new CollectFragment();
		return instance;
	}

	/**
	 * Returns the cached fragment, or creates one through newInstance, which stores it as the new
	 * cached instance.
	 */
	public static CollectFragment getInstance() { return instance != null ? instance : newInstance(); }

	@Override
	protected View createTopView() {
		return null;
	}

	@Override
	protected void initViews() {
		pageNum = 1;
		refreshGridView.onRefreshComplete();
		refreshGridView.getRefreshableView().setVerticalSpacing((int) getResources().getDimension(R.dimen.db_5));
		refreshGridView.getRefreshableView().setHorizontalSpacing((int) getResources().getDimension(R.dimen.db_5));
		adapter = new CollectAdapter(getActivity(), gridColumns);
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
		// With autoLoad off, nothing is requested until the user pulls the grid.
		if(autoLoad)
		{
			loadData();
		}
	}
	
	/**
	 * The getters read the static adapter, which is valid from initViews until the cached
	 * instance's onDestroy clears it.
	 */
	public String getSortKey() {
		return adapter.getSortKey();
	}

	public String getFilterKey() {
		return adapter.getFilterKey();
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
				handleResultWithPageSize(response, adapter, response.content, 20);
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
		// The grid reference is also released here, so nothing may touch refreshGridView after
		// onDestroy.
		refreshGridView = null;
		// Only the cached instance clears the statics shared by every CollectFragment.
		if (instance == this) {
			adapter = null;
			instance = null;
		}
		System.gc();
	}

}
