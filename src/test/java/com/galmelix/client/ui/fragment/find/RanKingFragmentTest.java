package com.galmelix.client.ui.fragment.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.works.WorksInfoActivity;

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
 * The rankings on the find page: with nothing cached the three lists are asked for
 * (app.php/Finds/ranking_list) and each row shows its own count; a work opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class RanKingFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the static LocalDao instance, so nothing cached from an earlier test is found.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Started on port 0; the app is pointed at it through baseUrl() and the galmelix.host
        // property.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and then running the main looper, so about ten seconds
     * at most. A last idle runs work posted after the final check. It never fails on timeout; the
     * assertions that follow do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRankingsAreLoadedAndAWorkOpensItsPage() throws Exception {
        // The collection list gets two entries, and the purchase and follow lists get one each.
        server.seedRaw("app.php/Finds/ranking_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{"
                + "\"collection_list\":[{\"p_id\":\"7\",\"zambia_nums\":\"30\"},{\"p_id\":\"8\",\"zambia_nums\":\"20\"}],"
                + "\"purchase_list\":[{\"p_id\":\"9\",\"material_nums\":\"4\"}],"
                + "\"follow_list\":[{\"p_id\":\"10\",\"follow_nums\":\"55\"}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RanKingFragment.newInstance()).commitNow();
        HListView collect = activity.findViewById(R.id.list_hor_collect_ranking);
        waitFor(() -> collect.getAdapter().getCount() > 0);

        assertNotNull(server.last("app.php/Finds/ranking_list"));
        assertEquals(2, collect.getAdapter().getCount());
        // Row 0 is built straight from the adapter; its count of 30 comes from zambia_nums of the
        // first collection entry.
        View first = collect.getAdapter().getView(0, null, collect);
        assertEquals("30", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        // The purchase entries sit in list_hor_praise_ranking, and the row shows material_nums, 4.
        HListView purchase = activity.findViewById(R.id.list_hor_praise_ranking);
        View bought = purchase.getAdapter().getView(0, null, purchase);
        assertEquals("4", ((TextView) bought.findViewById(R.id.tv_num)).getText().toString());
        // list_hor_addcollect_ranking holds the single follow_list entry.
        assertEquals(1, ((HListView) activity.findViewById(R.id.list_hor_addcollect_ranking)).getAdapter().getCount());

        // Clicking row 0 starts the work page, with that row's p_id, 7, as the id extra.
        collect.performItemClick(first, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
    }
}
