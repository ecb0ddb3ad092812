/*
 * Lists the users that a given uid follows, or that follow it, in a two-column grid with paging.
 * newInstance stores the uid and the isFans flag, and initContentView reads them back. isFans
 * chooses both the request and the response field that is read. page starts at 1, goes back to 1
 * on refresh, and advances after every page that has rows, 10 users at a time. showEmptyState
 * switches a message TextView on or off and leaves the list area visible.
 */
package com.galmelix.client.ui.findSubUi;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryUserFavouriteAdapter;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.bean.newbean.IGalleryUserFollowAndFansBean;
import com.galmelix.client.bean.newbean.IGalleryUserFollowAndFansListBean;
import com.galmelix.client.response.IGalleryUserFollowAndFansListResponse;
import com.common.core.refresh.RefreshListenerAdapter;
import com.common.core.refresh.TwinklingRefreshLayout;
import com.common.core.utils.DensityUtils;
import com.common.core.utils.NetworkUtils;
import com.common.core.view.RecycleViewDivider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;

import java.util.ArrayList;

import okhttp3.Call;

import unnamed.GalleryApi;

//关注页面
public class IGalleryUserFavouriteFragment extends IGalleryBaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private IGalleryUserFavouriteAdapter favouriteAdapter;
    /**
     * Holds only the most recent page; the adapter keeps everything loaded so far.
     */
    private ArrayList<IGalleryUserFollowAndFansBean> users;
    private String uid;
    /**
     * One-based page number that is sent with the next request.
     */
    private int page = 1;
    private TextView emptyText;
    /**
     * true requests the fans list, and false requests the followed list.
     */
    private boolean isFans = false;

    public static IGalleryUserFavouriteFragment newInstance(String uid, boolean isFans) {
        IGalleryUserFavouriteFragment pageFragment = new IGalleryUserFavouriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("isFans", isFans);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.igallery_public_recycler_layout;
    }

    @Override
    protected void initContentView() {
        uid = getArguments().getString("uid");
        isFans = getArguments().getBoolean("isFans");
        // The message view that showEmptyState writes into.
        emptyText = rootView.findViewById(R.id.data_exception_tv);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mgr);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL, DensityUtils.dipToPx(2), getResources().getColor(R.color.color_f9f9f9)));
        favouriteAdapter = new IGalleryUserFavouriteAdapter(getActivity());
        recyclerView.setAdapter(favouriteAdapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                IGalleryUserFavouriteFragment.this.refreshLayout.finishLoadmore();
                IGalleryUserFavouriteFragment.this.page = 1;
                //重新加载用户信息
                loadUsers(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Same pattern as refresh: load-more ends the refresh indicator, and when offline
                // it shows a toast and closes its own indicator with no request.
                IGalleryUserFavouriteFragment.this.refreshLayout.finishRefreshing();
                if(NetworkUtils.isNetworkAvailable()) {
                    loadUsers(false);
                } else {
                    IGalleryUserFavouriteFragment.this.showToast(R.string.public_loading_net_null_errtxt);
                    IGalleryUserFavouriteFragment.this.refreshLayout.finishLoadmore();
                }
            }
        });
        refreshLayout.startRefresh();
    }

    /**
     * Both branches keep refreshLayout visible, so a pull still works while a message shows.
     * Passing false hides the text.
     */
    private void showEmptyState(boolean isEmpty, String msg) {
        if (isEmpty) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(msg);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            emptyText.setText(msg);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadUsers(boolean isRefresh) {
        // page and the page size go out as strings, for example "1" and "10".
        GalleryApi.getInstance().getFollowOrFansList(isFans, uid, "" + page, "10", new GenericsCallback<IGalleryUserFollowAndFansListResponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                IGalleryUserFavouriteFragment.this.handleException(e);
                // The error message appears only on refresh. A failed load-more keeps the current
                // rows. A fragment the user has left has no context to read the message from.
                if (isRefresh && isAdded()) {
                    IGalleryUserFavouriteFragment.this.showEmptyState(true, getString(R.string.public_loading_date_errtxt));
                }
            }

            @Override
            public void onResponse(IGalleryUserFollowAndFansListResponse response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            public void handleResponse(IGalleryUserFollowAndFansListResponse response, int id) {
                IGalleryUserFollowAndFansListBean bean = response.getBody();
                if (bean != null) {
                    // Any non-null body first hides an earlier error or empty message.
                    showEmptyState(false, "");
                    if (isFans) {
                        users = (ArrayList<IGalleryUserFollowAndFansBean>) bean.getFansMemberList();
                    } else {
                        users = (ArrayList<IGalleryUserFollowAndFansBean>)bean.getFocusMemberList();
                    }
                    // A page only counts as data if its first entry has a non-empty id. Example: a
                    // list whose only entry has id "" counts as empty, so page does not advance.
                    if(users != null && users.size() > 0 && !TextUtils.isEmpty(users.get(0).getId())) {
                        // Example: a refresh with rows moves page from 1 to 2, and the next
                        // load-more asks for "2".
                        page ++;
                        if (isRefresh) {
                            favouriteAdapter.setData(users);
                        } else {
                            favouriteAdapter.addData(users);
                        }
                    } else {
                        if (isRefresh && isAdded()) {
                            // Empties the adapter and redraws it, so rows from an earlier refresh
                            // do not stay under the empty message.
                            favouriteAdapter.clearData();
                            favouriteAdapter.notifyDataSetChanged();
                            showEmptyState(true, getString(R.string.public_loading_data_null));
                        }
                    }
                } else {
                    // A missing body shows the same empty message on refresh and is ignored on
                    // load-more.
                    if (isRefresh && isAdded()) {
                        showEmptyState(true, getString(R.string.public_loading_data_null));
                    }
                }
            }
        });
    }
}
