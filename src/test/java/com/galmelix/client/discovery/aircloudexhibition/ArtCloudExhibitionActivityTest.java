/*
 * Runs ArtCloudExhibitionActivity against a signed-in StandInSession whose server answers seeded
 * paths. open launches through the page's launch helper, builds the page from the recorded intent,
 * waits for the recommended-list request and checks that the title given to launch shows in the
 * action bar. Each test seeds the recommended answer before opening: two entries must give a card
 * pager of two, none must show the no-data view and hide the pager, and the more button must show
 * the labels seeded for getMoreArtCloud.
 */
package com.galmelix.client.discovery.aircloudexhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import androidx.viewpager.widget.ViewPager;

/**
 * Cloud exhibitions from the discovery feed: the recommended tab shows the recommended exhibitions
 * (ig-rs/art/getRecommendArtCloud) as cards; with none it says there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtCloudExhibitionActivityTest {
    private StandInSession session;
    private String img;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // An image URL on the session's server, used by both recommended cards.
        img = session.server.baseUrl() + "files/work1.png";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private ArtCloudExhibitionActivity open() {
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        ArtCloudExhibitionActivity.launch(discover, "艺术云展");
        ArtCloudExhibitionActivity activity = Robolectric.buildActivity(ArtCloudExhibitionActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        // Waits for the recommended-list request before any assertion, so later waits only cover
        // the answer being shown.
        session.awaitRequest("ig-rs/art/getRecommendArtCloud");
        // The action bar title's id is taken from the com.galmelix.e2 module's R class.
        assertEquals("艺术云展", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        return activity;
    }

    @Test
    public void recommendedExhibitionsAreShownAsCards() {
        session.server.seed("ig-rs/art/getRecommendArtCloud", "{\"recommendArtCloudList\":["
                + "{\"recommendId\":\"e1\",\"showImage\":\"" + img + "\",\"ifHaveVideo\":0},"
                + "{\"recommendId\":\"e2\",\"showImage\":\"" + img + "\",\"ifHaveVideo\":1}]}");
        ArtCloudExhibitionActivity activity = open();
        ViewPager cards = activity.findViewById(R.id.vp);
        // The two entries differ only in ifHaveVideo; both are expected as cards, and the
        // assertion fails if the adapter is not set or the count is not 2 in time.
        assertTrue(StandInSession.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2));
    }

    @Test
    public void noRecommendedExhibitionSaysSo() {
        session.server.seed("ig-rs/art/getRecommendArtCloud", "{\"recommendArtCloudList\":[]}");
        ArtCloudExhibitionActivity activity = open();
        View none = activity.findViewById(R.id.noDataTv);
        assertTrue(StandInSession.await(() -> none.getVisibility() == View.VISIBLE));
        // The pager is hidden, not just left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.vp).getVisibility());
    }

    @Test
    public void moreShowsTheExhibitionLabels() {
        // The recommended list is seeded empty because open waits for that request.
        session.server.seed("ig-rs/art/getRecommendArtCloud", "{\"recommendArtCloudList\":[]}");
        session.server.seed("ig-rs/art/getMoreArtCloud", "{\"labels\":[{\"id\":\"1\",\"title\":\"油画\"},"
                + "{\"id\":\"2\",\"title\":\"国画\"}],\"moreList\":[]}");
        ArtCloudExhibitionActivity activity = open();
        // findText searches the decor view for the view showing the more-button text, and the
        // click goes to that view.
        StandInSession.findText(activity.getWindow().getDecorView(), activity.getString(R.string.public_block_more_txt)).performClick();
        View decor = activity.getWindow().getDecorView();
        // Both labels from the getMoreArtCloud seed must appear somewhere in the window.
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "油画") != null
                && StandInSession.findText(decor, "国画") != null));
    }
}
