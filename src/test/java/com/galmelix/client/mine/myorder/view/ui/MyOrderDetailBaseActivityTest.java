/*
 * Opens the order detail screen the way a caller does, through startActivityForResult on a plain
 * Activity, against a StandInServer that setUp seeds with a goods order and that galmelix.host
 * points the app at. A test may reseed the detail answer, then polls the main looper until the
 * request is recorded and until shows finds the title in the first fragment. The tests check which
 * buyer fragment is picked for a normal or a contract order. They also follow repay-now through a
 * member lookup to the repayment page, and check that the loading dialog closes when the lookup is
 * refused or the server is gone.
 */
package com.galmelix.client.mine.myorder.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.ui.market.OptimalRepaymentActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Job "see an order's detail": the detail screen a bought order opens asks the server for that
 * order and shows a goods order in the buyer's detail page with its goods title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class MyOrderDetailBaseActivityTest {
    private static final String DETAIL = "ig-rs/order/getOrderDetails";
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
        // The default answer is a normal goods order with orderType 0; the contract tests replace
        // it with orderType 1 and a contractStatus.
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o1\",\"title\":\"Frame\",\"orderType\":\"0\",\"type\":\"2\","
                + "\"status\":\"1\",\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\","
                + "\"artPoints\":\"0\",\"points\":\"0\",\"payType\":\"1\",\"createTime\":\"1700000000\","
                + "\"consignee\":\"Lin\",\"phone\":\"13800000000\",\"address\":\"Road 1\",\"sellerNike\":\"Shop\"}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** The shown order fragment names the work. */
    private static boolean shows(MyOrderDetailBaseActivity activity, String work) {
        // Returns false while no fragment or fragment view exists yet, so the polling loops can
        // call it before the answer arrives; only the first fragment is checked.
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        if (shown.isEmpty() || shown.get(0).getView() == null) {
            return false;
        }
        TextView name = shown.get(0).getView().findViewById(R.id.tv_work_name);
        // A null name, when the fragment's layout has no tv_work_name, also counts as not shown.
        return name != null && work.equals(name.getText().toString());
    }

    @Test
    public void showsTheBoughtGoodsOrder() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Called on a plain Activity so the resulting Intent can be taken from its shadow and used
        // to build the screen, as when a real caller starts it.
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o1", true, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        // The first loop waits for the detail request; the second waits for the rendered title,
        // since the reply is applied only after the request arrives.
        for (int i = 0; i < 500 && server.last(DETAIL) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !(shows(activity, "Frame")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The order id given at launch must reach the server as oId.
        assertEquals("o1", server.last(DETAIL).params.get("oId"));
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        // With orderType 0 the buyer gets the normal fragment; the contract tests seed orderType 1
        // and expect the contract fragment.
        assertTrue(shown instanceof MyOrderDetailBuyerNormalFragment);
        assertEquals("Frame", ((TextView) shown.getView().findViewById(R.id.tv_work_name)).getText().toString());
    }

    @Test
    public void aBrokenContractWithoutARepaymentWarningIsShown() throws Exception {
        // A contract order with contractStatus 2 and no repayWarn field; the screen must still
        // pick the contract fragment and fill the title without that field.
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o3\",\"pId\":\"p3\",\"title\":\"Frame\",\"orderType\":\"1\",\"type\":\"2\","
                + "\"status\":\"1\",\"contractStatus\":\"2\",\"repayDetail\":\"已还2期，共12期\","
                + "\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\",\"artPoints\":\"0\",\"points\":\"0\","
                + "\"payType\":\"1\",\"createTime\":\"1700000000\",\"buyerId\":\"10001\",\"sellerNike\":\"Shop\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o3", true, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && server.last(DETAIL) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !(shows(activity, "Frame")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof MyOrderDetailBuyerContractFragment);
        assertEquals("Frame", ((TextView) shown.getView().findViewById(R.id.tv_work_name)).getText().toString());
    }

    @Test
    public void aGoingContractsRepayNowOpensTheRepayment() throws Exception {
        // contractStatus 1 with a repayWarn is the contract case in which the repay-now button is
        // expected to show.
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o2\",\"pId\":\"p2\",\"title\":\"Frame\",\"orderType\":\"1\",\"type\":\"2\","
                + "\"status\":\"1\",\"contractStatus\":\"1\",\"repayDetail\":\"已还2期，共12期\",\"repayWarn\":\"下次还款日 2027-01-05\","
                + "\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\",\"artPoints\":\"0\",\"points\":\"0\","
                + "\"payType\":\"1\",\"createTime\":\"1700000000\",\"buyerId\":\"10001\",\"sellerNike\":\"Shop\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o2", true, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && server.last(DETAIL) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !(shows(activity, "Frame")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TextView repay = activity.findViewById(R.id.contractRepaymentTv);
        View root = activity.getWindow().getDecorView();
        // The whole window is measured and laid out at exactly 1080x1920, so isShown and getWidth
        // reflect a real layout; a width above zero shows the button is not squeezed out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(repay.isShown());
        assertEquals(activity.getString(R.string.contract_repayment_now_tips), repay.getText().toString());
        assertTrue("立即还款 takes room", repay.getWidth() > 0);

        // The click first looks the member up; the loops wait for that request and then for the
        // next started activity.
        repay.performClick();
        for (int i = 0; i < 500 && server.last("ig-rs/member/lookMemberInfo") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The lookup sends the signed-in id under the lowercase key uid, not the uId used by other
        // requests.
        assertEquals("10001", server.last("ig-rs/member/lookMemberInfo").params.get("uid"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimalRepaymentActivity.class.getName(), next.getComponent().getClassName());

        // The repayment page shows the periods paid and left, and the next period with its date.
        server.seed("ig-rs/payment/toPrivilegeOrderConfirm", "{\"image\":\"" + server.baseUrl() + "files/work1.png\","
                + "\"title\":\"Frame\",\"seller\":\"Shop\",\"orders\":\"o2\","
                + "\"firstPayment\":\"50\",\"allPeriod\":\"12\",\"remainPeriod\":\"9\",\"repaymentTime\":\"2027-01-05\"}");
        // Built from the Intent the detail screen started, so the order id it carries must reach
        // toPrivilegeOrderConfirm as orderId.
        OptimalRepaymentActivity page = Robolectric.buildActivity(OptimalRepaymentActivity.class, next).setup().get();
        TextView paid = page.findViewById(R.id.tv_repay_message);
        // Polls until the paid-periods text is filled, which only happens after the confirm answer
        // is handled.
        for (int i = 0; i < 500 && paid.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("o2", server.last("ig-rs/payment/toPrivilegeOrderConfirm").params.get("orderId"));
        // Worked from this answer: allPeriod 12 minus remainPeriod 9 gives 3 periods paid and 9
        // left, and the next period is 3 + 1 = 4, dated with repaymentTime.
        assertEquals("已还款3期，剩余9期，请按期还款", paid.getText().toString());
        assertEquals("第4期还款日：2027-01-05，还款完成后即可发货",
                ((TextView) page.findViewById(R.id.tv_repay_data)).getText().toString());
    }

    @Test
    public void aRefusedBuyerLookupTakesAwayTheLoadingDialog() throws Exception {
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o2\",\"pId\":\"p2\",\"title\":\"Frame\",\"orderType\":\"1\",\"type\":\"2\","
                + "\"status\":\"1\",\"contractStatus\":\"1\",\"repayDetail\":\"已还2期，共12期\",\"repayWarn\":\"下次还款日 2027-01-05\","
                + "\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\",\"artPoints\":\"0\",\"points\":\"0\","
                + "\"payType\":\"1\",\"createTime\":\"1700000000\",\"buyerId\":\"10001\",\"sellerNike\":\"Shop\"}}");
        // This body carries its own resHeader with code mem001 and null data, so the lookup is
        // answered as a failure whose message should become the toast.
        server.seedRaw("ig-rs/member/lookMemberInfo", "{\"resHeader\":{\"code\":\"mem001\",\"message\":\"查询失败\"},\"data\":null}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o2", true, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && !(shows(activity, "Frame")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        activity.findViewById(R.id.contractRepaymentTv).performClick();
        // Waits for the toast with the server's message; the dialog check after it shows the
        // failure path also hides the loading dialog.
        for (int i = 0; i < 500 && !"查询失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isDialogShow());
    }

    @Test
    public void anUnansweredContinuePayTakesAwayTheLoadingDialog() throws Exception {
        // orderType 0 with type 1, a different order kind from the setUp seed, whose collect-pay
        // button is clicked below.
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o3\",\"pId\":\"p3\",\"title\":\"Frame\",\"orderType\":\"0\",\"type\":\"1\","
                + "\"status\":\"1\",\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\",\"artPoints\":\"0\","
                + "\"points\":\"0\",\"payType\":\"1\",\"createTime\":\"1700000000\",\"sellerNike\":\"Shop\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o3", true, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && !(shows(activity, "Frame")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The network goes away before the collect order is asked for.
        server.stop();
        // The click shows the loading dialog at once, as checked next; the loop then waits until
        // the failed request closes it.
        activity.findViewById(R.id.btn_collect_pay_money).performClick();
        assertTrue(activity.isDialogShow());
        for (int i = 0; i < 500 && activity.isDialogShow(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(activity.isDialogShow());
    }
}
