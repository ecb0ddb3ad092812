/*
 * Opens the mall screen in both its page types through HomeMallActivity.launch, with responses
 * seeded per test into a signed-in StandInSession, and finds the seeded goods titles in the
 * laid-out list. The mall test climbs from a title to its row and clicks it to check the detail
 * intent. The points test checks that the points homepage was requested and what the title bar
 * shows.
 */
package com.galmelix.client.mvvm_homemall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall and the points mall: each lists its goods from the server; a goods of the mall opens
 * its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMallActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private HomeMallActivity open(String pageType) {
        // A plain host activity receives the intent that launch builds, so the mall is created
        // from exactly that intent and its extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeMallActivity.launch(host, pageType);
        return Robolectric.buildActivity(HomeMallActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static TextView await(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        StandInSession.await(() -> {
            View list = activity.findViewById(R.id.home_mall_recycler_view);
            // Each poll measures and lays out the list at a fixed 1080 × 4000 pixels; a
            // RecyclerView creates its row views only during layout, so without this the title
            // would never be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return StandInSession.findText(root, text) != null;
        });
        // Returns null if the title never appeared within the wait, and the callers' assertNotNull
        // reports that.
        return StandInSession.findText(root, text);
    }

    @Test
    public void aGoodsOfTheMallOpensItsDetail() {
        session.server.seed("ig-rs/goods/getShopHomepage", "{\"lstHotGoods\":[{\"id\":\"g7\",\"title\":\"胡桃木画框\","
                + "\"price\":\"199\",\"discountPrice\":\"\"}]}");
        HomeMallActivity mall = open(HomeMallActivity.HOME_MALL);

        TextView name = await(mall, "胡桃木画框");
        assertNotNull(name);
        View row = name;
        // Climbs parents until the next one up is the RecyclerView, so row ends as the whole item
        // view whose click is expected to open the detail.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(MarketGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id seeded as g7 must reach the detail page as the goodsId extra.
        assertEquals("g7", next.getStringExtra("goodsId"));
    }

    @Test
    public void thePointsMallListsItsGoods() {
        session.server.seed("ig-rs/goods/points/homepage", "{\"lstNewestGoods\":[{\"id\":\"p2\",\"title\":\"艺术台历\","
                + "\"pointPrice\":\"300\",\"pointPriceDiscount\":\"\"}]}");
        HomeMallActivity mall = open(HomeMallActivity.POINTS_HOME_MALL);

        assertNotNull(await(mall, "艺术台历"));
        assertNotNull(session.server.last("ig-rs/goods/points/homepage"));
        // The points page type is expected to title the bar with the point_shop string.
        assertEquals(mall.getString(R.string.point_shop), ((TextView) mall.findViewById(R.id.action_bar_title)).getText().toString());
    }
}
