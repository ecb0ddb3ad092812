/*
 * Pages through the manage screen of uploaded works by real swipes on the decor view, and checks
 * the page number each pull asks for and how many rows the list then shows. setUp seeds a first
 * page of ten works, and open waits for exactly that count. Each later seed, built with works,
 * sets what the next pull receives. pullForPage clears recorded requests before pulling, so the
 * request it reads belongs to that pull, and it returns the pageNumber sent. Swipe coordinates
 * assume the 1080 by 1920 pixel window of the xxhdpi 360dp by 640dp qualifier.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Paging through the manage screen of my works (管理 on the Mine tab's works list), ten works a
 * page, by pulling up past the list's end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ManageWorksPagingTest {
    private static final String UPLOADS = "ig-rs/works/works!getUploadWorks.action";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
        session.server.seed(UPLOADS, works(0, 10));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A page of n works, 作品{from} on. */
    private static String works(int from, int n) {
        // queryTime is 0 on every page. Ids are 600 plus the index and titles are 作品 plus the
        // index, so works(10, 3) gives ids 610 to 612 with titles 作品10 to 作品12, and works(13, 0)
        // gives an empty lstWork.
        StringBuilder page = new StringBuilder("{\"queryTime\":\"0\",\"lstWork\":[");
        for (int i = from; i < from + n; i++) {
            // The comma goes before every object except the first, which keeps the array valid for
            // any n, including zero.
            page.append(i > from ? "," : "").append("{\"id\":\"").append(600 + i).append("\",\"title\":\"作品").append(i)
                    .append("\",\"image\":\"${base}files/work1.png\"}");
        }
        return page.append("]}").toString();
    }

    private static ManageProductListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = Robolectric.buildActivity(ManageProductListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Exactly ten rows, the size of the seeded first page; the paging tests count up from
        // here.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 10));
        return activity;
    }

    /**
     * A finger drawn up the screen, as a user scrolls a list or pulls past its end; half a second
     * after the last one, as the screen takes a second touch at the same place only then.
     */
    private static void swipeUp(View root) throws InterruptedException {
        // Real time passes before the gesture, so a swipe that directly follows another at the
        // same start point is taken as a new touch.
        Thread.sleep(500);
        long down = SystemClock.uptimeMillis();
        // Starts at x 540, the middle of the 1080-pixel width, at y 1600.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 1600, 0));
        // Twenty moves 16 ms apart, each 60 pixels higher, so the finger travels 1200 pixels. At i
        // = 20 it is at 1600 - 1200 = 400, the y of the up event.
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 540, 1600 - 1200 * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 540, 400, 0));
        // Runs one second of main-looper work, so the scroll and any load the pull starts can
        // proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void scrollToTheEnd(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // At most ten swipes, stopping once the list cannot scroll further down, so the loop ends
        // even if the list never reports its end.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            swipeUp(activity.getWindow().getDecorView());
        }
    }

    /** Scrolls the list to its end, then pulls up once more. */
    private static void pullUpAtTheEnd(Activity activity) throws InterruptedException {
        scrollToTheEnd(activity);
        swipeUp(activity.getWindow().getDecorView());
    }

    /** The works page asked for, once the list shows count rows. */
    private String pullForPage(Activity activity, int count) throws InterruptedException {
        session.server.clearRequests();
        pullUpAtTheEnd(activity);
        // Reads the uploads request sent by this pull, since clearRequests dropped the earlier
        // ones.
        String page = session.awaitRequest(UPLOADS).param("pageNumber");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // count covers every row the adapter reports, not only works.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == count));
        return page;
    }

    private static void assertOnScreen(View view) {
        Rect seen = new Rect();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.getGlobalVisibleRect(seen));
        // Equal heights mean the whole height is visible; getGlobalVisibleRect alone is true for a
        // view that is only partly visible.
        assertEquals(view.getHeight(), seen.height());
    }

    @Test
    public void afterTheLastPageTheEndRowSaysSoUnderTheLastWorks() throws Exception {
        ManageProductListActivity activity = open();
        session.server.seed(UPLOADS, works(10, 3));
        assertEquals("1", pullForPage(activity, 13));
        session.server.seed(UPLOADS, works(13, 0));
        // The second pull asks for page 2 and receives no works, so 14 rows means the 13 works
        // plus one more row, the end row checked below.
        assertEquals("2", pullForPage(activity, 14));

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        scrollToTheEnd(activity);
        TextView end = StandInSession.findText(list, "没有更多数据了");
        assertNotNull(end);
        assertOnScreen(end);
        // Positions 11 and 12 hold the last two works, 作品11 and 作品12, which must be fully visible
        // together with the end row.
        for (int i = 11; i <= 12; i++) {
            View work = list.getLayoutManager().findViewByPosition(i);
            assertNotNull("work " + i + " is laid out", work);
            assertOnScreen(work);
        }
    }

    @Test
    public void aPullWithoutNetworkTellsSoAndThePullAfterItLoadsTheNextPage() throws Exception {
        ManageProductListActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Saves the active network, then clears it on the shadow ConnectivityManager so the pull
        // sees no network; it is restored before the next pull.
        shadowOf(cm).setActiveNetworkInfo(null);
        session.server.clearRequests();
        pullUpAtTheEnd(activity);
        assertEquals(activity.getString(R.string.public_loading_net_null_errtxt), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        session.server.seed(UPLOADS, works(10, 3));
        // The pull after the failed one still asks for page 1, so the failed pull did not use up a
        // page number.
        assertEquals("1", pullForPage(activity, 13));
        scrollToTheEnd(activity);
        assertOnScreen(StandInSession.findText(activity.findViewById(R.id.mRecyclerView), "作品12"));
    }
}
