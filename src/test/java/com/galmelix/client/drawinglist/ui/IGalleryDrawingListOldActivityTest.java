/*
 * Checks IGalleryDrawingListOldActivity, launched through its static launch method from a plain
 * host activity whose next started intent is used to build the screen. The first test checks that
 * the first getFineDrawlists request asks for MAIN_RECOMMEND, page 0, size 10. It also checks that
 * the seeded album is shown and that load-more settles at two items. The second test seeds
 * popular-category labels and runs only create, so the labels must reach the header held in the
 * recycled view pool before any layout. Once the screen is resumed, both labels must be shown with
 * nonzero size.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/**
 * Recommended albums (the discover page's album section "more"): the first page of recommended
 * albums is asked for and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryDrawingListOldActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // One album per page; because every page gets the same answer, the adapter count grows by
        // one for each page loaded.
        session.server.seed("ig-rs/drawlist/getFineDrawlists", "{\"time\":\"1700000000\",\"lstDrawlist\":["
                + "{\"drawlistId\":\"305\",\"title\":\"名家山水\",\"browseNum\":\"88\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void recommendedAlbumsAreShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent on the host; reading that intent back builds the screen
        // with the extras launch put in it.
        IGalleryDrawingListOldActivity.launch(host, "2");
        IGalleryDrawingListOldActivity albums = Robolectric.buildActivity(IGalleryDrawingListOldActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/getFineDrawlists");
        assertEquals(IGalleryDrawingListOldActivity.MAIN_RECOMMEND, sent.param("type"));
        // Paging starts at page 0 with ten albums per page.
        assertEquals("0", sent.param("pageNumber"));
        assertEquals("10", sent.param("pageSize"));
        RecyclerView list = ((EasyRecyclerView) albums.findViewById(R.id.drawing_recycle)).getRecyclerView();
        // Measure and layout run inside the polling lambda, so each poll lays out whatever the
        // adapter has bound so far; the 4000-pixel height leaves room for the header and the album
        // rows.
        assertTrue(StandInSession.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return StandInSession.findText(list, "名家山水") != null;
        }));
        // Load-more asks for the next page while its footer shows, and the stand-in answers every page
        // alike: the list stops asking once the second page's album fills the screen under the header.
        assertTrue(StandInSession.await(() -> ((RecyclerArrayAdapter<?>) list.getAdapter()).getCount() == 2));
    }

    /**
     * The fixed 360 by 640 dp xxhdpi qualifiers give the screen definite dimensions, so the label
     * views can be required to have positive width and height after layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void labelsAnsweredBeforeTheFirstLayoutShowInTheHeader() {
        session.server.seed("ig-rs/drawlist/getPopularCategories", "{\"lstLabels\":["
                + "{\"id\":\"21\",\"label\":\"山水\"},{\"id\":\"22\",\"label\":\"花鸟\"}]}");
        // Overrides the setUp seed with an empty album list, so the header is the only row that
        // gets content.
        session.server.seed("ig-rs/drawlist/getFineDrawlists", "{\"lstDrawlist\":[]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryDrawingListOldActivity.launch(host, "2");
        // Only create runs here: the activity is neither started nor resumed, so no layout pass
        // has happened when the label answer arrives.
        ActivityController<IGalleryDrawingListOldActivity> albums = Robolectric.buildActivity(
                IGalleryDrawingListOldActivity.class, shadowOf(host).getNextStartedActivity()).create();

        // Not laid out yet: the label answer fills the header the list keeps ready in its pool.
        RecyclerView list = ((EasyRecyclerView) albums.get().findViewById(R.id.drawing_recycle)).getRecyclerView();
        // Position 0 is the header row; its view type is the key for fetching the header holder
        // from the pool.
        int headerType = list.getAdapter().getItemViewType(0);
        assertTrue(StandInSession.await(() -> {
            // getRecycledView removes the holder from the pool, so it is put straight back;
            // otherwise later polls and the first layout would not find it.
            RecyclerView.ViewHolder header = list.getRecycledViewPool().getRecycledView(headerType);
            list.getRecycledViewPool().putRecycledView(header);
            return "花鸟".contentEquals(((TextView) header.itemView.findViewById(R.id.lable1)).getText());
        }));

        // Completing the lifecycle triggers the first layout, which is expected to use the pooled
        // header that already holds the labels.
        albums.start().resume().visible();
        assertTrue(StandInSession.await(() -> StandInSession.findText(list, "花鸟") != null));
        for (String label : new String[]{"山水", "花鸟"}) {
            TextView shown = StandInSession.findText(list, label);
            // The label text is passed as the assertion message, naming the label that has zero
            // width or height and so is present in the tree but not visible.
            assertTrue(label, shown.getWidth() > 0 && shown.getHeight() > 0);
        }
    }
}
