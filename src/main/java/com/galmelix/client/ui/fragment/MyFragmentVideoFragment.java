/*
 * Shows the signed-in user's videos in a two-column staggered grid, fetched 20 per page through
 * GetMyVideoApi. Pull-to-refresh and a tap on the error footer reload from page 1. The adapter's
 * load-more footer calls onMoreShow, which advances pageNumber before fetching; a failed load-more
 * steps pageNumber back and pauses the footer. Every successful response goes through
 * setAdapterDataNew, which replaces or appends the list and switches between the empty view and
 * the grid with its manage bar. EventBus registration starts in initContentView and ends in
 * onDestroy.
 */
package com.galmelix.client.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.VideoListEventBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetMyVideoApi;
import com.galmelix.client.main.model.MyVideoListBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.ManageVideoListActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.video.ItemMyFragmentVideoHolder;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragmentVideoFragment extends IGalleryBaseFragment implements MyDoubleClickCallBack, RecyclerArrayAdapter.OnMoreListener{
    /**
     * Stored under the "tag" key in the arguments bundle built by newInstance.
     */
    public final static String TAG = "MyFragmentVideoFragment";

    private EasyRecyclerView mRecyclerView;
    /**
     * A 1-based index of the page to request. Refresh resets it to 1, and onMoreShow raises it
     * before a load-more request. Example: after pages 1 and 2 it is 2, and onMoreShow makes it 3;
     * if page 3 fails it drops back to 2, so the next onMoreShow asks for page 3 again.
     */
    private int pageNumber = 1;
    /**
     * Set in onAttach and read in onFailed. If the context has been collected by then, the
     * application instance is used instead.
     */
    private WeakReference<Context> contextWeakReference;
    private RecyclerArrayAdapter<VideoBean> mMyVideoListAdapterNew;
    private LinearLayout manage_bar;
    private TextView mManageTV;
    /**
     * Created on the first showWindows call and reused by later calls.
     */
    private PubDialogUtil dialog;


    public static MyFragmentVideoFragment newInstance() {
        final MyFragmentVideoFragment tempFragment = new MyFragmentVideoFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("tag", TAG);
        tempFragment.setArguments(bundle);

        return tempFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_myfragment_mycollection;
    }

    @Override
    protected void initContentView() {
        // This registration lets the @Subscribe method receive VideoListEventBean posts; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        mRecyclerView = (EasyRecyclerView) rootView.findViewById(R.id.rl_volist);
        manage_bar = (LinearLayout) rootView.findViewById(R.id.manage_bar);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The 9dp spacing is converted to pixels for the divider.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this.getContext(),9.0F), getResources().getColor(R.color.white)));
        // initAdapter assigns mMyVideoListAdapterNew, so it must run before setAdapter on the next
        // line.
        initAdapter();
        mRecyclerView.setAdapter(mMyVideoListAdapterNew);
        mRecyclerView.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                getColServerData(true);
            }
        });

        mManageTV = (TextView) rootView.findViewById(R.id.first_manage_bt);
        mManageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount covers only the items loaded so far; with none, a toast is shown and
                // the manage screen is not opened.
                if (mMyVideoListAdapterNew.getCount() == 0){
                    ToastUtils.showToast(R.string.no_video_txt);
                }else {
                    ManageVideoListActivity.launch(getActivity());
                }
            }
        });
        // setAdapterDataNew shows this layout through showEmpty when a refresh returns no videos.
        mRecyclerView.setEmptyView(R.layout.empty_view_myvideo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.contextWeakReference = new WeakReference<>(context);
    }

    /**
     * Requests the page in pageNumber with a page size of 20. When isRefresh is true, pageNumber
     * is first reset to 1 and the result replaces the list; otherwise the result is appended. With
     * no account id the method returns before any request is sent.
     */
    public void getColServerData(final boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        }

        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            return;
        }

        // Page number and page size are sent as strings. The size 20 matches the value passed to
        // launchMyVideo in the item click handler.
        GetMyVideoApi getMyVideoApi = new GetMyVideoApi(pageNumber + "", "20");
        HttpEngine.getInstance().doHttpRequest(getMyVideoApi, new HttpRequestListener<GalleryBaseModel<MyVideoListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyVideoListBean> baseModel, String s) {
                setAdapterDataNew(baseModel.getData(), isRefresh);
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                // Only load-more undoes the increment made in onMoreShow; a refresh has already
                // set the page to 1.
                if (!isRefresh) {
                    pageNumber--;
                    mMyVideoListAdapterNew.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<MyVideoListBean> baseModel, String s) {
                // A server-reported failure: the response header goes to HandleExceptionUtil with
                // the attached context, or the application instance if that context is gone.
                HandleExceptionUtil.handleException(baseModel.getResHeader(), contextWeakReference.get() != null ? contextWeakReference.get() : IGalleryApplication.getInstance());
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
            public ItemMyFragmentVideoHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each holder inflates its own item view into parent without attaching it, as
                // RecyclerView requires.
                return new ItemMyFragmentVideoHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_myfragment_video, parent, false));
            }
        };
        mMyVideoListAdapterNew.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes every loaded item, the tapped position and the page size 20 to the detail
                // screen.
                ArtBaseDetailActivity.launchMyVideo(getContext(),mMyVideoListAdapterNew.getAllData(),position,20);

            }
        });
        // The fragment itself is the OnMoreListener, so the footer coming into view drives paging
        // through onMoreShow.
        mMyVideoListAdapterNew.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mMyVideoListAdapterNew.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // A tap on the no-more footer resumes load-more, so onMoreShow can request another
                // page.
                mMyVideoListAdapterNew.resumeMore();
            }
        });

        mMyVideoListAdapterNew.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // A tap on the error footer reloads from page 1; it does not retry the page that
                // failed.
                getColServerData(true);
            }
        });
    }

    /**
     * Does nothing when the bean or its list is null, so the adapter and the visible state stay as
     * they were. Example: a refresh that returns 0 videos clears the list, shows the empty view
     * and hides the manage bar. A load-more that returns 0 videos adds nothing and keeps the grid
     * and bar visible.
     */
    private void setAdapterDataNew(MyVideoListBean collectionBean, boolean isRefresh) {
        if (collectionBean != null&& collectionBean.getVideoList()!=null) {
            if (mMyVideoListAdapterNew != null) {
                if (isRefresh) {
                    mMyVideoListAdapterNew.clear();
                }
                mMyVideoListAdapterNew.addAll(collectionBean.getVideoList());
            }

            if (isRefresh && collectionBean.getVideoList().size() == 0) {
                mRecyclerView.showEmpty();
                manage_bar.setVisibility(View.GONE);
            } else {
                mRecyclerView.showRecycler();
                manage_bar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(VideoListEventBean videoListEventBean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDoubleClick() {
        // The view is null until initContentView has run, so a double click before then is
        // ignored.
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onMoreShow() {
        // The network is checked before pageNumber is raised, so an offline attempt does not move
        // the page forward.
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
    /**
     * Reuses one dialog but inflates a fresh content view on each call. An empty reason is
     * replaced by a default string, and the close icon dismisses the shared dialog.
     */
    private void showWindows(final Activity context, String reason) {
        if (dialog==null){
            dialog = new PubDialogUtil(context, 0.6f, false);
        }
        View dialog_view = context.getLayoutInflater().inflate(R.layout.dialog_stock_reason, null);
        TextView tv_dialog_text = (TextView) dialog_view.findViewById(R.id.tv_dialog_text);
        if (TextUtils.isEmpty(reason)) {
            tv_dialog_text.setText(R.string.product_reject_reason_tips);
        } else {
            tv_dialog_text.setText(reason);
        }
        ImageView dialog_close = (ImageView) dialog_view.findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(dialog_view);
    }
}
