/*
 * Shows the user's reservations in a refreshable list, with a header button that opens the
 * complaint screen. Each load asks preList for the current pageNum and hands the reply to
 * handleResult, and loadMore does nothing here. Tapping a row opens the order detail for result. A
 * RESULT_OK reply resets pageNum to 1 and reloads, and onStart reloads whenever the screen starts
 * again.
 */
package com.galmelix.client.ui.user;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.galmelix.client.adapter.PurchaseListAdapter;
import com.galmelix.client.base.BaseRefreshListActivity;
import com.galmelix.client.bean.PreList;
import com.galmelix.client.ui.ComplaintActivity;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * <i>MyPurchaseActivity</i>
 * 我的预定
 */
public class MyPurchaseActivity extends BaseRefreshListActivity {

    private PurchaseListAdapter adapter;
    private String pageSize = "10";

    /**
     * Request code for the order detail screen. onActivityResult uses it as a switch case label,
     * which needs a constant, hence final with an initializer.
     */
    private final int initialFlag = 1;

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyPurchaseActivity.class));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyPurchaseActivity.class));
    }

    @Override
    protected void setupHeader() {


        rightView.setVisibility(View.VISIBLE);
        rightView.setText("投诉");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComplaintActivity.startActivity(activity);
            }
        });
    }

    @Override
    protected void loadData() {
        loadPurchaseList();
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void initViews() {
        adapter = new PurchaseListAdapter(activity);
        refreshListView.setAdapter(adapter);

        // Removing the divider drawable and its padding lets rows sit directly against each other.
        refreshListView.setDividerDrawable(null);

        refreshListView.setDividerPadding(0);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one before reading the adapter, so
                // position 1 opens adapter item 0.
                PurchaseOrderInfoActivity.startActivityForResult(activity,adapter.getItem(position-1).o_id,
                        initialFlag);
            }
        });

        loadMore();
        loadData();
    }

    private void loadPurchaseList() {
        api.preList(pageNum, pageSize, new RequestCallBack<List<PreList>>() {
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
                    pageNum = 1;
                    loadPurchaseList();
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads with the current pageNum, not page 1, so each start refreshes whichever page
        // pageNum points to.
        loadPurchaseList();
    }
}
