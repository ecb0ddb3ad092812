/*
 * Checks that the members result tab searches a keyword it receives before it is attached. The
 * fragment is made with newInstance(null), given the keyword through onRefresh, then added to a
 * bare FragmentActivity with commitNow; the test then polls the recorded requests for the member
 * search. setUp and tearDown run the same local server, host property, device id and signed-out
 * state as the other search tests.
 */
package com.galmelix.client.ui.search.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The members tab of the search results: it searches members (solrSearchV2, type 11) for the
 * keyword the search page hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMemberResultFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Returns the first solrSearchV2 request with type 11, or null; searches of other types are
     * ignored.
     */
    private StandInServer.Recorded memberSearch() {
        for (StandInServer.Recorded r : server.requests()) {
            if ("/ig-rs/search/solrSearchV2".equals(r.path) && "11".equals(r.param("type"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aKeywordGivenBeforeTheTabIsShownIsSearchedOnceItIs() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchMemberResultFragment tab = SearchMemberResultFragment.newInstance(null);
        // the search page hands the word over before the tab's view is made
        tab.onRefresh("油画");
        // commitNow runs the transaction before returning, so the fragment is attached and its
        // view made by the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round and
        // stopping as soon as the request appears.
        for (int i = 0; i < 100 && memberSearch() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        // Asserted not null first, so a timeout fails here rather than throwing on the param call
        // below.
        assertNotNull(memberSearch());
        assertEquals("油画", memberSearch().param("name"));
    }
}
