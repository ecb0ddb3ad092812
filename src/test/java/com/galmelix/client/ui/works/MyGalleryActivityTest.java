/*
 * Drives MyGalleryActivity on its private tab through a delete: works are seeded for the tab's
 * list request, the first work's photo is tapped to check it, and the delete button's request is
 * read back. After the delete the list is asked for again, and the reseeded reply leaves one work.
 * setUp clears the static singletons the screen and its tabs use, so PrivateFragment.getInstance()
 * refers to this run's tab, and it points the host property at a new server.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.fragment.AttestationFragment;
import com.galmelix.client.ui.fragment.CollectFragment;
import com.galmelix.client.ui.fragment.PrivateFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * "My gallery" (old API) opened on its private tab, as the upload screen opens it: the tab lists the
 * user's private works (app.php/User/works_list, type 4); checking one shows the bottom bar, and
 * its delete button asks the server to delete that work (app.php/User/works_del).
 */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryActivityTest {
    /**
     * A new server is started for each test and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the static instance field of LocalDao and of each of the three tab fragments, so
        // nothing built in an earlier test is reused.
        for (Class<?> type : new Class<?>[]{LocalDao.class, CollectFragment.class, AttestationFragment.class, PrivateFragment.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Each of up to 300 passes sleeps 20 ms and advances the main looper by 100 ms, so replies and
     * delayed posts both get to run. No failure is raised on timeout; the asserts after the wait
     * report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckedPrivateWorkIsDeleted() throws Exception {
        // Two private works, p_id 31 and 32, so the grid shows 2 cells.
        server.seedRaw("app.php/User/works_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"p_id\":\"31\",\"title\":\"松风\",\"image\":\"\"},{\"p_id\":\"32\",\"title\":\"竹影\",\"image\":\"\"}]}");
        server.seedRaw("app.php/User/works_del", "{\"error_code\":\"0\",\"desc\":\"删除成功\",\"content\":\"\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // The user with uid 42 is saved through ServerDao before the gallery opens; the delete
        // request is expected to carry that uid.
        new ServerDao(host).saveUser(user);
        // showType "2" opens the gallery on the private tab, as the upload screen does.
        MyGalleryActivity.launchWithShowType(host, "2");
        Intent intent = shadowOf(host).getNextStartedActivity();
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, intent).setup().get();

        PrivateFragment tab = PrivateFragment.getInstance();
        // The tab's view is null until the fragment creates it, so that is checked before the grid
        // is read.
        waitFor(() -> tab.getView() != null && gridOf(tab).getAdapter() != null && gridOf(tab).getAdapter().getCount() == 2);
        // Type "4" is the private list; the delete request is expected to use the same type.
        assertEquals("4", server.last("app.php/User/works_list").param("type"));
        GridView grid = gridOf(tab);
        ListAdapter rows = grid.getAdapter();
        View bottomBar = gallery.findViewById(R.id.linear_button_bottom);
        // The bottom bar stays hidden while no work is checked.
        assertEquals(View.GONE, bottomBar.getVisibility());

        // Tapping the photo of the first cell checks work 31, and the bottom bar appears.
        rows.getView(0, null, grid).findViewById(R.id.iv_work_photo).performClick();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // Reseeded before the delete, so the reload that follows it returns only work 32.
        server.seedRaw("app.php/User/works_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"p_id\":\"32\",\"title\":\"竹影\",\"image\":\"\"}]}");
        gallery.findViewById(R.id.btn_delete_work).performClick();
        // the works are asked for again and the one left shows
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && gridOf(tab).getAdapter().getCount() == 1);

        StandInServer.Recorded request = server.last("app.php/User/works_del");
        assertNotNull(request);
        assertEquals("42", request.param("uid"));
        assertEquals("4", request.param("type"));
        // del_id is the p_id of the checked first cell.
        assertEquals("31", request.param("del_id"));
        // Once the delete is done the check is cleared, so the bar hides again.
        assertEquals(View.GONE, bottomBar.getVisibility());
    }

    /**
     * Goes from the tab's pull-to-refresh view to its inner GridView; this needs tab.getView() to
     * be non-null.
     */
    private static GridView gridOf(PrivateFragment tab) {
        return ((PullToRefreshGridView) tab.getView().findViewById(R.id.gridview_refresh)).getRefreshableView();
    }
}
