/*
 * Checks the screen listing content pushed to the E2 frame against a StandInServer seeded with two
 * image items and a date-descending order. The open() helper starts the screen the way the app
 * does, through the launch method on a plain activity. It then waits for both rows and checks the
 * list request's mac, and every test begins with it. Two tests select all and confirm the delete,
 * one with a normal answer and one with an answer that holds no data, and both expect the
 * selection cleared. The third picks the pusher sort and checks the new list request.
 */
package com.galmelix.client.e2.contentmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The content pushed to the E2 frame (opened from the parent home): listed by
 * /educate-service/content/getPushList, sorted by pusher, and deleted after a confirmation
 * (/educate-service/content/delPushList).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class E2ContentManageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        String img = server.baseUrl() + "files/work1.png";
        // Two items, c1 and c2, both pointing at a file the server hosts, with the list first
        // ordered by date, descending.
        server.seed("educate-service/content/getPushList", "{\"pushList\":["
                + "{\"id\":\"c1\",\"type\":2,\"url\":\"" + img + "\"},{\"id\":\"c2\",\"type\":2,\"url\":\"" + img + "\"}],"
                + "\"orders\":[{\"orderBy\":\"date\",\"orderType\":\"desc\"}]}");
        server.seed("educate-service/content/delPushList", true);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 100 rounds of 50 ms, idling the main looper each round; it does not fail on
     * timeout and leaves that to the next assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private E2ContentManageActivity open() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts an intent from the given activity; the started intent is then taken from
        // the shadow and used to build the real screen.
        E2ContentManageActivity.Companion.launch(home);
        E2ContentManageActivity act = Robolectric.buildActivity(E2ContentManageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = act.findViewById(R.id.rvData);
        // Both seeded items must be listed before any test acts.
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("E2-MAC-01", server.last("educate-service/content/getPushList").param("mac"));
        return act;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void allContentIsDeletedFromTheFrameOnceConfirmed() throws Exception {
        E2ContentManageActivity act = open();
        View delete = act.findViewById(R.id.tvDelete);
        // Selecting all is what makes the delete button visible.
        act.findViewById(R.id.tvSelectAll).performClick();
        await(() -> delete.getVisibility() == View.VISIBLE);

        delete.performClick();
        // Confirming in the dialog sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // the answer clears the selection, which hides the delete button
        await(() -> server.last("educate-service/content/delPushList") != null && delete.getVisibility() == View.GONE);
        StandInServer.Recorded sent = server.last("educate-service/content/delPushList");
        assertNotNull(sent);
        // The delete is sent as a JSON body, which is read back here as maps and lists.
        Map<String, Object> body = (Map<String, Object>) sent.json;
        assertEquals("E2-MAC-01", body.get("mac"));
        // With every item selected, type is all and pushList carries c1 then c2 in list order.
        assertEquals("all", body.get("type"));
        List<Map<String, Object>> items = (List<Map<String, Object>>) body.get("pushList");
        assertEquals(2, items.size());
        assertEquals("c1", items.get(0).get("id"));
        assertEquals("c2", items.get(1).get("id"));
    }

    @Test
    public void aDeleteAnsweredWithoutDataStillClearsTheSelection() throws Exception {
        // An answer whose data is null.
        server.seed("educate-service/content/delPushList", null);
        E2ContentManageActivity act = open();
        View delete = act.findViewById(R.id.tvDelete);
        act.findViewById(R.id.tvSelectAll).performClick();
        await(() -> delete.getVisibility() == View.VISIBLE);

        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        await(() -> server.last("educate-service/content/delPushList") != null && delete.getVisibility() == View.GONE);
        assertNotNull(server.last("educate-service/content/delPushList"));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void sortingByPusherAsksForTheListAgainInThatOrder() throws Exception {
        E2ContentManageActivity act = open();
        server.clearRequests();
        // Opens the sort choices; the idle lets the dialog show before the pusher entry is tapped.
        act.findViewById(R.id.typeSortLayout).performClick();
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.tvSortPusherView).performClick();
        ShadowLooper.idleMainLooper();
        // The sort is done once the list has been asked for again and the sort dialog has closed.
        await(() -> server.last("educate-service/content/getPushList") != null && !ShadowDialog.getLatestDialog().isShowing());
        StandInServer.Recorded sent = server.last("educate-service/content/getPushList");
        // The new request flags a changed order and names pusher as the first sort key.
        assertEquals("1", sent.param("ifOrderChanges"));
        assertEquals("pusher", sent.param("orderByFirst"));
        // A first tap on a header whose state is neutral turns it to state 2, which asks ascending.
        assertEquals("asc", sent.param("orderTypeFirst"));
        // A new order starts again from page 1.
        assertEquals("1", sent.param("pageNum"));
    }
}
