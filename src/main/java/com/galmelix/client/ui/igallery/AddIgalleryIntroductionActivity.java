/*
 * Guides the user into adding a device: the screen shows an intro with an add button and a skip
 * text in the title bar, and the add button leads to ScanActivity once camera access is granted.
 * The "from" extra, read once in initContentView, decides where skip and back go: the register
 * flow moves on to label selection, and any other source goes through openMain. The screen stays
 * registered on EventBus from initContentView until onDestroy, and it closes itself when a
 * non-null IGalleryEquipmentBean event arrives.
 */
package com.galmelix.client.ui.igallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    添加物格设备的引导页面

 */
public class AddIgalleryIntroductionActivity extends IGalleryBaseActivity {

    /**
     * Compared with the "from" extra, which callers set through launch(Activity, String) to mark
     * the register flow; it changes where skip and back lead.
     */
    public final static String FROM_REGISTER = "Register";
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;
    private ImageView igalleryAddIntroudctionIv;
    private TextView igalleryAddIntroudctionTv;
    private Button toAddBtn;
    private String fromSource;

    /**
     * Starts the screen with no "from" extra, so fromSource stays null and skip or back never take
     * the register path.
     */
    public static void launch(Activity context) {
        Intent it = new Intent(context, AddIgalleryIntroductionActivity.class);
        context.startActivity(it);
    }

    public static void launch(Activity context, String from) {
        Intent it = new Intent(context, AddIgalleryIntroductionActivity.class);
        it.putExtra("from", from);
        context.startActivity(it);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_igallery_introduction_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏蔽手势
        getSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.igallery_add_title_txt);
        // Paired with the unregister in onDestroy, so addGalleryProcess can receive events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        fromSource = getIntent().getStringExtra("from");
        // With the left button hidden, the ways out are the skip text, the system back press
        // handled in onBackPressed, or the finish triggered by an equipment event.
        btnLeft.setVisibility(View.GONE);
        igalleryAddIntroudctionIv = (ImageView) findView(R.id.igallery_add_introudction_iv);
        igalleryAddIntroudctionTv = (TextView) findView(R.id.igallery_add_introudction_tv);
        toAddBtn = (Button) findView(R.id.btnAdd);

        topTitleView.setVisibility(View.VISIBLE);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.skip_over_to_next_page_txt);
    }

    @Override
    protected void setContentListener() {
        toAddBtn.setOnClickListener(this);
        btnRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == toAddBtn) {
            addIGalleryProcess();
        } else if (v == btnRightText) {
            // Skip only moves on with a stored account id; an empty or null id (TextUtils.isEmpty
            // covers both) goes to openLogin instead.
            if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                jumpToNext();
            } else {
                openLogin();
            }

        } else if (v == btnLeft) {
            // Acts only for the register flow, doing the same as onBackPressed does there.
            if (FROM_REGISTER.equals(fromSource)) {
                jumpToNext();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * On Android 6.0 and later there are three outcomes. If the camera is already granted, the
     * scanner starts at once. If it is denied and the system advises a rationale, a dialog offers
     * to open this app's details page in system settings. Otherwise the permission is requested,
     * and the answer arrives in onRequestPermissionsResult. Below 6.0 the permission is granted at
     * install, so the scanner is launched directly.
     */
    private void addIGalleryProcess() {

        Logger.YMM().e("haitian", "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int i = PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            boolean showCamera = i != PackageManager.PERMISSION_GRANTED;
            Logger.YMM().e("haitian", "i =" + i + " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            String ROM = Build.MODEL;
            if (showCamera) {
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                if (shouldShowRequestPermissionRationale) {
                    new AlertDialog.Builder(mActivity).setMessage(getString(R.string.check_carmer_permission_failed_txt)).setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到应用详情设置页
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton(R.string.jpush_cancel_txt, null).create().show();

                } else {
                    //尝试申请权限
                    String[] permissions = {Manifest.permission.CAMERA};
                    requestPermissions(permissions, REQUEST_CODE_ASK_PREMISSIONS);
                }
            } else {
                // Uses the same arguments as the other two scanner launches, so every route into
                // scanning opens it the same way.
                ScanActivity.launch(mActivity, 17, "");
            }
        } else {
            ScanActivity.launch(mActivity, 17, "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base screen answers the same code with its photo picker, so this camera request
        // does not go on to it.
        if (requestCode != REQUEST_CODE_ASK_PREMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Launches the scanner only when the single camera entry was granted; an empty result
        // array or a denial leaves the screen as it is, with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScanActivity.launch(mActivity, 17, "");
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event, so finish() runs on the UI thread;
     * any non-null IGalleryEquipmentBean closes this guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addGalleryProcess(IGalleryEquipmentBean iGalleryEquipmentBean) {

        if (iGalleryEquipmentBean != null) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        if (FROM_REGISTER.equals(fromSource)) {
            jumpToNext();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * From the register flow it opens FavouriteLableSelectActivity with sourceF set to 1 and
     * finishes this screen, so back does not return here; from any other source it calls openMain.
     */
    private void jumpToNext() {
        if (FROM_REGISTER.equals(fromSource)) {
            Intent intent = new Intent(mActivity, FavouriteLableSelectActivity.class);
            intent.putExtra("sourceF", 1);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else {
            openMain();
        }

    }

}
