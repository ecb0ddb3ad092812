/*
 * Runs MessageInfoActivity under Robolectric against a local StandInServer, signed in as member
 * 10001. setUp seeds the detail of message m1, a type 21 message pointing to order o1, and an
 * empty answer for the handle endpoint. The test opens the message for a result, waits for the
 * detail, and checks that the handle button opens the order detail on the seller's side. It then
 * deletes the message with the title's right button. It expects a handleMsg call of type 4, a
 * success toast, RESULT_OK and the screen finishing.
 */
package com.galmelix.client.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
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
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "read a system message and act on it": a message about a sold order opens that order on the
 * seller's side; the message is deleted from its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {
    /**
     * The same paths are used for seeding and for reading back recorded requests.
     */
    private static final String DETAIL = "ig-rs/msg/detail";
    private static final String HANDLE = "ig-rs/msg/handleMsg";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The test expects this message type to show the send-goods button and open the order
        // named by listId.
        server.seed(DETAIL, "{\"id\":\"m1\",\"type\":\"21\",\"listId\":\"o1\",\"content\":\"买家已付款，请发货\","
                + "\"createdAt\":\"1700000000\"}");
        server.seed(HANDLE, "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // First phase: up to 500 passes of 10 ms (about five seconds) until a request to the path
        // is recorded, idling the main looper before each sleep.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Second phase, with the same bound, until the caller's condition holds; neither phase
        // fails on timeout.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aSoldOrderMessageOpensTheOrderAndIsDeleted() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The message id goes in with request code 1.
        MessageInfoActivity.startActivityForResult(caller, "m1", 1);
        MessageInfoActivity message = Robolectric.buildActivity(MessageInfoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(DETAIL, () -> "买家已付款，请发货".equals(((TextView) message.findViewById(R.id.tvContent)).getText().toString()));

        // The detail is asked for by the id given to the starter.
        assertEquals("m1", server.last(DETAIL).params.get("id"));
        assertEquals("买家已付款，请发货", ((TextView) message.findViewById(R.id.tvContent)).getText().toString());
        TextView handle = message.findViewById(R.id.handleTv);
        assertEquals(View.VISIBLE, handle.getVisibility());
        assertEquals(message.getString(R.string.to_send_goods_string), handle.getText().toString());
        handle.performClick();
        Intent order = shadowOf(message).getNextStartedActivity();
        assertEquals(MyOrderDetailBaseActivity.class.getName(), order.getComponent().getClassName());
        // isBuy defaults to true here, so a missing extra would fail the seller-side check.
        assertEquals("o1", order.getStringExtra("id"));
        assertFalse(order.getBooleanExtra("isBuy", true));

        // The right button in the title deletes the message.
        message.findViewById(R.id.right_btn).performClick();
        waitFor(HANDLE, () -> message.isFinishing()
                && message.getString(R.string.del_sys_msg_success_tips).equals(ShadowToast.getTextOfLatestToast()));
        // Deletion is sent as handle type "4" with the message's id.
        assertEquals("4", server.last(HANDLE).params.get("type"));
        assertEquals("m1", server.last(HANDLE).params.get("msgId"));
        assertEquals(message.getString(R.string.del_sys_msg_success_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(message).getResultCode());
        assertTrue(message.isFinishing());
    }
}
