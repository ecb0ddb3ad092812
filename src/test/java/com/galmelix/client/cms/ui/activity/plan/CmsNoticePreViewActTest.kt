/*
 * Checks which action buttons the notice plan preview page shows, depending on the plan's publish
 * status and the saved audit permission. open() builds a type 2 Plan with notice text and the
 * given status, passes it under the BO key and runs the page to resumed; each test saves the
 * permission first and then reads only button visibility.
 */
package com.galmelix.client.cms.ui.activity.plan

import android.content.Intent
import android.view.View
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.dao.LocalDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The notice plan preview offers pass/reject only for a plan awaiting audit and only to a user
 * with audit permission; such a user gets no republish or delete for it.
 * Goes to src/test/java/com/galmelix/client/cms/ui/activity/plan/ once the CMS screens compile.
 */
@RunWith(RobolectricTestRunner::class)
class CmsNoticePreViewActTest {

    private fun open(status: Int): CmsNoticePreViewAct {
        val plan = Plan().apply {
            // Type 2 with notice content, matching the notice plan this page previews.
            type = 2
            noticeContent = "今日闭馆"
            publishStatus = status
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), CmsNoticePreViewAct::class.java)
            .putExtra("BO", plan)
        // setup() without visible(): only visibility flags are read, so no layout is needed.
        return Robolectric.buildActivity(CmsNoticePreViewAct::class.java, intent).setup().get()
    }

    @Test
    fun auditorSeesPassAndRejectForCheckingPlan() {
        // Saved before the page is built, since the buttons are arranged while it starts.
        LocalDao.getInstance().saveCmsPermission(UserPermission.PLAN_AUDIT.pmKey, true)
        val act = open(AuditPublishStatus.CHECKING.code)
        assertEquals(View.VISIBLE, act.findViewById<Button>(R.id.btn_pass).visibility)
        assertEquals(View.VISIBLE, act.findViewById<Button>(R.id.btn_reject).visibility)
        assertEquals(View.GONE, act.findViewById<Button>(R.id.btn_republish).visibility)
        assertEquals(View.GONE, act.findViewById<Button>(R.id.btn_delete).visibility)
    }

    @Test
    fun releasedPlanOffersRepublishNotAudit() {
        LocalDao.getInstance().saveCmsPermission(UserPermission.PLAN_AUDIT.pmKey, true)
        // With the same permission, a plan waiting to be released shows republish and hides pass.
        val act = open(AuditPublishStatus.TO_BE_RELEASED.code)
        assertEquals(View.GONE, act.findViewById<Button>(R.id.btn_pass).visibility)
        assertEquals(View.VISIBLE, act.findViewById<Button>(R.id.btn_republish).visibility)
    }
}
