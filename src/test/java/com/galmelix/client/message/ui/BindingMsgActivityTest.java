/*
 * Drives the device-share request list through Robolectric against a StandInServer seeded for each
 * test. setUp signs a session in, seeds one request row and seeds empty replies for the agree and
 * disagree endpoints. openRequestList reaches the list by clicking the message centre's entry,
 * then waits for the row and for paging to settle. Each test checks what the list sends or shows,
 * and tearDown stops the session so the next test starts from fresh seeds.
 */
package com.galmelix.client.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.authentication.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Device-share requests: the message centre's binding entry lists them; a request is agreed or
 * refused from its row, and the answer names the frame (macId) the request was for.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingMsgActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // The single row carries EId MAC-A1B2 and senderId 20002, and the agree test expects these
        // back as macId and uId, so changing them here means changing those assertions too.
        session.server.seed("ig-rs/msg/bindMsgList", "{\"msgs\":[{\"content\":\"王晨请求分享你的画框\","
                + "\"EId\":\"MAC-A1B2\",\"id\":\"7\",\"senderId\":\"20002\",\"senderImg\":\"\","
                + "\"status\":\"3\",\"type\":\"1\"}]}");
        // Both answer endpoints are seeded up front because openRequestList is shared, and only
        // the test that runs decides which endpoint is called.
        session.server.seed("ig-rs/equ/agree", "{}");
        session.server.seed("ig-rs/equ/disagree", "{}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private View openRequestList() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        centre.findViewById(R.id.layoutBandMy).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        // Confirms that the entry starts BindingMsgActivity; the same Intent then builds the
        // activity, so any extras the centre puts on it reach the list.
        assertEquals(BindingMsgActivity.class.getName(), intent.getComponent().getClassName());
        BindingMsgActivity activity = Robolectric.buildActivity(BindingMsgActivity.class, intent).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "王晨请求分享你的画框") != null));
        // the stand-in answers every page alike: an empty next page ends the paging and drops the footer
        session.server.seed("ig-rs/msg/bindMsgList", "{\"msgs\":[]}");
        // getItemCount and getCount only match once the footer row is gone, so this wait is how
        // the drop after the reseed is seen.
        assertTrue(StandInSession.await(() -> activity.getAdapter().getItemCount() == activity.getAdapter().getCount()));
        return decor;
    }

    @Test
    public void aReplyWithoutRequestsLeavesAnEmptyList() {
        // an account without share requests: the reply carries no message list
        session.server.seed("ig-rs/msg/bindMsgList", "{}");
        BindingMsgActivity activity = Robolectric.buildActivity(BindingMsgActivity.class).setup().visible().get();
        assertNotNull(session.awaitRequest("ig-rs/msg/bindMsgList"));
        // The condition never holds, so await keeps waiting until it gives up; that gives the
        // reply time to be handled before the checks below, and its result is not checked.
        StandInSession.await(() -> false);

        // An empty reply must leave the activity open rather than finishing it.
        assertFalse(activity.isFinishing());
        assertEquals(0, activity.getAdapter().getCount());
    }

    @Test
    public void agreeingSendsTheRequestedFrame() {
        View decor = openRequestList();
        View agree = decor.findViewById(R.id.btn_add_band);
        assertTrue(agree.isShown());
        agree.performClick();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/equ/agree");
        // awaitRequest only proves the request left; the button turning disabled shows the answer
        // was handled.
        assertTrue(StandInSession.await(() -> !agree.isEnabled()));
        assertNotNull(sent);
        assertEquals("MAC-A1B2", sent.params.get("macId"));
        assertEquals("20002", sent.params.get("uId"));
    }

    @Test
    public void refusingFromTheRowSendsDisagree() {
        View decor = openRequestList();
        View reject = StandInSession.findText(decor, "拒绝");
        assertNotNull(reject);
        reject.performClick();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/equ/disagree");
        // The string is resolved once, outside the lambda, so each poll compares the toast against
        // the localized text.
        String refused = decor.getContext().getString(R.string.reject_apply_success_tips);
        assertTrue(StandInSession.await(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(sent);
        assertEquals("MAC-A1B2", sent.params.get("macId"));
    }
}
