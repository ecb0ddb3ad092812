/*
 * Signs in through a StandInSession and opens MessageCenterActivity through its static starter,
 * building it from the captured intent. The test checks the system message request, waits for the
 * list to fill, reads the unread badges, then taps a system message and expects
 * MessageInfoActivity to be started.
 */
package com.galmelix.client.ui.authentication;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Messages: the message centre lists the system messages and the unread counts per kind; a
 * system message opens to be read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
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
    public void systemMessagesAndUnreadCountsAreShownAndAMessageOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCenterActivity.startActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/msg/sysMsgList");
        assertNotNull(sent);
        // The list is asked for the signed-in member, starting at page 1.
        assertEquals("10001", sent.params.get("uid"));
        assertEquals("1", sent.params.get("pageNum"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills after the server answers, so the adapter is polled rather than read once.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() > 0));
        View decor = activity.getWindow().getDecorView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "设备分享请求") != null));
        TextView comments = activity.findViewById(R.id.tv_mess_count);
        assertEquals(View.VISIBLE, comments.getVisibility());
        // The comments badge is shown with the count 2.
        assertEquals("2", comments.getText().toString());
        // With no unread count of that kind, the binding badge is gone rather than showing zero.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_Band_count).getVisibility());

        View row = StandInSession.findText(decor, "设备分享请求");
        // The click listener sits on a row container, not on the text, so this climbs parents
        // until one has a listener or the parent is no longer a View.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
