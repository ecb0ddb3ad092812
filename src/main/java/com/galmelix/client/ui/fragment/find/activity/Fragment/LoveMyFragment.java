/*
 * Lists the users who like a given artist, using the same cache-then-network loading as the
 * collection list but with dataManager's fans-list calls. initViews reads the "u_id" argument and
 * registers a receiver for actionLoveUpdate on the host activity. Any broadcast with that action
 * makes the list refresh, and onDestroyView unregisters the receiver. Pages hold 10 items, and
 * each reply goes to handleResult.
 */
package com.galmelix.client.ui.fragment.find.activity.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.adapter.CollectionAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.CollectionList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 艺术家官档-喜欢我的
 *
 */
public class LoveMyFragment extends BaseRefreshListFragment{

    public static LoveMyFragment newInstance(String uid){
        LoveMyFragment instance =new LoveMyFragment();
        Bundle bundle=new Bundle();
        bundle.putString("u_id",uid);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Public and static, so any code that broadcasts this action string reaches the receiver
     * registered in initViews.
     */
    public static String actionLoveUpdate="action_love_update";
    private BroadcastReceiver updateReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionLoveUpdate.equals(intent.getAction())){
                // Starts the list's refresh state instead of calling loadData directly; the reload
                // then goes through the refresh view.
                refreshListView.setRefreshing();
            }
        }
    };
	private CollectionAdapter adapter;
    private String userId,pageSize="10";

    @Override
    protected View createTopView() {
        return null;
    }

    @Override
	protected void initData() {}

	@Override
	protected void initViews() {
        userId=getArguments().getString("u_id");
		adapter=new CollectionAdapter(getActivity());
		refreshListView.setAdapter(adapter);
        // Paired with unregisterReceiver in onDestroyView. Both calls go through getActivity(), so
        // the registration and its removal use the same activity.
        getActivity().registerReceiver(updateReceiver,new IntentFilter(actionLoveUpdate));
		loadMore();
		loadData();
	}

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView, while getActivity() still returns the host.
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        dataManager.fanssList(userId,dataManager.getAccountid(),pageNum,pageSize ,new RequestCallBack<List<CollectionList>>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<List<CollectionList>> response) {
                handleResult(response,adapter,response.content);
            }
        });
    }

    @Override
    protected void loadMore() {
        List<CollectionList> cached=dataManager.fanssListCache();
        if (cached!=null) adapter.setData(cached);
    }
}
