/*
 * Checks that GifRecyclerViewAdapter keeps its end row when its data is set to null after the end
 * row was switched on. The list is measured and laid out by hand at 1080 by 1920 in a two-column
 * grid, and with no works the end row is expected at position 0.
 */
package com.galmelix.client.discovery.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The GIF works' end row in the two-column grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GifRecyclerViewAdapterTest {

    @Test
    public void theEndRowStaysWhenTheWorksAreTakenAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GifRecyclerViewAdapter adapter = new GifRecyclerViewAdapter(null);
        list.setAdapter(adapter);
        // End row first, then null data: the order checked is that clearing the works does not
        // hide an end row already asked for.
        adapter.setShowFooter(true);
        adapter.setData(null);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertNotNull(list.getLayoutManager().findViewByPosition(0));
    }
}
