/*
 * Shows the artist ranking list on a shared refresh-list base. initViews attaches the adapter and
 * calls loadMore, which shows the cached list if one exists and otherwise requests from the
 * server. The server reply goes to handleResult together with the adapter.
 */
package com.galmelix.client.ui.fragment.find;

import android.view.View;

import com.galmelix.client.adapter.ArtistRankAdapter;
import com.galmelix.client.base.BaseRefreshListFragment;
import com.galmelix.client.bean.Artist;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.List;

/**
 * 画家排行榜
 */
public class ArtistFragment extends BaseRefreshListFragment {
	
	public static final int FIRST_PAGE = 1;
	
	private static ArtistFragment instance;
	
	private ArtistRankAdapter artistAdapter;
	
	private String pageSize = "10";
	
	public static ArtistFragment newInstance() {
		instance = new ArtistFragment();
		return instance;
	}

	@Override
	protected View createTopView() {
		return null;
	}

	@Override
	protected void initViews() {
		artistAdapter = new ArtistRankAdapter(getActivity());
		refreshListView.setAdapter(artistAdapter);
		loadMore();
	}

	@Override
	protected void loadData() {
		loadArtists();
	}

	@Override
	protected void loadMore() {
		// A null cache falls through to a network request; any non-null list, even an empty one,
		// is shown and no request is sent.
		List<Artist> list = serverDao.rtistListCache();
		if (list != null) {
			artistAdapter.setData(list);
		} else {
			loadData();
		}
	}

	private void loadArtists() {
		// Sends the account id and the base's current pageNum with ten items per page.
		serverDao.rtistList(serverDao.getAccountid(), pageNum, pageSize, new RequestCallBack<List<Artist>>() {
			@Override
			public void start() {
			}

			@Override
			public void finish(NetResponse<List<Artist>> response) {
				handleResult(response, artistAdapter, response.content);
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
