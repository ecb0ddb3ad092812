package com.galmelix.client.ui.fragment.bga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.ixnezo.net.NetHttpClient;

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
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

import stubs.server.StandInServer;

/**
 * Job "see the works I follow" on the old API: the followed-works list asks ServerDao for the
 * signed-in user's first page (app.php/Index/gz_index) and shows each work; a failure envelope
 * leaves the list empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the static LocalDao instance, so no instance left from an earlier test is reused.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Started on port 0; tests reach it only through baseUrl().
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** The old API's client holds no call: the answer it had is posted to the main looper. */
    private static boolean answered() {
        try {
            Field client = NetHttpClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            OkHttpClient okHttp = (OkHttpClient) client.get(null);
            // A null client means no call has been made yet. Otherwise, zero running calls on
            // OkHttp's dispatcher means each call has finished.
            return okHttp == null || okHttp.dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's rows, without the load-more footer the list adds, once done holds for them. */
    private ListAdapter openSignedIn(Predicate<ListAdapter> done) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Saving a user with uid 42 is what makes the request carry uid 42; the activity serves as
        // the context.
        User user = new User();
        user.setUid("42");
        new ServerDao(activity).saveUser(user);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AttentionFragment.newInstance()).commitNow();
        // The first page is asked for 400 ms after the list starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ListView list = activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The list wraps its adapter in a HeaderViewListAdapter because of the load-more footer;
        // unwrapping it gives the works rows alone.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Up to 500 rounds of idling and sleeping 10 ms, about five seconds. It stops when the
        // request has arrived and done holds. On timeout the rows are returned as they are, and
        // the assertions decide.
        for (int i = 0; i < 500 && (server.last("app.php/Index/gz_index") == null || !done.test(rows)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs any answer the network thread posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    @Test
    public void followedWorksAreAskedForTheSignedInUserAndShown() throws Exception {
        // A success envelope, error_code 0, holding one work.
        server.seedRaw("app.php/Index/gz_index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"p_id\":\"7\",\"title\":\"山居秋暝\",\"u_name\":\"Lin\",\"coll_nums\":\"3\"}]}");

        ListAdapter rows = openSignedIn(r -> r.getCount() > 0);

        StandInServer.Recorded request = server.last("app.php/Index/gz_index");
        // The first page is page 1 with 10 works per page.
        assertEquals("42", request.param("uid"));
        assertEquals("1", request.param("page"));
        assertEquals("10", request.param("pagecount"));
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, null);
        assertEquals("山居秋暝", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aFailureEnvelopeLeavesTheListEmptyWithoutTheEndOfListNotice() throws Exception {
        // error_code 200 with null content is the failure envelope.
        server.seedRaw("app.php/Index/gz_index", "{\"error_code\":\"200\",\"desc\":\"暂无数据\",\"content\":null}");

        ListAdapter rows = openSignedIn(r -> answered()); // nothing on screen tells of the failure

        assertEquals(0, rows.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
