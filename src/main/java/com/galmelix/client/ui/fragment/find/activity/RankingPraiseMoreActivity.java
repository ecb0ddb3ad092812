/*
 * Shows a full praise ranking that start passes in as a serializable Ranking extra. initData puts
 * ranking.purchase_list straight into a RankingAdapter. loadMore and loadData are empty, so the
 * list holds only what came in the intent, and pull actions fetch nothing.
 */
package com.galmelix.client.ui.fragment.find.activity;

import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.galmelix.client.adapter.RankingAdapter;
import com.galmelix.client.base.BaseRefreshListActivity;
import com.galmelix.client.bean.Ranking;

public class RankingPraiseMoreActivity extends BaseRefreshListActivity {

	private RankingAdapter adapter;
	private Ranking ranking;
	
	public static void start(Fragment fragment,Ranking ranking){
		Intent intent=new Intent(fragment.getActivity(), RankingPraiseMoreActivity.class);
		intent.putExtra("ranking", ranking);
		fragment.startActivity(intent);
	}
	@Override
	protected void initData() {
		// The "ranking" key must match the one written in start; the cast expects the same Ranking
		// type.
		ranking=(Ranking) getIntent().getSerializableExtra("ranking");
		adapter=new RankingAdapter(context);
		refreshListView.setAdapter(adapter);
		adapter.setData(ranking.purchase_list);
		
		loadMore();
		loadData();
	}
 
	@Override
	protected void loadMore() {
		
	}

	@Override
	protected void loadData() {
		
	}
	@Override
	protected void initTitleBar() {
		titleText.setText("点赞排行榜");
	}
}
