/*
 * Drives the pay screens under Robolectric against a local server seeded per test, with Alipay
 * replaced by a lambda through AlipayUtil.setPayChannel. Each flow starts from a signed-in host
 * (uid 42). pay() waits for the wallet balance before tapping pay, then waits for the order
 * request. The tests then check the order request's parameters, the order string handed to the
 * Alipay channel, and how the screen finished. setUp and tearDown both reset the channel to null,
 * so a lambda set in one test never answers another.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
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
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Paying for a work on the old API (buy the real work from its purchase page through the order page,
 * tip the artist, collect a limited edition): each pay screen asks the server (app.php/Index/balance) for the order and takes its number to
 * Alipay; the payment answers unpaid, so no success screen follows and the caller gets no OK.
 * Paid from a wallet that covers the price, the order alone settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksPayTest {
    /**
     * Default address list fetched by the order page; only the real-work flow seeds it.
     */
    private static final String ADDRESSES = "app.php/User/address_list";
    /**
     * The user's wallet balance, whose arrival fills the wallet radio button's label.
     */
    private static final String WALLET = "app.php/User/balance";
    /**
     * Creates the order and answers with its number under "orders"; every flow ends with this
     * request.
     */
    private static final String ORDER = "app.php/Index/balance";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Also cleared before each test, so a channel left set elsewhere cannot answer this
        // class's payments.
        AlipayUtil.setPayChannel(null);
    }

    @After
    public void tearDown() {
        AlipayUtil.setPayChannel(null);
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Phase one polls up to 500 rounds of 10 ms until the server has recorded any request to
        // path. Phase two polls as long again for the caller's condition. Each round idles the
        // main looper first so replies get bound. Timeouts fall through silently and the asserts
        // report them.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Alipay answers unpaid; the order string it was given is kept. */
    private AtomicReference<String> alipayAnswersUnpaid() {
        // Stays null if the channel is never called, which the wallet tests rely on.
        AtomicReference<String> paid = new AtomicReference<>();
        AlipayUtil.setPayChannel((activity, orderInfo) -> {
            paid.set(orderInfo);
            Map<String, String> result = new HashMap<>();
            // RESULT_CANCEL is the status the screens read as unpaid.
            result.put("resultStatus", AlipayUtil.RESULT_CANCEL);
            return result;
        });
        return paid;
    }

    private static Activity signedInHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // Saves uid 42 through ServerDao, which the order requests later send as uid.
        new ServerDao(host).saveUser(user);
        return host;
    }

    /** Taps pay and waits until the order was asked for and the screen reacted to its answer. */
    private void pay(Activity screen) throws InterruptedException {
        // A non-empty wallet label means the balance reply was bound, so the screen knows the
        // balance when pay is tapped.
        waitFor(WALLET, () -> ((TextView) screen.findViewById(R.id.rBtn_wallet)).length() > 0);
        screen.findViewById(R.id.btn_pay_ok).performClick();
        // Finishing is the screen's reaction to the order reply and the unpaid Alipay answer.
        waitFor(ORDER, screen::isFinishing);
    }

    private static void assertUnpaid(Activity screen) {
        assertTrue(screen.isFinishing());
        // RESULT_CANCELED means a caller that started the screen for a result sees no OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // No next started activity means no success screen was opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theRealWorkIsOrderedAndTheUnpaidAnswerShowsNoSuccess() throws Exception {
        // One default address with a_id 7, which the order request must carry.
        server.seedRaw(ADDRESSES, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"a_id\":\"7\",\"name\":\"Lin\","
                + "\"tel\":\"13800000000\",\"sheng\":\"浙江\",\"shi\":\"杭州\",\"address\":\"西湖路1号\",\"home\":\"1\"}]}");
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"0\"}}");
        // The number NO123 must come back inside the Alipay order string as out_trade_no.
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"NO123\"}}");
        AtomicReference<String> paid = alipayAnswersUnpaid();
        Activity host = signedInHost();

        // From these arguments, "21" ends up as the order's p_id and "1200" as its price.
        WorkTruePurchaseActivity.start(host, "8", "21", "", "Lin", "山居秋暝", "1200", "油画", "1", "a.png",
                "60*40", 1, "", "", 5);
        WorkTruePurchaseActivity work = Robolectric.buildActivity(WorkTruePurchaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        work.findViewById(R.id.btn_immediately_pay).performClick();
        // Tapping buy-now on the work page opens the order confirmation page with the work's
        // extras.
        AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class,
                shadowOf(work).getNextStartedActivity()).setup().get();
        // Submitting before the address is bound could send no a_id, so the test waits for the
        // name.
        waitFor(ADDRESSES, () -> "Lin".equals(((TextView) order.findViewById(R.id.tv_address_name)).getText().toString()));
        assertEquals("Lin", ((TextView) order.findViewById(R.id.tv_address_name)).getText().toString());
        order.findViewById(R.id.btn_order_submit).performClick();
        Intent payIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(WorksTruePayActivity.class.getName(), payIntent.getComponent().getClassName());

        WorksTruePayActivity pay = Robolectric.buildActivity(WorksTruePayActivity.class, payIntent).setup().get();
        pay(pay);

        StandInServer.Recorded request = server.last(ORDER);
        // uid is the signed-in user's 42 and a_id the seeded address 7, taken from the two earlier
        // pages.
        assertEquals("42", request.param("uid"));
        assertEquals("21", request.param("p_id"));
        assertEquals("1200", request.param("price"));
        assertEquals("7", request.param("a_id"));
        // The order number from the reply, NO123, is quoted inside the string given to the
        // channel.
        assertTrue(paid.get().contains("out_trade_no=\"NO123\""));
        assertUnpaid(pay);
    }

    @Test
    public void aTipIsOrderedAndTheUnpaidAnswerShowsNoSuccess() throws Exception {
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"0\"}}");
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"T77\"}}");
        AtomicReference<String> paid = alipayAnswersUnpaid();
        Activity host = signedInHost();

        // From these arguments, "W9" ends up as p_id and "8" as u_id on the order request.
        BonusActivity.start(host, "", "Lin", "8", "W9", 2);
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) bonus.findViewById(R.id.et_bonus_money)).setText("5");
        ((EditText) bonus.findViewById(R.id.et_message)).setText("加油");
        // Submitting the tip form opens BonusPayActivity with the amount and message typed above.
        bonus.findViewById(R.id.btn_bonus_submit).performClick();
        BonusPayActivity pay = Robolectric.buildActivity(BonusPayActivity.class,
                shadowOf(bonus).getNextStartedActivity()).setup().get();
        pay(pay);

        StandInServer.Recorded request = server.last(ORDER);
        assertEquals("W9", request.param("p_id"));
        assertEquals("8", request.param("u_id"));
        assertEquals("5", request.param("price"));
        // The tip message typed into the form is sent as content.
        assertEquals("加油", request.param("content"));
        assertTrue(paid.get().contains("out_trade_no=\"T77\""));
        assertUnpaid(pay);
    }

    @Test
    public void aLimitedEditionIsOrderedAndTheUnpaidAnswerShowsNoSuccess() throws Exception {
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"0\"}}");
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"L88\"}}");
        AtomicReference<String> paid = alipayAnswersUnpaid();
        Activity host = signedInHost();

        // From these arguments, "21" ends up as p_id and "30" as the price.
        WorksCollectPayActivity.startForResult(host, "21", "30", "1", "", "江雪", "Lin", "", 4);
        WorksCollectPayActivity pay = Robolectric.buildActivity(WorksCollectPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("江雪", ((TextView) pay.findViewById(R.id.tv_works_name)).getText().toString());
        pay(pay);

        StandInServer.Recorded request = server.last(ORDER);
        assertEquals("21", request.param("p_id"));
        assertEquals("30", request.param("price"));
        // With the wallet not chosen, balance is "0" and the whole price goes to Alipay.
        assertEquals("0", request.param("balance"));
        assertTrue(paid.get().contains("out_trade_no=\"L88\""));
        assertUnpaid(pay);
    }

    @Test
    public void aWalletThatCoversThePriceSettlesTheOrderWithoutAlipay() throws Exception {
        // A balance of 100 exceeds the price of 30.
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"100\"}}");
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"L89\"}}");
        AtomicReference<String> paid = alipayAnswersUnpaid();
        Activity host = signedInHost();

        WorksCollectPayActivity.startForResult(host, "21", "30", "1", "", "江雪", "Lin", "", 4);
        WorksCollectPayActivity pay = Robolectric.buildActivity(WorksCollectPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(WALLET, () -> ((TextView) pay.findViewById(R.id.rBtn_wallet)).length() > 0);
        ((RadioButton) pay.findViewById(R.id.rBtn_wallet)).setChecked(true);
        pay(pay);

        // balance carries the whole price 30, Alipay's channel is never called, and the success
        // screen opens.
        assertEquals("30", server.last(ORDER).param("balance"));
        assertNull(paid.get());
        assertTrue(pay.isFinishing());
        assertEquals(PaySuccActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWalletThatEqualsThePriceIsChargedForTheWholePrice() throws Exception {
        // Equal balance and price, 30 and 30, is the boundary case: the wallet still covers it in
        // full.
        server.seedRaw(WALLET, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"balance\":\"30\"}}");
        server.seedRaw(ORDER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"orders\":\"L90\"}}");
        AtomicReference<String> paid = alipayAnswersUnpaid();
        Activity host = signedInHost();

        WorksCollectPayActivity.startForResult(host, "21", "30", "1", "", "江雪", "Lin", "", 4);
        WorksCollectPayActivity pay = Robolectric.buildActivity(WorksCollectPayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(WALLET, () -> ((TextView) pay.findViewById(R.id.rBtn_wallet)).length() > 0);
        ((RadioButton) pay.findViewById(R.id.rBtn_wallet)).setChecked(true);
        pay(pay);

        assertEquals("30", server.last(ORDER).param("balance"));
        assertNull(paid.get());
    }

    @Test
    public void aRealWorkWithMoreDetailImagesThanSizesOpensAndListsEveryImage() throws Exception {
        Activity host = signedInHost();

        // Two image names joined by a hyphen against a single size "60*40"; the page must still
        // open and list one row per image, two in all.
        WorkTruePurchaseActivity.start(host, "8", "21", "", "Lin", "山居秋暝", "1200", "油画", "1", "a.png-b.png",
                "60*40", 1, "", "", 5);
        WorkTruePurchaseActivity work = Robolectric.buildActivity(WorkTruePurchaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(2, ((ListView) work.findViewById(R.id.listview_detail)).getAdapter().getCount());
    }
}
