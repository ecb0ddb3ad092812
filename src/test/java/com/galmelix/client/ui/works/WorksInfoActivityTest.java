/*
 * Drives WorksInfoActivity under Robolectric against a local HTTP server seeded with canned JSON
 * replies, and checks both the requests the page sends and the views it fills. Each test opens the
 * page through openWork, which seeds the read reply and saves a signed-in user with uid 42. It
 * then launches the page from the intent WorksInfoActivity.start builds and waits until the title
 * is bound. setUp clears the LocalDao singleton and points the galmelix.host system property at
 * the server before any activity is built, and tearDown undoes both so no test sees another's
 * server or DAO.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import it.sephiroth.android.library.widget.HListView;
import stubs.server.StandInServer;

/**
 * A work's page on the old API: it asks for the work (app.php/Index/read) and shows its title,
 * author, counts, comments and "guess you like" row; praising it is sent and the new count shown;
 * a free work is collected from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksInfoActivityTest {
    /**
     * Created fresh for each test in setUp and stopped in tearDown, so replies seeded in one test
     * never answer another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Resets LocalDao's static instance field by reflection, so an instance cached during an
        // earlier test does not carry over into this one.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The host property is set only after the server is up and before any activity is built,
        // so every request the page makes during a test can be aimed at this server's base URL.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clears the property before stopping the server, leaving no host that points at a closed
        // port.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 500 rounds of 20 ms, about 10 s, running main-looper tasks each round so
     * callbacks posted from network threads are delivered. A timeout returns silently and the
     * following asserts report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more idle flushes work posted in the same round the condition turned true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Content is spliced in raw, so it must already be JSON; envelope("{}") yields
     * {"error_code":"0","desc":"","content":{}}.
     */
    private static String envelope(String content) {
        return "{\"error_code\":\"0\",\"desc\":\"\",\"content\":" + content + "}";
    }

    /**
     * The reply is seeded before launch because the read request is sent while the page is being
     * set up. It describes work 7 by author 9 with 12 praises, zero material count and price, one
     * comment and one guess item. salesStatus goes into sales_status: tests pass "1" (purchase row
     * gone) or "2" (row shown).
     */
    private WorksInfoActivity openWork(String salesStatus) throws Exception {
        server.seedRaw("app.php/Index/read", envelope("{\"p_id\":\"7\",\"u_id\":\"9\",\"u_name\":\"Lin\","
                + "\"title\":\"山居秋暝\",\"image\":\"" + server.baseUrl() + "files/work1.png\",\"plates\":\"1\","
                + "\"zambia\":\"0\",\"zambia_nums\":\"12\",\"collection\":\"0\",\"material_nums\":\"0\","
                + "\"material_price\":\"0\",\"sales_status\":\"" + salesStatus + "\",\"theme\":\"山水 水墨\","
                + "\"comment_list\":[{\"c_id\":\"1\",\"nike\":\"Ann\",\"content\":\"真美\"}],"
                + "\"guess_list\":[{\"p_id\":\"8\",\"image\":\"" + server.baseUrl() + "files/work2.png\"}]}"));
        // A bare Activity is only a context for saving the user and a place to capture the intent
        // that start records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        new ServerDao(host).saveUser(user);
        WorksInfoActivity.start(host, "7");
        // Building from the captured intent gives the page the same extras a real launch would.
        WorksInfoActivity activity = Robolectric.buildActivity(WorksInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.tv_work_name);
        // The title equal to the seeded one means the read reply was parsed and bound.
        waitFor(() -> "山居秋暝".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void theWorkIsAskedForAndShown() throws Exception {
        WorksInfoActivity activity = openWork("1");

        StandInServer.Recorded request = server.last("app.php/Index/read");
        // p_id is the id passed to start, and uid is the one saved for the signed-in user, 42.
        assertEquals("7", request.param("p_id"));
        assertEquals("42", request.param("uid"));
        assertEquals("山居秋暝", ((TextView) activity.findViewById(R.id.tv_work_name)).getText().toString());
        assertEquals("Lin", ((TextView) activity.findViewById(R.id.tv_author_name)).getText().toString());
        // The praise check box shows zambia_nums as its text.
        assertEquals("12", ((CheckBox) activity.findViewById(R.id.cb_works_collect)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_work_commnet)).getAdapter().getCount());
        HListView guess = activity.findViewById(R.id.listview_h);
        assertEquals(View.VISIBLE, guess.getVisibility());
        assertEquals(1, guess.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_true_purchase).getVisibility());
    }

    @Test
    public void aWorkOnOfferShowsItsPurchaseRowEvenWithNoMaterialCount() throws Exception {
        // sales_status "2" shows the purchase row even though material_nums is "0".
        WorksInfoActivity activity = openWork("2");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_true_purchase).getVisibility());
    }

    @Test
    public void praisingTheWorkIsSentAndTheNewCountShown() throws Exception {
        // Seeded before the page opens; the reply raises the seeded count from 12 to 13.
        server.seedRaw("app.php/Index/zambia_add", envelope("{\"nums\":\"13\"}"));
        WorksInfoActivity activity = openWork("1");
        CheckBox praise = activity.findViewById(R.id.cb_works_collect);

        praise.performClick();
        waitFor(() -> praise.getText().toString().contains("13"));

        StandInServer.Recorded request = server.last("app.php/Index/zambia_add");
        assertNotNull(request);
        assertEquals("7", request.param("p_id"));
        assertEquals("1", request.param("type"));
        // The exact text includes two leading spaces before the new count.
        assertEquals("  13", praise.getText().toString());
    }

    @Test
    public void collectingAFreeWorkIsPaidFromTheBalanceAndOpensTheSuccessScreen() throws Exception {
        // Work 7 has material_price "0", so collecting is settled through this request alone.
        server.seedRaw("app.php/Index/balance", envelope("{}"));
        WorksInfoActivity activity = openWork("1");
        Button collect = activity.findViewById(R.id.btn_collect);

        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));

        StandInServer.Recorded request = server.last("app.php/Index/balance");
        assertNotNull(request);
        assertEquals("7", request.param("p_id"));
        // u_id is the author's id 9 from the read reply, not the signed-in uid 42, and price is
        // the seeded material_price.
        assertEquals("9", request.param("u_id"));
        assertEquals("0", request.param("price"));
        assertEquals("1", request.param("type"));
        assertEquals("1", ((TextView) activity.findViewById(R.id.btn_collect_num)).getText().toString());
        assertFalse(collect.isEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("收藏成功", next.getStringExtra("text"));
    }

    @Test
    public void leavingThroughTheTitleBackButtonClosesThePage() throws Exception {
        WorksInfoActivity activity = openWork("1");

        // The back button in the title bar ends the page rather than merely hiding it.
        activity.findViewById(R.id.btn_exit_title).performClick();

        assertTrue(activity.isFinishing());
    }
}
