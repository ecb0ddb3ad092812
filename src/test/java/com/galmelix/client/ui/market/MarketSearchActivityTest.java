/*
 * Drives the market search screen against a signed-in StandInSession, opening it through its own
 * launch helper from a bare host activity and sending a typed word through the editor action. The
 * first test checks the hot-word request, the search request's parameters and the shown good. The
 * second checks that a pull-to-refresh sends the search again from page 0 and then stops its
 * spinner. setUp starts and signs in a fresh session before each test, and tearDown stops it, so
 * no test sees another's seeds or recorded requests.
 */
package com.galmelix.client.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Searching the mall's goods: the page opens on the hot words; a typed word finds goods.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSearchActivityTest {
    /**
     * Each test gets a new session, whose server holds both the seeded answers and the recorded
     * requests read below.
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

    @Test
    public void goodsAreFoundForATypedWord() {
        // The answer is seeded before the screen opens, so whichever search it sends first already
        // gets one good back.
        session.server.seed("ig-rs/search/solrSearchV2", "{\"lstGood\":[{\"id\":\"g1\",\"title\":\"实木画框\","
                + "\"price\":\"120\",\"discountPrice\":\"99\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketSearchActivity.launch(host, "");
        // launch only starts an Intent on the host, so the screen is built from that recorded
        // intent to receive the extras launch put in.
        MarketSearchActivity activity = Robolectric.buildActivity(MarketSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // No hot-tag answer is seeded here, so the hot word awaited below comes from what the
        // session's server already holds.
        assertEquals("2", session.awaitRequest("ig-rs/search/hotTags.action").param("type"));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "山水") != null));

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("画框");
        // The search is started by the editor action on the box; the text alone is not what the
        // test relies on.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/search/solrSearchV2");
        assertEquals("3", sent.param("type"));
        assertEquals("画框", sent.param("name"));
        assertEquals("0", sent.param("pageNumber"));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "实木画框") != null));
    }

    @Test
    public void aPullToRefreshEndsWhenTheGoodsArrive() {
        session.server.seed("ig-rs/search/solrSearchV2", "{\"lstGood\":[{\"id\":\"g1\",\"title\":\"实木画框\","
                + "\"price\":\"120\",\"discountPrice\":\"99\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketSearchActivity.launch(host, "");
        MarketSearchActivity activity = Robolectric.buildActivity(MarketSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("画框");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "实木画框") != null));
        // The count is taken after the first search has shown its good, so the wait below can only
        // pass on a search that the refresh sent.
        long searches = searches();

        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.startRefresh();
        assertTrue(StandInSession.await(() -> searches() > searches));
        // The refresh asks for page 0 again rather than a next page.
        assertEquals("0", session.server.last("ig-rs/search/solrSearchV2").param("pageNumber"));

        assertTrue("the refresh spinner goes away", StandInSession.await(() -> !refresh.isRefreshing()));
    }

    /**
     * Recorded paths carry a leading slash while seed keys do not, so "ig-rs/search/solrSearchV2"
     * is matched here as "/ig-rs/search/solrSearchV2".
     */
    private long searches() {
        return session.server.requests().stream().filter(r -> r.path.equals("/ig-rs/search/solrSearchV2")).count();
    }
}
