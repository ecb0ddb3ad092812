/*
 * Shows the user's collection list as a paged load-more list: cached rows appear first, then
 * server pages are fetched by loadData starting from page 1. The first fetch runs 400 ms after the
 * view is created, and later fetches run whenever the list asks for more. A broadcast receiver,
 * registered for the lifetime of the view, either patches the count and state of matching rows in
 * place or restarts paging from page 1. page is the shared cursor: each successful response for
 * the current page advances it, and an empty page briefly shows a footer and stops further
 * loading.
 */
package com.galmelix.client.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galmelix.client.R;
import com.galmelix.client.adapter.MyCollectAdapter;
import com.galmelix.client.bean.MyCollect;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.view.LoadMoreListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

public class AttentionFragment extends Fragment {

	/**
	 * Overwritten by each newInstance call, so it refers to the most recently created fragment.
	 */
	private static AttentionFragment instance;
	private LoadMoreListView listView;
	private MyCollectAdapter adapter;
	private int requestCount = 0;
	private ServerDao serverDao;
	private View footerView;
	
	private Handler handler = new Handler();
	private String pageSize = "10";
	/**
	 * Next page to request; reset to 1 on view creation and on the attention refresh broadcast,
	 * and advanced only by a successful response for that same page.
	 */
	private int page;
	private boolean loaded = false;
	
	public static AttentionFragment newInstance() {
		instance = new AttentionFragment();
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pub_load_more_listview, container, false);

		listView = (LoadMoreListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		View emptyView = view.findViewById(R.id.layoutEmpty);
		footerView = view.findViewById(R.id.footerView);
		footerView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galmelix.client.ui.fragment.HomeFragment.REFRESH");
		filter.addAction("com.galmelix.client.ui.fragment.HomeFragment.REFRESH.attention");
		// Registered on every view creation and unregistered in onDestroyView, so both broadcasts
		// only arrive while the view exists.
		getActivity().registerReceiver(refreshReceiver, filter);

		if (serverDao == null) {
			serverDao = new ServerDao(getActivity());
		}
		// Paging restarts at 1 on every view creation with a fresh adapter, so the first server
		// response replaces whatever showCachedData put in.
		page = 1;
		adapter = new MyCollectAdapter(getActivity());
		listView.setAdapter(adapter);
		showCachedData();

		listView.setLoadLitener(new LoadMoreListView.LoadListener() {
			@Override
			public void onLoad() {
				loadData();
			}
		});
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadData();
			}
		}, 400);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadData() {
		requestCount++;
		// The page is captured so that finish can tell whether the cursor moved while this request
		// was in flight.
		final int requestPage = page;
		serverDao.getMyCollect(requestPage, pageSize, new RequestCallBack<List<MyCollect>>() {

					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<List<MyCollect>> response) {
						// Called before any check, so the list leaves its loading state even when
						// the request fails or its response is discarded.
						listView.loadComplete();
						// A response is applied only if it succeeded and page still equals the
						// page it asked for. Example: two loads sent while page is 3 both capture
						// 3; the first to finish appends and moves page to 4, so the second is
						// dropped instead of appending page 3 twice.
						if (response.netMsg.success && requestPage == page) {
							if (page == 1) {
								// Page 1 replaces the list, which also clears the cached rows;
								// later pages append.
								adapter.setData(response.content);
							} else if (page > 1) {
								adapter.addData(response.content);
							}
							page++;

							// An empty or missing page marks the end: the footer animates to its
							// resting position over 300 ms, becoming visible as the animation
							// starts, and 1100 ms later slides down by its own height.
							if (response.content == null
									|| response.content.size() == 0) {
								footerView
										.animate()
										.translationY(0)
										.setDuration(300)
										.setInterpolator(
												new AccelerateDecelerateInterpolator())
										.setListener(
												new AnimatorListenerAdapter() {
													@Override
													public void onAnimationStart(
															Animator animation) {
														footerView
																.setVisibility(View.VISIBLE);
													}
												}).start();
								new android.os.Handler().postDelayed(
										new Runnable() {

											@SuppressWarnings("deprecation")
											@Override
											public void run() {
												footerView
														.animate()
														.translationY(
																footerView
																		.getHeight())
														.setDuration(300)
														.setInterpolator(
																new AccelerateDecelerateInterpolator())
														.start();
											}
										}, 1100);
								// Stops further onLoad callbacks until the attention refresh
								// broadcast switches loading back on.
								listView.setIsCanLoadMore(false);
							}

						}
					}
				});
	}

	/**
	 * Fills the new adapter from the cache held by ServerDao; a null cache leaves the list empty
	 * until the first server page arrives.
	 */
	private void showCachedData() {
		List<MyCollect> list = serverDao.getIndexMyCollectCache();
		if(list != null){
			adapter.setData(list);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and the catch keeps that from interrupting view teardown.
		try {
			getContext().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every row whose p_id equals the id extra gets the new count and state, and then the
			// list redraws once; an empty or missing id changes nothing.
			if ("com.galmelix.client.ui.fragment.HomeFragment.REFRESH".equals(intent.getAction())) {
				String id = intent.getStringExtra("id");
				String count = intent.getStringExtra("count");
				String collection = intent.getStringExtra("state");
				if (!TextUtils.isEmpty(id)) {
					for (int i = 0; i < adapter.getCount(); i++) {
						MyCollect collect = adapter.getItem(i);
						if (collect.p_id.equals(id)) {
							// Concatenation stores the extras as text, so a missing extra is
							// stored as "null".
							collect.coll_nums = "" + count;
							collect.collection = "" + collection;
						}
					}
					adapter.notifyDataSetChanged();
				}
			} else if("com.galmelix.client.ui.fragment.HomeFragment.REFRESH.attention".equals(intent.getAction())) {
				// Full reload: paging restarts at page 1, load more is re-enabled, and the page-1
				// response replaces the adapter contents.
				page = 1;
				requestCount = 0;
				listView.setIsCanLoadMore(true);
				loadData();
			}
		}
	};
}
