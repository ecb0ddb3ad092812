/*
 * Tests the delivery-address list and its add/edit form against StandInSession, which owns the
 * local server and signs user 10001 in. setUp seeds a two-address list, with address 7 as the
 * default, plus empty answers for add, delete and set-default. openList waits until the
 * RecyclerView has two children, and row reads those children by index. Each test taps a control
 * and gets through any picker or confirm dialog. It then waits for the matching request with
 * awaitRequest, checks its method and parameters, and finally checks the list's item count or the
 * toast shown.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Delivery addresses: the list from the server, adding one (area from the area picker), editing,
 * deleting after confirmation and making one the default.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeGoodsAddressActivityTest {
    /**
     * Each entry in the list answer carries id, name, tel, addressNm (the shown area), addressId
     * (the area ids) and detail. Its home field is "1" for the default address.
     */
    private static final String LIST = "member-api/address/userId";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        session.server.seed(LIST, "{\"addressList\":[{\"id\":\"7\",\"name\":\"林木\",\"tel\":\"13800000000\","
                + "\"addressNm\":\"浙江 杭州\",\"addressId\":\"33,3301\",\"detail\":\"西湖路1号\",\"home\":\"1\"},"
                + "{\"id\":\"8\",\"name\":\"王芳\",\"tel\":\"13900000000\",\"addressNm\":\"江苏 南京\","
                + "\"addressId\":\"32,3201\",\"detail\":\"中山路2号\",\"home\":\"0\"}]}");
        // The add/edit path, and the delete and set-default paths for address 8, answer an empty
        // object.
        session.server.seed("member-api/address", "{}");
        session.server.seed("member-api/address/8", "{}");
        session.server.seed("member-api/address/default/8", "{}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private TakeGoodsAddressActivity openList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeGoodsAddressActivity.startActivity(host);
        TakeGoodsAddressActivity activity = Robolectric.buildActivity(TakeGoodsAddressActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.tg_mallhomepage_recycler_view);
        // The await result is ignored here; the tests read the child rows directly afterwards.
        StandInSession.await(() -> list.getChildCount() == 2);
        return activity;
    }

    private static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.tg_mallhomepage_recycler_view);
        // getChildAt indexes laid-out child views, not adapter positions; with the two seeded
        // addresses both on screen from the top, child i is address i.
        return list.getChildAt(i);
    }

    @Test
    public void anAddressIsAddedWithTheAreaPickedAndTheListReloads() {
        TakeGoodsAddressActivity list = openList();
        list.findViewById(R.id.btn_new_address).performClick();
        // The list opens the form for a result; the same Intent is passed back later to
        // receiveResult so the list treats it as the form's reply.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        AddOrEcitAddressActivity form = Robolectric.buildActivity(AddOrEcitAddressActivity.class, open).setup().get();

        ((EditText) form.findViewById(R.id.et_take_goods_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13700000000");
        form.findViewById(R.id.tv_address_select).performClick();
        Intent picked = new Intent().putExtra("regionStr", "北京 朝阳").putExtra("regionId", "11,1105");
        // Answers the area picker's request with regionStr as the shown text and regionId as the
        // ids later sent as region.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((EditText) form.findViewById(R.id.et_address_info)).setText("建国路3号");
        form.findViewById(R.id.btn_new_address).performClick();

        // A new address is expected as a POST to member-api/address.
        StandInServer.Recorded sent = session.awaitRequest("member-api/address");
        StandInSession.await(form::isFinishing);
        assertEquals("POST", sent.method);
        assertEquals("张三", sent.param("consignee"));
        assertEquals("13700000000", sent.param("phone"));
        assertEquals("11,1105", sent.param("region"));
        assertEquals("建国路3号", sent.param("detail"));
        // uId comes from the signed-in session, not from any form field.
        assertEquals("10001", sent.param("uId"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        session.server.clearRequests();
        session.server.seed(LIST, "{\"addressList\":[{\"id\":\"9\",\"name\":\"张三\",\"tel\":\"13700000000\","
                + "\"addressNm\":\"北京 朝阳\",\"addressId\":\"11,1105\",\"detail\":\"建国路3号\",\"home\":\"1\"}]}");
        // Requests are cleared and the list reseeded with one address. The form's OK result is
        // then delivered to the list, which must fetch the list again and show one item.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        assertNotNull(session.awaitRequest(LIST));
        RecyclerView rows = list.findViewById(R.id.tg_mallhomepage_recycler_view);
        assertTrue(StandInSession.await(() -> rows.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aFormWithoutAnAreaIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened straight from a host with request code 1, and the area picker is never used.
        AddOrEcitAddressActivity.startActivityForResult(host, "", 1);
        AddOrEcitAddressActivity form = Robolectric.buildActivity(AddOrEcitAddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.et_take_goods_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13700000000");
        ((EditText) form.findViewById(R.id.et_address_info)).setText("建国路3号");

        form.findViewById(R.id.btn_new_address).performClick();

        // Refused before sending: the area toast is shown and nothing reaches member-api/address.
        assertEquals(form.getString(R.string.set_address_area_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(session.server.last("member-api/address"));
    }

    @Test
    public void anEditedAddressIsSavedUnderItsIdKeepingItsArea() {
        TakeGoodsAddressActivity list = openList();
        // Editing the first row (address 7) must prefill the form from that row, as the name check
        // shows.
        row(list, 0).findViewById(R.id.layout_edit_address).performClick();
        AddOrEcitAddressActivity form = Robolectric.buildActivity(AddOrEcitAddressActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("林木", ((EditText) form.findViewById(R.id.et_take_goods_name)).getText().toString());

        ((EditText) form.findViewById(R.id.et_address_info)).setText("西湖路9号");
        form.findViewById(R.id.btn_new_address).performClick();

        StandInServer.Recorded sent = session.awaitRequest("member-api/address");
        assertTrue(StandInSession.await(form::isFinishing));
        // An edit goes as PUT to the same path. It carries the row's id as addressId and keeps
        // region "33,3301", because no area was picked again.
        assertEquals("PUT", sent.method);
        assertEquals("7", sent.param("addressId"));
        assertEquals("33,3301", sent.param("region"));
        assertEquals("西湖路9号", sent.param("detail"));
    }

    @Test
    public void anAddressIsDeletedAfterConfirmationAndLeavesTheList() {
        TakeGoodsAddressActivity list = openList();
        // Deleting row 1 (address 8) only opens a confirm dialog; no request is sent until btnOk
        // is tapped.
        row(list, 1).findViewById(R.id.layout_delate_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(session.server.last("member-api/address/8"));

        dialog.findViewById(R.id.btnOk).performClick();

        StandInServer.Recorded sent = session.awaitRequest("member-api/address/8");
        assertEquals("DELETE", sent.method);
        RecyclerView rows = list.findViewById(R.id.tg_mallhomepage_recycler_view);
        assertTrue(StandInSession.await(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals(list.getString(R.string.del_address_success_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAddressBecomesTheDefault() {
        TakeGoodsAddressActivity list = openList();
        row(list, 0).findViewById(R.id.layout_rbtn_default_address).performClick();
        // Tapping the row that is already the default (home "1") must send nothing.
        assertNull(session.server.last("member-api/address/default/7"));

        row(list, 1).findViewById(R.id.layout_rbtn_default_address).performClick();

        StandInServer.Recorded sent = session.awaitRequest("member-api/address/default/8");
        assertEquals("PUT", sent.method);
        // The toast appears asynchronously, so it is awaited before its text is compared.
        StandInSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.modify_default_address_success_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoAddressesDeletedBeforeTheFirstAnswerBothLeaveTheList() throws InterruptedException {
        // Only this test deletes address 7, so only here is its delete path given an answer.
        session.server.seed("member-api/address/7", "{}");
        TakeGoodsAddressActivity list = openList();
        row(list, 0).findViewById(R.id.layout_delate_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // the first answer is in by the time the second deletion is confirmed, not yet shown
        for (int i = 0; i < 500 && session.server.last("member-api/address/7") == null; i++) {
            // These waits sleep without idling the main looper: the first polls up to 500 times 20
            // ms for the delete of 7. The extra 500 ms below lets its answer arrive while the list
            // update stays queued.
            Thread.sleep(20);
        }
        Thread.sleep(500);

        row(list, 1).findViewById(R.id.layout_delate_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        assertEquals("DELETE", session.awaitRequest("member-api/address/8").method);
        RecyclerView rows = list.findViewById(R.id.tg_mallhomepage_recycler_view);
        // Both removals must take effect even though their answers overlapped, leaving zero items.
        assertTrue(StandInSession.await(() -> rows.getAdapter().getItemCount() == 0));
    }
}
