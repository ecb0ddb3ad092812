/*
 * Shows a paged list of art course videos in an activity, either for a channel passed in the
 * intent or, with no channel, from the general course list request. Callers start it with launch,
 * with or without a title. initContentView binds the views, sets the title, wires pull-to-refresh
 * and load-more, then refreshes. Every load goes through loadData, which picks the channel request
 * or the general one, asks for ten items of page mCurrentPageNum, and hands the result to setData
 * to append and advance the page. The channel also decides what an item tap opens.
 */
package com.galmelix.client.main.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.ArtGetMoreVideoApi;
import com.galmelix.client.httpApi.art.art.GetArtCourseVideoListNormalApi;
import com.galmelix.client.main.adapter.ArtCourseViewHolder;
import com.galmelix.client.main.model.ArtCourseBean;
import com.galmelix.client.main.model.ArtCourseDataList;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

/**
 * 功能描述： 课程更多界面
 */
public class ArtCourseListActivity extends IGalleryBaseActivity implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    /**
     * ButterKnife binds this field in initConfigAfterSetContent by looking inside mPublicLayout.
     * initContentView uses it, so that binding must be done first.
     */
    @BindView(R.id.more_activity_recycler_view)
    EasyRecyclerView mActivityListFRV;

    /**
     * Next page to request, starting at 1. Each refresh resets it, and setData advances it only
     * when a page returns items, so a failed page is requested again with the same number.
     */
    private int mCurrentPageNum = 1;
    private RecyclerArrayAdapter<ArtCourseBean> mAdapter;
    public static final String TAG = "ArtCourseListActivity";
    /**
     * Channel read from the intent. When non-empty, it selects the channel request in loadData and
     * the channel-based detail launch on tap.
     */
    private String channel;

    /**
     * Starts the screen without a title extra, so initTitle receives null and the title shows text
     * only for channel "2".
     */
    public static void launch(Context context, String channel) {
        Intent intent = new Intent();
        intent.setClass(context, ArtCourseListActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    public static void launch(Context context, String channel, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ArtCourseListActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initConfigAfterSetContent() {
        // Binds the annotated fields found inside the public load layout, which holds the content
        // view.
        ButterKnife.bind(this, mPublicLayout);
    }

    @Override
    protected void initContentView() {
        channel = getIntent().getStringExtra("channel");
        // Channel is read on the line above first because initTitle tests it to choose the title.
        initTitle(getIntent().getStringExtra("title"));
        mActivityListFRV.setEmptyView(R.layout.item_empty_layout);
        mActivityListFRV.setRefreshListener(this);
        mActivityListFRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
        mActivityListFRV.getRecyclerView().setHasFixedSize(true);
        mActivityListFRV.setAdapterWithProgress(mAdapter);
        // Retry from the error page shows the loading dialog and then reloads page 1. Every
        // request callback on both paths closes the dialog again.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                onRefresh();
            }
        });
        onRefresh();
    }

    @Override
    protected void setContentListener() {

    }

    private void initAdapter() {
        mAdapter = new RecyclerArrayAdapter<ArtCourseBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ArtCourseViewHolder(parent, ArtCourseListActivity.this);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (mAdapter != null && CommonUtils.notEmpty(mAdapter.getAllData())){
                    if(!TextUtils.isEmpty(channel)) {
                        // With a channel, the detail screen gets the whole loaded list and the
                        // tapped position, plus 1 and 10, the same first page and page size used
                        // here.
                        ArtBaseDetailActivity.launchVideoByChannel(ArtCourseListActivity.this, channel, mAdapter.getAllData(), position, 1, 10);
                    }else{
                        // Without a channel, only the tapped item's id is passed, so the detail
                        // screen opens just that video.
                        ArtBaseDetailActivity.launchSingleVideo(ArtCourseListActivity.this,mAdapter.getItem(position).getId());
                    }
                }
            }
        });
        mAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                mAdapter.resumeMore();
            }
        });

        mAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                onRefresh();
            }
        });
    }
   
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTitle(String title) {
        topTitleView.setVisibility(View.VISIBLE);
        // Channel "2" always uses the fixed course list title from resources and ignores any
        // passed title.
        if ("2".equals(channel)) {
            tvTitle.setText(getString(R.string.activity_art_course_list_title));
        } else {
            tvTitle.setText(title);
        }
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPageNum = 1;
        }
        // A non-empty channel goes to getMoreVideoList. Otherwise the general request below is
        // used, which takes only page and size.
        if(!TextUtils.isEmpty(channel)){
            getMoreVideoList(isRefresh);
        }else {
            GetArtCourseVideoListNormalApi getArtCourseVideoListApi = new GetArtCourseVideoListNormalApi(String.valueOf(mCurrentPageNum), String.valueOf(10));
            HttpEngine.getInstance().doHttpRequest(getArtCourseVideoListApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

                @Override
                public void onSuccess(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                    hideDialog();
                    mPublicLayout.setContentVisible();
                    ArtCourseDataList articleDataList = response.getData();
                    setData(articleDataList, isRefresh);
                }

                @Override
                public void onError(Throwable throwable) {
                    handleException(throwable, false);
                    hideDialog();
                    // A failed refresh shows the full-page error. A failed later page only pauses
                    // the footer, keeping loaded items visible.
                    if (isRefresh) {
                        mPublicLayout.dataError(false);
                    } else {
                        mAdapter.pauseMore();
                    }

                }

                @Override
                public void onFailed(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                    hideDialog();
                    // The response header goes to the shared handler with this activity as
                    // context, then the same split as onError follows.
                    HandleExceptionUtil.handleException(response.getResHeader(), ArtCourseListActivity.this);
                    if (isRefresh) {
                        mPublicLayout.dataError(false);
                    } else {
                        mAdapter.pauseMore();
                    }

                }
            });
        }

    }

    private void getMoreVideoList(boolean isRefresh){
        if (isRefresh) {
            mCurrentPageNum = 1;
        }
        // Requests ten items of the current page for this channel. Refresh has already reset the
        // page to 1 in loadData and again here.
        ArtGetMoreVideoApi artGetMoreViewApi = new ArtGetMoreVideoApi(channel, String.valueOf(mCurrentPageNum), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(artGetMoreViewApi, new HttpRequestListener<GalleryBaseModel<ArtCourseDataList>>() {

            @Override
            public void onSuccess(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                mPublicLayout.setContentVisible();
                ArtCourseDataList data = response.getData();
                // The channel response lists its items under videos. Copying them into the data
                // list lets setData handle both request types the same way. If videos is null, the
                // data list is left as returned.
                if(data != null && data.getVideos() != null) {
                    data.setDataList(data.getVideos());
                }
                setData(data, isRefresh);
                hideDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable, false);
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                } else {
                    mAdapter.pauseMore();
                }
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtCourseDataList> response, String msg) {
                HandleExceptionUtil.handleException(response.getResHeader(),ArtCourseListActivity.this);
                if (isRefresh) {
                    mPublicLayout.dataError(false);
                } else {
                    mAdapter.pauseMore();
                }
                hideDialog();
            }
        });
    }
    /**
     * Shared by both request paths. A non-empty page is appended, while an empty or null one marks
     * the end of the list.
     */
    private void setData(ArtCourseDataList articleDataList, boolean isRefresh) {
        if (articleDataList != null && CommonUtils.notEmpty(articleDataList.getDataList())) {
            if (isRefresh) {
                // Old items are removed only once a non-empty first page has arrived, so a failed
                // refresh leaves them in the adapter.
                mAdapter.clear();
                mActivityListFRV.showRecycler();
            }
            // For example, after two successful pages the counter is 3, so the next load-more asks
            // for page 3 with size 10.
            mCurrentPageNum = mCurrentPageNum + 1;
            mAdapter.addAll(articleDataList.getDataList());
        } else {
            // An empty first page shows the empty layout. An empty later page calls stopMore,
            // which switches the footer to the no-more layout until it is tapped.
            if (isRefresh) {
                mActivityListFRV.showEmpty();
            } else {
                mActivityListFRV.showRecycler();
                if (mAdapter != null)
                    mAdapter.stopMore();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onMoreShow() {
        // Checks the network before requesting the next page. Without one, a toast is shown and
        // the footer is paused rather than stopped, so scrolling back to it can try again.
        if (NetUtil.isNetworkAvailable(this))
            loadData(false);
        else {
            showToast(R.string.public_loading_net_null_errtxt);
            if (mAdapter != null)
                mAdapter.pauseMore();
        }
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_activity;
    }

}
