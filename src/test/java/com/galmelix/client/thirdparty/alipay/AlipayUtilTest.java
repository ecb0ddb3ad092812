/*
 * Checks how AlipayUtil hands an order to its payment channel and reports the result. Each test
 * replaces the static pay channel with one that records the order string it receives and answers
 * with a chosen resultStatus. It then runs payAliPay with a listener that logs every callback into
 * calls. The channel is called off the main thread and the result is posted back, so payAnswering
 * keeps draining the main looper until two callbacks have arrived. tearDown clears the channel so
 * it cannot leak into other tests.
 */
package com.galmelix.client.thirdparty.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's order (with its sign) goes to the payment channel off the main thread; Alipay's
 * result status comes back to the listener: 9000 paid, 6001 given up, anything else an error.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayUtilTest {
    /**
     * Synchronized lists, because the channel writes from another thread while the test thread
     * reads.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void tearDown() {
        AlipayUtil.setPayChannel(null);
    }

    private void payAnswering(final String status, String order, String sign) throws InterruptedException {
        AlipayUtil.setPayChannel(new AlipayUtil.PayChannel() {
            @Override
            public Map<String, String> pay(Activity activity, String orderInfo) {
                // Appends " on main" when called on the main looper, so the exact-match asserts
                // fail if payment ran on the main thread.
                orders.add(orderInfo + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", status);
                return result;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayUtil(activity, new PaySuccessListener() {
            @Override
            public void paySuccess() {
                calls.add("success");
            }

            @Override
            public void payStart() {
                calls.add("start");
            }

            @Override
            public void payGiveUp() {
                calls.add("giveUp");
            }

            @Override
            public void payError(Object error) {
                calls.add("error " + error);
            }
        }).payAliPay(order, sign);
        // At most 500 rounds of 10 ms, about 5 s. The loop stops as soon as start and one result
        // are in.
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void paidOrderReachesPaySuccess() throws Exception {
        payAnswering("9000", "app_id=1&biz_content=x", "abc");
        assertEquals("[start, success]", calls.toString());
        // The sign is appended to the order as "&sign=abc".
        assertEquals("[app_id=1&biz_content=x&sign=abc]", orders.toString());
    }

    @Test
    public void cancelIsGiveUpAndOtherStatusAnError() throws Exception {
        payAnswering("6001", "app_id=1&sign=done", "abc");
        assertEquals("[start, giveUp]", calls.toString());
        // An order that already contains "sign=" goes out unchanged, without the sign argument
        // added again.
        assertEquals("[app_id=1&sign=done]", orders.toString());

        // Only calls is cleared; orders keeps the first run's entry, and the second order is not
        // asserted.
        calls.clear();
        payAnswering("4000", "app_id=2", null);
        // An unrecognised status such as 4000 goes to payError, and the error prints as the status
        // itself. A null sign is accepted.
        assertEquals("[start, error 4000]", calls.toString());
    }
}
