/*
 * Checks pull-to-load-more at the end of two lists when the network is gone and after it returns.
 * Each test seeds a first page of 10 rows and opens its screen. It then calls
 * `offlinePullThenPull`, which clears the active network and swipes to the end. That pull must
 * toast the no-network text and send no request. The network is then restored, a next page is
 * seeded and the pull repeated: this must ask for pageNumber 1 and show the new rows. `swipeUp`
 * fakes the finger by sending touch events to the decor view.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryFilterBean;
import com.galmelix.client.ui.findSubUi.FindFilterWorksListActivity;
import com.galmelix.client.ui.market.MarketCategoryListActivity2;
import com.galmelix.client.ui.market.MarketCategoryListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Pulling up at a list's end without network says so; once the network is back, the next pull
 * loads the next page: a mall category's goods tab and the works of a Find filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LoadMoreWithoutNetworkTest {
    /**
     * Server paths for the two lists; each is seeded with pages and searched for the recorded
     * request.
     */
    private static final String GOODS = "ig-rs/goods/goodsListByType";
    private static final String WORKS = "ig-rs/works/works!getCategoryWorksList.action";
    /**
     * Started signed in before each test and stopped after.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A page of n rows titled 行{from} on, under the given list key. */
    private static String page(String list, int from, int n) {
        // Example: `page("lstGoods", 10, 3)` gives three rows with ids 710, 711 and 712, titled
        // 行10 to 行12.
        StringBuilder page = new StringBuilder("{\"queryTime\":\"1\",\"" + list + "\":[");
        for (int i = from; i < from + n; i++) {
            // A comma goes before every row but the first, keeping the JSON array valid.
            page.append(i > from ? "," : "").append("{\"id\":\"").append(700 + i).append("\",\"title\":\"行").append(i).append("\",\"price\":\"1\"}");
        }
        return page.append("]}").toString();
    }

    /** A finger drawn up the screen, half a second after the last one. */
    private static void swipeUp(View root) throws InterruptedException {
        Thread.sleep(500);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 1600, 0));
        // Twenty moves 16 ms apart, each 60 px higher: y is 1540 at i=1 and 400 at i=20, the same
        // y as the UP event.
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 540, 1600 - 1200 * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 540, 400, 0));
        // One second of main-looper time lets the scroll settle and any load callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list to its end, then pulls up once more. */
    private static void pullUpAtTheEnd(Activity activity, RecyclerView list) throws InterruptedException {
        // At most 10 swipes, stopping once the list cannot scroll further down.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            swipeUp(activity.getWindow().getDecorView());
        }
        // One more swipe at the end is the pull that asks for the next page.
        swipeUp(activity.getWindow().getDecorView());
    }

    /**
     * Pulls at the end offline (a toast says so and nothing is asked), then with the network back:
     * the pull asks for page 1 and its rows 行10.. show.
     */
    private void offlinePullThenPull(Activity activity, RecyclerView list, String path, String next, int rows)
            throws InterruptedException {
        // The current network is kept so it can be restored; setting it to null makes the app see
        // no connection.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Cleared so the null check below sees only requests from the offline pull.
        session.server.clearRequests();
        pullUpAtTheEnd(activity, list);
        assertEquals(activity.getString(R.string.public_loading_net_null_errtxt), ShadowToast.getTextOfLatestToast());
        assertNull(session.server.last(path));

        shadowOf(cm).setActiveNetworkInfo(network);
        session.server.seed(path, next);
        pullUpAtTheEnd(activity, list);
        // After the first 10 rows, the next page is asked for as pageNumber 1.
        assertEquals("1", session.awaitRequest(path).param("pageNumber"));
        // Waits until the first 10 rows plus the 3 new ones are in the adapter.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= rows));
        // Scrolls to the last row so 行12 is bound to a view before it is searched for.
        list.scrollToPosition(rows - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(StandInSession.findText(list, "行12"));
    }

    @Test
    public void aMallCategoryTabPagesOnAfterAnOfflinePull() throws Exception {
        // One sub-class label is seeded so the category screen has a tab holding the goods list.
        session.server.seed("ig-rs/goods/getGoodsSubClassLabels", "{\"childTypeList\":[{\"id\":\"s1\",\"title\":\"油画\"}]}");
        session.server.seed(GOODS, page("lstGoods", 0, 10));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketCategoryListActivity2.launch(host, "装饰画", "c1");
        MarketCategoryListActivity2 activity = Robolectric.buildActivity(MarketCategoryListActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The fragment's view may not exist yet, so the goods list is looked up afresh on each
        // poll.
        assertTrue(StandInSession.await(() -> goods(activity) != null && goods(activity).getAdapter().getItemCount() >= 10));
        offlinePullThenPull(activity, goods(activity), GOODS, page("lstGoods", 10, 3), 13);
    }

    private static RecyclerView goods(MarketCategoryListActivity2 activity) {
        // Returns the list of the first MarketCategoryListFragment that has a view, or null while
        // none does.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketCategoryListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void theWorksOfAFindFilterPageOnAfterAnOfflinePull() throws Exception {
        session.server.seed(WORKS, page("lstWork", 0, 10));
        // Type, filter id and title are what the works screen is started with.
        IGalleryFilterBean filter = new IGalleryFilterBean();
        filter.setTypeId("1");
        filter.setFilterId("f1");
        filter.setFilterTitle("油画");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindFilterWorksListActivity.start(host, filter);
        FindFilterWorksListActivity activity = Robolectric.buildActivity(FindFilterWorksListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // This screen's list has the id `recyclerview`, unlike `recyclerView` in the goods
        // fragment.
        RecyclerView works = activity.findViewById(R.id.recyclerview);
        assertTrue(StandInSession.await(() -> works.getAdapter().getItemCount() >= 10));
        offlinePullThenPull(activity, works, WORKS, page("lstWork", 10, 3), 13);
    }
}
