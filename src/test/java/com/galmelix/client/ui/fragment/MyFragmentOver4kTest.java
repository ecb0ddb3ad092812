/*
 * Opens IndexActivity on the Mine tab for a signed-in user and posts the sticky Over4kEventBean
 * that the upload screen posts, which makes the tab ask getProgress and show the upscale bar. The
 * seeded progress, one processing of three, drives the counters. Tapping the bar opens the "DF"
 * dialog, whose cancel button calls cancleProductOver, after which the bar is hidden and a toast
 * confirms. Setup seeds both endpoints before any screen opens, and teardown removes sticky events
 * so the posted event cannot reach later tests.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.mine.over4k.eventbean.Over4kEventBean;
import com.galmelix.client.ui.IndexActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "watch and cancel a running 4K upscale task" on the Mine tab: after works were uploaded for
 * upscaling the tab shows the task's progress; cancelling it from its dialog tells the server and
 * hides the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentOver4kTest {
    private static final String PROGRESS = "ig-rs/works/getProgress";
    private static final String CANCEL = "ig-rs/works/cancleProductOver";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
        // processingNum 1 and allNum 3 are expected on screen as "2" and "3", so the current count
        // shown is one above processingNum.
        session.server.seed(PROGRESS, "{\"image\":\"\",\"processingNum\":1,\"allNum\":3}");
        session.server.seed(CANCEL, "{}");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        session.stop();
    }

    @Test
    public void upscaleProgressIsShownAndTheTaskCancelled() {
        session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // Waits until the Mine tab's layout holding the bar is inflated.
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.over4kProRl) != null));

        // as the upload screen posts it once works were sent for upscaling
        Over4kEventBean event = new Over4kEventBean();
        event.setStatus(true);
        // Posted sticky, so a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(event);
        assertNotNull(session.awaitRequest(PROGRESS));
        View bar = activity.findViewById(R.id.over4kProRl);
        assertTrue(StandInSession.await(() -> bar.getVisibility() == View.VISIBLE));
        assertEquals("2", ((TextView) activity.findViewById(R.id.currentNumTv)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.totalNumTv)).getText().toString());

        bar.performClick();
        // The dialog is added asynchronously, and this wait's result is unchecked, so a missing
        // dialog fails on the null dialog below.
        StandInSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DF") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DF");
        dialog.getDialog().findViewById(R.id.cancelUploadBtn).performClick();
        assertNotNull(session.awaitRequest(CANCEL));
        // The bar is only awaited as gone after the cancel request was recorded.
        assertTrue(StandInSession.await(() -> bar.getVisibility() == View.GONE));
        assertEquals("取消超分成功", ShadowToast.getTextOfLatestToast());
    }
}
