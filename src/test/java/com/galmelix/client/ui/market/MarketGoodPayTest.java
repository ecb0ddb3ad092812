/*
 * Drives the market pay screen through its three server calls: order confirmation on open, order
 * placement on the pay button, and a result report after an external payment. setUp points the app
 * at a stub server and seeds the confirmation and a placement answer; a test may reseed placement
 * before opening the screen. The payment channel is a static hook on AlipayUtil, swapped for a
 * recording fake and reset in tearDown. waitFor pumps the main looper so server callbacks posted
 * there get to run.
 */
package com.galmelix.client.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.mine.myorder.view.ui.MyOrderDetailBaseActivity;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.util.Constant;
import com.galmelix.client.ui.works.PaySuccActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "buy a market goods": the pay screen opened from the goods detail (SKU, count 2) loads the
 * order confirmation, shows the sum of the discounted unit price times the count, and its pay button
 * places the order with the SKU, the count and the delivery address. A server answer "paySuccess"
 * goes straight to the success screen; an Alipay order goes to the payment channel (a test one, never
 * Alipay), and once paid the result is reported to the server and the order's detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketGoodPayTest {
    /**
     * Order confirmation, requested when the pay screen opens.
     */
    private static final String INFO = "ig-rs/works/works!toOrderConfirm.action";
    /**
     * Places the order; its answer's method decides what the screen does next.
     */
    private static final String PAY = "ig-rs/works/works!paymentTrueClient.action";
    /**
     * Reports the outcome of an external payment back to the server.
     */
    private static final String RESULT = "ig-rs/works/works!paymentTrueResult.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Unit price 120 with a discount price of 99.5; the totals checked below come from the
        // discount price.
        server.seed(INFO, "{\"title\":\"Frame\",\"seller\":\"Shop\",\"price\":\"120\",\"discountPrice\":\"99.5\","
                + "\"skuTitle\":\"White\",\"consignee\":\"Lin\",\"phone\":\"13800000000\",\"detail\":\"Road 1\",\"addressId\":\"7\"}");
        // Default answer "paySuccess", the case that skips any payment channel.
        server.seed(PAY, "{\"orderId\":\"o1\",\"method\":\"paySuccess\"}");
    }

    @After
    public void tearDown() {
        // The channel is static, so the fake from one test would otherwise serve the next.
        AlipayUtil.setPayChannel(null);
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void paysTheChosenSkuAndCount() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("goodsId", "g1");
        intent.putExtra("orderId", "");
        intent.putExtra("payWay", MarketGoodsDetailActivity.COMMON_GOODS);
        intent.putExtra("skuId", "s2");
        // A count of 2 gives a total of 99.5 × 2 = 199.0, shown as "¥199.0".
        intent.putExtra("chooseNum", 2);
        ActivityController<MarketGoodPayActivity> controller =
                Robolectric.buildActivity(MarketGoodPayActivity.class, intent).setup();
        MarketGoodPayActivity activity = controller.get();
        waitFor(INFO, () -> "¥199.0".equals(((TextView) activity.findViewById(R.id.tv_money_sum)).getText().toString()));

        // The chosen SKU travels in the confirmation request as skuSubId.
        assertEquals("s2", server.last(INFO).params.get("skuSubId"));
        assertEquals("¥199.0", ((TextView) activity.findViewById(R.id.tv_money_sum)).getText().toString());
        // Opening the screen alone must not place an order.
        assertNull(server.last(PAY));

        activity.findViewById(R.id.btn_pay).performClick();
        // Waits for the placement request, then until the screen has started its next activity.
        waitFor(PAY, () -> shadowOf(activity).peekNextStartedActivity() != null);

        StandInServer.Recorded pay = server.last(PAY);
        assertNotNull(pay);
        // chooseNum 2 reaches the server as the string buyNum "2"; ifUsePoints "0" because the
        // goods is not bought with points.
        assertEquals("2", pay.params.get("buyNum"));
        assertEquals("s2", pay.params.get("skuSubId"));
        assertEquals("0", pay.params.get("ifUsePoints"));
        assertEquals("Lin", pay.params.get("consignee"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void alipayOrderGoesToTheChannelThenTheResultAndTheOrder() throws Exception {
        // The answer carries a URL-encoded order string and a separate sign; both must be joined
        // before being handed to the channel.
        server.seed(PAY, "{\"orderId\":\"o2\",\"method\":\"alipay\","
                + "\"resBean\":{\"sign\":\"abc\",\"data\":{\"payFormOrData\":\"app_id%3D1%26biz_content%3Dx\"}}}");
        server.seed(RESULT, "{}");
        // Synchronized because the channel may be called from a thread other than the test thread
        // that reads the list.
        final List<String> orders = Collections.synchronizedList(new ArrayList<String>());
        // Fake channel: records the order string it receives and reports success without any real
        // payment.
        AlipayUtil.setPayChannel(new AlipayUtil.PayChannel() {
            @Override
            public Map<String, String> pay(Activity activity, String orderInfo) {
                orders.add(orderInfo);
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", AlipayUtil.RESULT_SUCCESS);
                return result;
            }
        });
        Intent intent = new Intent();
        intent.putExtra("goodsId", "g1");
        intent.putExtra("orderId", "");
        intent.putExtra("payWay", MarketGoodsDetailActivity.COMMON_GOODS);
        intent.putExtra("skuId", "s2");
        // A count of 1 makes the total the plain discount price, 99.5.
        intent.putExtra("chooseNum", 1);
        MarketGoodPayActivity activity = Robolectric.buildActivity(MarketGoodPayActivity.class, intent).setup().get();
        waitFor(INFO, () -> "¥99.5".equals(((TextView) activity.findViewById(R.id.tv_money_sum)).getText().toString()));

        activity.findViewById(R.id.btn_pay).performClick();
        // Only waits for the placement request; the later wait covers the result report.
        waitFor(PAY, () -> true);
        assertEquals("alipay", server.last(PAY).params.get("payPlatCode"));
        waitFor(RESULT, () -> shadowOf(activity).peekNextStartedActivity() != null);

        // Traced: "app_id%3D1%26biz_content%3Dx" decodes to "app_id=1&biz_content=x", then
        // "&sign=abc" is appended, and the channel was called exactly once.
        assertEquals("[app_id=1&biz_content=x&sign=abc]", orders.toString());
        assertEquals("o2", server.last(RESULT).params.get("orderId"));
        assertEquals("alipay", server.last(RESULT).params.get("payPlatCode"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderDetailBaseActivity.class.getName(), next.getComponent().getClassName());
        // The order detail opens for the order id from the placement answer, o2.
        assertEquals("o2", next.getStringExtra("id"));
    }
}
