/*
 * Requests Android runtime permissions for one activity and reports the outcome by calling the
 * activity's own annotated methods through reflection. attachActivity must run first: it stores
 * the activity and adds a headless PEState fragment whose lifecycle callbacks drive mCurrentState.
 * The host activity must forward its permission results to handlePermissionsResult and its
 * activity results to handleActivityResult. A refusal can lead to an immediate second request, to
 * a custom or default tips dialog, or to the app's system settings page, whose return comes back
 * through handleActivityResult to check again.
 */
package com.galmelix.hzx.pesdk.core.permission;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.galmelix.hzx.pesdk.core.exception.PEIllegalArgumentException;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnDenied;
import com.galmelix.hzx.pesdk.core.permission.annotation.OnGranted;
import com.galmelix.hzx.pesdk.core.permission.dialog.SweetTipsDialog;
import com.galmelix.hzx.pesdk.core.utils.PELog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PEPerManager {

    /**
     * Set by attachActivity and cleared when the fragment detaches; requests, dialogs and
     * reflective callbacks all go through it.
     */
    private Activity activity;

    /**
     * Last array passed to checkAndRequestPermissions, kept so the settings return and the default
     * dialog's dismissal can request the same set again, and so callMatchMethod can match
     * annotations against it.
     */
    private String[] mPermissions;

    /**
     * 权限请求标识符 （默认值：17）
     */
    private int PERMISSION_REQUEST_CODE = 17;
    /**
     * startActivity请求标识符 （默认值：18）
     */
    private int ACTIVITY_REQUEST_CODE = 18;

    /**
     * When true, a denial whose permissions all still allow a rationale is requested again at
     * once, and both the settings return and the default dialog's dismissal re-request.
     */
    private boolean isDoubleRequest = true;

    /**
     * Decides only whether a final denial shows a dialog; the denied callback runs either way.
     */
    private boolean isShowCustomDialog = true;

    /**
     * Set through setCustomDialog; destroyDetails drops it only if it is showing at that moment,
     * otherwise it stays set.
     */
    private AlertDialog mCustomDialog;

    private String mSweetTipsMessage;

    /**
     * Built lazily on the first final denial and reused; dropped on detach, so the next activity
     * gets a new one.
     */
    private SweetTipsDialog mDefaultDialog;

    /**
     * PENDING from attach, RUNNING from each resume, DESTROY from detach. It starts at 0, which is
     * none of the PEState constants, so results arriving before the fragment first resumes are
     * ignored.
     */
    private volatile int mCurrentState;


    /**
     * Pause does not change the state, so it stays RUNNING until the next resume or detach, and a
     * result delivered before the next resume is still handled.
     */
    private PELifecycleListener mListener = new PELifecycleListener() {
        @Override
        public void onCreate(int activityCode) {
            mCurrentState = PEState.PENDING;
        }

        @Override
        public void onResume(int activityCode) {
            mCurrentState = PEState.RUNNING;
        }

        @Override
        public void onDestroy(int activityCode) {
            mCurrentState = PEState.DESTROY;
            destroyDetails();
        }

        @Override
        public void onPause(int activityCode) {

        }
    };

    /**
     * Guards the default dialog's dismiss listener: the confirm button clears it so leaving for
     * settings does not also re-request, and handleActivityResult sets it back.
     */
    private boolean isNeedShow = true;

    public PEPerManager() {
        isNeedShow = true;
    }

    /**
     * 将activity添加到生命周期监听器
      * @param activity activity
     */
    public void attachActivity(Activity activity) {
        if (activity == null) {
            throw new PEIllegalArgumentException("Activity can not be null!");
        }
        this.activity = activity;
        FragmentManager manager = activity.getFragmentManager();
        // The fragment is found by tag, so attaching to the same activity twice adds no second
        // fragment. The fragment always gets this manager's listener.
        PEState permState = (PEState) manager.findFragmentByTag("com.galmelix.picture.edit");
        if (permState == null) {
            permState = new PEState();
        }
        if (!permState.isAdded()) {
            // The commit runs later, so the listener set below is already in place when the
            // fragment's onAttach reports onCreate; allowing state loss avoids an exception if the
            // activity has already saved its state.
            manager.beginTransaction().add(permState, "com.galmelix.picture.edit")
                    .commitAllowingStateLoss();
        }
        permState.setLifecycleListener(mListener);
    }

    /**
     * Runs on fragment detach. Afterwards the manager holds no activity and no permissions, so
     * attachActivity must run again before another request.
     */
    private void destroyDetails() {
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
        if (mDefaultDialog != null && mDefaultDialog.isShowing()) {
            mDefaultDialog.dismissDialog();
        }
        mDefaultDialog = null;
        mPermissions = null;
        activity = null;
    }

    /**
     * 使用重载函数，默认检查外部读写权限
     * @return boolean
     */
    public boolean checkAndRequestExternalPermission() {
        // Both storage permissions share one prompt and one result, and a callback fires only if
        // its annotated permission is one of the two.
        return checkAndRequestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 使用重载函数，默认检查camera权限
     * @return boolean
     */
    public boolean checkAndRequestCameraPermission() {
        return checkAndRequestTargetPermission(Manifest.permission.CAMERA);
    }

    /**
     * 使用重载函数，检查目标权限
     * @return boolean
     */
    public boolean checkAndRequestTargetPermission(String targetPermission) {
        return checkAndRequestPermissions(new String[]{targetPermission});
    }

    /**
     * 检查权限并申请
     * @param permissions 权限
     * @return boolean
     */
    public boolean checkAndRequestPermissions(String[] permissions) {
        // Bad input throws before anything is stored, so the previous mPermissions stays.
        if (permissions == null || permissions.length == 0) {
            throw new PEIllegalArgumentException("String array permissions is empty!");
        }
        this.mPermissions = permissions;
        // Below API 23 permissions are granted at install, so true is returned with no check and
        // no callback runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            for (String item : permissions) {
                // Stops at the first permission not granted and asks for the whole array, granted
                // ones included; false means the answer arrives later in handlePermissionsResult.
                // Example: CAMERA granted, RECORD_AUDIO not, so both are requested and false is
                // returned.
                if (activity.checkSelfPermission(item) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                    return false;
                }
            }
        } else {
            PELog.e("手机已经同意这个权限");
        }
        return true;
    }

    /**
     * 处理申请结果
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     */
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes fall through untouched, so the host can forward every result here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            /**
             * 生命周期监听器，防止fragment脱离activity
             */
            if (mCurrentState != PEState.RUNNING) {
                return;
            }
            // Granted only when every entry is granted; one denial out of two takes the denied
            // path.
            if (checkPermissionResult(grantResults)) {
                // 授权成功
                callBackMethod(true);
            } else {
                // 回调权限授权失败方法
                if (shouldShowRequestPermissionRationale(permissions) && isDoubleRequest) {
                    // 二次请求权限
                    checkAndRequestPermissions(permissions);
                } else {
                    // The custom dialog, when set, takes precedence over the
                    // default one. False here suppresses both.
                    if (isShowCustomDialog) {
                        if (mCustomDialog != null) {
                            // 显示自定义警告框
                            if (!mCustomDialog.isShowing()) {
                                mCustomDialog.show();
                            }
                        } else {
                            showDefaultSweetDialog();
                        }
                    }
                }
                // Runs after every denial, including one that was just re-requested or that showed
                // a dialog, so the denied method can be called once per refusal.
                callBackMethod(false);
            }
        }
    }

    /**
     * 处理二次请求返回
     * @param requestCode 请求码
     * @param resultCode 结果代码
     * @param data 数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 若存在二次请求功能，则进入二次请求
         */
        if (requestCode == ACTIVITY_REQUEST_CODE && isDoubleRequest) {
            // After a detach the array is null and nothing is re-requested. isNeedShow is set back
            // so a later dismissal of the default dialog can re-request again.
            if (mPermissions != null) {
                isNeedShow = true;
                checkAndRequestPermissions(mPermissions);
            }
        }
    }

    /**
     * If the dialog is already showing, nothing is reset. Otherwise cancel only dismisses, and the
     * dismiss listener then re-requests while isNeedShow is true. Confirm clears isNeedShow and
     * opens this app's system settings page with ACTIVITY_REQUEST_CODE, so the return reaches
     * handleActivityResult.
     */
    private void showDefaultSweetDialog() {
        if (mDefaultDialog == null) {
            mDefaultDialog = new SweetTipsDialog(activity);
        }
        if (mDefaultDialog.isShowing()) {
            return;
        }
        // An empty message keeps the dialog's own text.
        if (!TextUtils.isEmpty(mSweetTipsMessage)) {
            mDefaultDialog.setTipString(mSweetTipsMessage);
        }
        mDefaultDialog.showDialog();
        mDefaultDialog.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDefaultDialog.dismissDialog();
            }
        });
        mDefaultDialog.setConfirmBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNeedShow = false;
                mDefaultDialog.dismissDialog();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
            }
        });
        // The dialog is cancelable, so the cancel button, the back key and an outside touch all
        // end here.
        mDefaultDialog.setOnDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isNeedShow) {
                    if (mPermissions != null && mPermissions.length > 0 && isDoubleRequest) {
                        // 二次请求权限
                        checkAndRequestPermissions(mPermissions);
                    }
                }
            }
        });
    }

    /**
     * True only when every non-empty permission still allows a rationale; the first false ends the
     * loop. Empty strings are skipped, so an array holding only empty strings gives true.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        boolean res = true;
        for (String item : permissions) {
            if (!TextUtils.isEmpty(item)) {
                // 返回false表示不需要再展示请求理由（如已勾选不再询问）
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, item)) {
                    return false;
                }
            }
        }
        return res;
    }

    /**
     * An empty grantResults array gives true.
     */
    private boolean checkPermissionResult(int[] grantResults) {
        boolean res = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * getMethods lists public methods, inherited ones included, in no set order. The loop returns
     * after the first method carrying the wanted annotation, whether or not its permission
     * matches, so at most one method is called.
     */
    private void callBackMethod(boolean isGranted) {
        if (mCurrentState != PEState.RUNNING || activity == null) {
            return;
        }
        Method[] methods = activity.getClass().getMethods();
        for (Method method : methods) {
            if (isGranted) {
                OnGranted onGranted = method.getAnnotation(OnGranted.class);
                if (onGranted != null) {
                    callMatchMethod(onGranted.permission(), method);
                    return;
                }
            } else {
                OnDenied onDenied = method.getAnnotation(OnDenied.class);
                if (onDenied != null) {
                    callMatchMethod(onDenied.permission(), method);
                    return;
                }
            }
        }
    }

    private void callMatchMethod(String annotationPer, Method targetMethod) {
        if (TextUtils.isEmpty(annotationPer) || mPermissions == null) {
            return;
        }
        boolean callFlag = false;
        for (String item : mPermissions) {
            if (annotationPer.equals(item)) {
                callFlag = true;
                break;
            }
        }
        if (callFlag) {
            try {
                targetMethod.invoke(activity);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDoubleRequest(boolean isDoubleRequest) {
        this.isDoubleRequest = isDoubleRequest;
    }

    public void setWarmTipsDialogEnable(boolean isShowCustomDialog) {
        this.isShowCustomDialog = isShowCustomDialog;
    }

    public void setCustomDialog(AlertDialog mDialog) {
        this.mCustomDialog = mDialog;
    }

    /**
     * Null or empty messages are ignored, so a message once set cannot be cleared here.
     */
    public void setDefaultSweetTips(String message) {
        if (!TextUtils.isEmpty(message)) {
            mSweetTipsMessage = message;
        }
    }

}
