/*
 * Shows the works or videos pushed to one device in a two-column staggered grid, and lets the user
 * select and delete them. initContentView reads the launch extras, initView wires the header, grid
 * and refresh layout, and getSeverData picks one of three requests from the push type and the
 * drawing-list flag: a paged video list, a paged product list, or one unpaged drawing-list
 * request. The flags isSelectMode and isSelectAll and the adapter's own selection are shared by
 * onClick, onKeyDown, the loaders and deleteAndUpdate, which sends the selected ids and then
 * removes those items from the adapter. Tapping an item opens the art detail screen with the
 * loaded list.
 */
package com.galmelix.client.mine.mypush.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;

import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.drawinglist.adapter.ItemDecoration.DetailsDecoration;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.device.DeleteProductsApi;
import com.galmelix.client.httpApi.device.DeletePushVideosApi;
import com.galmelix.client.httpApi.device.GetPushDrawWorkDetailsApi;
import com.galmelix.client.httpApi.device.GetPushVideoDetailsApi;
import com.galmelix.client.httpApi.device.GetPushWorkDetailsApi;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.mine.mypush.adapter.DeviceWorkDetailsAdapter;
import com.galmelix.client.mine.mypush.model.FolderDataBean;
import com.galmelix.client.mine.mypush.model.VideoDetailsListDataBean;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean;
import com.galmelix.client.mine.mypush.model.WorkDetailsListDataBean2;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的推送-投放详情
 *
 */
public class DeviceWorkDetailsActivity extends IGalleryBaseActivity implements ProductClick {
    /**
     * Push type value that switches every branch here to video requests, video deletion and video
     * playback; any other value is handled as works.
     */
    public static final String TYPE_VIDEO = "3";
    private RecyclerView mWorkListRV;

    /**
     * 删除文件按钮
     */
    private LinearLayout mDeleteBtn;
    private ImageView mBackBtn, mActionBtn;
    private TextView mTitleTv;
    private TextView mSelectAllBtn;
    /**
     * Select-mode header parts: mNumTv holds the selected count and is shown together with
     * mSelectTv and mPicTv only while selecting; the two layout methods toggle them against
     * mTitleTv and mActionBtn.
     */
    private TextView mNumTv, mSelectTv, mPicTv;

    /**
     * 数据加载失败展示
     */
    private TextView mErrorTv;
    /**
     * True while checkboxes are shown; set by the more button and cleared by the header back
     * button or the back key. Each newly loaded page copies it onto its beans.
     */
    private boolean isSelectMode = false;
    /**
     * Mirrors whether the select-all icon is checked; changeSelectNum recomputes it after single
     * taps and deletions.
     */
    private boolean isSelectAll = false;
    private DeviceWorkDetailsAdapter mDeviceWorkDetailsAdapter;
    /**
     * 删除文件提示框
     */
    private ActionSheetDialog mConfirmDialog;
    /**
     * mDeviceId is sent with every request and passed on to the detail screens; mDeviceName is the
     * header text until a title replaces it.
     */
    private String mDeviceId, mDeviceName;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Next page for the paged video and product lists. It starts at 1 and goes up by one on each
     * response with non-null data; the drawing-list request ignores it.
     */
    private int mPageNumber = 1;
    /**
     * Base page size; requests and the video detail launch use twice this value, 20.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Ids of the selected items, read from the adapter when a deletion is confirmed.
     */
    private String mPid = "";

    private String mTitle;
    /**
     * Selects the unpaged drawing-list request and turns off both refresh gestures; it is true
     * when the extra is absent.
     */
    private boolean isDrawingList = true;

    /**
     * Drawing list id used by the drawing-list request and by product deletion; deleteAndUpdate
     * blanks it when not in drawing-list mode.
     */
    private String mDrawingId = "";
    /**
     * Holds only the latest response's list, not everything shown; jumpDetail builds its ids from
     * it, while itemClick's other branches read the adapter.
     */
    private ArrayList<DrawingProductDataBean> mWorkList;
    private String mPushType;

    /**
     * id is the device id, type selects drawing-list mode, pushType equal to TYPE_VIDEO selects
     * video mode, and drawingListId is read only when type is true.
     */
    public static void launch(Activity activity, String id, boolean type, String pushType, String drawingListId, String title) {
        Intent intent = new Intent(activity, DeviceWorkDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("push_type", pushType);
        intent.putExtra("drawingListId", drawingListId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_work_details;
    }

    @Override
    protected void initContentView() {
        // The layout has its own header, so the base title bar is hidden.
        topTitleView.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            this.mDeviceName = CommonUtils.getDataNotNull(intent.getStringExtra("name"));
            this.mDeviceId = CommonUtils.getDataNotNull(intent.getStringExtra("id"));
            // A missing extra falls back to drawing-list mode.
            isDrawingList = intent.getBooleanExtra("type", true);
            this.mTitle = CommonUtils.getDataNotNull(intent.getStringExtra("title"));
            this.mPushType = CommonUtils.getDataNotNull(intent.getStringExtra("push_type"));
        }
        if (isDrawingList) {
            this.mDrawingId = CommonUtils.getDataNotNull(intent.getStringExtra("drawingListId"));
        }
        // Views and adapter must exist before the first load, because the callbacks write into
        // them; the first load is a refresh, so an empty result shows the error text instead of a
        // footer.
        initView();
        getSeverData(true);
    }

    @Override
    protected void setContentListener() {

    }

    private void initView() {
        mWorkListRV = (RecyclerView) rootView.findViewById(R.id.device_works_recycler_view);
        mTwinklingRefreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.device_works_RefreshLayout);
        // Auto load more fetches as the list nears its end, but only while load more is enabled
        // below.
        mTwinklingRefreshLayout.setAutoLoadMore(true);
        mDeleteBtn = (LinearLayout) rootView.findViewById(R.id.deleteListBtn);
        mBackBtn = (ImageView) rootView.findViewById(R.id.backActionBtn);
        mActionBtn = (ImageView) rootView.findViewById(R.id.moreActionBtn);

        mSelectAllBtn = (TextView) rootView.findViewById(R.id.selectAllBtn);
        mTitleTv = (TextView) rootView.findViewById(R.id.device_top_title_tv);
        mNumTv = rootView.findViewById(R.id.numTv);
        mSelectTv = rootView.findViewById(R.id.selectTv);
        mPicTv = rootView.findViewById(R.id.picTv);

        mErrorTv = (TextView) findViewById(R.id.error_view_tv);

        // All four buttons route to onClick, which switches on the view id.
        mDeleteBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mActionBtn.setOnClickListener(this);
        mSelectAllBtn.setOnClickListener(this);
        mDeleteBtn.setVisibility(View.GONE);
        mTitleTv.setText(mDeviceName);
        // The screen opens in browse mode: more button and title shown, select controls hidden.
        changeScanTitleLayout();

        // Two vertical columns; items keep their own heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mWorkListRV.setLayoutManager(layoutManager);
        mWorkListRV.addItemDecoration(new DetailsDecoration(getResources().getDimensionPixelSize(R.dimen.space10)));
        // The activity is passed as the ProductClick, so taps on cards come back to itemClick.
        mDeviceWorkDetailsAdapter = new DeviceWorkDetailsAdapter(this, this, mPushType);
        mWorkListRV.setAdapter(mDeviceWorkDetailsAdapter);

        // A drawing list arrives in one request, so neither gesture is enabled; the header shows
        // the passed title when it is non-empty, else the device name.
        if (isDrawingList) {
            mTwinklingRefreshLayout.setEnableLoadmore(false);
            mTwinklingRefreshLayout.setEnableRefresh(false);
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTv.setText(mTitle);
            }
        } else {
            mTwinklingRefreshLayout.setEnableLoadmore(true);
            mTwinklingRefreshLayout.setEnableRefresh(false);
            // For works the title is replaced by a fixed string; for video the launched title is
            // kept, even when empty.
            if (!TYPE_VIDEO.equals(mPushType)) {
                mTitle = getString(R.string.works_of_push);
            }
            mTitleTv.setText(mTitle);
        }

        topTitleView.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
            }

            @Override
            public void doubleClick() {
                // Double tap on the title bar jumps the grid back to the first item.
                if (mWorkListRV != null) {
                    mWorkListRV.scrollToPosition(0);
                }
            }
        }));

        // Pull refresh is off in every mode, so onLoadMore is the only fetch from gestures; it
        // requests page mPageNumber and appends.
        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishLoadmore();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Without a network the indicator is stopped at once and mPageNumber stays the
                // same, so the next attempt asks for the same page.
                if (NetUtil.isNetworkAvailable(DeviceWorkDetailsActivity.this)) {
                    getSeverData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 改变为选择模式视图
     */
    private void changeSelectTitleLayout(int num) {
        // Switches the header to select mode and resets the select-all icon to unchecked; num is
        // written to the counter, and onClick passes 0 on entry.
        mActionBtn.setVisibility(View.GONE);
        mSelectAllBtn.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.GONE);
        mNumTv.setVisibility(View.VISIBLE);
        mSelectTv.setVisibility(View.VISIBLE);
        mPicTv.setVisibility(View.VISIBLE);
        mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
        mNumTv.setText(num + "");
    }

    /**
     * 改变为浏览模式视图
     */
    private void changeScanTitleLayout() {
        // Restores the browse header; the select-all icon is not reset here since that button is
        // hidden.
        mActionBtn.setVisibility(View.VISIBLE);
        mSelectAllBtn.setVisibility(View.GONE);
        mTitleTv.setVisibility(View.VISIBLE);
        mNumTv.setVisibility(View.GONE);
        mSelectTv.setVisibility(View.GONE);
        mPicTv.setVisibility(View.GONE);
    }

    ////////////////////////////////////////////////////////数据请求//////////////////////////////////////////////////////////////
    private void getSeverData(boolean isRefresh) {
        //视频  目前会有视频和作品--借用视频的字段，传入视频类型过来判断
        if (TYPE_VIDEO.equals(mPushType)) {
            // Video type is checked first, so a video push lands here even when the drawing-list
            // flag is true; otherwise the flag chooses paged works or the single drawing-list
            // request, which takes no isRefresh.
            getVideoDetail(isRefresh);
        } else if (!isDrawingList) {
            getDrawDetail(isRefresh);
        } else {
            getNormalDetail();//画单明细
        }

    }

    /**
     * 获取视频列表数据
     */
    private void getVideoDetail(boolean isRefresh) {
        // Each page asks for PAGE_SIZE * 2 = 20 items starting at mPageNumber.
        IGalleryBaseApi request = new GetPushVideoDetailsApi(mDeviceId, String.valueOf(mPageNumber), String.valueOf(PAGE_SIZE * 2));
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<VideoDetailsListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<VideoDetailsListDataBean> model, String message) {
                // Both indicators are closed first in every outcome, so the layout does not stay
                // in a loading state.
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                VideoDetailsListDataBean data = model.getData();
                if (data != null) {
                    // The video list is cast to the same bean list the adapter uses for works, so
                    // one adapter renders both.
                    mWorkList = (ArrayList<DrawingProductDataBean>) data.getVideoList();
                    // The page advances as soon as data is non-null, even if its list is null, so
                    // the next load asks for the following page.
                    mPageNumber++;
                    // No list: on a first load show the empty message; on a later page add the
                    // footer, guarded by getFooterAddedState so it is added at most once. The
                    // return skips the grid update.
                    if (mWorkList == null) {
                        if (isRefresh) {
                            mErrorTv.setVisibility(View.VISIBLE);
                            mErrorTv.setText(R.string.public_loading_data_null);
                        } else {
                            if (!mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                                mDeviceWorkDetailsAdapter.addFooter(true);
                            }
                        }
                        return;
                    } else {
                        mErrorTv.setVisibility(View.GONE);
                    }
                    // A footer left by an earlier empty page is removed once items come back.
                    if (mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                        mDeviceWorkDetailsAdapter.addFooter(false);
                    }
                    // New beans take the current select mode, so cards added while selecting show
                    // checkboxes.
                    for (DrawingProductDataBean bean : mWorkList) {
                        bean.setSelectMode(isSelectMode);
                    }
                    //把数据添加到列表
                    if (isRefresh) {
                        // A refresh replaces the adapter's items; load more appends to them.
                        mDeviceWorkDetailsAdapter.setItemList(mWorkList);
                    } else {
                        mDeviceWorkDetailsAdapter.addItems(mWorkList);
                    }
                } else {
                    // Data itself null: same handling as a null list, but the page number is not
                    // advanced.
                    if (isRefresh) {
                        mErrorTv.setVisibility(View.VISIBLE);
                        mErrorTv.setText(R.string.public_loading_data_null);
                    } else {
                        if (!mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                            mDeviceWorkDetailsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On an error the page number is unchanged, so the same page is requested again.
                handleException(throwable);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<VideoDetailsListDataBean> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                // The response header of a failed call goes to HandleExceptionUtil for handling.
                HandleExceptionUtil.handleException(model.getResHeader(), DeviceWorkDetailsActivity.this);
            }
        });
    }

    private void getDrawDetail(boolean isRefresh) {
        // Same paging as getVideoDetail, with 20 products per page from GetPushWorkDetailsApi.
        IGalleryBaseApi request = new GetPushWorkDetailsApi(mDeviceId, String.valueOf(mPageNumber), String.valueOf(PAGE_SIZE * 2));
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<WorkDetailsListDataBean2>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailsListDataBean2> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                WorkDetailsListDataBean2 data = model.getData();
                if (data != null) {
                    mWorkList = (ArrayList<DrawingProductDataBean>) data.getProductList();
                    mPageNumber++;
                    if (mWorkList == null) {
                        if (isRefresh) {
                            mErrorTv.setVisibility(View.VISIBLE);
                            mErrorTv.setText(R.string.public_loading_data_null);
                        } else {
                            if (!mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                                mDeviceWorkDetailsAdapter.addFooter(true);
                            }
                        }
                        return;
                    } else {
                        mErrorTv.setVisibility(View.GONE);
                    }
                    if (mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                        mDeviceWorkDetailsAdapter.addFooter(false);
                    }
                    for (DrawingProductDataBean bean : mWorkList) {
                        bean.setSelectMode(isSelectMode);
                        // When select-all is on, incoming beans are also marked selected, and the
                        // counter below is set to the adapter's full size; for example 20 shown
                        // plus 20 loaded gives 40.
                        if (isSelectAll) {
                            bean.setSelect(true);
                        }
                    }
                    //把数据添加到列表
                    if (isRefresh) {
                        mDeviceWorkDetailsAdapter.setItemList(mWorkList);
                    } else {
                        mDeviceWorkDetailsAdapter.addItems(mWorkList);
                    }
                    if (isSelectAll) {
                        mNumTv.setText(String.valueOf(mDeviceWorkDetailsAdapter.getItemSize()));
                    }
                } else {
                    if (isRefresh) {
                        mErrorTv.setVisibility(View.VISIBLE);
                        mErrorTv.setText(R.string.public_loading_data_null);
                    } else {
                        if (!mDeviceWorkDetailsAdapter.getFooterAddedState()) {
                            mDeviceWorkDetailsAdapter.addFooter(true);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailsListDataBean2> model, String message) {
                mTwinklingRefreshLayout.finishLoadmore();
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(model.getResHeader(), DeviceWorkDetailsActivity.this);
            }
        });
    }

    /**
     * 获取画单推送内容详情
     */
    private void getNormalDetail() {
        // One request for the drawing list on this device, without paging; the refresh indicators
        // are not touched since both gestures are off in this mode.
        IGalleryBaseApi request = new GetPushDrawWorkDetailsApi(mDeviceId, mDrawingId);
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<WorkDetailsListDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<WorkDetailsListDataBean> model, String message) {
                WorkDetailsListDataBean data = model.getData();
                if (data != null) {
                    mWorkList = (ArrayList<DrawingProductDataBean>) data.getProductList();
                    // A null list returns without changing the error text or the grid.
                    if (mWorkList == null) {
                        return;
                    }
                    // Always a full replace, since this mode loads only once.
                    mErrorTv.setVisibility(View.GONE);
                    //把数据添加到列表
                    mDeviceWorkDetailsAdapter.setItemList(mWorkList);
                } else {
                    mErrorTv.setVisibility(View.VISIBLE);
                    mErrorTv.setText(R.string.public_loading_data_null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<WorkDetailsListDataBean> model, String message) {
                HandleExceptionUtil.handleException(model.getResHeader(), DeviceWorkDetailsActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backActionBtn://返回键
                // In select mode back leaves select mode instead of finishing: both flags cleared,
                // delete hidden, every item unchecked through changeSelectAllMode(false), and the
                // refresh settings of the current mode restored.
                if (isSelectMode) {
                    isSelectMode = false;
                    isSelectAll = false;
                    mDeleteBtn.setVisibility(View.GONE);
                    mDeviceWorkDetailsAdapter.setSelectMode(isSelectMode);
                    mDeviceWorkDetailsAdapter.changeSelectAllMode(false);
                    changeScanTitleLayout();
                    if (isDrawingList) {
                        mTwinklingRefreshLayout.setEnableLoadmore(false);
                        mTwinklingRefreshLayout.setEnableRefresh(false);
                    } else {
                        mTwinklingRefreshLayout.setEnableLoadmore(true);
                        mTwinklingRefreshLayout.setEnableRefresh(false);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.deleteListBtn://删除
                // The confirmation dialog opens only when the adapter reports at least one
                // selected item.
                if (mDeviceWorkDetailsAdapter.isSelect()) {
                    showConfirmDialog();
                } else {
                    showToast(getString(R.string.select_delete_works_tips));
                }
                break;
            case R.id.moreActionBtn:
                // Select mode cannot be entered on an empty grid.
                if (mDeviceWorkDetailsAdapter.getItemSize() == 0) {
                    showToast(getString(R.string.no_works_delete));
                    return;
                }
                //改变为选择模式
                isSelectMode = true;
                mDeleteBtn.setVisibility(View.VISIBLE);
                mDeviceWorkDetailsAdapter.setSelectMode(isSelectMode);
                changeSelectTitleLayout(0);
                // Load more stays off while selecting; leaving select mode turns it back on
                // outside drawing-list mode.
                mTwinklingRefreshLayout.setEnableLoadmore(false);
                mTwinklingRefreshLayout.setEnableRefresh(false);
                break;
            case R.id.selectAllBtn:
                //全选按钮
                if (isSelectAll) {
                    isSelectAll = false;
                    mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
                } else {
                    isSelectAll = true;
                    mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_true), null, null, null);
                }
                // changeSelectAllMode returns the count to show, which replaces the counter text.
                int allNum = mDeviceWorkDetailsAdapter.changeSelectAllMode(isSelectAll);
                //更新选择的数量
                mNumTv.setText("" + allNum);
                break;
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once and reused on later deletes; onDestroy releases it.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ActionSheetDialog(this).builder().
                    setTitle(getString(R.string.del_tips)).
                    setCancelable(true).
                    setCanceledOnTouchOutside(true).
                    addSheetItem(getString(R.string.confirm_to_delete), ActionSheetDialog.SheetItemColor.Blue,
                            "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                                // Confirming calls deleteAndUpdate, which reads the selection at
                                // that moment.
                                @Override
                                public void onClick(int which) {
                                    //发送删除指令并更新UI
                                    deleteAndUpdate();
                                }
                            });
        }
        mConfirmDialog.show();
    }

    /**
     * 更新文件选择数量
     */
    public void changeSelectNum() {

        // Recomputes the counter and select-all state from the adapter. An empty grid resets both
        // to zero and unchecked; otherwise select-all is checked only when every item is selected,
        // so 5 of 5 checks it and 4 of 5 unchecks it.
        if (mDeviceWorkDetailsAdapter.getItemSize() == 0) {
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
            isSelectAll = false;
            mNumTv.setText("" + 0);
        } else {
            int num = mDeviceWorkDetailsAdapter.getSelectedCount();
            mNumTv.setText("" + num);
            if (num == mDeviceWorkDetailsAdapter.getItemSize()) {
                mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_true), null, null, null);
                isSelectAll = true;
            } else {
                mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
                isSelectAll = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the header back button: it leaves select mode first and
        // finishes otherwise; the event is consumed in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isSelectMode) {
                isSelectMode = false;
                isSelectAll = false;
                mDeleteBtn.setVisibility(View.GONE);
                changeScanTitleLayout();
                mDeviceWorkDetailsAdapter.setSelectMode(isSelectMode);
                mDeviceWorkDetailsAdapter.changeSelectAllMode(false);
                if (isDrawingList) {
                    mTwinklingRefreshLayout.setEnableLoadmore(false);
                    mTwinklingRefreshLayout.setEnableRefresh(false);
                } else {
                    mTwinklingRefreshLayout.setEnableLoadmore(true);
                    mTwinklingRefreshLayout.setEnableRefresh(false);
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is released and its reference dropped when the screen is destroyed.
        if (mConfirmDialog != null) {
            mConfirmDialog.release();
        }
        mConfirmDialog = null;
    }

    /**
     * 作品删除
     */
    private void deleteAndUpdate() {
        //获取选中作品的id
        mPid = mDeviceWorkDetailsAdapter.getSelectIds();
        // Outside drawing-list mode the drawing id is blanked, so product deletion is sent with an
        // empty list id.
        if (!isDrawingList) {
            mDrawingId = "";
        }
        IGalleryBaseApi request;
        // Videos are deleted by device and ids; works also send the drawing list id.
        if (TYPE_VIDEO.equals(mPushType)) {
            request = new DeletePushVideosApi(mDeviceId, mPid);
        } else {
            request = new DeleteProductsApi(mDeviceId, mDrawingId, mPid);
        }
        HttpEngine.getInstance().doHttpRequest(request, new HttpRequestListener<GalleryBaseModel<FolderDataBean>>() {
            // On success the adapter drops the selected items and the header is recounted; select
            // mode stays on.
            @Override
            public void onSuccess(GalleryBaseModel<FolderDataBean> model, String message) {
                //删除成功，更新界面ui
                mDeviceWorkDetailsAdapter.deleteSelectWorks();
                //更新选择模式下的视图
                changeSelectNum();
            }

            @Override
            public void onError(Throwable throwable) {
                // On error or failure the grid and the selection are left as they were.
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<FolderDataBean> model, String message) {
                HandleExceptionUtil.handleException(model.getResHeader(), DeviceWorkDetailsActivity.this);
            }
        });
    }

    /**
     * Shows the empty message and removes the footer when one is present.
     */
    public void showNullDataView() {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.public_loading_data_null);
        if (mDeviceWorkDetailsAdapter.getFooterAddedState()) {
            mDeviceWorkDetailsAdapter.addFooter(false);
        }
    }

    @Override
    public void itemClick(String dataId, int position) {
        //视频
        if (TYPE_VIDEO.equals(mPushType)) {
            // Every adapter item becomes a VideoBean with id, image, title and plates, so the
            // player can move across all loaded videos starting at position; the page size of 20
            // is passed along.
            List<VideoBean> videoBeanList = new ArrayList<>();
            for (int i = 0; i < mDeviceWorkDetailsAdapter.getItemList().size(); i++) {
                VideoBean videoBean = new VideoBean();
                videoBean.setId(mDeviceWorkDetailsAdapter.getItem(i).getId());
                videoBean.setImage(mDeviceWorkDetailsAdapter.getItem(i).getImage());
                videoBean.setVideoName(mDeviceWorkDetailsAdapter.getItem(i).getTitle());
                videoBean.setPlates(mDeviceWorkDetailsAdapter.getItem(i).getPlates());
                videoBeanList.add(videoBean);
            }
            ArtBaseDetailActivity.launchPushVideo(mActivity, mDeviceId, videoBeanList, position, PAGE_SIZE * 2);
        } else {
            //投放作品画单和平铺区分。
            if (isDrawingList) {
                // Drawing-list items open through jumpDetail.
                jumpDetail(position);
            } else {
                // Flat works: every adapter item becomes a product entry by id, and the detail
                // screen opens at position with the device id.
                HomeArtListModel artListModel = new HomeArtListModel();
                List<HomeArtsListItemBean> mList = new ArrayList<>();
                for (int i = 0; i < mDeviceWorkDetailsAdapter.getItemList().size(); i++) {
                    if (i < mDeviceWorkDetailsAdapter.getItemList().size()) {
                        HomeArtsListItemBean itemBean = new HomeArtsListItemBean();
                        itemBean.setType("product");
                        itemBean.setId(mDeviceWorkDetailsAdapter.getItem(i).getId());
                        mList.add(itemBean);
                    }
                }
                artListModel.setList(mList);
                ArtBaseDetailActivity.launch(this, mDeviceId, 21, 1, 20, true, position, artListModel);
            }
        }
    }

    private void jumpDetail(int position) {
        // Builds product entries from mWorkList, the list from the single drawing-list load, in
        // its order, and opens the detail screen at position.
        HomeArtListModel artListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> mList = new ArrayList<>();
        for (int i = 0; i < mWorkList.size(); i++) {
            HomeArtsListItemBean itemBean = new HomeArtsListItemBean();
            itemBean.setType("product");
            itemBean.setId(mWorkList.get(i).getId());
            mList.add(itemBean);
        }
        artListModel.setList(mList);
        ArtBaseDetailActivity.launch(this, 16, true, position, artListModel);
    }
}
