/*
 * Opens the plan audit detail page under Robolectric with a plan in a chosen publish status, lets
 * it fetch the plan's detail from a local server and preview it in a WebView, then checks which
 * actions it offers and what they send. open() seeds the detail reply, starts the page with a
 * minimal Plan, waits for the preview URL and fires the page-finished callback by hand. setUp
 * grants the audit permission and seeds the pass, reject and delete replies; each test clicks a
 * button, confirms any dialog and awaits the recorded request before asserting on its method and
 * parameters.
 */
package com.galmelix.client.cms.ui.activity.plan;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.confirmDialog;
import static com.galmelix.client.cms.CmsTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.bean.vo.AuditPublishStatus;
import com.galmelix.client.cms.bean.vo.Plan;
import com.galmelix.client.cms.bean.vo.UserPermission;
import com.galmelix.client.cms.utils.CommonExtend;
import com.galmelix.client.dao.LocalDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kotlin.Pair;
import stubs.server.StandInServer;

/**
 * Auditing a plan from the CMS home: its detail is fetched (plan/list/detailByType) and previewed;
 * an auditor passes or rejects a plan awaiting audit; a playing plan is deleted and taken offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsAuditDetailActTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // Granted before any page opens so the audit actions are offered.
        LocalDao.getInstance().saveCmsPermission(UserPermission.PLAN_AUDIT.getPmKey(), true);
        server.seedCms("plan/audit/pass/PC001", true);
        server.seedCms("plan/audit/reject/PC001", true);
        server.seedCms("plan/list/deleteAndOfflinePlan", true);
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The detail page, started as the home list starts it for a plan tapped there, its preview loaded. */
    private CmsAuditDetailAct open(int status) throws Exception {
        // Escaped twice: the Java literal yields backslash-quote sequences that stay escaped
        // inside the detail JSON, so playConfig arrives as a string that itself holds JSON with
        // one daily slot from 08:00:00 to 20:00:00 playing program 5.
        String playConfig = "[{\\\"id\\\":\\\"0\\\",\\\"startTime\\\":\\\"08:00:00\\\",\\\"endTime\\\":\\\"20:00:00\\\","
                + "\\\"type\\\":\\\"day\\\",\\\"programList\\\":[{\\\"id\\\":5,\\\"name\\\":\\\"春季展\\\",\\\"sortNum\\\":1}]}]";
        // The detail has numeric id 12, which republish and delete use, while the audit paths use
        // the code PC001.
        server.seedCms("plan/list/detailByType/PC001", "{\"id\":12,\"code\":\"PC001\",\"type\":1,\"name\":\"春季展\","
                + "\"publishStatus\":" + status + ",\"previewUrl\":\"${base}preview/\",\"planForProgramsList\":[{\"id\":5}],"
                + "\"deviceIds\":[31],\"playConfig\":\"" + playConfig + "\"}");
        Plan plan = new Plan();
        plan.setCode("PC001");
        plan.setType(1);
        plan.setPublishStatus(status);
        // The intent carries only code, type and status under the BO key; everything else comes
        // from the detail request.
        CmsAuditDetailAct act = Robolectric.buildActivity(CmsAuditDetailAct.class,
                CommonExtend.INSTANCE.createIntent(RuntimeEnvironment.getApplication(), CmsAuditDetailAct.class,
                        new Pair[]{new Pair<>("BO", plan)})).setup().visible().get();
        WebView web = act.findViewById(R.id.webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Expects previewUrl with ${base} replaced by the server's base URL and program id 5
        // appended, giving baseUrl + preview/5.
        assertEquals(server.baseUrl() + "preview/5", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand to
        // let the page act as though the preview had loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        return act;
    }

    @Test
    public void anAuditorPassesAPlan() throws Exception {
        CmsAuditDetailAct act = open(AuditPublishStatus.CHECKING.getCode());
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_pass).getVisibility());
        act.findViewById(R.id.btn_pass).performClick();

        await(() -> server.last("/api/plan/audit/pass/PC001") != null);
        // Passing is a PUT on the path holding the plan's code.
        assertEquals("PUT", server.last("/api/plan/audit/pass/PC001").method);
        await(() -> server.last("/api/plan/audit/reject/PC001") != null && act.findViewById(R.id.btn_audit_container).getVisibility() == View.GONE);
        // Once the audit button container is gone, the success toast has shown and neither button
        // is on screen.
        assertEquals(act.getString(R.string.cms_plan_process_success), ShadowToast.getTextOfLatestToast());
        assertFalse(act.findViewById(R.id.btn_pass).isShown());
        assertFalse(act.findViewById(R.id.btn_reject).isShown());
    }

    @Test
    public void anAuditorRejectsAPlanWithAReason() throws Exception {
        CmsAuditDetailAct act = open(AuditPublishStatus.CHECKING.getCode());
        act.findViewById(R.id.btn_reject).performClick();
        // The reason goes into the dialog's et_reason field before it is confirmed.
        confirmDialog("画面不清晰", R.id.et_reason);

        await(() -> server.last("/api/plan/list/deleteAndOfflinePlan") != null && act.findViewById(R.id.btn_audit_container).getVisibility() == View.GONE);
        // The typed reason is sent as the auditReason parameter of the reject request.
        assertEquals("画面不清晰", server.last("/api/plan/audit/reject/PC001").param("auditReason"));
    }

    @Test
    public void aPlayingPlanIsRepublishedToItsDevices() throws Exception {
        // Name check, a device list holding device 31, and copy-and-update keyed by plan id 12.
        server.seedCms("plan/list/checkName", true);
        server.seedCms("device/list/listPage", "[{\"deviceId\":31,\"name\":\"大厅一号\",\"onlineStatus\":\"ONLINE\"}]");
        server.seedCms("plan/list/copyAndUpdatePlan/12", true);
        CmsAuditDetailAct act = open(AuditPublishStatus.PLAYING.getCode());
        // Republish opens the plan creation page, from which publishing leads to the device list.
        act.findViewById(R.id.btn_republish).performClick();

        com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct edit =
                CmsTestSupport.next(act, com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct.class);
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.btn_publish).performClick();
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct devices = CmsTestSupport.next(edit,
                com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct.class);
        // The plan's own device comes chosen.
        await(() -> server.last("/api/device/list/listPage") != null);
        // The device list is requested with the detail's deviceIds, 31, as deviceIdsList.
        assertEquals("31", server.last("/api/device/list/listPage").param("deviceIdsList"));
        // Selecting row 0 brings up the multi-select bar, whose choose button submits the
        // republish.
        CmsTestSupport.item(devices.findViewById(R.id.list_container), 0);
        await(() -> devices.findViewById(R.id.menu_multi_ok_layout).getVisibility() == View.VISIBLE);
        devices.findViewById(R.id.btn_choose_group).performClick();

        await(() -> server.last("/api/plan/list/copyAndUpdatePlan/12") != null && devices.isFinishing());
        java.util.Map<?, ?> body = (java.util.Map<?, ?>) server.last("/api/plan/list/copyAndUpdatePlan/12").json;
        assertEquals("PUT", server.last("/api/plan/list/copyAndUpdatePlan/12").method);
        // Both ids are sent as strings: deviceIds 31 from the detail and programIds 5 from its
        // planForProgramsList.
        assertEquals("31", body.get("deviceIds"));
        assertEquals("5", body.get("programIds"));
    }

    @Test
    public void aPlayingPlanIsDeletedAndTakenOffline() throws Exception {
        CmsAuditDetailAct act = open(AuditPublishStatus.PLAYING.getCode());
        act.findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        // For a playing plan the delete dialog shows the partial-delete notice.
        assertTrue(((TextView) dialog().findViewById(R.id.tv_notice)).getText().toString()
                .contentEquals(act.getString(R.string.cms_des_del_partial_content)));
        // Confirms without typing any text.
        confirmDialog(null, 0);

        await(() -> act.findViewById(R.id.btn_audit_container).getVisibility() == View.GONE);
        StandInServer.Recorded req = server.last("/api/plan/list/deleteAndOfflinePlan");
        assertEquals("DELETE", req.method);
        // Deletion is a DELETE with type 2 and the detail's numeric id 12, not the code PC001.
        assertEquals("2", req.param("type"));
        assertEquals("12", req.param("id"));
    }
}
