/*
 * Opens the legacy shop home through its start helper and checks the list it builds from one
 * seeded homepage answer. open() runs the start helper on a bare host and builds the screen from
 * the recorded intent; layOut gives the list a size so its rows bind and their text can be found.
 * The first test polls the adapter count before laying out and searching for text; the second
 * polls for the empty-page text.
 */
package com.galmelix.client.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy shop home: each category with goods shows its title, its sub-categories and its
 * goods; a category without goods shows nothing; a shop without goods shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Builds the home from the intent its own start helper records, so launch extras match the
     * real path.
     */
    private MarketHomeActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketHomeActivity.start(host);
        return Robolectric.buildActivity(MarketHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * 4000 px tall leaves room for every row to bind before text is searched for.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void theCategoriesWithGoodsAreShown() {
        // Category c1 has one sub-category and two goods; c2 has an empty goods list.
        session.server.seed("ig-rs/goods/getShopHomepage", "{\"goodsAllList\":["
                + "{\"parentId\":\"c1\",\"parentTitle\":\"装饰画\","
                + "\"childTypeList\":[{\"id\":\"s1\",\"title\":\"油画\"}],"
                + "\"goodsList\":[{\"id\":\"g1\",\"title\":\"实木画框\",\"price\":\"120\",\"discountPrice\":\"\"},"
                + "{\"id\":\"g2\",\"title\":\"胡桃木画框\",\"price\":\"199\",\"discountPrice\":\"\"}]},"
                + "{\"parentId\":\"c2\",\"parentTitle\":\"相框\",\"goodsList\":[]}]}");
        MarketHomeActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View root = activity.getWindow().getDecorView();

        // Four items come from c1 alone; c2 with no goods adds none, which the missing title below
        // confirms.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 4));
        layOut(list);
        assertNotNull(session.server.last("ig-rs/goods/getShopHomepage"));
        assertNotNull(StandInSession.findText(root, "装饰画"));
        assertNotNull(StandInSession.findText(root, "实木画框"));
        assertNotNull(StandInSession.findText(root, "胡桃木画框"));
        // The title of the empty category must not appear anywhere in the window.
        assertNull(StandInSession.findText(root, "相框"));
    }

    @Test
    public void aShopWithoutGoodsShowsTheEmptyPage() {
        // The only category has no goods, so the shop as a whole counts as having none.
        session.server.seed("ig-rs/goods/getShopHomepage", "{\"goodsAllList\":["
                + "{\"parentId\":\"c2\",\"parentTitle\":\"相框\",\"goodsList\":[]}]}");
        MarketHomeActivity activity = open();

        assertTrue(StandInSession.await(() -> StandInSession.findText(activity.getWindow().getDecorView(),
                activity.getString(R.string.public_loading_data_null)) != null));
        // The empty page replaces the list; no item is added for the empty category.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
