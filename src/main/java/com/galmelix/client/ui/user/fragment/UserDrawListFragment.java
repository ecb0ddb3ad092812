/*
 * Shows one user's draw lists as a paged list, ten per page, loaded by userId, or by name when
 * userType is 2. initContentView builds the adapter and requests the first page, and onMoreShow
 * requests later pages as the load-more footer appears. Both request paths share pageNumber, the
 * adapter and the empty/error TextView. Each response either appends rows and advances pageNumber,
 * or switches the view to the empty, no-more or error state.
 */
package com.galmelix.client.ui.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.user.GetUnInArtistDrawApi;
import com.galmelix.client.httpApi.art.user.GetUserDrawListApi;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.user.adapter.UserDrawListAdapter;
import com.galmelix.client.ui.user.model.UserInfoDrawListVo;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class UserDrawListFragment extends IGalleryBaseFragment implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener, DrawClick {
    private String userId;
    private int pageNumber = 1;

    private UserDrawListAdapter mAdapter;
    private EasyRecyclerView mRecyclerView;

    /**
     * Text handed to the adapter: a default message when the shown user is the signed-in account,
     * otherwise an empty string.
     */
    private String defaultStr;
    private int userType=-1;
    private TextView emptyTv;
    private String name;

    public static UserDrawListFragment newInstance(String uid, int userType) {
        UserDrawListFragment fragment = new UserDrawListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("userType", userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UserDrawListFragment newInstance(String uid, int userType,String name) {
        UserDrawListFragment fragment = new UserDrawListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("userType", userType);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user_info_draw_list;
    }

    @Override
    protected void initContentView() {
        userId = getArguments().getString("uid");
        userType = getArguments().getInt("userType");
        name = getArguments().getString("name");
        // An empty userId never matches the account id, so it falls through to the empty text.
        if (!TextUtils.isEmpty(userId) && userId.equals(UserInfoUtil.getInstance().getAccountid())) {
            defaultStr = getString(R.string.self_draw_default_txt);

        } else {
            defaultStr = "";

        }
        mRecyclerView = rootView.findViewById(R.id.recycleView);
        emptyTv = rootView.findViewById(R.id.data_exception_tv);

        mRecyclerView = rootView.findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(getContext(),2.0F), getResources().getColor(R.color.color_f9f9f9)));
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Loads page one as a refresh, so the empty and error states replace the list rather than
        // pausing the footer.
        getServerData(true);
    }


    private void getServerData(final boolean isRefresh) {
        // userType 2 users are looked up by name instead of userId.
        if (userType==2){
            getUnInArtistDrawList(isRefresh);
        }else {
            GetUserDrawListApi getUserDrawListApi = new GetUserDrawListApi(userId, String.valueOf(10), String.valueOf(pageNumber));
            HttpEngine.getInstance().doHttpRequest(getUserDrawListApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {

                @Override
                public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> result, String info) {

                    // Responses arriving after the fragment is detached are ignored, since the
                    // views can no longer be updated.
                    if (isAdded() == false) return;
                    UserInfoDrawListVo data = result.getData();


                    if (isRefresh == true) {
                        // An empty first page shows the empty text; in this branch the list's
                        // visibility is left unchanged.
                        if (data == null || data.getDrawlist() == null || data.getDrawlist().size() == 0) {
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyTv.setVisibility(View.GONE);
                            mAdapter.addAll(data.getDrawlist());
                            // Advanced only after a non-empty page, so an empty or failed page is
                            // requested again with the same number.
                            pageNumber++;
                        }
                    } else {
                        if (data == null || data.getDrawlist() == null || data.getDrawlist().size() == 0) {
                            if (mAdapter != null) {
                                // An empty later page ends paging by switching the footer to its
                                // no-more state.
                                mAdapter.stopMore();
                            }
                        } else {
                            mAdapter.addAll(data.getDrawlist());
                            pageNumber++;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isAdded() == false) return;
                    // A refresh error replaces the list with the error message in emptyTv. A
                    // load-more error goes through handleException, shows the retry footer and
                    // leaves the rows in place.
                    if (isRefresh == true) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        emptyTv.setText(e.getMessage());
                    } else {
                        handleException(e);
                        mAdapter.pauseMore();
                    }
                }

                @Override
                public void onFailed(GalleryBaseModel<UserInfoDrawListVo> result, String info) {
                    if (isAdded() == false) return;
                    // The response header is handed to the shared handler first; on refresh its
                    // message also replaces the list in emptyTv, when a header exists.
                    HandleExceptionUtil.handleException(result.getResHeader(),getContext());
                    if (isRefresh == true) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        if (result.getResHeader() != null) {
                            emptyTv.setText(result.getResHeader().getMessage());
                        }
                    } else {
                        mAdapter.pauseMore();
                    }
                }
            });
        }
    }
    /**
     * Same paging and view handling as the userId request, but the name is sent in place of the
     * userId.
     */
    private void getUnInArtistDrawList(final boolean isRefresh) {
        GetUnInArtistDrawApi getUnInArtistDrawApi=new GetUnInArtistDrawApi(name, String.valueOf(10), String.valueOf(pageNumber));
        HttpEngine.getInstance().doHttpRequest(getUnInArtistDrawApi, new HttpRequestListener<GalleryBaseModel<UserInfoDrawListVo>>() {
            @Override
            public void onSuccess(GalleryBaseModel<UserInfoDrawListVo> model, String msg) {
                if (getActivity() != null && isAdded()) {
                    UserInfoDrawListVo data = model.getData();
                    if (isRefresh) {
                        // Unlike the userId path, an empty first page here also hides the list.
                        if (data == null || data.getDrawlist() == null || data.getDrawlist().size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyTv.setVisibility(View.GONE);
                            mAdapter.addAll(data.getDrawlist());
                            pageNumber++;
                        }
                    } else {
                        if (data == null || data.getDrawlist() == null || data.getDrawlist().size() == 0) {
                            if (mAdapter != null) {
                                mAdapter.stopMore();
                            }
                        } else {
                            mAdapter.addAll(data.getDrawlist());
                            pageNumber++;
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null && isAdded()) {
                    // Here the error is reported through handleException and, on refresh, also
                    // shown in emptyTv with the list hidden; a load-more error shows the retry
                    // footer.
                    handleException(e);
                    if (isRefresh) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        emptyTv.setText(e.getMessage());
                    } else {
                        mAdapter.pauseMore();
                    }
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<UserInfoDrawListVo> result, String info) {
                if (getActivity() != null && isAdded()) {
                    HandleExceptionUtil.handleException(result.getResHeader(),getContext());
                    if (isRefresh) {
                        mRecyclerView.setVisibility(View.GONE);
                        emptyTv.setVisibility(View.VISIBLE);
                        if (result.getResHeader() != null) {
                            emptyTv.setText(result.getResHeader().getMessage());
                        }
                    } else {
                        mAdapter.pauseMore();
                    }
                }
            }
        });
    }
    private void initAdapter() {
        // The adapter gets defaultStr, so its content can differ between the user's own page and
        // another user's.
        mAdapter = new UserDrawListAdapter(getContext(), defaultStr, this);
        mAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer resumes load-more, so the footer can trigger
                // onMoreShow again.
                mAdapter.resumeMore();
            }
        });
        mAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }


            @Override
            public void onErrorClick() {
                // A tap on the error footer retries the current page.
                mAdapter.resumeMore();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Only pageNumber is reset; the next page-one response is appended through addAll without
        // any rows being removed first.
        pageNumber = 1;
        getServerData(true);
    }

    @Override
    public void onMoreShow() {
        // Without a network no request is made: a toast and the retry footer show, and pageNumber stays
        // unchanged.
        if (NetUtil.isNetworkAvailable(getContext()) == true) {
            getServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void drawItemClick(String key, int position) {
    }
}
