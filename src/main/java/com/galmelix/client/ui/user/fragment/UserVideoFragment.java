/*
 * Shows one user's videos in a two-column staggered grid with pull-to-refresh and paged loading.
 * initContentView reads the user id from the arguments and wires the adapter and refresh listener.
 * It then requests page 1 through getColServerData, whose results go to setAdapterDataNew to
 * replace or extend the rows. The shared pageNumber is advanced by onMoreShow before a load-more
 * request and stepped back when that request errors or fails, so a retry asks for the same page.
 */
package com.galmelix.client.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.InnerSpaceItemDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetUserVideoListApi;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.ui.user.holder.UserVideoHolder;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

public class UserVideoFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, RecyclerArrayAdapter.OnMoreListener {

    public static final String TAG = "UserVideoFragment";
    private RecyclerArrayAdapter<VideoBean> mMyVideoListAdapterNew;
    private EasyRecyclerView mRecyclerView;
    private int pageNumber = 1;
    private String userId;

    /**
     * The "userId" key written here must match the one read back in initContentView.
     */
    public static UserVideoFragment newInstance(String userId) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user_video;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initContentView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments userId stays null and is passed as is to every request.
            userId = bundle.getString("userId");
        }
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.user_draw_recyclerview);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new InnerSpaceItemDecoration());
        // initAdapter must run first, or setAdapter would receive null.
        initAdapter();
        mRecyclerView.setAdapter(mMyVideoListAdapterNew);
        mRecyclerView.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                getColServerData(true);
            }
        });
        mRecyclerView.setEmptyView(R.layout.empty_view_myvideo);
        getColServerData(true);
    }


    /**
     * A refresh resets pageNumber to 1, while load-more relies on onMoreShow having already
     * incremented it. Example: after page 3, onMoreShow sets 4; if that request fails, pageNumber
     * goes back to 3 and the footer pauses, so the next attempt asks for 4 again.
     */
    public void getColServerData(final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        }
        // The page size of 20 sent here matches the 20 handed to the detail screen on item click.
        GetUserVideoListApi api = new GetUserVideoListApi("" + pageNumber, "20", userId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<MyVideoListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyVideoListBean> data, String tag) {
                setAdapterDataNew(data.getData(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                handleException(e);
                // Only a load-more failure undoes the increment; a failed refresh leaves
                // pageNumber at 1.
                if (!isRefresh) {
                    pageNumber--;
                    mMyVideoListAdapterNew.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<MyVideoListBean> data, String tag) {
                // A response the server rejects is reported from its header, then paged back like
                // a transport error.
                HandleExceptionUtil.handleException(data.getResHeader(), getActivity());
                if (!isRefresh) {
                    pageNumber--;
                    mMyVideoListAdapterNew.pauseMore();
                }
            }

        });
    }

    private void initAdapter() {
        mMyVideoListAdapterNew = new RecyclerArrayAdapter<VideoBean>(getContext()) {
            @Override
            public UserVideoHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new UserVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_user_video, parent, false));
            }
        };
        mMyVideoListAdapterNew.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The detail screen receives the whole loaded list, the tapped index, page size 20
                // and the user id.
                ArtBaseDetailActivity.launchUserVideo(getContext(),mMyVideoListAdapterNew.getAllData(),pos,20,userId);
            }
        });
        mMyVideoListAdapterNew.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mMyVideoListAdapterNew.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                mMyVideoListAdapterNew.resumeMore();
            }
        });
        mMyVideoListAdapterNew.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from page 1 rather than retrying the failed
                // page.
                getColServerData(true);
            }


        });
    }


    private void setAdapterDataNew(MyVideoListBean stringList, boolean isRefresh) {
        // A null body or a null list leaves the adapter and views untouched.
        if (stringList == null || stringList.getVideoList() == null) {
            return;
        }
        if (mMyVideoListAdapterNew != null) {
            // Clearing before adding keeps a refresh from duplicating rows; load-more appends
            // instead.
            if (isRefresh) {
                mMyVideoListAdapterNew.clear();
            }
            mMyVideoListAdapterNew.addAll(stringList.getVideoList());
        }
        // The empty view appears only when a refresh returns zero items; an empty load-more page
        // keeps the grid showing.
        if (isRefresh && stringList.getVideoList().size() == 0) {
            mRecyclerView.showEmpty();
        } else {
            mRecyclerView.showRecycler();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDoubleClick() {
        // Guards against a double click arriving before initContentView has found the list.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onMoreShow() {
        // When offline, pageNumber is not incremented and the footer pauses, so a later attempt
        // requests the same next page.
        if (NetUtil.isNetworkAvailable(getContext())) {
            pageNumber++;
            getColServerData(false);
        } else {
            showToast(R.string.public_loading_net_null_errtxt);
            mMyVideoListAdapterNew.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

}
