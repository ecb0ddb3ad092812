/*
 * Drives the single push screen under Robolectric against a StandInServer seeded from
 * stubs/server/seed.json and reached through the galmelix.host property. openPushScreen opens the
 * screen for a private work, and the tests cover a push with a tip, a push the server refuses,
 * turning off the confirmation page from the help dialog, and a note from PushWithTipsActivity
 * carried into the picker for two frames. Completion is read from the activity finishing and from
 * the last request the server recorded on each path. setUp must run first, because requests read
 * the host, the device id and the saved user.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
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

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Pushing one of my works to a frame: the push screen lists the account's frames from the server,
 * the user writes a tip and taps push, and the push goes out for the chosen frame.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryWorksPushActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // A nickname is saved along with the id and token; the push request is expected to carry
        // uId 10001.
        user.setNike("测试用户");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each round
     * so that response handlers run. It returns quietly on timeout and idles once more at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The push screen as My works opens it for one selected private work. */
    private IGalleryWorksPushActivity openPushScreen() throws Exception {
        // Secrecy true and ifCrop "0" describe a private work that is not cropped; both URLs point
        // at a file this server serves.
        IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
        bean.setSecrecy(true);
        bean.setIfCrop("0");
        bean.setWorksId("501");
        bean.setWorksTitle("山间晨雾");
        bean.setWorksUrl(server.baseUrl() + "files/work1.png");
        bean.setImageUrl(server.baseUrl() + "files/work1.png");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's shadow keeps the intent this launch starts, so the screen is built from
        // exactly that intent.
        IGalleryWorksPushActivity.launch(host, bean, IGalleryWorksPushActivity.FROM_UP_PHOTO, 99);
        Intent intent = shadowOf(host).getNextStartedActivity();
        IGalleryWorksPushActivity activity = Robolectric.buildActivity(IGalleryWorksPushActivity.class, intent).setup().get();
        // The push button sits inside the pager pages, so its presence means the pages are built.
        waitFor(() -> activity.findViewById(R.id.pushFuncTv) != null);
        return activity;
    }

    @Test
    public void aWorkIsPushedToTheFrameWithTheTip() throws Exception {
        IGalleryWorksPushActivity activity = openPushScreen();
        assertNotNull(server.last("ig-rs/equ/list"));

        ((EditText) activity.findViewById(R.id.pushMsgEt)).setText("晚安");
        activity.findViewById(R.id.pushFuncTv).performClick();
        waitFor(activity::isFinishing);

        StandInServer.Recorded push = server.last("ig-rs/push/push.action");
        assertNotNull(push);
        assertEquals("[AA:BB:CC:00:00:01]", push.param("macIds"));
        assertEquals("[501]", push.param("pIds"));
        // The tip typed into the message field is sent as the text parameter, and uId comes from
        // the user saved in setUp.
        assertEquals("晚安", push.param("text"));
        assertEquals("10001", push.param("uId"));
        assertTrue(activity.isFinishing());
        // Besides finishing, the screen reports RESULT_DONE to the caller that launched it.
        assertEquals(IGalleryWorksPushActivity.RESULT_DONE, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedPushShowsTheServerMessageAndLeaves() throws Exception {
        // This raw body carries its own resHeader with a non-success code and a message; the
        // screen is expected to show that message as a toast and still leave.
        server.seedRaw("ig-rs/push/push.action",
                "{\"resHeader\":{\"code\":\"equ001\",\"message\":\"画框已离线\"},\"data\":null}");
        IGalleryWorksPushActivity activity = openPushScreen();

        activity.findViewById(R.id.pushFuncTv).performClick();
        waitFor(activity::isFinishing);

        assertEquals("画框已离线", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHelpDialogTurnsTheConfirmationPageOff() throws Exception {
        server.seed("ig-rs/equ/closeConfirmEquip", "{}");
        // The flag is turned on before the screen opens, so the check in the dialog starts
        // selected.
        UserInfoUtil.getInstance().setShowPushPage(true);
        IGalleryWorksPushActivity activity = openPushScreen();

        // the help icon is the title bar's end button
        View help = activity.findViewById(R.id.top_layout).findViewById(R.id.right_btn);
        assertTrue(help.isShown());
        help.performClick();
        ImageView check = ShadowDialog.getLatestDialog().findViewById(R.id.isShowPushConfirmIv);
        assertTrue(check.isSelected());
        check.performClick();
        // The wait needs both the recorded request and the cleared check before anything is
        // asserted.
        waitFor(() -> server.last("ig-rs/equ/closeConfirmEquip") != null && !check.isSelected());

        // Clearing the check sends type "1" and stores the flag as off, so getShowPushPage then
        // reads false.
        assertEquals("1", server.last("ig-rs/equ/closeConfirmEquip").param("type"));
        assertFalse(check.isSelected());
        assertFalse(UserInfoUtil.getInstance().getShowPushPage());
    }

    @Test
    public void aNoteForTwoFramesFillsThePickersFieldAndIsSent() throws Exception {
        // Two frames are seeded in this order, and macIds is expected to list them in the same
        // order.
        server.seed("ig-rs/equ/list", "{\"equs\":[{\"macId\":\"AA:BB:CC:00:00:01\",\"title\":\"客厅画框\"},"
                + "{\"macId\":\"AA:BB:CC:00:00:02\",\"title\":\"卧室画框\"}]}");
        IGalleryWorksPushBean bean = new IGalleryWorksPushBean();
        bean.setSecrecy(true);
        bean.setWorksId("501");
        bean.setImageUrl(server.baseUrl() + "files/work1.png");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The note page opens first; its right action-bar button starts the picker, which is built
        // from the intent the note page recorded.
        PushWithTipsActivity.launch(host, bean, "1", bean.getImageUrl());
        PushWithTipsActivity note = Robolectric.buildActivity(PushWithTipsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.tipsEdtH)).setText("晚安");
        note.findViewById(R.id.action_bar_right_btn_text).performClick();
        IGalleryWorksPushActivity picker = Robolectric.buildActivity(IGalleryWorksPushActivity.class,
                shadowOf(note).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.findViewById(R.id.pushFuncTv) != null);

        // both pages (artist's ratio, original ratio) show the note in their field
        ViewGroup pages = picker.findViewById(R.id.pushVp);
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertEquals("晚安", ((EditText) pages.getChildAt(i).findViewById(R.id.pushMsgEt)).getText().toString());
        }
        // The window is measured and laid out at 1080 by 1920 so that the frames RecyclerView
        // creates view holders; without a layout pass, findViewHolderForAdapterPosition returns
        // null.
        View decor = picker.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView frames = picker.findViewById(R.id.equipmentRv);
        // Position 0 is a row placed ahead of the frames; clicking it is expected to select both
        // frames, which the macIds check confirms.
        frames.findViewHolderForAdapterPosition(0).itemView.performClick(); // 全选
        picker.findViewById(R.id.pushFuncTv).performClick();
        waitFor(() -> server.last("ig-rs/push/push.action") != null && picker.isFinishing());

        StandInServer.Recorded push = server.last("ig-rs/push/push.action");
        assertEquals("[AA:BB:CC:00:00:01,AA:BB:CC:00:00:02]", push.param("macIds"));
        assertEquals("晚安", push.param("text"));
    }
}
