/*
 * Checks the seller's store screen under Robolectric against a local StandInServer. setUp points
 * the app at the server, sets the device id and saves a signed-in UserBean through UserInfoUtil.
 * The single test waits until the first pager fragment's RecyclerView has items. It checks the
 * all-goods request and the row of a good with status "2". It then taps the take-down tip and
 * waits for both the downMarket call and the row's new state text. Last, it waits for the goods
 * list to be fetched again.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "see my store as a seller": the store lists the own goods with their state and a good on
 * sale is taken off the market, after which the list is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStoreActivityTest {
    /**
     * Endpoint paths used both to seed answers and to look up recorded requests.
     */
    private static final String GOODS = "ig-rs/goods/getGoodsByStatus";
    private static final String DOWN = "ig-rs/goods/downMarket";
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
        // Saving both the user and its account id gives the store's requests the signed-in user
        // 10001.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // The same bounded poll as in the other screen tests: at most 500 rounds of idling the
        // main looper and sleeping 10 ms, ending early once path has a recorded request and done
        // holds.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void goodsAreListedAndOneOnSaleIsTakenDown() throws Exception {
        // A good with status "2" is expected to show the take-down tip; downMarket answers an
        // empty object.
        server.seed(GOODS, "{\"goodsList\":[{\"gId\":\"g1\",\"title\":\"Frame E1\",\"price\":\"99\",\"status\":\"2\"}]}");
        server.seed(DOWN, "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyStoreActivity.launch(caller);
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(GOODS, () -> {
            // The pager's fragments may not be attached on the first polls, so an empty list keeps
            // waiting instead of throwing on get(0).
            if (store.getSupportFragmentManager().getFragments().isEmpty()) {
                return false;
            }
            RecyclerView shown = store.getSupportFragmentManager().getFragments().get(0).getView()
                    .findViewById(R.id.user_store_recycler_view);
            // The adapter may still be unset or empty before the answer is applied.
            return shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });

        // the first tab (all goods) asks without a status; the pager also loads its neighbour
        assertEquals(true, server.requests().stream().anyMatch(r -> r.path.endsWith(GOODS)
                && "".equals(r.params.get("status")) && "1".equals(r.params.get("pageNum"))));
        View page = store.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.user_store_recycler_view);
        // Measuring and laying out the RecyclerView at 1080 by 1920 makes its layout manager bind
        // children, so findViewByPosition(0) returns the first good's row view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View good = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Frame E1", ((TextView) good.findViewById(R.id.mystore_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, good.findViewById(R.id.mystore_todown_tips).getVisibility());

        // Clearing requests and reseeding an empty list lets the refetch after take-down be told
        // apart from the first load and recognised by zero items.
        server.clearRequests();
        server.seed(GOODS, "{\"goodsList\":[]}");
        good.findViewById(R.id.mystore_todown_tips).performClick();
        String down = store.getString(R.string.mystore_downstore_tips);
        // The row's state tip is expected to switch to the take-down text once downMarket has been
        // answered.
        waitFor(DOWN, () -> down.equals(((TextView) good.findViewById(R.id.mystore_state_tips)).getText().toString()));
        assertEquals("g1", server.last(DOWN).params.get("gId"));
        assertEquals(down, ((TextView) good.findViewById(R.id.mystore_state_tips)).getText().toString());
        // every store page is asked for again
        waitFor(GOODS, () -> store.getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() == null
                || ((RecyclerView) f.getView().findViewById(R.id.user_store_recycler_view)).getAdapter().getItemCount() == 0));
        // The refetch starts again from page 1.
        assertEquals("1", server.last(GOODS).params.get("pageNum"));
    }
}
