/*
 * Drives the channel-user screens against a local HTTP server. Each test opens the statistics
 * screen, waits for its seeded figures, taps one link and builds the activity that the tap
 * started. Responses are seeded per endpoint path, and the last recorded request for that path is
 * then checked for its parameters. Between steps the main looper is idled in bounded polling
 * loops, because the screens change only after their requests are answered. A signed-in user and a
 * statistics reply with income 150 are prepared before every test.
 */
package com.galmelix.client.channeluser.ui;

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
 * Channel-user jobs from the statistics screen: the promoted users with a search, the income
 * details, the withdrawal history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelUserListsTest {
    /**
     * Endpoint paths, used both as seed keys and to look up the last request the server recorded
     * for each.
     */
    private static final String STATS = "ig-rs/userChannel/getStatisticsOfUserChannel";
    private static final String USERS = "ig-rs/userChannel/getPromoteUserList";
    private static final String INCOME = "ig-rs/userChannel/getPromoteAmountList";
    private static final String HISTORY = "ig-rs/wallet/withdrawalHistory";
    private static final String WITHDRAW = "ig-rs/wallet/wallet!withdrawal.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Gives the app this server's base URL as its host; tearDown clears it so it does not
        // outlive the test.
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // A saved user id and token make the app act as signed in for the requests the screens
        // send.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // promoteNum 3 is what fromStatistics waits to see, and income 150 is what the withdraw
        // test expects to carry over.
        server.seed(STATS, "{\"statistics\":{\"income\":\"150\",\"promoteNum\":\"3\","
                + "\"turnoverAmount\":\"500\",\"withdrawalAmount\":\"20\"}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Each loop runs at most 500 rounds of 10 ms, about 5 s; when a bound runs out the method
        // just returns and the next assertion reports the failure. The second loop is needed
        // because a recorded request does not mean its reply is on screen yet.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Opens the statistics screen as the Mine drawer does and taps one of its links. */
    private Intent fromStatistics(int link) throws InterruptedException {
        // A plain activity serves as the caller, so the intent that launch starts can be read back
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelUserStatisticsActivity.launch(caller);
        ChannelUserStatisticsActivity statistics = Robolectric.buildActivity(ChannelUserStatisticsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The promoted-user count reading 3 shows the statistics reply has been applied, so the
        // links act on loaded figures.
        waitFor(STATS, () -> "3".equals(((TextView) statistics.findViewById(R.id.channelUserNumTv)).getText().toString()));
        statistics.findViewById(link).performClick();
        // The returned intent is only recorded, not run; callers build the next activity from it.
        // It is null if the tap started nothing.
        return shadowOf(statistics).getNextStartedActivity();
    }

    /**
     * Lays the list out before each lookup, since rows exist only after a layout pass; waitFor
     * calls this repeatedly while polling.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void promotedUsersAreListedAndSearched() throws Exception {
        server.seed(USERS, "{\"promoteUserList\":[{\"uId\":\"501\",\"nike\":\"Lin\",\"mobile\":\"13800000000\"}]}");
        Intent intent = fromStatistics(R.id.userListTv);
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());
        UserActivity users = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        waitFor(USERS, () -> row(users.findViewById(R.id.recyclerView), 0) != null);
        // The first load asks for page 1.
        assertEquals("1", server.last(USERS).params.get("pageNum"));
        assertEquals("Lin", ((TextView) row((RecyclerView) users.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.title)).getText().toString());

        // an empty search is refused
        server.clearRequests();
        // Requests were cleared, so a null last request proves the empty search sent nothing.
        users.findViewById(R.id.searchTv).performClick();
        assertEquals("搜索的内容为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(USERS));

        server.seed(USERS, "{\"promoteUserList\":[]}");
        ((EditText) users.findViewById(R.id.searchEt)).setText(" 138 ");
        // The field holds " 138 " with spaces, but the request carries "138", so the term is
        // trimmed; pageNum goes back to 1.
        users.findViewById(R.id.searchTv).performClick();
        // An empty result shows the empty-state view and hides the content layout.
        waitFor(USERS, () -> users.findViewById(R.id.nullTv).getVisibility() == View.VISIBLE
                && users.findViewById(R.id.contentLl).getVisibility() == View.GONE);
        assertEquals("138", server.last(USERS).params.get("search"));
        assertEquals("1", server.last(USERS).params.get("pageNum"));
        assertEquals(View.VISIBLE, users.findViewById(R.id.nullTv).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.contentLl).getVisibility());
    }

    @Test
    public void incomeDetailsAreListed() throws Exception {
        server.seed(INCOME, "{\"promoteUserList\":[{\"goodsName\":\"Frame E1 deluxe\",\"goodsType\":\"画框\","
                + "\"goodsRoyalty\":\"12.5\",\"createTime\":\"1700000000\"}]}");
        Intent intent = fromStatistics(R.id.incomeListTv);
        assertEquals(IncomeActivity.class.getName(), intent.getComponent().getClassName());
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, intent).setup().get();
        waitFor(INCOME, () -> row(income.findViewById(R.id.recyclerView), 0) != null);

        View first = row((RecyclerView) income.findViewById(R.id.recyclerView), 0);
        // "Frame E1 deluxe" comes out as its first four characters followed by "...".
        assertEquals("Fram...", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // A royalty of 12.5 is shown with two decimals.
        assertEquals("12.50", ((TextView) first.findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void withdrawalHistoryIsListed() throws Exception {
        server.seed(HISTORY, "{\"historys\":[{\"aliCode\":\"lin@pay\",\"amount\":\"120\",\"ceeateTime\":\"1700000000\","
                + "\"name\":\"Lin\",\"state\":\"已到账\",\"stateCode\":\"2\",\"tel\":\"13800000000\"}]}");
        Intent intent = fromStatistics(R.id.pickupHisTv);
        assertEquals(IncomeHisListActivity.class.getName(), intent.getComponent().getClassName());
        IncomeHisListActivity history = Robolectric.buildActivity(IncomeHisListActivity.class, intent).setup().get();
        waitFor(HISTORY, () -> row(history.findViewById(R.id.recyclerView), 0) != null);

        // from is 2 here, the same value the withdrawal request sends.
        assertEquals("2", server.last(HISTORY).params.get("from"));
        View first = row((RecyclerView) history.findViewById(R.id.recyclerView), 0);
        assertEquals("lin@pay", ((TextView) first.findViewById(R.id.nameTv)).getText().toString());
        // 120 is shown with two decimals, then a space and 元.
        assertEquals("120.00 元", ((TextView) first.findViewById(R.id.amountTv)).getText().toString());
        assertEquals("已到账", ((TextView) first.findViewById(R.id.stateTv)).getText().toString());
    }

    @Test
    public void incomeIsWithdrawnWhole() throws Exception {
        server.seed(WITHDRAW, "{\"artCoin\":[]}");
        Intent intent = fromStatistics(R.id.channelPickupTv);
        assertEquals(PickupActivity.class.getName(), intent.getComponent().getClassName());
        PickupActivity pickup = Robolectric.buildActivity(PickupActivity.class, intent).setup().get();

        // Withdraw-all fills in the whole income: 150, from the statistics seeded in setUp.
        pickup.findViewById(R.id.pickAllTv).performClick();
        assertEquals("150", ((EditText) pickup.findViewById(R.id.pickUpNumEt)).getText().toString());
        // no account yet: refused
        pickup.findViewById(R.id.commitTv).performClick();
        // The account field is still empty, so the commit is refused with a toast and no request.
        assertEquals(pickup.getString(R.string.input_alipayName_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(WITHDRAW));

        ((EditText) pickup.findViewById(R.id.aliPayAccountEt)).setText("lin@example.com");
        ((EditText) pickup.findViewById(R.id.realNameEt)).setText("林一");
        ((EditText) pickup.findViewById(R.id.phoneNumberEt)).setText("13800000001");
        pickup.findViewById(R.id.commitTv).performClick();
        // Both the success toast and the closing screen follow the reply, so both are awaited.
        waitFor(WITHDRAW, () -> pickup.isFinishing() && "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The full 150 is sent as price, with from = 2.
        assertEquals("150", server.last(WITHDRAW).params.get("price"));
        assertEquals("2", server.last(WITHDRAW).params.get("from"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, pickup.isFinishing());
    }

    @Test
    public void aLonePointIsRefusedAsNoAmount() throws Exception {
        PickupActivity pickup = Robolectric.buildActivity(PickupActivity.class, fromStatistics(R.id.channelPickupTv)).setup().get();
        ((EditText) pickup.findViewById(R.id.pickUpNumEt)).setText(".");
        // A lone "." is not a number, so it is refused like an empty amount before any request is
        // sent.
        pickup.findViewById(R.id.commitTv).performClick();

        assertEquals(pickup.getString(R.string.input_withdraw_cash_is_null), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(WITHDRAW));
    }
}
