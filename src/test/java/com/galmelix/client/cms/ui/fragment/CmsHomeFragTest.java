/*
 * Tests the CMS home page and the profile's message entry against a seeded plan list. The home
 * list puts a header with the more-plans entry at position 0 above the plans in seeded order, so
 * position 1 is plan 12 of type 1 and position 2 is notice 13 of type 2. Clicking a row starts a
 * screen whose intent carries the plan under BO, and the tests read that extra back.
 */
package com.galmelix.client.cms.ui.fragment;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.binding;
import static com.galmelix.client.cms.CmsTestSupport.item;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.bean.vo.Plan;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.cms.ui.activity.mine.msgcontent.CmsMsgListAct;
import com.galmelix.client.cms.ui.activity.plan.CmsAuditDetailAct;
import com.galmelix.client.cms.ui.activity.plan.CmsNoticePreViewAct;
import com.galmelix.client.cms.ui.activity.plan.CmsPlanCheckAct;
import com.galmelix.client.databinding.FragmentCmsMineBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The CMS home lists the plans (plan/list/page) under the statistics: a plan opens its audit
 * detail, a notice its preview; the profile's message entry lists the messages (user/msgList).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsHomeFragTest {
    private StandInServer server;
    private CmsMainAct main;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        server.seedCms("plan/list/page", "{\"pageCount\":1,\"totalCount\":2,\"list\":["
                + "{\"id\":12,\"code\":\"PC001\",\"type\":1,\"name\":\"春季展\",\"publishStatus\":7},"
                + "{\"id\":13,\"code\":\"NT001\",\"type\":2,\"name\":\"闭馆通知\",\"noticeContent\":\"今日闭馆\",\"publishStatus\":2}]}");
        main = CmsTestSupport.openMain();
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /**
     * No tab is clicked first: the home page is the one shown once main opens.
     */
    private View homeList() {
        return CmsTestSupport.page(main, CmsHomeFrag.class).requireView();
    }

    @Test
    public void aPlanOpensItsAuditDetail() throws Exception {
        item(homeList(), 1).performClick();
        CmsAuditDetailAct detail = next(main, CmsAuditDetailAct.class);
        assertEquals("PC001", ((Plan) detail.getIntent().getSerializableExtra("BO")).getCode());
    }

    @Test
    public void aNoticeOpensItsPreview() throws Exception {
        item(homeList(), 2).performClick();
        CmsNoticePreViewAct preview = next(main, CmsNoticePreViewAct.class);
        assertEquals("今日闭馆", ((Plan) preview.getIntent().getSerializableExtra("BO")).getNoticeContent());
    }

    @Test
    public void morePlansShowsThePlansToCheck() throws Exception {
        item(homeList(), 0).findViewById(com.galmelix.client.R.id.more_layout).performClick();
        CmsPlanCheckAct check = next(main, CmsPlanCheckAct.class);
        CmsAuditListFrag pending = null;
        for (androidx.fragment.app.Fragment f : check.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmsAuditListFrag) {
                pending = (CmsAuditListFrag) f;
            }
        }
        // The check screen's pending list asks plan/list/page with auditStatus 0; as the latest
        // call to that path, its parameters are the ones read here.
        View row = item(pending.requireView().findViewById(com.galmelix.client.R.id.list_container), 0);
        assertEquals("0", server.last("/api/plan/list/page").param("auditStatus"));
        assertEquals("春季展", text(row, com.galmelix.client.R.id.tv_plan_name));
    }

    @Test
    public void theMessagesAreListed() throws Exception {
        server.seedCms("user/msgList", "{\"pageCount\":1,\"totalCount\":1,\"list\":["
                + "{\"messageType\":\"审核通知\",\"createDatetime\":\"2026-12-01T10:00:00\",\"planName\":\"春季展\",\"code\":\"PC001\",\"type\":1}]}");
        // Child 3 of the tab bar opens the profile page.
        main.tabContainer.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        FragmentCmsMineBinding mine = binding(CmsTestSupport.page(main, CmsMineFrag.class).requireView());
        mine.cmsMineMsg.performClick();

        CmsMsgListAct messages = next(main, CmsMsgListAct.class);
        View row = item(messages.findViewById(com.galmelix.client.R.id.main_container), 0);
        await(() -> server.last("/api/user/msgList") != null);
        assertEquals("审核通知", text(row, com.galmelix.client.R.id.cms_msg_title_tv));
        // The seeded timestamp with its T separator is shown with a space in its place.
        assertEquals("2026-12-01 10:00:00", text(row, com.galmelix.client.R.id.cms_msg_time_tv));
    }

    /**
     * Returns the text of the view with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
