/*
 * Lists the account's bound frames in a two-column grid and leads into adding a new one.
 * getServerData loads the list at start, on pull-to-refresh, on every later onResume and on each
 * IGalleryEquipmentBean event. The result fills mEquipmentList, which the adapter shares, and a
 * filtered copy goes to the application-wide bind list. The add row and the empty background both
 * go through the camera permission check to the scanner with code 16. When the screen was opened
 * with a push bean, a matching event schedules a delayed handler message that opens the push
 * screen and finishes this one.
 */
package com.galmelix.client.ui.igallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryAddListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Name : MyIGalleryListActivity<p>
 * Description : 我的画屏列表（我的设备）。Same screen as mvvm_demo.MyDeviceMVVMActivity, loaded with
 * MyEquipmentListRequestApi as the push screens do.
 */
public class MyIGalleryListActivity extends IGalleryBaseActivity {

    /**
     * Passed to requestPermissions for the camera, and matched again in onRequestPermissionsResult
     * to pick out that answer.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    /**
     * Cleared and refilled in place rather than replaced, because the adapter is handed this same
     * list object.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mGalleryBg;
    private IGalleryAddListAdapter mIGalleryAddListAdapter;
    /**
     * pushFlag and pushBean come only from the three-argument launch; both stay null when the
     * screen is opened any other way.
     */
    private String pushFlag;
    private IGalleryWorksPushBean pushBean;
    /**
     * Lets the first onResume skip a reload, because initContentView has just started one.
     */
    private boolean isFirst = true;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyIGalleryListActivity.class));
    }

    public static void start(Activity activity) {
        // Delegates to launch(Context), so no extras are set and no push follows.
        launch(activity);
    }

    /**
     * Entry from the end of a bind flow (codes 18 and 19).
     */
    public static void launch(Activity activity, int fromCode) {
        Intent intent = new Intent(activity, MyIGalleryListActivity.class);
        intent.putExtra("fromCode", fromCode);
        activity.startActivity(intent);
    }

    /**
     * Entry used when pushing a work with no bound frame: once a frame is added the screen goes on
     * to the push screen ("tips" to PushWithTipsActivity) with the bean.
     */
    public static void launch(Activity activity, String pushFlag, IGalleryWorksPushBean iGalleryWorksPushBean) {
        Intent intent = new Intent(activity, MyIGalleryListActivity.class);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("pushBean", iGalleryWorksPushBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_igallery_list_layout;
    }

    @Override
    protected void initContentView() {
        // Registered before the first load so that add and delete events are not missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        pushFlag = getIntent().getStringExtra("pushFlag");
        // The cast bean is null when the intent carries no "pushBean" extra; the event handler
        // then never schedules the push.
        pushBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("pushBean");
        tvTitle.setText(getString(R.string.my_equipment));
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mGalleryBg = findViewById(R.id.galleryBg);
        findViewById(R.id.addLayout).setOnClickListener(this);
        mGalleryBg.setOnClickListener(this);
        // Two vertical columns; the divider below draws 1 dp lines in colour c2 between items.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mIGalleryAddListAdapter = new IGalleryAddListAdapter(mActivity);
        mRecyclerView.setAdapter(mIGalleryAddListAdapter);
        // Only pull-to-refresh is used, because the whole list arrives in one request.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The refresh starts a new request; onAfter ends both animations when that request
                // completes.
                mRefreshLayout.finishLoadmore();
                getServerData();
            }
        });
        // First load; the onResume that follows is skipped through isFirst.
        getServerData();
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the add row and the empty-state background start the same camera permission and
        // scan flow.
        if (v.getId() == R.id.addLayout || v.getId() == R.id.galleryBg) {
            addIGalleryProcess();
        }
    }

    /**
     * Loads the account's frames. An empty list hides the list and shows galleryBg, which opens the
     * scanner; otherwise the application-wide bind list is rebuilt without frames of status 2 or 3.
     */
    private void getServerData() {
        // The dialog cannot be dismissed by the user and stays up until onAfter hides it.
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi api = new MyEquipmentListRequestApi(UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                // A null data object and a null or empty list both fall through to the empty
                // state.
                List<IGalleryEquipmentBean> equs = model.getData() == null ? null : model.getData().getEqus();
                if (equs != null && equs.size() > 0) {
                    updateRecyclerData(equs);
                } else {
                    // Clears the shared list and the application bind list, so no frame from an
                    // earlier load stays visible or counted.
                    mEquipmentList.clear();
                    mIGalleryAddListAdapter.setItemList(mEquipmentList);
                    IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
                    mRefreshLayout.setVisibility(View.GONE);
                    mGalleryBg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String msg) {
                // A server-side failure is passed on with its response header to the shared error
                // handler.
                HandleExceptionUtil.handleException(model.getResHeader(), MyIGalleryListActivity.this);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the loading dialog and ends any refresh or load-more animation started
                // for this request.
                hideDialog();
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
            }
        });
    }

    /**
     * Copies the frames into the shared list and shows the grid instead of the empty background.
     * The application bind list then receives only the frames whose status is neither 2 nor 3. For
     * example, statuses 1, 2, 3 and 0 leave the frames with 1 and 0 in it.
     */
    private void updateRecyclerData(List<IGalleryEquipmentBean> equipmentBeans) {
        mEquipmentList.clear();
        mEquipmentList.addAll(equipmentBeans);
        mGalleryBg.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mIGalleryAddListAdapter.setItemList(mEquipmentList);
        List<IGalleryEquipmentBean> list = new ArrayList<>();
        for (IGalleryEquipmentBean bean : mEquipmentList) {
            if (bean.getStatus() != 2 && bean.getStatus() != 3) {
                list.add(bean);
            }
        }
        IGalleryApplication.getInstance().setEquBindList(list);
    }

    /**
     * A frame added (EquipmentAddActivity, code 16) or a rejected one deleted (IGalleryAddListAdapter)
     * reloads the list. The tags now, now_index and tips also go on to the push screen after 3000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(IGalleryEquipmentBean bean) {
        // Null events are ignored; any other event reloads the list, whatever its tag.
        if (bean != null) {
            getServerData();
            // The push only goes ahead when the screen was opened with a bean and the tag is one
            // of the three listed; other tags only reload.
            if (pushBean != null && ("now".equals(bean.getBaseTag()) || "now_index".equals(bean.getBaseTag()) || "tips".equals(bean.getBaseTag()))) {
                // Message 0 is posted to the main-looper handler; onDestroy drops it if the screen
                // closes before the delay ends.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Reacts to any message the same way; the only sender posts what 0.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A "tips" flag goes to PushWithTipsActivity with the bean's plate and small image;
            // any other flag, including null, goes to IGalleryWorksPushActivity.
            if ("tips".equals(pushFlag)) {
                PushWithTipsActivity.launch(MyIGalleryListActivity.this, pushBean, pushBean.getPlate(), pushBean.getWorkImgSmall());
            } else {
                IGalleryWorksPushActivity.launch(MyIGalleryListActivity.this, pushBean);
            }
            // Finishing here keeps this list out of the back stack once the push screen opens.
            MyIGalleryListActivity.this.finish();
        }
    };

    /**
     * Opens the scanner (code 16: back here after binding) once camera permission is held.
     */
    private void addIGalleryProcess() {
        // Runtime permissions only exist from API 23, so older devices go straight to the scanner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // A true rationale flag means the camera was refused before, so the settings dialog is
            // shown instead of asking again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showSettingsDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PREMISSIONS);
            }
        } else {
            // Code 16 tells the scanner to come back to this flow after binding; pushFlag is
            // carried along.
            ScanActivity.launch(mActivity, 16, pushFlag);
        }
    }

    private void showSettingsDialog() {
        // The positive button opens this app's system details page, where the camera can be
        // allowed; the negative button only closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.check_carmer_permission_failed_txt)
                .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.jpush_cancel_txt, null)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base screen answers the same code with its photo picker, so this camera request
        // does not go on to it.
        if (requestCode != REQUEST_CODE_ASK_PREMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // An empty result array, as when the request is interrupted, leads to neither the scanner
        // nor the dialog.
        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS && grantResults.length > 0) {
            // Only the camera was requested, so the first result decides.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ScanActivity.launch(mActivity, 16, pushFlag);
            } else {
                showSettingsDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows initContentView's load; each later return reloads the list.
        if (isFirst) {
            isFirst = false;
        } else {
            getServerData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending push message so it cannot start a new screen from a destroyed one.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
