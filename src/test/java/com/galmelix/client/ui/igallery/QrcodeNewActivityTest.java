/*
 * Exercises the scanner screen under Robolectric against a local stub server whose base URL the
 * app reads from the galmelix.host system property. Each test first opens a plain host activity
 * and asks the scanner's own launch helper to start it, then builds the scanner from the intent
 * that was recorded. The camera is skipped: a decoded result goes straight into onScanResult.
 * Because the lookup answers off the main thread, each test then polls, idling the main looper
 * between sleeps, until the effect it checks has appeared. The device id and signed-in user set in
 * setUp are static or persisted state shared by both tests.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.equipment.EquipmentAddActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The older device scanner: a code read from the camera is looked up with ig-rs/equ/isBluetooth,
 * and a frame without Bluetooth set-up goes to the add screen under its code; the scanner closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class QrcodeNewActivityTest {
    /**
     * Scanned text in the first test; it is also the macId the stub answer echoes back.
     */
    private static final String CODE = "AA:BB:CC:00:00:03";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The stub server is started from the shared seed file; each test overrides single paths
        // with seed().
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // The device id lives in a static field that the app fills at start-up; no launch screen
        // runs here, so it is filled before the scanner can send anything.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        // A stored user and account id let the scanner run as a signed-in user.
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so a later test class does not resolve the host of a
        // server that is gone.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void aScannedFrameGoesToTheAddScreen() throws Exception {
        // The answer marks a new device with bluetooth "0", the case that leads to the add screen
        // rather than a Bluetooth set-up.
        server.seed("ig-rs/equ/isBluetooth", "{\"isNew\":1,\"bluetooth\":\"0\",\"macId\":\"" + CODE + "\"}");
        // A bare host activity records the scanner's start intent, so the extras passed by
        // startActivity reach the built scanner unchanged.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        QrcodeNewActivity.startActivity(list, QrcodeNewActivity.FROME_CODE_MYIGALLERYLISTACTIVITY);
        QrcodeNewActivity scan = Robolectric.buildActivity(QrcodeNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // A Result carries only the text and format; raw bytes, points and the bitmap argument are
        // null because nothing here reads a camera frame.
        scan.onScanResult(new Result(CODE, null, null, BarcodeFormat.QR_CODE), null);
        Intent next = null;
        // Up to 100 rounds of 50 ms, about five seconds; if nothing starts in that time, next
        // stays null and the test fails at the class-name assertion.
        for (int i = 0; i < 100 && (next = shadowOf(scan).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(CODE, server.last("ig-rs/equ/isBluetooth").param("macId"));
        assertEquals(EquipmentAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScannedTextThatIsNotUrlEncodedIsLookedUpAsRead() throws Exception {
        // The trailing bare percent sign is not valid URL encoding, so any attempt to decode it
        // would fail or alter the text.
        String text = "https://shop.example/sale?off=50%";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        QrcodeNewActivity.startActivity(list, QrcodeNewActivity.FROME_CODE_MYIGALLERYLISTACTIVITY);
        QrcodeNewActivity scan = Robolectric.buildActivity(QrcodeNewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        scan.onScanResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // No answer is seeded for this path; only the outgoing request matters, so the loop waits
        // for it to be recorded rather than for a started screen.
        for (int i = 0; i < 100 && server.last("ig-rs/equ/isBluetooth") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The macId sent must equal the scanned text character for character.
        assertEquals(text, server.last("ig-rs/equ/isBluetooth").param("macId"));
    }
}
