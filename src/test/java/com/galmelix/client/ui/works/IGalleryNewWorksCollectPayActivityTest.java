/*
 * Checks the limited-work payment screen end to end: a collection order carrying a price of 100
 * and 300 art points is handed to the screen through its launch intent, the wallet toggle changes
 * the amount due, and the pay button's request is read back from the server. Each test needs setUp
 * to have run first, which starts a signed-in session and fills the device id. tearDown stops the
 * session so the next test starts again from nothing.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryCollectionOrderBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stubs.server.StandInServer;

/**
 * Paying for a limited work on the new API: a first order with art points in the wallet opens with
 * the balance applied; the wallet row turns it off and on, and the pay button asks the server
 * (ig-rs/works/works!paymentClient.action) whether the balance is used.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryNewWorksCollectPayActivityTest {
    /**
     * Endpoint path that the pay button's request is recorded under; awaitRequest looks requests
     * up by this exact string.
     */
    private static final String PAY = "ig-rs/works/works!paymentClient.action";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Starts a session and signs it in before any screen is built, so the pay screen opens for
        // a signed-in account.
        session = StandInSession.start().signIn();
        // Fills the static device id before the activity exists, so any code that reads
        // Constant.DEVICEID during the test finds a value generated for this application.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping the session here keeps requests and sign-in from one test out of the next.
        session.stop();
    }

    @Test
    public void oneTapOnTheWalletStopsUsingTheBalance() {
        IGalleryCollectionOrderBean order = new IGalleryCollectionOrderBean();
        order.setWorksId("601");
        order.setoId("9001");
        order.setTitle("星夜");
        order.setPrice(BigDecimal.valueOf(100));
        // With 300 art points and a price of 100, the screen opens with the balance applied: the
        // first check below expects 70 due, which is less than the full price.
        order.setArtPoint(BigDecimal.valueOf(300));
        // The host is a plain activity used only to call launch; Robolectric records the intent
        // that launch starts, and getNextStartedActivity reads it back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryNewWorksCollectPayActivity.launch(host, order, IGalleryNewWorksCollectPayActivity.BUY_FIRST);
        // Building the pay screen from the recorded intent means the order and the BUY_FIRST mode
        // arrive exactly as launch packed them.
        IGalleryNewWorksCollectPayActivity pay = Robolectric.buildActivity(IGalleryNewWorksCollectPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView due = pay.findViewById(R.id.tv_collect_money_sum);
        assertEquals(pay.getString(R.string.real_pay) + "70", due.getText().toString());

        // A single click turns the balance off, so the amount due goes back to the full price of
        // 100.
        pay.findViewById(R.id.rBtn_wallet).performClick();

        assertEquals(pay.getString(R.string.real_pay) + "100", due.getText().toString());
        pay.findViewById(R.id.btn_pay_ok).performClick();
        // Blocks until the pay request reaches the server, so the parameter checks below read what
        // was really sent.
        StandInServer.Recorded request = session.awaitRequest(PAY);
        // "0" means the balance is not used, which matches the wallet having just been turned off.
        assertEquals("0", request.param("ifUseArtPoint"));
        // No payment platform is chosen in this test, so this is the platform the screen selects
        // on its own.
        assertEquals("alipay", request.param("payPlatCode"));
    }
}
