/*
 * Exercises MultiWorksPayActivity for two works that are not bought yet. It is opened with
 * startPayWithResult from a host activity and built from the intent that host started for a
 * result. The order-page answer supplies the two works, their prices and the total of 16. The
 * payment endpoint answers with an Alipay form and a sign. AlipayUtil's pay channel is replaced by
 * a lambda that records each order string and answers RESULT_CANCEL, and tearDown resets it to
 * null.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Paying for the works of a push that are not bought yet: the pay page lists them with their
 * total, and paying places one order for them through Alipay; a payment the user gives up leaves
 * the page open, saying so.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiWorksPayActivityTest {
    /**
     * Path of the order endpoint, used both to seed its answer and to await its request.
     */
    private static final String ORDER = "ig-rs/works/paymentNewClient";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // These tests never pass through the home screen, so Constant.DEVICEID is filled in here
        // before any screen is built.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Two works at 8 each, with priceActual 16 and artPoint "0"; these become the price of
        // "16" and the ifUseArtPoint of "0" expected in the order request.
        session.server.seed("ig-rs/works/toOrderPage", "{\"priceActual\":\"16\",\"artPoint\":\"0\",\"type\":\"2\","
                + "\"productList\":[{\"id\":\"503\",\"title\":\"秋林\",\"price\":\"8\"},{\"id\":\"504\",\"title\":\"冬雪\",\"price\":\"8\"}]}");
        // payFormOrData is URL-encoded; the test expects the activity to decode it and append the
        // sign, giving "app_id=1&biz_content=x&sign=s1" as the order string.
        session.server.seed(ORDER, "{\"orderId\":\"o9\",\"method\":\"alipay\","
                + "\"resBean\":{\"sign\":\"s1\",\"data\":{\"payFormOrData\":\"app_id%3D1%26biz_content%3Dx\"}}}");
    }

    @After
    public void tearDown() {
        // The pay channel is set on the class rather than on an instance, so it is cleared before
        // the next test.
        AlipayUtil.setPayChannel(null);
        session.stop();
    }

    @Test
    public void theUnboughtWorksArePaidInOneOrder() {
        // A synchronized list, because the channel may be called on a thread other than the one
        // that reads the list at the end.
        final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
        AlipayUtil.setPayChannel((activity, orderInfo) -> {
            orders.add(orderInfo);
            return Collections.singletonMap("resultStatus", AlipayUtil.RESULT_CANCEL);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ids "503,504" and the request code 1 go into the intent, which the host recorded as
        // started for a result.
        MultiWorksPayActivity.startPayWithResult(host, "2", "503,504", 1);
        MultiWorksPayActivity pay = Robolectric.buildActivity(MultiWorksPayActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        StandInServer.Recorded info = session.awaitRequest("ig-rs/works/toOrderPage");
        assertEquals("2", info.param("type"));
        assertEquals("503,504", info.param("thingId"));
        RecyclerView rows = pay.findViewById(R.id.recycler_pay);
        // Five rows are expected for two works, so the pay list shows rows beyond one per work.
        assertTrue(StandInSession.await(() -> rows.getAdapter().getItemCount() == 5));

        pay.findViewById(R.id.btn_pay_ok).performClick();

        StandInServer.Recorded order = session.awaitRequest(ORDER);
        assertEquals("503,504", order.param("pIds"));
        assertEquals("16", order.param("price"));
        assertEquals("alipay", order.param("payPlatCode"));
        assertEquals("0", order.param("ifUseArtPoint"));
        // The RESULT_CANCEL from the channel is expected to show as the weixin_pay_cancel string
        // in a toast, with the page left open.
        assertTrue(StandInSession.await(() -> pay.getString(R.string.weixin_pay_cancel).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("app_id=1&biz_content=x&sign=s1", orders.get(0));
        assertFalse(pay.isFinishing());
    }
}
