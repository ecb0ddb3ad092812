package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.points.PointsCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "switch the pop-ups off for today" on the home feed: the sign button of the feed's detail
 * page (ArtProductDetailFragment) stores the time, and IndexActivity's per-day filter then keeps
 * the sign pop-up off for the rest of that day; a time from another day lets it show again.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPopUpSwitchTest {
    private static final String POPUP = "member-api/points/popup";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        session.server.seed(POPUP, "{\"signSwitch\":1,\"taskSwitch\":1}");
        session.signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private IndexActivity startHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    @Test
    public void signPopUpSwitchedOffTodayStaysOffUntilAnotherDay() {
        IndexActivity activity = startHome();
        assertTrue(StandInSession.await(() -> activity.getPointsPopUpBean() != null));
        assertEquals(1, activity.getPointsPopUpBean().getSignSwitch());
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.bt_sign) != null));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }

        activity.findViewById(R.id.bt_sign).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PointsCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, activity.getPointsPopUpBean().getSignSwitch());
        assertEquals(1, activity.getPointsPopUpBean().getTaskSwitch());

        // The same switch-off time a day earlier: a fresh start asks again and shows it.
        LocalDao.getInstance().saveLong("SP_SETTINGS", "KEY_SWITCH_SIGN10001",
                System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        session.server.clearRequests();
        IndexActivity again = startHome();
        assertNotNull(session.awaitRequest(POPUP));
        assertTrue(StandInSession.await(() -> again.getPointsPopUpBean() != null));
        assertEquals(1, again.getPointsPopUpBean().getSignSwitch());
    }
}
