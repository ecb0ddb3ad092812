/*
 * Shows the article list (new_list) from SearchActivity's static searchResult in a pull-to-refresh
 * list hosted by SearchActivity. Pulling down asks the activity to run doSearch. The resulting
 * SEARCH_ACTION broadcast, received while the fragment is attached, calls updateData, which ends
 * the refresh and reloads the adapter from searchResult. Tapping a row opens a special page or an
 * exhibition page by the row's types, using its s_id. One shared instance lives in a static field
 * and is cleared when that instance is destroyed.
 */
package com.galmelix.client.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galmelix.client.adapter.FindsSearchAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.FindsSearch;
import com.galmelix.client.dao.UserDao;
import com.galmelix.client.ui.SearchActivity;
import com.galmelix.client.ui.fragment.find.activity.ExhibitionInfoActivity;
import com.galmelix.client.ui.fragment.find.activity.SpecialActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.util.LogOut;

/**
 * 搜索文章
 */
public class SearchArticleFragment extends BaseRefreshListFragment {

	/**
	 * Shared fragment handed out by newInstance and cleared only in this fragment's onDestroy.
	 */
	private static SearchArticleFragment instance = null;
	
	/**
	 * Obtained in initViews.
	 */
	UserDao dao;
	private String pageSize = "10";

	/**
	 * Read from the arguments bundle written by newInstance.
	 */
	private String activityTag;

	/**
	 * Only the first call creates the fragment and stores activityTag. Later calls return that
	 * same instance, until it is destroyed, and ignore their argument.
	 */
	public static SearchArticleFragment newInstance(String activityTag) {
		if (instance == null) {
			instance = new SearchArticleFragment();
			Bundle bundle = new Bundle();
			bundle.putString("ActivityTag", activityTag);
			instance.setArguments(bundle);
		}
		return instance;
	}
	
	private FindsSearchAdapter adapter;
	
	@Override
	protected View createTopView() {
		// Returning null adds no view above the list.
		return null;
	}

	@Override
	protected void initViews() {
		dao = UserDao.getInstance();
		// Registered here and unregistered in onDetach, where any exception from unregistering is
		// printed and ignored.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter(SearchActivity.SEARCH_ACTION));
		adapter = new FindsSearchAdapter(getActivity(),2);
		refreshListView.setAdapter(adapter);
		
		activityTag = getArguments().getString("ActivityTag");
		
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FindsSearch search = (FindsSearch) parent.getItemAtPosition(position);
				 
				 // Rows with a null types or n_id are ignored. Types "1" opens a special page and
				 // "2" opens an exhibition page; any other value does nothing.
				 if (search.types != null && search.n_id != null) {
				 if("1".equals(search.types)){
					 SpecialActivity.startFromFragment(SearchArticleFragment.this, search.s_id);
				 }
				 if("2".equals(search.types)){
					 ExhibitionInfoActivity.launch(SearchArticleFragment.this, search.s_id);
					}
				}
			}
		});
		// Only pull-down refresh is enabled. loadData and loadMore are empty, so content comes
		// only from updateData.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				((SearchActivity)getActivity()).doSearch();
			}
		});
		// Shows whatever search result already exists when the views are first built.
		updateData();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void loadMore() {
	}
	/**
	 * Always ends the refresh animation, but touches the adapter only while the fragment is added;
	 * a null searchResult clears the list.
	 */
	private void updateData() {
		refreshListView.onRefreshComplete();
		if (isAdded()) {
			if (SearchActivity.searchResult !=null) {
				adapter.setData(SearchActivity.searchResult.new_list);
				LogOut.d(" 艺术家 ", "  "+SearchActivity.searchResult.new_list);
			}
			else {
				adapter.setData(null);
			}
		}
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
		try {
			getActivity().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Compares with this so that a destroyed older fragment does not clear a newer shared
		// instance.
		if (instance == this) {
			instance = null;
		}
	}
}
