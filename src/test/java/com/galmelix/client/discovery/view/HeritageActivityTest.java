/*
 * Opens HeritageActivity the way the discovery feed does, from a signed-in StandInSession. It then
 * checks the parameters of the request the page sends, the action-bar title, and that the seeded
 * holder and member produce rows.
 */
package com.galmelix.client.discovery.view;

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

/**
 * National treasures / intangible heritage from the discovery feed (BJHotRecyclerViewHolder):
 * the page asks ig-rs/heritager/getHeritager for its type and lists the heritage holders in a top
 * row followed by one row per member.
 */
@RunWith(RobolectricTestRunner.class)
public class HeritageActivityTest {
    private StandInSession session;
    private String img;

    @Before
    public void setUp() throws Exception {
        // The session is signed in, and the request is expected to carry that user's uid, 10001.
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Image URLs point at the session server's files path.
        img = session.server.baseUrl() + "files/work1.png";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void heritageItemsOfTheTypeAreListed() {
        // One holder and one member: the top row plus one member row gives at least two items.
        session.server.seed("ig-rs/heritager/getHeritager", "{\"heritagerList\":[{\"id\":\"h1\",\"nike\":\"传承人甲\",\"image\":\"" + img + "\"}],"
                + "\"memberList\":[{\"id\":\"m1\",\"nike\":\"景泰蓝\",\"image\":\"" + img + "\",\"productNum\":\"3\"}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the launch arguments, the first is expected as the type parameter and the last as the
        // title; the middle one is not checked here.
        HeritageActivity.launch(discover, "2", "11", "非遗");
        HeritageActivity activity = Robolectric.buildActivity(HeritageActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        // Waits for the page's request and returns it as recorded, so its query parameters can be
        // read.
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/heritager/getHeritager");

        assertEquals("2", sent.param("type"));
        assertEquals("1", sent.param("pageNum"));
        assertEquals("10001", sent.param("uid"));
        assertEquals("非遗", ((TextView) activity.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The result of await is asserted, so the rows never appearing fails the test instead of
        // passing silently.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 2));
    }
}
