/*
 * Shows a ranking of artists taken only from the data manager's cached artist list. initData
 * creates the adapter, attaches it and calls loadMore, which fills the adapter from the cache.
 * loadData is empty, so no network request is made here.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.galmelix.client.adapter.ArtistRankAdapter;
import com.galmelix.client.base.BaseRefreshListActivity;
import com.galmelix.client.bean.Artist;

import java.util.List;

public class AttentionRankingActivity extends BaseRefreshListActivity {
    private ArtistRankAdapter rankAdapter;

    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), AttentionRankingActivity.class));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void loadMore() {
        // A null cache leaves the list as it was.
        List<Artist> cacheList = dataManager.rtistListCache();
        if (cacheList != null) {
            rankAdapter.setData(cacheList);
        }
    }

    @Override
    protected void initData() {
        rankAdapter = new ArtistRankAdapter(context);
        refreshListView.setAdapter(rankAdapter);
        loadMore();
    }

    @Override
    protected void initTitle() {
        titleText.setText("关注排行榜");
    }
}
