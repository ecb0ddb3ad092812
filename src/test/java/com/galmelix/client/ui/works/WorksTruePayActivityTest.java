package com.galmelix.client.ui.works;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/**
 * Job "buy the real work" on the old API: the order screen shows the default delivery address,
 * submitting opens the pay screen, paying asks the server for the order and takes its number to
 * Alipay; the payment answers unpaid, so no success screen follows and the caller gets no OK.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksTruePayActivityTest {
    private static final String ADDRESSES = "app.php/User/address_list";
    private static final String WALLET = "app.php/User/balance";
    private static final String ORDER = "app.php/Index/balance";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        AlipayUtil.setPayChannel(null);
    }

    @After
    public void tearDown() {
        AlipayUtil.setPayChannel(null);
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theOrderIsMadeAndTheUnpaidAnswerShowsNoSuccess() throws Exception {
        server.seedRaw(ADDRESSES, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"a_id\":\"7\",\"name\":\"Lin\","
                + "\"tel\":\"13800000000\",\"sheng\":\"浙江\",\"shi\":\"杭州\",\"address\":\"西湖路1号\",\"home\":\"1\"}]}");
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"0\"}}");
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"NO123\"}}");
        AtomicReference<String> paid = new AtomicReference<>();
        AlipayUtil.setPayChannel((activity, orderInfo) -> {
            paid.set(orderInfo);
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", AlipayUtil.RESULT_CANCEL);
            return result;
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        new ServerDao(host).saveUser(user);

        AffirmOrderActivity.start(host, "8", "21", "", "山居秋暝", "1", "1200", "Lin", "", "", 5);
        AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(ADDRESSES);
        assertEquals("Lin", ((TextView) order.findViewById(R.id.tv_address_name)).getText().toString());
        order.findViewById(R.id.btn_order_submit).performClick();
        Intent payIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(WorksTruePayActivity.class.getName(), payIntent.getComponent().getClassName());

        WorksTruePayActivity pay = Robolectric.buildActivity(WorksTruePayActivity.class, payIntent).setup().get();
        waitFor(WALLET);
        pay.findViewById(R.id.btn_pay_ok).performClick();
        waitFor(ORDER);
        for (int i = 0; i < 200 && !pay.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        StandInServer.Recorded request = server.last(ORDER);
        assertEquals("42", request.param("uid"));
        assertEquals("21", request.param("p_id"));
        assertEquals("1200", request.param("price"));
        assertEquals("7", request.param("a_id"));
        assertTrue(paid.get().contains("out_trade_no=\"NO123\""));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
