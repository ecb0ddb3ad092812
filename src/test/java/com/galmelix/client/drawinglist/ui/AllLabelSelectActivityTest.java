/*
 * Drives the label picker in its works-filter mode against a StandInSession whose server holds one
 * category with three labels. open() launches the screen from a bare host, waits for the grid,
 * checks the request and taps the action bar's right button, and every test starts from that
 * state. tap() lays the grid out before each click so that a view holder exists for the position.
 * The tests check that confirmed picks reach ArtLibFilterActivity in grid order, that a picked
 * label's mark gets a size, and that confirming with nothing picked shows a hint and starts
 * nothing.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Picking several labels to filter works (the discover page's "all labels"): in multi-select the
 * user ticks two labels and confirms, and the art library opens filtered by both.
 */
@RunWith(RobolectricTestRunner.class)
public class AllLabelSelectActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Each test starts a new session and server, and tearDown stops them.
        session = StandInSession.start();
        session.server.seed("ig-rs/find/getArtSelection", "{\"lstClass\":[{\"id\":\"3\",\"title\":\"风格\","
                + "\"lstSubClass\":[{\"id\":\"31\",\"title\":\"山水\"},{\"id\":\"32\",\"title\":\"花鸟\"},{\"id\":\"33\",\"title\":\"人物\"}]}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private AllLabelSelectActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllLabelSelectActivity.launch(host, AllLabelSelectActivity.FILTER_WORKS, "");
        AllLabelSelectActivity labels = Robolectric.buildActivity(AllLabelSelectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = labels.findViewById(R.id.rcv_drawing_list);
        // Four items: the category title "风格" followed by its three labels, so positions 1, 2 and
        // 3 hold ids 31, 32 and 33.
        assertTrue(StandInSession.await(() -> grid.getAdapter().getItemCount() == 4));
        // In this mode the screen asks for labels with entityType "2".
        assertEquals("2", session.server.last("ig-rs/find/getArtSelection").param("entityType"));
        labels.findViewById(R.id.action_bar_right_btn_text).performClick();
        return labels;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound view, so the grid
     * is first measured and laid out at 1080 by 2000. Doing this on every tap also lays out any
     * change made by the previous tap.
     */
    private static void tap(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void twoPickedLabelsFilterTheArtLibrary() {
        AllLabelSelectActivity labels = open();
        RecyclerView grid = labels.findViewById(R.id.rcv_drawing_list);

        tap(grid, 1);
        tap(grid, 3);
        labels.findViewById(R.id.confirmTv).performClick();

        Intent next = shadowOf(labels).getNextStartedActivity();
        assertEquals(ArtLibFilterActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<IGalleryFilterFragmentBean> picked = (ArrayList<IGalleryFilterFragmentBean>) next.getSerializableExtra("list");
        assertEquals(2, picked.size());
        // Taps at positions 1 and 3 give ids 31 and 33, in grid order.
        assertEquals("31", picked.get(0).getId());
        assertEquals("33", picked.get(1).getId());
    }

    @Test
    public void aPickedLabelShowsItsMark() {
        AllLabelSelectActivity labels = open();
        RecyclerView grid = labels.findViewById(R.id.rcv_drawing_list);

        tap(grid, 1);
        // The grid is laid out again after the tap so that the mark's new visibility and size are
        // measured before they are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);

        View mark = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectStateIcon);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0); // 0 px tall before
    }

    @Test
    public void confirmingWithoutALabelOpensNothing() {
        AllLabelSelectActivity labels = open();

        labels.findViewById(R.id.confirmTv).performClick();

        assertEquals(labels.getString(R.string.no_filter_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(labels).getNextStartedActivity());
    }
}
