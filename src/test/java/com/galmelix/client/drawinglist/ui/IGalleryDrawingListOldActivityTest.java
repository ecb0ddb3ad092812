package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        IGalleryDrawingListOldActivity.launch(host, "2");
        IGalleryDrawingListOldActivity albums = Robolectric.buildActivity(IGalleryDrawingListOldActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/getFineDrawlists");
        assertEquals(IGalleryDrawingListOldActivity.MAIN_RECOMMEND, sent.param("type"));
        assertEquals("0", sent.param("pageNumber"));
        assertEquals("10", sent.param("pageSize"));
        RecyclerView list = ((EasyRecyclerView) albums.findViewById(R.id.drawing_recycle)).getRecyclerView();
        assertTrue(StandInSession.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return StandInSession.findText(list, "名家山水") != null;
        }));
    }
}
