/*
 * Shows the equipment of the account from UserInfoUtil as a two-column grid and keeps the
 * application-wide bound list in step with it. Each load goes through getServerData, which shows a
 * blocking dialog and asks HttpEngine for the equipment. On success it either fills the adapter
 * or, when nothing comes back, clears everything and opens a full-screen popup that leads to
 * MyIGalleryListActivity. Both initContentView and onResume start a load, so returning to the
 * screen refetches. The popup is kept in mWindow, which the success path, showBindingDialog and
 * onDestroy each dismiss before it is replaced or dropped.
 */
package com.galmelix.client.mine.mypush.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.mine.mypush.adapter.IGallerDeviceListAdapter;
import com.galmelix.client.thirdparty.view.RecycleViewDivider;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Name : PushDeviceListActivity<p>
 * Description : 推送上屏幕的设备列表
 */
public class PushDeviceListActivity extends IGalleryBaseActivity {

    /**
     * Latest equipment from the server; it is cleared and refilled on each successful load, then
     * handed to the adapter.
     */
    private ArrayList<IGalleryEquipmentBean> mEquipmentList = new ArrayList<>();
    private RecyclerView mDevicesListRecycler;
    private TextView mErrorTv;
    private TextView mPushDeviceListTv;  //上屏幕的列表则显示
    private IGallerDeviceListAdapter mIGalleryAddListAdapter;
    /**
     * Bind prompt popup; it is null until the first empty result and again after onDestroy, so
     * every use checks for null first.
     */
    private PopupWindow mWindow;
    private boolean isLoadData = false;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PushDeviceListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, for example after the bind
        // screen opened from the popup closes, so a newly bound frame replaces the prompt.
        getServerData(true);
        isLoadData = true;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(getString(R.string.my_pushs));
        isLoadData = false;
        mDevicesListRecycler = (RecyclerView) findViewById(R.id.deviceListRecycler);
        mPushDeviceListTv = (TextView) findViewById(R.id.pushDeviceListTv);
        mErrorTv = (TextView) findViewById(R.id.error_view_tv);
        // Two columns scrolling vertically; the divider below is 1 dp converted to pixels, in
        // color c2.
        mDevicesListRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false));
        mDevicesListRecycler.addItemDecoration(new RecycleViewDivider(mActivity, RecyclerView.VERTICAL,
                ScreenUtil.dip2px(this, 1), getResources().getColor(R.color.c2)));
        mIGalleryAddListAdapter = new IGallerDeviceListAdapter(mActivity);
        mDevicesListRecycler.setAdapter(mIGalleryAddListAdapter);
        getServerData(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_device_list;
    }

    @Override
    protected void setContentListener() {

    }
    private void getServerData(final boolean isRefresh) {
        // The user cannot dismiss this dialog; onSuccess and onFailed hide it.
        showDialogNotCanDismiss("");
        MyEquipmentListRequestApi  equipmentListRequestApi = new MyEquipmentListRequestApi( UserInfoUtil.getInstance().getAccountid(), "2");
        HttpEngine.getInstance().doHttpRequest(equipmentListRequestApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> model, String requestMsg) {
                hideDialog();
                mEquipmentList.clear();
                mEquipmentList.addAll(model.getData().getEqus());

                // With frames present, any prompt left from an earlier empty load is closed first.
                if (mEquipmentList.size() > 0) {
                    if (mWindow != null && mWindow.isShowing()){
                        mWindow.dismiss();
                    }
                    mErrorTv.setVisibility(View.GONE);
                    mPushDeviceListTv.setVisibility(View.VISIBLE);
                    mIGalleryAddListAdapter.setItemList(mEquipmentList);
                    // The bound list passed to the application keeps only items whose status is
                    // neither 2 nor 3; for example, statuses 1, 2, 3, 4 leave the items with 1 and
                    // 4.
                    List<IGalleryEquipmentBean> list = new ArrayList<>();
                    for (IGalleryEquipmentBean bean:mEquipmentList) {
                        if (bean.getStatus() != 2 && bean.getStatus() != 3){
                            list.add(bean);
                        }
                    }
                    IGalleryApplication.getInstance().setEquBindList(list);
                } else {
                    // No frames left: the frames listed and bound before are dropped.
                    mIGalleryAddListAdapter.clearList();
                    IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
                    //去绑定弹框; not once the user has left the screen, whose window is gone
                    if (!isFinishing() && !isDestroyed()) {
                        showBindingDialog();
                    }
                }
            }
            @Override
            public void onError(Throwable throwable) {
                handleException(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> model, String requestMsg) {
                hideDialog();
                // The server reported a failure, so the response header is handed to
                // HandleExceptionUtil with this activity.
                HandleExceptionUtil.handleException(model.getResHeader(), PushDeviceListActivity.this);
            }
        });
    }

    private void showBindingDialog() {
        View popView = LayoutInflater.from(this).inflate(R.layout.bind_no_device_tips, null);

        // Closes the earlier popup before mWindow is overwritten, because once the field points
        // elsewhere nothing can dismiss the old one.
        if (mWindow != null && mWindow.isShowing()){
            mWindow.dismiss();
        }
        // A value of -1 is MATCH_PARENT for width and height, so the popup covers the whole
        // window.
        mWindow = new PopupWindow(popView,-1,-1);
        //设置PopupWindow可获得焦点
        mWindow.setFocusable(true);
        //设置空的背景
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the popup do not dismiss it; only the cancel button does.
        mWindow.setOutsideTouchable(false);
        mWindow.setTouchable(true);
        //设置PopupWindow弹出窗体的动画效果
        mWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        Button cancelBtn = popView.findViewById(R.id.cancelBtn);
        Button setBtn = popView.findViewById(R.id.setBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWindow.dismiss();
            }
        });
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open; the reload in onResume on return dismisses it once frames
                // exist.
                MyIGalleryListActivity.launch(mActivity);
            }
        });

        // Anchored to the bottom of the screen with no offset.
        mWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup does not outlive the activity's window; clearing the field
        // makes later null checks skip it.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        mWindow = null;
    }
}
