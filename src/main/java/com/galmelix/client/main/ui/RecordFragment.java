/*
 * Shows the signed-in user's uploaded works in a three-column grid. The works appear either as one
 * flat paged list or grouped under time labels, and the fragment polls for works whose state is 1.
 * Both modes rebuild mRecList, which starts with a manage bar row. loadData picks getNormalData or
 * getSortData by isSortByTime, and the matching formart method turns the response into label,
 * product and blank rows before notifying the recycler. Pull-to-refresh, load-more, the sort
 * toggle, account changes on resume and a submit event all go through loadData, while a Handler
 * loop re-queries state-1 rows every two seconds.
 */
package com.galmelix.client.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseFragment;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.IndexTabChangeEvent;
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.oldpic.OldPicHandleBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.home.record.GetAlbumRecordListApi;
import com.galmelix.client.httpApi.oldpic.EnchanceStateApi;
import com.galmelix.client.httpApi.work.GetMyUploadListRequestApi;
import com.galmelix.client.main.adapter.multiitem.record.HomeRecordManageItemView;
import com.galmelix.client.main.adapter.multiitem.record.HomeRecordProductlItemView;
import com.galmelix.client.main.adapter.multiitem.record.HomeRecordTimeLabelItemView;
import com.galmelix.client.main.listener.IRecordHeaderListener;
import com.galmelix.client.main.model.RecordAlbumModel;
import com.galmelix.client.main.model.record.RecordManageBean;
import com.galmelix.client.main.model.record.RecordProductBean;
import com.galmelix.client.main.model.record.RecordTimeLableBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.main.view.GridSpaceItemDecoration;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyPublicUpPhotoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.MyAlbumRefreshCreator;
import com.galmelix.client.view.listwidget.multitype.multirecyclerview.RefreshLoadRecyclerView;
import com.galmelix.client.view.listwidget.multitype.wrapper.LoadMoreWrapper2;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录画廊
 */
public class RecordFragment extends IGalleryBaseFragment
        implements RefreshLoadRecyclerView.OnRefreshListener, LoadMoreWrapper2.OnLoadMoreListener, IRecordHeaderListener, HomeRecordTimeLabelItemView.SetDescCallBack, ProductClick {

    /**
     * Custom list widget that hosts the adapter and also owns refresh, load-more, empty-state and
     * notify calls; the formart methods notify through it rather than through the adapter.
     */
    private RefreshLoadRecyclerView recyclerView;

    /**
     * Rows behind the grid, in display order: manage bar first, then time labels, products and
     * blank filler products; the span lookup, itemClick and the polling loop all read it by
     * position.
     */
    private List<BaseResponseModel> mRecList = new ArrayList<>();

    public static final String TAG = RecordFragment.class.getSimpleName();
    private int totalDistance = 0;
    /**
     * Account id saved on each successful load; it stays empty until the first one, and while
     * empty onResume skips its reload checks.
     */
    private String curUid = "";
    /**
     * Next page for the flat list; it starts at 0, is reset to 0 on refresh, and rises only when a
     * page returned works, so onLoadMoreRequested waits until it is above 0.
     */
    private int mCurPageNum = 0;
    /**
     * Next page for the time-grouped list; it starts at 1 and is reset to 1 on refresh, so
     * load-more in this mode waits until one page has arrived.
     */
    private int mSortCurPageNum = 1;
    private TextView mButtonPublicWorks;

    private MultiTypeAdapter adapter;
    private GridLayoutManager layoutManager;
    private LinearLayout mSecondManageBar;
    /**
     * 第二排manage
     */
    private TextView mTimeSortCB, mManageIV;
    /**
     * Chooses the data source in loadData and the type and count passed on in itemClick.
     */
    private boolean isSortByTime = false;
    /**
     * Cursor for the grouped list: empty on refresh, then the name of the last group of the latest
     * page, sent back with the next request.
     */
    private String lastGroupName;

    /**
     * Column count; products take one column, other rows take all of them.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * Builds the fragment with its simple class name stored under the "tag" argument.
     */
    public static RecordFragment newInstance() {
        RecordFragment fragmentClick = new RecordFragment();
        Bundle args = new Bundle();
        args.putString("tag", TAG);
        fragmentClick.setArguments(args);
        return fragmentClick;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_record_test;
    }

    @Override
    protected void initContentView() {
        // Registered here and unregistered in onDestroy, so both subscriber methods below receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        tvTitle.setText(getString(R.string.record));
        btnRight.setVisibility(View.GONE);
        mButtonPublicWorks = rootView.findViewById(R.id.button_public_works);
        recyclerView = rootView.findViewById(R.id.home_vision_recycler_view);
        mSecondManageBar = rootView.findViewById(R.id.record_album_second_manage_bar);
        mTimeSortCB = rootView.findViewById(R.id.record_second_time_sort);
        mManageIV = rootView.findViewById(R.id.record_manage_second_bt);
        mTimeSortCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, restyles the chip to match, and reloads with isRefresh true so
                // the new mode starts from its first page.
                isSortByTime = !isSortByTime;
                if (isSortByTime) {
                    mTimeSortCB.setBackground(getActivity().getResources().getDrawable(R.drawable.border_018da7_round_20_bg));
                    mTimeSortCB.setTextColor(getActivity().getResources().getColor(R.color.blue_018da7));
                } else {
                    mTimeSortCB.setBackground(getActivity().getResources().getDrawable(R.drawable.border_ffffff_round_20_bg));
                    mTimeSortCB.setTextColor(getActivity().getResources().getColor(R.color.base_color_1));
                }
                loadData(true);
            }
        });

        mManageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getItemCount() == 1) {//1表示仅有管理栏在列表
                    ToastUtils.showToast(R.string.my_upload_null_txt);
                    return;
                }
                // Opens the manage screen only when the list holds more than the manage bar.
                ManageProductListActivity.launch(getActivity(), 2);
            }
        });

        mButtonPublicWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no account id the button opens login instead of the upload screen.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(getContext(), "");
                    return;
                }
                MyPublicUpPhotoActivity.launch(getContext(), 1);
            }
        });
        // Must run after the views above are bound, since it attaches the adapter to recyclerView
        // and adds the first manage bar row.
        initMultiAdapter();
    }

    @Override
    public void onDestroy() {
        // Cancels pending polls and bumps the generation so replies still in flight are dropped
        // after destruction.
        stopQueryEnchanceStatus();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initMultiAdapter() {
        // Spacing decoration for a grid of SPAN_COUNT columns, built before the layout manager so
        // it applies from the first layout.
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.space15), 2, getResources().getColor(R.color.white), SPAN_COUNT);
        recyclerView.addItemDecoration(gridSpaceItemDecoration);
        layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data rows, such as the load-more row, take the full width.
                if (position >= mRecList.size()) {
                    return SPAN_COUNT;
                }
                // A product fills one of three columns, so three share a row; the manage bar and
                // labels take all three, so each starts a fresh row.
                if (mRecList.get(position) instanceof RecordProductBean) {
                    return 1;
                } else {
                    return SPAN_COUNT;
                }
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter();
        adapter.register(RecordManageBean.class, new HomeRecordManageItemView(getActivity(), this));
        adapter.register(RecordTimeLableBean.class, new HomeRecordTimeLabelItemView(getActivity(), this));
        adapter.register(RecordProductBean.class, new HomeRecordProductlItemView(getActivity(), this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnble(true);
        recyclerView.setRefreshCreator(new MyAlbumRefreshCreator());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreLayoutId(R.layout.recycler_view_more_with_bottom_space);
        adapter.setItems(mRecList);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        // Seed row so the grid shows the manage bar before any load; the manage button treats an
        // item count of 1 as "nothing loaded".
        RecordManageBean recordManageBean = new RecordManageBean();
        recordManageBean.setSortByTime(false);
        mRecList.add(recordManageBean);
        adapter.notifyDataSetChanged();
    }

    private void getSortData(boolean isRefresh) {
        // A refresh resets the group cursor and page number and turns load-more back on.
        if (isRefresh) {
            lastGroupName = "";
            recyclerView.setLoadMoreEnble(true);
            mSortCurPageNum = 1;
        }
        // Sends the group cursor, a page size of 20 and the current page number.
        GetAlbumRecordListApi getAlbumRecordListApi = new GetAlbumRecordListApi(lastGroupName, "20", String.valueOf(mSortCurPageNum));
        HttpEngine.getInstance().doHttpRequest(getAlbumRecordListApi, new HttpRequestListener<GalleryBaseModel<RecordAlbumModel>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecordAlbumModel> t, String msg) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                // Reveals the content area before the rows are rebuilt from the response.
                mPublicLayout.setContentVisible();
                // Saving the account here lets onResume spot a later account switch.
                curUid = UserInfoUtil.getInstance().getAccountid();
                RecordAlbumModel model = t.getData();
                formartSortByTime(model, isRefresh);

            }

            @Override
            public void onError(Throwable ex) {
                // Shows the empty state on any exception, but keeps the current rows.
                recyclerView.setEmpty(true);
                if (getActivity() != null) {
                    recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
                }
                // Index 3 is the tab this fragment treats as its own, so a failure is only
                // reported while that tab is current, or always when another activity hosts the
                // fragment.
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    if (((IndexActivity) getActivity()).getCurrentItemIndex() == 3) {
                        HandleExceptionUtil.handleException(ex, true, getActivity());
                    }
                } else {
                    HandleExceptionUtil.handleException(ex, false, getActivity());
                }
                recyclerView.notifyDataSetChanged();
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
            }

            @Override
            public void onFailed(GalleryBaseModel<RecordAlbumModel> responseModel, String msg) {
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                // A server-side failure only stops the spinners and reports the response header;
                // rows stay as they were.
                HandleExceptionUtil.handleException(responseModel.getResHeader(), getContext());
            }
        });
    }

    private void formartSortByTime(RecordAlbumModel model, boolean isRefresh) {
        // startIndex is the first row to notify: 0 on refresh, so the new manage bar counts too,
        // otherwise the old row count, such as 10 when 10 rows were present.
        int startIndex = 0;
        if (isRefresh) {
            mRecList.clear();
            RecordManageBean recordManageBean = new RecordManageBean();
            recordManageBean.setSortByTime(true);
            mRecList.add(recordManageBean);
            startIndex = mRecList.size() - 1;
        } else {
            startIndex = mRecList.size();
        }

        // The append list continues the last group of the previous page, so its products are added
        // with no new label.
        if(CommonUtils.notEmpty(model.getAppendList())){//拼接的数据
            int i = 0;
            boolean lastItemIsEmpty = false;
            // A blank filler closes a group whose product count is not a multiple of three;
            // dropping it lets the appended products follow on directly.
            if(mRecList.size() > 0 && mRecList.get(mRecList.size() - 1) != null && mRecList.get(mRecList.size() - 1) instanceof  RecordProductBean) { //最后一个item是productBean
                if (((RecordProductBean) mRecList.get(mRecList.size() - 1)).isEmpty()) {//最后一项是空白项
                    lastItemIsEmpty = true;
                    mRecList.remove(mRecList.size() - 1);//移除最后的空白
                    // The blank's row now holds the first appended product, so it is redrawn; the
                    // rows from startIndex on are inserted below.
                    recyclerView.notifyItemChanged(startIndex - 1);
                }
            }

            while (i < model.getAppendList().size()) {
                RecordAlbumModel.RecordAlbumGroupItemData recordAlbumGroupItemData = model.getAppendList().get(i);
                RecordProductBean recordProductBean = new RecordProductBean();
                recordProductBean.setId(recordAlbumGroupItemData.getId());
                recordProductBean.setState(recordAlbumGroupItemData.getState());
                recordProductBean.setImage(recordAlbumGroupItemData.getImage());
                mRecList.add(recordProductBean);

                i++;
            }

            // With the old blank removed, a new blank is added only when the appended count is
            // even; for example, 2 appended products get one blank after them and 3 get none.
            if(lastItemIsEmpty && (model.getAppendList().size() % 2 == 0)){//原最后一行非满，刷新后最后一行占满后的处理
                RecordProductBean recordProductBean = new RecordProductBean();
                recordProductBean.setEmpty(true);
                mRecList.add(recordProductBean);
            }

            // The second manage bar stays visible while the list holds products, and is hidden on
            // a refresh that brought no appended products.
            mSecondManageBar.setVisibility(View.VISIBLE);
        } else if (isRefresh) {
            mSecondManageBar.setVisibility(View.GONE);
        }

        if (CommonUtils.notEmpty(model.getAlbumGroupList())) {
            int albumGroupSize = model.getAlbumGroupList().size();
            for (int i = 0; i < albumGroupSize; i++) {//拼数据
                RecordAlbumModel.RecordAlbumGroupListBean albumGroupListItemBean = model.getAlbumGroupList().get(i);
                RecordTimeLableBean recordTimeLableBean = new RecordTimeLableBean();
                recordTimeLableBean.setGroupName(albumGroupListItemBean.getGroupName());
                recordTimeLableBean.setTips(albumGroupListItemBean.getDescription());
                // A group with no products is skipped entirely, label included, though it still
                // sets the cursor below.
                if (CommonUtils.notEmpty(albumGroupListItemBean.getGroupList())) {
                    mRecList.add(recordTimeLableBean);
                    int productSize = albumGroupListItemBean.getGroupList().size();
                    for (int j = 0; j < albumGroupListItemBean.getGroupList().size(); j++) {
                        RecordAlbumModel.RecordAlbumGroupItemData recordAlbumGroupItemData = albumGroupListItemBean.getGroupList().get(j);
                        RecordProductBean recordProductBean = new RecordProductBean();
                        recordProductBean.setId(recordAlbumGroupItemData.getId());
                        recordProductBean.setState(recordAlbumGroupItemData.getState());
                        recordProductBean.setImage(recordAlbumGroupItemData.getImage());
                        mRecList.add(recordProductBean);
                    }
                    // Only one blank is added, whatever the remainder; for example, 4 products
                    // give 4 % 3 = 1, so the label is followed by 4 products and 1 blank.
                    if (productSize % SPAN_COUNT != 0) {
                        RecordProductBean recordProductBean = new RecordProductBean();
                        recordProductBean.setEmpty(true);
                        mRecList.add(recordProductBean);
                    }
                }
            }
            // The cursor comes from the last group in the response, even when that group had no
            // products.
            lastGroupName = model.getAlbumGroupList().get(albumGroupSize - 1).getGroupName();
            mSortCurPageNum++;
            // Despite its name, this is the number of rows added since startIndex; for example, 10
            // rows before and 18 after gives 8.
            int positionStart = mRecList.size() - startIndex;
            if (isRefresh) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyDataSetChanged(startIndex, positionStart);
            }
            mSecondManageBar.setVisibility(View.VISIBLE);
        } else if (isRefresh && getActivity() != null) {
            recyclerView.setEmpty(true);
            recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
            recyclerView.notifyDataSetChanged();
            mSecondManageBar.setVisibility(View.GONE);
        } else if (CommonUtils.notEmpty(model.getAppendList())) {
            mSortCurPageNum++;
            int positionStart = mRecList.size() - startIndex;
            if (isRefresh) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyDataSetChanged(startIndex, positionStart);
            }
        } else {
            // A page with neither groups nor appended products ends paging.
            recyclerView.setLoadMoreEnble(false);
            recyclerView.setNoMoreData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing pause lets polling start if the tab and visibility flags also allow it.
        pause = false;
        startQueryEnchanceStatus();
        // Before the first successful load there is no account to compare, so nothing is reloaded
        // here.
        if (TextUtils.isEmpty(curUid)) {
            return;
        }
        if (!curUid.equals(UserInfoUtil.getInstance().getAccountid())) {
            loadData(true);//账号变化，刷新列表
        } else {
            // At most 2 rows, for example the manage bar alone or with one item, counts as too
            // little data and triggers a reload.
            if (mRecList.size() <= 2) {
                loadData(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint feeds the third polling flag, and polling restarts or stays stopped
        // to match it.
        isGone = !isVisibleToUser;
        startQueryEnchanceStatus();
    }

    @Override
    public void onPause() {
        // The flag is set before stopping, so replies that arrive during the pause see it and do
        // not reschedule.
        pause = true;
        stopQueryEnchanceStatus();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Stops polling when the view is torn down, before its recycler goes away.
        stopQueryEnchanceStatus();
        super.onDestroyView();
    }

    /**
     * Guards the flat-list request so a second one is not sent while one is in flight; every
     * callback clears it.
     */
    boolean isQuery = false;

    private void getNormalData(final boolean isRefresh) {
        // A detached fragment makes no request.
        if (!isAdded()) {
            return;
        }
        if (isQuery) {
            return;
        }
        isQuery = true;
        if (isRefresh) {
            // On refresh the flat list restarts from page 0 with load-more turned on again.
            mCurPageNum = 0;
            recyclerView.setLoadMoreEnble(true);
        }
        // Sends the current account id, the fixed values "2" and "", the page number and a page
        // size of 12, the same count itemClick passes on.
        GetMyUploadListRequestApi getMyUploadListRequestApi = new GetMyUploadListRequestApi(UserInfoUtil.getInstance()
                .getAccountid(), "2", "", mCurPageNum + "", "12");
        HttpEngine.getInstance().doHttpRequest(getMyUploadListRequestApi, new HttpRequestListener<GalleryBaseModel<ArtGalleryLibDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<ArtGalleryLibDataBean> t, String msg) {
                // The flag is cleared before the isAdded check, so a reply that arrives after
                // detaching does not block later loads.
                isQuery = false;
                if (!isAdded()) {

                    return;
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                getActivity();
                ArtGalleryLibDataBean artGalleryLibDataBean = t.getData();
                curUid = UserInfoUtil.getInstance().getAccountid();
                // The account is saved before the rows are rebuilt, for the onResume comparison.
                formartNormalData(artGalleryLibDataBean, isRefresh);
            }

            @Override
            public void onError(Throwable ex) {
                isQuery = false;
                if (!isAdded()) {
                    return;
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                // Shows the empty state and reports the exception under the same tab-3 rule as the
                // grouped request.
                if (getActivity() != null) {
                    recyclerView.setEmpty(true);
                    recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
                }
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    if (((IndexActivity) getActivity()).getCurrentItemIndex() == 3) {
                        handleException(ex);
                    }
                } else {
                    handleException(ex);
                }

                recyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFailed(GalleryBaseModel<ArtGalleryLibDataBean> responseModel, String msg) {
                // On a server-side failure the rows stay, the empty state is switched on, and the
                // header is reported under the tab-3 rule.
                isQuery = false;
                if (!isAdded()) {
                    return;
                }
                if (recyclerView.isRefreshing()) {
                    recyclerView.stopRefresh();
                }
                if (recyclerView.isLoading()) {
                    recyclerView.stopLoad();
                }
                recyclerView.setEmpty(true);
                if (getActivity() != null) {
                    recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
                }
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    if (((IndexActivity) getActivity()).getCurrentItemIndex() == 3) {
                        HandleExceptionUtil.handleException(responseModel.getResHeader(), getActivity());
                    }
                } else if (getActivity() != null) {
                    HandleExceptionUtil.handleException(responseModel.getResHeader(), getActivity());
                }

                recyclerView.notifyDataSetChanged();
            }
        });

    }

    private void formartNormalData(ArtGalleryLibDataBean artGalleryLibDataBean, boolean isRefresh) {
        // startIndex is 0 on refresh, so the new manage bar is part of the change, otherwise it is
        // the old row count.
        int startIndex = 0;
        if (isRefresh) {
            mRecList.clear();
            RecordManageBean recordManageBean = new RecordManageBean();
            recordManageBean.setSortByTime(false);
            mRecList.add(recordManageBean);
            startIndex = mRecList.size() - 1;
        } else {
            startIndex = mRecList.size();
        }
        // Flat mode has no labels or blank fillers; each work becomes one product row.
        if (artGalleryLibDataBean.getLstWork() != null && artGalleryLibDataBean.getLstWork().size() > 0) {
            mSecondManageBar.setVisibility(View.VISIBLE);
            int i = 0;
            while (i < artGalleryLibDataBean.getLstWork().size()) {
                ArtGalleryProductBean info = artGalleryLibDataBean.getLstWork().get(i);
                RecordProductBean recordProductBean = new RecordProductBean();
                recordProductBean.setId(info.getAgProductId());
                recordProductBean.setState(info.getState());
                recordProductBean.setImage(info.getAgProductUrl());
                mRecList.add(recordProductBean);

                i++;
            }
            // The page advances only when works came back, and the notified range is startIndex
            // plus the number of rows just added.
            mCurPageNum++;
            int positionStart = mRecList.size() - startIndex;
            if (isRefresh) {
                recyclerView.notifyDataSetChanged();
            } else {
                recyclerView.notifyDataSetChanged(startIndex, positionStart);
            }
        } else {
            // An empty first page shows the empty text and hides the second manage bar.
            if (isRefresh && getActivity() != null) {
                recyclerView.setEmpty(true);
                recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
                recyclerView.notifyDataSetChanged();
                mSecondManageBar.setVisibility(View.GONE);
            } else {
                // An empty later page ends paging and refreshes the position one past the last
                // data row.
                recyclerView.setLoadMoreEnble(false);
                recyclerView.setNoMoreData(true);
                recyclerView.notifyItemChanged(mRecList.size());
            }
        }
    }


    /**
     * 刷新数据
     *
     * @param isRefresh 是否初始化刷新
     */
    private void loadData(final boolean isRefresh) {
        // With no account the empty state is shown and no request is made, but only when an
        // activity is attached; otherwise it goes on to request.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            if (getActivity() != null) {
                recyclerView.setEmpty(true);
                recyclerView.setEmptyTips(getString(R.string.my_upload_null_txt));
                recyclerView.notifyDataSetChanged();
                return;
            }
        }
        // Refresh turns load-more back on before either source resets its own page number.
        if (isRefresh) {
            recyclerView.setLoadMoreEnble(true);
        }
        if (isSortByTime) {
            getSortData(isRefresh);
        } else {
            getNormalData(isRefresh);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads the current mode from its first page.
        loadData(true);
    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored until the first page of the current mode has loaded, which is when
        // its page number has moved past its start value.
        if (isSortByTime) {
            if (mSortCurPageNum > 1) {
                loadData(false);
            }
        } else {
            if (mCurPageNum > 0) {
                loadData(false);
            }
        }
    }

    @Override
    public void setTimeButtonChecked(int type, boolean isChecked) {
        isSortByTime = !isSortByTime;
        if (isSortByTime) {
            mTimeSortCB.setBackground(getActivity().getResources().getDrawable(R.drawable.border_018da7_round_20_bg));
            mTimeSortCB.setTextColor(getActivity().getResources().getColor(R.color.blue_018da7));
        } else {
            mTimeSortCB.setBackground(getActivity().getResources().getDrawable(R.drawable.border_ffffff_round_20_bg));
            mTimeSortCB.setTextColor(getActivity().getResources().getColor(R.color.base_color_1));
        }
        loadData(true);
    }

    @Override
    public void onManageClick() {
        // Checks the recycler's empty state rather than the item count used by the manage button.
        if (recyclerView.isEmpty()) {
            showToast(R.string.my_upload_null_txt);
            return;
        }
        ManageProductListActivity.launch(getActivity(), 2);
    }


    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityAllEventProcess(PrivateProductSubmitEventBusBean event) {
        // After a private work is submitted, the host switches to tab 3 and the list is reloaded
        // from the start.
        if (getActivity() instanceof IndexActivity) {
            ((IndexActivity) getActivity()).changeTab(3);
        }
        loadData(true);
    }

    @Override
    public void OnDescSetCallBack(int position, String tips) {
        // The callback is ignored unless the position still holds a time label, since the rows may
        // have been rebuilt since it was posted.
        if (mRecList.size() > position && (mRecList.get(position) instanceof RecordTimeLableBean)) {
            RecordTimeLableBean recordTimeLableBean = (RecordTimeLableBean) mRecList.get(position);
            recordTimeLableBean.setTips(tips);
            // Notifies from the changed label through the end of the list.
            recyclerView.notifyDataSetChanged(position, mRecList.size());
        }
    }

    @Override
    public void itemClick(String id, int position) {//data集合中第几个
        HomeArtListModel model = new HomeArtListModel();
        List<HomeArtsListItemBean> productList = new ArrayList<>();
        int minus = 0;
        for (int i = 0; i < mRecList.size(); i++) {

            HomeArtsListItemBean bean = new HomeArtsListItemBean();
            bean.setType("product");
            if (mRecList.get(i) instanceof RecordProductBean) {
                RecordProductBean recordProductBean = (RecordProductBean) mRecList.get(i);
                // Openable means a non-empty id and image and a state other than 1 or 3; blanks
                // and state-1 rows therefore never enter the list.
                if (!TextUtils.isEmpty(recordProductBean.getId()) && !TextUtils.isEmpty(recordProductBean.getImage()) && recordProductBean.getState() != 1 && recordProductBean.getState() != 3) {
                    bean.setId(recordProductBean.getId());
                    productList.add(bean);
                } else {
                    if (i < position) {
                        minus++;
                    }
                }
            } else {
                // Non-product rows before the click, such as the manage bar and labels, also shift
                // the index. For example, in manage, label, A, B, a click on B at position 3 skips
                // 2 rows and opens index 1.
                if (i < position) {
                    minus++;
                }
            }
        }
        model.setList(productList);

        // Type and count follow the active mode: 0 and 12 for the flat list, and 1 and 20 for the
        // grouped list, matching the page sizes each request uses.
        int type = 0;
        int count = 12;
        if(isSortByTime){
            type = 1;
            count = 20;
        }
        ArtBaseDetailActivity.launch(getContext(), "", 2,type,count, true, position-minus, model);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IndexTabChangeEvent(IndexTabChangeEvent event) {
        // Any tab other than 3 hides the fragment for polling; switching back to tab 3 restarts
        // it.
        hidden = event.index != 3;
        startQueryEnchanceStatus();
    }

    /**
     * Polling runs only when all three flags are false; they start true, so nothing polls until
     * resume, the visibility hint and tab 3 each clear one.
     */
    volatile boolean pause = true, hidden = true, isGone = true;
    final int Q_CODE = 11;
    /**
     * Bumped on every stop, so replies from an older loop fail the generation check and do not
     * reschedule.
     */
    int queryGeneration = 0;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
     * messages and the row reads in queryEnchanceStatus run on that thread.
     */
    Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message that arrives after a flag was set is dropped, which ends the loop until it
            // is started again.
            if (pause || hidden || isGone) {
                return;
            }
            queryEnchanceStatus();
        }
    };

    private void startQueryEnchanceStatus() {
        // Stopping first clears any queued message and the old generation, so a restart never
        // leaves two loops running.
        stopQueryEnchanceStatus();
        if (pause || hidden || isGone) {
            return;
        }
        // The first query runs at once; later ones are spaced by the 2000 ms reschedules.
        queryHandler.sendEmptyMessage(Q_CODE);
    }

    private void stopQueryEnchanceStatus() {
        queryHandler.removeMessages(Q_CODE);
        queryGeneration++;
    }

    private void queryEnchanceStatus() {
        final StringBuilder sb = new StringBuilder();
        // Captures the generation, so the reply can tell whether polling was stopped or restarted
        // while the request was in flight.
        final int generation = queryGeneration;
        for (int i = 0, len = mRecList.size(); i < len; i++) {
            BaseResponseModel model = mRecList.get(i);
            if (model instanceof RecordProductBean) {
                RecordProductBean bean = (RecordProductBean) model;
                // Only rows in state 1 are queried, and those are the rows itemClick treats as not
                // openable.
                if (bean.getState() == 1) {
                    sb.append(bean.getId());
                    sb.append(",");
                }
            }
        }
        // The id list is sent only when at least one id was collected, and the trailing comma is
        // removed first; for example, ids 7 and 9 give "7,9".
        if (sb.lastIndexOf(",") > 0) {
            sb.deleteCharAt(sb.length() - 1);
            EnchanceStateApi api = new EnchanceStateApi(sb.toString());
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<List<OldPicHandleBean>>>() {
                @Override
                public void onSuccess(GalleryBaseModel<List<OldPicHandleBean>> t, String msg) {
                    // When a flag is set or polling was restarted, this chain is not rescheduled,
                    // so polling stops until startQueryEnchanceStatus runs again.
                    if (generation != queryGeneration || pause || hidden || isGone) {
                        return;
                    }
                    // The map is rebuilt from the current rows rather than the ones queried, since
                    // a reload may have replaced them during the request.
                    Map<String, RecordProductBean> changedMap = new HashMap<>();
                    for (int i = 0, len = mRecList.size(); i < len; i++) {
                        BaseResponseModel model = mRecList.get(i);
                        if (model instanceof RecordProductBean) {
                            RecordProductBean bean = (RecordProductBean) model;
                            if (1 == bean.getState()) {
                                changedMap.put(bean.getId(), bean);
                            }
                        }
                    }
                    // Only rows still in state 1 are updated; a row that comes back still in state
                    // 1 is queried again next round.
                    for (OldPicHandleBean bean : t.getData()) {
                        RecordProductBean p = changedMap.get(bean.getpId());
                        if (p != null) {
                            p.setState(bean.getState());
                        }
                    }
                    recyclerView.notifyDataSetChanged();
                    // Schedules the next round two seconds after this reply.
                    queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000);
                }

                @Override
                public void onError(Throwable ex) {
                    if (generation != queryGeneration || pause || hidden || isGone) {
                        return;
                    }
                    // Network errors retry on the same two-second cycle, unless polling was
                    // stopped.
                    queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000);
                }

                @Override
                public void onFailed(GalleryBaseModel<List<OldPicHandleBean>> responseModel, String msg) {
                    if (generation != queryGeneration || pause || hidden || isGone) {
                        return;
                    }
                    queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000);
                }
            });
        } else {
            // With nothing in state 1 the loop still ticks every two seconds, so rows that later
            // enter state 1 are picked up.
            queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000);
        }
    }
}
