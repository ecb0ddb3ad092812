/*
 * Opens PictureBookActivity from a signed-in StandInSession with seeded picture-book groups. The
 * first test checks the channel sent and that the list holds one row per non-empty group between
 * its header and footer. The second test lays the list out, taps a draw in the first group, and
 * reads the detail intent to find which draw it points at.
 */
package com.galmelix.client.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/**
 * Picture books from the discovery feed: the page asks for the picture-book module (channel 6 of
 * ig-rs/find/getVisualPictureBookModuel) and shows one row per group of books; an empty group is
 * left out.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void eachGroupOfBooksIsARow() {
        String img = session.server.baseUrl() + "files/work1.png";
        // One book, reused in two of the three groups.
        String book = "{\"drawlistId\":\"801\",\"title\":\"小熊过河\",\"image\":\"" + img + "\",\"ifPictureBook\":\"1\"}";
        // Three groups with the middle one empty, so exactly two group rows should appear.
        session.server.seed("ig-rs/find/getVisualPictureBookModuel", "{\"drawListGroups\":["
                + "{\"id\":\"g1\",\"title\":\"经典绘本\",\"drawLists\":[" + book + "]},"
                + "{\"id\":\"g2\",\"title\":\"空的\",\"drawLists\":[]},"
                + "{\"id\":\"g3\",\"title\":\"新绘本\",\"drawLists\":[" + book + "]}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        PictureBookActivity.launch(discover);
        PictureBookActivity activity = Robolectric.buildActivity(PictureBookActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/getVisualPictureBookModuel");

        // The module request asks for channel 6.
        assertEquals("6", sent.param("channel"));
        assertEquals(activity.getString(R.string.picture_books),
                ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.home_vision_recycler_view);
        // two group rows between the list's refresh header and load-more footer; the empty group has none
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 4));
        // This second wait is deliberately not asserted: it gives any extra row time to appear, so
        // the exact count below also catches a row built for the empty group.
        StandInSession.await(() -> rows.getAdapter().getItemCount() > 4);
        // Four means header, two group rows and footer.
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void aDrawInTheFirstGroupOpensThatGroupsDraws() {
        String img = session.server.baseUrl() + "files/work1.png";
        session.server.seed("ig-rs/find/getVisualPictureBookModuel", "{\"drawListGroups\":["
                + "{\"id\":\"g1\",\"title\":\"经典绘本\",\"drawLists\":[{\"drawlistId\":\"801\",\"title\":\"小熊过河\",\"image\":\"" + img + "\"}]},"
                + "{\"id\":\"g2\",\"title\":\"新绘本\",\"drawLists\":[{\"drawlistId\":\"802\",\"title\":\"月亮船\",\"image\":\"" + img + "\"}]}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        PictureBookActivity.launch(discover);
        PictureBookActivity activity = Robolectric.buildActivity(PictureBookActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        RecyclerView rows = activity.findViewById(R.id.home_vision_recycler_view);
        assertTrue(StandInSession.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 4));
        // Spec 0 is UNSPECIFIED with size 0. Measuring and laying out creates child views so
        // findViewByPosition can return them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);

        // Position 1 is the first group, because position 0 holds the refresh header; each group
        // row has its own nested list of draws.
        RecyclerView firstGroup = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.home_art_drawing_sheet_recycler);
        firstGroup.getChildAt(0).findViewById(R.id.home_recommend_item_area).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail intent carries the group as a serialized model and the tapped index as pos. A
        // missing pos gives -1, which makes get throw and fails the test.
        HomeArtListModel model = (HomeArtListModel) detail.getSerializableExtra("model");
        assertEquals("801", ((HomeArtsListItemBean) model.getList().get(detail.getIntExtra("pos", -1))).getId());
    }
}
