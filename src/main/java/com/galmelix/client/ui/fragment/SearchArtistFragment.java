/*
 * Shows the artist list (u_list) from SearchActivity's static searchResult in a pull-to-refresh
 * list. Pulling down makes the host SearchActivity run doSearch. Its SEARCH_ACTION broadcast then
 * calls updateData, which refreshes the adapter and opens the artist screen for a tapped row's
 * u_id. A single shared instance is kept in a static field until that instance is destroyed.
 */
package com.galmelix.client.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galmelix.client.adapter.FindsSearchAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.FindsSearch;
import com.galmelix.client.ui.SearchActivity;
import com.galmelix.client.ui.fragment.find.activity.ArtistActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.util.LogOut;

/**
 * 搜索艺术家
 */
public class SearchArtistFragment extends BaseRefreshListFragment {

	/**
	 * Shared fragment returned by getInstance; reset only by this fragment's own onDestroy.
	 */
	private static SearchArtistFragment instance = null;
	private String pageSize = "10";

	/**
	 * Lazily creates one shared instance that is reused until it is destroyed.
	 */
	public static SearchArtistFragment getInstance() {
		if (instance == null) {
			instance = new SearchArtistFragment();
		}
		return instance;
	}
   
	private FindsSearchAdapter adapter;
	
	@Override
	protected View createTopView() {
		// No view is placed above the list.
		return null;
	}

	@Override
	protected void initViews() {
		// Registered while the views are built and unregistered in onDetach.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter(SearchActivity.SEARCH_ACTION));
		adapter = new FindsSearchAdapter(getActivity(),1);
		refreshListView.setAdapter(adapter);
		
		// Only pull-down refresh is enabled; loadData and loadMore do nothing, so the list changes
		// only through updateData.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				((SearchActivity)getActivity()).doSearch();
			}
		});
		updateData();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void loadMore() {
	}
	/**
	 * Ends the refresh and reloads the adapter only while added, clearing it when there is no
	 * result. The click listener is installed on every call, each time replacing the previous one.
	 */
	private void updateData() {
		if (isAdded()) {
			refreshListView.onRefreshComplete();
			if (SearchActivity.searchResult !=null) {
				adapter.setData(SearchActivity.searchResult.u_list);
				LogOut.d(" 艺术家 ", "  "+SearchActivity.searchResult.u_list);
			}
			else {
				adapter.setData(null);
			}
		}
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				FindsSearch search = (FindsSearch) parent.getItemAtPosition(position);
				ArtistActivity.launch(SearchArtistFragment.this, search.u_id);
			}
		});
	}
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (SearchActivity.SEARCH_ACTION.equals(intent.getAction())) {
				updateData();
			} 
		}

	};
	@Override
	public void onDetach() {
		super.onDetach();
		// Unlike the sibling fragments, this call has no exception guard.
		getActivity().unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the current shared instance clears the static field.
		if (instance == this) {
			instance = null;
		}
	}
}
