/*
 * Drives the order list, launched from a plain Activity, against a StandInServer with a signed-in
 * user and one seeded goods order; galmelix.host points the app at the server. The first test
 * scans all recorded list requests for the buyer one and checks its user, page and search-type
 * parameters. It then waits for the buyer fragment's list to fill, taps the row's photo and reads
 * the extras of the detail Intent. The second test opens the order-kind menu from the title bar,
 * picks the goods entry, and waits for a list request with searchType 1 and the retitled bar.
 */
package com.galmelix.client.mine.myorder.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * Job "see my orders and an order's detail": the order list opens on the buyer tab, asks the server
 * for the signed-in user's first page of bought orders (all kinds), lists them, and a row opens the
 * order's detail as the buyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class MyOrderListActivityTest {
    private static final String LIST = "ig-rs/order/getList";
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
        // One buyer order with oId o1; clicking its row must pass this id on as the id extra.
        server.seed(LIST, "{\"orders\":[{\"oId\":\"o1\",\"title\":\"Frame\",\"nike\":\"Shop\",\"num\":\"1\","
                + "\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\",\"artPoint\":\"0\",\"status\":\"1\",\"type\":\"2\",\"orderType\":\"0\",\"payType\":\"1\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void listsBoughtOrdersAndOpensOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderListActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
        StandInServer.Recorded sent = null;
        // Each pass rescans the whole request log and keeps the last match; type 2 is what marks
        // the buyer tab's request here.
        for (int i = 0; i < 500 && sent == null; i++) { // the buyer tab's request, whichever tab asks first
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (StandInServer.Recorded r : server.requests()) {
                if (r.path.endsWith(LIST) && "2".equals(r.params.get("type"))) {
                    sent = r;
                }
            }
        }
        assertNotNull(sent);
        assertEquals("10001", sent.params.get("uId"));
        // This screen sends its page number as pageNumber, not the pageNum used by other screens.
        assertEquals("1", sent.params.get("pageNumber"));
        assertEquals("0", sent.params.get("searchType"));

        // Fragment 0 is taken as the buyer tab.
        Fragment buyer = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = buyer.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) { // the answer fills the list
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An exact 1080x1920 measure and layout makes the layout manager create row 0, so
        // findViewByPosition can return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() >= 1);
        View row = list.getLayoutManager().findViewByPosition(0);
        // The click goes to the photo view inside the row, which is the view that opens the
        // detail.
        row.findViewById(R.id.iv_work_photo_R).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderDetailBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("id"));
        // The false default makes a missing isBuy extra fail the check.
        assertTrue(next.getBooleanExtra("isBuy", false));
    }

    /** The title opens the order-kind menu; picking "实物订单" retitles the screen and reloads the list. */
    @Test
    public void picksAnOrderKindFromTheTitle() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderListActivity.launch(caller);
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && server.last(LIST) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View title = activity.findViewById(R.id.actionBarLl);
        // The title bar and the pager must already have a size after setup, or the click below
        // would hit a view that has not been laid out.
        assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.rank_viewpager).getHeight() > 0);

        title.performClick();
        // The menu is a PopupWindow, read from the application shadow as the latest one shown.
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView entity = kinds.getContentView().findViewById(R.id.entityGoodsOrderTv);
        assertEquals(activity.getString(R.string.entity_goods_order), entity.getText().toString());
        entity.performClick();
        StandInServer.Recorded sent = null;
        for (int i = 0; i < 500 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (StandInServer.Recorded r : server.requests()) {
                // searchType 1 goes out once the goods kind is picked, against 0 for all kinds;
                // the loop rescans the log until such a request appears.
                if (r.path.endsWith(LIST) && "1".equals(r.params.get("searchType"))) {
                    sent = r;
                }
            }
        }
        assertNotNull(sent);
        // The title bar's first child holds the title text, which must now equal the picked
        // entry's label.
        assertEquals(entity.getText().toString(),
                ((TextView) ((ViewGroup) title).getChildAt(0)).getText().toString());
    }
}
