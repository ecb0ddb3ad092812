/*
 * Shows the apps known for the default device MAC id and lets the user start an install from the
 * list. Each resume starts the pull-to-refresh layout, whose refresh listener calls
 * getAppListData, and a successful response refills the dataList that the adapter was given in
 * initData. Tapping a row goes through listItemClick: status 1 opens a confirm dialog whose
 * confirm button calls updateAppStatus, which sends an install command and reloads the list when
 * the server answers true. Any other status opens the detail screen. The message text doubles as
 * an empty or error notice and as a retry button.
 */
package com.galmelix.client.e2.appmanage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.databinding.ActivityAppManageListBinding;
import com.galmelix.client.e2.bean.E2AppDetailInfoBean;
import com.galmelix.client.e2.bean.E2AppInfoBean;
import com.galmelix.client.e2.bean.E2AppInfoBeanList;
import com.galmelix.client.e2.http.E2GetAppListApi;
import com.galmelix.client.e2.http.E2UpdateAppStatusApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class AppManageListActivity extends IGalleryBaseActivity {

    private E2AppListAdapter mE2AppListAdapter;
    private ActivityAppManageListBinding binding;
    /**
     * This one instance is handed to the adapter in initData and refilled in place by
     * getAppListData, so the activity and adapter share the same list.
     */
    private E2AppInfoBeanList dataList = new E2AppInfoBeanList();


    @Override
    protected void initContentView() {
        setStatusLightMode();
        binding = ActivityAppManageListBinding.bind(contentContainer.findViewById(R.id.appContainView));
        topTitleView.setVisibility(View.GONE);
        // Only pull-to-refresh is used here, and each refresh reloads the whole list.
        binding.apptflayout.setEnableLoadmore(false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_manage_list;
    }

    @Override
    protected void setContentListener() {
        binding.apptflayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                binding.apptflayout.finishLoadmore();
                getAppListData();
            }
        });
        binding.ivBack.setOnClickListener(v -> finish());
        // Tapping the empty or error message starts a refresh, which acts as a retry.
        binding.msgTv.setOnClickListener(v -> {
            binding.apptflayout.startRefresh();
        });
        binding.apptflayout.setEnableLoadmore(false);
        // initData creates mE2AppListAdapter, which the onSuccess callback of getAppListData uses
        // without a null check.
        initData();
    }

    /**
     * Status 1 is the code the adapter labels as recommended; only those rows offer install, and
     * every other code opens the detail screen.
     */
    private void listItemClick(E2AppInfoBean bean) {
        if (bean.appStatus != 1) {
            AppManageDetailActivity.launchActivity(this,bean);
        }else {
            showInstallDialog(bean);
        }
    }

    private E2AppListAdapter.E2AppItemListener mItemListener = bean -> listItemClick(bean);

    /**
     * Confirm sends the install command through updateAppStatus; close does nothing, so the row
     * keeps its status.
     */
    private void showInstallDialog(E2AppInfoBean e2AppItemBean){
        E2DeviceInstallAppConfirmDialog deviceInstallAppConfirmDialog = new E2DeviceInstallAppConfirmDialog(mActivity);
        deviceInstallAppConfirmDialog.setClickListener(new E2DeviceInstallAppConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                updateAppStatus(e2AppItemBean);
            }

            @Override
            public void onClose() {

            }
        });
        deviceInstallAppConfirmDialog.show();
    }

    private void initData() {
        binding.ryApps.setLayoutManager(new LinearLayoutManager(this));
        mE2AppListAdapter = new E2AppListAdapter(this);
        mE2AppListAdapter.setItemList(dataList);
        mE2AppListAdapter.setE2AppItemListener(mItemListener);
        binding.ryApps.setAdapter(mE2AppListAdapter);
    }


    /**
     * The text is always set, but it is shown only when dataList is empty: after a failed reload
     * with 3 items already listed, the old items stay visible and the message stays hidden.
     */
    private void updateUiDisp(int id) {
        binding.msgTv.setText(id);
        if (dataList.size() > 0) {
            binding.msgTv.setVisibility(View.GONE);
        } else {
            binding.msgTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list when the user comes back from the detail
        // screen.
        binding.apptflayout.startRefresh();
    }

    private void getAppListData() {
        E2GetAppListApi getAppListApi = new E2GetAppListApi(IGalleryApplication.getInstance().getDefaultMacId());
        HttpEngine.getInstance().doHttpRequest(getAppListApi, new HttpRequestListener<GalleryBaseModel<E2AppInfoBeanList>>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(GalleryBaseModel<E2AppInfoBeanList> model, String msg) {
                E2AppInfoBeanList beanList = model.getData();
                // A null or empty result does not clear dataList, so items from an earlier load
                // remain on screen and updateUiDisp keeps the message hidden for them.
                if (beanList != null && beanList.size() > 0) {
                    dataList.clear();
                    dataList.addAll(beanList);
                    // 刷新数据
                    mE2AppListAdapter.setItemList(dataList);
                    binding.msgTv.setVisibility(View.GONE);
                } else {
                    // 数据为空
                    updateUiDisp(R.string.data_null_refresh);
                }
            }

            @Override
            public void onError(Throwable e) {
                updateUiDisp(R.string.data_null_refresh);
                HandleExceptionUtil.handleException(e, AppManageListActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2AppInfoBeanList> model, String msg) {
                updateUiDisp(R.string.data_null_refresh);
                // Failures pass the response header to the shared handler, while transport errors
                // in onError pass the Throwable.
                HandleExceptionUtil.handleException(model.getResHeader(), AppManageListActivity.this);
            }

            @Override
            public void onAfter() {
                // onAfter runs after success and failure alike, so the refresh indicator is
                // stopped in both cases.
                binding.apptflayout.finishLoadmore();
                binding.apptflayout.finishRefreshing();
            }
        });
    }

    /**
     * The install command is built from the tapped item's id, title, package name and URL plus the
     * default MAC id.
     */
    private void updateAppStatus(E2AppInfoBean bean) {
        E2AppDetailInfoBean e2AppDetailInfoBean = new E2AppDetailInfoBean();
        e2AppDetailInfoBean.command = "install";
        e2AppDetailInfoBean.appId = bean.id;
        e2AppDetailInfoBean.appName = bean.title;
        e2AppDetailInfoBean.packageName = bean.packageName;
        e2AppDetailInfoBean.mac = IGalleryApplication.getInstance().getDefaultMacId();
        e2AppDetailInfoBean.url = bean.url;
        E2UpdateAppStatusApi updateAppStatusApi = new E2UpdateAppStatusApi(e2AppDetailInfoBean);
        HttpEngine.getInstance().doHttpRequest(updateAppStatusApi, new HttpRequestListener<GalleryBaseModel<Boolean>>() {

            @Override
            public void onBefore() {
                // showDialog here and hideDialog in onAfter bracket the request with a progress
                // dialog.
                showDialog();
            }

            @Override
            public void onSuccess(GalleryBaseModel<Boolean> model, String msg) {
                // Boolean.TRUE.equals also covers null data: null or false leaves the list as it
                // is, and only true triggers a reload.
                if (Boolean.TRUE.equals(model.getData())){
                    // 刷新数据
                    getAppListData();
                }
            }

            @Override
            public void onError(Throwable e) {
                HandleExceptionUtil.handleException(e, AppManageListActivity.this);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> model, String msg) {
                HandleExceptionUtil.handleException(model.getResHeader(), AppManageListActivity.this);
            }

            @Override
            public void onAfter() {
                hideDialog();
            }
        });
    }

}
