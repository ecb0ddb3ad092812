/*
 * Routes app start-up. On first run it waits for the privacy dialog, storing the current version
 * code on agreement or finishing on refusal. After that, a version that differs from the one
 * LocalDao saved goes to the guide screen. Otherwise it goes to the splash ad screen, passing the
 * first downloaded ad if there is one. The activity finishes itself once routed or refused.
 */
package com.galmelix.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galmelix.client.bean.newbean.PopPictureFullBean;
import com.galmelix.client.cms.ui.custom.CmsDialog;
import com.galmelix.client.dao.LocalDao;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * 启动页：首次启动先同意隐私政策，新版本进入引导页，否则进入开屏广告（无广告时直接进首页）
 */
public class LauncherActivity extends AppCompatActivity {
    /**
     * 记录同意隐私政策时的版本号，0 表示尚未同意
     */
    public static final String PREFS_NAME = "launcher_prefs";
    public static final String KEY_VERSION_CODE = "version_code";
    /**
     * 上传作品前的个人创作协议
     */
    public static final String SP_NAME = "igallery_sp";
    public static final String UPLOAD_AGREEMENT_KEY = "upload_agreement";

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, which means the policy has not been agreed yet.
        if (preferences.getInt(KEY_VERSION_CODE, 0) == 0) {
            // The first lambda is the refusal, which closes this screen; the second agrees,
            // records the version and continues.
            new CmsDialog(this).previcyDialog(dialog -> {
                dialog.dismiss();
                finish();
                return Unit.INSTANCE;
            }, dialog -> {
                dialog.dismiss();
                preferences.edit().putInt(KEY_VERSION_CODE, getVersionCode()).apply();
                next();
                return Unit.INSTANCE;
            });
        } else {
            next();
        }
    }

    private void next() {
        if (LocalDao.getInstance().getSaveVersion() != getVersionCode()) {
            startActivity(new Intent(this, LauncherGuiderActivity.class));
        } else {
            SplashAdActivity.launch(this, getDownloadedAd());
        }
        finish();
    }

    /**
     * 首页上次下载的全屏广告中，图片已下载完成的第一张
     */
    private PopPictureFullBean getDownloadedAd() {
        List<PopPictureFullBean> list = LocalDao.getInstance().getDataList("popPictureFullList", PopPictureFullBean.class);
        // Picks the first entry whose file exists on disk; entries with no path or a deleted file
        // are skipped, and null means no ad.
        for (PopPictureFullBean bean : list) {
            if (bean.getFilePath() != null && new File(bean.getFilePath()).exists()) {
                return bean;
            }
        }
        return null;
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 1 when the package cannot be found.
            return 1;
        }
    }
}
