/*
 * Tests the community feed's load-more footer after the network is cut while the first page is on
 * screen. The Config qualifiers fix a 360x640 dp screen at xxhdpi, about 1080x1920 px, so the drag
 * coordinates used with touch land inside the list. Each test seeds a ten-topic page built by
 * topics, opens MyCommunityActivity, waits for 话题0, sets the active network to null through the
 * ConnectivityManager shadow, then swipes upward with touch until the list can scroll no further.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.fragment.fragmentsub.MyCommunityActivity;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The community feed's load-more footer when the end is reached without a network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommunityOfflineMoreTest {
    /**
     * The feed path is both seeded and awaited under this one name.
     */
    private static final String FEED = "ig-rs/circle/findCircleHomePageV3";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A feed page of n topics, 话题{from} on. */
    private static String topics(int from, int n) {
        // Each topic gets id 800 + i and text 话题i, with a comma before every entry but the first.
        // For example topics(20, 10) gives ids 820 to 829 and texts 话题20 to 话题29.
        StringBuilder page = new StringBuilder("{\"lastTopicTime\":\"1700000001\",\"topics\":[");
        for (int i = from; i < from + n; i++) {
            page.append(i > from ? "," : "").append("{\"id\":\"").append(800 + i).append("\",\"userId\":\"10003\",\"userNick\":\"画家小王\",")
                    .append("\"content\":\"话题").append(i).append("\",\"circleName\":\"风景\",\"createAt\":\"1700000001\",\"imgs\":[],")
                    .append("\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"isCollection\":\"0\",\"shareToTopic\":{}}");
        }
        return page.append("]}").toString();
    }

    /**
     * Sends a down at (x, y), then 20 moves 16 ms apart that step evenly to toY, then an up at
     * toY; from 1600 to 400 each step is 60 px. When y equals toY no moves are sent, so it is a
     * tap. The looper then runs one second ahead so flings and posted work settle.
     */
    private static void touch(View root, float x, float y, float toY) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20 && y != toY; i++) {
            SystemClock.sleep(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scrollingToTheEndOfflineTellsSoAndKeepsTheFeed() throws Exception {
        session.server.seed(FEED, topics(0, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCommunityActivity.launch(host, null);
        MyCommunityActivity activity = Robolectric.buildActivity(MyCommunityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "话题0") != null));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what the app sees as offline; the earlier value is kept so the
        // second test can bring the network back.
        shadowOf(cm).setActiveNetworkInfo(null);
        session.server.clearRequests();
        // Up to 10 swipes 500 ms apart, stopping once the list cannot scroll further down.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            Thread.sleep(500);
            touch(root, 540, 1600, 400);
        }
        // The latest toast holds the app's no-network text.
        assertEquals(activity.getString(R.string.public_loading_net_null_errtxt), ShadowToast.getTextOfLatestToast());

        // The last topic of the first page is still shown, so the feed was kept, not cleared.
        assertTrue(StandInSession.findText(root, "话题9").isShown());
        StandInSession.await(() -> false);
    }

    @Test
    public void tappingTheErrorFooterOnceOnlineReloadsTheFirstPage() throws Exception {
        session.server.seed(FEED, topics(0, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCommunityActivity.launch(host, null);
        MyCommunityActivity activity = Robolectric.buildActivity(MyCommunityActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "话题0") != null));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Also keeps swiping until the footer with the data_error_refresh text appears.
        for (int i = 0; i < 10 && (list.canScrollVertically(1) || StandInSession.findText(root, activity.getString(R.string.data_error_refresh)) == null); i++) {
            Thread.sleep(500);
            touch(root, 540, 1600, 400);
        }
        View footer = StandInSession.findText(root, activity.getString(R.string.data_error_refresh));
        // A height above zero shows the footer was laid out and can be tapped.
        assertTrue(footer != null && footer.getHeight() > 0);

        shadowOf(cm).setActiveNetworkInfo(network);
        // The next reply holds 话题20 to 话题29, so the reloaded page can be told apart from the first
        // one.
        session.server.seed(FEED, topics(20, 10));
        session.server.clearRequests();
        int[] at = new int[2];
        footer.getLocationInWindow(at);
        // Taps the middle of the footer; equal start and end y means no move events are sent.
        touch(root, at[0] + footer.getWidth() / 2f, at[1] + footer.getHeight() / 2f, at[1] + footer.getHeight() / 2f);
        String path = session.awaitRequest(FEED).path;
        // Takes the first request recorded on the feed path after the tap and checks it asks for
        // page 1, a reload from the start and not the next page.
        assertEquals("1", session.server.requests().stream().filter(r -> r.path.equals(path)).findFirst().get().params.get("pageNum"));
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "话题29") != null));
    }
}
