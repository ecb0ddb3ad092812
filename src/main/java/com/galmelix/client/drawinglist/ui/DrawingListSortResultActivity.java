/*
 * Shows a two-column grid of drawing lists loaded page by page from one of two server requests,
 * chosen by the channel extra. An empty channel or the values "14" or "5" select paging by type id
 * and query time, and any other channel selects paging by channel. The launch helpers or
 * onNewIntent fill typeId, label and channel; onRefresh resets paging and asks for the first page,
 * and onMoreShow asks for the next one when the footer appears. Both requests feed setAdapterData,
 * which advances pageNumber and replaces or appends the adapter's items. A tap opens a picture
 * book directly, or hands ArtBaseDetailActivity the ids of every loaded non-picture-book item plus
 * the tapped item's index in that filtered list.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.FocusEventBusBean;
import com.galmelix.client.drawinglist.adapter.DrawingListSortResultViewHolder;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DrawingListSortItemDecoration;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.drawinglist.model.DrawingListFunctionBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.draw.GetArtMoreDrawApi;
import com.galmelix.client.httpApi.art.draw.GetDrawListByCategoryApi;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.view.IGalleryPublicLoadLayout;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅列表 -》分类结果九宫格展示Activity
 *
 */
public class DrawingListSortResultActivity extends IGalleryBaseActivity implements RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    //recyclerView
    private EasyRecyclerView mRecyclerView;
    //recyclerViewAdapte
    private RecyclerArrayAdapter<DrawingListBean> mSortResultAdapter;
    //typeId标签id，label标签
    private String typeId,label,queryTime,channel;
    //当前页码数
    private int pageNumber;
    /**
     * Set when a delivered intent carries FLAG_ACTIVITY_REORDER_TO_FRONT. Nothing in this class
     * resets it, and finish reads it to bring this task back to the front after closing.
     */
    private boolean mIsRestoredToTop;

    /**
     * Starts the screen in type-id mode: no channel extra is put, so the channel read later is
     * null and getServerData picks the by-category request. The reorder flag brings an existing
     * instance forward rather than stacking a new one, and that instance receives the values
     * through onNewIntent.
     */
    public static void startActivity(Activity mAty, String typItemId, String typeLabel) {
        Intent mIntent = new Intent(mAty, DrawingListSortResultActivity.class);
        mIntent.putExtra("typeId",typItemId);
        mIntent.putExtra("label", typeLabel);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mAty.startActivity(mIntent);
    }
    /**
     * 跳转自带点击跳转更多的跳转的intent
     * @param channel 点击更多里带的channel
     */
    public static void startActivityForMoreDraw(Context context,String channel,String label,String typeId){
        // Same as startActivity but also carries a channel, and any channel other than empty, "14"
        // or "5" switches loading to the per-channel request.
        Intent mIntent = new Intent(context, DrawingListSortResultActivity.class);
        mIntent.putExtra("channel",channel);
        mIntent.putExtra("label", label);
        mIntent.putExtra("typeId",typeId);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(mIntent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)>0){
            mIsRestoredToTop = true;
        }
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // typeId and label pass through getDataNotNull here, unlike initData. Channel is read
        // as-is, so a missing extra is null and still selects type-id mode. The following
        // onRefresh reloads from the first page with the new values.
        typeId = CommonUtils.getDataNotNull(intent.getStringExtra("typeId"));
        label = CommonUtils.getDataNotNull(intent.getStringExtra("label"));
        channel = intent.getStringExtra("channel");
        tvTitle.setText(label);
        onRefresh();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_drawing_list_sort_result;
    }

    @Override
    protected void initContentView() {
        // Paired with the unregister in onDestroy, so each created instance registers once.
        EventBus.getDefault().register(this);
        initData();
        initView();
        // initView must run before onRefresh, because setAdapterData and the error callbacks use
        // mRecyclerView and mSortResultAdapter.
        onRefresh();
    }

    @Override
    protected void setContentListener() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeAllEventProcess(FocusEventBusBean focusEventBusBean) {
        if (focusEventBusBean == null || !CommonUtils.notEmpty(focusEventBusBean.getBaseTag())) {
            return;
        }
        focusEventBusBean.getBaseTag().equals("tag_home_discovery_refresh_rec_sheet");
    }

    private void initData() {
        typeId = getIntent().getStringExtra("typeId");
        label = getIntent().getStringExtra("label");
        channel = getIntent().getStringExtra("channel");
    }
    
    
    private void initView() {
        tvTitle.setText(label);
        mRecyclerView = findViewById(R.id.mRecyclerView_result);
        // Two columns, spaced by DrawingListSortItemDecoration using the space5 dimension
        // converted to pixels.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new DrawingListSortItemDecoration(getResources().getDimensionPixelSize(R.dimen.space5),this));
        initAdapter();
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        mRecyclerView.setAdapterWithProgress(mSortResultAdapter);// 有空心圈
        mRecyclerView.setRefreshListener(this);

        // The retry action of the public load layout, which is shown after dataNull or dataError,
        // shows the dialog and reloads from the first page.
        mPublicLayout.setmRefreshData(new IGalleryPublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                showDialog();
                onRefresh();
            }
        });
        //快速双击滚动顶部
        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }
            @Override
            public void doubleClick() {
                // A double tap on the title bar jumps the grid to position 0; a single tap does
                // nothing.
                if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
            }
        }));
    }

    private void initAdapter() {
        // The empty and error layouts are registered here so that the later showEmpty and
        // showError calls have views to show.
        mRecyclerView.setEmptyView(R.layout.recycler_view_no_data);
        mRecyclerView.setErrorView(R.layout.recycler_view_error);
        mSortResultAdapter = new RecyclerArrayAdapter<DrawingListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
                return new DrawingListSortResultViewHolder(parent, DrawingListSortResultActivity.this);
            }
        };

        mSortResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on items without a drawlist id do nothing.
                if (mSortResultAdapter != null && CommonUtils.notEmpty(mSortResultAdapter.getItem(position).getDrawlistId())) {
                    // An ifPictureBook value of "1" opens the picture story detail by id; any
                    // other value, including null, takes the art detail path.
                    if("1".equals(mSortResultAdapter.getItem(position).getIfPictureBook())){
                        //跳转绘本
                        PicStoryDetailsActivity.launch(DrawingListSortResultActivity.this, mSortResultAdapter.getItem(position).getDrawlistId());
                    }else{
                        //传递的集合中过滤掉绘本
                        if(TextUtils.isEmpty(channel) || "14".equals(channel) || "5".equals(channel)) {//id进入
                        //传递长数组进行浏览
                        HomeArtListModel model = new HomeArtListModel();
                        List<HomeArtsListItemBean> listItemBean = new ArrayList<>();
                        // Picture books are dropped from the list handed over, so the tapped
                        // position is remapped. For items [A, book, B, C] with C tapped at
                        // position 3, the loop adds A (size 1), skips the book, adds B (size 2),
                        // then at i = 3 sets index to 2 before adding C, so the detail screen
                        // opens on C within [A, B, C].
                        int index = position;
                        // Only items already loaded into the adapter are included; pages not yet
                        // fetched are not part of the list.
                        for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                            if(!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                if (position == i) {
                                    index = listItemBean.size();
                                }
                                HomeArtsListItemBean<String> homeArtsListItemBean = new HomeArtsListItemBean<>();
                                homeArtsListItemBean.setType("draw");
                                homeArtsListItemBean.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                listItemBean.add(homeArtsListItemBean);
                            }
                        }
                        model.setList(listItemBean);
                        // Type-id mode gives the detail screen typeId. The channel branch below
                        // builds an identical list and differs only in its launch arguments.
                        ArtBaseDetailActivity.launch(DrawingListSortResultActivity.this, typeId, 54, 0,
                                10, true, index, model);
                    }else {//channel点击更多进入
                         //传递长数组进行浏览
                        HomeArtListModel model = new HomeArtListModel();
                        List<HomeArtsListItemBean> listItemBean = new ArrayList<>();
                        int index = position;
                        for (int i = 0; i < mSortResultAdapter.getAllData().size(); i++) {
                            if(!"1".equals(mSortResultAdapter.getItem(i).getIfPictureBook())) {
                                if (position == i) {
                                    index = listItemBean.size();
                                }
                                HomeArtsListItemBean<String> homeArtsListItemBean = new HomeArtsListItemBean<>();
                                homeArtsListItemBean.setType("draw");
                                homeArtsListItemBean.setId(mSortResultAdapter.getItem(i).getDrawlistId());
                                listItemBean.add(homeArtsListItemBean);
                            }
                        }
                        model.setList(listItemBean);
                        // Channel mode passes channel in place of typeId, together with different
                        // constant arguments.
                        ArtBaseDetailActivity.launch(DrawingListSortResultActivity.this, channel, 61, 1,
                                10, true, index, model);
                    }
                    }

                }
            }
        });

        //加载更多
        mSortResultAdapter.setMore(R.layout.recycler_view_more_with_bottom_space, this);
        //设置reFreshView
        mSortResultAdapter.setNoMore(R.layout.recycler_view_nomore_with_bottom_space, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {

            }

            @Override
            public void onNoMoreClick() {
                // Tapping the no-more footer calls resumeMore, so the footer can trigger
                // onMoreShow again and ask for a further page.
                mSortResultAdapter.resumeMore();
            }
        });

        mSortResultAdapter.setError(R.layout.recycler_view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer reloads from the first page instead of retrying the
                // page that failed.
                onRefresh();
            }
        });
    }


    /**
     *  * 方法描述：根据刷新方式异步任务复制参数，刷新内容
     *  
     */
    private void getServerData(boolean isRefresh) {
        // Uses the same channel test as the click handler. The two must agree, or the detail
        // screen would receive the argument of the other mode.
        if(TextUtils.isEmpty(channel) || "14".equals(channel)|| "5".equals(channel)) {//id进入
            getSortData(isRefresh);
        }else{//channel点击更多进入
            getMoreDrawData(isRefresh);
        }

    }

    /**
     *  * 方法描述：成功结果赋值
     *  
     */
    private void setAdapterData(String queryTime, List<DrawingListBean> datas, boolean isRefresh) {
        // Only a non-empty page advances pageNumber and stores queryTime. An empty or failed page
        // leaves both unchanged, so the next load-more asks for the same page. In type-id mode a
        // refresh sets pageNumber to 0 and requests page 0; success makes it 1, so the next
        // load-more requests page 1.
        if (CommonUtils.notEmpty(datas)) {
            this.queryTime = queryTime;
            pageNumber += 1;
            if (isRefresh) {
                // Old items are cleared only after a refresh returns data, so the new first page
                // replaces the previous list in a single step.
                mSortResultAdapter.clear();
            }
            mSortResultAdapter.addAll(datas);
        } else {
            if (isRefresh) {// 数据无结果
                // An empty result on refresh shows the empty layout. An empty result on load-more
                // is treated as the end: stopMore replaces the loading footer with the no-more
                // footer.
                mRecyclerView.showEmpty();
                mPublicLayout.dataNull(false);
            } else {// 到底了
                mRecyclerView.showRecycler();
                mSortResultAdapter.stopMore();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Both fetchers reset their paging state when isRefresh is true.
        getServerData(true);
    }

    /**
     *  @param isRefresh 是否刷新
     *  获取分类结果数据(分类结果页点击更多和分类结果页面加载数据)
     *  
     */
    private void getSortData(final boolean isRefresh) {
        if (isRefresh) {// 刷新
            // Type-id mode counts pages from 0. queryTime is cleared so the first page is
            // requested without it, and later pages send the time returned by the last successful
            // page.
            queryTime = "";
            pageNumber = 0;
        }
        showDialog();
        // Page size is fixed at 10 here and in getMoreDrawData, matching the 10 passed to
        // ArtBaseDetailActivity.
        GetDrawListByCategoryApi api = new GetDrawListByCategoryApi(typeId, String.valueOf(pageNumber), String.valueOf(10),queryTime);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> t, String resultJson) {
                hideDialog();
                DrawingListFunctionBean drawingListFunctionBean = t.getData();
                // The list comes from getLstDrawlist here, while channel mode reads getDrawLists
                // from the same bean type.
                setAdapterData(drawingListFunctionBean.getTime(),drawingListFunctionBean.getLstDrawlist(), isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                hideDialog();
                handleException(e, true);
                // A failed load-more leaves the list and footer as they were; only a failed
                // refresh switches to the error views.
                if (isRefresh) {
                    mRecyclerView.showError();
                    mPublicLayout.dataError(false);
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> t, String resultJson) {
                hideDialog();
                HandleExceptionUtil.handleException(t.getResHeader(), DrawingListSortResultActivity.this);
                if (isRefresh) {
                    mRecyclerView.showError();
                    mPublicLayout.dataError(false);
                }
            }
        });
    }
    /**
     *  * @param isRefresh 是否刷新
     *  按channel获取更多画单数据
     *  
     */
    private void getMoreDrawData(final boolean isRefresh){
        if (isRefresh) {// 刷新
            queryTime = "";
            // Channel mode counts pages from 1 and sends no queryTime, although setAdapterData
            // still stores the returned time.
            pageNumber = 1;
        }
        showDialog();
        GetArtMoreDrawApi api=new GetArtMoreDrawApi(channel,String.valueOf(pageNumber), String.valueOf(10));
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<DrawingListFunctionBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<DrawingListFunctionBean> t, String resultJson) {
                DrawingListFunctionBean moreDraw = t.getData();
                setAdapterData(moreDraw.getTime(),moreDraw.getDrawLists(), isRefresh);
                // Here hideDialog runs after setAdapterData, the reverse of the order in
                // getSortData.
                hideDialog();
            }
            @Override
            public void onError(Throwable e) {
                handleException(e, true);
                if(isRefresh){
                    mRecyclerView.showError();
                    mPublicLayout.dataError(false);
                }
                hideDialog();
            }

            @Override
            public void onFailed(GalleryBaseModel<DrawingListFunctionBean> t, String description) {
                HandleExceptionUtil.handleException(t.getResHeader(), DrawingListSortResultActivity.this);
                if(isRefresh){
                    mRecyclerView.showError();
                    mPublicLayout.dataError(false);
                }
                hideDialog();
            }
        });

    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreShow() {
        // Without a network a toast and the retry footer show and no request is made.
        if (NetUtil.isNetworkAvailable(this)) {
            // Asks for the page at the current pageNumber, which in type-id mode goes with the
            // queryTime from the last successful page.
            getServerData(false);
        } else {
            showToast(getString(R.string.public_loading_net_null_errtxt));
            mSortResultAdapter.pauseMore();
        }
    }

    /**
     * footer的点击回调
     */
    @Override
    public void onMoreClick() {
    }

    @Override
    public void finish() {
        super.finish();
        // On KitKat and later, if this activity is not the task root and was reordered to front at
        // least once, closing it moves its task to the front without counting as a user action, so
        // the user stays in this task.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&!isTaskRoot()&&mIsRestoredToTop) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(),ActivityManager.MOVE_TASK_NO_USER_ACTION);
        }
    }


}
