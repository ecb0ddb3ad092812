/*
 * Drives the CMS programs tab through Robolectric against a seeded server: each test ticks rows in
 * the two-program list, fires a bottom-bar operation, and checks the request the server recorded
 * or the dialog shown. setUp seeds every endpoint the tests call, opens the main screen, switches
 * to the programs tab and waits for both rows, so each test starts from a loaded list. choose must
 * run before any operation, since the bottom operator acts on the current selection. Requests are
 * read back with server.last, which yields the latest call to a path, or null when none was made.
 */
package com.galmelix.client.cms.ui.activity.program;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.binding;
import static com.galmelix.client.cms.CmsTestSupport.confirmDialog;
import static com.galmelix.client.cms.CmsTestSupport.item;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static com.galmelix.client.cms.CmsTestSupport.operate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.cms.ui.activity.publish.CmsGroupListForPublishAct;
import com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct;
import com.galmelix.client.cms.ui.custom.CmsBottomOperator;
import com.galmelix.client.databinding.FragmentCmsProgramBinding;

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
 * The programs page of the CMS (program/pageList): choose programs to rename one, delete several,
 * or make a plan of them and publish it to a device group (plan/list/add).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsProgramListFragTest {
    private StandInServer server;
    private CmsMainAct main;
    private FragmentCmsProgramBinding view;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // Program 5 carries resolution and duration and program 6 only the minimum; their order
        // fixes the rows, so row 0 is id 5 and row 1 is id 6.
        server.seedCms("program/pageList", "{\"pageCount\":1,\"totalCount\":2,\"list\":["
                + "{\"id\":5,\"name\":\"春季展\",\"programStatus\":0,\"resolutionWidth\":1920,\"resolutionHeight\":1080,\"totalTime\":\"00:00:30\"},"
                + "{\"id\":6,\"name\":\"夏季展\",\"programStatus\":0}]}");
        // Each changing endpoint answers true so the screen takes its success path.
        server.seedCms("program/update", true);
        server.seedCms("program/batchDelete", true);
        server.seedCms("plan/list/checkName", true);
        server.seedCms("plan/list/add", true);
        // A single group, id 7, so the first group row in the publish flow is the one the plan
        // targets.
        server.seedCms("device/group/appList", "[{\"groupId\":7,\"groupName\":\"大厅\",\"num\":2}]");

        main = CmsTestSupport.openMain();
        // Child 1 of the tab bar is the programs tab; idling runs the page switch so its view
        // exists before it is bound.
        main.tabContainer.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        view = binding(CmsTestSupport.page(main, CmsProgramListFrag.class).requireView());
        // the first page is shown before a test starts, so a later refresh's answer cannot be overtaken by it
        await(() -> CmsTestSupport.list(view.listContainer).getAdapter() != null
                && CmsTestSupport.list(view.listContainer).getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /**
     * Enters selection mode and ticks the given rows in order, idling after each tick so the
     * selection is updated before the next click. At least one position is needed, as positions[0]
     * is read before selection mode is entered.
     */
    private void choose(int... positions) throws Exception {
        item(view.listContainer, positions[0]);
        view.btnSelect.performClick();
        ShadowLooper.idleMainLooper();
        for (int p : positions) {
            item(view.listContainer, p).findViewById(R.id.icon_select_container).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void renamesAProgram() throws Exception {
        // Row 0 is program 5, so the update must carry id 5 along with the typed name.
        choose(0);
        operate(view.optLayout, CmsBottomOperator.RENAME);
        confirmDialog("春日展", R.id.et_name);

        // Waiting for the dialog to close as well as for the request means the answer has been
        // handled, not just sent.
        await(() -> server.last("/api/program/update") != null && !ShadowDialog.getLatestDialog().isShowing());
        Map<?, ?> body = (Map<?, ?>) server.last("/api/program/update").json;
        assertEquals("春日展", body.get("name"));
        assertEquals(5, ((Number) body.get("id")).intValue());
    }

    @Test
    public void anEmptyProgramNameIsRefused() throws Exception {
        choose(0);
        operate(view.optLayout, CmsBottomOperator.RENAME);
        // An empty name must stop in the dialog: a toast names the error and no update request is
        // recorded.
        confirmDialog("", R.id.et_name);

        assertEquals(main.getString(R.string.cms_error_empty_rename_program_name), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/program/update"));
    }

    @Test
    public void deletesTheChosenPrograms() throws Exception {
        // Both rows are chosen; the delete request joins their ids in row order with a comma, so 5
        // and 6 give 5,6.
        choose(0, 1);
        operate(view.optLayout, CmsBottomOperator.DELETE);
        // No name is typed in the delete confirmation, so neither text nor a field id is passed.
        confirmDialog(null, 0);

        await(() -> server.last("/api/program/batchDelete") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("5,6", server.last("/api/program/batchDelete").param("ids"));
    }

    @Test
    public void aProgramInUseIsNotDeleted() throws Exception {
        // Replaces the list with a single program flagged isUsed before reloading the page.
        server.seedCms("program/pageList", "{\"pageCount\":1,\"totalCount\":1,\"list\":[{\"id\":5,\"name\":\"春季展\",\"isUsed\":true}]}");
        main.tabContainer.getChildAt(1).performClick();
        // Clicking the current tab again and calling refreshPage reload the page from the reseeded
        // list.
        CmsTestSupport.page(main, CmsProgramListFrag.class).refreshPage();
        // the pull-to-refresh starts its load when its animation ends: let the paused clock run past it
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Waiting for exactly one row shows the new list has replaced the two-row one.
        await(() -> CmsTestSupport.list(view.listContainer).getAdapter() != null
                && CmsTestSupport.list(view.listContainer).getAdapter().getItemCount() == 1);
        choose(0);
        operate(view.optLayout, CmsBottomOperator.DELETE);

        // Deleting a program in use shows a notice in the dialog instead of asking the server.
        assertEquals("节目删除后会影响正在发布的计划，暂不可删除",
                ((android.widget.TextView) CmsTestSupport.dialog().findViewById(R.id.tv_notice)).getText().toString());
        assertNull(server.last("/api/program/batchDelete"));
    }

    @Test
    public void publishesAPlanOfTheChosenProgramToAGroup() throws Exception {
        choose(0);
        operate(view.optLayout, CmsBottomOperator.PUBLISH);
        CmsPlanCreateAct plan = next(main, CmsPlanCreateAct.class);
        ShadowLooper.idleMainLooper();
        // The plan screen opens with the chosen program's name filled in as the plan name.
        assertEquals("春季展", ((EditText) plan.findViewById(R.id.tv_option_ed_value)).getText().toString());

        // Publishing first checks the plan name with the server and only then opens the group
        // list.
        plan.findViewById(R.id.btn_publish).performClick();
        await(() -> server.last("/api/plan/list/checkName") != null);
        assertEquals("春季展", server.last("/api/plan/list/checkName").param("name"));
        await(() -> org.robolectric.Shadows.shadowOf(plan).peekNextStartedActivity() != null);
        CmsGroupListForPublishAct groups = next(plan, CmsGroupListForPublishAct.class);
        // Ticks the first group, id 7, instead of opening it.
        item(groups.findViewById(R.id.list_container), 0).findViewById(R.id.iv_multi_choose_small).performClick();
        ShadowLooper.idleMainLooper();
        groups.findViewById(R.id.btn_choose_group).performClick();

        // The group screen finishes once the plan is added; ids travel as strings, so program 5
        // and group 7 arrive as the texts 5 and 7.
        await(() -> server.last("/api/plan/list/add") != null && groups.isFinishing());
        Map<?, ?> body = (Map<?, ?>) server.last("/api/plan/list/add").json;
        assertEquals("春季展", body.get("name"));
        assertEquals("5", body.get("programIds"));
        assertEquals("7", body.get("deviceGroupIds"));
    }

    @Test
    public void thePlansPublishStandsBelowItsList() throws Exception {
        choose(0);
        operate(view.optLayout, CmsBottomOperator.PUBLISH);
        CmsPlanCreateAct plan = next(main, CmsPlanCreateAct.class);
        ShadowLooper.idleMainLooper();
        android.view.View list = plan.findViewById(R.id.recyclerview);
        android.view.View publish = plan.findViewById(R.id.btn_publish);
        int[] l = new int[2];
        int[] p = new int[2];
        list.getLocationInWindow(l);
        publish.getLocationInWindow(p);
        // The button's top must be at or below the list's bottom in window coordinates: a list at
        // 200 that is 600 high puts the button at 800 or lower.
        assertTrue(p[1] + " under " + l[1], p[1] >= l[1] + list.getHeight());
    }

    @Test
    public void allProgramsChosenForAPlanAreAddedToIt() throws Exception {
        choose(0);
        operate(view.optLayout, CmsBottomOperator.PUBLISH);
        CmsPlanCreateAct plan = next(main, CmsPlanCreateAct.class);
        ShadowLooper.idleMainLooper();
        RecyclerView cells = plan.findViewById(R.id.recyclerview);
        // One chosen program plus the adding cell makes two.
        assertEquals(2, cells.getAdapter().getItemCount());
        // The last cell adds programs: all of them are chosen there.
        item(cells, 1).performClick();
        // Peeking leaves the started intent queued for next to open, and it is kept to deliver the
        // picker's result to later.
        Intent pick = shadowOf(plan).peekNextStartedActivity();
        CmsProgramListAct programs = next(plan, CmsProgramListAct.class);
        item(programs.findViewById(android.R.id.content), 1);
        ShadowLooper.idleMainLooper();
        programs.findViewById(R.id.action_bar_right_btn_text).performClick();
        ShadowLooper.idleMainLooper();
        programs.findViewById(R.id.btn_choose_group).performClick();
        ShadowLooper.idleMainLooper();
        // The program picker finishes itself once the choice is confirmed.
        assertTrue(programs.isFinishing());

        // Robolectric does not pass a finished activity's result back by itself, so the plan
        // receives it against the intent it started.
        shadowOf(plan).receiveResult(pick, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        // Both programs and the adding cell.
        assertEquals(3, cells.getAdapter().getItemCount());
    }
}
