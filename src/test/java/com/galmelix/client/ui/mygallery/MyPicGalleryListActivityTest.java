/*
 * Tests that deleting a gallery from its row's sheet on the galleries list removes it, even when a
 * reload arrives while the delete is pending. The server is started per test, and a signed-in user
 * is stored as the other screen tests do. The test controls order by hand: it waits until the
 * server has received a request but holds the main looper, so the answer's callback stays queued
 * until the next looper run. The reload is triggered with an EventBus post tagged "list_refresh",
 * and the delete through the sheet's text button.
 */
package com.galmelix.client.ui.mygallery;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * My galleries: a gallery deleted from its row's sheet leaves the list, even when the list was
 * reloaded while the delete was on its way.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPicGalleryListActivityTest {
    /**
     * The list path is seeded twice in the test; each seed replaces what the next request gets.
     */
    private static final String LIST = "ig-rs/works/atlas!getAtlas.action";
    private static final String DELETE = "ig-rs/works/atlas!deleteAtlas.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms while running the main looper, then runs it once more so
     * queued callbacks are applied even when the condition was met at once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the count-th request to path to be answered, without running the answer yet. */
    private void answered(String path, int count) throws InterruptedException {
        // Counts only requests to this exact path; the leading slash matches how recorded paths
        // are stored.
        for (int i = 0; i < 200 && server.requests().stream().filter(r -> r.path.equals("/" + path)).count() < count; i++) {
            Thread.sleep(50);
        }
        // The 500 ms pause gives the answer time to arrive without the main looper being run, so
        // its handling waits for the next idle.
        Thread.sleep(500);
    }

    @Test
    public void aDeleteAnsweredAfterAReloadTakesOutTheDeletedGallery() throws Exception {
        server.seed(LIST, "{\"atlasList\":[{\"id\":\"a1\",\"title\":\"山水\"},{\"id\":\"a2\",\"title\":\"花鸟\"}]}");
        server.seed(DELETE, "{}");
        // Built directly, without a start intent, since the list needs no extras.
        MyPicGalleryListActivity activity = Robolectric.buildActivity(MyPicGalleryListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // 花鸟's sheet is opened; meanwhile 山水 was deleted elsewhere, and a reload lists 花鸟 alone.
        list.getAdapter().getView(1, null, list).findViewById(R.id.moreImg).performClick();
        // The sheet is taken now, while it belongs to the second row "a2", before the list is
        // reloaded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // From here on the list answer holds only "a2", as if "a1" had been removed elsewhere.
        server.seed(LIST, "{\"atlasList\":[{\"id\":\"a2\",\"title\":\"花鸟\"}]}");
        MyPicGalleryEventBusBean refresh = new MyPicGalleryEventBusBean();
        refresh.setBaseTag("list_refresh");
        EventBus.getDefault().post(refresh);
        // The second list request has reached the server, but the reload's answer has not been
        // applied to the adapter yet.
        answered(LIST, 2);
        ArrayList<View> delete = new ArrayList<>();
        // The delete button is found by its text in the sheet's window, since the sheet is a
        // dialog and not part of the activity's views.
        sheet.getWindow().getDecorView().findViewsWithText(delete, activity.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        // Both answers are now waiting; the next looper run applies the reload and then the delete
        // result.
        answered(DELETE, 1);
        // Passing means the delete result takes out "a2" from the reloaded list, not from the
        // older two-row list.
        waitFor(() -> list.getAdapter().getCount() == 0);

        // The id sent is the sheet's row, "a2", even though its position in the list changed with
        // the reload.
        assertEquals("a2", server.last(DELETE).param("atlasId"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
