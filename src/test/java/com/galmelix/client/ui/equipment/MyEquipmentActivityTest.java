/*
 * Checks that MyEquipmentActivity lists both the user's own frames and the frames shared with
 * them, using a StandInServer that answers the two old-API list endpoints. setUp clears LocalDao's
 * cached instance by reflection and points the app at the server. open() saves user 42, starts the
 * page through a host activity, and polls until the shared list has been requested and both lists
 * have rows. The test then checks the uid that was sent, one row in each list, the first row's
 * title, and that the purchase button is gone.
 */
package com.galmelix.client.ui.equipment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * Job "see my frames" on the old API: the device page asks for the user's own frames, then for the
 * frames shared with them, and lists both.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEquipmentActivityTest {
    private static final String MINE = "app.php/User/equipment_list";
    private static final String SHARED = "app.php/User/share_equipment_list";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sets LocalDao's static field named instance to null, so nothing an earlier test left
        // there is reused.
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

    private MyEquipmentActivity open() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // The user is saved through ServerDao before the page starts; the test expects its uid 42
        // on the own-frames request.
        new ServerDao(host).saveUser(user);
        MyEquipmentActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MyEquipmentActivity screen = Robolectric.buildActivity(MyEquipmentActivity.class, intent).setup().get();
        // The first loop waits, for up to 500 rounds of 10 ms, until the shared-frames request is
        // recorded. The second waits the same way until both lists show rows. Neither loop fails
        // on a timeout; the assertions in the test do.
        for (int i = 0; i < 500 && server.last(SHARED) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !(shows(screen.findViewById(R.id.listview_my_equipment)) && shows(screen.findViewById(R.id.listview_share))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return screen;
    }

    /** The list has rows. */
    private static boolean shows(ListView list) {
        // A list without an adapter counts as showing nothing, and the adapter is checked before
        // its emptiness is read.
        return list.getAdapter() != null && !list.getAdapter().isEmpty();
    }

    @Test
    public void ownAndSharedFramesAreListed() throws Exception {
        // The old API's answers are seeded whole: error_code "0", an empty desc, and the rows
        // under content.
        server.seedRaw(MINE, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"e_id\":\"3\",\"mac_id\":\"AA:BB:CC:00:00:01\",\"title\":\"客厅画屏\"}]}");
        server.seedRaw(SHARED, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"e_id\":\"5\",\"mac_id\":\"AA:BB:CC:00:00:02\",\"title\":\"父母家\"}]}");

        MyEquipmentActivity screen = open();

        assertEquals("42", server.last(MINE).param("uid"));
        ListView mine = screen.findViewById(R.id.listview_my_equipment);
        ListView shared = screen.findViewById(R.id.listview_share);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(1, shared.getAdapter().getCount());
        View row = mine.getAdapter().getView(0, null, mine);
        // The row's first child holds the frame's title.
        assertEquals("客厅画屏", ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
        // With frames listed, the purchase button must be gone.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_purchase).getVisibility());
    }
}
