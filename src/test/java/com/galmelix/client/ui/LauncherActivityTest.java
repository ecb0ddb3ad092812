/*
 * Covers the launcher's other branches and two launch-ad cases, building each activity with
 * Robolectric and reading the dialogs and started intents. Cancelling the privacy dialog finishes
 * without starting anything. Matching stored version records send the start to the launch ad. The
 * policy link opens a web page loaded from an asset. The two launch-ad tests run against a local
 * server: one downloads an update and installs it once install permission is granted; the other
 * checks that leaving by back cancels the countdown.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.common.filedownloader.FileDownloader;
import com.common.update.UpdateHelper;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.PopPictureFullBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.StandInServer;

/**
 * The launcher's other branches (the accepted first start is ProgramStartTest): refusing the privacy terms
 * leaves the app; a later start of the same version goes to the launch ad; the terms' policy link opens the
 * policy page shipped with the app. On the launch ad, an update downloaded there is installed once
 * installing packages is granted, and leaving it by back during its countdown opens nothing later.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Built with no intent; `setup` runs create, start and resume, so on a fresh install the
     * privacy dialog is already showing.
     */
    private LauncherActivity start() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void rejectingThePrivacyTermsLeavesTheApp() {
        LauncherActivity activity = start();
        // Cancel on the privacy dialog; its result is handled after the looper is idled.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // No intent is queued, so refusing started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLaterStartOfTheSameVersionGoesToTheLaunchAd() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher's prefs and LocalDao are both given version 1; with these matching records
        // the start goes straight to the launch ad instead of the terms.
        app.getSharedPreferences(LauncherActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(LauncherActivity.KEY_VERSION_CODE, 1).commit();
        LocalDao.getInstance().saveCurrentVersions(1);

        LauncherActivity activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePrivacyTermsPolicyLinkOpensThePolicyPage() throws Exception {
        LauncherActivity activity = start();
        // The link must be both showing and non-empty, so a hidden or blank link fails before it
        // is clicked.
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.btn_previcy);
        assertTrue(link.isShown() && link.getText().length() > 0);
        link.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationAgreementActivity.class.getName(), intent.getComponent().getClassName());
        AuthenticationAgreementActivity page = Robolectric.buildActivity(AuthenticationAgreementActivity.class, intent)
                .setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The page loads the URL in Constant.APP_SECURITY_H5. The asset check below confirms the
        // shipped file is the privacy policy.
        assertEquals(Constant.APP_SECURITY_H5, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("www/security_h5.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
        // The page's next button is expected to carry the jpush_ok_txt string.
        assertEquals(page.getString(R.string.jpush_ok_txt), ((Button) page.findViewById(R.id.btn_next)).getText().toString());
    }

    @Test
    public void anUpdateFromTheLaunchAdIsInstalledOnceInstallingIsGranted() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        try {
            System.setProperty("galmelix.host", server.baseUrl());
            // The device id is set as the app sets it at start, before any request is made.
            Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
            // Seeds the APK bytes and an update reply whose `url` points back at them, so the
            // download stays on the local server.
            server.seedFile("files/update.apk", "apk-bytes".getBytes());
            server.seed("ig-rs/sys/apkUpdate.action", "{\"url\":\"" + server.baseUrl() + "files/update.apk\","
                    + "\"title\":\"新版本\",\"version\":\"2.1.0\",\"force\":\"0\",\"pattern\":\"2\"}");
            FileDownloader.init(RuntimeEnvironment.getApplication());
            // A static, reset so that the wait for status 2 below cannot pass on a value left by
            // an earlier test.
            UpdateHelper.downloadStatus = 0;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                    .putExtra("popPictureFullBean", new PopPictureFullBean());
            SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
            // Polls up to 200 × 50 ms = 10 s for the update dialog, idling the looper so the reply
            // is handled.
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.update_ok).performClick();
            // Waits up to 10 s for downloadStatus 2, which the test takes as the download being
            // done.
            for (int i = 0; i < 200 && UpdateHelper.downloadStatus != 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The download is done but installing is not allowed yet; the user then grants it.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            // Calls the result handler directly with request code 10003 and a grant, as the system
            // would after the user allows installs.
            activity.onRequestPermissionsResult(10003, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    new int[]{PackageManager.PERMISSION_GRANTED});

            // The install intent is read from the application rather than the activity, and is
            // recognised by the APK MIME type.
            Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertNotNull(install);
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            System.clearProperty("galmelix.host");
            server.stop();
        }
    }

    @Test
    public void backDuringTheLaunchAdCountdownOpensNothingLater() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        try {
            System.setProperty("galmelix.host", server.baseUrl());
            Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
            PopPictureFullBean ad = new PopPictureFullBean();
            // A 3-second countdown, inside the 5 s the clock is advanced below.
            ad.setAutoSkipTime("3");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class)
                    .putExtra("popPictureFullBean", ad);
            ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
            SplashAdActivity activity = controller.get();

            activity.onBackPressed();
            // The activity runs through pause, stop and destroy, as leaving by back would.
            controller.pause().stop().destroy();
            // Advancing 5 s lets the 3-second countdown end; a timer still running would queue the
            // next screen here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            System.clearProperty("galmelix.host");
            server.stop();
        }
    }
}
