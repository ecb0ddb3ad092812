/*
 * Checks the recommendation history screen against a seeded history answer. setUp signs in and
 * sets the device id. The test launches the screen through its launch helper from a plain host
 * activity, checks the first history request, waits for the adapter to fill, and forces a layout
 * pass so that it can read the first row's two text views.
 */
package com.galmelix.client.recommendhis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * The recommendation history (the daily-pick header on the discovery tab and the home feed's
 * recommendation card): the official pushes of each day (ig-rs/push/official/history) are listed
 * under a date row that names the day and its theme.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendHisNewActivityTest {
    private static final String HISTORY = "ig-rs/push/official/history";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Signing in comes before setting DEVICEID, and both come before any screen is built.
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void eachDaysPushesAreListedUnderItsDate() {
        // The image URLs point at the session's own server, so image loads stay local.
        String img = session.server.baseUrl() + "files/work1.png";
        // One day group holding two pushes, so the adapter should hold a date row plus two items,
        // which is at least 3.
        session.server.seed(HISTORY, "{\"groupList\":[{\"date\":\"2026-12-15\",\"dayOfWeek\":\"星期二\",\"title\":\"冬日山水\","
                + "\"list\":[{\"id\":\"501\",\"title\":\"溪山\",\"image\":\"" + img + "\",\"imageWidth\":\"64\",\"imageHeight\":\"64\"},"
                + "{\"id\":\"502\",\"title\":\"秋林\",\"image\":\"" + img + "\",\"imageWidth\":\"64\",\"imageHeight\":\"64\"}]}]}");
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendHisNewActivity.launch(discover);
        RecommendHisNewActivity activity = Robolectric.buildActivity(RecommendHisNewActivity.class,
                shadowOf(discover).getNextStartedActivity()).setup().get();
        StandInServer.Recorded sent = session.awaitRequest(HISTORY);
        // The first load asks for page 1 with an empty group name.
        assertEquals("1", sent.param("pageNum"));
        assertEquals("", sent.param("groupName"));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // StandInSession.await reports whether the condition came true, and assertTrue turns a
        // timeout into a failure.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 3));
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // findViewByPosition would return null. measure(0, 0) passes UNSPECIFIED specs, and the
        // layout gives fixed bounds of 1080 by 1920.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View date = list.getLayoutManager().findViewByPosition(0);
        // The date row joins date and dayOfWeek with one space, so "2026-12-15" and "星期二" give
        // "2026-12-15 星期二". The group's title goes into the second text view.
        assertEquals("2026-12-15 星期二", ((TextView) date.findViewById(R.id.tv_date1)).getText().toString());
        assertEquals("冬日山水", ((TextView) date.findViewById(R.id.tv_date2)).getText().toString());
    }
}
