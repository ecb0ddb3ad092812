/*
 * Lists the signed-in account's fans with the same flow as the collection screen. initViews
 * attaches a CollectionAdapter and shows the api's cached fans list when it is not null. It then
 * requests the current page through fanssList and passes the reply to the base class's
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

/***<i>MyAttentionActivity</i>
 * 我的关注(我的粉丝)
 */
public class MyAttentionActivity extends BaseRefreshListActivity {

    private CollectionAdapter adapter;
    private String accountId;
    private String pageSize="10";

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyAttentionActivity.class));
    }

    @Override
    protected void setupHeader() {

    }

    @Override
    protected void loadData() {
        // One account id fills both id arguments. The page number is inherited from the base
        // class, and each page asks for ten rows.
        accountId = api.getAccountid();
        api.fanssList(accountId,api.getAccountid(),pageNum,pageSize,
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
        List<CollectionList> list = api.fanssListCache();
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    protected void initViews() {
        adapter = new CollectionAdapter(activity);
        refreshListView.setAdapter(adapter);
        // The cached list is shown first, and the network request for the current page follows it.
        loadMore();
        loadData();
    }

}
