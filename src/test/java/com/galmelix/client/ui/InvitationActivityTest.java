/*
 * Checks the invitation code screen against a local server. A 6-character code is refused with an
 * error toast, and no request is recorded. A 12-character code padded with spaces is sent trimmed
 * in a PUT body, and the server's message is toasted as the screen finishes. Setup signs in a user
 * and sets the device id before any request is made.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;

import stubs.server.StandInServer;

/**
 * Job "enter an invitation code" from the profile screen: a code shorter than 12 is refused; a
 * whole one is sent and the server's answer shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
    /**
     * Path the code is sent to; it is seeded with a reply and looked up again for the recorded
     * request.
     */
    private static final String INVITE = "member-api/member/inviteCode/update";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port; the app's host property points at it until tearDown clears
        // it.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // A saved user with id and token, plus the account id, makes the app treat the request as
        // coming from a signed-in user.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void aWholeCodeIsSentAndTheAnswerShown() throws Exception {
        // The `msg` of this reply is what the screen is expected to toast.
        server.seed(INVITE, "{\"msg\":\"邀请码已填写\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InvitationActivity.launch(caller);
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) invitation.findViewById(R.id.invitationEt)).setText("ABC123");
        invitation.findViewById(R.id.action_bar_right_btn_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refused on the device: the error toast shows and no request reaches the server.
        assertEquals(invitation.getString(R.string.input_invitation_error), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(INVITE));

        ((EditText) invitation.findViewById(R.id.invitationEt)).setText(" ABC123DEF456 ");
        invitation.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The request is sent off the main thread. This waits up to 500 × 10 ms = 5 s, idling the
        // looper each round so callbacks run.
        for (int i = 0; i < 500 && server.last(INVITE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A second wait of up to 5 s, for the reply to be toasted and the screen to finish; both
        // are checked together because they arrive after the request.
        for (int i = 0; i < 500 && !("邀请码已填写".equals(ShadowToast.getTextOfLatestToast()) && invitation.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Sent with PUT, with the code under `inviteCode` in the JSON body.
        assertEquals("PUT", server.last(INVITE).method);
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(INVITE).json;
        assertEquals("ABC123DEF456", sent.get("inviteCode"));
        assertEquals("邀请码已填写", ShadowToast.getTextOfLatestToast());
        assertTrue(invitation.isFinishing());
    }
}
