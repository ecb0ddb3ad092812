/*
 * Base for swipe-back activities. Each instance is registered in CommonActivityManager under its
 * simple class name on create and removed on destroy. It also shares helpers for status bar
 * styling, toasts, exception reporting and a single progress dialog. The progress field holds at
 * most one ProgressHUD: each show method dismisses the previous one first, hideDialog and
 * onDestroy release it, and every handleException overload closes it after reporting. getResources
 * forces the font scale back to its default, and findView caches lookups in mViews, which onCreate
 * creates.
 */
package com.galmelix.client.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.galmelix.client.thirdparty.swipeback.SwipeBackLayout;
import com.galmelix.client.thirdparty.swipeback.app.SwipeBackActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.thirdparty.view.loading.ProgressHUD;
import com.galmelix.client.util.HandleExceptionUtil;
import com.galmelix.client.util.HideSoftKeyboardUtil;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public abstract class CommonBaseActivity extends SwipeBackActivity implements View.OnClickListener{

    private SwipeBackLayout mSwipeBackLayout;
    //加入activity map缓存中的key
    protected String TAG;
    private SparseArray<View> mViews;
    protected Activity mActivity;
    protected ProgressHUD progress;
    protected int screenWidth;
    protected int screenHight;
    protected int statusBarHeight = 0;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        mViews = new SparseArray<>();
        //获取子引用的类名
        TAG = getClass().getSimpleName();
        Logger.YMM().e("TAG", "TAG =" + TAG);
        // The key is the simple class name, the same TAG that onDestroy passes to removeActicity.
        CommonActivityManager.addActicity(TAG,this);
        screenWidth = ScreenUtil.getScreenWidth(this);
        screenHight = ScreenUtil.getScreenHeight(this);

        //初始化滑动布局
        mSwipeBackLayout = getSwipeBackLayout();
        //设置左侧
        mSwipeBackLayout.setEdgeTrackingEnabled(1);
    }

    /**
     * 设置状态栏颜色
     * @param dark true 表示 白色背景下用，false表示黑色背景下用
     */
    protected void setStatusBar(boolean dark) {
        // KitKat only (API 19 and 20): the status bar is made translucent, and the first content
        // child's top padding is set by hand. When dark, content lies under the bar with zero top
        // padding; otherwise the padding equals the status bar height, so content starts below the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(0);
            }

            ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = contentView.getChildAt(0);
            if (mChildView != null) {
                if (dark) {
                    mChildView.setPadding(mChildView.getPaddingLeft(), 0,
                            mChildView.getPaddingRight(), mChildView.getPaddingBottom());
                } else {
                    int statusHeight = getStatusBarHeight(this);
                    Logger.YMM().e("haitian" ,"statusHeight=" + statusHeight);
                    mChildView.setPadding(mChildView.getPaddingLeft(), statusHeight,
                            mChildView.getPaddingRight(), mChildView.getPaddingBottom());
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // From Lollipop on, the window draws the bar itself. Dark clears the translucent flag
            // and sets a transparent color with only LAYOUT_STABLE; otherwise the bar is black and
            // the UI flags are cleared.
            if (dark) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 设置状态栏颜色
                window.setStatusBarColor(getResources().getColor(R.color.transparent)); // 设置状态栏颜色
                // 设置系统状态栏处于可见状态
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {

                window.setStatusBarColor(getResources().getColor(R.color.black)); // 设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 设置状态栏颜色
                window.getDecorView().setSystemUiVisibility(0);
            }

        }
    }
    /**
     * @Description 获得状态栏的高度
     */
    protected int getStatusBarHeight(Activity context) {
        // A statusBarHeight of 0 means the height has not been looked up yet. If the platform
        // dimen is not found (resourceId 0), the lookup repeats on each call and 0 is returned.
        if (statusBarHeight == 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;

    }

    /**
     * Shows the no-network toast and returns false when offline, so a caller can bail out with one
     * check.
     */
    protected boolean netJudge() {
        if (NetUtil.isNetworkAvailable(this)) {
            return true;
        }
        else {
            this.showToast(R.string.common_net_not_availabe);
            return false;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (progress != null) {
            progress.dismiss();
        }
        progress = null;
        CommonActivityManager.removeActicity(TAG);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1) {
            getResources();//还原字体
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Whenever fontScale is not 1, the resources are updated with a Configuration whose every
     * field is at its default, not only fontScale. Example: a system scale of 1.3 is back to 1 on
     * the next call.
     */
    @Override public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//如果不恢复默认可能会导致其他APP收到影响
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public void onClick(View v) {

    }
    public <E extends View> void setOnclick(E view) {
        view.setOnClickListener(this);
    }

    /**
     * Lookups are cached by id. A null result is stored too, but get then returns null again, so a
     * missing view is searched for on each call. The cast is unchecked, so the type the caller
     * assigns to must match the real view.
     */
    public <E extends View> E findView(int resId) {
        View view = mViews.get(resId);
        if (view == null) {
            view = findViewById(resId);
            mViews.put(resId, view);
        }
        return (E) view;
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * 展示toast
     */
    public Toast showToast(int text) {
        return ToastUtils.showToast(text);
    }

    protected void showToast(String text, Boolean forceUpdate) {
        if (forceUpdate) {
            ToastUtils.showToast(text);
        } else {
            ToastUtils.showToast(text);
        }
    }

    /**
     * Each overload passes this activity to HandleExceptionUtil and then closes the progress
     * dialog, so a failed request does not leave the spinner on screen.
     */
    public void handleException(Throwable ex) {
        HandleExceptionUtil.handleException(ex, this);
        hideDialog();
    }

    public void handleException(Throwable ex, boolean isTipRequestTimeOut) {
        HandleExceptionUtil.handleException(ex, isTipRequestTimeOut, this);
        hideDialog();
    }

    public void handleException(Throwable ex, String requestTag) {
        HandleExceptionUtil.handleException(ex, requestTag, this);
        hideDialog();
    }

    /**
     * Ignored while the activity is finishing. The old dialog is dismissed first, and true is
     * passed where showDialogNotCanDismiss passes false.
     */
    public void showDialog(String text) {
        if (isFinishing()) {
            return;
        }
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, text, true);
    }


    public void showDialog() {
        if (isFinishing()) {
            return;
        }
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        progress = ProgressHUD.show(this, "", true);
    }


    /**
     * Dismisses only when the dialog is showing and prints any exception from dismiss instead of
     * rethrowing it. The field is cleared in every case.
     */
    public void hideDialog() {
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        progress = null;
    }

    /**
     * Unlike showDialog, the old dialog is dismissed before the finishing check, so calling this
     * on a finishing activity still clears it.
     */
    public void showDialogNotCanDismiss(String text) {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        if (isFinishing()) {
            return;
        }
        progress = ProgressHUD.show(this, text, false);
    }

    /**
     * False when there is no dialog or the activity is finishing.
     */
    public boolean isDialogShow() {
        if (progress != null && !isFinishing()) {
            return progress.isShowing();
        }
        return false;
    }

    /**
     * 隐藏虚拟键盘
     */
    protected void hideSoftKeyBoard(View view){
        // The view is only checked for null; the keyboard is hidden through the activity, not
        // through the given view.
        if(null != view){
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
        }

    }

}
