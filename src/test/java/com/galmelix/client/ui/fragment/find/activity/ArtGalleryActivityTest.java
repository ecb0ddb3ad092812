/*
 * Opens ArtGalleryActivity the way the find page's categories do. The test adds ClassifyFragment,
 * taps its entry and builds the activity from the intent that the tap recorded. It then checks the
 * request the activity sent, the number of rows, and that the theme's title is on screen.
 */
package com.galmelix.client.ui.fragment.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.fragment.find.ClassifyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * The art gallery list (legacy, old API) as the find page's categories open it: a theme's works
 * are asked for and listed under the theme's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtGalleryActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // The session stays signed out for this test.
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aThemesWorksAreListedUnderItsTitle() {
        // Two seeded works, so the list should end with two rows.
        session.server.seedRaw("app.php/Finds/index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"c_id\":\"w1\",\"title\":\"溪山行旅\",\"image\":\"${base}files/work1.png\",\"plates\":\"1\"},"
                + "{\"c_id\":\"w2\",\"title\":\"早春图\",\"image\":\"${base}files/work2.png\",\"plates\":\"2\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ClassifyFragment.newInstance()).commitNow();

        // The tap on iv_work_photo_famous records an intent instead of showing a screen, and that
        // intent is used to build the gallery.
        host.findViewById(R.id.iv_work_photo_famous).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArtGalleryActivity activity = Robolectric.buildActivity(ArtGalleryActivity.class, intent).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("app.php/Finds/index");
        // This category entry sends artist 3 and classs 0.
        assertEquals("3", sent.param("artist"));
        assertEquals("0", sent.param("classs"));
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 2));
        // The theme's title must appear somewhere in the window's views.
        assertTrue(StandInSession.findText(activity.getWindow().getDecorView(), "传世经典") != null);
    }
}
