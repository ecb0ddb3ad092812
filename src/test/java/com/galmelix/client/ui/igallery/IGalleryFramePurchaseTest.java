/*
 * Walks the frame purchase across four screens on the older API paths. Each screen is built from
 * the intent the screen before it started, and waitFor first waits for that screen's request, then
 * for what its answer shows. setUp resets the static LocalDao instance by reflection, starts the
 * server and clears the pay channel, and tearDown clears it again. The pay channel is replaced by
 * a lambda that records the order info and returns a cancel status. The order request's
 * parameters, the order number reaching the payment and the canceled result are checked at the
 * end.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.view.flowView.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "buy a frame" on the old API: the purchase screen shows the frame from the server with its
 * first size and frame chosen, paying opens the order screen, submitting it opens the pay screen,
 * and paying there makes the order on the server and takes its number to Alipay; the payment
 * answers unpaid, so no success screen follows and the caller gets no OK.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryFramePurchaseTest {
    private static final String INFO = "app.php/Index/arrti_read";
    private static final String ATTRIBUTES = "app.php/Index/arrti";
    private static final String ADDRESSES = "app.php/User/address_list";
    private static final String WALLET = "app.php/User/balance";
    private static final String ORDER = "app.php/Index/balance_frame";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // LocalDao keeps a static instance; setting it to null by reflection makes each test start
        // from a fresh one.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // A null channel clears any lambda left by an earlier test before this one sets its own.
        AlipayUtil.setPayChannel(null);
    }

    @After
    public void tearDown() {
        AlipayUtil.setPayChannel(null);
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Two phases of up to 500 rounds of 10 ms each. The first uses idleFor to move the looper
        // clock ahead, so delayed posts fire while the request is awaited; the second only idles
        // until done holds. Neither phase fails on timeout.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aFrameIsOrderedAndTheUnpaidAnswerShowsNoSuccess() throws Exception {
        server.seedRaw(INFO, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"p_id\":\"P1\","
                + "\"title\":\"iGallery 画框\",\"content\":\"27寸\",\"price\":\"999\"}}");
        server.seedRaw(ATTRIBUTES, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"a_id\":\"S1\",\"title\":\"40x60\",\"price\":\"0\",\"sock\":5}]}");
        server.seedRaw(ADDRESSES, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"a_id\":\"7\",\"name\":\"Lin\","
                + "\"tel\":\"13800000000\",\"sheng\":\"浙江\",\"shi\":\"杭州\",\"address\":\"西湖路1号\",\"home\":\"1\"}]}");
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"0\"}}");
        // The order answer carries order number F456, which must reach the payment as
        // out_trade_no.
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"F456\"}}");
        AtomicReference<String> paid = new AtomicReference<>();
        // Replaces the real payment call: it keeps the order info it was given and answers
        // RESULT_CANCEL, so the flow sees an unpaid order.
        AlipayUtil.setPayChannel((activity, orderInfo) -> {
            paid.set(orderInfo);
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", AlipayUtil.RESULT_CANCEL);
            return result;
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // Saves user 42, and the order request must send it as uid.
        new ServerDao(host).saveUser(user);

        IGalleryPurchaseActivity.startForResult(host, 3);
        IGalleryPurchaseActivity purchase = Robolectric.buildActivity(IGalleryPurchaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TagFlowLayout frames = purchase.findViewById(R.id.layout_tag_border);
        waitFor(INFO, () -> "iGallery 画框".equals(text(purchase, R.id.tv_gallery_title))
                && frames.getAdapter() != null); // the frame choices come last, after the sizes
        assertEquals("iGallery 画框", text(purchase, R.id.tv_gallery_title));
        // The price 999 is shown as "999.0", so the text is formatted from a decimal number.
        assertEquals("999.0", text(purchase, R.id.tv_gallery_money_1));
        purchase.findViewById(R.id.btn_igallery_pay_1).performClick();

        Intent orderIntent = shadowOf(purchase).getNextStartedActivity();
        IGalleryAffirmOrderActivity order = Robolectric.buildActivity(IGalleryAffirmOrderActivity.class,
                orderIntent).setup().get();
        // Waits for the address list, whose one seeded entry (a_id 7) is the address the order
        // later sends.
        waitFor(ADDRESSES, () -> "Lin".equals(text(order, R.id.tv_address_name)));
        order.findViewById(R.id.btn_order_submit).performClick();

        IGalleryWorksTruePayActivity pay = Robolectric.buildActivity(IGalleryWorksTruePayActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        // Waits until the wallet button shows the seeded balance of 0.
        waitFor(WALLET, () -> "钱包（剩余0）".equals(text(pay, R.id.rBtn_wallet)));
        pay.findViewById(R.id.btn_pay_ok).performClick();
        // Waits until the pay screen finishes after the canceled payment.
        waitFor(ORDER, pay::isFinishing);

        StandInServer.Recorded request = server.last(ORDER);
        assertEquals("42", request.param("uid"));
        assertEquals("P1", request.param("p_id"));
        assertEquals("7", request.param("a_id"));
        // The single seeded attribute S1 is picked as both the first size and the first frame and
        // joined with a dash: "S1-S1".
        assertEquals("S1-S1", request.param("attri"));
        assertEquals("999.0", request.param("price"));
        assertTrue(paid.get().contains("out_trade_no=\"F456\""));
        assertTrue(pay.isFinishing());
        // A canceled result and no started screen mean no success screen follows the unpaid
        // answer.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
