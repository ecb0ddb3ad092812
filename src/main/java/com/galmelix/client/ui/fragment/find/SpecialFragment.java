/*
 * Lists special topics in a refreshable list built on the shared refresh-list base. initViews
 * attaches SpecialAdapter and calls loadMore, which shows the cached list or, when the cache
 * returns null, requests the current page. Responses go to the base class's handleResult. A
 * returning activity that delivers RESULT_OK with REQUEST_CODE_REFRESH forces a reload from the
 * network.
 */
package com.galmelix.client.ui.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.adapter.SpecialAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.Special;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 专题
 */
public class SpecialFragment extends BaseRefreshListFragment {

    private static SpecialFragment instance;
    /**
     * Request code that onActivityResult looks for; together with RESULT_OK it triggers a network
     * reload.
     */
    public static final int REQUEST_CODE_REFRESH = 1;
    private SpecialAdapter adapter;
    private String pageSize = "10";

    public SpecialFragment() {
    }

    public static SpecialFragment newInstance() {
        instance = new SpecialFragment();
        return instance;
    }

    @Override
    protected View createTopView() {
        return null;
    }

    @Override
    protected void initViews() {
        adapter = new SpecialAdapter(getActivity());
        refreshListView.setAdapter(adapter);
        loadMore();
    }

    @Override
    protected void loadData() {
        dataManager.specialList(pageNum, pageSize, new RequestCallBack<List<Special>>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<Special>> netResponse) {
                handleResult(netResponse, adapter, netResponse.content);
            }
        });
    }

    @Override
    protected void loadMore() {
        // A non-null cache, even an empty one, fills the adapter without a request; only null
        // leads to loadData.
        List<Special> cachedData = dataManager.specialListCache();
        if (cachedData != null) {
            adapter.setData(cachedData);
        } else {
            loadData();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first: anything other than RESULT_OK is ignored whatever the
        // request code, and under RESULT_OK only REQUEST_CODE_REFRESH does anything.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_REFRESH:
                        // Calls loadData directly, skipping the cache that loadMore would read.
                        loadData();
                        break;
                }
                break;
        }
    }
}
