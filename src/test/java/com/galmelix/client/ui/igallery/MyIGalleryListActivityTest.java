/*
 * Drives My frames under Robolectric with IGalleryApplication as the application, against a
 * StandInServer reached through the galmelix.host property. The first test follows the list into a
 * frame's details and then the rename screen, and checks both the title sent and the name the
 * details screen shows. The second seeds an empty list and follows the add picture to the scanner.
 * The third seeds a pending frame and deletes it through its swipe menu. Each screen is built from
 * the intent its predecessor recorded, so the list, details and rename chain runs as it does in
 * the app.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.util.UserInfoUtil;

import com.common.core.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * My frames: the list loads the account's frames from ig-rs/equ/list, a row opens the frame's
 * details, and from there its name is changed (ig-rs/equ/updateEquTitle) and shown back on the
 * details. An account without frames gets the add picture, which opens the scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class MyIGalleryListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        // The account id is saved along with the user, and the list request is expected to carry
        // uId 10001.
        UserInfoUtil.getInstance().saveAccountId("10001");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each round.
     * It neither idles after the loop nor fails on timeout, so callers idle again where they need
     * to.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out, so rows are read only
     * after this 1080 by 1920 pass.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aFrameOfTheListOpensItsDetailsWhereItIsRenamed() throws Exception {
        server.seed("ig-rs/equ/updateEquTitle", "{}");
        MyIGalleryListActivity list = Robolectric.buildActivity(MyIGalleryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIGalleryListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        await(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("10001", server.last("ig-rs/equ/list").param("uId"));
        // The application keeps the loaded frames as its bound list, which holds one frame here.
        assertEquals(1, IGalleryApplication.getInstance().getEquBindList().size());

        layout(rv);
        View row = rv.getChildAt(0);
        assertEquals("客厅画框", ((TextView) row.findViewById(R.id.igallery_owner_desc_tv)).getText().toString());
        // Clicking the row's item layout starts the details screen, and its intent is taken from
        // the list's shadow.
        row.findViewById(R.id.igallery_list_ietem_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MyIGalleryEquDetailsActivity.class.getName(), details.getComponent().getClassName());

        MyIGalleryEquDetailsActivity detailsAct = Robolectric.buildActivity(MyIGalleryEquDetailsActivity.class, details).setup().get();
        detailsAct.findViewById(R.id.igallery_device_name_layout).performClick();
        Intent rename = shadowOf(detailsAct).getNextStartedActivity();
        assertEquals(IGallerySettingEquNameActivity.class.getName(), rename.getComponent().getClassName());

        // The rename screen is built from the intent the details screen recorded, which carries
        // the frame whose macId the request is checked for.
        ActivityController<IGallerySettingEquNameActivity> renameCtl = Robolectric.buildActivity(IGallerySettingEquNameActivity.class, rename).setup();
        IGallerySettingEquNameActivity renameAct = renameCtl.get();
        ((TextView) renameAct.findViewById(R.id.tv_equ_name)).setText("书房画框");
        // The right action-bar button submits the name, and the screen finishes once the update is
        // done.
        renameAct.findViewById(R.id.action_bar_right_btn_text).performClick();
        await(renameAct::isFinishing);
        // await does not idle after its condition holds, so this call runs work posted at
        // finishing, which the check on the details name below relies on.
        ShadowLooper.idleMainLooper();

        StandInServer.Recorded sent = server.last("ig-rs/equ/updateEquTitle");
        assertNotNull(sent);
        assertEquals("AA:BB:CC:00:00:01", sent.param("macId"));
        assertEquals("书房画框", sent.param("title"));
        assertEquals("书房画框", ((TextView) detailsAct.findViewById(R.id.igallery_device_name_tv)).getText().toString());
    }

    @Test
    public void anAccountWithoutFramesIsOfferedTheScanner() throws Exception {
        server.seed("ig-rs/equ/list", "{\"equs\":[]}");
        // Camera permission is granted up front, and the add click is then expected to start
        // ScanActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyIGalleryListActivity list = Robolectric.buildActivity(MyIGalleryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIGalleryListActivity.class)).setup().get();
        View add = list.findViewById(R.id.galleryBg);
        await(() -> add.getVisibility() == View.VISIBLE);
        // With no frames, the add picture is shown and the list's refresh layout is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.refreshLayout).getVisibility());

        add.performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void aPendingFrameKeepsDeleteInItsSwipeMenuAndDeletesFromThere() throws Exception {
        // A frame with type 3 and status 2 is the pending row under test.
        server.seed("ig-rs/equ/list", "{\"equs\":[{\"macId\":\"AA:02\",\"title\":\"书房画框\",\"type\":3,\"status\":2}]}");
        server.seed("ig-rs/equ/deleteSlaveEqu", "{}");
        MyIGalleryListActivity list = Robolectric.buildActivity(MyIGalleryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIGalleryListActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        await(() -> rv.getAdapter().getItemCount() > 0);
        layout(rv);
        View swipe = rv.getChildAt(0).findViewById(R.id.igallery_swipe_layout);
        View delete = swipe.findViewById(R.id.btn_delete);
        // The shut row shows only its frame; 删除 lies to its right until the row is swiped open.
        assertEquals(swipe, delete.getParent());
        // The delete button is a child of the swipe layout and sits at or beyond its right edge,
        // so it has a size but stays out of view until the row is swiped.
        assertTrue(delete.getLeft() >= swipe.getWidth() && delete.getHeight() > 0);

        delete.performClick();
        // Requests are cleared once the dialog is open, so any list request seen after the confirm
        // click is a new one.
        server.clearRequests();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The screen reloads its list once the frame is deleted.
        await(() -> server.last("ig-rs/equ/list") != null);
        assertEquals("AA:02", server.last("ig-rs/equ/deleteSlaveEqu").param("macId"));
        // The delete request carries the frame's macId and type "2".
        assertEquals("2", server.last("ig-rs/equ/deleteSlaveEqu").param("type"));
    }
}
