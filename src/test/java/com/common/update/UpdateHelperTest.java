/*
 * Drives UpdateHelper against a local server that serves APK bytes for paths ending in .apk and
 * 404 for the rest. The launch-screen answers are seen through FinishBean events, recorded by a
 * listener registered on the default EventBus. Download progress is seen through the static
 * UpdateHelper.downloadStatus, which waitFor polls. The first test covers dialog, download and
 * installer. The second covers a failed download and its notification.
 */
package com.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.common.filedownloader.FileDownloader;
import com.common.update.pojo.FinishBean;
import com.common.update.pojo.UpdateInfo;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.AppUpdate;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The version the server offers is shown in the update dialog; "later" tells the launch screen
 * "cancel"; "update" tells it "ok", downloads the package and opens the installer once installing
 * is allowed. A failed download leaves status -1 and a retry notification.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {
    private static final byte[] APK = "apk-bytes".getBytes();
    private HttpServer server;
    private String baseUrl;
    private Activity activity;
    /**
     * Base tags of every FinishBean posted while the listener is registered, in order.
     */
    private final List<String> events = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void onFinish(FinishBean bean) {
            events.add(bean.getBaseTag());
        }
    }

    /**
     * The same instance must be passed to register and unregister.
     */
    private final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".apk");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(APK);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileDownloader.init(activity);
        EventBus.getDefault().register(listener);
        // downloadStatus is static and outlives a test; without this reset a value of 2 or -1 left
        // by another test would end waitFor at once.
        UpdateHelper.downloadStatus = 0;
    }

    @After
    public void tearDown() {
        // Unregistering keeps events posted after this test from reaching this listener.
        EventBus.getDefault().unregister(listener);
        server.stop(0);
    }

    private UpdateInfo offer(String file, String force) {
        AppUpdate update = new AppUpdate();
        update.setUrl(baseUrl + file);
        update.setTitle("新版本");
        update.setVersion("2.1.0");
        update.setContent("修复问题");
        update.setForce(force);
        // Pattern "2" is read back by UpdateInfo as the number 2, as asserted in the first test.
        update.setPattern("2");
        return new UpdateInfo(update);
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper between checks; the caller
     * asserts the status afterwards.
     */
    private void waitFor(int status) throws InterruptedException {
        for (int i = 0; i < 500 && UpdateHelper.downloadStatus != status; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void laterThenUpdateDownloadsAndInstalls() throws Exception {
        final List<String> asked = new ArrayList<>();
        UpdateHelper helper = new UpdateHelper.Builder(activity).withOInstall(new UpdateHelper.AndroidOInstall() {
            @Override
            public void androidOInstallPermission() {
                asked.add("permission");
            }
        }).build();
        // The name ends in .apk, so the server answers 200 with APK.
        UpdateInfo info = offer("igallery.apk", "0");
        assertEquals(2, info.getPattern());

        helper.updateInfoToUpdate(info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "cancel" must be the only event after this click, so cancelling posts exactly one.
        dialog.findViewById(R.id.update_cancel).performClick();
        assertEquals("[cancel]", events.toString());

        // Asking again shows a new dialog, which getLatestDialog returns.
        helper.updateInfoToUpdate(info);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_ok).performClick();
        assertEquals("[cancel, ok]", events.toString());
        // Status 2 is the one reached once the download finishes.
        waitFor(2);
        assertEquals(2, UpdateHelper.downloadStatus);
        // Installing packages is not allowed yet: the screen is asked for it.
        assertEquals("[permission]", asked.toString());

        // Only once package installs are allowed does installApk start the installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        helper.installApk();
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is reached through ACTION_VIEW with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadLeavesRetryNotification() throws Exception {
        UpdateHelper helper = new UpdateHelper.Builder(activity).build();
        // "missing.bin" does not end in .apk, so the server answers 404 and the download fails.
        helper.downLoadVideo(offer("missing.bin", "1"));
        waitFor(-1);
        assertEquals(-1, UpdateHelper.downloadStatus);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        // The notification's PendingIntent keeps the intent it sends; its action is the update
        // receiver's.
        Intent retry = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(UpdateNotificationClickReceiver.ACTION, retry.getAction());
    }
}
