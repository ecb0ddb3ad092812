/*
 * Shows one artist's works as a three-column pull-to-refresh grid backed by WorksGridAdapter.
 * initViews sets padding, spacing and background, reads the "u_id" argument, and fills the adapter
 * from the per-user works cache twice: at once and again 500 ms later through a Handler. loadData,
 * called by the base class, fetches a page of 15 works for the base pageNum. The reply ends the
 * refresh animation and goes to handleResultWithPageSize with 15.
 */
package com.galmelix.client.ui.fragment.find.activity.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.adapter.WorksGridAdapter;
import com.galmelix.client.base.BaseRefreshGridFragment;
import com.galmelix.client.bean.ArtistWorkList;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 艺术官档--TA的作品
 */
public class WorksGridFragment extends BaseRefreshGridFragment {

    public static WorksGridFragment newInstance(String uid) {
        WorksGridFragment instance = new WorksGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("u_id", uid);
        instance.setArguments(bundle);
        return instance;
    }

    private WorksGridAdapter adapter;
    /**
     * pageSize is sent to the request as the text "15", while handleResultWithPageSize receives
     * the number 15 literally, so both must change together.
     */
    private String userId, pageSize = "15";
    private Handler handler=new Handler();

    @Override
    protected View createTopView() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        adapter = new WorksGridAdapter(getActivity());
        refreshGridView.setAdapter(adapter);

        // getDimension returns pixels as a float, and the int casts below truncate them; for
        // example, 2.75 px becomes 2 px of padding or spacing.
        float height = getResources().getDimension(R.dimen.grid_spacing);
        float inHeight = getResources().getDimension(R.dimen.db_1);
        refreshGridView.setPadding(0, (int) height, 0, 0);
        refreshGridView.setBackgroundColor(Color.WHITE);
        refreshGridView.mRefreshableView.setHorizontalSpacing((int) inHeight);
        refreshGridView.mRefreshableView.setVerticalSpacing((int) inHeight);
        refreshGridView.mRefreshableView.setNumColumns(3);

        userId = getArguments().getString("u_id");
        loadMore();
        // A second cache read after 500 ms, so entries stored in the cache since the first read
        // appear without waiting for the network.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        },500);
    }
    @Override
    protected void loadData() {
        loadWorks();
    }
    @Override
    protected void loadMore() {
        List<ArtistWorkList> cached = dataManager.artistWorkListCache(userId);
        if (cached != null) adapter.setData(cached);
    }

    /*TA的作品*/
    private void loadWorks() {
        dataManager.artistWorkList(userId, pageNum, pageSize, new RequestCallBack<List<ArtistWorkList>>() {
            @Override
            public void start() {
            }
            @Override
            public void finish(NetResponse<List<ArtistWorkList>> response) {
                // Ends the pull animation before the result is handled, whether or not the call
                // succeeded.
                refreshGridView.onRefreshComplete();
                handleResultWithPageSize(response, adapter,response.content,15);
            }
        });
    }
}
