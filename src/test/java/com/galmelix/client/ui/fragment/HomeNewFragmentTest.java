/*
 * Drives HomeNewFragment inside a bare FragmentActivity under Robolectric, with StandInSession
 * answering homePage.action from one seeded page holding a banner, a menu and two recommended
 * works. Each test opens a fresh activity and waits for the first request and the rows it
 * produces. It then checks one path: the empty cursors of the first request, the load-more request
 * carrying the cursors of that answer, or a banner tap starting WebViewActivity. Setup seeds the
 * answer before any fragment exists and teardown stops the session, so every test sees the same
 * page.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.refresh.TwinklingRefreshLayout;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.view.focusview.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * The old home feed (HomeNewFragment): its first page comes from homePage.action and shows as
 * banner, menu, the curator's header and one row per recommended work; loading more asks for the
 * next page with the cursors of the last answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {
    private static final String PATH = "ig-rs/homepage/homePage.action";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // ${base} in the seed is replaced by the server's base URL, as the banner test shows by
        // expecting baseUrl() plus "page" from linkId "${base}page". The queryTime and the
        // recommend date of this answer are the cursors the load-more test expects back.
        session.server.seed(PATH, "{\"queryTime\":\"q-1\","
                + "\"lstBannerApp\":[{\"id\":\"b1\",\"image\":\"${base}files/work1.png\",\"title\":\"展览\",\"linkType\":\"6\",\"linkId\":\"${base}page\"}],"
                + "\"lstMenuApp\":[{\"id\":\"m1\",\"type\":1,\"title\":\"画廊\",\"image\":\"${base}files/work2.png\"}],"
                + "\"recommend\":{\"dateRecommend\":\"2026-12-15\",\"reviewReason\":\"冬日的光\",\"lstRecommendDetail\":["
                + "{\"id\":\"w1\",\"title\":\"晨雾\",\"plates\":\"1\",\"uploader\":\"甲\",\"image\":\"${base}files/work1.png\"},"
                + "{\"id\":\"w2\",\"title\":\"夕照\",\"plates\":\"2\",\"uploader\":\"乙\",\"image\":\"${base}files/work3.png\"}]}}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private FragmentActivity open() {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is attached to a live host.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its recycler view can be looked up as soon
        // as open returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeNewFragment.newInstance("home")).commitNow();
        return activity;
    }

    @Test
    public void theFirstPageIsAskedForAndShownInRows() {
        FragmentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        StandInServer.Recorded sent = session.awaitRequest(PATH);
        assertNotNull(sent);
        // A first load sends refresh "1" and, having no earlier answer, both cursors empty.
        assertEquals("1", sent.param("refresh"));
        assertEquals("", sent.param("recommendDate"));
        assertEquals("", sent.param("queryTime"));
        // Five rows: one banner, one menu, one header and the two seeded works.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 5));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "晨雾") != null));
        assertNotNull(StandInSession.findText(activity.getWindow().getDecorView(), "冬日的光"));
    }

    @Test
    public void loadingMoreAsksForTheNextPageWithTheLastCursors() {
        FragmentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 5));
        // Dropping the recorded first-page request keeps it from satisfying the awaitRequest
        // below, which must see the load-more request.
        session.server.clearRequests();

        ((TwinklingRefreshLayout) activity.findViewById(R.id.refreshLayout)).startLoadMore();

        StandInServer.Recorded sent = session.awaitRequest(PATH);
        assertNotNull(sent);
        // refresh "0" marks a following page, while recommendDate and queryTime echo the recommend
        // date and queryTime of the seeded answer.
        assertEquals("0", sent.param("refresh"));
        assertEquals("2026-12-15", sent.param("recommendDate"));
        // The server answers with the same seed again, so the 5 rows plus 1 header plus 2 works
        // give the 8 awaited next.
        assertEquals("q-1", sent.param("queryTime"));
        // A following page adds its header and works after the rows shown.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 8));
    }

    @Test
    public void aBannerTapOpensItsLink() {
        FragmentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Position 0 is the banner row, and waiting until its view holder is bound keeps the
        // lookups below from hitting null.
        assertTrue(StandInSession.await(() -> list.findViewHolderForAdapterPosition(0) != null));
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.focus_banner);
        // The banner's first child is taken as the container of its slides; one slide is awaited
        // because the seed has one banner entry.
        ViewGroup slides = (ViewGroup) banner.getChildAt(0);
        assertTrue(StandInSession.await(() -> slides.getChildCount() == 1));

        slides.getChildAt(0).performClick();

        // Link type 6 is a web page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The linkId arrives in the url extra with ${base} already replaced.
        assertEquals(session.server.baseUrl() + "page", next.getStringExtra("url"));
    }
}
