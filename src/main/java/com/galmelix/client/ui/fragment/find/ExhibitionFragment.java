/*
 * Lists exhibitions in a refreshable list built on the shared refresh-list base and opens
 * ExhibitionInfoActivity for a tapped row. initViews attaches the adapter and the click listener,
 * then calls loadMore. loadMore shows the cached list or, when the cache returns null, requests
 * the current page through loadData, whose response is passed to the base class's handleResult.
 */
package com.galmelix.client.ui.fragment.find;

import android.view.View;
import android.widget.AdapterView;

import com.galmelix.client.adapter.ExhibitionAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.Exhibition;
import com.galmelix.client.ui.fragment.find.activity.ExhibitionInfoActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 展览
 */
public class ExhibitionFragment extends BaseRefreshListFragment {

    private static ExhibitionFragment instance;
    private ExhibitionAdapter adapter;
    /**
     * Page size sent with every request, kept as a string.
     */
    private String pageSize = "10";

    public ExhibitionFragment() {
    }

    public static ExhibitionFragment newInstance() {
        instance = new ExhibitionFragment();
        return instance;
    }

    @Override
    protected View createTopView() {
        return null;
    }

    @Override
    protected void initViews() {
        adapter = new ExhibitionAdapter(getActivity());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is lowered by one before indexing the adapter, so a tap at
                // position 1 opens the s_id of item 0.
                ExhibitionInfoActivity.launch(ExhibitionFragment.this, adapter.getItem(i - 1).s_id);
            }
        });
        loadMore();
    }

    @Override
    protected void loadData() {
        dataManager.activityList(pageNum, pageSize, new RequestCallBack<List<Exhibition>>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<Exhibition>> netResponse) {
                handleResult(netResponse, adapter, netResponse.content);
            }
        });
    }

    @Override
    protected void loadMore() {
        // A non-null cache replaces the adapter data without a request; only null falls through to
        // loadData.
        List<Exhibition> cachedData = dataManager.activityListCache();
        if (cachedData != null) {
            adapter.setData(cachedData);
        } else {
            loadData();
        }
    }
}
