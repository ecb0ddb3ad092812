/*
 * Runs the scan-to-bind-to-choice flow in Robolectric against a local HTTP server started for each
 * test. setUp starts the server and points the app at it through the `galmelix.host` property,
 * stores a signed-in user, seeds the bind reply, builds a bare host activity and re-arms
 * ButterKnife's click guard. `bindThenChoose` walks the notes screen through the bind request to
 * the choice screen and waits for that screen's startup request. Each test then clicks one button
 * and checks the intent that was started next. `await` sleeps and drains the main looper in turns,
 * so work done on other threads can post results that then get run.
 */
package com.galmelix.client.bluetooth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.UserInfoUtil;

import com.common.core.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * After a scanned frame is bound (ig-rs/equ/bundingNew from EquipmentNoteActivity), the user chooses
 * to configure it over Bluetooth (BluetoothConnectActivity with the frame's ids) or to skip; a skip
 * from the frame list goes back to the list. Opening the choice asks for the default E2 frame, whose
 * absence leaves the app out of the E2 environment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class JumpOverActivityTest {
    /**
     * A new server is started for each test and stopped in tearDown. Its `baseUrl()` is the only
     * way the app learns where it listens.
     */
    private StandInServer server;
    /**
     * A plain Activity that only launches the first screen; its shadow records the intent that
     * screen reads.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The server is started before the host property is set and before any screen is built,
        // because every request made below goes to `baseUrl()`.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Cleared again in tearDown, so the address of a stopped server does not carry over into
        // later test classes in the same JVM.
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // The saved user and account id are what the app reads when it builds signed requests.
        // They must exist before the notes screen clicks OK.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // The bind reply is seeded before the notes screen is created, since clicking OK posts to
        // this path and the flow waits for the answer.
        server.seed("ig-rs/equ/bundingNew", "{\"ifSlave\":0,\"ifShare\":0,\"series\":\"E1\"}");
        // `setup()` drives the host to resumed, so it can start activities whose intents the
        // shadow then records.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // ButterKnife's click guard is static and re-armed on the looper of the test that clicked.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Writing true into the private static field lets the first `performClick` of this test go
        // through, whatever state an earlier test left it in.
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so nothing built afterwards in this JVM
        // points at a closed address.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 s in all. It returns quietly on timeout,
     * so the assertions that follow are what report a stuck flow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * `from` is passed through unchanged as the notes screen's from code; test 2 checks it comes
     * back out at 18. The bind assertions run first, so a failing bind is reported here rather
     * than as a missing next screen.
     */
    private JumpOverActivity bindThenChoose(int from) throws Exception {
        EquipmentNoteActivity.startActivity(host, "BOE_AB12", "AABBCC000009", from, "", false, 2);
        // `getNextStartedActivity` removes the intent it returns, so each started intent can be
        // read only once.
        EquipmentNoteActivity note = Robolectric.buildActivity(EquipmentNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.et_equipment_name)).setText("卧室画框");
        note.findViewById(R.id.btn_ok_add).performClick();
        // The notes screen finishing is the sign that the bind round trip has come back, so the
        // bind is read from the server only after this.
        await(note::isFinishing);
        StandInServer.Recorded bind = server.last("ig-rs/equ/bundingNew");
        assertEquals("AABBCC000009", bind.param("macId"));
        assertEquals("卧室画框", bind.param("title"));

        Intent choose = shadowOf(note).getNextStartedActivity();
        assertEquals(JumpOverActivity.class.getName(), choose.getComponent().getClassName());
        JumpOverActivity jump = Robolectric.buildActivity(JumpOverActivity.class, choose).setup().get();
        // This confirms only that the server recorded the default-E2 request. The reply may not
        // have been handled yet; that is why test 2 idles the looper again.
        await(() -> server.last("educate-service/equ/getDefaultE2Equipment") != null);
        return jump;
    }

    @Test
    public void aBoundFrameIsConfiguredOverBluetooth() throws Exception {
        // Config sends the mac id as `id` and the scanned Bluetooth id as `bluetoothId`. For
        // example, "AABBCC000009" and "BOE_AB12" from `bindThenChoose` come back in those two
        // extras.
        JumpOverActivity jump = bindThenChoose(16);
        jump.findViewById(R.id.configBtn).performClick();

        Intent connect = shadowOf(jump).getNextStartedActivity();
        assertEquals(BluetoothConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("AABBCC000009", connect.getStringExtra("id"));
        assertEquals("BOE_AB12", connect.getStringExtra("bluetoothId"));
        assertTrue(jump.isFinishing());
    }

    @Test
    public void skippingFromTheFrameListGoesBackToIt() throws Exception {
        JumpOverActivity jump = bindThenChoose(18);
        // Runs any still-queued handling of the default-E2 reply, so the environment flag reflects
        // that reply. The assertion relies on the seeded reply carrying no default frame.
        ShadowLooper.idleMainLooper();
        assertFalse(IGalleryApplication.getInstance().isE2Envir());
        jump.findViewById(R.id.skipBtn).performClick();

        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals(MyIGalleryListActivity.class.getName(), next.getComponent().getClassName());
        // 18 travels from `bindThenChoose` through the notes and choice screens into the list's
        // `fromCode` extra. The 0 default would show up if the extra were dropped.
        assertEquals(18, next.getIntExtra("fromCode", 0));
    }
}
