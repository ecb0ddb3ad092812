/*
 * Shows a two-column grid of ranked works, filled from locally generated sample items rather than
 * a request. The factory turns a caller's index into a "type" argument, which initViews reads and
 * hands to the adapter. The pull-to-refresh listener then drives loadData, which replaces the
 * adapter's items on refresh and appends them on load-more. Each load builds ten items into the
 * shared rankBeans list and stops both refresh indicators when it is done.
 */
package com.galmelix.client.ui.fragment.find;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryRankListAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.IGalleryRankBean;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Random;

public class IGalleryRankListFragment extends IGalleryBaseFragment {

	private RecyclerView recyclerView;
	private TwinklingRefreshLayout refreshLayout;
	private IGalleryRankListAdapter adapter;
	/**
	 * Reused across loads: loadData clears it before refilling, and the same list instance is
	 * passed to the adapter each time.
	 */
	private ArrayList<IGalleryRankBean> rankBeans = new ArrayList<IGalleryRankBean>();
	private int type = 1;

	/**
	 * Maps the caller's index to the stored type: 0 gives 1, 1 gives 2, and any other value,
	 * including a negative one, gives 3. For example, newInstance(5) stores 3.
	 */
	public static IGalleryRankListFragment newInstance(int type) {
		IGalleryRankListFragment f = new IGalleryRankListFragment();
		int tag = 1;
		if (type == 0) {
			tag = 1;
		} else if (type == 1) {
			tag = 2;
		} else {
			tag = 3;
		}
		Bundle b = new Bundle();
		b.putInt("type", tag);
		f.setArguments(b);
		return f;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_community_layout;
	}

	@Override
	protected void initViews() {
		// Falls back to 1 when the key is absent, but the arguments Bundle itself must be set, as
		// newInstance does.
		type = getArguments().getInt("type", 1);
		refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
		GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mGridLayoutManager);
		recyclerView.addItemDecoration(
				new RecycleViewDivider(getActivity(), GridLayoutManager.VERTICAL, DensityUtils.dipToPx(5), getResources().getColor(R.color.color_f9f9f9)));
		adapter = new IGalleryRankListAdapter(getActivity(),type);
		recyclerView.setAdapter(adapter);
		// Refresh and load-more each stop the other indicator first, so only one is active at a
		// time.
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(final TwinklingRefreshLayout layout) {
				refreshLayout.finishLoadmore();
				loadData(true);
			}

			@Override
			public void onLoadMore(final TwinklingRefreshLayout layout) {
				refreshLayout.finishRefreshing();
				// Load-more is refused while offline, and its indicator is stopped here because
				// loadData will not run. Refresh has no such check, since loadData makes no
				// network call.
				if (NetworkUtils.isNetworkAvailable()){
					loadData(false);
				}else {
					showToast(R.string.public_loading_net_null_errtxt);
					refreshLayout.finishLoadmore();
				}
			}
		});
		// Starts a refresh as soon as the views are ready; the listener above is what fills the
		// first page.
		refreshLayout.startRefresh();
	}


	private void loadData(boolean isReflesh) {
		String[] tempImgUrls = new String[]{
				"http://gallery.example/assets/upload/chanpinimages/1482914031.jpg",
				"http://gallery.example/assets/upload/chanpinimages/1500001430.jpg",
				"http://gallery.example/assets/upload/chanpinimages/1493105308.jpg",
				"http://gallery.example/assets/upload/chanpinimages/1484892080.jpg",
				"http://gallery.example/assets/upload/chanpinimages/1079_1919_1488155698.jpg",
				"http://gallery.example/assets/upload/chanpinimages/1488446116.jpg",
				"https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=430782900,3364705060&fm=26&gp=0.jpg",
				"https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3534763821,1911610376&fm=26&gp=0.jpg",
				"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3507799931,1285984156&fm=26&gp=0.jpg",
				"https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3103585843,2033602484&fm=26&gp=0.jpg"
			};
		rankBeans.clear();
		// Builds exactly ten items. Since i stays below 10, i % 10 equals i, so item 3 gets the
		// fourth image URL, rank "3", and a work name and user name ending in 3.
		for (int i = 0; i < 10; i++) {
			IGalleryRankBean bean = new IGalleryRankBean();
			bean.setRankOrder(i+"");
			bean.setRankWorkImgUrl(tempImgUrls[i % 10]);
			bean.setRankWorkName(getString(R.string.work_name_temp) + i);
			bean.setRankWorkUserName(getString(R.string.username_temp) + i);
			// Marks items 0, 4 and 8 as horizontal.
			bean.setHor(i%4==0);
			// A new Random for each item gives an info number from 0 to 65535 inclusive, stored as
			// a string.
			Random rand = new Random();
			bean.setRankInfoNum(rand.nextInt(65536)+ "");
			rankBeans.add(bean);
		}
		// Refresh replaces the adapter contents; load-more appends another ten items.
		if (isReflesh){
			adapter.setData(rankBeans);
		}else {
			adapter.addData(rankBeans);
		}
		// Both indicators are stopped, whichever path triggered the load.
		refreshLayout.finishLoadmore();
		refreshLayout.finishRefreshing();
	}
}
