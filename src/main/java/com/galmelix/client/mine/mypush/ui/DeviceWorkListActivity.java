/*
 * Shows the works pushed to one device as a list fetched from the server, with pull-to-refresh and
 * a select mode for bulk deletion. launch passes the device name and id as extras, which
 * initContentView reads before building the views and requesting the list; onStart requests it
 * again whenever select mode is off. The moreActionBtn turns on select mode, and the back button
 * or the hardware back key turns it off; isSelectMode and isSelectAll hold that state across the
 * click handlers, onKeyDown and changeSelectNum. Deleting goes through a confirm dialog, then a
 * server request, and only after success are the selected items removed from the adapter and the
 * counter recomputed.
 */
package com.galmelix.client.mine.mypush.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.OnDoubleClickListener;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.DeleteProductsApi;
import com.galmelix.client.httpApi.device.GetPushWorkListApi;
import com.galmelix.client.mine.mypush.adapter.DeviceWorkListAdapter;
import com.galmelix.client.mine.mypush.model.FolderDataBean;
import com.galmelix.client.mine.mypush.model.FolderListBean;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialog;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;

public class DeviceWorkListActivity extends IGalleryBaseActivity {
    private RecyclerView mWorkListRV;
    private DeviceWorkListAdapter mDeviceWorkListAdapter;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    private LinearLayout mDeleteBtn;
    private ImageView mBackBtn;
    private ImageView mActionBtn;
    private TextView mSelectAllBtn;
    private ActionSheetDialog mConfirmDialog;
    private TextView mErrorTv;

    private TextView mTitleTv;
    private TextView mNumTv;
    private TextView mSelectTv;
    private TextView mPicTv;

    /**
     * The "name" and "id" keys must match the ones read in initContentView, where both values pass
     * through CommonUtils.getDataNotNull before use.
     */
    public static void launch(Activity activity, String name, String id) {
        Intent intent = new Intent(activity, DeviceWorkListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * isSelectMode controls whether onStart refetches and whether back leaves select mode or
     * finishes the activity; isSelectAll mirrors the icon on the select-all button.
     */
    private boolean isSelectMode = false;
    private boolean isSelectAll = false;

    private String mDeviceName;
    private String mDeviceId;

    /**
     * These hold the parameters of the most recent delete request and are written only in
     * deleteAndUpdate.
     */
    private String mDrawingId = "";
    private String mPid = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_work_list;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is requested again every time the activity becomes visible outside select
        // mode, so returning from another screen shows current data.
        if (!isSelectMode) {
            getSeverData(true);
        }
        isLoadData = true;
    }

    private boolean isLoadData = false;

    @Override
    protected void initContentView() {
        topTitleView.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // The device id read here is sent with every list and delete request and stamped onto
            // each loaded item.
            mDeviceName = CommonUtils.getDataNotNull(intent.getStringExtra("name"));
            mDeviceId = CommonUtils.getDataNotNull(intent.getStringExtra("id"));
        }
        initView();
        isLoadData = false;
        getSeverData(true);
    }

    private void initView() {
        mWorkListRV = rootView.findViewById(R.id.device_works_recycler_view);
        mTwinklingRefreshLayout = rootView.findViewById(R.id.device_works_twinklingRefreshLayout);
        //  获取删除按钮
        mDeleteBtn = rootView.findViewById(R.id.deleteListBtn);
        //  获取返回按钮
        mBackBtn = rootView.findViewById(R.id.backActionBtn);
        //  获取操作按钮
        mActionBtn = rootView.findViewById(R.id.moreActionBtn);
        //  获取全选按钮
        mSelectAllBtn = rootView.findViewById(R.id.selectAllBtn);
        //  获取标题控件
        mTitleTv = rootView.findViewById(R.id.titleTv);
        mNumTv = rootView.findViewById(R.id.numTv);
        mSelectTv = rootView.findViewById(R.id.selectTv);
        mPicTv = rootView.findViewById(R.id.picTv);
        mErrorTv = findViewById(R.id.error_view_tv);

        //  为控件添加事件响应
        mDeleteBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mActionBtn.setOnClickListener(this);
        mSelectAllBtn.setOnClickListener(this);

        //  初始化控件属性
        //  删除按钮不可见
        mDeleteBtn.setVisibility(View.GONE);
        //  标题设置为设备名称
        mTitleTv.setText(mDeviceName);
        changeScanTitleLayout();

        // A single tap on the title does nothing, and a double tap scrolls the list back to its
        // first row.
        mTitleTv.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                if(mWorkListRV != null) {
                    mWorkListRV.smoothScrollToPosition(0);
                }
            }
        }));

        //  分割线相关
        mWorkListRV.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mWorkListRV.setLayoutManager(layoutManager);
        mDeviceWorkListAdapter = new DeviceWorkListAdapter(this);
        mWorkListRV.setAdapter(mDeviceWorkListAdapter);
        // Load-more stays off in every mode, so new data reaches the list only through
        // pull-to-refresh, onStart or the initial request.
        mTwinklingRefreshLayout.setEnableLoadmore(false);
        mTwinklingRefreshLayout.setEnableRefresh(true);

        mTwinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Any load-more animation is closed before the reload so that only one indicator
                // is active.
                mTwinklingRefreshLayout.finishLoadmore();
                getSeverData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mTwinklingRefreshLayout.finishRefreshing();
                boolean networkAvailable = NetUtil.isNetworkAvailable(DeviceWorkListActivity.this);
                if (networkAvailable) {
                    getSeverData(false);
                } else {
                    showToast(R.string.public_loading_net_null_errtxt);
                    mTwinklingRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 改变标题
     */
    private void changeSelectTitleLayout(int selectNum) {
        mActionBtn.setVisibility(View.GONE);
        mSelectAllBtn.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.GONE);
        mNumTv.setVisibility(View.VISIBLE);
        mSelectTv.setVisibility(View.VISIBLE);
        mPicTv.setVisibility(View.VISIBLE);
        mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
        mNumTv.setText(selectNum + "");
    }

    /**
     * Inverse of changeSelectTitleLayout: restores the device title and the action button and
     * hides every selection view.
     */
    private void changeScanTitleLayout() {
        mActionBtn.setVisibility(View.VISIBLE);
        mSelectAllBtn.setVisibility(View.GONE);
        mTitleTv.setVisibility(View.VISIBLE);
        mNumTv.setVisibility(View.GONE);
        mSelectTv.setVisibility(View.GONE);
        mPicTv.setVisibility(View.GONE);
    }

    private ArrayList<FolderListBean> mDataList;

    /**
     * Each of the three callbacks first stops the refresh animation, so a failed request never
     * leaves the spinner running. On success the adapter's contents are replaced in full, not
     * appended to.
     */
    private void getSeverData(boolean isRefresh) {
        GetPushWorkListApi api = new GetPushWorkListApi(mDeviceId);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FolderDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FolderDataBean> galleryBaseModel, String s) {
                mTwinklingRefreshLayout.finishRefreshing();
                FolderDataBean folderDataBean = galleryBaseModel.getData();
                if (folderDataBean != null) {
                    // setSelectMode later iterates this same reference to switch items in or out
                    // of select mode, so it stays null until a response carries data.
                    mDataList = folderDataBean.getFolderList();
                    if (mDataList != null && mDataList.size() > 0) {
                        mErrorTv.setVisibility(View.GONE);
                        for (FolderListBean bean : mDataList) {
                            // Each item is tagged with the device it came from, because the server
                            // list does not set it here.
                            bean.setMacId(mDeviceId);
                        }
                        mDeviceWorkListAdapter.setItemList(mDataList);
                    } else {
                        // An empty list and a missing data object are handled the same way: the
                        // empty-data text is shown and the adapter is cleared.
                        mErrorTv.setVisibility(View.VISIBLE);
                        mErrorTv.setText(R.string.public_loading_data_null);
                        mDeviceWorkListAdapter.clearList();
                    }
                } else {
                    mErrorTv.setVisibility(View.VISIBLE);
                    mErrorTv.setText(R.string.public_loading_data_null);
                    mDeviceWorkListAdapter.clearList();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mTwinklingRefreshLayout.finishRefreshing();
                HandleExceptionUtil.handleException(throwable, DeviceWorkListActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<FolderDataBean> galleryBaseModel, String s) {
                mTwinklingRefreshLayout.finishRefreshing();
                // Server-reported failures are handled through the response header, transport
                // errors through the throwable.
                HandleExceptionUtil.handleException(galleryBaseModel.getResHeader(), DeviceWorkListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backActionBtn:
                // Leaving select mode undoes what moreActionBtn set up: it hides delete,
                // re-enables pull-to-refresh, clears every selection and restores the title bar.
                // The return keeps the activity open.
                if(isSelectMode) {
                    isSelectMode = false;
                    mDeleteBtn.setVisibility(View.GONE);
                    mTwinklingRefreshLayout.setEnableLoadmore(false);
                    mTwinklingRefreshLayout.setEnableRefresh(true);
                    updateSelectAllState(false);
                    changeScanTitleLayout();
                    setSelectMode(isSelectMode);
                    return;
                }
                finish();
                break;
            case R.id.deleteListBtn:
                // Delete is refused while the adapter reports no selected item, so the confirm
                // dialog only opens with something to delete.
                if (!mDeviceWorkListAdapter.isSelect()) {
                    showToast(getString(R.string.select_delete_works_tips));
                    return;
                }
                showConfirmDialog();
                break;
            case R.id.moreActionBtn:
                // Select mode cannot start on an empty list, which keeps the counter and the
                // select-all logic from running with zero items.
                if (mDeviceWorkListAdapter.getItemSize() == 0) {
                    showToast(getString(R.string.no_works_delete));
                    return;
                }
                isSelectMode = true;
                isSelectAll = false;
                mDeleteBtn.setVisibility(View.VISIBLE);
                mTwinklingRefreshLayout.setEnableLoadmore(false);
                // Pull-to-refresh is blocked while selecting, so a reload cannot replace the items
                // the user is choosing among.
                mTwinklingRefreshLayout.setEnableRefresh(false);
                changeSelectTitleLayout(0);
                setSelectMode(isSelectMode);
                break;
            case R.id.selectAllBtn:
                // The flag flips on each tap and the icon follows it. The adapter applies the new
                // state to the items and returns the resulting selected count, which the counter
                // then shows.
                if (isSelectAll) {
                    isSelectAll = false;
                    mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
                } else {
                    isSelectAll = true;
                    mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_true), null, null, null);
                }
                int selectCount = updateSelectAllState(isSelectAll);
                mNumTv.setText(selectCount + "");
                break;
        }
    }


    /**
     * The dialog is built once and reused on later taps; onDestroy releases it.
     */
    private void showConfirmDialog() {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ActionSheetDialog(this).builder()
                    .setTitle(getString(R.string.del_tips))
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.confirm_to_delete), ActionSheetDialog.SheetItemColor.Blue,
                            "#037BFF", new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    deleteAndUpdate();
                                }
                            });
        }
        mConfirmDialog.show();
    }

    /**
     * Public so the selection state can be driven from outside this class; it returns the
     * adapter's count after the change.
     */
    public int updateSelectAllState(boolean selectAll) {
        return mDeviceWorkListAdapter.updateSelectAllState(selectAll);
    }

    /**
     * 设置选择的模式，是否可以进行选择
     *
     * @param isSelectMode
     */
    private void setSelectMode(boolean isSelectMode) {
        if (mDataList == null) {
            return;
        }
        for (FolderListBean bean : mDataList) {
            bean.setSelectMode(isSelectMode);
        }
        mDeviceWorkListAdapter.notifyDataSetChanged();
    }

    /**
     * 改变选中的数量
     */
    public void changeSelectNum() {
        if (mDeviceWorkListAdapter.getItemSize() == 0) {
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
            isSelectAll = false;
            mNumTv.setText("0");
            return;
        }
        int count = mDeviceWorkListAdapter.getSelectedCount();
        mNumTv.setText(count + "");
        if (count == mDeviceWorkListAdapter.getItemSize()) {
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_true), null, null, null);
            isSelectAll = true;
        } else {
            mSelectAllBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_select_false), null, null, null);
            isSelectAll = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isSelectMode) {
                isSelectMode = false;
                changeScanTitleLayout();
                setSelectMode(isSelectMode);
                mDeleteBtn.setVisibility(View.GONE);
                updateSelectAllState(false);

                mTwinklingRefreshLayout.setEnableLoadmore(false);
                mTwinklingRefreshLayout.setEnableRefresh(true);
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
        // The dialog is released and the field nulled so the destroyed activity no longer holds
        // it.
        if (mConfirmDialog != null) {
            mConfirmDialog.release();
        }
        mConfirmDialog = null;
    }

    private void deleteAndUpdate() {
        // The selected ids and the two flags are read from the adapter before the request is sent,
        // so they describe the selection at the moment of confirmation.
        mDrawingId = mDeviceWorkListAdapter.getSelectDrawListId();
        boolean isContainPID = mDeviceWorkListAdapter.containSpecialFolder();
        if (isContainPID) {
            mPid = "0";
        } else {
            mPid = "";
        }
        boolean isContainVID = mDeviceWorkListAdapter.haveVideo();
        // mPid is sent as "0" when the selection contains the special folder. The last
        // argument is "0" when the selection has video, otherwise an empty string.
        DeleteProductsApi api = new DeleteProductsApi(mDeviceId, mDrawingId, mPid, isContainVID ? "0" : "");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<FolderDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<FolderDataBean> canvasOrigModelGalleryBaseModel, String s) {
                // On success the selected works are removed locally instead of being refetched,
                // and changeSelectNum brings the counter and icon in line with what remains.
                // Select mode stays on afterward.
                mDeviceWorkListAdapter.deleteSelectWorks();
                changeSelectNum();
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<FolderDataBean> canvasOrigModelGalleryBaseModel, String s) {
                // A failed delete changes nothing in the adapter, so the selection stays as it
                // was.
                HandleExceptionUtil.handleException(canvasOrigModelGalleryBaseModel.getResHeader(), DeviceWorkListActivity.this);
            }
        });
    }

    /**
     * Shows the empty-data text and removes the adapter's footer if one was added.
     */
    public void showNullDataView() {
        mErrorTv.setVisibility(View.VISIBLE);
        mErrorTv.setText(R.string.public_loading_data_null);
        if(mDeviceWorkListAdapter.getFooterAddedState()) {
            mDeviceWorkListAdapter.addFooter(false);
        }
    }
}
