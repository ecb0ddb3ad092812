/*
 * Lists one user's artworks in a two-column staggered grid, with pull-to-refresh and load-more
 * provided by EasyRecyclerView and its RecyclerArrayAdapter. getServerData picks the source: for
 * userType 2 it calls GetUnInArtistProductsApi by name, otherwise GetUserWorksListRequestApi by
 * uid, both in pages of 10 at pageNumber. onRefresh resets pageNumber to 1, onMoreShow fetches the
 * next page, and each non-empty reply fills the adapter and advances pageNumber. Tapping an item
 * collects every loaded product id and opens the detail screen at the tapped position.
 */
package com.galmelix.client.ui.findSubUi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.UserDetailWorksFragmentAdapter;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryUserWorksDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetUnInArtistProductsApi;
import com.galmelix.client.httpApi.work.GetUserWorksListRequestApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.main.view.StaggeredGridSpaceItemDecoration;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IGalleryUserWorksFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener,
		PullRefreshListener, ProductClick {

	/** 页码 */
	private int pageNumber = 1;

	private EasyRecyclerView mRecyclerView;
	private TextView dataExceptionTv;
	private ArrayList<ArtGalleryProductBean> productList;

	private UserDetailWorksFragmentAdapter mArtGalleryLibsAdapter;

	private String uid;
	/**
	 * Overwritten in initContentView; Bundle.getInt returns 0 when the key is absent, so the
	 * one-argument factory leaves it at 0, not -1.
	 */
	private int userType = -1;
	private String name;

	/**
	 * Sets only "uid", so name is null and userType reads as 0, which sends requests to the
	 * uid-based works list.
	 */
	public static IGalleryUserWorksFragment newInstance(String uid) {
		IGalleryUserWorksFragment mIGalleryUserWorksFragment = new IGalleryUserWorksFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		mIGalleryUserWorksFragment.setArguments(bundle);
		return mIGalleryUserWorksFragment;
	}

	/**
	 * With userType 2, every request and item click uses name instead of uid.
	 */
	public static IGalleryUserWorksFragment newInstance(String uid, int userType,String name) {
		IGalleryUserWorksFragment mIGalleryUserWorksFragment = new IGalleryUserWorksFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putInt("userType", userType);
		bundle.putString("name",name);
		mIGalleryUserWorksFragment.setArguments(bundle);
		return mIGalleryUserWorksFragment;
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_user_detail_works;
	}

	@Override
	protected void initContentView() {
		this.uid = getArguments().getString("uid");
		userType = getArguments().getInt("userType");
		this.name = getArguments().getString("name");
        dataExceptionTv = rootView.findViewById(R.id.data_exception_tv);
		mRecyclerView = rootView.findViewById(R.id.list_view);
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		mRecyclerView.addItemDecoration(new StaggeredGridSpaceItemDecoration(getContext(),
				ScreenUtil.dip2px(getContext(),5), getResources().getColor(R.color.c2)));
		initAdapter();

		// The adapter and refresh listener are in place before onRefresh, whose replies write to
		// the adapter.
		mRecyclerView.setAdapterWithProgress(mArtGalleryLibsAdapter);
		mRecyclerView.setRefreshListener(this);
		// Loads page 1 as soon as the view is built.
		onRefresh();
	}

	/**
	 * Hiding the tip also makes the list visible; showing it leaves the list's visibility
	 * unchanged.
	 */
	private void setTipView(boolean show, String str) {
		if (show) {
			dataExceptionTv.setVisibility(View.VISIBLE);
			dataExceptionTv.setText(str);
		} else {
			dataExceptionTv.setVisibility(View.GONE);
			dataExceptionTv.setText(str);
			mRecyclerView.setVisibility(View.VISIBLE);
		}
	}

	private void getServerData(final boolean isRefresh) {
		if (userType == 2) {
			getUnInArtistProduct(isRefresh);
		}else {
			// Arguments here go as uid, page, size; the other source takes name, size, page.
			GetUserWorksListRequestApi api = new GetUserWorksListRequestApi(uid, pageNumber + "", "10");
			HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryUserWorksDataBean>>() {
				@Override
				public void onSuccess(GalleryBaseModel<IGalleryUserWorksDataBean> response, String desc) {
					// Replies can arrive after the fragment is detached; isAdded() stops the
					// callback before getString or getActivity are used without a host.
					if (!isAdded()) {
						return;
					}
					IGalleryUserWorksDataBean data = response.getData();
					productList = data.getProductList();
					if (productList != null && productList.size() > 0) {
						setTipView(false, "");
						Log.e("UserWorksFragment",productList.toString());
						// A refresh replaces the whole list with page 1 and a load-more appends.
						// pageNumber advances only after a non-empty page, so after a refresh it
						// is 2 and the next load-more asks for page "2".
						if (isRefresh) {
							mArtGalleryLibsAdapter.clear();
							mArtGalleryLibsAdapter.addAll(productList);
						} else {
							mArtGalleryLibsAdapter.addAll(productList);
						}

						pageNumber++;
					} else {
						// An empty refresh shows the empty-data tip; an empty load-more calls
						// stopMore on the adapter, whose no-more view is set up in initAdapter.
						if (isRefresh) {
							mArtGalleryLibsAdapter.clear();
							setTipView(true, getString(R.string.public_loading_data_null));
						} else {
							mArtGalleryLibsAdapter.stopMore();
						}
					}
				}

				@Override
				public void onError(Throwable throwable) {
					if (!isAdded()) {
						return;
					}
					HandleExceptionUtil.handleException(throwable, getActivity());
					// A failed refresh shows the error tip; a failed load-more calls pauseMore and
					// clears nothing.
					if (isRefresh) {
						setTipView(true, getString(R.string.public_loading_date_errtxt));
					} else {
						mArtGalleryLibsAdapter.pauseMore();
					}
				}

				@Override
				public void onFailed(GalleryBaseModel<IGalleryUserWorksDataBean> response, String desc) {
					if (!isAdded()) {
						return;
					}
					HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
					if (isRefresh) {
						setTipView(true, getString(R.string.public_loading_date_errtxt));
					} else {
						mArtGalleryLibsAdapter.pauseMore();
					}
				}
			});
		}
	}

	private void getUnInArtistProduct(final boolean isRefresh) {
		// Same paging as the works list, page size 10 at the current pageNumber, but keyed by
		// name.
		GetUnInArtistProductsApi getUnInArtistProductsApi = new GetUnInArtistProductsApi(name,String.valueOf(10),String.valueOf(pageNumber));
		HttpEngine.getInstance().doHttpRequest(getUnInArtistProductsApi, new HttpRequestListener<GalleryBaseModel<IGalleryUserWorksDataBean>>() {
			@Override
			public void onSuccess(GalleryBaseModel<IGalleryUserWorksDataBean> response, String desc) {
				// Returns early when getActivity() is null, so a reply that arrives after the host
				// is gone changes nothing.
				if (getActivity()==null) {
					return;
				}
				IGalleryUserWorksDataBean data = response.getData();
				productList = data.getProductList();
				if (productList != null && productList.size() > 0) {
					setTipView(false, "");
					Log.e("UserWorksFragment",productList.toString());
					if (isRefresh) {
						mArtGalleryLibsAdapter.clear();
						mArtGalleryLibsAdapter.addAll(productList);
					} else {
						mArtGalleryLibsAdapter.addAll(productList);
					}

					pageNumber++;
				} else {
					if (isRefresh) {
						mArtGalleryLibsAdapter.clear();
						setTipView(true, getString(R.string.public_loading_data_null));
					} else {
						mArtGalleryLibsAdapter.stopMore();
					}
				}
			}

			@Override
			public void onError(Throwable throwable) {
				if (getActivity()!=null) {
					HandleExceptionUtil.handleException(throwable, getActivity());
					if (isRefresh) {
						setTipView(true, getString(R.string.public_loading_date_errtxt));
					} else {
						mArtGalleryLibsAdapter.pauseMore();
					}
				}
			}

			@Override
			public void onFailed(GalleryBaseModel<IGalleryUserWorksDataBean> response, String desc) {
				if (getActivity()!=null) {
					HandleExceptionUtil.handleException(response.getResHeader(), getActivity());
					if (isRefresh) {
						setTipView(true, getString(R.string.public_loading_date_errtxt));
					} else {
						mArtGalleryLibsAdapter.pauseMore();
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting before the request makes the refresh ask for page "1".
		pageNumber = 1;
		getServerData(true);
	}

	@Override
	public void onMoreShow() {
		// Without a network no request is sent, and pauseMore halts the load-more footer.
		if (NetUtil.isNetworkAvailable(getContext())) {
			getServerData(false);
		} else {
			showToast(R.string.public_loading_net_null_errtxt);
			mArtGalleryLibsAdapter.pauseMore();
		}
	}

	@Override
	public void onMoreClick() {

	}

	private void initAdapter() {
		mArtGalleryLibsAdapter = new UserDetailWorksFragmentAdapter(getContext(),this);
		// loading more
		mArtGalleryLibsAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
		// nomore
		mArtGalleryLibsAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space,
				new RecyclerArrayAdapter.OnNoMoreListener() {
					@Override
					public void onNoMoreShow() {

					}

					@Override
					public void onNoMoreClick() {
						// Tapping the no-more footer resumes load-more through resumeMore.
						mArtGalleryLibsAdapter.resumeMore();
					}
				});
		// error
		mArtGalleryLibsAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
			@Override
			public void onErrorShow() {

			}

			@Override
			public void onErrorClick() {
				// Tapping the error footer reloads from page 1.
				onRefresh();
			}
		});
	}

	@Override
	public void itemClick(String tag, int position) {
		// Every item currently in the adapter is copied as a "product" entry with its product id,
		// in adapter order, so position indexes the same entry in cache.
		HomeArtListModel cache = new HomeArtListModel();
		List<HomeArtsListItemBean> list = new ArrayList<>();
		for (int i = 0; i < mArtGalleryLibsAdapter.getAllData().size(); i++) {
			HomeArtsListItemBean bean = new HomeArtsListItemBean();
			bean.setType("product");
			bean.setId(mArtGalleryLibsAdapter.getItem(i).getAgProductId());
			list.add(bean);
		}
		cache.setList(list);

		// userType 2 passes name and code 14, other users pass uid and code 13; the remaining
		// arguments are the same.
		if (userType  == 2 ){
			ArtBaseDetailActivity.launch(getContext(),name,14,1,10,true,position,cache);
		}else {
			ArtBaseDetailActivity.launch(getContext(),uid,13,1,10,true,position,cache);
		}
	}
}
