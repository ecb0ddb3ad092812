/*
 * Drives the E2 parent home fragment against a local HTTP server whose answers are seeded per
 * endpoint path, then checks both the requests the server recorded and what the screen does with
 * the answers. setUp gives each test a signed-in user, a default frame and a device id, and seeds
 * the four share, close, screenshot and switch answers. openParentTab seeds the home answer with
 * the given online flag and adds the fragment to a bare activity. Each test then taps a control
 * and polls, with the main looper idled between waits, until the expected activity, toast, dialog
 * or request appears.
 */
package com.galmelix.client.e2.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.sharescreen.E2ShareScreenVideoActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The parent home of an E2 frame (the parent tab): with the frame online, screen sharing is
 * opened (/educate-service/home/openSharedScreen), its stream watched and closed
 * (/educate-service/home/closeSharedScreen), and a fresh screenshot
 * is asked for (/educate-service/home/noticeScreenshot); an offline frame is asked to be turned on,
 * and its offline reason leads to calling the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class E2ParentManagerFragmentTest {
    /**
     * Fresh per test, and stopped in tearDown so no server outlives its test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports whichever one was chosen.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Must be set before any request is built, because the host setting is what sends every
        // app address to this server.
        System.setProperty("galmelix.host", server.baseUrl());
        // Request headers carry Constant.DEVICEID, which nothing else in this test sets.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // The saved user and account id are the signed-in identity the screen's requests go out
        // under.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // The default frame's mac is the value every test later expects in the mac parameter of
        // each recorded request.
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        IGalleryApplication.getInstance().setE2Envir(true);
        // Each seed fixes the answer for one path; a test can overwrite one afterwards, as the
        // close test does with null.
        server.seed("educate-service/switch/getParentAssistantSwitch", 1);
        server.seed("educate-service/home/openSharedScreen",
                "{\"hdlPlayURL\":\"" + server.baseUrl() + "live/e2.flv\",\"macId\":\"E2-MAC-01\"}");
        server.seed("educate-service/home/noticeScreenshot", true);
        server.seed("educate-service/home/closeSharedScreen", true);
    }

    @After
    public void tearDown() {
        // Cleared before stopping the server so no later test resolves hosts to a dead port.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 s, idling the main looper after each
     * sleep so posted callbacks run; on timeout it returns quietly and the caller's next assertion
     * reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The parent tab as the main screen adds it, once the frame's home data has arrived. */
    private AppCompatActivity openParentTab(int isOnline) throws Exception {
        // The home answer is seeded per call so that isOnline (1 or 0) picks the online or offline
        // layout.
        server.seed("educate-service/home/getParentManageHome", "{\"mac\":\"E2-MAC-01\",\"isOnline\":" + isOnline
                + ",\"shareScreenSwitch\":1,\"appName\":\"绘本\",\"url\":\"" + server.baseUrl() + "files/work1.png\",\"onlineTime\":60,\"offlineTime\":0,\"shutTime\":0}");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The tag and the android.R.id.content container match how the main screen adds this
        // fragment, and commitNow attaches it synchronously so its views can be looked up at once.
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new E2ParentManagerFragment(), "4_E2ParentManagerFragment").commitNow();
        View offline = main.findViewById(R.id.ll_container_offline_device);
        TextView runningApp = main.findViewById(R.id.tv_running_app_name);
        // The running app name shows only after the home answer has been bound, so it marks that
        // loading is done.
        await(() -> "绘本".contentEquals(runningApp.getText()));
        // Online (1) hides the offline container; any other value expects it to be visible.
        assertEquals(isOnline == 1 ? View.GONE : View.VISIBLE, offline.getVisibility());
        assertEquals("E2-MAC-01", server.last("educate-service/home/getParentManageHome").param("mac"));
        return main;
    }

    @Test
    public void sharingTheScreenOfAnOnlineFrameOpensItsStream() throws Exception {
        AppCompatActivity main = openParentTab(1);
        View share = main.findViewById(R.id.tv_share_screen);
        assertEquals(View.VISIBLE, share.getVisibility());

        // Sharing needs the openSharedScreen answer before the video activity starts, hence the
        // wait below.
        share.performClick();
        // A one-slot array lets the lambda store the intent, since getNextStartedActivity removes
        // it from the queue and a captured local cannot be reassigned.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("E2-MAC-01", server.last("educate-service/home/openSharedScreen").param("mac"));
        assertNotNull(next[0]);
        assertEquals(E2ShareScreenVideoActivity.class.getName(), next[0].getComponent().getClassName());
        // The seeded hdlPlayURL must reach the player unchanged as the videoPath extra.
        assertEquals(server.baseUrl() + "live/e2.flv", next[0].getStringExtra("videoPath"));

        // Watching ends with the back button, which closes the sharing on the frame.
        E2ShareScreenVideoActivity stream = Robolectric.buildActivity(E2ShareScreenVideoActivity.class, next[0]).setup().get();
        stream.findViewById(R.id.iv_back).performClick();
        // The activity finishes only after the close request has been answered, so this wait also
        // covers that round trip.
        await(stream::isFinishing);
        assertEquals("E2-MAC-01", server.last("educate-service/home/closeSharedScreen").param("mac"));
    }

    @Test
    public void aCloseAnsweredWithNoResultKeepsTheStreamOpen() throws Exception {
        // A null seed makes the close answer carry no result, which the stream screen treats as a
        // failed close.
        server.seed("educate-service/home/closeSharedScreen", null);
        AppCompatActivity main = openParentTab(1);
        main.findViewById(R.id.tv_share_screen).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(next[0]);

        E2ShareScreenVideoActivity stream = Robolectric.buildActivity(E2ShareScreenVideoActivity.class, next[0]).setup().get();
        stream.findViewById(R.id.iv_back).performClick();
        // Waits for the close-error toast rather than for finishing, since in this case the screen
        // must not finish.
        await(() -> stream.getString(R.string.e2_parent_share_screen_close_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("E2-MAC-01", server.last("educate-service/home/closeSharedScreen").param("mac"));
        assertEquals(stream.getString(R.string.e2_parent_share_screen_close_error), ShadowToast.getTextOfLatestToast());
        // The screen stays open so the viewer is not cut off while the frame may still be sharing.
        assertFalse(stream.isFinishing());
    }

    @Test
    public void aScreenshotIsAskedOfTheFrame() throws Exception {
        AppCompatActivity main = openParentTab(1);
        // The refresh tap is expected to show a dialog while the screenshot request is pending.
        main.findViewById(R.id.iv_refresh_fl).performClick();
        ShadowLooper.idleMainLooper();
        // Done once the request is recorded and the latest dialog has been dismissed, meaning the
        // answer was handled.
        await(() -> server.last("educate-service/home/noticeScreenshot") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("E2-MAC-01", server.last("educate-service/home/noticeScreenshot").param("mac"));
    }

    @Test
    public void anOfflineFrameIsNotShared() throws Exception {
        AppCompatActivity main = openParentTab(0);
        main.findViewById(R.id.tv_share_screen).performClick();
        // One idle delivers the toast; an offline frame never reaches the network, so no wait is
        // needed.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.e2_parent_dialog_parent_please_open), ShadowToast.getTextOfLatestToast());
        // A null last request proves openSharedScreen was never called.
        assertNull(server.last("educate-service/home/openSharedScreen"));
    }

    @Test
    public void theOfflineReasonLeadsToCallingTheService() throws Exception {
        // Granted up front so the tap goes straight to the dial intent with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppCompatActivity main = openParentTab(0);
        main.findViewById(R.id.tv_offline_reason).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        TextView contact = reason.findViewById(R.id.tv_content4);
        // The tappable end of the last line, as the link movement hands the tap to it.
        ClickableSpan[] spans = ((Spanned) contact.getText()).getSpans(0, contact.getText().length(), ClickableSpan.class);
        // Calling onClick directly does what a tap on that span would do through the link
        // movement.
        spans[0].onClick(contact);

        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialler pre-filled with the number rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
