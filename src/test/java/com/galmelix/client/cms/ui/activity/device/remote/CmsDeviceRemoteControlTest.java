/*
 * Opens each remote-control page of one device directly with Robolectric and checks the command
 * body it posts to device/list/remoteCommand. Most pages first show the current settings read from
 * device/list/command. setUp seeds a raw remoteCommand answer whose message is 指令已发送, and each
 * test seeds its own device/list/command data. A test waits for the page to show that data, taps
 * the action, then reads the body through sentCommand. tapAt sends a down/up touch pair to a
 * view's centre through the window's touch dispatch, and the repeat-day test passes the week
 * picker's result back to the page by hand.
 */
package com.galmelix.client.cms.ui.activity.device.remote;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.bean.vo.Device;
import com.galmelix.client.cms.utils.CommonExtend;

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

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import stubs.server.StandInServer;

/**
 * Remote control of a device (device/list/remoteCommand): restart, volume, brightness, timed
 * power on/off, clean cache and upgrade, the pages first reading the devices' current setting
 * (device/list/command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsDeviceRemoteControlTest {
    /**
     * New for each test; sentCommand and the assertions read the requests it recorded.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // Seeded raw, with code, message and data, because the restart test checks that the toast
        // shows this message.
        server.seedRaw("api/device/list/remoteCommand", "{\"code\":200,\"message\":\"指令已发送\",\"data\":\"ok\"}");
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The page, started as the device list's operation dialog starts it (OperatorDispatcher). */
    private <T extends Activity> T open(Class<T> page) {
        // The devices are passed as a one-element list under key ARRAY; id 31 is the id
        // sentCommand expects first in deviceIds.
        Device device = new Device();
        device.setDeviceId(31);
        device.setName("大厅一号");
        device.setOnlineStatus("ONLINE");
        return Robolectric.buildActivity(page, CommonExtend.INSTANCE.createIntent(RuntimeEnvironment.getApplication(), page,
                new Pair[]{new Pair<>("ARRAY", Collections.singletonList(device))})).setup().visible().get();
    }

    private Map<?, ?> sentCommand() throws Exception {
        // Returns the remoteCommand body once it is recorded, after checking that it targets
        // device 31 and waiting for the answer's toast, so later toast checks see that answer.
        await(() -> server.last("/api/device/list/remoteCommand") != null);
        Map<?, ?> body = (Map<?, ?>) server.last("/api/device/list/remoteCommand").json;
        assertEquals(31, ((Number) ((List<?>) body.get("deviceIds")).get(0)).intValue());
        // the answer is told with a toast
        await(() -> ShadowToast.getLatestToast() != null);
        return body;
    }

    @Test
    public void restartsTheDevice() throws Exception {
        Activity act = open(CmsDeviceRestartAct.class);
        act.findViewById(R.id.btn_restart).performClick();

        // The restart page sends SA_SYSTEM_REBOOT straight from its button.
        assertEquals("SA_SYSTEM_REBOOT", sentCommand().get("command"));
        await(() -> ShadowToast.getLatestToast() != null);
        // The success toast shows the server's message beside a tick.
        assertEquals("指令已发送", ((TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void setsTheVolumeShownFromTheDevice() throws Exception {
        // The page reads the current volume with an SA_VOLUME_CONTROL query, and the seeded 30
        // must appear in tv_pb_value before OK is pressed.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"volume\":30}]");
        Activity act = open(CmsDeviceVolumeControlAct.class);
        await(() -> "30".contentEquals(((TextView) act.findViewById(R.id.tv_pb_value)).getText()));
        assertEquals("SA_VOLUME_CONTROL", ((Map<?, ?>) server.last("/api/device/list/command").json).get("command"));

        act.findViewById(R.id.btn_ok).performClick();
        Map<?, ?> body = sentCommand();
        assertEquals("SA_VOLUME_CONTROL", body.get("command"));
        // The volume is unchanged, so the value sent back is the one read, 30.
        assertEquals(30, ((Number) body.get("volume")).intValue());
    }

    @Test
    public void switchingAutoBrightnessOnSendsItAtOnce() throws Exception {
        // With auto false and light 70, the test waits until main_container is visible and the bar
        // shows 70.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"auto\":false,\"light\":70}]");
        Activity act = open(CmsDeviceBrightnessControlAct.class);
        await(() -> act.findViewById(R.id.main_container).getVisibility() == View.VISIBLE
                && "70".contentEquals(((TextView) act.findViewById(R.id.tv_pb_value)).getText()));

        // Turning auto brightness on sends the command at once, with no OK press, carrying
        // autoLight true and the current light, 70.
        act.findViewById(R.id.iv_switch).performClick();
        Map<?, ?> body = sentCommand();
        assertEquals("SA_LIGHT_CONTROL", body.get("command"));
        assertEquals(Boolean.TRUE, body.get("autoLight"));
        assertEquals(70, ((Number) body.get("light")).intValue());
    }

    @Test
    public void timedPowerSendsTheDaysAndTimesShown() throws Exception {
        // The seven-place pattern seeded here must show as 工作日 on tv_repeat, and OK sends the
        // pattern and both times back unchanged as days, onTime and offTime.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"powerEnable\":true,"
                + "\"timePowerConfig\":\"0,1,1,1,1,1,0\",\"powerOnDate\":\"08:00:00\",\"powerOffDate\":\"20:00:00\"}]");
        Activity act = open(CmsDeviceTimePoweredAct.class);
        await(() -> "工作日".contentEquals(((TextView) act.findViewById(R.id.tv_repeat)).getText()));

        act.findViewById(R.id.btn_ok).performClick();
        Map<?, ?> body = sentCommand();
        assertEquals("SA_TIMER_POWER_ON", body.get("command"));
        assertEquals(Boolean.TRUE, body.get("autoTimer"));
        assertEquals("0,1,1,1,1,1,0", body.get("days"));
        assertEquals("08:00:00", body.get("onTime"));
        assertEquals("20:00:00", body.get("offTime"));
    }

    @Test
    public void timedPowerSendsTheRepeatDaysPickedByTheirRows() throws Exception {
        // No timePowerConfig is seeded, so the days sent come only from the rows tapped below.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"powerEnable\":true,\"powerOnDate\":\"08:00:00\"}]");
        Activity act = open(CmsDeviceTimePoweredAct.class);
        await(() -> act.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.repeat_layout).performClick();
        Activity week = CmsTestSupport.next(act, CmsSelectWeekDayAct.class);
        // The day rows are found by their text and tapped with touch events at their centres.
        tapAt(week, StandInSession.findText(week.getWindow().getDecorView(), "周一"));
        tapAt(week, StandInSession.findText(week.getWindow().getDecorView(), "周三"));
        // Robolectric does not deliver a started activity's result by itself, so the test finishes
        // the picker and hands its result intent to the page.
        week.finish();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(week).getResultIntent());

        act.findViewById(R.id.btn_ok).performClick();
        // 周一 and 周三 set places 1 and 3 of the seven-place pattern, giving 0,1,0,1,0,0,0.
        assertEquals("0,1,0,1,0,0,0", sentCommand().get("days"));
    }

    @Test
    public void timedPowerOffShowsNoSettingsUntilTheSwitchIsTurnedOn() throws Exception {
        // With powerEnable false the switch starts off and all five setting views are GONE.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"powerEnable\":false}]");
        Activity act = open(CmsDeviceTimePoweredAct.class);
        await(() -> act.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        CompoundButton timer = act.findViewById(R.id.iv_switch);
        int[] settings = {R.id.off_time_layout, R.id.on_time_layout, R.id.repeat_layout, R.id.tv_tips, R.id.btn_ok};
        assertFalse(timer.isChecked());
        for (int id : settings) assertEquals(View.GONE, act.findViewById(id).getVisibility());

        // The tap goes through touch dispatch; afterwards the switch must be checked and every
        // setting view VISIBLE.
        tapAt(act, timer);
        assertTrue(timer.isChecked());
        for (int id : settings) assertEquals(View.VISIBLE, act.findViewById(id).getVisibility());
    }

    /** A finger's tap on the middle of the text, where it lies on the screen. */
    private static void tapAt(Activity act, View text) {
        // Takes the view's position in the window and taps its centre: a view at (100, 400) sized
        // 200 by 60 is tapped at (200, 430).
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getWidth() / 2f, y = at[1] + text.getHeight() / 2f;
        View decor = act.getWindow().getDecorView();
        // DOWN at time 0, then UP at 10 ms, both sent to the decor view so the window's normal
        // dispatch reaches the target; idling the main looper then runs any click the views
        // posted.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cleansTheCacheOnceConfirmed() throws Exception {
        Activity act = open(CmsDeviceCleanAct.class);
        // The clean button asks for confirmation first, and confirmDialog with no text simply
        // confirms it.
        act.findViewById(R.id.btn_clean).performClick();
        CmsTestSupport.confirmDialog(null, 0);

        assertEquals("SA_CLEAN_CACHE", sentCommand().get("command"));
    }

    @Test
    public void checkUpgradeShowsTheVersionsAndSendsTheUpgrade() throws Exception {
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"isNewest\":false,"
                + "\"currentVersionName\":\"1.0.0\",\"lastVersionName\":\"1.2.0\"}]");
        Activity act = open(CmsDeviceCheckUpgradeAct.class);
        // The expected title is the app's own format string filled with the current and latest
        // versions, so the check follows the resource text.
        String expected = String.format(act.getString(R.string.cms_single_need_upgrade), "1.0.0", "1.2.0");
        await(() -> expected.contentEquals(((TextView) act.findViewById(R.id.tv_title)).getText()));
        assertEquals(expected, ((TextView) act.findViewById(R.id.tv_title)).getText().toString());

        act.findViewById(R.id.btn_check).performClick();
        assertEquals("SA_SYSTEM_UPGRADE", sentCommand().get("command"));
    }

    @Test
    public void timedPowerWithoutARepeatDayIsRefused() throws Exception {
        // The timer is on but no repeat days are set, so OK must show the empty-repeat toast and
        // send nothing.
        server.seedCms("device/list/command", "[{\"deviceId\":31,\"powerEnable\":true,\"powerOnDate\":\"08:00:00\"}]");
        Activity act = open(CmsDeviceTimePoweredAct.class);
        // Waiting for the on-time text makes sure the page has applied the settings it read before
        // OK is pressed.
        await(() -> act.findViewById(R.id.main_container).getVisibility() == View.VISIBLE
                && "08:00:00".contentEquals(((TextView) act.findViewById(R.id.tv_on_time)).getText()));

        act.findViewById(R.id.btn_ok).performClick();
        // Idling once lets the toast posted by the click show before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(act.getString(R.string.cms_error_empty_power_repeat), ShadowToast.getTextOfLatestToast());
        // A null last request means no remoteCommand was sent at all.
        assertNull(server.last("/api/device/list/remoteCommand"));
    }
}
