/*
 * Drives the order detail screen under Robolectric through buyer and seller actions, with
 * StandInServer answering each request path. setUp points the galmelix.host property at the
 * server, sets the device id, saves user 10001 as signed in, and seeds order o1 for the detail
 * request that every test triggers through openDetail. Each test seeds its action's path and
 * clicks a button in the detail fragment or in the screen that fragment starts. waitFor then pumps
 * the main looper until the server has recorded the request, and the test checks the recorded
 * parameters and the screen's result. tearDown clears the host property and stops the server.
 */
package com.galmelix.client.mine.myorder.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.eventbean.CreateTopicEventBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.ui.user.ApplyToCancleMoney;
import com.galmelix.client.ui.user.NoAgreeCancelActivity;
import com.galmelix.client.ui.user.SendGoodsActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Order jobs from an order's detail: the buyer cancels, confirms receipt and asks for a refund
 * with photos; the seller ships, accepts or rejects a refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class OrderActionsTest {
    /**
     * Request paths as the server records and seeds them; each test reads back the last request
     * sent to one of these with server.last.
     */
    private static final String DETAIL = "ig-rs/order/getOrderDetails";
    private static final String CANCEL = "ig-rs/works/works!cancleTrueOrder.action";
    private static final String RECEIVE = "ig-rs/order/receive";
    private static final String SHIP = "ig-rs/order/ship";
    private static final String REFUND = "ig-rs/orderRefund/apply";
    private static final String AGREE = "ig-rs/orderRefund/agree";
    private static final String REJECT = "ig-rs/orderRefund/refund";
    /**
     * The refund test only checks that a request reached this path once a photo is attached;
     * nothing here seeds it.
     */
    private static final String STS = "ig-rs/oss/genertateSTS.action";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The host property is set from this server's baseUrl right after, and tearDown clears it
        // so a later test class does not keep a stopped server's address.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // The same user id 10001 is saved as both the user and the account id; the cancel test
        // expects it back as the uId parameter.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The refund screen must show the title Frame, and its apply request must carry price 99,
        // so changing these seeded values breaks those asserts.
        server.seed(DETAIL, "{\"order\":{\"oId\":\"o1\",\"title\":\"Frame\",\"orderType\":\"0\",\"type\":\"2\","
                + "\"status\":\"1\",\"num\":\"1\",\"price\":\"99\",\"total\":\"99\",\"actuallyPay\":\"99\","
                + "\"artPoints\":\"0\",\"points\":\"0\",\"payType\":\"1\",\"createTime\":\"1700000000\","
                + "\"consignee\":\"Lin\",\"phone\":\"13800000000\",\"address\":\"Road 1\",\"sellerNike\":\"Shop\"},"
                + "\"orderRefund\":{\"price\":\"99\",\"requestTime\":\"2026-01-01\"}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // The first phase makes up to 500 passes, each sleeping 10 ms, so it lasts at least 5
        // seconds, until the server has a request for path. Neither phase fails on timeout; the
        // asserts that follow report any failure.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            // Idling the main looper on each pass runs callbacks posted from network threads, so
            // the screen sees the response.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This second phase also runs when the first timed out, so a missing request costs up to
        // two full waits before the asserts fail.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Starts the screen as a caller would: startActivityForResult with order o1 and request code 1
     * leaves an intent on the caller's shadow, and that intent builds the real activity. Tests
     * pass true for buyer actions and false for seller ones. It returns only after the detail
     * request was sent and the first fragment has a view, because every test clicks buttons inside
     * that view.
     */
    private MyOrderDetailBaseActivity openDetail(boolean isBuy) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderDetailBaseActivity.startActivityForResult(caller, "o1", isBuy, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MyOrderDetailBaseActivity activity = Robolectric.buildActivity(MyOrderDetailBaseActivity.class, intent).setup().get();
        waitFor(DETAIL, () -> !activity.getSupportFragmentManager().getFragments().isEmpty() && shown(activity) != null);
        return activity;
    }

    /**
     * Returns the view of the fragment at index 0. get(0) throws on an empty list, which is why
     * openDetail checks for an empty list before calling this.
     */
    private static View shown(MyOrderDetailBaseActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void buyerCancelsTheOrder() throws Exception {
        server.seed(CANCEL, "{}");
        MyOrderDetailBaseActivity activity = openDetail(true);
        shown(activity).findViewById(R.id.btn_collect_cancel).performClick();
        // The wait ends once the screen finishes itself, and only then is the result code read.
        waitFor(CANCEL, activity::isFinishing);

        assertEquals("o1", server.last(CANCEL).params.get("oId"));
        assertEquals("10001", server.last(CANCEL).params.get("uId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyerConfirmsReceipt() throws Exception {
        server.seed(RECEIVE, "{}");
        MyOrderDetailBaseActivity activity = openDetail(true);
        shown(activity).findViewById(R.id.btn_collect_goods_ok).performClick();
        waitFor(RECEIVE, activity::isFinishing);

        assertEquals("o1", server.last(RECEIVE).params.get("oId"));
        assertEquals("3", server.last(RECEIVE).params.get("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyerAsksForARefundWithAPhoto() throws Exception {
        server.seed(REFUND, "{}");
        MyOrderDetailBaseActivity detail = openDetail(true);
        // The refund button starts ApplyToCancleMoney; the test reads the intent from the detail's
        // shadow and builds that activity itself.
        shown(detail).findViewById(R.id.btn_applyto_cancle_money).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyToCancleMoney.class.getName(), intent.getComponent().getClassName());
        // Clearing the record makes the DETAIL request awaited next the one ApplyToCancleMoney
        // sends. Without it, the request from openDetail would end waitFor's first phase at once.
        server.clearRequests();
        ApplyToCancleMoney refund = Robolectric.buildActivity(ApplyToCancleMoney.class, intent).setup().get();
        // The refund screen is ready once the title from the seeded detail, Frame, is shown.
        waitFor(DETAIL, () -> "Frame".equals(((TextView) refund.findViewById(R.id.tv_work_name)).getText().toString()));

        // no goods state chosen yet: refused
        refund.findViewById(R.id.btn_applyto_cancle_money).performClick();
        // Idling delivers the toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(refund.getString(R.string.select_state_of_goods), ShadowToast.getTextOfLatestToast());
        // A null here shows the check stopped the click before any request was sent.
        assertNull(server.last(REFUND));

        // Each selector opens a PopupWindow. getLatestPopupWindow returns the one just shown, so
        // it is read again for the reason popup below.
        refund.findViewById(R.id.tv_cancle_money_selsct_goodstate).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) pop.getContentView().findViewById(R.id.tv_goods_state_yes)).setChecked(true);
        pop.getContentView().findViewById(R.id.btn_cancle_order_goodstate_ok).performClick();
        refund.findViewById(R.id.tv_cancle_money_selsct_reason).performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) pop.getContentView().findViewById(R.id.tv_cancle_order_reason2)).setChecked(true);
        pop.getContentView().findViewById(R.id.btn_cancle_order_reason_ok).performClick();
        ((EditText) refund.findViewById(R.id.edt_reason_cancle_order)).setText("broken glass");

        // the photo as the picture picker hands it on
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        // Writes a few bytes to proof.jpg in the cache dir so a non-empty file exists at the path
        // the event names.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Posts the event the gallery picker would send: typeStatus selectPicFromGallery with one
        // ImageItem. setup() has already run onCreate through onResume, so the refund screen can
        // receive it from the default EventBus.
        CreateTopicEventBusBean picked = new CreateTopicEventBusBean();
        picked.setTypeStatus("selectPicFromGallery");
        picked.setImageList(Collections.singletonList(new ImageItem(photo.getPath())));
        EventBus.getDefault().post(picked);
        shadowOf(Looper.getMainLooper()).idle();

        refund.findViewById(R.id.btn_applyto_cancle_money).performClick();
        waitFor(REFUND, refund::isFinishing);

        // The STS request shows the photo went through the upload step before the apply request.
        assertNotNull(server.last(STS));
        StandInServer.Recorded apply = server.last(REFUND);
        assertEquals("o1", apply.params.get("oId"));
        assertEquals("2", apply.params.get("state"));
        assertEquals("2", apply.params.get("content"));
        assertEquals("99", apply.params.get("price"));
        assertEquals("broken glass", apply.params.get("reason"));
        String imgs = apply.params.get("imgs");
        assertNotNull(imgs);
        // imgs is checked only for its suffix; the message argument prints the actual value when
        // the check fails.
        assertTrue(imgs, imgs.endsWith(".jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        assertTrue(refund.isFinishing());
    }

    @Test
    public void sellerShipsWithCourierAndTrackingNumber() throws Exception {
        server.seed(SHIP, "{}");
        MyOrderDetailBaseActivity detail = openDetail(false);
        // The ship button starts SendGoodsActivity, whose intent is taken from the detail's
        // shadow.
        shown(detail).findViewById(R.id.btn_sned_start).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendGoodsActivity.class.getName(), intent.getComponent().getClassName());
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, intent).setup().get();

        // both fields are needed
        ((EditText) send.findViewById(R.id.et_express_name)).setText("SF");
        // With only the courier name filled in, the click shows a toast and sends no ship request.
        send.findViewById(R.id.btn_send_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(send.getString(R.string.courier_company_track_number), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(SHIP));

        ((EditText) send.findViewById(R.id.et_express_number)).setText("SF123");
        send.findViewById(R.id.btn_send_ok).performClick();
        // This screen is awaited by its result code being set, not by finishing.
        waitFor(SHIP, () -> shadowOf(send).getResultCode() == Activity.RESULT_OK);

        assertEquals("o1", server.last(SHIP).params.get("oId"));
        // The courier name is sent as orderType and the tracking number as expressOrder.
        assertEquals("SF", server.last(SHIP).params.get("orderType"));
        assertEquals("SF123", server.last(SHIP).params.get("expressOrder"));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
    }

    @Test
    public void sellerAcceptsTheRefund() throws Exception {
        server.seed(AGREE, "{}");
        MyOrderDetailBaseActivity detail = openDetail(false);
        // The agree button opens a confirm dialog; only its btnOk click sends the AGREE request.
        shown(detail).findViewById(R.id.btn_cancel_order_money_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        // Waits for the success toast, which appears after the response is handled.
        waitFor(AGREE, () -> detail.getString(R.string.cancel_agree_string).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("o1", server.last(AGREE).params.get("oId"));
        assertEquals(detail.getString(R.string.cancel_agree_string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefundTheServerRefusesIsNotShownAsAccepted() throws Exception {
        // nothing seeded for AGREE: the server answers with a failure
        MyOrderDetailBaseActivity detail = openDetail(false);
        shown(detail).findViewById(R.id.btn_cancel_order_money_agree).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        // String.valueOf turns a missing toast into "null", so the check never throws. The wait
        // ends on a toast whose text contains the AGREE path.
        waitFor(AGREE, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(AGREE));

        assertEquals("o1", server.last(AGREE).params.get("oId"));
        // showedToast checks every toast shown so far, not just the latest.
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.cancel_agree_string)));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void sellerRejectsTheRefundWithAReason() throws Exception {
        server.seed(REJECT, "{}");
        MyOrderDetailBaseActivity detail = openDetail(false);
        // The reject button starts NoAgreeCancelActivity, which sends the reason.
        shown(detail).findViewById(R.id.btn_cancel_order_money_no_agree).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoAgreeCancelActivity.class.getName(), intent.getComponent().getClassName());
        NoAgreeCancelActivity reject = Robolectric.buildActivity(NoAgreeCancelActivity.class, intent).setup().get();

        ((EditText) reject.findViewById(R.id.edt_reason_noagree_cancle_order)).setText("not as described");
        reject.findViewById(R.id.btn_noagree_cancel_money).performClick();
        waitFor(REJECT, () -> shadowOf(reject).getResultCode() == Activity.RESULT_OK);

        assertEquals("o1", server.last(REJECT).params.get("oId"));
        // The typed reason is sent as refundReason.
        assertEquals("not as described", server.last(REJECT).params.get("refundReason"));
        assertEquals(Activity.RESULT_OK, shadowOf(reject).getResultCode());
    }
}
