/*
 * Tests IGalleryUserInfoPageActivity for user 10002 while signed in as 10001, against a
 * StandInServer started fresh for each test from its seed file. Each test starts the page through
 * a host activity with start(host, "10002") and then polls with waitFor or a similar loop. The
 * first test checks the profile request and that private letter opens IGalleryChatActivity with
 * the shown user's id and name. The second seeds a description and checks that it shows. The third
 * destroys the page while the fans list request is still pending and passes as long as nothing
 * throws.
 */
package com.galmelix.client.ui.findSubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.works.IGalleryChatActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Another user's page (legacy, on GalleryApi): the user is asked for and shown; "private letter" opens the
 * conversation with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryUserInfoPageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // No test here seeds lookMemberInfo, so the name the first test waits for has to come from
        // the seed file's answer.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // This is a static field, so it is set before any page is built.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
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

    /**
     * Up to 300 rounds of 20 ms, about six seconds, draining the main looper after each sleep and
     * once more at the end. A timeout is not reported here; the assertions that follow catch it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUserIsShownAndPrivateLetterOpensTheConversation() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryUserInfoPageActivity.start(host, "10002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IGalleryUserInfoPageActivity page = Robolectric.buildActivity(IGalleryUserInfoPageActivity.class, intent)
                .setup().get();
        TextView name = page.findViewById(R.id.tv_user_name);
        waitFor(() -> "画家小李".contentEquals(name.getText()));

        StandInServer.Recorded request = server.last("ig-rs/member/lookMemberInfo");
        assertNotNull(request);
        // uid is the signed-in account and id is the page's user.
        assertEquals("10001", request.param("uid"));
        assertEquals("10002", request.param("id"));
        assertEquals("画家小李", name.getText().toString());

        page.findViewById(R.id.user_private_msg_tv).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IGalleryChatActivity.class.getName(), next.getComponent().getClassName());
        // The chat must receive the shown user's id and name as the extras u_id and u_name.
        assertEquals("10002", next.getStringExtra("u_id"));
        assertEquals("画家小李", next.getStringExtra("u_name"));
    }

    @Test
    public void theDescriptionTabShowsTheUsersDescription() throws Exception {
        server.seed("member-api/member/getMemberInfo", "{\"content\":\"擅长工笔花鸟\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryUserInfoPageActivity.start(host, "10002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IGalleryUserInfoPageActivity page = Robolectric.buildActivity(IGalleryUserInfoPageActivity.class, intent)
                .setup().get();
        // tv_artist_desc is checked for null before its text is read, because the view may not
        // exist yet while the description is still loading.
        waitFor(() -> server.last("member-api/member/getMemberInfo") != null
                && page.findViewById(R.id.tv_artist_desc) != null
                && "擅长工笔花鸟".contentEquals(((TextView) page.findViewById(R.id.tv_artist_desc)).getText()));

        assertEquals("10002", server.last("member-api/member/getMemberInfo").param("id"));
        assertEquals("擅长工笔花鸟", ((TextView) page.findViewById(R.id.tv_artist_desc)).getText().toString());
    }

    @Test
    public void leavingThePageWhileTheFansListIsAskedForDoesNotCrash() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryUserInfoPageActivity.start(host, "10002");
        ActivityController<IGalleryUserInfoPageActivity> page = Robolectric.buildActivity(
                IGalleryUserInfoPageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Waits only until the fans request has been recorded, so the page is torn down before its
        // answer is handled.
        for (int i = 0; i < 300 && server.last("ig-rs/member/getFansMember") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the user leaves before the list's failure (nothing seeded) reaches the screen
        page.pause().stop().destroy();
        // Gives the pending answer time to arrive, and the idle then runs whatever it posted
        // against the destroyed page; the test fails if anything throws here.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // The fans request must still have been sent for the page's user, 10002.
        assertEquals("10002", server.last("ig-rs/member/getFansMember").param("id"));
    }
}
