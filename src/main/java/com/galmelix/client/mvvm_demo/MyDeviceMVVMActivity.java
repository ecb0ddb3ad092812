/*
 * Lists the user's devices in a two-column grid fed by MyDeviceViewModel and starts the camera
 * scan flow for adding a device. initContentView wires the data binding, registers with EventBus
 * and calls observerDataAndError, which triggers the first load and observes the view model's
 * product list and request-state LiveData. Pull-to-refresh reloads through getProducts("1"), as
 * does every onResume after the first. When a device event arrives tagged now, now_index or tips,
 * a handler opens one of two push screens after three seconds, chosen by the pushFlag extra, and
 * finishes this activity.
 */
package com.galmelix.client.mvvm_demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.IGalleryAddListAdapter;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.databinding.ActivityMyDeviceMvvmBinding;
import com.galmelix.client.mvvm_demo.livedata.observer.BaseMessageObserver;
import com.galmelix.client.mvvm_demo.model.NetMessage;
import com.galmelix.client.mvvm_demo.viewmodel.MyDeviceViewModel;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.ui.igallery.PushWithTipsActivity;
import com.galmelix.client.util.Constant;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Name : MyDeviceMVVMActivity<p>
 * Description : 我的设备列表界面
 */
public class MyDeviceMVVMActivity extends IGalleryBaseActivity {
    /**
     * Copy of the last non-empty list from the view model; both the adapter and the bound-list
     * filter read it.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    /**
     * Request code matched in onRequestPermissionsResult to pick out the camera request.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    private IGalleryAddListAdapter mIGalleryAddListAdapter;
    private ActivityMyDeviceMvvmBinding mdataBinding;
    private MyDeviceViewModel myDeviceViewModel;
    /**
     * Comes from the intent extras of the three-argument launch; after the one-argument launch,
     * getStringExtra leaves it null.
     */
    private String pushFlag;
    private IGalleryWorksPushBean pushBean;

    /**
     * Lets onResume skip its first call, since observerDataAndError has already loaded the list;
     * later resumes reload it.
     */
    private boolean isFirst = true;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyDeviceMVVMActivity.class));
    }

    /**
     * The extras are read back in initContentView under the same keys, and the bean is read with
     * getSerializableExtra.
     */
    public static void launch(Activity activity, String pushFlag, IGalleryWorksPushBean iGalleryWorksPushBean) {
        Intent intent = new Intent(activity, MyDeviceMVVMActivity.class);
        intent.putExtra("pushFlag", pushFlag);
        intent.putExtra("pushBean", iGalleryWorksPushBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_device_mvvm;
    }

    @Override
    protected void initContentView() {
        // The base class inflates getContentViewId() into contentContainer, so the binding
        // attaches to that layout's root, the parent of addLayout, rather than inflating its own.
        mdataBinding = ActivityMyDeviceMvvmBinding.bind((View) contentContainer.findViewById(R.id.addLayout).getParent());
        // Scoped to this activity, so the same view model instance is returned while the activity
        // lives, including across a configuration change.
        myDeviceViewModel = ViewModelProviders.of(this).get(MyDeviceViewModel.class);
        // Registered here and unregistered in onDestroy; addGalleryProcess receives events only
        // between the two calls.
        EventBus.getDefault().register(this);
        pushFlag = getIntent().getStringExtra("pushFlag");
        pushBean = (IGalleryWorksPushBean) getIntent().getSerializableExtra("pushBean");
        tvTitle.setText(getString(R.string.my_equipment));
        // connectBlue stays hidden, and gets this activity as click listener, only when
        // Constant.DEBUG equals "release".
        if (Constant.DEBUG.equals("release")) {
            mdataBinding.connectBlue.setVisibility(View.VISIBLE);
            mdataBinding.connectBlue.setOnClickListener(this);
        }
        mdataBinding.addLayout.setOnClickListener(this);
        mdataBinding.galleryBg.setOnClickListener(this);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.doubt);
        btnRight.setOnClickListener(this);
        mdataBinding.recyclerview.setLayoutManager(new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false));
        mdataBinding.recyclerview.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mIGalleryAddListAdapter = new IGalleryAddListAdapter(mActivity);
        mdataBinding.recyclerview.setAdapter(mIGalleryAddListAdapter);
        // Only pull-down refresh is enabled; load-more and over-scroll are off.
        mdataBinding.refreshLayout.setEnableLoadmore(false);
        mdataBinding.refreshLayout.setEnableOverScroll(false);
        mdataBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mdataBinding.refreshLayout.finishLoadmore();
                // Reloads the list; the refresh animation is stopped in onAfter of the getMessage1
                // observer.
                myDeviceViewModel.getProducts("1");
            }
        });
        observerDataAndError();
    }

    private void observerDataAndError() {
        // This call also performs the first load. It comes first because it sets the repository
        // that getMessage and getMessage1 read.
        LiveData<List<IGalleryEquipmentBean>> products = myDeviceViewModel.getProducts("1");
        myDeviceViewModel.getMessage().observe(this, new Observer<NetMessage>() {
            @Override
            public void onChanged(@Nullable NetMessage netMessage) {
                performNetState(netMessage);
            }
        });
        // For each request, onBefore shows a blocking dialog, and onAfter hides it and stops both
        // refresh animations.
        myDeviceViewModel.getMessage1().observe(this, new BaseMessageObserver() {
            @Override
            public void onBefore() {
                showDialogNotCanDismiss("");
            }

            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onAfter() {
                hideDialog();
                mdataBinding.refreshLayout.finishLoadmore();
                mdataBinding.refreshLayout.finishRefreshing();
            }
        });
        // A null or empty list hides the list and shows galleryBg, which is clickable.
        products.observe(this, new Observer<List<IGalleryEquipmentBean>>() {
            @Override
            public void onChanged(@Nullable List<IGalleryEquipmentBean> equipmentBeans) {
                if (equipmentBeans != null && equipmentBeans.size() > 0) {
                    updateRecyclerData(equipmentBeans);
                } else {
                    mdataBinding.refreshLayout.setVisibility(View.GONE);
                    mdataBinding.galleryBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Swaps in the new items, shows the grid in place of galleryBg and publishes the filtered
     * bound list to the application.
     */
    private void updateRecyclerData(List<IGalleryEquipmentBean> equipmentBeans) {
        mEquipmentList.clear();
        mEquipmentList.addAll(equipmentBeans);
        mdataBinding.galleryBg.setVisibility(View.GONE);
        mdataBinding.refreshLayout.setVisibility(View.VISIBLE);
        mIGalleryAddListAdapter.setItemList(mEquipmentList);
        // Leaves out status 2 and 3; for example, statuses 1, 3, 5 give a bound list holding the
        // items with 1 and 5.
        List<IGalleryEquipmentBean> list = new ArrayList<>();
        for (IGalleryEquipmentBean bean : mEquipmentList) {
            if (bean.getStatus() != 2 && bean.getStatus() != 3) {
                list.add(bean);
            }
        }
        IGalleryApplication.getInstance().setEquBindList(list);
    }

    /**
     * Runs on the main thread for each posted IGalleryEquipmentBean; a null event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(IGalleryEquipmentBean bean) {
        if (bean != null) {
            mdataBinding.refreshLayout.startRefresh();
            // Example: tag "now_index" schedules message 0 in 3000 ms; any other tag only
            // refreshes and stays on this screen.
            if ("now".equals(bean.getBaseTag()) || "now_index".equals(bean.getBaseTag()) || "tips".equals(bean.getBaseTag())) {
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    @Deprecated
    private void performNetState(NetMessage netMessage) {
        netMessage.getBefore();
        netMessage.getAfter();
        netMessage.getException();
    }

    /**
     * Ignores the message contents; any message opens the push screen with pushBean and closes
     * this activity. A pushFlag of "tips" picks PushWithTipsActivity with the bean's plate and
     * small image; any other value picks IGalleryWorksPushActivity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ("tips".equals(pushFlag)) {
                PushWithTipsActivity.launch(MyDeviceMVVMActivity.this, pushBean, pushBean.getPlate(), pushBean.getWorkImgSmall());
            } else {
                IGalleryWorksPushActivity.launch(MyDeviceMVVMActivity.this, pushBean);
            }
            MyDeviceMVVMActivity.this.finish();
        }
    };

    /**
     * Opens the scanner once camera access is granted.
     */
    private void addIGalleryProcess() {
        // Before Android 6.0 permissions are granted at install time, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean cameraPermission = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            String cp = Build.MODEL;
            if (cameraPermission) {
                // After an earlier refusal, the user is offered the app's settings page instead of
                // a new request; otherwise the system dialog is shown and its answer arrives in
                // onRequestPermissionsResult.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.check_carmer_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package URI with this app's name opens its details page in
                                    // Settings.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create().show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                ScanActivity.launch(mActivity, 16, pushFlag);
            }
        } else {
            ScanActivity.launch(mActivity, 16, pushFlag);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PREMISSIONS:
                // An empty result array, as for a cancelled request, shows nothing; a grant opens
                // nothing either, so the user taps again to scan.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {  //拒绝
                    new AlertDialog.Builder(MyDeviceMVVMActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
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
                break;

            default:
                break;
        }

    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the add row and the empty-state background start the same add flow; other ids get
        // no handling in this method beyond super.onClick.
        if (v.getId() == R.id.addLayout || v.getId() == R.id.galleryBg) {
            addIGalleryProcess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            myDeviceViewModel.getProducts("1");
        }
    }
}
