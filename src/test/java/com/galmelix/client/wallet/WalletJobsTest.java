package com.galmelix.client.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.thirdparty.alipay.AlipayUtil;
import com.galmelix.client.ui.user.ArtcoinChargeAvtivity;
import com.galmelix.client.ui.user.BillOrderActivity;
import com.galmelix.client.ui.user.MyArtcoinlistActivity;
import com.galmelix.client.ui.user.WalletActivity;
import com.galmelix.client.ui.user.WithdrawalsApplyAvtivity;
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
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Wallet jobs from the wallet screen: recharge art coins (the payment answers unpaid), redeem a
 * code, see the coin history and the bill.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Server paths for each job; each one is used both to seed answers and to read back the
     * recorded request and its parameters.
     */
    private static final String WALLET = "ig-rs/wallet/wallet!WalletInfo.action";
    private static final String CHARGE = "ig-rs/works/record!paymentClient.action";
    private static final String REDEEM = "ig-rs/wallet/wallet!artcoins.action";
    private static final String COINS = "ig-rs/wallet/wallet!artcoinsOrders.action";
    private static final String BILL = "ig-rs/wallet/wallet!billDetails.action";
    private static final String WITHDRAW = "ig-rs/wallet/wallet!withdrawal.action";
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
        server.seed(WALLET, "{\"balance\":\"5\",\"artPoint\":\"3\"}");
        // The channel is set through a static setter, so it is reset here and in tearDown to keep
        // one test's stub out of the next.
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
        // Phase one: up to 500 rounds of 10 ms for the request to be recorded. If the path was
        // already hit earlier in the test, this ends at once and only phase two waits.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Phase two: up to 500 more rounds until the caller's condition holds. Neither loop fails
        // on time-out; the asserts after the call report it.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private MyWalletMVVMActivity openWallet() throws InterruptedException {
        MyWalletMVVMActivity wallet = Robolectric.buildActivity(MyWalletMVVMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletMVVMActivity.class)).setup().get();
        waitFor(WALLET, () -> ((TextView) wallet.findViewById(R.id.freeMoneyTv)).length() > 0);
        return wallet;
    }

    /**
     * Measures and lays the list out on a 1080 by 1920 area so the layout manager creates its
     * rows. findViewByPosition gives null for a row not yet laid out, which is what the wait
     * conditions check for.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void rechargeOrdersTheCoinsAndTheUnpaidAnswerLeavesTheScreenOpen() throws Exception {
        // The seeded order answer names alipay as its method and carries the order data passed on
        // to the payment step.
        server.seed(CHARGE, "{\"orderId\":\"c1\",\"method\":\"alipay\","
                + "\"resBean\":{\"sign\":\"abc\",\"data\":{\"payFormOrData\":\"app_id%3D1\"}}}");
        // Stub channel: instead of paying, it returns a resultStatus of RESULT_CANCEL, which the
        // charge screen must treat as unpaid.
        AlipayUtil.setPayChannel(new AlipayUtil.PayChannel() {
            @Override
            public Map<String, String> pay(Activity activity, String orderInfo) {
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", AlipayUtil.RESULT_CANCEL);
                return result;
            }
        });
        MyWalletMVVMActivity wallet = openWallet();
        wallet.findViewById(R.id.chargeArtRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        ArtMoneyChargeMVVMActivity charge = Robolectric.buildActivity(ArtMoneyChargeMVVMActivity.class, intent).setup().get();

        // nothing typed: refused before any order
        charge.findViewById(R.id.goPayButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the amount empty, the screen shows the enter-amount toast and sends no order.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CHARGE));

        ((EditText) charge.findViewById(R.id.moneyEt)).setText("50");
        // Typing 50 updates the computed coins at once, at 10 coins per unit: 50 gives 500.
        assertEquals("500艺点", ((TextView) charge.findViewById(R.id.computeTv)).getText().toString());
        charge.findViewById(R.id.goPayButton).performClick();
        // Waits for the order request, then for the cancel toast that the stubbed payment result
        // brings.
        waitFor(CHARGE, () -> charge.getString(R.string.weixin_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));

        // The order carries the coins, the price as typed and the pay platform.
        assertEquals("500", server.last(CHARGE).params.get("artPoint"));
        assertEquals("50", server.last(CHARGE).params.get("price"));
        assertEquals("alipay", server.last(CHARGE).params.get("payPlatCode"));
        assertEquals(charge.getString(R.string.weixin_pay_cancel), ShadowToast.getTextOfLatestToast());
        // No further screen starts after the cancel, so the charge screen stays open.
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    @Test
    public void redeemSendsTheCodeAndReturnsToTheWallet() throws Exception {
        // Seeded redeem answer, holding the wallet figures after redeeming.
        server.seed(REDEEM, "{\"balance\":\"5\",\"artPoint\":\"13\"}");
        MyWalletMVVMActivity wallet = openWallet();
        wallet.findViewById(R.id.exchangeArtRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        ArtcoinChargeAvtivity redeem = Robolectric.buildActivity(ArtcoinChargeAvtivity.class, intent).setup().get();

        ((EditText) redeem.findViewById(R.id.et_alipay_account_number)).setText("CODE-42");
        redeem.findViewById(R.id.btn_submit_apply).performClick();
        // Waits until the redeem screen is finishing and the success toast is the latest one.
        waitFor(REDEEM, () -> redeem.isFinishing()
                && redeem.getString(R.string.yibi_charge_success).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("CODE-42", server.last(REDEEM).params.get("serial"));
        assertEquals("10001", server.last(REDEEM).params.get("uId"));
        assertEquals(redeem.getString(R.string.yibi_charge_success), ShadowToast.getTextOfLatestToast());
        // The redeem screen hands RESULT_OK back to the wallet as it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).getResultCode());
        assertEquals(true, redeem.isFinishing());
    }

    @Test
    public void coinHistoryListsTheRedeemedCodes() throws Exception {
        server.seed(COINS, "{\"artCoin\":[{\"title\":\"兑换码\",\"serial\":\"CODE-42\",\"artcoin\":10,"
                + "\"formatUseTime\":\"2026-01-02\"}]}");
        // The redeem screen is built directly; its action-bar text is what opens the coin history.
        ArtcoinChargeAvtivity redeem = Robolectric.buildActivity(ArtcoinChargeAvtivity.class).setup().get();
        redeem.findViewById(R.id.action_bar_right_btn_text).performClick();
        Intent intent = shadowOf(redeem).getNextStartedActivity();
        assertEquals(MyArtcoinlistActivity.class.getName(), intent.getComponent().getClassName());
        MyArtcoinlistActivity history = Robolectric.buildActivity(MyArtcoinlistActivity.class, intent).setup().get();
        // Polls until row 0 of the history list has been laid out.
        waitFor(COINS, () -> row(history.findViewById(R.id.recyclerview), 0) != null);

        View first = row((RecyclerView) history.findViewById(R.id.recyclerview), 0);
        // The first row shows the title, the code in the type field, and the coin count 10 printed
        // as 10.
        assertEquals("兑换码", ((TextView) first.findViewById(R.id.item_works_purchase_name)).getText().toString());
        assertEquals("CODE-42", ((TextView) first.findViewById(R.id.tv_work_type)).getText().toString());
        assertEquals("10", ((TextView) first.findViewById(R.id.tv_trade_money)).getText().toString());
    }

    @Test
    public void billShowsIncomeAndSpendingPageByPage() throws Exception {
        // Two entries: type 1 for a recharge of 50 and type 2 for a withdrawal of 20.5.
        server.seed(BILL, "{\"capitalFlow\":[{\"tittle\":\"充值\",\"amount\":\"50\",\"type\":1,\"createdAt\":1700000000},"
                + "{\"tittle\":\"提现\",\"amount\":\"20.5\",\"type\":2,\"createdAt\":1700000000}]}");
        MyWalletMVVMActivity wallet = openWallet();
        wallet.findViewById(R.id.tradeRecordRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BillOrderActivity.class.getName(), intent.getComponent().getClassName());
        BillOrderActivity bill = Robolectric.buildActivity(BillOrderActivity.class, intent).setup().get();
        // Waits until the second row is laid out, so both rows exist for the asserts.
        waitFor(BILL, () -> row(bill.findViewById(R.id.recyclerView), 1) != null);

        // The bill asks for page 1 first.
        assertEquals("1", server.last(BILL).params.get("pageNum"));
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        assertEquals("充值", ((TextView) row(list, 0).findViewById(R.id.tv_bill_order_name)).getText().toString());
        // Type 1 shows as income with a plus sign and two decimals, so 50 becomes +50.00元. Type 2
        // shows as spending, so 20.5 becomes -20.50元.
        assertEquals("+50.00元", ((TextView) row(list, 0).findViewById(R.id.tv_bill_order_money)).getText().toString());
        assertEquals("-20.50元", ((TextView) row(list, 1).findViewById(R.id.tv_bill_order_money)).getText().toString());
    }

    @Test
    public void withdrawalIsAppliedForWithinTheBalance() throws Exception {
        // A balance of 150 is above the 100 limit, so the apply screen opens; an empty object is
        // seeded as the withdrawal answer.
        server.seed(WALLET, "{\"balance\":\"150\",\"artPoint\":\"0\"}");
        server.seed(WITHDRAW, "{}");
        MyWalletMVVMActivity wallet = openWallet();
        wallet.findViewById(R.id.withdrawalRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        WithdrawalsApplyAvtivity apply = Robolectric.buildActivity(WithdrawalsApplyAvtivity.class, intent).setup().get();

        ((EditText) apply.findViewById(R.id.et_alipay_account_number)).setText("lin@example.com");
        ((EditText) apply.findViewById(R.id.et_alipay_Name)).setText("林一");
        ((EditText) apply.findViewById(R.id.et_phone_withdrawals)).setText("13800000001");
        ((EditText) apply.findViewById(R.id.et_money_withdrawals)).setText("200");
        // more than the balance: refused
        apply.findViewById(R.id.btn_submit_apply).performClick();
        // 200 exceeds the balance of 150, so the error toast shows and no withdrawal request is
        // sent.
        assertEquals(apply.getString(R.string.withdraw_num_error_tips), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(WITHDRAW));

        ((EditText) apply.findViewById(R.id.et_money_withdrawals)).setText("120");
        apply.findViewById(R.id.btn_submit_apply).performClick();
        waitFor(WITHDRAW, apply::isFinishing);
        // The account, name and amount go out as aliCode, name and price.
        assertEquals("lin@example.com", server.last(WITHDRAW).params.get("aliCode"));
        assertEquals("林一", server.last(WITHDRAW).params.get("name"));
        assertEquals("120", server.last(WITHDRAW).params.get("price"));
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals(true, apply.isFinishing());
    }

    @Test
    public void theOldWalletOpensWithdrawalWhereTheLocaleWritesADecimalComma() throws Exception {
        // Saves the JVM-wide default locale so the finally block can restore it for later tests.
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma, so 150 could print as 150,00; the extra
        // must still read 150.00.
        Locale.setDefault(Locale.GERMANY);
        try {
            server.seed(WALLET, "{\"balance\":\"150\",\"artPoint\":\"0\"}");
            // Seeds the member info with authens 2 for the identity check the old wallet makes.
            server.seed("ig-rs/member/getMyInfo", "{\"member\":{\"uId\":\"10001\",\"authens\":\"2\"}}");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            // the identity state is asked for a second after the balance
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Waits for the member-info request, then until the verification hint is hidden.
            waitFor("ig-rs/member/getMyInfo", () -> wallet.findViewById(R.id.tv_new_verification).getVisibility() == View.GONE);

            wallet.findViewById(R.id.relative_Withdraw).performClick();
            Intent intent = shadowOf(wallet).getNextStartedActivity();
            assertEquals(WithdrawalsApplyAvtivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("150.00", intent.getStringExtra("blancecheck"));
            // Building the apply screen from that intent must not throw while the German locale is
            // still set.
            Robolectric.buildActivity(WithdrawalsApplyAvtivity.class, intent).setup();
        } finally {
            Locale.setDefault(locale);
        }
    }
}
