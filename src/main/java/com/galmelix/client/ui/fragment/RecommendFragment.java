/*
 * Shows a paged list of Pagecount items in a LoadMoreListView. It first fills the list from
 * ServerDao's cache, then asks the server for page 1 after a 1000 ms delay, and asks for the next
 * page whenever the list requests more. Each accepted response replaces the list on page 1 or
 * appends to it on later pages, then advances page; an empty or null result plays a short footer
 * slide and turns load-more off. A broadcast receiver, registered in onViewCreated and
 * unregistered in onDestroy, either patches matching items in place or resets paging and reloads.
 */
package com.galmelix.client.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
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
import android.widget.AdapterView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.RecommendAdapter;
import com.galmelix.client.bean.Pagecount;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.works.WorksInfoActivity;
import com.galmelix.client.view.LoadMoreListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.List;

/**
 * 我的关注的fragment
 */
public class RecommendFragment extends Fragment {
	/**
	 * Set by newInstance; each call overwrites it with the fragment it just created.
	 */
	private static RecommendFragment instance = null;

	private LoadMoreListView listView;

	/**
	 * Next page number to request; starts at 1 and advances only when a successful, current
	 * response has non-null content, even if that list is empty.
	 */
	private int page;// 页码
	/**
	 * Incremented by every loadData call and reset to 0 by the reload broadcast.
	 */
	private int loadCount = 0;// 加载次数设为0

	/**
	 * Position of the most recently tapped row.
	 */
	private int selectedPosition = 0;// 当前选择条目

	private String pageSize = "10";

	private RecommendAdapter adapter;// 自定义的适配器

	// 网络数据
	private ServerDao serverDao;// 关注作品 网络请求的类
	/**
	 * Starts hidden and is slid in and out only when a request returns no more items.
	 */
	private View footerView;//底部的布局
	
	
	/**
	 * Runs the delayed first network load on the looper of the thread that constructed the
	 * fragment.
	 */
	private Handler handler  = new Handler();;
	
	private boolean loading = false;

	/**
	 * Always builds a new fragment rather than reusing the stored one.
	 */
	public static RecommendFragment newInstance() {
		instance = new RecommendFragment();
		return instance;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pub_load_more_listview, container, false);
		listView = (LoadMoreListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		View layoutEmpty = view.findViewById(R.id.layoutEmpty);
		// The footer stays GONE until a load returns no items; the empty view is shown by the list
		// whenever the adapter has no rows.
		footerView = view.findViewById(R.id.footerView);
		// 设置当footerview为隐藏状态
		footerView.setVisibility(View.GONE);
		listView.setEmptyView(layoutEmpty);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.galmelix.client.ui.fragment.HomeFragment.REFRESH.recommend");
		filter.addAction("com.galmelix.client.ui.fragment.HomeFragment.REFRESH");
		getActivity().registerReceiver(refreshReceiver, filter);
		
		
		// Keeps the existing ServerDao when the view is recreated.
		if(serverDao == null){
			serverDao = new ServerDao(getActivity());
		}
		page = 1;
		adapter = new RecommendAdapter(getActivity());
		listView.setAdapter(adapter);
		// Cached items appear at once; the page-1 response later replaces them through setData.
		loadCachedData();
		
		
		// The 1000 ms wait means the cached list is on screen for about a second before fresh data
		// can arrive.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
				LogOut.d("我的关注 handler  ", "");
			}
		},1000);
		
		
		// Each load-more request asks for the current value of page, so repeated triggers before a
		// response all target the same page.
		listView.setLoadLitener(new LoadMoreListView.LoadListener() {
			@Override
			public void onLoad() {
				loadData();
				LogOut.d("我的关注 onload  ", "");
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pagecount pagecount = (Pagecount) parent
						.getItemAtPosition(position);
				selectedPosition = position;
				// Opens the works info screen for the tapped item's p_id.
				WorksInfoActivity.start(getActivity(), pagecount.p_id);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadData() {

		LogOut.d("开始请求数据 ", " getNteData ");
		loadCount++;
		// The page is captured so that stale responses can be dropped. For example, if page 3 is
		// in flight and a refresh broadcast resets page to 1, the page-3 response sees requestPage
		// 3 != page 1 and is ignored. If two requests for page 2 overlap, the first moves page to
		// 3 and the second is discarded.
		final int requestPage = page;

		serverDao.getIndex(requestPage, pageSize,
				new RequestCallBack<List<Pagecount>>() {

					@Override
					public void start() {
					}

					@Override
					public void finish(NetResponse<List<Pagecount>> response) {
						// Called for every response, including failed and stale ones, so the list
						// always leaves its loading state; a failure leaves page unchanged, and
						// the next load retries it.
						listView.loadComplete();
						if (response.netMsg.success && requestPage == page) {

							if (response.content != null) {

								// Page 1 replaces the adapter contents; later pages append.
								if (page == 1) {
									adapter.setData(response.content);
									LogOut.d(" set 数据 ", " ");
								} else if (page > 1) {
									LogOut.d("我的关注 page  ", "" + page);
									LogOut.d("我的关注 add 数据 ", " ");
									adapter.addData(response.content);
								}

								page++;
							}

							// A null or empty page means the end of the data. The footer slides to
							// translationY 0 over 300 ms, becoming visible as the animation
							// starts. After 1100 ms (the 300 ms entrance plus about 800 ms on
							// screen) it slides down by its own height.
							if (response.content == null
									|| response.content.size() == 0) {
								//没有更多数据弹出提示并隐藏
								footerView.animate()
								.translationY(0)  // View 出现
								.setDuration(300)
								.setInterpolator(new AccelerateDecelerateInterpolator())
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationStart(Animator animation) {
										footerView.setVisibility(View.VISIBLE);;
									}
								}).start();
								
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										footerView.animate()
										.translationY(footerView.getHeight())  // View 移除
										.setDuration(300)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.start();
									}
								},1100);
								// Load-more stays off until the recommend reload broadcast turns
								// it back on.
								listView.setIsCanLoadMore(false);
							}
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; any such exception is printed and ignored.
		try {
			getContext().unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//刷新操作
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// For the plain refresh action, every item whose p_id equals the id extra gets the
			// count and state extras; nothing changes when id is empty.
			if ("com.galmelix.client.ui.fragment.HomeFragment.REFRESH".equals(intent.getAction())) {
				String id = intent.getStringExtra("id");
				String count = intent.getStringExtra("count");
				String state_scar = intent.getStringExtra("state");
          if(!TextUtils.isEmpty(id)){
        	  for (int i = 0; i < adapter.getCount(); i++) {
        		  Pagecount pagecount = adapter.getItem(i);
        		  if(pagecount.p_id.equals(id)){
        			  pagecount.coll_nums = ""+count;
        			  pagecount.collection =  ""+state_scar;
        		  }
        	  }
        	  adapter.notifyDataSetChanged();
          }
			} else {
				// The recommend action restarts paging: page 1, load count 0, load-more
				// re-enabled. The new page-1 response then replaces the whole list.
				if ("com.galmelix.client.ui.fragment.HomeFragment.REFRESH.recommend".equals(intent.getAction())) {
					page = 1;
					loadCount = 0;
					listView.setIsCanLoadMore(true);
					loadData();
				}
			}
		}

	};

	/**
	 * A null cache leaves the new adapter empty.
	 */
	private void loadCachedData() {
		List<Pagecount> items = serverDao.getIndexCache();
		if (items != null) {
			adapter.setData(items);
		}
	}
}
