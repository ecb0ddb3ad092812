/*
 * Demonstrates the permission framework on a test screen. During content setup it binds the
 * activity, sets the manager's tip text, enables the warm-tips dialog and double request, then
 * asks for the camera permission and logs what that call returns. The two annotated methods show a
 * toast for camera grant or denial, and tapping the text view also shows a toast.
 */
package com.galmelix.hzx.pesdk.core.permission.test;

import android.Manifest;
import android.view.View;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.core.permission.PEPerManager;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnDenied;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnGranted;
import com.galmelix.hzx.pesdk.core.utils.PELog;

public class TestActivity2 extends PEBaseActivity {

    PEPerManager mPeManager;

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_test2;
    }

    @Override
    protected void initContentView() {
        bindActivityWithPermission(this);
        // All configuration below runs before the request call, so it is already in place when the
        // camera request is made.
        mPeManager = getPermissionManager(this);
        mPeManager.setDefaultSweetTips("应用需要相机权限，请同意");
        mPeManager.setWarmTipsDialogEnable(true);
        mPeManager.setDoubleRequest(true);
        PELog.e("请求结果为："+mPeManager.checkAndRequestCameraPermission());

        findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("点击了第二个Activity的TextView");
            }
        });
    }


    @OnGranted(permission = Manifest.permission.CAMERA)
    public void agree(){
        showToast("同意了相机权限");
    }

    @OnDenied(permission = Manifest.permission.CAMERA)
    public void refuse(){
        showToast("拒绝了相机权限");
    }

    @Override
    protected void initConfigBeforeLayout() {

    }
}
