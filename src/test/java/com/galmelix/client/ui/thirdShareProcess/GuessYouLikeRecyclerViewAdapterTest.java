/*
 * Checks that the guess-you-like adapter, built with null arguments and its footer turned on, puts
 * a view at position 0 in a two-column staggered grid. The list is never attached to a window, so
 * it is measured and laid out by hand at 1080 by 1920; with no list given, the only row expected
 * is the end row.
 */
package com.galmelix.client.ui.thirdShareProcess;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "guess you like" grid's end row.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeRecyclerViewAdapterTest {

    @Test
    public void theEndRowShowsBeforeAnyListIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GuessYouLikeRecyclerViewAdapter adapter = new GuessYouLikeRecyclerViewAdapter(null, null);
        adapter.setShowFooter(true);
        list.setAdapter(adapter);

        // Measure with unspecified specs, then layout fixes the bounds so the layout manager
        // creates its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertNotNull(list.getLayoutManager().findViewByPosition(0));
    }
}
