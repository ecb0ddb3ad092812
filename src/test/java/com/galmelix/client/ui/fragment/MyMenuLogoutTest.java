/*
 * Walks the log-out path end to end. The test signs in, starts IndexActivity through a host
 * activity, clears the screens started on the way, taps the log-out button and confirms in the
 * dialog that appears. It then checks the server call, the stored account id and the screen that
 * opened.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.IndexActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "log out" from the Mine tab's drawer: after confirming, the account is cleared, the server
 * is told, and the sign-in screen opens as after a log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMenuLogoutTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // The session starts signed out; the test signs in by itself before the screen is built.
        session = StandInSession.start();
        // An empty JSON object is the seeded answer to the log-out call.
        session.server.seed("member-api/member/loginOut", "{}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void logOutClearsTheAccountAndOpensSignIn() {
        session.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexActivity.startActivity(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        // The log-out button existing shows that the Mine tab's drawer has been built.
        assertTrue(StandInSession.await(() -> activity.findViewById(R.id.btn_logout) != null));
        // One shadow is kept, so the queue emptied here is the same one read after the
        // confirmation.
        ShadowActivity shadow = shadowOf(activity);
        while (shadow.getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }

        activity.findViewById(R.id.btn_logout).performClick();
        // The button opens a confirmation dialog; the latest dialog's views are searched for the
        // row that carries the log-out text.
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView logout = StandInSession.findText(sheet.getWindow().getDecorView(),
                activity.getString(R.string.logout_string));
        assertNotNull(logout);
        logout.performClick();

        assertNotNull(session.awaitRequest("member-api/member/loginOut"));
        // TextUtils.isEmpty accepts null or an empty string, so either counts as a cleared
        // account.
        assertTrue(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid()));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The from extra tells the sign-in screen it was opened by a log-out.
        assertEquals("logout", next.getStringExtra("from"));
    }
}
