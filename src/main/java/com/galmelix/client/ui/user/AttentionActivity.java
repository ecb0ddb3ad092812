/*
 * Shows the signed-in account's collection list in a pull-to-refresh list. initViews attaches a
 * CollectionAdapter and fills it from the api's cached collection list when one exists. It then
 * requests the current page and passes the reply, with the adapter, to the base class's
 * handleResult.
 */
package com.galmelix.client.ui.user;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.galmelix.client.adapter.CollectionAdapter;
import com.galmelix.client.base.BaseRefreshListActivity;
import com.galmelix.client.bean.CollectionList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * <i>AttentionActivity</i>
 * 关注
 */
public class AttentionActivity extends BaseRefreshListActivity {


    /**
     * Created in initViews, and both loadMore and the request callback use it, so neither may run
     * before initViews.
     */
    private CollectionAdapter adapter;
    private String accountId;
    private String pageSize="10";

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), AttentionActivity.class));
    }

    @Override
    protected void setupHeader() {

    }

    @Override
    protected void loadData() {
        // The same id from api fills both account arguments. pageNum comes from the base class,
        // and pageSize asks for ten rows per page.
        accountId = api.getAccountid();
        api.collectionList(accountId,api.getAccountid(), pageNum,pageSize,
                new RequestCallBack<List<CollectionList>>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<List<CollectionList>> response) {
                        handleResult(response, adapter, response.content);
                    }
                });
    }

    @Override
    protected void loadMore() {
        List<CollectionList> list = api.collectionListCache();
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    protected void initViews() {
        adapter = new CollectionAdapter(activity);
        refreshListView.setAdapter(adapter);

        loadMore();
        loadData();
    }

}
