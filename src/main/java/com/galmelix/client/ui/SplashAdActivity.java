/*
 * Shows a full-screen ad image with an optional skip countdown, then moves on to IndexActivity on
 * skip, on a tap, when the countdown ends, or at once when no ad bean arrives. In parallel it asks
 * the server for an app update. The update dialog appears unless it was cancelled earlier today or
 * the server sets force to "1", and showing it stops the countdown. EventBus events from the
 * update dialog and from network changes drive the rest of the flow: cancel records today's date
 * and restarts the countdown, while retry or reconnection resumes a download or queries again. Ad
 * views and clicks are reported through RecordApi, and any failure is ignored.
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galmelix.client.R;

import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.eventbean.NetWorkChangeBusBean;
import com.galmelix.client.bean.newbean.AppUpdate;
import com.galmelix.client.bean.newbean.PopPictureFullBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.browser.RecordApi;
import com.galmelix.client.httpApi.util.UpdateApkApi;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.trackingsdk.beans.track.ClickTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.common.update.UpdateHelper;
import com.common.update.pojo.FinishBean;
import com.common.update.pojo.RetryUpdateBean;
import com.common.update.pojo.UpdateInfo;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.NetUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashAdActivity extends BaseActivity implements UpdateHelper.AndroidOInstall, View.OnClickListener {

    private ImageView splashIv;
    private TextView skipTv;
    private TextView contentTv;
    /**
     * Created on the main thread, so countDownRunnable runs there and may touch skipTv directly.
     */
    private Handler handler = new Handler();
    private int time_temp;//倒计时
    private UpdateInfo updateInfo;
    private PopPictureFullBean popPictureFullBean;
    private UpdateHelper helper;
    /**
     * Seconds parsed from the bean's auto-skip text; it stays 0 when no countdown is configured.
     */
    private int autoSkipTime;

    public static void launch(Context context, PopPictureFullBean popPictureFullBean) {
        Intent i = new Intent(context, SplashAdActivity.class);
        i.putExtra("popPictureFullBean", popPictureFullBean);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_splashad);
        splashIv = (ImageView) findViewById(R.id.splashIv);
        skipTv = (TextView) findViewById(R.id.skipTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        splashIv.setOnClickListener(this);
        skipTv.setOnClickListener(this);
        // initViews may already finish the activity when the bean is missing, but the update check
        // and the report below still run.
        initViews();
        getAppVersion();//检测更新
        // Index 12 is reported on open and 13 on an image tap.
        pushAnalysis(12);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaving by back stops the countdown, so it cannot start IndexActivity afterwards.
        handler.removeCallbacks(countDownRunnable);
    }

    protected void initViews() {
        StatusBarHelper.setImmersible(this);
        popPictureFullBean = (PopPictureFullBean) getIntent().getSerializableExtra("popPictureFullBean");
        // Without an ad to show, it goes straight to IndexActivity and shows nothing.
        if (popPictureFullBean == null) {
            Intent i = new Intent(SplashAdActivity.this, IndexActivity.class);
            startActivity(i);
            finish();
            return;
        } else {
            CommonImageLoader.getLoader(this).load(popPictureFullBean.getFilePath())
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .size(ScreenUtil.getScreenWidth(SplashAdActivity.this), ScreenUtil.getScreenHeight(SplashAdActivity.this))
                    .centerCrop()
                    .display(splashIv);
        }
        // An empty value or "0" disables the countdown, so the ad stays until the user taps or
        // skips.
        if (!TextUtils.isEmpty(popPictureFullBean.getAutoSkipTime()) && !popPictureFullBean.getAutoSkipTime().equals("0")) {
            autoSkipTime = Integer.parseInt(popPictureFullBean.getAutoSkipTime());
            startCountDown();
        }
        contentTv.setText(popPictureFullBean.getContent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.splashIv) {
            pushAnalysis(13);
            // IndexActivity is started before the ad target jump.
            Intent intent = new Intent(SplashAdActivity.this, IndexActivity.class);
            startActivity(intent);
            MyTransHelper.getInstance().jumpByApp(this, popPictureFullBean.getUrlType(), popPictureFullBean.getUrlValue(), popPictureFullBean.getJumpId(), popPictureFullBean.getJumpTitle(), "");
            // Stops the pending tick so it cannot start IndexActivity a second time after this
            // click.
            handler.removeCallbacks(countDownRunnable);
            BoeTracking.trackEvent(new ClickTrackingBean("adDialog_big", 1));
            finish();
        } else if (id == R.id.skipTv) {
            handler.removeCallbacks(countDownRunnable);
            Intent intent2 = new Intent(SplashAdActivity.this, IndexActivity.class);
            startActivity(intent2);

            BoeTracking.trackEvent(new ClickTrackingBean("adDialog_big", 2));
            finish();
        }

    }

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked case with autoSkipTime 3: the first tick shows 3 at once, then 2 and 1 follow
            // a second apart, and the tick at about three seconds finds 0 and leaves.
            if (time_temp <= 0) {
                cancelCountDown();
            } else {
                String text = String.format(getString(R.string.skip_count_down), time_temp);
                skipTv.setText(text);
                time_temp--;
                // Re-posting itself each second keeps the countdown going; removeCallbacks
                // anywhere ends it.
                handler.postDelayed(countDownRunnable, 1000);
            }
        }
    };


    public void startCountDown() {
        // Always restarts from the full configured value, so a countdown resumed after the update
        // dialog starts over rather than continuing.
        time_temp = autoSkipTime;
        handler.post(countDownRunnable);


    }

    public void cancelCountDown() {
        handler.removeCallbacks(countDownRunnable);
        skipTv.setText(R.string.skip_config_setting_text);
        Intent i = new Intent(SplashAdActivity.this, IndexActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 格式化字符串，每20个字符插入一个换行符
     */
    private String formatString(String str) {

        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            // Counts newlines so that none ends up after the last full block: length 45 gives 2,
            // while length 40 gives 40 / 20 - 1 = 1.
            int temp;   //换行符的数量
            if (len <= 20) {
                temp = 0;
            } else if (len % 20 > 0) {
                temp = len / 20;
            } else {
                temp = str.length() / 20 - 1;
            }
            if (temp > 0) {
                for (int i = 0; i < temp; i++) {
                    // Each earlier pass added one character, so the split point shifts by i. For
                    // length 45 the breaks land after original characters 20 and 40.
                    str = str.substring(0, (i + 1) * 20 + i) + "\n" + str.substring((i + 1) * 20 + i, len + i);
                }
                return str;
            }
            return str;
        }
        return str;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void worksDetailsEventProcess(FinishBean b) {

        if (b != null) {
            // "cancel" and "ok" keep the splash open; any other tag finishes it.
            if ("cancel".equals(b.getBaseTag()) || "ok".equals(b.getBaseTag())) {
                if ("cancel".equals(b.getBaseTag())) {
                    String today = DateUtil.getNowDateShort();
                    // Stores today's date, which getAppVersion compares with today to hold back a
                    // non-forced dialog for the rest of the day.
                    LocalDao.getInstance().saveString("update", "update", today);
                    startCountDown();
                }
            } else {
                finish();
            }

        }

    }

    //重新下载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retryUpdate(RetryUpdateBean b) {
        Logger.YMM().e("retry");
        if (NetUtil.isNetworkAvailable(this)) {
            // With status -1 and an update already fetched, downloading resumes directly.
            // Otherwise the version check runs again, which rebuilds updateInfo and helper.
            if (UpdateHelper.downloadStatus == -1 && this.updateInfo != null) {
                helper.downLoadVideo(updateInfo);
            } else {
                getAppVersion();
            }
        } else {
            Toast.makeText(this, R.string.home_time_out_desc_tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkChange(NetWorkChangeBusBean b) {
        if (NetUtil.isNetworkAvailable(this)) {
            if (UpdateHelper.downloadStatus == -1 && this.updateInfo != null) {
                helper.downLoadVideo(updateInfo);
            } else {
                getAppVersion();
            }
        }
    }

    /**
     * Set once the dialog is shown, so later version checks from retry or network events cannot
     * open it a second time in this activity.
     */
    private boolean isShow = false;

    /**
     * 获取版本信息
     */
    private void getAppVersion() {
        int version = -1;
        try {
            PackageInfo packageInfo = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            // If the package lookup fails, version stays -1 and is still sent to the server.
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UpdateApkApi updateApkApi = new UpdateApkApi("android", String.valueOf(version));
        HttpEngine.getInstance().doHttpRequest(updateApkApi, new HttpRequestListener<GalleryBaseModel<AppUpdate>>() {

            @Override
            public void onSuccess(GalleryBaseModel<AppUpdate> resultBaseModel, String fromCache) {
                AppUpdate appUpdate = resultBaseModel.getData();
                // No data or an empty download URL means there is no update, so the countdown
                // carries on.
                if (appUpdate == null || TextUtils.isEmpty(appUpdate.getUrl()))
                    return;
                String update = LocalDao.getInstance().getString("update", "update", "");
                String today = DateUtil.getNowDateShort();
                // Copies only these fields into a new AppUpdate before wrapping it in UpdateInfo.
                AppUpdate appUpdate_ = new AppUpdate();
                appUpdate_.setForce(appUpdate.getForce());
                appUpdate_.setTitle(appUpdate.getTitle());
                appUpdate_.setVersion(appUpdate.getVersion());
                appUpdate_.setContent(appUpdate.getContent());
                appUpdate_.setUrl(appUpdate.getUrl());
                appUpdate_.setBackgroundImage(appUpdate.getBackgroundImage());
                appUpdate_.setButtonBackgroundImage(appUpdate.getButtonBackgroundImage());
                appUpdate_.setPattern(appUpdate.getPattern());

                updateInfo = new UpdateInfo(appUpdate_);
                UpdateHelper.Builder b = new UpdateHelper.Builder(SplashAdActivity.this)
                        .withOInstall(SplashAdActivity.this);

                // helper is rebuilt on every successful check, so retryUpdate and netWorkChange
                // use the one from the latest response.
                helper = b.build();
                // Example: with "2024-05-01" stored and today also "2024-05-01", the dialog is
                // skipped unless force is "1"; on any other day it shows.
                if (!update.equals(today) || "1".equals(appUpdate.getForce())) {
                    if (isShow) {
                        return;
                    }
                    isShow = true;
                    // The countdown is frozen while the dialog is up and resumes only through the
                    // cancel event.
                    handler.removeCallbacks(countDownRunnable);
                    skipTv.setText(R.string.skip_config_setting_text);
                    helper.updateInfoToUpdate(updateInfo);
                }
            }

            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onFailed(GalleryBaseModel<AppUpdate> envelope, String errorMsg) {
                // 网络请求失败
            }


        });

    }

    //请求安装应用的权限
    @Override
    public void androidOInstallPermission() {
        ActivityCompat.requestPermissions(SplashAdActivity.this,
                new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                10003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 10004 triggers installation, and only once a version check has built
        // helper.
        if (requestCode == 10004) {
            if (helper != null) {
                helper.installApk();
            }
        }
    }

    private void pushAnalysis(int index) {
        try {
            // A missing bean or a non-numeric id throws here; the catch below swallows it, so
            // reporting never interrupts the splash.
            RecordApi api = new RecordApi(Long.parseLong(popPictureFullBean.getId()), index);
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {

                @Override
                public void onSuccess(GalleryBaseModel<BaseResponseModel> resultBaseModel, String fromCache) {

                }

                @Override
                public void onError(Throwable error) {

                }

                @Override
                public void onFailed(GalleryBaseModel<BaseResponseModel> envelope, String errorMsg) {

                }
            });
        } catch (Exception e) {
        }
    }

}
