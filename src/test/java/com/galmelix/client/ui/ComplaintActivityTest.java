/*
 * Tests a rights complaint from the complaint screen to the feedback form and the phone call.
 * setUp starts a StandInServer from the seed file, points the app at it through the galmelix.host
 * system property, sets the device id, and saves user 10001 with its token and account id. It also
 * seeds an empty answer for the feedback endpoint. openComplaint starts ComplaintActivity through
 * its own startActivity helper. openForm clicks the contact row and builds FeedBackActivity from
 * the intent that click fires. The form tests check the request the server recorded and the latest
 * toast. The phone tests drive the permission flow by calling onRequestPermissionsResult by hand.
 * tearDown clears the property and the account id and stops the server.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A rights complaint: the complaint screen's contact row leads to the message form, whose text is
 * sent for the signed-in user; an empty message is refused; the phone number is called once the
 * call permission is granted, and a refusal says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The host comes from the running server, so the server has to start before the property
        // is set.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // The saved uId is what the form sends as uId; the assert below expects "10001".
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // An empty JSON object is seeded as the feedback endpoint's answer for every test.
        server.seed("ig-rs/sys/submitFeedback.action", "{}");
    }

    @After
    public void tearDown() {
        // Cleared so no later test reaches this server once it has stopped.
        System.clearProperty("galmelix.host");
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper so posted callbacks
     * run. It idles once more after the loop whether or not the condition was met, and leaves the
     * asserts to report a timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private ComplaintActivity openComplaint() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only records an intent on the caller; the screen is then built from that same
        // intent.
        ComplaintActivity.startActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
    }

    private FeedBackActivity openForm(ComplaintActivity complaint) {
        complaint.findViewById(R.id.contactRl).performClick();
        Intent next = shadowOf(complaint).getNextStartedActivity();
        // The contact row must lead to the feedback form; any other target fails here before the
        // form is built.
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
    }

    @Test
    public void aComplaintWrittenInTheContactFormIsSent() throws Exception {
        FeedBackActivity form = openForm(openComplaint());
        ((EditText) form.findViewById(R.id.etSuggest)).setText("作品被盗用，请处理");
        form.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The form finishes after a successful send, so waiting for that also waits for the
        // request and its toast.
        waitFor(form::isFinishing);

        StandInServer.Recorded sent = server.last("ig-rs/sys/submitFeedback.action");
        assertNotNull(sent);
        assertEquals("10001", sent.param("uId"));
        // The message text reaches the server unchanged as the content parameter.
        assertEquals("作品被盗用，请处理", sent.param("content"));
        assertEquals(form.getString(R.string.feedback_submit_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyComplaintIsRefused() throws Exception {
        FeedBackActivity form = openForm(openComplaint());
        form.findViewById(R.id.action_bar_right_btn_text).performClick();
        // An empty message is refused on the spot with a toast, so no request is ever recorded.
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.feedback_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ig-rs/sys/submitFeedback.action"));
    }

    @Test
    public void thePhoneIsCalledOnceThePermissionIsGranted() {
        ComplaintActivity complaint = openComplaint();
        complaint.findViewById(R.id.call_to_us).performClick();
        // Without the permission the click only asks for it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(complaint).getNextStartedActivity().getAction());
        // CALL_PHONE is the first permission in the last request.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(complaint).getLastRequestedPermission().requestedPermissions[0]);

        // Granted before the result is delivered, so the call the activity then places is allowed.
        // No system dialog runs here, so the result is passed in by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        complaint.onRequestPermissionsResult(17, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(complaint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes out as an exact tel: URI.
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void aRefusedCallPermissionIsToldToTheUser() {
        ComplaintActivity complaint = openComplaint();
        // The icon next to the number starts the same permission flow as the text.
        complaint.findViewById(R.id.call_to_us_img).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(complaint).getNextStartedActivity().getAction());
        complaint.onRequestPermissionsResult(17, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(complaint.getString(R.string.phone_call_reject), ShadowToast.getTextOfLatestToast());
        // On refusal the user gets the phone_call_reject toast and no call is started.
        assertNull(shadowOf(complaint).getNextStartedActivity());
    }
}
