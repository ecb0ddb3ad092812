/*
 * Converts the works list (p_list) of SearchActivity's static searchResult into ArtGallery items
 * and shows them in a RecyclerView inside a SwipeRefreshLayout. It uses a two-column staggered
 * grid when there are items and a linear layout otherwise. Swiping down asks the host
 * SearchActivity to run doSearch. The resulting SEARCH_ACTION broadcast reloads the list after a
 * 500 ms delay, and the list also reloads whenever the fragment becomes visible. One shared
 * instance lives in a static field until that instance is destroyed.
 */
package com.galmelix.client.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.ArtGalleryCataractHomeSearchAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.ArtGallery;
import com.galmelix.client.bean.FindsSearch;
import com.galmelix.client.ui.SearchActivity;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索作品
 */
public class SearchResultFragment extends BaseFragment {

	/**
	 * Shared fragment returned by getInstance and cleared only by its own onDestroy.
	 */
	private static SearchResultFragment instance = null;
	private String pageSize = "10";
	private SwipeRefreshLayout refreshLayout;
	
	/**
	 * Both layout managers are created once and swapped by updateData to match the item count.
	 */
	private StaggeredGridLayoutManager staggeredLayoutManager;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Lazily creates one shared instance that is reused until it is destroyed.
	 */
	public static SearchResultFragment getInstance() {
		if (instance == null) {
			instance = new SearchResultFragment();
		}
		return instance;
	}
   
	private ArtGalleryCataractHomeSearchAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout_ attributes on the layout's root element are not applied.
		View view = inflater.inflate(R.layout.fragment_find_search_works, null);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_search);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_searche);
		// 两列、垂直方向的瀑布流布局
		staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
//不加这一行，页面的间隙主要是出现在底部，也就是lastItem的所在的一行，而这一行由于高度不一致，所以下面的空白会很大；
//- 加了这一行，原理就是防止间隙的出现

		linearLayoutManager = new LinearLayoutManager(getContext());

		// Starts linear until a non-empty result arrives.
		recyclerView.setLayoutManager(linearLayoutManager);
		// 顶部刷新的样式
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		// The refresh indicator comes to rest 24 dp from the top, converted to pixels by screen
		// density; for example, a density of 3.0 gives 72 px.
		refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
						.getDisplayMetrics()));
		setupAdapter();
	}
	private RecyclerView recyclerView;
	protected void setupAdapter() {
		adapter = new ArtGalleryCataractHomeSearchAdapter(getActivity());
		recyclerView.setAdapter(adapter);
		// Registered here and unregistered in onDetach, where failures are printed and ignored.
		getActivity().registerReceiver(refreshReceiver, new IntentFilter(SearchActivity.SEARCH_ACTION));
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				((SearchActivity)getActivity()).doSearch();
			}
		});
		updateData();
		
	}

	/**
	 * Always stops the refresh spinner, then rebuilds the list only while the fragment is added.
	 */
	private void updateData() {
		refreshLayout.setRefreshing(false);
		if (isAdded()) {
			if (SearchActivity.searchResult !=null) {
				List<ArtGallery> artGalleries = new ArrayList<ArtGallery>();
				List<FindsSearch> plates = SearchActivity.searchResult.p_list;
				// A missing works list shows an empty list in linear layout and returns early.
				if(SearchActivity.searchResult.p_list==null){
					adapter.replaceItems(artGalleries);
					recyclerView.setLayoutManager(linearLayoutManager);
					return;
				}
				// Copies image, plates, title and c_id from each search row into a new ArtGallery,
				// one for one.
				for(int i = 0 ;i<plates.size();i++){
					ArtGallery artGallery = new ArtGallery();
					artGallery.image = plates.get(i).image;
					artGallery.plates = plates.get(i).plates;
					artGallery.title = plates.get(i).title;
					artGallery.c_id = plates.get(i).c_id;
					artGalleries.add(artGallery);
				}

				// The grid is used only with at least one item; for example, a p_list of 0 entries
				// keeps the linear layout.
				if (artGalleries != null && artGalleries.size() > 0){
					recyclerView.setLayoutManager(staggeredLayoutManager);
				} else {
					recyclerView.setLayoutManager(linearLayoutManager);
				}
				adapter.replaceItems(artGalleries);
				LogOut.d(" 当前作品的数量 ", "  "+adapter.getItemCount());

				refreshLayout.setVisibility(View.VISIBLE);
			}
			else {
				// With no search result, the list is emptied and the adapter re-attached under the
				// linear layout.
				adapter.replaceItems(null);
				recyclerView.setLayoutManager(linearLayoutManager);
				recyclerView.setAdapter(adapter);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}
		if(adapter.getItemCount()==0){
		}
	}
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			if (SearchActivity.SEARCH_ACTION.equals(intent.getAction())) {
				// Waits 500 ms after the broadcast before rebuilding the list.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateData();
					}
				},500);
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
		if (instance == this) {
			instance = null;
		}
	}

	protected void onFirstShow() {
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible while added also rebuilds the list from the current search result.
		if(isVisibleToUser&&isAdded()){
			updateData();
		}
	}
	protected void onHide() {
		
	}
}
