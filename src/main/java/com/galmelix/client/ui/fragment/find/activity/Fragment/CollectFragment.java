/*
 * Lists one user's collections in a pull-to-refresh list backed by a CollectionAdapter. initViews
 * reads the "u_id" argument, attaches the adapter, fills it from the cached collection list
 * through loadMore, and then requests a page from dataManager. The request uses the base class's
 * pageNum and a page size of 10, and the reply goes to handleResult.
 */
package com.galmelix.client.ui.fragment.find.activity.Fragment;

import android.os.Bundle;
import android.view.View;

import com.galmelix.client.adapter.CollectionAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.CollectionList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 艺术家官档-TA的收藏
 *
 */
public class CollectFragment extends BaseRefreshListFragment{

    public static CollectFragment newInstance(String uid){
        CollectFragment instance =new CollectFragment();
        Bundle bundle=new Bundle();
        bundle.putString("u_id",uid);
        instance.setArguments(bundle);
        return instance;
    }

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
		
		// Cached rows go in first, so the list has content while the request started by loadData
		// is still out.
		loadMore();
		loadData();
	}
    @Override
    protected void loadData() {
        dataManager.collectionList(userId,dataManager.getAccountid(),pageNum,pageSize ,new RequestCallBack<List<CollectionList>>() {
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
        // Unlike the request in loadData, this cache call takes no user id.
        List<CollectionList> cached=dataManager.collectionListCache();
        if (cached!=null) adapter.setData(cached);
    }
}
