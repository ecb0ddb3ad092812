/*
 * Drives the device list of one group through Robolectric against a StandInServer that is seeded
 * per test, and checks the requests each UI action sends. setUp seeds the group detail with one
 * device (id 31) plus answers for rename and remote commands, so every test starts from that
 * single row, and tearDown stops the server. Tests open the list through open or openOperations
 * and act through the CmsTestSupport helpers. They then poll with await until the expected request
 * is recorded and the dialog has closed, and only then read its parameters or JSON body. The
 * screenshot tests also script the socket and find the failure dialog with socketNotice and
 * hasText.
 */
package com.galmelix.client.cms.ui.activity.device.deviceList;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.confirmDialog;
import static com.galmelix.client.cms.CmsTestSupport.dialog;
import static com.galmelix.client.cms.CmsTestSupport.item;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static com.galmelix.client.cms.CmsTestSupport.operate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.bean.vo.DeviceGroup;
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceListForScreenShotAct;
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceScreenShotAct;
import com.galmelix.client.cms.ui.custom.CmsBottomOperator;
import com.galmelix.client.cms.utils.CommonExtend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import stubs.server.StandInServer;

/**
 * The devices of a group: a tap opens the device's operations; rename (device/list/edit/name),
 * delete (a SA_DEVICE_DELETE remote command) and the screenshot page; devices of another group
 * are added to this one (device/group/moveDevice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsDeviceListActTest {
    /**
     * Started fresh for each test and stopped in tearDown; every assertion reads the requests it
     * recorded.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // The single device, id 31, is the row 0 every test clicks and the deviceId that the
        // rename, delete and move checks expect.
        server.seedCms("device/group/appGroupDetail",
                "[{\"deviceId\":31,\"name\":\"大厅一号\",\"mac\":\"AA\",\"onlineStatus\":\"ONLINE\"}]");
        // Answers for rename and delete are seeded here, so those actions complete without each
        // test seeding them.
        server.seedCms("device/list/edit/name", true);
        server.seedCms("device/list/remoteCommand", "\"删除成功\"");
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The device list of group 7, started as the group page starts it, with the first device's operations open. */
    private CmsDeviceListAct openOperations() throws Exception {
        CmsDeviceListAct act = open();
        // Clicking row 0 opens the operation dialog, which the tests then reach through dialog().
        item(act.findViewById(R.id.list_container), 0).performClick();
        return act;
    }

    private CmsDeviceListAct open() {
        // The group travels in the intent under key BO, with AS_SEARCH false; groupId 7 is what
        // the move request must carry as groupMoveId.
        DeviceGroup group = new DeviceGroup();
        group.setGroupId(7);
        group.setGroupName("大厅");
        // setup().visible() runs the activity through resume and attaches its window, so clicks
        // and dialogs act as they would on screen.
        CmsDeviceListAct act = Robolectric.buildActivity(CmsDeviceListAct.class,
                CommonExtend.INSTANCE.createIntent(RuntimeEnvironment.getApplication(), CmsDeviceListAct.class,
                        new Pair[]{new Pair<>("BO", group), new Pair<>("AS_SEARCH", false)}))
                .setup().visible().get();
        return act;
    }

    @Test
    public void renamesADevice() throws Exception {
        openOperations();
        // Choosing RENAME from the operations bar opens a name dialog, and confirmDialog types the
        // new name into et_name and confirms it.
        operate(dialog().findViewById(R.id.opt_layout), CmsBottomOperator.RENAME);
        confirmDialog("大厅主屏", R.id.et_name);

        // Waiting for the dialog to close as well keeps the check from passing before the response
        // has been handled.
        await(() -> server.last("/api/device/list/edit/name") != null && !ShadowDialog.getLatestDialog().isShowing());
        StandInServer.Recorded req = server.last("/api/device/list/edit/name");
        assertEquals("大厅主屏", req.param("name"));
        // Both values are sent as request parameters, so the id is compared as the string "31".
        assertEquals("31", req.param("deviceId"));
    }

    @Test
    public void deletesADevice() throws Exception {
        openOperations();
        operate(dialog().findViewById(R.id.opt_layout), CmsBottomOperator.DELETE);
        // No text and view id 0: the delete confirmation has nothing to fill in, only a button to
        // confirm.
        confirmDialog(null, 0);

        await(() -> server.last("/api/device/list/remoteCommand") != null && !ShadowDialog.getLatestDialog().isShowing());
        // Delete is sent as a JSON body, with the device ids as a numeric list rather than a
        // parameter.
        Map<?, ?> body = (Map<?, ?>) server.last("/api/device/list/remoteCommand").json;
        assertEquals("SA_DEVICE_DELETE", body.get("command"));
        assertEquals(31, ((Number) ((List<?>) body.get("deviceIds")).get(0)).intValue());
    }

    @Test
    public void addsADeviceOfAnotherGroupToThisGroup() throws Exception {
        // Only this test needs the group list and move answers; the seeded list holds one default
        // group, so row 0 is that group.
        server.seedCms("device/group/appList", "[{\"groupId\":1,\"groupName\":\"默认分组\",\"num\":1,\"defaultGroup\":true}]");
        server.seedCms("device/group/moveDevice", "\"ok\"");
        CmsDeviceListAct act = open();
        // The add button leads to the group picker and then to the devices of the chosen group;
        // clicking one of those devices sends the move.
        act.findViewById(R.id.btn_add_device).performClick();

        com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListForMultiAddDeviceAct groups =
                next(act, com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListForMultiAddDeviceAct.class);
        item(groups.findViewById(R.id.list_container), 0).performClick();
        CmsDeviceListForAddToGroupAct others = next(groups, CmsDeviceListForAddToGroupAct.class);
        item(others.findViewById(R.id.list_container), 0).performClick();

        await(() -> server.last("/api/device/group/moveDevice") != null && !ShadowDialog.getLatestDialog().isShowing());
        Map<?, ?> body = (Map<?, ?>) server.last("/api/device/group/moveDevice").json;
        // In the move body deviceIds is a string, while groupMoveId is a number: the id of the
        // group this list shows, 7.
        assertEquals("31", body.get("deviceIds"));
        assertEquals(7, ((Number) body.get("groupMoveId")).intValue());
    }

    /** The screenshot page of the first device, as the device's operations open it. */
    private CmsDeviceListForScreenShotAct openScreenshots() throws Exception {
        CmsDeviceListAct act = openOperations();
        // The SCREEN_SHOT operation opens CmsDeviceScreenShotAct, and its btn_screen_shot opens
        // the list that receives the screenshots.
        operate(dialog().findViewById(R.id.opt_layout), CmsBottomOperator.SCREEN_SHOT);
        CmsDeviceScreenShotAct shot = next(act, CmsDeviceScreenShotAct.class);
        shot.findViewById(R.id.btn_screen_shot).performClick();
        return next(shot, CmsDeviceListForScreenShotAct.class);
    }

    @Test
    public void screenshotsArriveOverTheSocketAndOpenFullSize() throws Exception {
        // The socket script answers the screenshot request: after connecting it sends a LOADING
        // status, then COMPLETE with a URL built on the server's base address, which the full-size
        // intent must later carry.
        server.seedSocket("api/screenshot/on/20001", "connected",
                "{\"status\":\"LOADING\",\"res\":[{\"deviceId\":31,\"name\":\"大厅一号\",\"status\":\"LOADING\"}]}",
                "{\"status\":\"COMPLETE\",\"res\":[{\"deviceId\":31,\"name\":\"大厅一号\",\"status\":\"SUCCESS\",\"url\":\"${base}shots/31.png\"}]}");
        CmsDeviceListForScreenShotAct shots = openScreenshots();

        // Waits for the view model's loadComplete flag before reading the request and the row.
        await(() -> shots.getViewModel().getLoadComplete());
        Map<?, ?> asked = (Map<?, ?>) server.last("/api/screenshot/on/20001").json;
        assertEquals(31, ((Number) ((List<?>) asked.get("deviceIds")).get(0)).intValue());
        android.view.View row = item(shots.findViewById(R.id.list_container), 0);
        assertTrue(row.toString(), hasText(row, "大厅一号"));
        // No failure notice may show while the socket works.
        assertEquals(null, socketNotice());

        row.performClick();
        // The row click starts the full-size viewer; its urls extra must hold the COMPLETE
        // message's URL with ${base} replaced by the server's base URL.
        android.content.Intent full = org.robolectric.Shadows.shadowOf(shots).getNextStartedActivity();
        assertEquals(server.baseUrl() + "shots/31.png", full.getStringArrayListExtra("urls").get(0));
    }

    @Test
    public void aRefusedScreenshotSocketShowsTheNoticeAndClosesThePage() throws Exception {
        // No socket script is seeded here, so the test expects the connection to fail and the
        // notice to show.
        CmsDeviceListForScreenShotAct shots = openScreenshots();

        await(() -> socketNotice() != null);
        // Confirming the notice must finish the screenshot page.
        socketNotice().findViewById(R.id.tv_confirm).performClick();
        assertTrue(shots.isFinishing());
    }

    /** The showing dialog that tells of a failed screenshot connection, or null. */
    private static android.app.Dialog socketNotice() {
        // Only the latest dialog is checked, so a notice covered by a newer dialog reads as null.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The notice is recognised by its exact text anywhere in the dialog's view tree.
        return d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), "连接异常，请稍后重试") ? d : null;
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the string exactly;
     * contentEquals compares against any CharSequence, including styled text.
     */
    private static boolean hasText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
