/*
 * Tests FindNewFragment with one hot category and one special seeded on the special path. It waits
 * until the list adapter holds the expected item count, forces a tall layout so every row is
 * bound, checks the seeded texts are on screen, then taps the third item and expects the shop home
 * to be started.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.market.MarketHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The find page: its three fixed blocks, then the hot categories and the specials the server
 * gives; the shop block opens the shop home.
 */
@RunWith(RobolectricTestRunner.class)
public class FindNewFragmentTest {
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
    public void theServersCategoriesAndSpecialsFollowTheBlocksAndTheShopBlockOpensTheShop() {
        session.server.seed("ig-rs/special/special", "{\"productTypes\":[{\"filterId\":\"7\",\"filterTitle\":\"山水\"}],"
                + "\"list\":[{\"specialId\":\"s1\",\"specialTitle\":\"宋画专题\"}]}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FindNewFragment.newInstance("find")).commitNow();
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // Seven is the item count expected for this seed of one category and one special together
        // with the fixed blocks.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() == 7));
        assertNotNull(session.server.last("ig-rs/special/special"));
        // Without a measure and layout no rows are bound, so findText and
        // findViewHolderForAdapterPosition would find nothing; 1080x4000 px is tall enough for all
        // seven items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View root = activity.getWindow().getDecorView();
        assertNotNull(StandInSession.findText(root, "山水"));
        assertNotNull(StandInSession.findText(root, "宋画专题"));

        // Adapter position 2 is the shop block, which must start MarketHomeActivity.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
