/*
 * Puts FurnishingRecyclerViewAdapter in a two-column vertical StaggeredGridLayoutManager with one
 * work and switches its end row, laying the list out by hand after each change so the layout
 * manager's views follow the adapter. With the work at position 0, the end row sits at position 1:
 * it is expected there after setShowFooter(true) is called twice in a row, and gone after
 * setShowFooter(false).
 */
package com.galmelix.client.discovery.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.discovery.bean.FurnishingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The furnishing works' end row in the two-column grid: shown after an empty later page, asked
 * for again on the next empty page, taken away by a fresh first page.
 */
@RunWith(RobolectricTestRunner.class)
public class FurnishingRecyclerViewAdapterTest {

    /**
     * measure(0, 0) passes unspecified specs, then layout gives a 1080 by 1920 box; without a
     * layout pass no child views exist for findViewByPosition.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theEndRowIsShownOnceAndTakenAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        FurnishingRecyclerViewAdapter adapter = new FurnishingRecyclerViewAdapter(null);
        list.setAdapter(adapter);
        FurnishingBean.ProductListBean work = new FurnishingBean.ProductListBean();
        work.setId("621");
        work.setTitle("松风");
        work.setPlates("1");
        List<FurnishingBean.ProductListBean> works = new ArrayList<>();
        works.add(work);
        adapter.setData(works);
        // Laid out once with only the work, before any end row.
        layOut(list);

        adapter.setShowFooter(true);
        layOut(list);
        // A second true in a row must leave exactly one end row.
        adapter.setShowFooter(true);
        layOut(list);
        assertNotNull(list.getLayoutManager().findViewByPosition(1));
        adapter.setShowFooter(false);
        layOut(list);

        // Position 1 holds nothing once the end row is switched off.
        assertNull(list.getLayoutManager().findViewByPosition(1));
    }
}
