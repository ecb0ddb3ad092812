/*
 * Runs SettingsActivity under Robolectric against a local StandInServer and checks the parent
 * assistant row for an E2 frame. setUp fills the shared state the screen reads: the host system
 * property, the device id, the saved user and account, the current equipment bean and the E2 flag.
 * It also seeds the get and update answers. The test waits for the switch state to be fetched,
 * checks the row is shown and off, taps it, then waits for the switch to turn on. It finally
 * checks the value sent and the flag stored for the frame's MAC. tearDown clears the property and
 * stops the server.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.e2.bean.EquipmentUserBean;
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
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The parent assistant switch in the settings of an E2 account: its state comes from
 * /educate-service/switch/getParentAssistantSwitch and a tap sends the new state to
 * /educate-service/switch/updateParentAssistantSwitch, stored for the default E2 frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class SettingsParentAssistantTest {
    /**
     * A new server is started for each test, and its address is taken from baseUrl() rather than
     * fixed.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The app's requests are aimed at this server through the galmelix.host property; tearDown
        // clears it so later tests don't inherit it.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // User 10001 is saved both as the current user and as the account id, so requests are made
        // as this member.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        e2.title = "LivingRoomFrame";
        e2.bindType = 1;
        // The MAC set here is the key the last assertion uses to read the stored assistant flag.
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        IGalleryApplication.getInstance().setE2Envir(true);
        // The push key the settings read from the manifest's meta-data (JPUSH_APPKEY; named in the report for the manifest).
        Bundle meta = new Bundle();
        meta.putString("JPUSH_APPKEY", "stand-in");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = meta;
        // The get answer is 0, which the test expects to show as an unchecked switch; the update
        // answer is true, so the tap succeeds.
        server.seed("educate-service/switch/getParentAssistantSwitch", 0);
        server.seed("educate-service/switch/updateParentAssistantSwitch", true);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each pass so
     * posted callbacks run; on timeout it returns quietly and the next assertion fails instead.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theAssistantIsTurnedOnForTheDefaultE2Frame() throws Exception {
        SettingsActivity act = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        await(() -> server.last("educate-service/switch/getParentAssistantSwitch") != null);
        // One more idle after the request is recorded, so the main-thread callback that applies
        // the answer has run before the view checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, act.findViewById(R.id.e2_parent_helper_view).getVisibility());
        // The expected label carries the frame title cut to its first eight characters:
        // "LivingRoomFrame" becomes "LivingRo".
        assertEquals("E2(LivingRo)家长管理", ((TextView) act.findViewById(R.id.tv_show_parent_helper)).getText().toString());
        CompoundButton sw = act.findViewById(R.id.switch_show_parent_helper_page);
        assertFalse(sw.isChecked());

        // The click goes to the frame around the switch, not to the switch itself.
        act.findViewById(R.id.fl_show_parent_helper_page).performClick();
        await(sw::isChecked);
        // Turning the assistant on is sent as the string "1".
        assertEquals("1", server.last("educate-service/switch/updateParentAssistantSwitch").param("value"));
        // The new state is stored per frame, keyed by the MAC set in setUp.
        assertTrue(UserInfoUtil.getInstance().getParentManagerPageShow("E2-MAC-01"));
    }
}
