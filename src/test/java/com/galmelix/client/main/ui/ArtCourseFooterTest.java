/*
 * Runs ArtCourseListActivity2 against the seeded server and pulls its course list up until the end
 * row appears. It then taps the middle of that row and checks that the tap asks for page 2 again.
 * touch() sends a down, up to 20 moves 16 ms apart and an up through the decor view. It then idles
 * the main looper for a second so scroll and load callbacks run. The qualifiers give a 360x640 dp
 * screen at xxhdpi, three pixels per dp, so 1080x1920 px, which the coordinates 540, 1500 and 500
 * fit.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The art course list's end row (没有更多内容了) across the list's width. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ArtCourseFooterTest {
    private static final String COURSES = "ig-rs/art/getArtClass";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static void touch(View root, float x, float y, float toY) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // y != toY skips the moves when start and end match, so such a call is a plain tap.
        for (int i = 1; i <= 20 && y != toY; i++) {
            SystemClock.sleep(16);
            // Step i puts the finger i/20 of the way; from 1500 to 500, step 10 gives y 1000.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tappingTheMiddleOfTheEndRowAsksForTheNextPageAgain() throws Exception {
        session.server.seed("ig-rs/art/getArtClassLabels", "{\"videoLabels\":[{\"id\":\"5\",\"title\":\"国画\"}]}");
        StringBuilder page = new StringBuilder("{\"artClassList\":[");
        // Ten courses, ids 900 to 909, named by index, make up the first page.
        for (int i = 0; i < 10; i++) {
            page.append(i > 0 ? "," : "").append("{\"id\":\"").append(900 + i).append("\",\"videoName\":\"课程").append(i).append("\",\"videoDuration\":\"60\"}");
        }
        session.server.seed(COURSES, page.append("]}").toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArtCourseListActivity2.launch(host);
        // The intent that launch() started is turned into the real activity here.
        ArtCourseListActivity2 activity = Robolectric.buildActivity(ArtCourseListActivity2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "课程0") != null));
        // Every later page now comes back empty, which is what brings up the end row.
        session.server.seed(COURSES, "{\"artClassList\":[]}");
        String end = activity.getString(R.string.no_more_content);
        // Up to ten pulls, stopping as soon as the end row is found.
        for (int i = 0; i < 10 && StandInSession.findText(root, end) == null; i++) {
            Thread.sleep(300);
            touch(root, 540, 1500, 500);
            StandInSession.await(() -> StandInSession.findText(root, end) != null);
        }
        View footer = StandInSession.findText(root, end);
        // In this layout the footer's text sits three levels below the RecyclerView.
        RecyclerView list = (RecyclerView) footer.getParent().getParent().getParent();
        // The empty answer that produced the end row was the request for page 2.
        assertEquals("2", session.server.last(COURSES).params.get("pageNum"));

        // Cleared so the request awaited after the tap can only come from the tap.
        session.server.clearRequests();
        int[] at = new int[2];
        footer.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // Vertical centre of the footer in window coordinates; x below is the list's horizontal
        // middle.
        float y = at[1] + footer.getHeight() / 2f;
        touch(root, listAt[0] + list.getWidth() / 2f, y, y);
        // Tapping the end row repeats page 2 instead of moving on to page 3.
        assertEquals("2", session.awaitRequest(COURSES).params.get("pageNum"));
        // the answer is empty again: the end row comes back below the last course
        touch(root, 540, 1500, 500);
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, end) != null));
    }
}
