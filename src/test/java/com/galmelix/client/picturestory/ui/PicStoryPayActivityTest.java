/*
 * Drives the picture-book pay page from launch to a cancelled order. setUp signs in, seeds answers
 * for the order and cancel endpoints, and replaces Alipay's pay channel with a lambda whose result
 * map always holds the cancel status. The test then starts the page through its own launch helper,
 * clicks pay, and checks the order request's parameters, the cancel request that follows it, the
 * toast, and that the page stays open. tearDown clears the channel and stops the session, so the
 * cancelling channel does not reach later tests.
 */
package com.galmelix.client.picturestory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.picturestory.service.model.PicStoryPayInfoBean;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubs.server.StandInServer;

/**
 * Buying a picture book: the pay page (as the book's page opens it) orders the book through
 * Alipay; the payment comes back unpaid, so the page says so and the order is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PicStoryPayActivityTest {
    /**
     * Each path serves twice: as the key for a seeded answer and as the key that awaitRequest
     * waits on.
     */
    private static final String ORDER = "ig-rs/pictureBook/pictureBookPaymentClient";
    private static final String CANCEL = "ig-rs/pictureBook/canclePictureBookOrder";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Constant.DEVICEID is a static field, so it is filled from the Robolectric application
        // before the page sends anything.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // The orderId seeded here, pb1, is the value the cancel request must carry back at the end
        // of the test.
        session.server.seed(ORDER, "{\"orderId\":\"pb1\",\"method\":\"alipay\","
                + "\"resBean\":{\"sign\":\"s2\",\"data\":{\"payFormOrData\":\"app_id%3D2\"}}}");
        // An empty object is answer enough, since only the cancel request is checked.
        session.server.seed(CANCEL, "{}");
        // The payment service answers that the user did not pay.
        AlipayUtil.setPayChannel((activity, orderInfo) ->
                Collections.singletonMap("resultStatus", AlipayUtil.RESULT_CANCEL));
    }

    @After
    public void tearDown() {
        // The channel is set through a static method and stays in place after the test unless it
        // is reset to null here.
        AlipayUtil.setPayChannel(null);
        session.stop();
    }

    @Test
    public void anUnpaidBookOrderIsCancelled() {
        PicStoryPayInfoBean info = new PicStoryPayInfoBean();
        info.setDrawlistId("801");
        info.setTitle("小熊过河");
        info.setPrice("12");
        // A bare Activity plays the book page. The shadow captures the intent that launch starts,
        // and the pay page is built from that intent, so the bean's fields arrive as extras just
        // as they would from a real caller.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PicStoryPayActivity.launch(host, info);
        PicStoryPayActivity pay = Robolectric.buildActivity(PicStoryPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        pay.findViewById(R.id.btn_pay_ok).performClick();

        StandInServer.Recorded order = session.awaitRequest(ORDER);
        // drawlistId comes from the bean set above; the other two values are fixed by the page
        // itself.
        assertEquals("801", order.param("drawlistId"));
        assertEquals("alipay", order.param("payPlatCode"));
        assertEquals("0", order.param("ifUseArtPoint"));
        assertEquals("pb1", session.awaitRequest(CANCEL).param("orderId"));
        // The message shown on a cancelled Alipay payment is the weixin_pay_cancel string
        // resource.
        assertEquals(pay.getString(R.string.weixin_pay_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }
}
