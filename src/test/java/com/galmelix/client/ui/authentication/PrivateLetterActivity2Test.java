/*
 * Drives the old private-letter list screen under Robolectric against a local HTTP server, whose
 * address the app reads from a system property. setUp saves a signed-in user with uid 42 and seeds
 * the list endpoint with two letters, ids 7 and 8. openWithLetters starts the screen, lets its
 * delayed first request fire, and polls until both rows are in the adapter. One test checks the
 * list request, the first row and the conversation a row tap opens. The other switches to edit
 * mode, selects everything, deletes, and checks the delete request and the reload that follows.
 */
package com.galmelix.client.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.works.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * "My private letters" (old API): the signed-in user's letters are asked for and listed; a tap on one opens its
 * conversation; in edit mode, select-all then delete sends every listed user's id to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterActivity2Test {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // LocalDao keeps a static instance; setting it to null through reflection stops a test
        // from reusing what an earlier test in the same JVM left there.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The server's address is read back from baseUrl and published as a system property for
        // the app's requests; tearDown clears the property and stops the server.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        User user = new User();
        user.setUid("42");
        // Saved through ServerDao so the screen's requests carry uid 42, which the tests assert.
        new ServerDao(RuntimeEnvironment.getApplication()).saveUser(user);
        server.seedRaw("app.php/User/my_n_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"u_id\":\"7\",\"name\":\"Lin\",\"title\":\"在吗\",\"times\":\"10:00\",\"count\":\"1\"},"
                + "{\"u_id\":\"8\",\"name\":\"Mo\",\"title\":\"再见\",\"times\":\"09:00\",\"count\":\"0\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 300 times with 20 ms sleeps (about 6 s), running the main looper each round so
     * callbacks posted from network threads are delivered. It never fails on timeout and leaves
     * that to the assertions that follow. The last idle runs whatever the final callback posted.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PrivateLetterActivity2 openWithLetters() throws InterruptedException {
        PrivateLetterActivity2 activity = Robolectric.buildActivity(PrivateLetterActivity2.class).setup().get();
        // The first page is asked for 500 ms after the screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_refresh)).getRefreshableView();
        // The adapter count includes the header and footer views that PullToRefreshListView adds,
        // so they are subtracted: with one header and one footer, a count of 4 means 2 letters.
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        return activity;
    }

    @Test
    public void theLettersAreListedAndATapOpensTheConversation() throws Exception {
        PrivateLetterActivity2 activity = openWithLetters();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_refresh)).getRefreshableView();

        StandInServer.Recorded request = server.last("app.php/User/my_n_list");
        assertEquals("42", request.param("uid"));
        assertEquals("1", request.param("page"));
        // Position getHeaderViewsCount() is the first letter, the one with u_id 7.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // The row is not attached to the list, so performClick reaches only a listener set on the
        // row itself, not the ListView's item-click listener.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("u_id"));
        assertEquals("Lin", next.getStringExtra("u_name"));
    }

    @Test
    public void selectAllThenDeleteSendsEveryListedUser() throws Exception {
        PrivateLetterActivity2 activity = openWithLetters();
        // The action-bar id comes from another module's R class; clicking it toggles edit mode.
        TextView edit = activity.findViewById(com.galmelix.e2.R.id.action_bar_right_btn_text);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_buttom).getVisibility());

        server.seedRaw("app.php/User/my_n_del", "{\"error_code\":\"0\",\"desc\":\"删除成功\",\"content\":\"\"}");
        // Clearing the record makes server.last on the list path null until the reload after
        // deletion, so the wait below can't be met by the first page's request; the list is
        // reseeded empty so that reload shows no rows.
        server.clearRequests();
        server.seedRaw("app.php/User/my_n_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[]}");
        activity.findViewById(R.id.tv_all).performClick();
        activity.findViewById(R.id.tv_del).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_refresh)).getRefreshableView();
        waitFor(() -> server.last("app.php/User/my_n_list") != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0);

        StandInServer.Recorded deleted = server.last("app.php/User/my_n_del");
        assertNotNull(deleted);
        assertEquals("42", deleted.param("uid"));
        // The ids of all selected letters are joined with hyphens in list order.
        assertEquals("7-8", deleted.param("u_id"));
        // After a delete the list is reloaded from page 1.
        assertEquals("1", server.last("app.php/User/my_n_list").param("page"));
    }
}
