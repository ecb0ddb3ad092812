/*
 * Walks from the album-label page to the albums under one label, against a StandInSession whose
 * getDrawlistByCategory answer holds a single album. The label grid is laid out, the text "花鸟" is
 * found, and its ancestor directly under the grid is clicked. That click starts
 * DrawingListSortResultActivity, which is built from the captured intent. The test then checks the
 * request's type, the album title, the list filled by load-more and the label name.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Albums by label: the label page lists the album labels under their categories; a tapped label
 * opens the albums filed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingListSortResultActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        session.server.seed("ig-rs/drawlist/getDrawlistByCategory", "{\"time\":\"1700000000\",\"lstDrawlist\":["
                + "{\"drawlistId\":\"301\",\"title\":\"四季花鸟\",\"browseNum\":\"15\",\"ifPictureBook\":\"0\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aTappedLabelShowsItsAlbums() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllLabelSelectActitviy.launch(host);
        AllLabelSelectActitviy labels = Robolectric.buildActivity(AllLabelSelectActitviy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = labels.findViewById(R.id.art_allproduct_recyclerView);
        // Waits for the three items that come from the seed file's label answer.
        assertTrue(StandInSession.await(() -> grid.getAdapter().getItemCount() == 3));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View label = StandInSession.findText(grid, "花鸟");
        // Climbs from the found TextView up to the grid's direct child, the item view that takes
        // the click.
        while (label.getParent() != grid) {
            label = (View) label.getParent();
        }

        label.performClick();
        Intent next = shadowOf(labels).getNextStartedActivity();
        assertEquals(DrawingListSortResultActivity.class.getName(), next.getComponent().getClassName());
        DrawingListSortResultActivity result = Robolectric.buildActivity(DrawingListSortResultActivity.class, next).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/getDrawlistByCategory");
        // The tapped label is sent as type "32".
        assertEquals("32", sent.param("type"));
        // The list inside EasyRecyclerView is reached through getRecyclerView so its adapter can
        // be read.
        RecyclerView albums = ((EasyRecyclerView) result.findViewById(R.id.mRecyclerView_result)).getRecyclerView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(albums, "四季花鸟") != null));
        // Load-more asks for the next page while its footer shows, and the stand-in answers every page
        // alike: the list stops asking once five pages' albums fill the screen.
        assertTrue(StandInSession.await(() -> ((RecyclerArrayAdapter<?>) albums.getAdapter()).getCount() == 5));
        // The result screen shows the label's name somewhere in its window.
        assertNotNull(StandInSession.findText(result.getWindow().getDecorView(), "花鸟"));
    }
}
