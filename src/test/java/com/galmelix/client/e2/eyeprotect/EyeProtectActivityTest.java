/*
 * Checks the E2 eye protection screen against a StandInServer seeded with settings for frame
 * E2-MAC-01: protection on, useTime 2, restTime 15 and a notice text. Each test builds
 * EyeProtectActivity directly and waits for the notice text to appear, which shows the settings
 * have loaded. One test reseeds the switch off and checks that the settings area stays hidden
 * until the top switch is tapped. The other two commit and check the request and the success
 * toast, including when the save is answered with no data.
 */
package com.galmelix.client.e2.eyeprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * E2 eye protection: the page shows the default frame's settings (home/getEyeCareSettings) and
 * sends the edited ones for that frame (home/updateEyeCareSettings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class EyeProtectActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        // eyeSwitch 1 is the on state, which the commit test expects back unchanged.
        server.seed("educate-service/home/getEyeCareSettings",
                "{\"eyeFlg\":1,\"eyeSwitch\":1,\"canClose\":0,\"prompt\":1,\"useTime\":2,\"restTime\":15,\"noticeContent\":\"休息一下\"}");
        server.seed("educate-service/home/updateEyeCareSettings", true);
    }

    @After
    public void tearDown() {
        // Cleared so this server's address does not carry into other tests.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times at 50 ms, idling the main looper each time so answers are applied; it
     * returns silently on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void eyeProtectionOffShowsNoSettingsUntilSwitchedOn() throws Exception {
        // Seeded again before the screen opens, so this test loads eyeSwitch 2 instead of setUp's
        // 1.
        server.seed("educate-service/home/getEyeCareSettings",
                "{\"eyeFlg\":1,\"eyeSwitch\":2,\"canClose\":0,\"prompt\":1,\"useTime\":2,\"restTime\":15,\"noticeContent\":\"休息一下\"}");
        EyeProtectActivity act = Robolectric.buildActivity(EyeProtectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EyeProtectActivity.class)).setup().get();
        // The notice text appearing shows that the loaded settings have been applied.
        await(() -> "休息一下".contentEquals(((EditText) act.findViewById(R.id.et_eye_protect_tip)).getText()));
        assertEquals(View.GONE, act.findViewById(R.id.ll_settings).getVisibility());

        // A tap on the top switch turns protection on and shows the settings at once.
        act.findViewById(R.id.fl_switch_eye_top).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_settings).getVisibility());
    }

    @Test
    public void theFramesSettingsAreShownAndSentBackEdited() throws Exception {
        EyeProtectActivity act = Robolectric.buildActivity(EyeProtectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EyeProtectActivity.class)).setup().get();
        EditText tip = act.findViewById(R.id.et_eye_protect_tip);
        await(() -> "休息一下".contentEquals(tip.getText()));
        // The settings are asked for by the current frame's mac.
        assertEquals("E2-MAC-01", server.last("educate-service/home/getEyeCareSettings").param("mac"));

        // Only the notice text is edited, so everything else must go back as it was loaded.
        tip.setText("该休息了");
        act.findViewById(R.id.tvCommit).performClick();
        // The toast follows the answer, so the test waits for both the request and the toast.
        await(() -> server.last("educate-service/home/updateEyeCareSettings") != null && ShadowToast.getTextOfLatestToast() != null);

        StandInServer.Recorded sent = server.last("educate-service/home/updateEyeCareSettings");
        assertNotNull(sent);
        assertEquals("E2-MAC-01", sent.param("mac"));
        assertEquals("该休息了", sent.param("noticeContent"));
        // The unedited switch goes back as loaded, 1.
        assertEquals("1", sent.param("eyeSwitch"));
        assertEquals(act.getString(R.string.e2_parent_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveAnsweredWithoutDataIsReportedAsSaved() throws Exception {
        // The save answer carries null data.
        server.seed("educate-service/home/updateEyeCareSettings", null);
        EyeProtectActivity act = Robolectric.buildActivity(EyeProtectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EyeProtectActivity.class)).setup().get();
        EditText tip = act.findViewById(R.id.et_eye_protect_tip);
        await(() -> "休息一下".contentEquals(tip.getText()));

        act.findViewById(R.id.tvCommit).performClick();
        await(() -> server.last("educate-service/home/updateEyeCareSettings") != null && ShadowToast.getTextOfLatestToast() != null);
        // The null answer is still reported with the success text.
        assertEquals(act.getString(R.string.e2_parent_set_success), ShadowToast.getTextOfLatestToast());
    }
}
