/*
 * Covers pushing from the full-screen viewers: each test signs in as uid 42, seeds the own and
 * shared frame lists, opens a viewer from its starter's intent and presses the push button. The
 * total number of frames decides the path. One frame is pushed to straight away, two or more open
 * a popup to choose from, and none leads to a toast with no push. The last two tests cover the
 * rounded viewer's loading indicator when the picture loads and when it fails.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import unnamed.ImageResource;

/**
 * Pushing a viewed picture to my frames from the full-screen viewers: the viewer asks for my own
 * and my shared frames (app.php/User/equipment_list, share_equipment_list); one frame is pushed to
 * at once (app.php/Jpush/index), several are chosen in the popup; the rounded viewer loads its
 * picture through ImageRequests behind a loading indicator.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoLookButtonActivityTest {
    /**
     * Started anew in setUp and stopped in tearDown for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears LocalDao's static instance field, so no object from an earlier test carries over.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 500 passes of a 20 ms sleep plus a main-looper idle allow about 10 seconds for replies
     * to arrive. It returns quietly on timeout, leaving failure to the asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Saves uid 42 through ServerDao and returns the host that starts the viewer; the frame list
     * and push requests are expected to carry that id.
     */
    private Activity signedInHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        new ServerDao(host).saveUser(user);
        return host;
    }

    /**
     * Wraps content, given as raw JSON, in the old API's success envelope with error_code "0" and
     * an empty desc.
     */
    private static String envelope(String content) {
        return "{\"error_code\":\"0\",\"desc\":\"\",\"content\":" + content + "}";
    }

    @Test
    public void withOneFrameThePictureIsPushedToItAtOnce() throws Exception {
        // One own frame (e_id 5), while the shared list answers error_code "200" with null
        // content, so the total is one frame.
        server.seedRaw("app.php/User/equipment_list", envelope("[{\"e_id\":\"5\",\"mac_id\":\"AA01\",\"title\":\"客厅\"}]"));
        server.seedRaw("app.php/User/share_equipment_list", "{\"error_code\":\"200\",\"desc\":\"暂无数据\",\"content\":null}");
        server.seedRaw("app.php/Jpush/index", "{\"error_code\":\"0\",\"desc\":\"推送成功\",\"content\":\"\"}");
        Activity host = signedInHost();
        // The picture URL points at this server, and "7" is the work id the push must carry as
        // p_id.
        PhotoLookVerticalButtonActivity.start25(host, server.baseUrl() + "files/work1.png", "7");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoLookVerticalButtonActivity activity =
                Robolectric.buildActivity(PhotoLookVerticalButtonActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_push_works).performClick();
        // Waits for both the push request and the server's desc shown as a toast.
        waitFor(() -> server.last("app.php/Jpush/index") != null && "推送成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("42", server.last("app.php/User/equipment_list").param("uid"));
        StandInServer.Recorded push = server.last("app.php/Jpush/index");
        assertNotNull(push);
        assertEquals("7", push.param("p_id"));
        assertEquals("5", push.param("e_id"));
        assertEquals("42", push.param("u_id"));
        // No popup was created, which shows that a single frame skips the chooser.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void withSeveralFramesTheChosenOnesArePushedFromThePopup() throws Exception {
        // One own frame plus one shared frame gives two, enough to open the chooser.
        server.seedRaw("app.php/User/equipment_list", envelope("[{\"e_id\":\"5\",\"mac_id\":\"AA01\",\"title\":\"客厅\"}]"));
        server.seedRaw("app.php/User/share_equipment_list", envelope("[{\"e_id\":\"6\",\"mac_id\":\"AA02\",\"title\":\"书房\"}]"));
        // The push reply's content here is a string, not the empty content used in the other
        // tests.
        server.seedRaw("app.php/Jpush/index", envelope("\"推送成功\""));
        Activity host = signedInHost();
        PhotoLookHorizontalButtonActivity.launch(host, server.baseUrl() + "files/work1.png", "7");
        PhotoLookHorizontalButtonActivity activity = Robolectric.buildActivity(
                PhotoLookHorizontalButtonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btn_push_works).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView frames = popup.getContentView().findViewById(R.id.listview_popuwindow);
        assertEquals(2, frames.getAdapter().getCount());
        // Nothing is pushed while the popup waits for a choice.
        assertNull(server.last("app.php/Jpush/index"));

        CheckBox selectAll = popup.getContentView().findViewById(R.id.ck_all_select);
        // Select-all checks both rows before the popup's push button is pressed.
        selectAll.performClick();
        popup.getContentView().findViewById(R.id.btn_more_push).performClick();
        // The popup closes once the push is handled, so the wait also checks that.
        waitFor(() -> server.last("app.php/Jpush/index") != null && !popup.isShowing());

        StandInServer.Recorded push = server.last("app.php/Jpush/index");
        assertEquals("7", push.param("p_id"));
        // The chosen frames' ids are joined with a comma, own frame first, then the shared one.
        assertEquals("5,6", push.param("e_id"));
    }

    @Test
    public void withOnlyASharedFrameThePictureIsPushedToIt() throws Exception {
        // No own frames, only one shared frame (e_id 6), so the total is one and the push goes
        // straight to it.
        server.seedRaw("app.php/User/equipment_list", "{\"error_code\":\"200\",\"desc\":\"暂无数据\",\"content\":null}");
        server.seedRaw("app.php/User/share_equipment_list", envelope("[{\"e_id\":\"6\",\"mac_id\":\"AA02\",\"title\":\"书房\"}]"));
        server.seedRaw("app.php/Jpush/index", "{\"error_code\":\"0\",\"desc\":\"推送成功\",\"content\":\"\"}");
        Activity host = signedInHost();
        PhotoLookVerticalButtonActivity.start25(host, server.baseUrl() + "files/work1.png", "7");
        PhotoLookVerticalButtonActivity activity = Robolectric.buildActivity(
                PhotoLookVerticalButtonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btn_push_works).performClick();
        waitFor(() -> server.last("app.php/Jpush/index") != null);

        StandInServer.Recorded push = server.last("app.php/Jpush/index");
        assertNotNull(push);
        assertEquals("7", push.param("p_id"));
        assertEquals("6", push.param("e_id"));
    }

    @Test
    public void withNoFrameTheUserIsToldToAddOne() throws Exception {
        // Both lists are empty, so the viewer only shows a toast.
        server.seedRaw("app.php/User/equipment_list", envelope("[]"));
        server.seedRaw("app.php/User/share_equipment_list", envelope("[]"));
        Activity host = signedInHost();
        PhotoLookVerticalButtonActivity.start25(host, server.baseUrl() + "files/work1.png", "7");
        PhotoLookVerticalButtonActivity activity = Robolectric.buildActivity(
                PhotoLookVerticalButtonActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.btn_push_works).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("您还没有添加设备 请选取添加设备", ShadowToast.getTextOfLatestToast());
        // With no frame, no push request is made.
        assertNull(server.last("app.php/Jpush/index"));
    }

    @Test
    public void theRoundedViewerShowsThePictureAndDropsItsLoadingIndicator() throws Exception {
        Activity host = signedInHost();
        PhotoLookVerticalButton1Activity.launch(host, server.baseUrl() + "files/work1.png", "7");
        PhotoLookVerticalButton1Activity activity = Robolectric.buildActivity(
                PhotoLookVerticalButton1Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView picture = activity.findViewById(R.id.image_look);

        // The drawable becomes an ImageResource only once the picture has loaded through
        // ImageRequests.
        waitFor(() -> picture.getDrawable() instanceof ImageResource);

        assertTrue(picture.getDrawable() instanceof ImageResource);
        // The loading indicator is gone after a successful load.
        assertFalse(activity.isDialogShow());
    }

    @Test
    public void theRoundedViewerDropsItsLoadingIndicatorWhenThePictureCannotBeLoaded() throws Exception {
        Activity host = signedInHost();
        // missing.png stands for a picture that cannot be loaded; the indicator still has to go
        // away.
        PhotoLookVerticalButton1Activity.launch(host, server.baseUrl() + "files/missing.png", "7");
        PhotoLookVerticalButton1Activity activity = Robolectric.buildActivity(
                PhotoLookVerticalButton1Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The wait ends as soon as the indicator is gone; the assert below fails if it never went.
        waitFor(() -> !activity.isDialogShow());

        assertFalse(activity.isDialogShow());
    }
}
