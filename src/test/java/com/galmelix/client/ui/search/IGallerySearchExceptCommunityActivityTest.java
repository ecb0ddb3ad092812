/*
 * Drives the search screen under Robolectric against a local StandInServer started on port 0 from
 * stubs/server/seed.json, whose address is published as the galmelix.host system property. setUp
 * also sets a device id and clears the account before each test, and tearDown removes the property
 * and stops the server. Each test launches the screen through its own launch method, reads the
 * started intent back and builds the activity from it. It then polls with waitFor while idling the
 * main looper, and checks the recorded requests through worksSearch.
 */
package com.galmelix.client.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.search.fragment.IGallerySearchArtWorksFragment;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Search from the discovery tab: the hot words come from the server, and a typed word searches
 * the works and lands in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class IGallerySearchExceptCommunityActivityTest {
    /**
     * Made new in each setUp and stopped in tearDown, so recorded requests never carry over from
     * one test to the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The first test expects exactly three hot words from what this seed answers.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by IndexActivity on start, before any screen asks the server.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Leaves the screen signed out, whatever an earlier test saved.
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        // Cleared before the stop so nothing later reads the address of a server that is gone.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls done up to 200 times with a 50 ms sleep in between, about ten seconds in all, idling
     * the main looper each round so callbacks posted to it run; it returns without failing on
     * timeout, so each caller asserts afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // This extra idle runs whatever the last check queued, and it is the only idle when done
        // is already true on entry.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first recorded solrSearchV2 request with type 1, or null if none has been sent
     * yet; requests for other types are skipped.
     */
    private StandInServer.Recorded worksSearch() {
        for (StandInServer.Recorded r : server.requests()) {
            if ("/ig-rs/search/solrSearchV2".equals(r.path) && "1".equals(r.param("type"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void hotWordsShowAndATypedWordSearchesTheWorksAndIsRemembered() throws Exception {
        // The plain host activity only gives launch something to start from, and the intent it
        // starts is read back so the screen gets exactly the extras launch sets.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IGallerySearchExceptCommunityActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        IGallerySearchExceptCommunityActivity search =
                Robolectric.buildActivity(IGallerySearchExceptCommunityActivity.class, intent).setup().get();

        ViewGroup hot = search.findViewById(R.id.hot_search_list);
        // The assert after the wait turns a timeout into a failure with the real count.
        waitFor(() -> hot.getChildCount() == 3);
        assertEquals(3, hot.getChildCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hot_search_layout).getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("油画");
        search.findViewById(R.id.searchTv).performClick();
        // Every result tab searches the word; the works tab asks for type 1.
        // the works found take the place of the hot words
        waitFor(() -> worksSearch() != null && search.findViewById(R.id.hot_search_layout).getVisibility() == View.GONE);
        // Fetched again after the wait so the assertions read the request that ended it; the word
        // is expected in the name param.
        StandInServer.Recorded sent = worksSearch();
        assertNotNull(sent);
        assertEquals("油画", sent.param("name"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_layout).getVisibility());
        // the works tab has no recommendations, so no 换一批 under its works
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Only works-tab fragments are checked, and a null from findText means the refresh
            // label is not in that tab's view.
            if (f instanceof IGallerySearchArtWorksFragment) {
                assertNull(StandInSession.findText(f.getView(), search.getString(R.string.igallery_public_recycler_layout_update)));
            }
        }

        // Opens the full history list; a count of one means the word just searched was saved once.
        search.findViewById(R.id.tv_show_all_search_history).performClick();
        android.widget.ListView his = search.findViewById(R.id.hisLv);
        assertEquals(1, his.getAdapter().getCount());
    }

    @Test
    public void reopenedSearchShowsTheLastWordAndItsRowSearchesAgain() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IGallerySearchExceptCommunityActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        IGallerySearchExceptCommunityActivity first =
                Robolectric.buildActivity(IGallerySearchExceptCommunityActivity.class, intent).setup().get();
        ((EditText) first.findViewById(R.id.et_search)).setText("油画");
        first.findViewById(R.id.searchTv).performClick();
        waitFor(() -> worksSearch() != null);
        // Finishing the first screen and clearing the recorded requests means any works search
        // seen next comes from the history row.
        first.finish();
        server.clearRequests();

        // Built from the same intent, the second screen shows history saved by the first, so that
        // history outlives one activity instance.
        IGallerySearchExceptCommunityActivity again =
                Robolectric.buildActivity(IGallerySearchExceptCommunityActivity.class, intent).setup().get();
        android.widget.ListView his = again.findViewById(R.id.hisLv);
        // The row is made straight from the adapter, so position 0 exists without any layout pass
        // of the list.
        View row = his.getAdapter().getView(0, null, his);
        assertEquals("油画", ((android.widget.TextView) row.findViewById(R.id.nameTv)).getText().toString());
        row.findViewById(R.id.hisItemRl).performClick();
        // The wait needs both a new works request and the hot words hidden, the same end state as
        // a typed search.
        waitFor(() -> worksSearch() != null && again.findViewById(R.id.hot_search_layout).getVisibility() == View.GONE);
        assertNotNull(worksSearch());
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_result_layout).getVisibility());
    }
}
