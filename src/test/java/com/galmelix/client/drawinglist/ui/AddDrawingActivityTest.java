/*
 * Drives AddDrawingActivity, opened for work 501, against a local server with a signed-in user.
 * The successful path waits for the label request, types a name and description, opens the label
 * drawer, and picks and confirms a label. It then submits and reads the recorded create request
 * and the toast. The second test submits without a label and expects a toast with no request sent.
 * Because label views and layout checks need real sizes, the whole window is measured and laid out
 * before the drawer is inspected.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Creating an album (画单) for a work: the user names it, picks a label from the label drawer the
 * server fills, and "create" sends the album with the work in it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDrawingActivityTest {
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
        UserInfoUtil.getInstance().saveUser(user);
        // The user bean and the account id are both saved, so the screen acts as signed-in user
        // 10001.
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measures and lays out the whole window at 1080 by 1920 so views get real heights and
     * positions; before this they are all zero, which the drawer-title check has to rule out.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches depth first for the first TextView whose content equals the text, and returns null
     * if none does. contentEquals compares characters, so styled text also matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The create screen as the add-to-album list opens it for work 501. */
    private AddDrawingActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddDrawingActivity.launch(caller, "501", false);
        // The intent built by launch is replayed, so the activity gets exactly the extras that
        // launch put in.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AddDrawingActivity.class, intent).setup().get();
    }

    @Test
    public void anAlbumIsCreatedWithItsNameLabelAndWork() throws Exception {
        AddDrawingActivity activity = open();
        // Waits for the label request so the drawer has labels to show before it is opened.
        waitFor(() -> server.last("ig-rs/drawlist/getDrawListLabel") != null);
        ((EditText) activity.findViewById(R.id.nameEdt)).setText("我的山水");
        ((EditText) activity.findViewById(R.id.descEdt)).setText("收藏的风景");

        activity.findViewById(R.id.lableRl).performClick();
        layOut(activity);
        // the drawer's title heads it, above the labels
        View title = activity.findViewById(R.id.top_title_tv);
        // A positive height, with a bottom at or above the filter list's top, means the title is
        // laid out and is not covered by the labels.
        assertTrue(title.getHeight() > 0 && title.getBottom() <= activity.findViewById(R.id.rv_art_lib_conditions_filter).getTop());
        // The label is looked up by its text inside the drawer content.
        TextView label = findText(activity.findViewById(R.id.drawer_content), "山水");
        assertNotNull(label);
        label.performClick();
        // Confirming carries the chosen label back to the form; the idle that follows runs
        // anything the confirm posts.
        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The activity finishes after a successful create, which is what ends this wait.
        waitFor(activity::isFinishing);

        StandInServer.Recorded create = server.last("ig-rs/drawlist/createDrawlist");
        assertNotNull(create);
        assertEquals("我的山水", create.param("title"));
        // The label goes out as its id, 31, not as its name.
        assertEquals("31", create.param("labels"));
        assertEquals("收藏的风景", create.param("content"));
        // pIds carries the work id given at launch.
        assertEquals("501", create.param("pIds"));
        // secrecy is 1 without the test touching any privacy control.
        assertEquals("1", create.param("secrecy"));
        assertEquals(activity.getString(R.string.create_drawing_success_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAlbumNeedsALabelBeforeAnythingIsSent() throws Exception {
        AddDrawingActivity activity = open();
        ((EditText) activity.findViewById(R.id.nameEdt)).setText("我的山水");

        // Only a name is filled in, so submitting without a label must be rejected on the device.
        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.create_draw_label_alert), ShadowToast.getTextOfLatestToast());
        // The check happens before any network call, so no create request is recorded at all.
        assertNull(server.last("ig-rs/drawlist/createDrawlist"));
    }
}
