/*
 * Tests the personal gallery screen against a local StandInServer started per test on a free port
 * and pointed to through the "galmelix.host" system property. Before each test a device id and a
 * signed-in user (uId "10001") are stored, and later requests are checked to carry that id. Each
 * test seeds the server, opens the screen via its start helper, and waits on the view state with a
 * polling helper that runs the main looper. The tests cover the works request and grid, the
 * empty-gallery notice, and adding a collected work from the add screen.
 */
package com.galmelix.client.ui.mygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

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
 * A personal gallery (legacy screen on the GalleryApi layer): it asks for the gallery's works and
 * lists them; an empty gallery shows the "add works" notice instead of the grid. From there the
 * add screen lists the user's collected works, and one tapped is added to the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryDetailActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown; port 0 lets the system pick a free port.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Must be set before any screen is built so that its requests go to this server, and it is
        // cleared in tearDown so it cannot leak into other test classes.
        System.setProperty("galmelix.host", server.baseUrl());
        // Set as the app does at startup, since requests are sent with a device id.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // Both the user and the account id are saved, which is what makes the screens treat the
        // test as signed in.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, running the main looper after each sleep
     * so that posted network results reach the views. The final idle also runs work queued while
     * the condition was already true. A timeout does not fail here; the assertions after it do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * start only records an Intent on the host; building the screen from that intent gives it the
     * name and gallery id as start put them.
     */
    private MyGalleryDetailActivity open(String name, String galleryId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyGalleryDetailActivity.start(host, name, galleryId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MyGalleryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theGallerysWorksAreAskedForAndListed() throws Exception {
        server.seed("ig-rs/works/atlas!selectAtlasDetail.action", "{\"queryTime\":\"2026-12-01 10:00:00\","
                + "\"atlasDetailList\":[{\"id\":\"p1\",\"title\":\"晨雾\",\"image\":\"${base}files/work1.png\"},"
                + "{\"id\":\"p2\",\"title\":\"夕照\",\"image\":\"${base}files/work2.png\"}]}");

        MyGalleryDetailActivity activity = open("山水", "a9");
        // A one-slot array lets the lambda below keep the request it found, since a lambda cannot
        // assign a local.
        StandInServer.Recorded[] request = new StandInServer.Recorded[1];
        // The wait also needs the notice gone, which shows that the answer has been applied and
        // not only requested.
        waitFor(() -> (request[0] = server.last("ig-rs/works/atlas!selectAtlasDetail.action")) != null
                && activity.findViewById(R.id.infoLl).getVisibility() == View.GONE);

        assertNotNull(request[0]);
        assertEquals("10001", request[0].param("uId"));
        assertEquals("a9", request[0].param("aId"));
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // The adapter's count can include a footer row, so the wait asks for at least 2 and the
        // exact check below leaves the footer out.
        waitFor(() -> grid.getAdapter().getItemCount() >= 2);
        assertEquals(2, ((com.galmelix.client.adapter.newadapter.MyUpMulListAdpter) grid.getAdapter()).getItemCountNoFooter());
        // The title comes from the name given to start, not from the server's answer.
        assertEquals("山水", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
    }

    @Test
    public void anEmptyGalleryShowsTheAddWorksNotice() throws Exception {
        // An empty list with an empty query time is what makes the screen show the notice.
        server.seed("ig-rs/works/atlas!selectAtlasDetail.action", "{\"queryTime\":\"\",\"atlasDetailList\":[]}");

        MyGalleryDetailActivity activity = open("空", "a0");
        // The wait is on the list's container going away, which happens only once the empty answer
        // has been handled.
        waitFor(() -> activity.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoLl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void aCollectedWorkTappedOnTheAddScreenIsAddedToTheGallery() throws Exception {
        server.seed("ig-rs/works/atlas!selectAtlasDetail.action", "{\"queryTime\":\"\",\"atlasDetailList\":[]}");
        // Uploaded works are seeded empty, so only the single collected work can appear on the add
        // screen.
        server.seed("ig-rs/works/atlas!getUploadWorks.action", "{\"queryTime\":\"\",\"lstWork\":[]}");
        server.seed("ig-rs/works/atlas!getCollectedWorks.action", "{\"queryTime\":\"2026-12-01 10:00:00\","
                + "\"lstWork\":[{\"id\":\"p5\",\"title\":\"松风\",\"athena\":\"Lin\",\"ifExist\":\"0\",\"image\":\"\"}]}");
        server.seed("ig-rs/works/atlas!addAtlasDetail.action", "{}");
        MyGalleryDetailActivity detail = open("空", "a9");
        waitFor(() -> detail.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);

        // Tapping the notice's go button records an Intent on the detail screen, which the test
        // then builds by hand.
        detail.findViewById(R.id.goTv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddPicToGalleryActivity.class.getName(), next.getComponent().getClassName());
        AddPicToGalleryActivity add = Robolectric.buildActivity(AddPicToGalleryActivity.class, next).setup().get();
        // The collected works are listed in the add screen's first fragment, so the list is
        // reached through the fragment manager.
        ListView favourites = (ListView) add.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.listview);
        waitFor(() -> favourites.getAdapter().getCount() == 1);
        // The add screen is asked for the collected works of the same gallery, "a9", that the
        // detail screen was opened with.
        assertEquals("a9", server.last("ig-rs/works/atlas!getCollectedWorks.action").param("aId"));

        // The row is made through the adapter, and its more button is what adds the work.
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.moreImg).performClick();
        // The success toast is the sign that the add request has been answered.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        StandInServer.Recorded request = server.last("ig-rs/works/atlas!addAtlasDetail.action");
        assertNotNull(request);
        assertEquals("a9", request.param("aId"));
        // The tapped work's id "p5" is sent as pids, together with the gallery id and the user id.
        assertEquals("p5", request.param("pids"));
        assertEquals("10001", request.param("uId"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
