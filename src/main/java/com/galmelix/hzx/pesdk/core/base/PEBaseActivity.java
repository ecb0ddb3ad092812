/*
 * Gives its subclasses a fixed onCreate sequence: a subclass pre-layout hook, swipe-back setup,
 * the shared base layout, the subclass layout inflated into its container, creation of the
 * permission manager, and finally the subclass view setup. It also offers a single progress
 * dialog, window status and navigation bar settings, toasts, keyboard hiding and exception
 * handling. Permission and activity results reach the permission manager only after
 * bindActivityWithPermission has run.
 */
package com.galmelix.hzx.pesdk.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.permission.PEPerManager;
import com.galmelix.hzx.pesdk.core.utils.PEHandleExceptionUtil;
import com.galmelix.hzx.pesdk.core.utils.ToastUtils;
import com.galmelix.hzx.pesdk.core.utils.statusbar.NavigationBarUtil;
import com.galmelix.hzx.pesdk.core.utils.statusbar.SystemStatusManager;
import com.galmelix.hzx.pesdk.core.utils.swipeback.SwipeBackActivityHelper;
import com.galmelix.hzx.pesdk.core.utils.swipeback.SwipeBackLayout;
import com.galmelix.hzx.pesdk.core.utils.swipeback.Utils;
import com.galmelix.hzx.pesdk.utils.ProgressHUD;

/**
 * function：BaseActivity
 */
public abstract class PEBaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate has set the base layout and looked it up.
     */
    protected LinearLayout contentContainer;
    private SwipeBackActivityHelper mHelper;
    /**
     * Defaults to true; setupSwipeBackLayout applies it to the gesture.
     */
    private boolean backFinishEnable = true;

    /**
     * Holds at most one dialog at a time.
     */
    protected ProgressHUD progress;
    protected void showDialog() {
        // A finishing activity gets no new dialog.
        if (isFinishing()) return;
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, "", false);
    }
    /**
     * A dismiss failure is printed and ignored, and the reference is cleared in every case.
     */
    protected void hideDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progress = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This hook runs before any layout is set, so window setup such as initWindow can be done
        // here.
        initConfigBeforeLayout();
        // The helper must exist before setBackFinishEnable or getSwipeBackLayout is called, which
        // happens inside this step.
        setupSwipeBackLayout();
        setContentView(R.layout.pe_activity_base_pe_layout);
        contentContainer = (LinearLayout) findViewById(R.id.content_layout);
        // attachContent needs contentContainer, so it must follow the findViewById lookup.
        attachContent();
        loadPermissionManager();
        // Runs last, so subclass views and the permission manager already exist.
        initContentView();
    }

    protected abstract void initConfigBeforeLayout();

    protected abstract int getContentLayout();

    protected abstract void initContentView();


    private PEPerManager mPermissionManager;
    /**
     * Becomes true only in bindActivityWithPermission, and it gates the forwarding of results to
     * the manager.
     */
    private boolean isAttachSubActivity = false;//标记为未绑定

    private void loadPermissionManager() {
        mPermissionManager = new PEPerManager();
    }

    protected void bindActivityWithPermission(Activity activity) {
        if (mPermissionManager != null) {
            mPermissionManager.attachActivity(activity);
            isAttachSubActivity = true;
        }
    }

    /**
     * loadPermissionManager already ran in onCreate, so this usually returns that manager
     * unchanged and binds nothing. subActivity is bound only when the manager was null and nothing
     * had been bound yet.
     */
    protected PEPerManager getPermissionManager(Activity subActivity) {
        if (mPermissionManager == null) {
            mPermissionManager = new PEPerManager();
            if (!isAttachSubActivity) {
                bindActivityWithPermission(subActivity);
            }
        }
        return mPermissionManager;
    }

    private void attachContent() {
        View view = LayoutInflater.from(this).inflate(getContentLayout(), contentContainer, false);
        // The inflated view is given match_parent for both width and height before it is added.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.addView(view);
    }

    /**
     * @param enable true is enable,false is disable
     */

    protected void setBackFinishEnable(boolean enable) {
        // Depends on mHelper, so it only works after setupSwipeBackLayout has run.
        backFinishEnable = enable;
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs after the superclass has finished onPostCreate.
        mHelper.onPostCreate();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    /**
     * 后退一个activty，默认为开启
     * Scroll out contentView and finish the activity
     */
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    private void setupSwipeBackLayout() {
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(1);
        // Applies the default value true, which turns the swipe gesture on.
        setBackFinishEnable(backFinishEnable);
    }

    /**
     * @param isTransparent        是否透明状态栏，目的为是否沉浸到状态栏中
     * @param hideNavigationBar 是否隐藏底部导航栏
     */
    protected void initWindow(boolean isTransparent, boolean hideNavigationBar) {
        if (isTransparent) {//透明状态栏
            SystemStatusManager manager = new SystemStatusManager(this);
            manager.setTranslucentStatus(0);
        }
        if (hideNavigationBar) {//隐藏底部导航栏
            NavigationBarUtil.hideBottomUIMenu(this);
        }
    }

    /**
     * 显示简单的吐司消息的方法
     *
     * @param msg 字符提示信息
     */
    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    protected void showToast(int stringId) {
        ToastUtils.showToast(stringId);
    }

    protected void handleException(Throwable e) {
        PEHandleExceptionUtil.handleException(e, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only when an activity has been bound through
        // bindActivityWithPermission.
        if (mPermissionManager != null && isAttachSubActivity) {//权限管理器
            mPermissionManager.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPermissionManager != null && isAttachSubActivity) {//权限管理器
            mPermissionManager.handleActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 隐藏系统输入法
     */
    protected void hideSoftKeyBoard(View view) {
        // A null view is ignored, and the keyboard is hidden only when the input method manager
        // reports itself active.
        if (view != null) {
            // 获得相应view的context用于获取系统输出法的控制权
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }
}
