/*
 * Holds a static CollectAdapter, and the public getters and refreshAdapter forward to its sort
 * key, filter key, data list, selected items and reset; setupViews and setupData are empty hooks.
 */
package com.galmelix.client.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.adapter.CollectAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.Collect;

import java.util.List;

public class CollectRecyFragment extends BaseFragment {
	private static CollectRecyFragment instance;

	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private static CollectAdapter adapter;
	private String worksType = "2";
	private String sortType = "4";
	private String filterType = "3";
	private String pageSize = "10";
	private int gridColumns = 1;

	/**
	 * Each call replaces the cached instance with the new fragment.
	 */
	public static CollectRecyFragment newInstance() {
		instance = new CollectRecyFragment();
		return instance;
	}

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

	protected void setupViews() {

	}

	protected void setupData() {

	}

	public void refreshAdapter() {
		adapter.reset();
	}

	@Override
	public void onDestroy() {
		// Clears both statics regardless of which instance is cached, then asks the VM for a
		// garbage collection.
		super.onDestroy();
		adapter = null;
		instance = null;
		System.gc();
	}
}
