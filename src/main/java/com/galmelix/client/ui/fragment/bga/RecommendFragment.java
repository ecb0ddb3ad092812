/*
 * Shows the home-screen recommendation list, ten items per page. The list is first filled from a
 * local cache; onStart then clears it and requests page 1 at once, and a task posted in
 * onViewCreated may send another request when none is in flight. The loading flag is set when a
 * request is sent and cleared in its callback. Page advances only when a reply carries content,
 * and a null or empty page disables load-more.
 */
package com.galmelix.client.ui.fragment.bga;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.adapter.RecommendAdapter;
import com.galmelix.client.bean.Pagecount;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.view.LoadMoreListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 推荐[首页列表]
 */
public class RecommendFragment extends Fragment {
	
	private LoadMoreListView listView;
	private RecommendAdapter adapter;
	
	private ServerDao serverDao;
	/**
	 * Next page to request; reset to 1 by onViewCreated and onStart.
	 */
	private int page;
	private String pageSize = "10";
	private Handler handler = new Handler();
	/**
	 * True from sending a request until its callback runs; only the delayed task reads it.
	 */
	private boolean loading = false;
	
	public static RecommendFragment newInstance(){
		
		RecommendFragment fragment = new RecommendFragment();
		return fragment;
	}

	@SuppressLint("WrongViewCast")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		//inflater加载子fragment的布局
        View view = inflater.inflate(R.layout.pub_load_more_listview, container, false);
        // Finds the list in the shared load-more layout and gives it the empty-state view to show
        // when the adapter is empty.
        listView = (LoadMoreListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
    	View emptyView = view.findViewById(R.id.layoutEmpty);
    	listView.setEmptyView(emptyView);
        return view;
	}

	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		if(serverDao==null){
			serverDao = new ServerDao(getActivity());
		}
		page = 1;
		adapter = new RecommendAdapter(getActivity());
		listView.setAdapter(adapter);
		
		loadCachedRecommendations();
		
		// Runs 800 ms after the view is created, after onStart has already sent its own request.
		// It is skipped while that request is still under way; otherwise it uses whatever page
		// value is current when it fires.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!loading){
					loadRecommendations();
				}
				
			}
		}, 800);
			
		// Load-more requests whatever page is current and does not check loading, unlike the
		// delayed task.
		listView.setLoadLitener(new LoadMoreListView.LoadListener() {
			@Override
			public void onLoad() {
				loadRecommendations();
			}
		});
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// Clearing and resetting here makes each start of the fragment reload from page 1.
		adapter.setData(null);
		page = 1;
		listView.setIsCanLoadMore(true);
		
		loadRecommendations();
	}
	
	private void loadRecommendations(){
		
			// Marks a request in flight so the delayed task does not send a second one.
			loading = true;
			serverDao.getIndex(page, pageSize, new RequestCallBack<List<Pagecount>>(){
				@Override
				public void start() {
				}
				
				@Override
				public void finish(NetResponse<List<Pagecount>> response) {
					
					// Cleared before the success check, so a failed reply also lets the delayed
					// task run.
					loading = false;
					listView.loadComplete();
					
					if(response.netMsg.success){
						// With null content, page stays unchanged, so the same page is requested
						// next time.
						if(response.content!=null){
							if(page==1){
								adapter.setData(response.content);
							}else{
								adapter.addData(response.content);
							}
							page++;
						}
						// Null or empty content ends paging: load-more is disabled and the toast
						// appears only while attached to an activity.
						if(response.content==null||response.content.size()==0){
							if(getActivity() != null){
								Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
							}
							listView.setIsCanLoadMore(false);
						}
					}
					
				}
				
			});
		
	}
	
	private void loadCachedRecommendations(){
		
		List<Pagecount> list = serverDao.getIndexCache();
		if(list!=null){
			adapter.setData(list);
		}
	}

}
