package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.authentication.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServer;

/**
 * Mine tab: the own header from the server, and the top bar's message entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentNewTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The main screen opened on the Mine tab, as IndexActivity.startActivity(context, true) asks. */
    private IndexActivity openMine() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        StandInSession.await(() -> activity.findViewById(R.id.my_name) != null);
        return activity;
    }

    private static void drainStarted(ShadowActivity shadow) {
        while (shadow.getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }
    }

    @Test
    public void theOwnHeaderIsShownAndMessagesOpenTheMessageCentre() {
        session.signIn();
        IndexActivity activity = openMine();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/member/getMyInfo");
        assertNotNull(sent);
        assertEquals("10001", sent.params.get("uid"));
        TextView name = activity.findViewById(R.id.my_name);
        assertTrue(StandInSession.await(() -> "测试用户".contentEquals(name.getText())));
        assertEquals("5", ((TextView) activity.findViewById(R.id.my_fans_count)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.my_focus_count)).getText().toString());

        drainStarted(shadowOf(activity));
        activity.findViewById(R.id.my_menu_message).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutTheHeaderIsBlankAndMessagesAskToSignIn() {
        IndexActivity activity = openMine();
        TextView name = activity.findViewById(R.id.my_name);
        assertEquals(activity.getString(R.string.user_without_login), name.getText().toString());

        drainStarted(shadowOf(activity));
        activity.findViewById(R.id.my_menu_message).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
