/*
 * Opens the CMS main screen, switches to its third tab and exercises the device-group page through
 * its data binding. setUp seeds two groups: default group 1 with no devices, and group 7 named 大厅
 * with one device. It also seeds a single device with id 31 and success replies for add, rename,
 * delete and move, and keeps the main screen, the page and its binding in fields. Tests work
 * through CmsTestSupport: confirmDialog answers name prompts, operate taps the operation bar, item
 * lays out and fetches list rows, and next starts each screen the app asked for. Each test then
 * checks the recorded request body or parameters.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.binding;
import static com.galmelix.client.cms.CmsTestSupport.confirmDialog;
import static com.galmelix.client.cms.CmsTestSupport.dialog;
import static com.galmelix.client.cms.CmsTestSupport.item;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static com.galmelix.client.cms.CmsTestSupport.operate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListAct;
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListForMoveAct;
import com.galmelix.client.cms.ui.custom.CmsBottomOperator;
import com.galmelix.client.databinding.ActivityCmsDeviceBinding;
import com.galmelix.client.databinding.FragmentCmsDeviceBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.StandInServer;

/**
 * The device-group page of the CMS: the groups loaded fill the page, create a group, rename or
 * delete a chosen group, search groups by name, and move a device of a group into another group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsGroupListFragTest {
    private StandInServer server;
    private CmsMainAct main;
    private CmsGroupListFrag page;
    private FragmentCmsDeviceBinding view;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // The default group 1 comes first, so group 7 (大厅) sits at position 1, the row the tests
        // choose.
        server.seedCms("device/group/appList",
                "[{\"groupId\":1,\"groupName\":\"默认分组\",\"num\":0,\"defaultGroup\":true},{\"groupId\":7,\"groupName\":\"大厅\",\"num\":1}]");
        // One device with id 31; the move test expects it as deviceIds.
        server.seedCms("device/group/appGroupDetail", "[{\"deviceId\":31,\"name\":\"大厅一号\",\"mac\":\"AA\"}]");
        // These replies only need to be successes; the tests check what was sent.
        server.seedCms("device/group/app/add", 9);
        server.seedCms("device/group/updateGroupName", true);
        server.seedCms("device/group/deleteGroupList", true);
        server.seedCms("device/group/moveDevice", "\"ok\"");

        main = CmsTestSupport.openMain();
        // Tab 2 is the device-group page; the idle runs the fragment switch.
        main.tabContainer.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // page returns null when the fragment is not among the main screen's fragments, and
        // requireView would then fail.
        page = CmsTestSupport.page(main, CmsGroupListFrag.class);
        // binding finds main_container in the fragment's view and returns the binding attached to
        // it.
        view = binding(page.requireView());
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** Enters choose mode and chooses the group "大厅". */
    private void chooseSecondGroup() throws Exception {
        // This first call only waits until row 1 is laid out, so choose mode has rows to choose
        // from.
        item(view.listContainer, 1);
        // The operator button turns on choose mode; the tap that follows then chooses row 1
        // without opening it.
        view.btnOperatorGroup.performClick();
        ShadowLooper.idleMainLooper();
        item(view.listContainer, 1).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLoadedGroupsFillThePageWithoutTheFailureText() throws Exception {
        android.view.View decor = main.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView rows = view.listContainer.findViewById(R.id.recyclerview);
        // The layout is redone on every poll because rows appear only after measuring; two rows
        // mean both groups arrived.
        await(() -> {
            decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return rows.getChildCount() == 2;
        });

        assertEquals(2, rows.getChildCount());
        // The list fills more than half of its container, and the empty text is not shown beside
        // it.
        assertTrue(rows.getHeight() > view.listContainer.getHeight() / 2);
        assertFalse(view.listContainer.findViewById(R.id.empty_tv).isShown());
    }

    @Test
    public void createsAGroup() throws Exception {
        view.btnAddGroup.performClick();
        // Types 前台 into et_name and taps confirm.
        confirmDialog("前台", R.id.et_name);

        // The dialog closes only after the add reply, so the test waits for both.
        await(() -> server.last("/api/device/group/app/add") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("前台", ((Map<?, ?>) server.last("/api/device/group/app/add").json).get("groupName"));
    }

    @Test
    public void aGroupWithoutANameIsRefused() throws Exception {
        view.btnAddGroup.performClick();
        // An empty name must show the toast and send nothing.
        confirmDialog("", R.id.et_name);

        assertEquals(main.getString(R.string.cms_error_empty_rename_group_name), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/device/group/app/add"));
    }

    @Test
    public void renamesTheChosenGroup() throws Exception {
        chooseSecondGroup();
        // Operation cells are found by their tag, so the enum value itself selects the rename
        // cell.
        operate(view.optLayout, CmsBottomOperator.RENAME);
        confirmDialog("大堂", R.id.et_name);

        await(() -> server.last("/api/device/group/updateGroupName") != null && !ShadowDialog.getLatestDialog().isShowing());
        StandInServer.Recorded req = server.last("/api/device/group/updateGroupName");
        // Rename sends groupId and groupName as parameters, not as a JSON body; 7 is group 大厅.
        assertEquals("7", req.param("groupId"));
        assertEquals("大堂", req.param("groupName"));
    }

    @Test
    public void deletesTheChosenGroup() throws Exception {
        chooseSecondGroup();
        operate(view.optLayout, CmsBottomOperator.DELETE);
        // The delete confirmation has no text field, so null text and id 0 skip typing.
        confirmDialog(null, 0);

        await(() -> server.last("/api/device/group/deleteGroupList") != null && !ShadowDialog.getLatestDialog().isShowing());
        // Delete sends a JSON body, where groupId is the string 7.
        assertEquals("7", ((Map<?, ?>) server.last("/api/device/group/deleteGroupList").json).get("groupId"));
    }

    @Test
    public void searchesGroupsByName() throws Exception {
        // Tapping the search box opens a separate search screen instead of typing in place.
        view.etSearch.performClick();
        CmsSearchGroupListAct search = next(main, CmsSearchGroupListAct.class);
        android.widget.EditText box = search.findViewById(R.id.top_layout).findViewById(R.id.et_search);
        box.setText("大");
        // The keyboard's search action runs the search, which sends name set to 大.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);

        await(() -> server.last("/api/device/group/appList") != null
                && "大".equals(server.last("/api/device/group/appList").param("name")));
        // Row 1 of the results must be 大厅, since opening it has to pass that group as the BO
        // extra.
        item(search.findViewById(R.id.list_container), 1).performClick();
        CmsDeviceListAct devices = next(search, CmsDeviceListAct.class);
        assertEquals("大厅", ((com.galmelix.client.cms.bean.vo.DeviceGroup) devices.getIntent().getSerializableExtra("BO")).getGroupName());
    }

    @Test
    public void movesADeviceIntoAnotherGroup() throws Exception {
        // Opens the device list of group 大厅.
        item(view.listContainer, 1).performClick();
        CmsDeviceListAct devices = next(main, CmsDeviceListAct.class);
        ActivityCmsDeviceBinding list = binding(devices.findViewById(R.id.main_container));
        // Tapping device row 0 shows a dialog that carries an operation bar.
        item(list.listContainer, 0).performClick();
        operate(dialog().findViewById(R.id.opt_layout), CmsBottomOperator.MOVE);

        // The move screen asks for groups with groupId 7, the group the device comes from.
        CmsGroupListForMoveDeviceAct groups = next(devices, CmsGroupListForMoveDeviceAct.class);
        await(() -> server.last("/api/device/group/appList") != null
                && "7".equals(server.last("/api/device/group/appList").param("groupId")));
        // Row 0 is the default group 1, which becomes the target, as groupMoveId 1 below confirms.
        item(groups.findViewById(R.id.list_container), 0).performClick();
        CmsDeviceListForMoveAct target = next(groups, CmsDeviceListForMoveAct.class);
        // The move button shows once the devices load, and its label gains the count afterwards,
        // so each is awaited in turn.
        await(() -> target.findViewById(R.id.btn_move).getVisibility() == android.view.View.VISIBLE);
        android.widget.TextView move = target.findViewById(R.id.btn_move);
        await(() -> move.getText().length() > 0);
        // The label ends in the chosen count, 1 for device 31.
        assertEquals("移动(1)", move.getText().toString());
        target.findViewById(R.id.btn_move).performClick();

        await(() -> server.last("/api/device/group/moveDevice") != null && target.isFinishing());
        Map<?, ?> body = (Map<?, ?>) server.last("/api/device/group/moveDevice").json;
        assertNotNull(body);
        // deviceIds is sent as a string and groupMoveId as a number.
        assertEquals("31", body.get("deviceIds"));
        assertEquals(1, ((Number) body.get("groupMoveId")).intValue());
    }

    @Test
    public void aPullOnTheMoveSearchRepeatsTheSearch() throws Exception {
        item(view.listContainer, 1).performClick();
        CmsDeviceListAct devices = next(main, CmsDeviceListAct.class);
        ActivityCmsDeviceBinding list = binding(devices.findViewById(R.id.main_container));
        item(list.listContainer, 0).performClick();
        operate(dialog().findViewById(R.id.opt_layout), CmsBottomOperator.MOVE);
        CmsGroupListForMoveDeviceAct groups = next(devices, CmsGroupListForMoveDeviceAct.class);
        // The search box on the move screen opens a second instance of the same activity for
        // searching.
        groups.findViewById(R.id.main_container).findViewById(R.id.et_search).performClick();
        CmsGroupListForMoveDeviceAct search = next(groups, CmsGroupListForMoveDeviceAct.class);
        android.widget.EditText box = search.findViewById(R.id.top_layout).findViewById(R.id.et_search);
        box.setText("大");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> server.last("/api/device/group/appList") != null
                && "大".equals(server.last("/api/device/group/appList").param("name")));

        // Clearing the record means the next request seen is the one the pull started.
        server.clearRequests();
        // startRefresh acts as a pull on the list; it must repeat the search with the same name,
        // not ask for the whole list.
        search.getListView().startRefresh();
        await(() -> server.last("/api/device/group/appList") != null);
        assertEquals("大", server.last("/api/device/group/appList").param("name"));
    }
}
