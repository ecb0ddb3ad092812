/*
 * Tests sharing a frame with a user found by phone, with IGalleryApplication as the test
 * application. setUp points the app at the local server, sets the device id and saves user 10001.
 * search launches the screen for one frame MAC, types a phone into tv_equ_name and taps
 * addMemberTv, then waits for the lookup and checks its phone. Each test seeds the lookup answer
 * before calling search: a found user is added by tapping the result view, and an empty answer
 * gives a toast and keeps the result hidden.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Sharing a frame: a user found by phone (ig-rs/equ/getUserByPhone) is added to the frame
 * (ig-rs/equ/addSlaveUser); a phone with no account says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class IGalleryShareMemberAddActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 s, idling the main looper after each sleep; it does not
     * fail on timeout and ends with no extra idle.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private IGalleryShareMemberAddActivity search(String phone) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The MAC given here is the one the add request must send as macId.
        IGalleryShareMemberAddActivity.launch(host, "AA:BB:CC:00:00:01");
        IGalleryShareMemberAddActivity act = Robolectric.buildActivity(IGalleryShareMemberAddActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((TextView) act.findViewById(R.id.tv_equ_name)).setText(phone);
        act.findViewById(R.id.addMemberTv).performClick();
        await(() -> server.last("ig-rs/equ/getUserByPhone") != null);
        // await stops as soon as the request is recorded, so one more idle lets the screen handle
        // the answer.
        ShadowLooper.idleMainLooper();
        assertEquals(phone, server.last("ig-rs/equ/getUserByPhone").param("phone"));
        return act;
    }

    @Test
    public void aUserFoundByPhoneIsAddedToTheFrame() throws Exception {
        // The found user's display name is in the nike field, and the name view must end with it.
        server.seed("ig-rs/equ/getUserByPhone", "{\"user\":{\"uId\":\"10002\",\"nike\":\"小明\",\"image\":\"\"}}");
        server.seed("ig-rs/equ/addSlaveUser", "{}");
        IGalleryShareMemberAddActivity act = search("13800000002");
        View result = act.findViewById(R.id.igallery_share_member_result_view);
        await(() -> result.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) act.findViewById(R.id.igallery_share_member_name_tv)).getText().toString().endsWith("小明"));

        // Tapping the result adds user 10002 to the frame, after which the screen finishes.
        result.performClick();
        await(act::isFinishing);
        StandInServer.Recorded add = server.last("ig-rs/equ/addSlaveUser");
        assertEquals("AA:BB:CC:00:00:01", add.param("macId"));
        assertEquals("10002", add.param("uId"));
    }

    @Test
    public void aPhoneWithoutAccountIsToldSo() throws Exception {
        // An empty object means no account has that phone.
        server.seed("ig-rs/equ/getUserByPhone", "{}");
        IGalleryShareMemberAddActivity act = search("13800000003");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(act.getString(R.string.equ_share_no_user), ShadowToast.getTextOfLatestToast());
        // The result view stays GONE when no user is found.
        assertEquals(View.GONE, act.findViewById(R.id.igallery_share_member_result_view).getVisibility());
    }
}
