/*
 * Checks paging in two lists the Mine tab opens when a pull up at the end happens first offline
 * and then online. Each test seeds a first page of ten rows, opens the screen and waits for it to
 * fill, then calls pullOfflineThenOnline. That helper removes the active network, pulls and
 * expects the no-network toast, restores the network, seeds three more rows and pulls again, then
 * waits for the request, for thirteen rows and for the last row's text. Pulls are touch sequences
 * sent to the window's decor view by swipeUp, and pullUpAtTheEnd repeats them until the list can
 * scroll no further. The xxhdpi 360 by 640 dp screen is 1080 by 1920 px, which the touch
 * coordinates fit.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import com.common.core.utils.AppUtils;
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
import java.util.Map;
import java.util.function.Supplier;

/**
 * Lists the Mine tab opens (my follows; my store's goods, a tab of its pager): a pull up at the
 * list's end without network says so, and once the network is back the next pull loads the next
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MineListsOfflinePullTest {
    private static final String FOLLOWS = "member-api/member/getFocusMember";
    private static final String GOODS = "ig-rs/goods/getGoodsByStatus";
    /**
     * Signed-in session with its server; started in setUp and stopped in tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A JSON list named key of n entries, name{from} on, with the name under field. */
    private static String page(String key, String field, String name, int from, int n) {
        // For example page(k, "title", "x", 10, 3) gives a list under k of entries m10/g10 to
        // m12/g12, each with status 2 and a title of x10 to x12; every entry carries both id and
        // gId so one builder serves follows and goods.
        StringBuilder page = new StringBuilder("{\"" + key + "\":[");
        for (int i = from; i < from + n; i++) {
            // A comma precedes every entry but the first, which keeps the array valid; n of 0
            // gives an empty list.
            page.append(i > from ? "," : "").append("{\"id\":\"m").append(i).append("\",\"gId\":\"g").append(i)
                    .append("\",\"status\":\"2\",\"").append(field).append("\":\"").append(name).append(i).append("\"}");
        }
        return page.append("]}").toString();
    }

    /** A finger drawn up the screen, half a second after the last one. */
    private static void swipeUp(View root) throws InterruptedException {
        Thread.sleep(500);
        // Every event of the swipe shares this down time so they form one gesture.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 540, 1600, 0));
        for (int i = 1; i <= 20; i++) {
            SystemClock.sleep(16);
            // Twenty moves 16 ms apart at x 540, y falling 60 px each, from 1600 to 400: a 1200 px
            // drag.
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, 540, 1600 - 1200 * i / 20f, 0));
        }
        // The release is at y 400, where the last move ended.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 540, 400, 0));
        // Advances the main looper by a second so the fling, the scroll and any load the pull
        // starts all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the list to its end, then pulls up once more. */
    private static void pullUpAtTheEnd(Activity activity, RecyclerView list) throws InterruptedException {
        // At most ten swipes, and none if the list is already at its end.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            swipeUp(activity.getWindow().getDecorView());
        }
        // This swipe comes with the list at its end, so it is the pull up being tested.
        swipeUp(activity.getWindow().getDecorView());
    }

    /**
     * Pulls without network (a toast tells so), brings the network back, seeds the next page and
     * pulls again: the next page is asked for and its last row shows.
     */
    private void pullOfflineThenOnline(Activity activity, Supplier<RecyclerView> list, String path,
                                       String nextPage, int count, String lastRow) throws InterruptedException {
        // The current network info is kept so the same object can be restored later.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network info the device counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing here means awaitRequest below sees only requests made from now on, none of
        // which the offline pull is expected to make.
        session.server.clearRequests();
        pullUpAtTheEnd(activity, list.get());
        assertEquals(activity.getString(R.string.public_loading_net_null_errtxt), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Seeded before the second pull so the next-page request is answered with the new rows.
        session.server.seed(path, nextPage);
        pullUpAtTheEnd(activity, list.get());
        assertNotNull("the next page is asked for", session.awaitRequest(path));
        // The count is the ten first-page rows plus the three new ones, 13 in both tests.
        assertTrue(StandInSession.await(() -> list.get().getAdapter().getItemCount() == count));
        // Scrolling to the last position lays out its row so findText can find lastRow, the entry
        // numbered 12.
        list.get().scrollToPosition(count - 1);
        assertTrue(StandInSession.await(() -> StandInSession.findText(list.get(), lastRow) != null));
    }

    @Test
    public void myFollowsPageOnAfterAnOfflinePull() throws Exception {
        // First page: entries 0 to 9 under focusMemberList, names under nike.
        session.server.seed(FOLLOWS, page("focusMemberList", "nike", "关注", 0, 10));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyAttentionnewActivity.launch(caller, true);
        MyAttentionnewActivity follows = Robolectric.buildActivity(MyAttentionnewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = follows.findViewById(R.id.recyclerview);
        assertTrue(StandInSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));

        pullOfflineThenOnline(follows, () -> list, FOLLOWS, page("focusMemberList", "nike", "关注", 10, 3), 13, "关注12");
        // The online pull asked for page 2, read from the JSON body.
        assertEquals("2", ((Map<?, ?>) session.server.last(FOLLOWS).json).get("pageNum"));
    }

    @Test
    public void myStoreGoodsPageOnAfterAnOfflinePull() throws Exception {
        session.server.seed(GOODS, page("goodsList", "title", "画框", 0, 10));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStoreActivity.launch(caller);
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // A supplier, so the tab's view is looked up again on each call; fragment 0 is taken as
        // the all-goods tab.
        Supplier<RecyclerView> list = () -> store.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.user_store_recycler_view);
        // the pager loads the shown tab (all goods) and its neighbours
        assertTrue(StandInSession.await(() -> store.getSupportFragmentManager().getFragments().size() == 3
                && store.getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.user_store_recycler_view)).getAdapter().getItemCount() == 10)));

        // Next page for the goods: three titles, entries 10 to 12.
        pullOfflineThenOnline(store, list, GOODS, page("goodsList", "title", "画框", 10, 3), 13, "画框12");
        // Goods paging goes as params, not JSON: page 2, with an empty status for the all-goods
        // tab.
        assertEquals("2", session.server.last(GOODS).param("pageNum"));
        assertEquals("", session.server.last(GOODS).param("status"));
    }
}
