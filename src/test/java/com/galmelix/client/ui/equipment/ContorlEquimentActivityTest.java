/*
 * Exercises a frame's remote control page and the settings screens it opens, against a
 * StandInServer started fresh for each test. setUp points the app at that server through the
 * galmelix.host property, stores a signed-in user, and seeds the frame's control data plus empty
 * answers for the four write endpoints; tearDown clears the property and stops the server. Each
 * test opens the control page with openControl, moves to a settings screen with next, acts on its
 * views, and then waits with await until the server has recorded the request and the screen has
 * reacted. Only after that are the request's parameters checked.
 */
package com.galmelix.client.ui.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A frame's remote control page (reached from the frame's details) and the settings screens it
 * opens: sleep/wake (ig-rs/jpush/modifyEquSettings), brightness (ig-rs/jpush/light), orientation
 * (ig-rs/jpush/plates), the carousel interval and the power schedule with its repeat days
 * (ig-rs/equ/powerTime read, ig-rs/jpush/powerTime write).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class ContorlEquimentActivityTest {
    /**
     * The frame under test; every write to the server is expected to send it back as macId.
     */
    private static final String MAC = "AA:BB:CC:00:00:01";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started on port 0, so its real address is known only from baseUrl, and
        // that value is what the property gets.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // This is a static field, so it is set before any activity is built and stays for the
        // whole test.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        // The user and the account id are both 10001 and are stored before the control page opens.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // The seeded frame starts awake (sleep 0) and horizontal (plates "0"), with light "5" and
        // lightOn "1"; the tests below begin from these values.
        server.seed("ig-rs/equ/toControlPage", "{\"macId\":\"" + MAC + "\",\"title\":\"客厅画框\",\"m2\":2,"
                + "\"sleep\":0,\"carousel\":3,\"loopOn\":1,\"official\":1,\"plates\":\"0\",\"light\":\"5\",\"lightOn\":\"1\"}");
        // Empty bodies are enough for the write endpoints, because the tests check what was sent,
        // not what came back.
        server.seed("ig-rs/jpush/modifyEquSettings", "{}");
        server.seed("ig-rs/jpush/light", "{}");
        server.seed("ig-rs/jpush/plates", "{}");
        server.seed("ig-rs/jpush/powerTime", "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and draining the main looper each round, so it waits
     * about five seconds at most; the final idle runs whatever the last answer posted. It never
     * fails by itself: on a timeout it just returns, and the assertions that follow report the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The control page as the frame's details open it, once it has read the frame back. */
    private ContorlEquimentActivity openControl() throws Exception {
        // The bean carries the same MAC and title as the seeded toControlPage answer, so the page
        // and the server describe one frame.
        IGalleryEquipmentBean equ = new IGalleryEquipmentBean();
        equ.setMacId(MAC);
        equ.setTitle("客厅画框");
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        ContorlEquimentActivity.launch(details, equ);
        // Taking the intent from the host's shadow also removes it from that shadow's queue of
        // started intents.
        Intent intent = shadowOf(details).getNextStartedActivity();
        ContorlEquimentActivity control = Robolectric.buildActivity(ContorlEquimentActivity.class, intent).setup().get();
        TextView name = control.findViewById(R.id.tv_equipment_name);
        await(() -> "客厅画框".equals(name.getText().toString()));
        return control;
    }

    /**
     * The started activity's class is checked before the activity is built, so a click that opens
     * the wrong screen fails here and names both classes.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theRemotePutsAnAwakeFrameToSleep() throws Exception {
        ContorlEquimentActivity control = openControl();
        TextView power = control.findViewById(R.id.add_deice);
        // The button names the action it offers: with the seeded sleep 0 it offers sleep, and
        // after the click it must offer awake.
        assertEquals(control.getString(R.string.common_string_sleep), power.getText().toString());

        power.performClick();
        await(() -> server.last("ig-rs/jpush/modifyEquSettings") != null
                && power.getText().toString().equals(control.getString(R.string.common_string_awake)));
        StandInServer.Recorded sent = server.last("ig-rs/jpush/modifyEquSettings");
        assertEquals(MAC, sent.param("macId"));
        // To put the frame to sleep, this page must send type "2" and sleep "1".
        assertEquals("2", sent.param("type"));
        assertEquals("1", sent.param("sleep"));
        assertEquals(control.getString(R.string.common_string_awake), power.getText().toString());
    }

    @Test
    public void brightnessIsSetToAutomaticAtTheFramesLevel() throws Exception {
        ContorlEquimentActivity control = openControl();
        control.findViewById(R.id.lightSetRl).performClick();
        EquipmentLightSetActivity light = next(control, EquipmentLightSetActivity.class);

        light.findViewById(R.id.autoTv).performClick();
        // Lets the auto choice take effect on the screen before the action bar's right button
        // sends it.
        ShadowLooper.idleMainLooper();
        light.findViewById(R.id.action_bar_right_btn_text).performClick();
        await(() -> server.last("ig-rs/jpush/light") != null && light.getString(R.string.setting_success_tips).equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Recorded sent = server.last("ig-rs/jpush/light");
        assertEquals(MAC, sent.param("macId"));
        // light keeps the frame's seeded level of 5; only lightOn changes, to TYPE_AUTO.
        assertEquals("5", sent.param("light"));
        assertEquals(EquipmentLightSetActivity.TYPE_AUTO, sent.param("lightOn"));
    }

    @Test
    public void thePaintSwitchOfTheBrightnessPageShowsAndTurnsOnUnderAFinger() throws Exception {
        ContorlEquimentActivity control = openControl();
        control.findViewById(R.id.lightSetRl).performClick();
        EquipmentLightSetActivity light = next(control, EquipmentLightSetActivity.class);
        View window = light.getWindow().getDecorView();
        // The window is measured and laid out at exactly 1080x1920, so the image's size and window
        // position read below are real numbers.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        ImageView paint = light.findViewById(R.id.autoPaintIv);
        int[] at = new int[2];
        paint.getLocationInWindow(at);
        // it was an empty picture of 0x0 px, so no finger found it
        assertTrue(paint.getWidth() > 0 && paint.getHeight() > 0 && at[0] + paint.getWidth() <= 1080 && at[1] + paint.getHeight() <= 1920);

        // Aims at the image's centre: for example, a 96 px image at (100, 400) gives x = 100 + 48
        // = 148 and y = 400 + 48 = 448.
        float x = at[0] + paint.getWidth() / 2f, y = at[1] + paint.getHeight() / 2f;
        // A down event and an up event 10 ms later at the same point, both sent to the decor view,
        // so the touch travels the normal dispatch path to whatever view lies there.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // After the tap the image must show the switch's open drawable.
        assertEquals(R.mipmap.igallery_setting_push_open, shadowOf(paint.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void portraitOrientationIsSentAndShownOnTheControlPage() throws Exception {
        ContorlEquimentActivity control = openControl();
        TextView screen = control.findViewById(R.id.screenTv);
        // The seeded plates "0" is shown as frame_h before anything changes.
        assertEquals(control.getString(R.string.frame_h), screen.getText().toString());
        control.findViewById(R.id.screenSetRl).performClick();
        EquipmentScreenTypeSetActivity orientation = next(control, EquipmentScreenTypeSetActivity.class);

        orientation.findViewById(R.id.vLl).performClick();
        // The visible vImg marks the choice as applied, and only then are the request and the
        // control page's label checked.
        await(() -> orientation.findViewById(R.id.vImg).getVisibility() == View.VISIBLE);
        // Portrait is sent as plates "1", and the control page, which is still open behind this
        // screen, must now show frame_v.
        assertEquals("1", server.last("ig-rs/jpush/plates").param("plates"));
        assertEquals(MAC, server.last("ig-rs/jpush/plates").param("macId"));
        assertEquals(control.getString(R.string.frame_v), screen.getText().toString());
    }

    @Test
    public void aNewCarouselIntervalIsSentAsItsOneBasedStep() throws Exception {
        ContorlEquimentActivity control = openControl();
        control.findViewById(R.id.equipment_loop_set).performClick();
        IGalleryCarouselControlActivity carousel = next(control, IGalleryCarouselControlActivity.class);
        Spinner spinner = carousel.findViewById(R.id.carousel_spinner);
        // Lets the page settle after setup, so the spinner's first selection is handled before the
        // new one is made.
        ShadowLooper.idleMainLooper();

        // Spinner positions start at zero, so position 4 goes out as step 4 + 1 = 5.
        spinner.setSelection(4);
        // Robolectric's spinner tells of each selection twice, at once and after layout: opening the page
        // sent the first selection's step (3) and the step chosen here goes out twice (5); every step
        // sent is answered with a toast of its own, so all three are answered once three are shown
        await(() -> ShadowToast.shownToastCount() == 3);
        StandInServer.Recorded sent = carouselSent("5");
        assertNotNull(sent);
        assertEquals("5", sent.param("carousel"));
        assertEquals(MAC, sent.param("macId"));
    }

    /**
     * Scans every recorded request in order and returns the first modifyEquSettings call whose
     * carousel parameter equals step, or null if there is none. The path is compared with a
     * leading slash, unlike the keys given to seed and last. The whole list is searched because
     * this page sends more than one carousel step.
     */
    private StandInServer.Recorded carouselSent(String step) {
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.equals("/ig-rs/jpush/modifyEquSettings") && step.equals(r.param("carousel"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aScheduleIsMovedToWeekendsWithANewOnTime() throws Exception {
        // One group, switched on, from 0800 to 2200 with type "0", which the time screen must show
        // as every day.
        server.seed("ig-rs/equ/powerTime", "{\"powerTimes\":[{\"macId\":\"" + MAC + "\",\"group\":\"1\",\"switchs\":\"1\","
                + "\"onTime\":\"0800\",\"offTime\":\"2200\",\"type\":\"0\"}]}");
        ContorlEquimentActivity control = openControl();
        control.findViewById(R.id.openSetRl).performClick();
        EquipmentOpenTimeListActivity list = next(control, EquipmentOpenTimeListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() > 0);

        // Clicks the first row, which is the seeded group, without passing a row view.
        rows.performItemClick(null, 0, 0);
        Intent setTimeIntent = shadowOf(list).getNextStartedActivity();
        ActivityController<EquipmentSetTimeActivity> setTimeCtl = Robolectric.buildActivity(EquipmentSetTimeActivity.class, setTimeIntent).setup();
        EquipmentSetTimeActivity setTime = setTimeCtl.get();
        TextView repeat = setTime.findViewById(R.id.repeatTv);
        assertEquals(setTime.getString(R.string.common_string_everyday), repeat.getText().toString());

        setTime.findViewById(R.id.repeatLl).performClick();
        ShadowLooper.idleMainLooper();
        // The repeat screen is started for a result, so its intent comes from the for-result
        // queue; because the two screens are built separately, its answer is passed back by hand
        // with receiveResult.
        Intent repeatIntent = shadowOf(setTime).getNextStartedActivityForResult().intent;
        EquipmentRepeatTypeSetActivity repeatSet = Robolectric.buildActivity(EquipmentRepeatTypeSetActivity.class, repeatIntent).setup().get();
        repeatSet.findViewById(R.id.weekendLl).performClick();
        // Choosing weekends must set RESULT_OK at once, before the result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(repeatSet).getResultCode());
        shadowOf(setTime).receiveResult(repeatIntent, shadowOf(repeatSet).getResultCode(), shadowOf(repeatSet).getResultIntent());
        assertEquals(setTime.getString(R.string.common_string_weekends), repeat.getText().toString());

        setTime.findViewById(R.id.onTimeLl).performClick();
        // The on-time picker opens as a dialog; the test sets its hour and minute directly and
        // tvSave applies them.
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.time_picker);
        time.setCurrentHour(7);
        time.setCurrentMinute(30);
        picker.findViewById(R.id.tvSave).performClick();
        // The time is shown as 07:30 but sent below as 0730: the colon is dropped and the hour
        // keeps its leading zero.
        assertEquals("07:30", ((TextView) setTime.findViewById(R.id.onTimeTv)).getText().toString());

        // Runs anything that the result and the picker posted before the save is pressed.
        ShadowLooper.idleMainLooper();
        setTime.findViewById(R.id.action_bar_right_btn_text).performClick();
        await(() -> server.last("ig-rs/jpush/powerTime") != null && setTime.getString(R.string.setting_success_tips).equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Recorded sent = server.last("ig-rs/jpush/powerTime");
        assertEquals(MAC, sent.param("macId"));
        // groupStr "1" and offTimeStr "2200" come from the seeded schedule unchanged; only the on
        // time and the repeat type differ from what was seeded.
        assertEquals("1", sent.param("groupStr"));
        assertEquals("0730", sent.param("onTimeStr"));
        assertEquals("2200", sent.param("offTimeStr"));
        assertEquals(EquipmentRepeatTypeSetActivity.TYPE_WEEKEND, sent.param("typeStr"));
    }
}
