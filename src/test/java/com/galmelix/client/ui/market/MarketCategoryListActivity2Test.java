/*
 * Opens the mall's category screen through its launch helper with a category title and id, then
 * checks the request and the list it builds. The screen first takes the sub-category labels from
 * one seeded answer and then asks for goods of the first label. The test reads the recorded goods
 * request, then polls until the category fragment's list holds the seeded goods.
 */
package com.galmelix.client.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mall category from the home's mall menu: its sub-category tab lists that sub-category's goods. */
@RunWith(RobolectricTestRunner.class)
public class MarketCategoryListActivity2Test {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aCategoryListsTheGoodsOfItsFirstSubCategory() {
        // A single sub-category, s1, so it is also the first one and the one whose goods must be
        // requested.
        session.server.seed("ig-rs/goods/getGoodsSubClassLabels",
                "{\"childTypeList\":[{\"id\":\"s1\",\"title\":\"油画\"}]}");
        // Exactly one goods item, giving the adapter count of 1 checked below.
        session.server.seed("ig-rs/goods/goodsListByType", "{\"queryTime\":\"1\",\"lstGoods\":["
                + "{\"id\":\"g1\",\"title\":\"实木画框\",\"price\":\"120\",\"discountPrice\":\"\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketCategoryListActivity2.launch(host, "装饰画", "c1");
        MarketCategoryListActivity2 activity = Robolectric.buildActivity(MarketCategoryListActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        stubs.server.StandInServer.Recorded sent = session.awaitRequest("ig-rs/goods/goodsListByType");
        // Type "2" with value s1 shows the goods are asked for by sub-category id, not by the
        // category id c1 passed at launch.
        assertEquals("2", sent.param("type"));
        assertEquals("s1", sent.param("value"));
        // Polled because the fragment, its view and the adapter's data arrive at different times
        // after setup.
        assertTrue(StandInSession.await(() -> goodsList(activity) != null
                && goodsList(activity).getAdapter().getItemCount() == 1));
    }

    /**
     * Finds the list inside the first category fragment whose view exists; it returns null until
     * then, which the caller's poll treats as not ready.
     */
    private static RecyclerView goodsList(MarketCategoryListActivity2 activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarketCategoryListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }
}
