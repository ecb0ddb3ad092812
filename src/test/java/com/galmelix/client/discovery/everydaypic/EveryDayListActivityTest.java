/*
 * Runs EveryDayListActivity against a signed-in StandInSession with one seeded group of two
 * pictures. The page is launched through its launch helper and built from the recorded intent; the
 * test then waits for the daily request, which must ask for page 1, and for the list to fill. It
 * expects three rows for one group of two pictures, and itemClick on the second picture to open
 * ArtBaseDetailActivity with a HomeArtListModel holding both works, the clicked one second.
 */
package com.galmelix.client.discovery.everydaypic;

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

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.ui.bean.HomeArtListModel;

/**
 * The daily picture list from the discovery feed's "daily picture" column: the days' pictures
 * (ig-rs/find/recommend/daily) are listed under their dates, and a picture opens the artwork pager
 * at that picture among the works.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryDayListActivityTest {
    private StandInSession session;
    private String img;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        img = session.server.baseUrl() + "files/work1.png";
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theDailyPicturesAreListedAndOneOpens() {
        // A single group with two pictures, each with id, title, image and square size.
        session.server.seed("ig-rs/find/recommend/daily", "{\"groupList\":[{\"title\":\"2026年12\",\"list\":["
                + "{\"id\":\"501\",\"title\":\"溪山\",\"image\":\"" + img + "\",\"imageWidth\":\"64\",\"imageHeight\":\"64\"},"
                + "{\"id\":\"502\",\"title\":\"秋林\",\"image\":\"" + img + "\",\"imageWidth\":\"64\",\"imageHeight\":\"64\"}]}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        EveryDayListActivity.launch(discover, "每日一图");
        EveryDayListActivity activity = Robolectric.buildActivity(EveryDayListActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/find/recommend/daily");
        // This list's paging starts at 1, where the art library filter starts at 0.
        assertEquals("1", sent.param("pageNum"));

        // The list's id comes from the com.galmelix.hzx.pesdk module's R class.
        RecyclerView list = activity.findViewById(com.galmelix.hzx.pesdk.R.id.recyclerView);
        // The wait's result is not checked; the exact count below fails instead if the rows never
        // come.
        StandInSession.await(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount());
        // itemClick is called directly with picture id 502 and 0; the works list sent on keeps the
        // answer's order, so 502 is at index 1.
        activity.itemClick("502", 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtBaseDetailActivity.class.getName(), open.getComponent().getClassName());
        // The works travel as a serializable extra under the key model.
        HomeArtListModel works = (HomeArtListModel) open.getSerializableExtra("model");
        assertEquals(2, works.getList().size());
        assertEquals("502", works.getList().get(1).getId());
    }
}
