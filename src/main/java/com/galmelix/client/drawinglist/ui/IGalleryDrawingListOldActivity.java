/*
 * Activity that shows a two-column grid of drawing lists under a function header, fetched page by
 * page from the recommend drawing-list API for one of three type codes. A refresh reloads the
 * header, resets every page counter and the time cursor, and requests page 0. Reaching the
 * load-more footer requests the next page of the current type. A successful non-empty page stores
 * the returned time, which is sent with the next request, and advances that type's counter.
 * Tapping an item opens a detail screen over the non-picture-book items. EventBus registration
 * starts in initContentView and ends in onDestroy.
 */
package com.galmelix.client.drawinglist.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;

import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingListItemDecoration;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListFolderHolder;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.galmelix.client.drawinglist.callback.DrawingListFunctionCallBack;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.drawinglist.view.DrawingListFunctionHeaderOldView;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetRecommendDrawListApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.SpaceFooter;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 画作列表
 */
public class IGalleryDrawingListOldActivity extends IGalleryBaseActivity implements DrawingListFunctionCallBack,
        PullRefreshListener, RecyclerArrayAdapter.OnMoreListener, ActionMoreCallBack, DrawClick {

    public static final String TAG = "IGalleryDrawingListOldActivity";

    private EasyRecyclerView mRecyclerView;

    private RecyclerArrayAdapter<DrawingListBean> mDrawingListAdapter;

    private String channel;

    /**
     * Puts the channel into the intent under "channel". initContentView reads it back, and
     * onRecall passes it on to the label selection screen.
     */
    public static void launch(Context context, String channel) {
        Intent intent = new Intent(context, IGalleryDrawingListOldActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * Type codes sent to the API as they are. Each code has its own page counter in
     * refreshPageNumber and getCurrentPageNumber.
     */
    public static final String MAIN_RECOMMEND = "1";

    public static final String HOT_RECOMMEND = "3";
    /**
     * 新进推荐
     */
    public static final String NEW_RECOMMEND = "2";

    /**
     * Current list type. Responses for any other type are dropped, and setType changes it and
     * refreshes.
     */
    private String type = MAIN_RECOMMEND;

    private DrawingListFunctionHeaderOldView mFunctionHeader;

    private List<DrawingListBean> drawingLists;

    /**
     * Zero-based page counters, one per type. Each advances only after a non-empty page of its
     * type, and every refresh resets all three to 0.
     */
    private int mRecommendPage = 0;
    private int mHotRecPage = 0;
    private int mNewRecPage = 0;

    /**
     * Cursor taken from the last non-empty response and sent with the next request. onRefresh
     * clears it so the first page is requested without it.
     */
    private String time = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContentView so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_igallery_drawing_list;
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        channel = getIntent().getStringExtra("channel");

        // initView must run first because initRecyclerList uses mRecyclerView and initAdapter adds
        // mFunctionHeader. onRefresh then needs the adapter that initRecyclerList builds.
        initView();

        initRecyclerList();

        onRefresh();

        initFragment();

        // The retry action of the page-level error state shows the loading dialog and runs a full
        // refresh.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                onRefresh();
            }
        });
        // A double tap on the title bar jumps the grid back to its first position.
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {

            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean focusEventBusBean) {
        // Ignores null events and events whose base tag is empty.
        if (null == focusEventBusBean || !CommonUtils.notEmpty(focusEventBusBean.getBaseTag())) {
            return;
        }

        if (focusEventBusBean.getBaseTag().equals("tag_home_discovery_refresh_rec_sheet")) {
        }
    }

    private void initRecyclerList() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        initAdapter();

        mRecyclerView.addItemDecoration(new DrawingListItemDecoration(getResources().getDimensionPixelSize(R.dimen.space5), this));

        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mDrawingListAdapter);
        mRecyclerView.setRefreshListener(this);
    }

    private void initAdapter() {
        // Every item uses DrawingListFolderHolder, and the activity is passed for both of its
        // callback arguments.
        mDrawingListAdapter = new RecyclerArrayAdapter<DrawingListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new DrawingListFolderHolder(parent, IGalleryDrawingListOldActivity.this, IGalleryDrawingListOldActivity.this);
            }
        };

        // Showing this footer calls onMoreShow, which requests the next page.
        mDrawingListAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        mDrawingListAdapter.setNoMore(R.layout.no_more_content_layout, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer turns load-more back on, so showing it again requests
                // another page of the current type.
                mDrawingListAdapter.resumeMore();
            }
        });

        mDrawingListAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer runs a full refresh, not a retry of the failed page.
                // The list is cleared and reloaded from page 0.
                onRefresh();
            }
        });

        // The header is created in initView, so after the order set in initContentView it is
        // always added here as the adapter's header.
        if (mFunctionHeader != null) {
            mFunctionHeader.setonDrawingListFunctionCallBack(this);
            mDrawingListAdapter.addHeader(mFunctionHeader);
        }

        mDrawingListAdapter.addFooter(new SpaceFooter(this));
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.drawing_list));
        mRecyclerView = findViewById(R.id.drawing_recycle);

        mFunctionHeader = new DrawingListFunctionHeaderOldView(this, this);
    }

    @Override
    protected void setContentListener() {

    }

    private void initFragment() {
    }

    @Override
    public void onRefresh() {

        // The header's data is reloaded on every refresh, together with the list.
        if (mFunctionHeader != null) {
            mFunctionHeader.loadData();
        }

        time = "";
        getRecommendDrawingList(true, type);
    }

    @Override
    public void onMoreShow() {
        // Requests the next page of the current type. The page number comes from that type's
        // counter, which only advanced if the previous page was non-empty.
        getRecommendDrawingList(false, type);

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * The type parameter is captured by the callbacks. onSuccess compares it with the field to
     * spot a type switch that happened while the request was in flight.
     */
    private void getRecommendDrawingList(boolean isRefresh, String type) {

        if (isRefresh) {
            mRecommendPage = 0;
            mHotRecPage = 0;
            mNewRecPage = 0;
        }
        Log.e(TAG, "调用一次");

        // The page size is fixed at "10". For example, after two non-empty pages of type "3", this
        // sends page "2" with the time from the second response.
        GetRecommendDrawListApi mApi = new GetRecommendDrawListApi(type, getCurrentPageNumber(type) + "", "10", time);
        HttpEngine.getInstance().doHttpRequest(mApi, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> drawingListFunctionBeanGalleryBaseModel, String msg) {

                hideDialog();
                mPublicLayout.setContentVisible();
                // The dialog is hidden and content shown before this check, so a stale response
                // still ends the loading state but changes no data.
                if (!type.equals(IGalleryDrawingListOldActivity.this.type)) {
                    return;
                }
                DrawingListFunctionBean drawingListBean = drawingListFunctionBeanGalleryBaseModel.getData();
                setLatestOnlineData(drawingListBean, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e, false);

                // Only a failed refresh switches the whole page to the error state. A failed
                // load-more leaves the items already shown and shows the error footer.
                if (isRefresh) {
                    mPublicLayout.dataError(true);
                } else {
                    mDrawingListAdapter.pauseMore();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> drawingListFunctionBeanGalleryBaseModel, String msg) {
                hideDialog();
                // Server-side failure. A refresh puts the page into the error state, while a
                // failed load-more leaves the footer untouched.
                HandleExceptionUtil.handleException(drawingListFunctionBeanGalleryBaseModel.getResHeader(), IGalleryDrawingListOldActivity.this);

                if (isRefresh) {
                    mPublicLayout.dataError(true);
                }
            }
        });
    }

    private void setLatestOnlineData(DrawingListFunctionBean drawingListBean, boolean isRefresh) {
        // Only a page with at least one item updates the cursor and counter. On a refresh it
        // replaces the list; otherwise it is appended.
        if (drawingListBean != null && drawingListBean.getLstDrawlist() != null && drawingListBean.getLstDrawlist().size() > 0) {
            time = drawingListBean.getTime();
            if (isRefresh) {
                mDrawingListAdapter.clear();
                mDrawingListAdapter.addAll(drawingListBean.getLstDrawlist());
            } else {
                mDrawingListAdapter.addAll(drawingListBean.getLstDrawlist());
            }
            // Uses the field type, which equals the request's type here because onSuccess returned
            // early on a mismatch.
            refreshPageNumber(type);
        } else {
            // A null or empty page clears the list only on a refresh. showRecycler displays the
            // list as it stands, and stopMore ends paging for the current sequence.
            if (isRefresh) {
                mDrawingListAdapter.clear();
            }
            mRecyclerView.showRecycler();
            mDrawingListAdapter.stopMore();
        }
    }

    /**
     * Advances the counter matching the type. Any other code changes nothing.
     */
    public void refreshPageNumber(String type) {

        if (type.equals(MAIN_RECOMMEND)) {
            mRecommendPage++;
        } else if (type.equals(HOT_RECOMMEND)) {
            mHotRecPage++;
        } else if (type.equals(NEW_RECOMMEND)) {
            mNewRecPage++;
        }

    }

    /**
     * Returns -1 for any code other than the three types, and that value would be sent as the page
     * number.
     */
    public int getCurrentPageNumber(String type) {

        if (type.equals(MAIN_RECOMMEND)) {
            return mRecommendPage;
        } else if (type.equals(HOT_RECOMMEND)) {
            return mHotRecPage;
        } else if (type.equals(NEW_RECOMMEND)) {
            return mNewRecPage;
        }

        return -1;

    }

    @Override
    public void onReLoadFuncHeaderData() {

    }

    @Override
    public void onNoFuncHeaderData() {

    }

    /**
     * Switching type triggers a full refresh, which resets all three counters and the cursor, not
     * just the new type's counter.
     */
    public void setType(String type) {
        this.type = type;

        onRefresh();
    }


    @Override
    public void onRecall(String firstTag, String secondTag) {

        // With both tags empty, the label selection screen opens for this activity's channel.
        // Otherwise the sorted result screen opens for the given tags.
        if (TextUtils.isEmpty(firstTag) && TextUtils.isEmpty(secondTag)) {
            AllLabelSelectActitviy.launch(this, channel);
        } else {
            DrawingListSortResultActivity.startActivity(this, firstTag, secondTag);
        }
    }


    /**
     * drawingType is treated as the tapped item's index in the adapter data. position starts at
     * that raw index and is remapped in the loop.
     */
    @Override
    public void drawItemClick(String channel, int drawingType) {
        int position = drawingType;

        HomeArtListModel mHomeArtListModel = new HomeArtListModel();

        List<HomeArtsListItemBean> lstArts = new ArrayList<>();

        // Picture books are skipped; position is remapped into the filtered list
        for (int i = 0; i < mDrawingListAdapter.getAllData().size(); i++) {

            boolean isPictureBook = "1".equals(mDrawingListAdapter.getItem(i).getIfPictureBook());

            if (isPictureBook) {
                continue;
            }

            // Example: with items 0 to 4 where item 1 is a picture book and item 3 is tapped,
            // lstArts holds items 0 and 2 when i is 3, so position becomes 2. If the tapped item
            // is itself a picture book, position keeps the raw index.
            if (drawingType == i) {
                position = lstArts.size();
            }

            HomeArtsListItemBean artsListItemBean = new HomeArtsListItemBean();
            artsListItemBean.setType("draw");
            artsListItemBean.setId(mDrawingListAdapter.getItem(i).getDrawlistId());
            lstArts.add(artsListItemBean);
        }

        mHomeArtListModel.setList(lstArts);

        // Opens the detail screen with the filtered id list, the remapped position and the current
        // type.
        ArtBaseDetailActivity.launch(IGalleryDrawingListOldActivity.this, type, 55, 0, 10, true, position, mHomeArtListModel);

    }

}
