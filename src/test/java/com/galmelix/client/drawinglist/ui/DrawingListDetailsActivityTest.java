/*
 * Opens the album details screen by id under Robolectric, against a StandInServer started from the
 * seed file and reached through the "galmelix.host" property. The device id is set first. Each
 * test launches the screen through its launch helper from a bare host, then polls the main looper
 * until the expected text or view size appears. The tests check the detail request's drawlistId
 * and the work count, the recommended albums in the similar section, and a favourite on another
 * user's album that raises its count from 4 to 5. The last test checks that a work's more button
 * is laid out inside the window.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Opening a drawing sheet: its details are asked for by id and the number of its works is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class DrawingListDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by the home screen (IndexActivity) before any other screen is reached.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 s), and idles the main looper after each
     * sleep. On timeout it returns without failing and leaves the failure to the asserts that
     * follow. There is no final idle after the loop.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void sheetDetailsShowItsWorkCount() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListDetailsActivity.launch(caller, "301");
        DrawingListDetailsActivity activity = Robolectric.buildActivity(DrawingListDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView count = activity.findViewById(R.id.push_all_number);
        // The seed file's detail answer for album 301 lists two works, which the screen shows as
        // "(2)".
        waitFor(() -> "(2)".equals(count.getText().toString()));
        StandInServer.Recorded sent = server.last("ig-rs/drawlist/getDrawlistDetail");
        assertNotNull(sent);
        assertEquals("301", sent.param("drawlistId"));
        assertEquals("(2)", count.getText().toString());
    }

    @Test
    public void similarAlbumsShowBelowTheDetails() throws Exception {
        // Two similar albums are seeded. The second also carries a video field, and both titles
        // must still appear.
        server.seed("recommend-service/groom/listRec", "{\"drawlist\":["
                + "{\"id\":\"401\",\"title\":\"云山\",\"image\":\"${base}files/work1.png\",\"browseNum\":\"8\"},"
                + "{\"id\":\"402\",\"title\":\"溪桥\",\"image\":\"${base}files/work1.png\",\"browseNum\":\"5\",\"video\":\"a.mp3\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListDetailsActivity.launch(caller, "301");
        DrawingListDetailsActivity activity = Robolectric.buildActivity(DrawingListDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        View similar = activity.findViewById(R.id.recommend_content);
        // Waits for the second title, then checks that both titles are inside the
        // recommend_content view.
        waitFor(() -> StandInSession.findText(similar, "溪桥") != null);
        assertNotNull(server.last("recommend-service/groom/listRec"));
        assertNotNull(StandInSession.findText(similar, "云山"));
        assertNotNull(StandInSession.findText(similar, "溪桥"));
    }

    @Test
    public void anotherUsersAlbumIsFavourited() throws Exception {
        // The user is signed in as 10001, while the album seeded below belongs to uId 10002.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // loveNum is 4 and ifLove is 0, so the like view starts at "4" and one tap should turn it
        // into "5".
        server.seed("ig-rs/drawlist/getDrawlistDetail", "{\"drawlistId\":\"302\",\"title\":\"江南\",\"uId\":\"10002\","
                + "\"secrecy\":\"1\",\"browseNum\":\"20\",\"loveNum\":\"4\",\"ifLove\":\"0\",\"commentNum\":\"0\",\"shareNum\":\"0\","
                + "\"productList\":[{\"id\":\"502\",\"title\":\"溪山\"}]}");
        server.seed("ig-rs/drawlist/addFavorite", "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListDetailsActivity.launch(caller, "302");
        DrawingListDetailsActivity activity = Robolectric.buildActivity(DrawingListDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView like = activity.findViewById(R.id.click_like);
        waitFor(() -> "4".equals(like.getText().toString()));

        like.performClick();

        waitFor(() -> "5".equals(like.getText().toString()));
        StandInServer.Recorded sent = server.last("ig-rs/drawlist/addFavorite");
        assertNotNull(sent);
        // The favourite request names the album as thingId, with type "2".
        assertEquals("2", sent.param("type"));
        assertEquals("302", sent.param("thingId"));
        assertEquals("5", like.getText().toString());
    }

    @Test
    public void eachWorksMoreButtonHasASize() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListDetailsActivity.launch(caller, "301");
        DrawingListDetailsActivity activity = Robolectric.buildActivity(DrawingListDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        View list = activity.getWindow().getDecorView();
        // Waits until a more button exists and has a width, because the works load only after the
        // request returns.
        waitFor(() -> list.findViewById(R.id.more_action) != null && list.findViewById(R.id.more_action).getWidth() > 0);

        View more = list.findViewById(R.id.more_action);
        assertNotNull(more);
        int[] at = new int[2];
        more.getLocationInWindow(at);
        // The failure message gives the button's size and x position. The button must start at or
        // after x 0 and end within the decor's width.
        assertTrue(more.getWidth() + "x" + more.getHeight() + " at x " + at[0], more.getWidth() > 0 && more.getHeight() > 0
                && at[0] >= 0 && at[0] + more.getWidth() <= activity.getWindow().getDecorView().getWidth());
    }
}
