/*
 * Tests CollectFragment against a StandInServer seeded with two collected works. setUp clears the
 * static instances of LocalDao and CollectFragment by reflection so nothing from an earlier test
 * carries over, then points the app at the server. The test saves user 42 through ServerDao, adds
 * the tab to a bare activity, marks it visible, polls until the grid is filled, and checks the
 * request parameters, how a row looks, and what a tap on a work selects.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.StandInServer;

/**
 * The collection tab of "my gallery" (old API): once the tab is shown it asks ServerDao for the
 * signed-in user's collected works (app.php/User/works_list, type 2) and shows them; tapping a work
 * checks it, and the tab hands the checked works' ids to the page's push and delete buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The static instance is set to null so an object kept from an earlier test is not reused.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Cleared so CollectFragment.getInstance below does not return a fragment left from an
        // earlier test.
        Field fragment = CollectFragment.class.getDeclaredField("instance");
        fragment.setAccessible(true);
        fragment.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void theCollectedWorksAreLoadedAndATappedWorkIsSelected() throws Exception {
        // Two works, p_id 7 and 8, so the grid is expected to hold exactly two rows in this order.
        server.seedRaw("app.php/User/works_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"p_id\":\"7\",\"title\":\"山居秋暝\",\"image\":\"\"},"
                + "{\"p_id\":\"8\",\"title\":\"寒江独钓\",\"image\":\"\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // Stores uid 42, which the works_list request must then carry as its uid parameter.
        new ServerDao(activity).saveUser(user);
        CollectFragment tab = CollectFragment.getInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // The pager shows the tab; its first page is asked for 400 ms later.
        tab.setUserVisibleHint(true);
        // Moves the looper clock past the 400 ms delay so the posted first-page request is
        // actually made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PullToRefreshGridView shown = tab.getView().findViewById(R.id.gridview_refresh);
        // Up to 500 rounds of 10 ms, about 5 s, continuing while no request is recorded, no
        // adapter is set, or the adapter is still empty.
        for (int i = 0; i < 500 && (server.last("app.php/User/works_list") == null
                || shown.getRefreshableView().getAdapter() == null
                || shown.getRefreshableView().getAdapter().getCount() == 0); i++) { // the answer fills the grid
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        StandInServer.Recorded request = server.last("app.php/User/works_list");
        // uid 42 and type 2 select the user's collected works; page 1 with pagecount 20 is the
        // first page.
        assertEquals("42", request.param("uid"));
        assertEquals("2", request.param("type"));
        assertEquals("1", request.param("page"));
        assertEquals("20", request.param("pagecount"));
        PullToRefreshGridView refreshGrid = tab.getView().findViewById(R.id.gridview_refresh);
        GridView grid = refreshGrid.getRefreshableView();
        ListAdapter rows = grid.getAdapter();
        assertEquals(2, rows.getCount());

        // getView with no convertView builds a fresh row for position 0, the first work.
        TextView title = rows.getView(0, null, grid).findViewById(R.id.tvTitle);
        assertEquals("山居秋暝", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertTrue(title.getShadowRadius() > 0);

        View second = rows.getView(1, null, grid);
        // Tapping the photo of the second row, work 8, checks it.
        second.findViewById(R.id.iv_work_photo).performClick();

        // The sort key is the checked work's p_id, and exactly one work is selected.
        assertEquals("8", tab.getSortKey());
        assertEquals(1, tab.getSelectedItems().size());
        assertEquals("寒江独钓", tab.getSelectedItems().get(0).title);
    }
}
