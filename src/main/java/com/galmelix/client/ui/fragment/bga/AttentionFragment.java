/*
 * Shows the user's collected items in a paged list, ten entries per request. onViewCreated fills
 * the adapter from a local cache and hooks the list's load-more callback. Each onStart then clears
 * the list, resets to page 1 and, 400 ms later, requests the first page. Every successful reply
 * advances page, so later load-more calls fetch the following pages, and a null or empty page
 * turns load-more off.
 */
package com.galmelix.client.ui.fragment.bga;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.adapter.MyCollectAdapter;
import com.galmelix.client.bean.MyCollect;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.view.LoadMoreListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 关注[我的收藏]
 */
public class AttentionFragment extends Fragment {
	
	private LoadMoreListView listView;
	private MyCollectAdapter adapter;
	
	private ServerDao serverDao;
	/**
	 * Next page to request; reset to 1 in onViewCreated and onStart, and increased after each
	 * successful reply.
	 */
	private int page;
	/**
	 * Sent as a string; each request asks for ten items.
	 */
	private String pageSize = "10";
	private Handler handler = new Handler();
	private boolean loading = false;
	
	public static AttentionFragment newInstance(){
		
		AttentionFragment fragment = new AttentionFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		//inflater加载子fragment的布局
        View view = inflater.inflate(R.layout.pub_load_more_listview, container, false);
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
		adapter = new MyCollectAdapter(getActivity());
		listView.setAdapter(adapter);
		
		// The cached list appears first, but onStart runs after onViewCreated and clears it before
		// the network page arrives.
		loadCachedCollects();
		
		listView.setLoadLitener(new LoadMoreListView.LoadListener() {
			@Override
			public void onLoad() {
				loadMyCollects();
			}
		});
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// Clearing the adapter and resetting page here makes every start of the fragment reload
		// from the first page instead of appending.
		adapter.setData(null);
		page = 1;
		listView.setIsCanLoadMore(true);
		
		// The first request is deferred 400 ms through the Handler created with the fragment.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadMyCollects();
			}
		}, 400);
		
	}
	
	private void loadMyCollects(){
		
		serverDao.getMyCollect(page, pageSize, new RequestCallBack<List<MyCollect>>(){
			@Override
			public void start() {
			}
			
			@Override
			public void finish(NetResponse<List<MyCollect>> response) {
				
				// The list's loading state ends before success is checked, so a failed request
				// still lets the user trigger load-more again.
				listView.loadComplete();
				
				if(response.netMsg.success){
					// Page 1 replaces the contents and later pages append; e.g. the first reply
					// sets items 1–10 and page becomes 2, so the next load-more appends page 2.
					if(page==1){
						adapter.setData(response.content);
					}else{
						adapter.addData(response.content);
					}
					// Advanced even when the page came back empty.
					page++;
					if(response.content == null || response.content.size()==0){
						// The Toast needs an attached activity, because the reply can arrive after
						// the fragment has left it.
						if(getActivity() != null){
							Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
						}
						listView.setIsCanLoadMore(false);
					}
				}
				
			}
			
		});
	}
	
	
	private void loadCachedCollects(){
		
		List<MyCollect> list = serverDao.getIndexMyCollectCache();
		if(list!=null){
			adapter.setData(list);
		}
	}

}
