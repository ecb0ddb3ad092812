/*
 * Drives FavouriteLableSelectActivity under Robolectric for a signed-in account whose cached user
 * has hasLabelSetting "0". The label-list and submit endpoints are seeded. Each test builds the
 * activity and waits until the adapter holds the three seeded labels. It then lays the
 * RecyclerView out by hand so view holders exist, ticks positions 0 and 2 and taps submit. The
 * recorded submit request must carry the two ticked ids, comma-joined in list order. The second
 * test first seeds a failing answer, so the same screen must stay open and be submitted a second
 * time.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Favourite labels after signing in (the main screen opens this for an account without label
 * settings): the labels come from the server, the user ticks two and submits; the choice is
 * sent, the account is marked as set, and the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteLableSelectActivityTest {
    /**
     * Created by setUp for each test and stopped by tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        UserBean user = UserInfoUtil.getInstance().getCacheUser();
        // Saving the user with "0" sets the starting state that the first test later expects to
        // read back as "1" after a successful submit.
        user.setHasLabelSetting("0");
        UserInfoUtil.getInstance().saveUser(user);
        // Three unchecked labels with ids 11, 12 and 13, so adapter positions 0 and 2 correspond
        // to ids 11 and 13.
        session.server.seed("ig-rs/homepage/labelSettingList", "{\"time\":\"1700000000\",\"lstLabelSettings\":["
                + "{\"id\":\"11\",\"title\":\"油画\",\"isChecked\":\"0\"},{\"id\":\"12\",\"title\":\"国画\",\"isChecked\":\"0\"},"
                + "{\"id\":\"13\",\"title\":\"摄影\",\"isChecked\":\"0\"}]}");
        // An empty object as the submit answer, which the first test expects the activity to treat
        // as success; the second test replaces it with seedRaw.
        session.server.seed("ig-rs/homepage/labelSettingSubmit", "{}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void twoTickedLabelsAreSavedAndTheMainScreenOpens() {
        FavouriteLableSelectActivity labels = Robolectric.buildActivity(FavouriteLableSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteLableSelectActivity.class)).setup().get();
        RecyclerView list = labels.findViewById(R.id.recycle_lable);
        // The label request completes asynchronously, so the adapter is polled before any position
        // is touched.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 3));
        // An explicit measure and layout at 1080 by 2000 pixels makes the RecyclerView bind
        // holders for its rows; findViewHolderForAdapterPosition returns null for positions that
        // have no bound holder, and the clicks below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        labels.findViewById(R.id.submit).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/homepage/labelSettingSubmit");
        // Ticking positions 0 and 2 picks ids 11 and 13, so the expected ids parameter is "11,13".
        assertEquals("11,13", sent.param("ids"));
        assertTrue(StandInSession.await(labels::isFinishing));
        // The cached user is expected to be updated to "1" once the submit succeeds, so the main
        // screen does not send the account here again.
        assertEquals("1", UserInfoUtil.getInstance().getCacheUser().getHasLabelSetting());
        Intent next = shadowOf(labels).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSubmitRetriedAfterAFailureSendsTheTickedLabelsOnce() {
        // Unlike the plain seeds, this body carries its own resHeader with code "fail" and message
        // "busy"; the activity is expected to show that message as a toast and stay open.
        session.server.seedRaw("ig-rs/homepage/labelSettingSubmit", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"busy\"}}");
        FavouriteLableSelectActivity labels = Robolectric.buildActivity(FavouriteLableSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteLableSelectActivity.class)).setup().get();
        RecyclerView list = labels.findViewById(R.id.recycle_lable);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        labels.findViewById(R.id.submit).performClick();
        session.awaitRequest("ig-rs/homepage/labelSettingSubmit");
        assertTrue(StandInSession.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(labels.isFinishing());

        // The success answer is seeded and old requests are cleared before the second tap, so
        // awaitRequest below is expected to match the retry rather than the failed first request.
        session.server.seedRaw("ig-rs/homepage/labelSettingSubmit", "{\"resHeader\":{\"code\":\"success\",\"message\":\"\"},\"data\":{}}");
        session.server.clearRequests();
        labels.findViewById(R.id.submit).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/homepage/labelSettingSubmit");
        // The retry must send "11,13" again, not a doubled or emptied list, so the ticked set
        // survives the failure unchanged.
        assertEquals("11,13", sent.param("ids"));
        assertTrue(StandInSession.await(labels::isFinishing));
    }
}
