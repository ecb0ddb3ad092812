/*
 * Lists the user's sales orders in a refreshable list. initViews attaches the adapter and requests
 * the current page through payList, whose reply goes to handleResult. loadMore only copies the
 * api's cached pay list into the adapter when it is not null. A tapped row with an order id and a
 * state opens the order detail for result, and RESULT_OK resets pageNum to 1 and reloads.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.galmelix.client.adapter.SellListAdapter;
import com.galmelix.client.base.BaseRefreshListActivity;
import com.galmelix.client.bean.PreList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * <i>MySellActivity</i>
 * 我的订单/交易
 */
public class MySellActivity extends BaseRefreshListActivity {

    private SellListAdapter adapter;
    private String pageSize = "10";

    private final int initialFlag = 1;

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MySellActivity.class));
    }

    @Override
    protected void setupHeader() {


    }

    @Override
    protected void loadData() {
        loadSellList();
    }

    @Override
    protected void loadMore() {
        List<PreList> list = api.payListCache();
        if (list != null) {
            adapter.setData(list);
        }
    }

    @Override
    protected void initViews() {
        adapter = new SellListAdapter(activity);
        refreshListView.setAdapter(adapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreList item = (PreList) parent.getItemAtPosition(position);

                // The null checks use the item at the raw position, while the id and state passed
                // on come from the adapter at position minus one.
                if(null!=item&&null!=item.o_id&&null!=item.state){
                    SellOrderInfoActivity.startActivityForResult(activity,adapter.getItem(position-1).o_id,
                    adapter.getItem(position-1).state, initialFlag);
                }
            }
        });

        loadSellList();
    }

    private void loadSellList() {
        // Arguments go page size first, then page number, the reverse of preList in the purchase
        // list.
        api.payList(pageSize, pageNum, new RequestCallBack<List<PreList>>() {
            @Override
            public void start() {
            }

            @Override
            public void finish(NetResponse<List<PreList>> response) {
                handleResult(response, adapter, response.content);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case initialFlag:
                    // After the detail screen returns RESULT_OK, loading restarts at page 1.
                    pageNum = 1;
                    loadSellList();
                    break;
            }
        }
    }
}
