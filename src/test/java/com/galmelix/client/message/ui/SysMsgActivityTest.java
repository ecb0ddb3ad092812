/*
 * Checks that the system-message list, opened in a signed-in StandInServer session, copes with a
 * reply that has counts but no message list: the request goes out, the loading dialog closes, and
 * the activity stays open with no rows.
 */
package com.galmelix.client.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The system messages list of the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SysMsgActivityTest {
    private static final String SYS_MSGS = "ig-rs/msg/sysMsgList";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aReplyWithoutMessagesLeavesAnEmptyList() {
        // an account without system messages: the reply carries the counts but no message list
        session.server.seed(SYS_MSGS, "{\"nums\":{\"sysNums\":\"0\",\"unReadTotal\":\"0\"}}");
        SysMsgActivity activity = Robolectric.buildActivity(SysMsgActivity.class).setup().visible().get();
        // Taken right after setup while the request is in flight, so the wait below watches this
        // dialog close; looked up later, it could be a different dialog or none.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(session.awaitRequest(SYS_MSGS));
        assertTrue(StandInSession.await(() -> !loading.isShowing()));

        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getAdapter().getCount());
    }
}
