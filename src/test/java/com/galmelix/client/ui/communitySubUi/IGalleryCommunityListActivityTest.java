/*
 * Opens the circle list screen and expects its first tab to request findFocusCircles with type "1"
 * and show the seeded circle 31. Tapping that circle's row must start the circle details activity,
 * which is then built from the recorded intent. That page must request findCircleDetailV3 for
 * circle 31, page 1, show the seeded topic, and lay its publish row out at the very top. setUp
 * seeds both answers before any screen exists.
 */
package com.galmelix.client.ui.communitySubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
 * Circles: the list of my circles (its first tab), and a circle's page with its topics opened from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCommunityListActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // One circle, id 31, which the details request must name.
        session.server.seed("ig-rs/circle/findFocusCircles", "{\"lastTimeDate\":\"\",\"circles\":[{\"id\":\"31\",\"name\":\"风景\","
                + "\"describe\":\"山水与城市\",\"count\":\"12\",\"isFocus\":\"0\"}]}");
        // One topic, t5, whose content the circle page must show.
        session.server.seed("ig-rs/circle/findCircleDetailV3", "{\"lastTopicTime\":\"1700000000\","
                + "\"circle\":{\"id\":\"31\",\"name\":\"风景\",\"describe\":\"山水与城市\",\"count\":\"12\",\"isFocus\":\"0\"},"
                + "\"topics\":[{\"id\":\"t5\",\"userId\":\"10002\",\"userNick\":\"画家小李\",\"content\":\"雨后的西湖\","
                + "\"circleId\":\"31\",\"circleName\":\"风景\",\"createAt\":\"1700000000\",\"imgs\":[],\"imgsBig\":[],"
                + "\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aCircleOfTheListOpensItsPageWithItsTopics() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCommunityListActivity.launch(host);
        IGalleryCommunityListActivity list = Robolectric.buildActivity(IGalleryCommunityListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("1", session.awaitRequest("ig-rs/circle/findFocusCircles").param("type"));
        TextView name = (TextView) await(list, "风景");
        assertNotNull(name);

        View row = name;
        // Climbs from the name text to the row, the view whose parent is the list.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The row's click is recorded on the list activity's shadow, not started.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(IGalleryCommunityDetailsActivity.class.getName(), page.getComponent().getClassName());
        IGalleryCommunityDetailsActivity circle = Robolectric.buildActivity(IGalleryCommunityDetailsActivity.class, page).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/findCircleDetailV3");
        assertEquals("31", sent.param("circleId"));
        assertEquals("1", sent.param("pageNum"));
        RecyclerView topics = ((EasyRecyclerView) circle.findViewById(R.id.my_swipe_layout)).getRecyclerView();
        // Waits for at least three adapter items, the seeded topic among them; the await result is
        // not asserted, so the findText check below fails if they never come.
        StandInSession.await(() -> topics.getAdapter().getItemCount() >= 3);
        // RecyclerView creates row views only during layout, so it is measured and laid out by
        // hand; 6000 px of height gives room for every item.
        topics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        topics.layout(0, 0, 1080, 6000);
        assertNotNull(StandInSession.findText(topics, "雨后的西湖"));
        // the circle shows in the list's first row: no empty page header above the publish row and the list
        View screen = circle.getWindow().getDecorView();
        // A full 1080x1920 layout of the window sets the publish view's top, which has to be 0.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertEquals(0, circle.findViewById(R.id.igallery_publish_new_topic_view).getTop());
    }

    /**
     * Waits for the text, then looks again and returns null if it never appeared.
     */
    private static TextView await(Activity activity, String text) {
        StandInSession.await(() -> StandInSession.findText(activity.getWindow().getDecorView(), text) != null);
        return StandInSession.findText(activity.getWindow().getDecorView(), text);
    }
}
