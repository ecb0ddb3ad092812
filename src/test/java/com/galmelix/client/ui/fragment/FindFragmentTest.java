/*
 * Tests FindFragment's gallery page against the session's server: the works list path is seeded
 * with two works, the fragment is added to a bare activity, the clock is moved past the page's
 * start delay, and the test checks that page 1 was asked for and that the list ends up with two
 * items.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The old find tab (legacy, old API): its first page, the art gallery, asks for the works of all
 * categories and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theArtGalleryPageListsTheWorks() {
        // Two works, w1 and w2, so the list is expected to hold exactly two items.
        session.server.seedRaw("app.php/Finds/index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"c_id\":\"w1\",\"title\":\"溪山行旅\",\"image\":\"${base}files/work1.png\",\"plates\":\"1\"},"
                + "{\"c_id\":\"w2\",\"title\":\"早春图\",\"image\":\"${base}files/work2.png\",\"plates\":\"2\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FindFragment.newInstance()).commitNow();
        // The gallery asks for its first page 900 ms after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));

        // Waits for the gallery's request, which must ask for page 1.
        StandInServer.Recorded sent = session.awaitRequest("app.php/Finds/index");
        assertEquals("1", sent.param("page"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls until the adapter holds both seeded works.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 2));
    }
}
