/*
 * Drives the purchase list, sale list and purchase detail screens under Robolectric against a
 * local StandInServer, whose base URL reaches the app through the galmelix.host system property.
 * Each test seeds a canned JSON answer for an endpoint path and signs a user in. It then lets a
 * host activity call the screen's launch method and builds the real screen from the Intent that
 * was started. waitFor then polls until the request is recorded and its answer is on screen. The
 * assertions check both the parameters the server received and the text of the rendered rows.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.util.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Jobs "see what I bought" and "see what I sold" on the old API: each list asks ServerDao for the
 * signed-in user's first page and shows one row per order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseSellActivityTest {
    /**
     * A new server is started in setUp and stopped in tearDown for each test, so seeded answers
     * and recorded requests are not carried from one test to the next.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sets the static LocalDao.instance field to null by reflection before each test, so a
        // value held from an earlier test in the same JVM is not reused.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Starts the server on port 0 with the default answers from seed.json; tests add or
        // replace answers per path with seed or seedRaw.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Points requests at the local server through galmelix.host; it is set before any activity
        // is built and cleared again in tearDown.
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds of idling the main looper and sleeping 10 ms, so about five
        // seconds plus idle time. It stops early once a request to path is recorded and done
        // returns true. It never fails on timeout, so the assertions after it report what went
        // wrong.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            // Runs the main-thread tasks queued so far, which is where the screen applies answers
            // that arrived from the network.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Saves a user with uid 42 through ServerDao; the list tests check that this uid is what
     * reaches the server.
     */
    private static void signIn(Activity activity) {
        User user = new User();
        user.setUid("42");
        new ServerDao(activity).saveUser(user);
    }

    /** The rows the list shows (the list adds its own header row in front). */
    private static int rows(Activity screen) {
        // PullToRefreshListView wraps the real ListView, so rows are counted on
        // getRefreshableView. Header and footer views are subtracted: one header, one order and no
        // footer give an adapter count of 2, so this returns 1. A missing adapter counts as zero
        // rows, which keeps waitFor polling.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_refresh)).getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list's first row (the list adds its own header row in front). */
    private static View firstRow(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_refresh)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        // Requires exactly one data row, matching the single order each test seeds, before reading
        // it.
        assertEquals(1, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first data row comes after the headers, so its adapter position is
        // getHeaderViewsCount(); a null convertView makes getView build a fresh row.
        return rows.getView(list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myPurchasesAreAskedForTheSignedInUserAndShown() throws Exception {
        // The old pre_list endpoint is given its whole answer as raw text: error_code "0" and a
        // content array holding one order.
        server.seedRaw("app.php/User/pre_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"o_id\":\"9\",\"title\":\"山居秋暝\",\"u_name\":\"Lin\",\"price\":\"1200\",\"created_at\":\"2024-05-01\"}]}");
        // A plain Activity hosts the launch call so the Intent it starts can be captured with
        // getNextStartedActivity and used to build the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(host);
        MyPurchaseActivity.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MyPurchaseActivity screen = Robolectric.buildActivity(MyPurchaseActivity.class, intent).setup().get();
        waitFor("app.php/User/pre_list", () -> rows(screen) > 0);

        StandInServer.Recorded request = server.last("app.php/User/pre_list");
        assertEquals("42", request.param("uid"));
        // The first page is expected to carry a pagecount parameter of 10.
        assertEquals("10", request.param("pagecount"));
        View row = firstRow(screen);
        assertEquals("山居秋暝", text(row, R.id.tv_title));
        assertEquals("Lin", text(row, R.id.tv_name));
        assertEquals("1200", text(row, R.id.tv_price));
    }

    @Test
    public void mySalesAreAskedForTheSignedInUserAndShown() throws Exception {
        server.seedRaw("app.php/User/pay_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"o_id\":\"11\",\"title\":\"江雪\",\"u_name\":\"Wang\",\"price\":\"800\",\"state\":\"1\"}]}");
        // MySellActivity.launch takes a Fragment, so a FragmentActivity hosts an empty fragment;
        // commitNow attaches it before launch runs, and the started Intent is read from the host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        signIn(host);
        Fragment my = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(my, "my").commitNow();
        MySellActivity.launch(my);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MySellActivity screen = Robolectric.buildActivity(MySellActivity.class, intent).setup().get();
        waitFor("app.php/User/pay_list", () -> rows(screen) > 0);

        assertEquals("42", server.last("app.php/User/pay_list").param("uid"));
        View row = firstRow(screen);
        assertEquals("江雪", text(row, R.id.tv_title));
        assertEquals("Wang", text(row, R.id.tv_name));
    }

    @Test
    public void aTappedPurchaseOpensItsOrderDetail() throws Exception {
        server.seedRaw("app.php/User/pre_list", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"o_id\":\"9\",\"title\":\"山居秋暝\",\"u_name\":\"Lin\",\"price\":\"1200\",\"created_at\":\"2024-05-01\"}]}");
        // Order status "1" is expected to show the wait-for-delivery text on the detail screen.
        server.seed("ig-rs/order/getOrderDetails", "{\"order\":{\"oId\":\"9\",\"title\":\"山居秋暝\",\"type\":\"2\","
                + "\"status\":\"1\",\"num\":\"1\",\"price\":\"1200\",\"total\":\"1200\",\"actuallyPay\":\"1200\","
                + "\"artPoints\":\"0\",\"createTime\":\"1700000000\",\"sellerNike\":\"Lin\",\"allowRefund\":\"1\"}}");
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(host);
        MyPurchaseActivity.launch(host);
        MyPurchaseActivity list = Robolectric.buildActivity(MyPurchaseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor("app.php/User/pre_list", () -> rows(list) > 0);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview_refresh)).getRefreshableView();
        // performItemClick takes the list position including headers, so the first order is at
        // getHeaderViewsCount(); the id argument 0 is not checked.
        rows.performItemClick(firstRow(list), rows.getHeaderViewsCount(), 0);

        // The row opens the detail screen for a result, so the Intent comes from
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        PurchaseOrderInfoActivity detail = Robolectric.buildActivity(PurchaseOrderInfoActivity.class, intent).setup().get();
        waitFor("ig-rs/order/getOrderDetails", () -> "山居秋暝".equals(text(detail.getWindow().getDecorView(), R.id.tv_work_name)));

        // The tapped row's o_id "9" must come back as the oId parameter of the detail request.
        assertEquals("9", server.last("ig-rs/order/getOrderDetails").param("oId"));
        assertEquals(detail.getString(R.string.wait_for_delivery_txt), text(detail.getWindow().getDecorView(), R.id.tv_send_state));
        assertEquals("1200", text(detail.getWindow().getDecorView(), R.id.tv_work_money_1));
    }

    @Test
    public void aShippedPurchaseShowsTheTimeLeftToConfirmReceipt() throws Exception {
        // shipped a day and a minute ago: 13 days 23 hours of the 15 days are left
        String sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - (24 * 60 + 1) * 60 * 1000L));
        // Status "2" with a sendTime, formatted in the default locale and time zone as yyyy-MM-dd
        // HH:mm:ss, marks the order as shipped.
        server.seed("ig-rs/order/getOrderDetails", "{\"order\":{\"oId\":\"9\",\"title\":\"山居秋暝\",\"type\":\"2\","
                + "\"status\":\"2\",\"num\":\"1\",\"price\":\"1200\",\"total\":\"1200\",\"actuallyPay\":\"1200\","
                + "\"artPoints\":\"0\",\"createTime\":\"1700000000\",\"sendTime\":\"" + sent + "\",\"sellerNike\":\"Lin\"}}");
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(host);
        // Opened directly with order id "9" rather than through the purchase list, so only the
        // detail endpoint is seeded.
        PurchaseOrderInfoActivity.startActivity(host, "9");
        PurchaseOrderInfoActivity detail = Robolectric.buildActivity(PurchaseOrderInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor("ig-rs/order/getOrderDetails", () -> "山居秋暝".equals(text(detail.getWindow().getDecorView(), R.id.tv_work_name)));

        assertEquals(detail.getString(R.string.delivered_txt), text(detail.getWindow().getDecorView(), R.id.tv_send_state));
        // 15 days is 360 hours; taking away 24 h 1 min leaves 335 h 59 min, which is 13 days 23
        // hours 59 minutes. Day and hour therefore stay 13 and 23 even if the test is slow by up
        // to 59 minutes.
        String left = detail.getString(R.string.to_pay_of_txt) + "13" + detail.getString(R.string.to_pay_of_day_txt)
                + "23" + detail.getString(R.string.to_pay_of_hour_txt);
        String shown = text(detail.getWindow().getDecorView(), R.id.tv_time_order);
        // The shown text may continue after the hour unit, so only its first left.length()
        // characters are compared. Math.min keeps substring in range when shown is shorter, so
        // that case fails on the comparison instead of throwing.
        assertEquals(left, shown.substring(0, Math.min(left.length(), shown.length())));
    }
}
