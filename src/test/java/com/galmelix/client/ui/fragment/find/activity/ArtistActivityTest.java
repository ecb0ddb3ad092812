/*
 * Drives ArtistActivity against seeded answers for the artist's details and the works list. open()
 * launches the page through a plain host activity and builds it from the recorded intent. The
 * follow tests first save a user with uid 42, then seed a success for collection_add. One follow
 * test closes the page before the answer is handled, waits on answered() until the old API's
 * client has no running call, and runs the posted answer against the destroyed page.
 */
package com.galmelix.client.ui.fragment.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.ServerDao;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnezo.net.NetHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;

import stubs.server.StandInServer;

/**
 * An artist's page (legacy, old API): the artist's name and counts and the works grid; following
 * the artist adds a fan.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // Artist u7 with works_num 12, fans 40 and collection 0.
        session.server.seedRaw("app.php/Finds/artist_read", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"u_id\":\"u7\",\"nike\":\"林风眠\",\"works_num\":\"12\",\"collection_num\":\"3\",\"fans\":\"40\",\"collection\":0}}");
        // Two works, so the grid should end with two cells.
        session.server.seedRaw("app.php/Finds/artist_works_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "[{\"p_id\":\"p1\",\"image\":\"${base}files/work1.png\"},{\"p_id\":\"p2\",\"image\":\"${base}files/work2.png\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * ArtistActivity.launch records its intent on the host, and that intent builds the page under
     * test.
     */
    private ArtistActivity open(String artistId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArtistActivity.launch(host, artistId);
        return Robolectric.buildActivity(ArtistActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theArtistAndTheWorksAreShown() {
        ArtistActivity activity = open("u7");
        TextView name = activity.findViewById(R.id.tv_user_name);

        // The name arriving shows artist_read was answered. The tab labels join fixed text with
        // works_num 12 and fans 40.
        assertTrue(StandInSession.await(() -> "林风眠".contentEquals(name.getText())));
        assertEquals("u7", session.server.last("app.php/Finds/artist_read").param("u_id"));
        assertEquals("作品12", ((TextView) activity.findViewById(R.id.rbtn_atist_0)).getText().toString());
        assertEquals("粉丝40", ((TextView) activity.findViewById(R.id.rbtn_atist_3)).getText().toString());
        // The works tab asks for its first page 400 ms after it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StandInServer.Recorded works = session.awaitRequest("app.php/Finds/artist_works_list");
        assertEquals("u7", works.param("u_id"));
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_refresh)).getRefreshableView();
        // The null check keeps the wait from throwing before the grid has an adapter.
        assertTrue(StandInSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
    }

    @Test
    public void leavingTheArtistPageRightAfterFollowingDoesNotCrash() {
        User user = new User();
        user.setUid("42");
        // The activity is built without setup because it only serves as a context for saving the
        // user.
        new ServerDao(Robolectric.buildActivity(Activity.class).get()).saveUser(user);
        session.server.seedRaw("app.php/Index/collection_add", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":\"\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArtistActivity.launch(host, "u7");
        ActivityController<ArtistActivity> page = Robolectric.buildActivity(ArtistActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        TextView fans = page.get().findViewById(R.id.rbtn_atist_3);
        assertTrue(StandInSession.await(() -> "粉丝40".contentEquals(fans.getText())));

        page.get().findViewById(R.id.cb_add_collect).performClick();
        // the page is closed before the server answers the follow
        page.destroy();

        // The follow request still reaches the server after the page is gone.
        assertEquals("u7", session.awaitRequest("app.php/Index/collection_add").param("u_id"));
        // When no call is running, the follow's answer has been handed to the main looper.
        assertTrue(StandInSession.await(ArtistActivityTest::answered));
        // Runs the posted answer against the destroyed page; any exception thrown here fails the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isDestroyed());
    }

    /** The old API's client holds no call: the answer it had is posted to the main looper. */
    private static boolean answered() {
        try {
            Field client = NetHttpClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            OkHttpClient okHttp = (OkHttpClient) client.get(null);
            // A null client means no call was made; otherwise zero running calls on OkHttp's
            // dispatcher means each call has finished.
            return okHttp == null || okHttp.dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void followingTheArtistAddsAFan() {
        User user = new User();
        user.setUid("42");
        // The saved uid 42 is sent as uid in the follow request, next to the artist's u_id.
        new ServerDao(Robolectric.buildActivity(Activity.class).get()).saveUser(user);
        session.server.seedRaw("app.php/Index/collection_add", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":\"\"}");
        ArtistActivity activity = open("u7");
        TextView fans = activity.findViewById(R.id.rbtn_atist_3);
        assertTrue(StandInSession.await(() -> "粉丝40".contentEquals(fans.getText())));

        activity.findViewById(R.id.cb_add_collect).performClick();

        StandInServer.Recorded sent = session.awaitRequest("app.php/Index/collection_add");
        assertEquals("42", sent.param("uid"));
        assertEquals("u7", sent.param("u_id"));
        // Following raises the shown fan count from 40 to 41.
        assertTrue(StandInSession.await(() -> "粉丝41".contentEquals(fans.getText())));
        // the works tab's first page, asked for 400 ms after the page is shown, is answered here too
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_refresh)).getRefreshableView();
        assertTrue(StandInSession.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
    }
}
