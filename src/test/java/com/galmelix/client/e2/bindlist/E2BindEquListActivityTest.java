/*
 * Checks the E2 frame switching list against a StandInServer seeded with a signed-in account, a
 * current frame E2-A and three listed frames. setUp saves the user and account id and sets the
 * current frame and the bound-E2 count. Each test then builds E2BindEquListActivity, waits for its
 * list and lays it out by hand so that rows exist. The first test confirms a switch through a real
 * touch on the row and checks the request, the new default mac and the kept bound count. The
 * second cancels the switch, pulls to refresh and checks that the current frame is still the
 * marked row.
 */
package com.galmelix.client.e2.bindlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Switching the default E2 frame: the list shows only the account's E2 frames (ig-rs/equ/list),
 * the current one marked; a tap on another asks to confirm, then
 * /educate-service/equ/updateDefaultE2Equipment makes it the app's E2 frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class E2BindEquListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        EquipmentUserBean current = new EquipmentUserBean();
        current.mac = "E2-A";
        current.title = "儿童房";
        IGalleryApplication.getInstance().setEquipmentUserBean(current);
        IGalleryApplication.getInstance().setBindE2Num(2);
        // Of these three, E1-X is of series E1, so only E2-A and E2-B are expected in the list,
        // with E2-A as the current frame.
        server.seed("ig-rs/equ/list", "{\"equs\":["
                + "{\"macId\":\"E2-A\",\"title\":\"儿童房\",\"type\":1,\"status\":1,\"series\":\"E2\"},"
                + "{\"macId\":\"E1-X\",\"title\":\"客厅\",\"type\":1,\"status\":1,\"series\":\"E1\"},"
                + "{\"macId\":\"E2-B\",\"title\":\"书房\",\"type\":2,\"status\":1,\"series\":\"E2\"}]}");
        server.seed("educate-service/equ/updateDefaultE2Equipment", true);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper so answers and UI updates posted
     * to it run; it returns without failing on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * An exact 1080 by 1920 layout, so the RecyclerView binds its rows and the views get real
     * sizes.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void anotherE2FrameBecomesTheDefaultOnceConfirmed() throws Exception {
        E2BindEquListActivity act = Robolectric.buildActivity(E2BindEquListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), E2BindEquListActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        await(() -> rv.getAdapter().getItemCount() > 0);
        // Three frames are seeded but two are shown, because the E1 frame is left out.
        assertEquals(2, rv.getAdapter().getItemCount());
        // The list is asked for with type 1.
        assertEquals("1", server.last("ig-rs/equ/list").param("type"));

        layout(rv);
        // Rows follow the answer's order: the current frame E2-A first, E2-B second.
        View current = rv.getChildAt(0);
        View other = rv.getChildAt(1);
        assertEquals("书房", ((TextView) other.findViewById(R.id.e2_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.e2_status_desc_tv).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.e2_status_desc_tv).getVisibility());
        // the current row says so in words, the others show their right picture (both 0 px before)
        TextView status = current.findViewById(R.id.e2_status_desc_tv);
        View right = other.findViewById(R.id.e2_right_img);
        assertTrue(status.getText().length() > 0 && status.getWidth() > 0 && status.getHeight() > 0);
        assertTrue(right.getVisibility() == View.VISIBLE && right.getWidth() > 0 && right.getHeight() > 0);

        // the other row is switched to with a finger on its target (a blank 0 px tall strip before)
        View window = act.getWindow().getDecorView();
        layout(window);
        View target = other.findViewById(R.id.igallery_list_item_layout);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The target must have a size and a background and lie fully inside the 1080 by 1920
        // window for a tap at its center to reach it.
        assertTrue(target.getWidth() > 0 && target.getHeight() > 0 && target.getBackground() != null
                && at[0] + target.getWidth() <= 1080 && at[1] + target.getHeight() <= 1920);
        // Center of the target in window coordinates: a target at (0, 300) sized 1080 by 200 gives
        // (540, 400).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling so the confirm dialog is shown before the test looks it up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        layout(rv);
        // The screen finishes once the switch has been answered.
        await(act::isFinishing);

        assertEquals("E2-B", server.last("educate-service/equ/updateDefaultE2Equipment").param("mac"));
        // The app's default mac now names the confirmed frame.
        assertEquals("E2-B", IGalleryApplication.getInstance().getDefaultMacId());
        // The bound count set in setUp, 2, carries over to the new frame's bean.
        assertEquals(2, IGalleryApplication.getInstance().getEquipmentUserBean().bundNum);
    }

    @Test
    public void aCancelledSwitchKeepsTheCurrentFrameCheckedAfterARefresh() throws Exception {
        E2BindEquListActivity act = Robolectric.buildActivity(E2BindEquListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), E2BindEquListActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        await(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        // A plain performClick here, as the first test already covers the real touch.
        rv.getChildAt(1).findViewById(R.id.igallery_list_item_layout).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling must leave E2-A as the current frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();

        // So the wait below sees only the refresh's list request.
        server.clearRequests();
        ((TwinklingRefreshLayout) act.findViewById(R.id.refresh_layout)).startRefresh();
        await(() -> server.last("ig-rs/equ/list") != null);
        // One more idle so the refreshed answer is bound before the rows are checked.
        ShadowLooper.idleMainLooper();
        layout(rv);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.e2_status_desc_tv).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.e2_status_desc_tv).getVisibility());
    }
}
