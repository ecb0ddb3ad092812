/*
 * Opens each screen of the old circle module the way its caller starts it, answers its requests
 * from a StandInServer seeded per test, and checks both the recorded request parameters and what
 * the views show. setUp and tearDown work as in the create tests, except the saved user has only
 * uid 42. Screens fill their views only after their request is answered, so every test waits
 * through waitFor: it first polls until the request is recorded, then idles the main looper until
 * a view condition holds. List contents are read through adapters, with rows() unwrapping header
 * adapters and shows() guarding against a missing adapter, and open() builds an activity from the
 * intent a static starter recorded on caller.
 */
package com.galmelix.client.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.AbsListView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.fragment.CircleFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The old circle module's screens on the old API, each started with the intent its caller's
 * starter builds: the circle tab (app.php/Circles/index), a circle's topics (Circles/co_index),
 * search (Circles/search), members and their removal (Circles/circle_members, join_del), a topic
 * with its comments (Circles/conv_read), a circle's attributes (Circles/read), a comment on a
 * topic (Circles/comm_add).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {
    /**
     * Started again in each setUp, so every test seeds its own answers and sees only its own
     * requests.
     */
    private StandInServer server;
    /**
     * Host activity: starters record their intents on its shadow, and the circle tab fragment is
     * added into its content view.
     */
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        // The static LocalDao instance field is set to null through reflection, dropping whatever
        // instance an earlier test left.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The tests expect the screens' requests at this base URL; the property is set before any
        // screen is built and cleared in tearDown.
        System.setProperty("galmelix.host", server.baseUrl());
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The uid "42" is expected back as u_id or uid in the requests the screens send.
        User user = new User();
        user.setUid("42");
        new ServerDao(caller).saveUser(user);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // First loop: at most 500 passes of 10 ms, about 5 seconds, until the path has a recorded
        // request; it ends early as soon as one is there.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
        }
        // Second loop idles the main looper on each pass so callbacks posted to it run and fill
        // the views, for up to another 5 seconds. Neither loop fails on timeout; it just returns,
        // and the assertions that follow report the failure.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The list has rows (header rows not counted). */
    private static boolean shows(AbsListView list) {
        // A null adapter counts as nothing shown, so polling before the screen sets its adapter
        // returns false instead of throwing.
        return list.getAdapter() != null && !list.getAdapter().isEmpty();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Takes the oldest unread intent on caller's shadow; each test calls a starter just before
        // open, so it is that starter's intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCirclesAttributesAreShown() throws Exception {
        // attributes "2" is expected to show as the state label checked below, not as the number
        // itself.
        server.seedRaw("app.php/Circles/read", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"title\":\"水墨圈\",\"c_id\":\"9\",\"attributes\":\"2\",\"pass\":\"abc123\",\"content\":\"画水墨的朋友\"}}");
        // The "9" passed here is expected as the id parameter of the read request.
        CircleAttributeActivity.launch(caller, "42", "9", 2);
        CircleAttributeActivity screen = open(CircleAttributeActivity.class);
        // Waits on the name view, since the fields are filled only once the read answer is
        // handled.
        waitFor("app.php/Circles/read",
                () -> "水墨圈".equals(((TextView) screen.findViewById(R.id.tv_circle_attribute_name)).getText().toString()));

        assertEquals("9", server.last("app.php/Circles/read").param("id"));
        assertEquals("水墨圈", ((TextView) screen.findViewById(R.id.tv_circle_attribute_name)).getText().toString());
        assertEquals("私密", ((TextView) screen.findViewById(R.id.tv_circle_state)).getText().toString());
        assertEquals("abc123", ((TextView) screen.findViewById(R.id.tv_circle_attribute_pass)).getText().toString());
        assertEquals("画水墨的朋友", ((TextView) screen.findViewById(R.id.tv_circle_attribute_desc)).getText().toString());
    }

    @Test
    public void aCommentIsSentToItsTopic() throws Exception {
        // A success answer; the screen is expected to finish with RESULT_OK once it arrives.
        server.seedRaw("app.php/Circles/comm_add", "{\"error_code\":\"0\",\"desc\":\"评论成功\",\"content\":\"\"}");
        // As the topic screen's comment button starts it.
        TopicCommentActivity.start(caller, "77", "", 1);
        TopicCommentActivity screen = open(TopicCommentActivity.class);
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("画得真好");
        screen.findViewById(R.id.action_bar_right_btn_text).performClick();
        // isFinishing turns true only after the answer is handled, which is why it is the
        // condition to wait for.
        waitFor("app.php/Circles/comm_add", screen::isFinishing);

        StandInServer.Recorded request = server.last("app.php/Circles/comm_add");
        // The topic id "77" is sent as co_id; this path names the user uid, not u_id as the other
        // paths do.
        assertEquals("77", request.param("co_id"));
        assertEquals("画得真好", request.param("title"));
        assertEquals("42", request.param("uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
    @Test
    public void aCirclesTopicsAreListed() throws Exception {
        server.seedRaw("app.php/Circles/join_see", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"types\":\"1\"}}");
        server.seedRaw("app.php/Circles/co_index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"co_id\":\"77\",\"name\":\"Lin\",\"title\":\"今天的画展很好看\",\"comms_num\":\"3\"},"
                + "{\"co_id\":\"78\",\"name\":\"Wu\",\"title\":\"新买的画框\",\"comms_num\":\"0\"}]}");
        // Circle id "9" comes back as the id parameter, and "42" is the same uid as the saved
        // user.
        CircleInfoActivity.startFromActivity(caller, "9", "42", "水墨圈", "1", 1);
        CircleInfoActivity screen = open(CircleInfoActivity.class);
        // The pull-to-refresh view wraps a ListView; shows() is checked on that inner list.
        waitFor("app.php/Circles/co_index", () -> shows(((PullToRefreshListView) screen.findViewById(R.id.list_circle_refresh)).getRefreshableView()));

        StandInServer.Recorded request = server.last("app.php/Circles/co_index");
        assertEquals("9", request.param("id"));
        // The first page is requested as page "1" with pagecount "10".
        assertEquals("1", request.param("page"));
        assertEquals("10", request.param("pagecount"));
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.list_circle_refresh)).getRefreshableView().getAdapter();
        // The inner list may wrap its adapter because of header rows; the wrapped adapter is taken
        // so the count of 2 covers only the two seeded topics.
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        assertEquals(2, rows.getCount());
        // getView with no convertView and no parent inflates a new row for position 0, which is
        // then read directly.
        View row = rows.getView(0, null, null);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("今天的画展很好看", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullingUpAddsTheNextPageOfTopics() throws Exception {
        server.seedRaw("app.php/Circles/join_see", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"types\":\"1\"}}");
        StringBuilder page1 = new StringBuilder();
        // Builds exactly 10 topics with co_id 101 to 110, one per row of a pagecount of 10; each
        // entry except the first gets a leading comma.
        for (int i = 1; i <= 10; i++) {
            page1.append(i == 1 ? "" : ",").append("{\"co_id\":\"").append(100 + i)
                    .append("\",\"name\":\"Lin\",\"title\":\"话题").append(i).append("\",\"comms_num\":\"0\"}");
        }
        server.seedRaw("app.php/Circles/co_index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[" + page1 + "]}");
        CircleInfoActivity.startFromActivity(caller, "9", "42", "水墨圈", "1", 1);
        CircleInfoActivity screen = open(CircleInfoActivity.class);
        PullToRefreshListView list = screen.findViewById(R.id.list_circle_refresh);
        // Waits until all ten rows of the first page are in before seeding the second page.
        waitFor("app.php/Circles/co_index", () -> rows(list).getCount() == 10);

        // The path is seeded again, so the next co_index request gets a one-topic second page with
        // co_id 111.
        server.seedRaw("app.php/Circles/co_index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"co_id\":\"111\",\"name\":\"Wu\",\"title\":\"话题11\",\"comms_num\":\"0\"}]}");
        // What a pull from the bottom hands to the list's listener.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        // The listener is a private field of PullToRefreshBase, so it is read through reflection
        // and onPullUpToRefresh is called directly instead of simulating a drag; the unchecked
        // cast is why the method suppresses warnings.
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(list)).onPullUpToRefresh(list);
        waitFor("app.php/Circles/co_index", () -> rows(list).getCount() == 11);

        // The pull-up asks for page "2", one past the first page.
        assertEquals("2", server.last("app.php/Circles/co_index").param("page"));
        assertEquals(11, rows(list).getCount());
        // Row 0 is still the first topic and row 10 is the new one, so the second page is added
        // after the first instead of replacing it.
        assertEquals("话题1", ((TextView) rows(list).getView(0, null, null).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("话题11", ((TextView) rows(list).getView(10, null, null).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The topic rows of the list, without its header rows. */
    private static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // Without header rows, the adapter is returned as it is.
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    @Test
    public void circlesAreFoundByName() throws Exception {
        server.seedRaw("app.php/Circles/search", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"all_list\":["
                + "{\"c_id\":\"9\",\"u_id\":\"5\",\"title\":\"水墨圈\",\"people_num\":\"12\",\"attributes\":\"1\"}]}}");
        CircleSearchActivity.startFromActivity(caller, 1);
        CircleSearchActivity screen = open(CircleSearchActivity.class);
        EditText search = screen.findViewById(R.id.et_circle_search);
        search.setText("水墨");
        // Only the key-down ENTER event is dispatched to the edit text, and that event is what
        // starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("app.php/Circles/search", () -> shows(screen.findViewById(R.id.list_circle_search)));

        // The typed text is sent as the search parameter.
        assertEquals("水墨", server.last("app.php/Circles/search").param("search"));
        ListView list = screen.findViewById(R.id.list_circle_search);
        assertEquals(1, list.getAdapter().getCount());
        // a public circle opens as one to join (type "2")
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The circle id comes from the seeded c_id "9" of the clicked row.
        assertEquals("9", next.getStringExtra("ciecleId"));
        assertEquals("2", next.getStringExtra("circleType"));
    }

    @Test
    public void aCirclesMembersAreShownAndTheCreatorRemovesOne() throws Exception {
        server.seedRaw("app.php/Circles/circle_members", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"u_id\":\"7\",\"nike\":\"Lin\"},{\"u_id\":\"8\",\"nike\":\"Wu\"}]}");
        server.seedRaw("app.php/Circles/join_del", "{\"error_code\":\"0\",\"desc\":\"删除成功\",\"content\":\"\"}");
        // Arguments "42" and "9": the "9" comes back as id in join_del.
        CircleMemberActivity.start11(caller, "42", "9");
        CircleMemberActivity screen = open(CircleMemberActivity.class);
        waitFor("app.php/Circles/circle_members", () -> shows(screen.findViewById(R.id.grid_circle_member)));
        GridView grid = screen.findViewById(R.id.grid_circle_member);
        assertEquals(2, grid.getAdapter().getCount());

        screen.findViewById(R.id.action_bar_right_btn_text).performClick();   // 管理
        // getView builds a row for position 1, the member with u_id "8", instead of finding the
        // row the grid shows; clicking its checkbox is what selects that member for deletion.
        View row = grid.getAdapter().getView(1, null, grid);
        row.findViewById(R.id.cb_select).performClick();
        // Seeded before deleting, so the member list fetched after join_del holds only the
        // remaining member.
        server.seedRaw("app.php/Circles/circle_members", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"u_id\":\"7\",\"nike\":\"Lin\"}]}");
        screen.findViewById(R.id.btn_del_circle).performClick();
        // the members are asked for again and the one left shows
        waitFor("app.php/Circles/join_del", () -> grid.getAdapter().getCount() == 1);

        // join_del names the selected member as u_id and the circle as id.
        assertEquals("8", server.last("app.php/Circles/join_del").param("u_id"));
        assertEquals("9", server.last("app.php/Circles/join_del").param("id"));
    }

    @Test
    public void aTopicAndItsCommentsAreShown() throws Exception {
        server.seedRaw("app.php/Circles/conv_read", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"u_id\":\"5\",\"name\":\"Lin\",\"title\":\"今天的画展很好看\",\"c_zam_num\":\"4\",\"gag_it\":\"2\","
                + "\"comms_list\":[{\"comm_id\":\"301\",\"u_name\":\"Wu\",\"title\":\"同感\"}]}}");
        // As a row of the circle's page starts it.
        CircleTopicInfoActivity.start(caller, "77", "1", null, CircleInfoActivity.topicRequestCode);
        // The "77" given to start comes back as co_id.
        CircleTopicInfoActivity screen = open(CircleTopicInfoActivity.class);
        // Both conditions are waited for, so neither the comment list nor the text views are read
        // half-filled.
        waitFor("app.php/Circles/conv_read", () -> shows(screen.findViewById(R.id.list_topic_comment))
                && "今天的画展很好看".equals(((TextView) screen.findViewById(R.id.tv_topic_desc)).getText().toString()));

        assertEquals("77", server.last("app.php/Circles/conv_read").param("co_id"));
        assertEquals("今天的画展很好看", ((TextView) screen.findViewById(R.id.tv_topic_desc)).getText().toString());
        assertEquals("Lin", ((TextView) screen.findViewById(R.id.tv_topic_user_name)).getText().toString());
        // The praise count shows c_zam_num "4"; trim() lets any spacing around it in the view's
        // text pass.
        assertEquals("4", ((TextView) screen.findViewById(R.id.cb_topic_praise)).getText().toString().trim());
        ListView comments = screen.findViewById(R.id.list_topic_comment);
        // One row for the single comms_list entry.
        assertEquals(1, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("同感", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theCircleTabListsMyCirclesAndHotOnes() throws Exception {
        server.seedRaw("app.php/Circles/index", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{"
                + "\"my_list\":[{\"c_id\":\"9\",\"u_id\":\"42\",\"title\":\"水墨圈\",\"convers_num\":\"12\"}],"
                + "\"all_list\":[{\"c_id\":\"10\",\"title\":\"油画圈\"},{\"c_id\":\"11\",\"title\":\"版画圈\"}]}}");
        // commitNow adds the fragment to caller's content view at once, so its lists can be found
        // with caller.findViewById.
        caller.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CircleFragment.newInstance()).commitNow();
        // The network list is asked for 700 ms after the cached one is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        waitFor("app.php/Circles/index", () -> shows(caller.findViewById(R.id.list_work_circle_my))
                && shows(caller.findViewById(R.id.list_work_circle_hot)));

        assertEquals("42", server.last("app.php/Circles/index").param("u_id"));
        ListView mine = caller.findViewById(R.id.list_work_circle_my);
        ListView hot = caller.findViewById(R.id.list_work_circle_hot);
        // my_list and all_list fill separate lists: one row for the single circle in my_list, two
        // for the two in all_list.
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals(2, hot.getAdapter().getCount());
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("水墨圈", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
