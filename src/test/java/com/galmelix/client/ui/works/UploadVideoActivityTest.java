/*
 * Drives the video upload screen under Robolectric against a local StandInServer seeded from
 * stubs/server/seed.json. Each test passes the server's address to the app through the
 * galmelix.host system property. setUp saves a logged-in user and a device id before any screen
 * opens, and open() writes a 4096-byte file, launches the screen from the intent the picker's
 * starter fires, and waits until the settings request is logged and its dialog closes. The tests
 * read the requests the server recorded and start UploadIntentService by hand from the intent the
 * activity issued, polling with waitFor, which idles the main looper between checks.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UpLoadCacheUtils;
import com.galmelix.client.util.UploadIntentService;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.galmelix.client.video.bean.VideoBean;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Uploading a picked video: the video screen takes a title, fetches an upload token, hands the
 * video to UploadIntentService, which puts it in OSS and records it as a private video.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {
    /**
     * Started anew for each test, so the requests it recorded belong to that test only; the
     * assertions read them through last() and requests().
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so baseUrl() is only known after start; the
        // property must be set before any screen builds a request.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Saved through UserInfoUtil before any screen opens; the public-video test reads this
        // same user back, changes it and saves it again.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setNike("测试用户");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        // Clears what UpLoadCacheUtils holds so it does not carry into the next test; the property
        // is cleared so no later test reaches a stopped server.
        UpLoadCacheUtils.clearCache();
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 300 times, 50 ms apart, about 15 seconds, and then returns without failing,
     * leaving the caller's asserts to report it; idling the main looper each round runs callbacks
     * posted from network threads, and the last idle runs what the final check left queued.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private UploadVideoActivity open() throws Exception {
        // A 4096-byte file of zeros; its length is what the upload test later matches against the
        // body of the PUT.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sea.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        // Size 4096 matches the written file; the duration "5000" is expected to reach the server
        // as videoDuration "5".
        ImageItem video = new ImageItem(file.getAbsolutePath(), "1920", "1080", 4096);
        video.setVideo(true);
        video.setDuration("5000");
        // A bare Activity is the caller for launchForResult; the intent it fires is captured and
        // used to build the real screen.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        UploadVideoActivity.launchForResult(picker, video);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        UploadVideoActivity activity = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        // the screen first asks for the S3 settings behind a loading dialog
        waitFor(() -> server.last("ig-rs/video/getSConfig") != null && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void aVideoIsUploadedAndRecorded() throws Exception {
        UploadVideoActivity activity = open();

        ((EditText) activity.findViewById(R.id.titleEt)).setText("海边");
        // With a title set, tapping commit makes the screen finish, which is the signal waited for
        // before looking for the service intent.
        activity.findViewById(R.id.commitTv).performClick();
        waitFor(activity::isFinishing);

        // The token request is already logged before the test starts the service, so the screen
        // fetches it itself.
        assertNotNull(server.last("ig-rs/oss/genertateSTS.action"));
        // Robolectric records started services but does not run them, so the intent is taken and
        // UploadIntentService is built and started from it by hand.
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadIntentService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);
        String done = activity.getString(R.string.videoUploadCompleted);
        // Waits until both the record request is logged and the completion toast shows.
        waitFor(() -> server.last("ig-rs/video/upload") != null && done.equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.Recorded recorded = server.last("ig-rs/video/upload");
        assertNotNull(recorded);
        assertEquals("海边", recorded.param("videoName"));
        // The 5000 set in open() arrives as 5.
        assertEquals("5", recorded.param("videoDuration"));
        assertEquals("1", recorded.param("plates"));
        // The file name at the end of the recorded video address ties the record to the bytes the
        // service put.
        String name = recorded.param("video").substring(recorded.param("video").lastIndexOf('/') + 1);
        boolean put = false;
        for (StandInServer.Recorded r : server.requests()) {
            // A match needs method PUT, a path ending in /product/ plus that name, and a body of
            // exactly the 4096 bytes written in open().
            put |= "PUT".equals(r.method) && r.path.endsWith("/product/" + name) && r.body.length == 4096;
        }
        assertTrue(put);
    }

    @Test
    public void theServiceRunsUntilTheVideosPutEnds() throws Exception {
        // The service intent is built directly, without the screen, so its OSS endpoint can be a
        // socket the test controls.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sea.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        VideoBean video = new VideoBean();
        video.setVideoPath(file.getAbsolutePath());
        video.setVideoName("海边");
        UploadIntentService service;
        // Port 0 picks a free port; the socket accepts the connection but never writes a reply, so
        // the put stays open.
        try (ServerSocket oss = new ServerSocket(0)) {
            // an OSS endpoint that takes the put and does not answer it
            AliOSSImageTokenBean.AliOssImageToken token = new AliOSSImageTokenBean.AliOssImageToken();
            token.setAccessKeyId("k");
            token.setAccessKeySecret("s");
            token.setSecurityToken("t");
            token.setBucketName("oss");
            token.setExpiration("2099-01-01 00:00:00");
            // The endpoint sends the service's put to the local socket accepted below.
            token.setEndpoint("http://127.0.0.1:" + oss.getLocalPort());
            Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadIntentService.class);
            upload.putExtra("mAliOssImageToken", token);
            upload.putExtra("videoBean", video);
            service = Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1).get();
            // accept() throws after 10 seconds if the service never connects, so the test fails
            // instead of hanging.
            oss.setSoTimeout(10000);
            try (Socket put = oss.accept()) {
                // The connection is held open with no answer for 500 ms, and the service must
                // still be running.
                Thread.sleep(500);
                assertFalse(shadowOf(service).isStoppedBySelf());
            }
        }
        // the put breaks off: the service stops
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aPublicVideoWithNoDescriptionIsSentWithTheNicknameDescription() throws Exception {
        // Changes the saved user's authens to "2" and saves it before open(), so the screen starts
        // with the changed user.
        UserBean user = UserInfoUtil.getInstance().getCacheUser();
        user.setAuthens("2");
        UserInfoUtil.getInstance().saveUser(user);
        UploadVideoActivity activity = open();

        // No description is entered; the expected videoDesc is the nickname saved in setUp
        // followed by the R.string.sVideoDesc text.
        activity.findViewById(R.id.publicLl).performClick();
        ((EditText) activity.findViewById(R.id.titleEt)).setText("海边");
        activity.findViewById(R.id.commitTv).performClick();
        waitFor(activity::isFinishing);
        Intent upload = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(UploadIntentService.class, upload).create().startCommand(0, 1);
        waitFor(() -> server.last("ig-rs/video/upload") != null);

        StandInServer.Recorded recorded = server.last("ig-rs/video/upload");
        assertNotNull(recorded);
        assertEquals("测试用户" + activity.getString(R.string.sVideoDesc), recorded.param("videoDesc"));
    }

    @Test
    public void thePublicChoiceShowsItsBoxBeforeAnyTap() throws Exception {
        UploadVideoActivity activity = open();
        android.view.View box = activity.findViewById(R.id.publicIv);
        // Checks that the box is laid out with a nonzero size, not just present in the view tree.
        assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
    }

    @Test
    public void noPushRowWhenTheS3SettingsFail() throws Exception {
        // Replaces the seeded reply for the settings request with a failure; open() still returns
        // because its wait only needs the request logged and the dialog closed.
        server.seedRaw("GET /ig-rs/video/getSConfig", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"稍后再试\"}}");
        UploadVideoActivity activity = open();
        // The message from the failed reply is shown as a toast, and the s3Ll row stays hidden.
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.s3Ll).isShown());
    }
}
